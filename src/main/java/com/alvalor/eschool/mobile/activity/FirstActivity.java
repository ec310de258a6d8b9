/*
 * Runs the splash screen. Two seconds after launch it checks the server's version info, then
 * either offers an update download or routes the user onward. That route is the login screen when
 * auto-login is off or no credentials are saved; otherwise it logs in (over the network, or from a
 * reply cached under a day), sends an update-status request, fetches messages and opens the main
 * screen. The timer and network callbacks post integer codes to the handler field, whose switch
 * drives each stage: 5 checks the version, 1 and 2 choose the login path, 6 requests update
 * status.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.XiaoXiListAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.DES;
import com.alvalor.utils.JSONUtils;
import com.alvalor.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstActivity extends BaseActivity{
	private static final int REQUESTCODE= 1004;
	public static int MY_RESULT_OK = 101;
	/**
	 * Holds the saved login name and the encoded password, plus a per-account marker keyed by that
	 * name recording whether the account has logged in on this device before.
	 */
	private SharedPreferences sp ;
	/**
	 * Caches the last successful login reply under "response" and its wall-clock time under
	 * "loginTimes"; the handler's case 1 replays that reply instead of logging in again while it
	 * is under 24 hours old.
	 */
	private SharedPreferences sp2;
	/**
	 * Only its "ischecked" flag is read here; when false, every route ends on the login screen
	 * rather than an automatic login.
	 */
	private SharedPreferences sp3;
	private boolean ischeck;
	private int flag = 0;
	private String userName;
	private String password;
	private Student s;
	/**
	 * The splash pager, despite the field name; its adapter reports a single page.
	 */
	private JazzyViewPager imageView;
	private Dialog tishi;
	/**
	 * Horizontal progress dialog shared by every APK download path; its cancel button aborts
	 * whatever download httpHandler currently holds.
	 */
	private ProgressDialog m_pDialog;
	private ImageView img_close;
	private ImageView img_update;
	private ImageView img_updateno;
	private View view1;
	private Timer timer;
	private MyTimerTask task;
	private String filePath;
	private XiaoXiListAdapter xiaoXiListAdapter;
	/**
	 * Replaced on each new download, so the progress dialog's cancel button always reaches the
	 * most recent transfer.
	 */
	private HttpHandler<File> httpHandler;
	private int pagesize = 10;
	private int pageno = 1;
	private String imagePath;
	/**
	 * Every entry parsed from the last message-list reply; xiaoxiInfosnew keeps only those whose
	 * ishavemsg is "0" and is the list handed to the main screen.
	 */
	private ArrayList<XiaoxiInfo> xiaoxiInfos;
	private ArrayList<String> ADList;
	private ArrayList<XiaoxiInfo> xiaoxiInfosnew;
    /**
     * Time of the last successful network login, written to sp2 so that it outlives this activity.
     */
    private long loginTimes;
    /**
     * Captured once here; the handler measures the cached reply's age against this launch time,
     * not against when message 1 arrives.
     */
    private long nowTimes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		sp = getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
		sp2 = getSharedPreferences("XXT_RESPONSE", Context.MODE_PRIVATE);
		sp3 = getSharedPreferences("params", Context.MODE_PRIVATE);
		// The auto-login preference is read once, so changes made after this point are not seen by
		// this instance.
		ischeck=sp3.getBoolean("ischecked", false);
		Log.i("7777", ischeck+"");
		nowTimes = System.currentTimeMillis();
		Log.e("nowTimes",String.valueOf(nowTimes));
		imageView = (JazzyViewPager) findViewById(R.id.imageView);
		JazzyViewPager.TransitionEffect effect = JazzyViewPager.TransitionEffect.valueOf("Standard");
		imageView.setTransitionEffect(effect);
		imageView.setAdapter(new MainAdapter());
		imageView.setPageMargin(30);
		// 获取自动登陆的帐号和密码
		userName = sp.getString("username", "");
		String pwd = sp.getString("userpwd", "");
		// 进行解密
		password = DES.decodeValue("12345678", pwd);
		xiaoxiInfos = new ArrayList<XiaoxiInfo>();
		xiaoxiInfosnew = new ArrayList<XiaoxiInfo>();
		m_pDialog = new ProgressDialog(FirstActivity.this);
		// 设置进度条风格，风格为长条
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 标题
		m_pDialog.setTitle("下载进度");
		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setProgress(0);
		// Determinate mode, so the percentage computed in onLoading is drawn as a filling bar.
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(false);
		// With setCancelable(false), this button or the end of the download are the only ways the
		// dialog closes; pressing it cancels the download held in httpHandler if one has started.
		m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (httpHandler != null) {
					httpHandler.cancel(true);
				}
			}
		});

		// Daemon timer so it does not keep the process alive. The task posts message 5 after 2000
		// ms and then every 2000 ms, until case 5 cancels it on the first tick.
		timer = new Timer(true);
		task = new MyTimerTask();
		// 延时2秒执行
		timer.schedule(task, 2000, 2000);
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a name that is not installed; the catch
	 * turns that into null and therefore false.
	 */
	private boolean isPkgInstalled(String pkgName) {
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(pkgName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			packageInfo = null;
			e.printStackTrace();
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Fetches the message list for the account held in the application object, filters it, and
	 * opens the main screen with the result under the "xiaoxilist" extra. The main screen opens
	 * and this activity finishes on success, on a parse error and on a network failure alike, so
	 * this request never stops navigation.
	 */
	private void getXiaoXiList() {
		showProgressDialog();
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.i("test20", "response = "+response);
				dismissProgressDialog();
				// Clearing both lists first means a repeated call does not append to the results
				// of an earlier one.
				xiaoxiInfos.clear();
				xiaoxiInfosnew.clear();


				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.has("retCode")){
						// A missing or non-zero retCode leaves the filtered list empty, and the
						// main screen still opens with it.
						if(jsonObject.getInt("retCode")==0){
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						for(int i=0;i<jsonArray.length();i++){
							xiaoxiInfos.add((XiaoxiInfo)JSONUtils.fromJson(jsonArray.getString(i), XiaoxiInfo.class));
							
						}
							// Example: three entries with ishavemsg "0", "1", "0" give a filtered
							// list of two, the first and the third, in server order.
							for(int j=0;j<xiaoxiInfos.size();j++) {
								if("0".equals(xiaoxiInfos.get(j).getIshavemsg())){
									xiaoxiInfosnew.add(xiaoxiInfos.get(j));
								}
							}

					}
						
						
					}
				} catch (JSONException e) {
					
				}
				// A JSONException during parsing skips the filter loop, so in that case the main
				// screen receives an empty list.
				Intent intent=new Intent(FirstActivity.this,MainActivity.class);
				Bundle bundle = new Bundle();
                bundle.putSerializable("xiaoxilist",xiaoxiInfosnew);
                intent.putExtras(bundle);
				startActivity(intent);
				finish();
				
				
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = "+message);
				// On failure the list passed on is whatever xiaoxiInfosnew already holds, which
				// stays empty unless an earlier call filled it.
				Intent intent=new Intent(FirstActivity.this,MainActivity.class);
				Bundle bundle = new Bundle();
                bundle.putSerializable("xiaoxilist",xiaoxiInfosnew);
                intent.putExtras(bundle);
				startActivity(intent);
				finish();;
				
			}
		}).messageList(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), false);

	}

	/**
	 * Requests the profile picture. When reCode is 0 and the first reObj entry has a non-empty
	 * userimg, it stores that path on the first student and in the application object. Login paths
	 * call this just before saveInfo, which first stores the student record's own path; a
	 * successful reply then overwrites it through saveInfo1. Parse errors and request failures are
	 * ignored, leaving the earlier path in place.
	 */
	private void getUserImage1(String username) {
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					Log.i("test========", "UserImage="+ response);
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					
					if (reCode == 0) {
						// A missing reObj, an empty array or a missing userimg key throws
						// JSONException, which the catch below absorbs with no effect.
						if(json.getJSONArray("reObj").getJSONObject(0).getString("userimg")!=null&&json.getJSONArray("reObj").getJSONObject(0).getString("userimg").length()>0 ){
							imagePath = json.getJSONArray("reObj").getJSONObject(0).getString("userimg");
							Log.i("test", "imagePath="+ imagePath);
							sutdentsList.get(0).setImagePath(imagePath);
							
							
							saveInfo1(imagePath);
						}

					}

				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				
			}

		});
		api.getUserShowing(username, false);
	}

	private void setUser() {
		sp.edit().putString("username", "10000000000").commit();
		try {
			String encodePwd = DES.encode("12345678", "PASSWORD_PLACEHOLDER");
			sp.edit().putString("userpwd", encodePwd).commit();
		} catch (Exception e) {
		}
	}
	/**
	 * Shows the update-status dialog built from the update reply. ret1 "0" hides the close button,
	 * ret3 "0" hides the decline button and its separator view, and ret2 is the download address.
	 * The dialog is built once and then reused, while the listeners are set again on each call,
	 * replacing the earlier ones.
	 */
	private void showdialog(String ret1, final String ret2, String ret3){
		if(tishi==null) {
			tishi  = new Dialog(this, R.style.dialog);
			tishi.setContentView(R.layout.dialog_update);
			tishi.setCancelable(false);
			tishi.setCanceledOnTouchOutside(false);
			img_close = (ImageView)tishi.findViewById(R.id.img_close);
			img_update =(ImageView)tishi.findViewById(R.id.img_update);
			img_updateno =(ImageView)tishi.findViewById(R.id.img_updateno);
			view1 =(View)tishi.findViewById(R.id.view1);
		}
		if(ret1.equals("0")) {
			// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the
			// decline button and separator below.
			img_close.setVisibility(View.INVISIBLE);
		} else {
			img_close.setVisibility(View.VISIBLE);
		}
		if(ret3.equals("0")) {
			img_updateno.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		} else {
			img_updateno.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
		}
		tishi.show();
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing opens the main screen directly, skipping the message-list fetch.
				tishi.dismiss();
				startActivity(new Intent(FirstActivity.this,MainActivity.class));
			}
		});
		img_updateno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tishi.dismiss();
				startActivity(new Intent(FirstActivity.this,MainActivity.class));
			}
		});
		img_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tishi.dismiss();
				// When the package named here is installed, its splash activity is launched
				// through an explicit component and this screen finishes; otherwise the APK is
				// downloaded from ret2.
				if (isPkgInstalled("com.linkage.mobile72.sz")) {
					// 两个参数，一个是包名，一个是启动Activity的名字
					Intent intent = new Intent();
					ComponentName comp = new ComponentName("com.linkage.mobile72.sz", "com.linkage.mobile72.js.activity.SplashActivity");
					intent.setComponent(comp);
					intent.setAction("android.intent.action.MAIN");
					// NEW_TASK starts the other application in its own task rather than on top of
					// this one.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					FirstActivity.this.finish();
				} else {
					// 判断是否有eschool文件夹
					File file = new File(getUploadMediaPath());
					if (!file.exists()) {
						file.mkdirs();
					}
					// 设置Eschool.apk文件的路径
					filePath = file.getAbsolutePath() + "/eschool.apk";
					m_pDialog.show();

					httpHandler = new Api(FirstActivity.this, new FileCallBack() {

						@Override
						public void onSuccess(String response) {
							if (m_pDialog.isShowing()) {
								m_pDialog.dismiss();
							}
							Log.i("test", "response=" + response);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The installer receives a content URI built by Util.contentUri, and
							// the read-permission flag lets it open the private file through that
							// URI.
							intent.setDataAndType(Util.contentUri(FirstActivity.this, filePath),
									"application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(intent);
							finish();
						}

						@Override
						public void onLoading(long count, long current) {
							Log.i("test", "" + current);
							// Example: 512 of 2048 bytes gives 0.25 × 100 = 25. The float casts
							// avoid integer division, which would report 0 until the last byte; if
							// count and current are both 0, the NaN result casts to 0.
							int progress = (int) (((float) current / (float) count) * 100);
							m_pDialog.setProgress(progress);
						}

						@Override
						public void onFailure(String message) {
							Log.i("test", "message=" + message);
							Toast.makeText(FirstActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
							if (m_pDialog.isShowing()) {
								m_pDialog.dismiss();
							}
							// On failure the main screen opens without the message list.
							startActivity(new Intent(FirstActivity.this,MainActivity.class));
						}
					}).downLoadAPK(ret2, filePath);
				}
			}
		});
	}
	/**
	 * Runs on the timer's background thread, so it only posts message 5; the handler, created on
	 * the main thread with this activity, does the real work there.
	 */
	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 5;
			handler.sendMessage(message);
		}
	}
	/**
	 * 检查更新版本信息
	 */
	public void checkVersion() {
		// With reCode 0, the local version code is compared with reObj[0].varsionnum. Any other
		// reCode or an unparsable reply sends message 2, and a network failure shows a toast and
		// opens the login screen four seconds later.
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", response);
				try {
					final JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");

					if (reCode == 0) {
						// Starting at -1 makes a reply without reObj entries or without varsionnum
						// count as up to date, since any local version code of 0 or more satisfies
						// loversionnm >= -1.
						int varsionnum = -1;
						// 未返回status时不弹出更新提示
						int status = -1;
						if (json.getJSONArray("reObj").length() > 0) {
							if (json.getJSONArray("reObj").getJSONObject(0).has("varsionnum")) {
								varsionnum = json.getJSONArray("reObj").getJSONObject(0).getInt("varsionnum");
							}
						}
						int loversionnm = getVersionCode(FirstActivity.this);
						if (loversionnm >= varsionnum) {// 已经是最新版本 跳转登陆页面
							// Message 1 needs both a saved name and a non-empty decoded password;
							// missing either sends 2.
							if(userName != null && !"".equals(userName)){
								if (password != null && !"".equals(password)) {
									
									
									Message message = new Message();
									message.what = 1;
									handler.sendMessage(message);
								} else {
									Message message = new Message();
									message.what = 2;
									handler.sendMessage(message);
								}
							} else {
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							}
						} else {// 版本更新
							if (json.getJSONArray("reObj").length() > 0) {
								// status is only read when an update is due and stays -1 when the
								// key is absent.
								if (json.getJSONArray("reObj").getJSONObject(0).has("status")) {
									status = json.getJSONArray("reObj").getJSONObject(0).getInt("status");
								}
							}
							// Example: local 3 and server 5 with status 0 show an optional update
							// dialog, and status 1 a forced one. Any other value, including the -1
							// default, falls to the routing at the end as if no update were due.
							if (status == 0) {// 非强制更新
								new AlertDialog.Builder(FirstActivity.this).setTitle("软件更新").setMessage("检测到新版本，点击下载").setPositiveButton("下载新版本", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											// The url is read only when the button is pressed; a
											// missing key lands in the catch and shows the failure
											// toast.
											String downloadUrl = json.getJSONArray("reObj").getJSONObject(0).getString("url");
											Log.i("test", downloadUrl);
											// 判断是否有eschool文件夹
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											// 设置Eschool.apk文件的路径
											filePath = file.getAbsolutePath() + "/eschool.apk";
											Log.i("test", filePath);
											m_pDialog.show();
											httpHandler = new Api(FirstActivity.this, new FileCallBack() {
												@Override
												public void onSuccess(String response) {
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
													}
													Log.i("test", "response=" + response);
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Util.contentUri(FirstActivity.this, filePath), "application/vnd.android.package-archive");
													intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													startActivity(intent);
													finish();
													// System.exit ends the process once the installer
													// has been started, so this app is not left running
													// during the install.
													System.exit(0);

												}

												@Override
												public void onLoading(long count, long current) {
													Log.i("test", "" + current);
													int progress = (int) (((float) current / (float) count) * 100);
													m_pDialog.setProgress(progress);

												}

												@Override
												public void onFailure(String message) {
													Log.i("test", "message=" + message);
													Toast.makeText(FirstActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
													}
												}
											}).downLoadAPK(downloadUrl, filePath);
										} catch (JSONException e) {
											Toast.makeText(FirstActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
											;
										}
									}
								}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Declining an optional update continues exactly as the
										// up-to-date case does.
										if(userName != null && !"".equals(userName)){
											if (password != null && !"".equals(password)) {
												
												
												Message message = new Message();
												message.what = 1;
												handler.sendMessage(message);
											} else {
												Message message = new Message();
												message.what = 2;
												handler.sendMessage(message);
											}
										} else {
											Message message = new Message();
											message.what = 2;
											handler.sendMessage(message);
										}
									}
								}).setCancelable(false).show();
							}
							// The forced dialog's only other button quits the app, and being
							// non-cancelable it cannot be closed by back or an outside touch.
							if (status == 1) {// 强制更新
								new AlertDialog.Builder(FirstActivity.this).setTitle("软件更新").setMessage("检测到重要版本更新，请先下载更新！").setPositiveButton("下载新版本", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											String downloadUrl = json.getJSONArray("reObj").getJSONObject(0).getString("url");
											Log.i("test", downloadUrl);
											// 判断是否有eschool文件夹
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											// 设置Eschool.apk文件的路径
											filePath = file.getAbsolutePath() + "/eschool.apk";
											Log.i("test", filePath);
											m_pDialog.show();
											httpHandler = new Api(FirstActivity.this, new FileCallBack() {
												// 接口回调，成功了，失败了
												@Override
												public void onSuccess(String response) {
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
													}
													Log.i("test", "response=" + response);
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(Util.contentUri(FirstActivity.this, filePath), "application/vnd.android.package-archive");
													intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													startActivity(intent);
													finish();
													System.exit(0);
												}

												// 接口回调，正在下载
												@Override
												public void onLoading(long count, long current) {
													Log.i("test", "" + current);
													// 把下载数据精确到整数
													int progress = (int) (((float) current / (float) count) * 100);
													// 设置进度
													m_pDialog.setProgress(progress);
												}

												@Override
												public void onFailure(String message) {
													Log.i("test", "message=" + message);
													Toast.makeText(FirstActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
														;
													}
												}
											}).downLoadAPK(downloadUrl, filePath);
										} catch (JSONException e) {
											Toast.makeText(FirstActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
											;
										}

									}
								}).setNegativeButton("退出", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
										System.exit(0);
									}
								}).setCancelable(false).show();
							}
							if (status != 0 && status != 1) {
								// Same routing as the up-to-date case in one expression: 1 when
								// the name and password are both non-empty, else 2.
								handler.sendEmptyMessage(userName != null && !"".equals(userName) && password != null && !"".equals(password) ? 1 : 2);
							}
						}

					} else {
						handler.sendEmptyMessage(2);
					}

				} catch (JSONException e) {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(FirstActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
				// A daemon one-shot timer, so the toast stays visible for four seconds before the
				// login screen replaces this one.
				Timer t = new Timer(true);
				t.schedule(new TimerTask() {
					public void run() { // 跳转登录页面
						Intent i = new Intent(FirstActivity.this, LoginActivity.class);
						startActivity(i);
						finish();
					}
				}, 4000);
			}
		});
		api.getVersionInfo("", false); // 获取更新信息
	}

	/**
	 * Logs in over the network when auto-login is enabled, otherwise opens the login screen. A
	 * reply with retCode 0 or 2 and at least one retObj entry is cached with its time, turned into
	 * the student list and application state, and followed by message 6. Any other reply, a parse
	 * error or a network failure ends on the login screen.
	 */
	private void login() {

		if (!ischeck) {
			Log.i("jaj", ischeck+"");
			// 弹出登陆框
			Intent i =new Intent(FirstActivity.this,LoginActivity.class);
			startActivity(i);
			finish();
		}else {
			Log.i("jaj", "else");
			new Api(this, new CallBack() {
				// 获得服务器响应
				@Override
				public void onSuccess(String response) {
					Log.i("test", "login_response received");
					try {
						JSONObject json = new JSONObject(response);

						int retCode = json.getInt("retCode");
						if ((retCode == 0 || retCode == 2) && json.getJSONArray("retObj").length() > 0) {
							sutdentsList = getStudentsList(json.getJSONArray("retObj"));
							for (int i = 0;i<sutdentsList.size();i++) {
								System.out.println("=="+sutdentsList.get(i).getImagePath());
							}
                            loginTimes = System.currentTimeMillis();
                            Log.e("loginTimes",String.valueOf(loginTimes));
							// These two writes are what the handler's case 1 reads to skip this
							// request on a launch within 24 hours.
							sp2.edit().putLong("loginTimes",loginTimes).commit();
							sp2.edit().putString("response", response).commit();
							// The account's own name is used as a preference key. An empty value
							// means a first login here, so the key is set to "1" and isUserName to
							// false; later logins set isUserName true.
							if("".equals(sp.getString(sp.getString("username", ""), ""))){
								sp.edit()
								.putString(sp.getString("username", ""), "1")
								.commit();//用于区分是否是第一次登录
								sp.edit().putBoolean("isUserName", false).commit();
							}else{
								sp.edit().putBoolean("isUserName", true).commit();
							}
							// Only the first student in the reply becomes the active account.
							s=sutdentsList.get(0);
								
								
							getUserImage1(s.getStudentid());

							// The student id is stored as the username and fpasswd as the user
							// password, while the decoded login password goes in as the current
							// password.
							saveInfo(s.getStudentid(), s.getFpasswd(),
									s.getStuname(), s.getStudentid(),
									s.getSchname(), s.getClassname(),
									s.getSex(), s.getAreaid(),
									s.getMobstatus(), s.getApplytime(),
									s.getSchid(), s.getClassid(),
									s.getStuPassword(), sutdentsList.get(0).getImagePath(),
									s.getMobtype(), s.getMobile(),
									password);
							Message message =new Message();
							message.what = 6;
							handler.sendMessage(message);
						} else {
							Toast.makeText(FirstActivity.this, "登录失败，请稍候重试！", Toast.LENGTH_LONG).show();
							Intent i =new Intent(FirstActivity.this,LoginActivity.class);
							startActivity(i);
							finish();
						}
					} catch (JSONException e) {
						Intent i =new Intent(FirstActivity.this,LoginActivity.class);
						startActivity(i);
						finish();
					}
				}

				@Override
				public void onFailure(String message) {
					Log.i("test", "message=" + message);
					Toast.makeText(FirstActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
					Timer t = new Timer(true);
					t.schedule(new TimerTask() {
						public void run() { // 跳转登录页面
							Intent i =new Intent(FirstActivity.this,LoginActivity.class);
							startActivity(i);
							finish();
						}
					}, 4000);

				}
			}).mobile_login_new(userName, password, "1", true);
		}
	}

/**
 * 获取eschool存储目录
 * @return
 */
public String getUploadMediaPath() {
	// Returns the absolute path of the "apk" folder under the app's private files directory,
	// creating the folder when it does not exist.
	File f = new File(getFilesDir(), "apk");
	if (!f.exists()) {
		f.mkdirs();
	}
	return f.getAbsolutePath();
}
	/**
	 * Builds one Student per retObj element, in order; a non-object element throws JSONException
	 * to the caller, whose catch opens the login screen.
	 */
	private ArrayList<Student> getStudentsList(JSONArray jsonArray) throws JSONException {
		ArrayList<Student> sutdentsList = new ArrayList<Student>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject stuJson = jsonArray.getJSONObject(i);
			Student s = getStudent(stuJson);
			sutdentsList.add(s);
		}
		return sutdentsList;
	}
	
	/**
	 * Each key absent from the object leaves its argument null rather than failing, so partial
	 * records still yield a Student; getString turns present non-string values into text.
	 */
	private Student getStudent(JSONObject stuJson) throws JSONException {
		String studentid=null;
		String stuname=null;
		String fpasswd=null;
		String areaid=null;
		String areaname=null;
		String schid=null;
		String schname=null;
		String classid=null;
		String classname=null;
		String stustatus=null;
		String sex=null;
		String mobstatus=null;
		String applytime=null;
		String stuPassword=null;
		String mobtype=null;
		String mobile=null;
		if (stuJson.has("studentid")) {
			studentid = stuJson.getString("studentid");
		}
		if (stuJson.has("stuname")) {
			stuname = stuJson.getString("stuname");
		}
		if (stuJson.has("fpasswd")) {
			fpasswd = stuJson.getString("fpasswd");
		}
		if (stuJson.has("areaid")) {
			areaid = stuJson.getString("areaid");
		}
		if (stuJson.has("areaname")) {
			areaname = stuJson.getString("areaname");
		}
		if (stuJson.has("schid")) {
			schid = stuJson.getString("schid");
		}
		if (stuJson.has("schname")) {
			schname = stuJson.getString("schname");
		}
		
		if (stuJson.has("classid")) {
			classid = stuJson.getString("classid");
		}
		if (stuJson.has("classname")) {
			classname = stuJson.getString("classname");
		}
		if (stuJson.has("stustatus")) {
			stustatus = stuJson.getString("stustatus");
		}

		if (stuJson.has("sex")) {
			sex = stuJson.getString("sex");
		}
		if (stuJson.has("mobstatus")) {
			mobstatus = stuJson.getString("mobstatus");
		}
		if (stuJson.has("applytime")) {
			applytime = stuJson.getString("applytime");
		}
		if (stuJson.has("spasswd")) {
			stuPassword = stuJson.getString("spasswd");
		}
		if (stuJson.has("mobtype")) {
			mobtype = stuJson.getString("mobtype");
		}
		if (stuJson.has("mobile")) {
			mobile = stuJson.getString("mobile");
		}
		return new Student(studentid, stuname, fpasswd, areaid, areaname,
				schid, schname, classid, classname, stustatus, sex,
				mobstatus, applytime, stuPassword, stuPassword, mobtype, mobile);
	}

	/**
	 * Copies the active account into the application object, from which getXiaoXiList reads the
	 * username, password and area id for its request.
	 */
	protected void saveInfo(String username, String userpwd, String stuName, String studentid, String schName,
			String className, String sex, String areaId, String mobstatus, String applytime, String schId,
			String classId, String stuPassword, String userImagePath, String mobtype, String mobile,
			String currentPassword) {
		MyApplication myApp = (MyApplication) getApplication();
		myApp.setUsername(username);
		myApp.setUserpwd(userpwd);
		myApp.setStuName(stuName);
		myApp.setStudentid(studentid);
		myApp.setSchName(schName);
		myApp.setClassName(className);
		myApp.setSex(sex);
		myApp.setAreaId(areaId);
		myApp.setMobstatus(mobstatus);
		myApp.setApplytime(applytime);
		myApp.setSchId(schId);
		myApp.setClassId(classId);
		myApp.setStuPassword(stuPassword);
		myApp.setUserImagePath(userImagePath);
		myApp.setMobtype(mobtype);
		myApp.setMobile(mobile);
		myApp.setCurrentPassword(currentPassword);
	}

	/**
	 * Replaces only the image path, for the profile-picture reply that can arrive after saveInfo
	 * has run.
	 */
	protected void saveInfo1(String userImagePath) {
		MyApplication myApp = (MyApplication) getApplication();
		myApp.setUserImagePath(userImagePath);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics library can time this screen's visible
		// span.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Runs on the main thread and receives codes from the timer task and the network callbacks;
	 * each case starts the stage described at its code.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:
				checkVersion();
				break;
			case 4:
				flag++;
				imageView.setCurrentItem(flag, true);
				break;
			case 5:
				// Cancelling the task stops further ticks, so only one version check runs even
				// though the timer was scheduled to repeat.
				task.cancel();
				checkVersion();
				break;
			case 1:
				if(!ischeck) {
					Log.i("jaj", ischeck+"");
					// 弹出登陆框
					Intent i =new Intent(FirstActivity.this,LoginActivity.class);
					startActivity(i);
					finish();
				}else {
					// 24*60*60*1000 = 86,400,000 ms, one day. A missing loginTimes reads as 0,
					// making the difference the whole epoch time, so a network login runs. A reply
					// cached 11 hours before launch is replayed; one cached 25 hours before is
					// not.
					if (((nowTimes-sp2.getLong("loginTimes",0)) > (24*60*60*1000))){
						login();
					} else {
						try {
							// Mirrors login()'s success path but does not store the reply again,
							// so loginTimes keeps its value and the cache expires a day after the
							// last network login.
							JSONObject json = new JSONObject(sp2.getString("response", ""));
							int retCode = json.getInt("retCode");
							if ((retCode == 0 || retCode == 2) && json.getJSONArray("retObj").length() > 0) {
								sutdentsList = getStudentsList(json.getJSONArray("retObj"));
								for (int i = 0;i<sutdentsList.size();i++) {
									System.out.println("=="+sutdentsList.get(i).getImagePath());
								}
								if("".equals(sp.getString(sp.getString("username", ""), ""))){
									sp.edit()
											.putString(sp.getString("username", ""), "1")
											.commit();//用于区分是否是第一次登录
									sp.edit().putBoolean("isUserName", false).commit();
								}else{
									sp.edit().putBoolean("isUserName", true).commit();
								}
								s=sutdentsList.get(0);


								getUserImage1(s.getStudentid());

								saveInfo(s.getStudentid(), s.getFpasswd(),
										s.getStuname(), s.getStudentid(),
										s.getSchname(), s.getClassname(),
										s.getSex(), s.getAreaid(),
										s.getMobstatus(), s.getApplytime(),
										s.getSchid(), s.getClassid(),
										s.getStuPassword(), sutdentsList.get(0).getImagePath(),
										s.getMobtype(), s.getMobile(),
										password);
								Message message =new Message();
								message.what = 6;
								handler.sendMessage(message);

							} else {
								Toast.makeText(FirstActivity.this, "登录失败，请稍候重试！", Toast.LENGTH_LONG).show();
								Intent i =new Intent(FirstActivity.this,LoginActivity.class);
								startActivity(i);
								finish();
							}
						} catch (JSONException e) {
							Intent i =new Intent(FirstActivity.this,LoginActivity.class);
							startActivity(i);
							finish();
						}
					}
				}
				break;
			case 2:
				//没有保存的账号密码，跳转登陆页面
				Intent i =new Intent(FirstActivity.this,LoginActivity.class);
				startActivity(i);
				finish();
				break;
				case 6:

					// Asks the server for the account's update status. retCode 0 with no retObj
					// entry, or with ret "0", goes on to the message list; any other ret shows the
					// dialog from ret1 to ret3. A non-zero retCode, a parse error or a network
					// failure opens the main screen directly.
					Api api = new Api(FirstActivity.this, new CallBack() {
						// 获得服务器响应
						@Override
						public void onSuccess(String response) {
							Log.i("test", "response=" + response);
							try {
								JSONObject json = new JSONObject(response);
								if (json.has("retCode")) {
									int retCode = json.getInt("retCode");
									if (retCode == 0) {
										JSONObject obj = json.getJSONArray("retObj").optJSONObject(0);
										// optJSONObject(0) yields null for an empty array, which
										// is treated the same as ret "0".
										if (obj == null || obj.optString("ret").equals("0")) {
											getXiaoXiList();
										} else {
											showdialog(obj.optString("ret1"), obj.optString("ret2"), obj.optString("ret3"));

										}
									} else {
										FirstActivity.this.startActivity(new Intent(FirstActivity.this,MainActivity.class));
									}
								}
							} catch (JSONException e) {
								FirstActivity.this.startActivity(new Intent(FirstActivity.this,MainActivity.class));
							}
						}

						@Override
						public void onFailure(String message) {
							Toast.makeText(FirstActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
							FirstActivity.this.startActivity(new Intent(FirstActivity.this,MainActivity.class));
						}

					});

					api.mobile_update(userName, password);


					break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Single-page adapter for the splash pager.
	 */
	private class MainAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			// JazzyViewPager can wrap a page in an OutlineContainer, so the page object is
			// compared with the wrapper's first child.
			if (view instanceof OutlineContainer) {
				return ((OutlineContainer) view).getChildAt(0) == obj;
			} else {
				return view == obj;
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = new ImageView(FirstActivity.this);
			// The splash drawable is set on the pager itself, while the page view added below
			// stays empty.
			imageView.setBackgroundResource(R.drawable.wl);
			container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Registering the page with the pager lets destroyItem find it again by position.
			imageView.setObjectForPosition(iv, position);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView(imageView.findViewFromObject(position));
		}
	}

}
