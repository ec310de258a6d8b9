/*
 * Stand-in for the school platform's server, which is a whole platform and is not rebuilt here. It
 * runs in-process on a loopback port and is made the JVM's HTTP proxy, so the app's URLs stay as
 * written and no outside address is called. It answers each request with the JSON file of its data
 * folder named after the request's op (the value of requestmethod_opera, method or request_method,
 * else the last part of the path), serves other files by their path from that folder, answers an
 * upload with no such file with an empty 200, and logs every request for a test or a run to read.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SchoolServer {

	/** One request as the server saw it. */
	public static class Request {
		public final String host;
		public final String path;
		public final String op;
		public final Map<String, String> params;
		/** field name to file name, for the files of an upload */
		public final Map<String, String> files;

		Request(String host, String path, String op, Map<String, String> params, Map<String, String> files) {
			this.host = host;
			this.path = path;
			this.op = op;
			this.params = params;
			this.files = files;
		}

		@Override
		public String toString() {
			return host + path + " op=" + op + " params=" + params + " files=" + files;
		}
	}

	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	private final File data;
	private HttpServer http;

	public SchoolServer(File data) {
		this.data = data;
	}

	/** Starts on a free loopback port and points the JVM's HTTP proxy at it. */
	public SchoolServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		http.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
		return this;
	}

	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		http.stop(0);
	}

	/** The requests whose op is op, oldest first. */
	public List<Request> requests(String op) {
		List<Request> found = new ArrayList<Request>();
		synchronized (requests) {
			for (Request r : requests) {
				if (op.equals(r.op)) {
					found.add(r);
				}
			}
		}
		return found;
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		Map<String, String> params = new LinkedHashMap<String, String>();
		Map<String, String> files = new LinkedHashMap<String, String>();
		parseForm(uri.getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		String path = uri.getPath();
		String op = params.get("requestmethod_opera");
		op = op != null ? op : params.get("method");
		op = op != null ? op : params.get("request_method");
		op = op != null ? op : path.substring(path.lastIndexOf('/') + 1);
		Request request = new Request(host, path, op, params, files);
		requests.add(request);
		System.out.println("school server: " + request);

		File json = new File(data, op + ".json");
		File file = new File(data, path);
		if (json.isFile()) {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			send(exchange, 200, Files.readAllBytes(json.toPath()));
		} else if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else if (!files.isEmpty()) {
			send(exchange, 200, new byte[0]);
		} else {
			send(exchange, 404, ("no " + op + ".json and no file " + path).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	/** Fields go to params, files to files (field name to file name); a file's bytes are not kept. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, String> files) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + Pattern.quote(boundary))) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			Matcher m = PART_NAME.matcher(part.substring(0, headerEnd));
			if (!m.find()) {
				continue;
			}
			if (m.group(3) != null) {
				files.put(m.group(1), m.group(3));
			} else {
				String value = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
				params.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}
}
