/*
 * Makes file names from a formatted clock time plus a random number, and ensures a fixed directory
 * exists before its path is handed out. It also supplies twenty fixed head image names in four
 * parallel forms: full paths as an array, full paths as a list, bare file names, and names without
 * the extension. The four share one order, so index i in each names the same image.
 */
package com.example.mypanel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileUtil {

	/**
	 * A fixed absolute directory. Callers should reach it through getFileImage so that it gets
	 * created first.
	 */
	public static final String file = "/sdcard/wstudy_szh/file";

	public static String getName(final String outPutFormats) {
		final String TimeName = TimeString("yyyyMMddhhmmss");

		// The random part is 0 to 999 with no padding, so its length varies. A draw of 0.0425
		// becomes 42, giving the time string, then 42, then the given suffix such as .jpg.
		final String fileNameTemp = TimeName
				+ (int) (Math.random() * 1000.00D) + outPutFormats;

		return fileNameTemp;

	}

	public static String TimeString(final String timeFormat) {
		final Date date = new Date(System.currentTimeMillis());
		// A new formatter is built on each call from the pattern passed in, using the current
		// time.
		final SimpleDateFormat dateFormate = new SimpleDateFormat(timeFormat);
		final String folerName = dateFormate.format(date);
		return folerName;

	}

	public static String getFileImage() {
		// Creates the directory on every call when it is missing, so each path built below
		// guarantees it exists.
		makeRootDirectory(file);
		return file;

	}

	public static void makeRootDirectory(final String filePath) {
		File file = null;
		try {
			file = new File(filePath);
			// Creation is attempted only when nothing exists at the path.
			if (!file.exists()) {
				// mkdirs also makes any missing parent levels; a failure is silent and any
				// exception is swallowed.
				file.mkdirs();
			}
		} catch (final Exception e) {
		}
	}

	public static final String[] getSDHeadsArray() {
		// Each element calls getFileImage, so building this array checks the directory twenty
		// times. The entries run from head01.jpg to head20.jpg.
		final String[] heads = { FileUtil.getFileImage() + "/head01.jpg",
				FileUtil.getFileImage() + "/head02.jpg",
				FileUtil.getFileImage() + "/head03.jpg",
				FileUtil.getFileImage() + "/head04.jpg",
				FileUtil.getFileImage() + "/head05.jpg",
				FileUtil.getFileImage() + "/head06.jpg",
				FileUtil.getFileImage() + "/head07.jpg",
				FileUtil.getFileImage() + "/head08.jpg",
				FileUtil.getFileImage() + "/head09.jpg",
				FileUtil.getFileImage() + "/head10.jpg",
				FileUtil.getFileImage() + "/head11.jpg",
				FileUtil.getFileImage() + "/head12.jpg",
				FileUtil.getFileImage() + "/head13.jpg",
				FileUtil.getFileImage() + "/head14.jpg",
				FileUtil.getFileImage() + "/head15.jpg",
				FileUtil.getFileImage() + "/head16.jpg",
				FileUtil.getFileImage() + "/head17.jpg",
				FileUtil.getFileImage() + "/head18.jpg",
				FileUtil.getFileImage() + "/head19.jpg",
				FileUtil.getFileImage() + "/head20.jpg" };
		return heads;
	}

	public static final List<String> getSDHeadList() {
		// Returns a new mutable list on each call, holding the same paths in the same order as
		// getSDHeadsArray.
		final List<String> heads = new ArrayList<String>();
		heads.add(FileUtil.getFileImage() + "/head01.jpg");
		heads.add(FileUtil.getFileImage() + "/head02.jpg");
		heads.add(FileUtil.getFileImage() + "/head03.jpg");
		heads.add(FileUtil.getFileImage() + "/head04.jpg");
		heads.add(FileUtil.getFileImage() + "/head05.jpg");
		heads.add(FileUtil.getFileImage() + "/head06.jpg");
		heads.add(FileUtil.getFileImage() + "/head07.jpg");
		heads.add(FileUtil.getFileImage() + "/head08.jpg");
		heads.add(FileUtil.getFileImage() + "/head09.jpg");
		heads.add(FileUtil.getFileImage() + "/head10.jpg");
		heads.add(FileUtil.getFileImage() + "/head11.jpg");
		heads.add(FileUtil.getFileImage() + "/head12.jpg");
		heads.add(FileUtil.getFileImage() + "/head13.jpg");
		heads.add(FileUtil.getFileImage() + "/head14.jpg");
		heads.add(FileUtil.getFileImage() + "/head15.jpg");
		heads.add(FileUtil.getFileImage() + "/head16.jpg");
		heads.add(FileUtil.getFileImage() + "/head17.jpg");
		heads.add(FileUtil.getFileImage() + "/head18.jpg");
		heads.add(FileUtil.getFileImage() + "/head19.jpg");
		heads.add(FileUtil.getFileImage() + "/head20.jpg");
		return heads;
	}

	public static final List<String> getSDHeadNameList() {
		// Holds the same twenty names without the directory, in the same order.
		final List<String> heads = new ArrayList<String>();
		heads.add("head01.jpg");
		heads.add("head02.jpg");
		heads.add("head03.jpg");
		heads.add("head04.jpg");
		heads.add("head05.jpg");
		heads.add("head06.jpg");
		heads.add("head07.jpg");
		heads.add("head08.jpg");
		heads.add("head09.jpg");
		heads.add("head10.jpg");
		heads.add("head11.jpg");
		heads.add("head12.jpg");
		heads.add("head13.jpg");
		heads.add("head14.jpg");
		heads.add("head15.jpg");
		heads.add("head16.jpg");
		heads.add("head17.jpg");
		heads.add("head18.jpg");
		heads.add("head19.jpg");
		heads.add("head20.jpg");
		return heads;
	}

	public static final List<String> getSDSourceNameList() {
		// Holds the same names as getSDHeadNameList minus the .jpg extension, index for index.
		final List<String> heads = new ArrayList<String>();
		heads.add("head01");
		heads.add("head02");
		heads.add("head03");
		heads.add("head04");
		heads.add("head05");
		heads.add("head06");
		heads.add("head07");
		heads.add("head08");
		heads.add("head09");
		heads.add("head10");
		heads.add("head11");
		heads.add("head12");
		heads.add("head13");
		heads.add("head14");
		heads.add("head15");
		heads.add("head16");
		heads.add("head17");
		heads.add("head18");
		heads.add("head19");
		heads.add("head20");
		return heads;
	}

}
