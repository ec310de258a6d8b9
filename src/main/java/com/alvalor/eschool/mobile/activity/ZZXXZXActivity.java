/*
 * Shows a self-study menu whose image buttons open web pages in a browser, hand the student's
 * login details to separate apps through custom intent actions, or close the screen. When
 * launching one of those apps throws, the code asks the server through Api.getOtherAPK for a
 * download address. On reCode 0 it offers a dialog that downloads the package into the app's
 * private apk folder, shows progress in a horizontal ProgressDialog, and then opens the package
 * installer. The progress dialog, httpHandler and filePath are fields shared by onCreate, the
 * download callbacks and the dialog's cancel button, so onCreate must run before any download
 * starts.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.Util;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class ZZXXZXActivity extends BaseActivity implements View.OnClickListener {
	private ImageButton backButton, cpwButton, tttzsButton, zwdpButton, ctjButton, zxyqButton, yyzzxxButton, jxjrybButton, zxzxButton;	//返回 
	/**
	 * Reused by every browser case; only the most recent parsed address is kept.
	 */
	private Uri uri;
	private Intent it;
	private TextView noticeView;
	/**
	 * Built once in onCreate and reused for every download, so a second download resets the same
	 * bar rather than opening a new dialog.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * Handle of the latest download, taken from downLoadAPK's return value; it stays null until
	 * the first download starts, which is why the cancel button checks it.
	 */
	private HttpHandler<File> httpHandler;
	/**
	 * Login preferences; only the "username" key is read here, and it is sent to the other apps as
	 * "mobile".
	 */
	private SharedPreferences  sp;
	/**
	 * Filled by getURL from the first entry of the server's reObj array and passed on to
	 * AppDetailActivity.
	 */
	private String appDetailUrl, appDetailUrl2;
	/**
	 * Set just before a download starts and read again in its onSuccess to build the installer
	 * URI; every download uses the same file name, so a later download overwrites the earlier file
	 * and this field.
	 */
	private String filePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zzxxzx);
		// All setup sits in one try, so if any step throws, the stack trace is printed and the
		// remaining buttons get no listener.
		try {
			sp = getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
			m_pDialog = new ProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_pDialog.setTitle("下载进度");
			m_pDialog.setProgress(0);
			m_pDialog.setIndeterminate(false);
			// The back key cannot dismiss the dialog, so its cancel button or the end of the
			// download are the only ways to close it.
			m_pDialog.setCancelable(false);
			m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// cancel(true) asks the download to stop even while it is running; the null
					// check covers a press before any download has begun.
					if (httpHandler != null)
						httpHandler.cancel(true);
				}
			});

			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(this);
			cpwButton = (ImageButton) findViewById(R.id.cpwButton);
			cpwButton.setOnClickListener(this);
			tttzsButton = (ImageButton) findViewById(R.id.tttzsButton);
			tttzsButton.setOnClickListener(this);
			zwdpButton = (ImageButton) findViewById(R.id.zwdpButton);
			zwdpButton.setOnClickListener(this);
			ctjButton = (ImageButton) findViewById(R.id.ctjButton);
			ctjButton.setOnClickListener(this);
			zxyqButton = (ImageButton) findViewById(R.id.zxyqButton);
			zxyqButton.setOnClickListener(this);
			yyzzxxButton = (ImageButton) findViewById(R.id.yyzzxxButton);
			yyzzxxButton.setOnClickListener(this);
			jxjrybButton = (ImageButton) findViewById(R.id.jxjrybButton);
			jxjrybButton.setOnClickListener(this);
			zxzxButton = (ImageButton) findViewById(R.id.zxzxButton);
			zxzxButton.setOnClickListener(this);

			noticeView = (TextView) findViewById(R.id.noticeView);
			// Shows the username as the self-study account together with the student password held
			// by myApp.
			noticeView.setText("您的自主学习账号：" + myApp.getUsername() + "\n密码：" +  myApp.getStuPassword());
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Each case is chosen by the clicked view's id; ids not listed fall to default and do
		// nothing.
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.cpwButton:
			uri = Uri.parse("http://www.assessment.example/default.htm");
			Intent i3 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i3);
			break;
		case R.id.zxzxButton:	//在线自学中心
			try {
				// The Bundle under "jxtInfo" carries nickname, pwd, jxtcode, sex and mobile;
				// mobile falls back to an empty string when no username is stored.
				Intent intent = new Intent("com.alvalor.meenginephone.autoGotoQCenter");
				Bundle b = new Bundle();
				b.putString("nickname", myApp.getStuName());
				b.putString("pwd", myApp.getStuPassword());
				b.putString("jxtcode", myApp.getUsername());
				b.putString("sex", myApp.getSex());
				b.putString("mobile", sp.getString("username", ""));
				intent.putExtra("jxtInfo", b);
				// setFlags replaces any existing flags with CLEAR_TOP, then addFlags adds
				// NEW_TASK, so both end up set.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// startActivity throws ActivityNotFoundException when no app handles the action;
				// the catch takes any Exception and switches to the download path.
				startActivity(intent);
			} catch (Exception e) {
				// Target app is not installed: ask the server for its download address
				new Api(this, new CallBack() {

					// Called with the server reply to getOtherAPK, which this case sends with the
					// code "0".
					@Override
					public void onSuccess(String response) {
						Log.i("test", "getOtherAPK=" + response);
						try {
							final JSONObject json = new JSONObject(response);
							// A reply that is not JSON or lacks reCode throws JSONException, which
							// is caught silently, so the user sees nothing.
							int reCode = json.getInt("reCode");
							Log.i("test", "" + reCode);
							// Only reCode 0 offers the download; any other code shows the same
							// not-installed toast as a failed request.
							if (reCode == 0) {
								new AlertDialog.Builder(ZZXXZXActivity.this)
								.setTitle("软件下载")
								.setMessage("检测到您手机尚未安装该应用，请先下载应用")
								.setPositiveButton("下载应用", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											// reObj is read only when the user presses the button;
											// the final json is captured by the listener.
											String downloadUrl = json.getString("reObj");
											Log.i("test", "downloadUrl=" + downloadUrl);
											
											// getUploadMediaPath already creates the folder, so
											// this mkdirs only runs if the folder is gone by now.
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											// For example, with a files directory of
											// /data/data/pkg/files the target is
											// /data/data/pkg/files/apk/self_study.apk.
											filePath = file.getAbsolutePath() + "/self_study.apk"; 
											// The dialog is shown before the request starts so
											// that the first onLoading update lands on a visible
											// bar.
											m_pDialog.show();

											httpHandler = new Api(ZZXXZXActivity.this, new FileCallBack() {

												@Override
												public void onSuccess(String response) {
													// The isShowing guard keeps dismiss from running on
													// a dialog that is already closed.
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
													Log.i("test", "response="+response);
													Intent intent = new Intent(Intent.ACTION_VIEW);
													// Util.contentUri turns the stored path into a URI
													// for the installer, and the read-permission flag
													// lets the installer open that file.
													intent.setDataAndType(
																			Util.contentUri(ZZXXZXActivity.this, filePath), 
																			"application/vnd.android.package-archive");
													intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													startActivity(intent);
												}

												@Override
												public void onLoading(long count,
														long current) {
													Log.i("test",""+current);
													// For example, count 2048 and current 512 give 25.0,
													// which is stored as 25; a count of 0 gives Infinity
													// or NaN, which the int cast turns into
													// Integer.MAX_VALUE or 0.
													float tmpF = (float) current / (float) count * 100;
													int progress = (int) tmpF;
													m_pDialog.setProgress(progress);
												}

												@Override
												public void onFailure(String message) {
													Log.i("test", "message=" + message);
													// The toast is shown first and the dialog is then
													// closed, so the user can start the download again
													// from the same button.
													Toast.makeText(ZZXXZXActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
												}
											}).downLoadAPK(downloadUrl, filePath);
										} catch (JSONException e) {
										}
									}
								}).show();
							} else {
								// Same text as the request-failure toast, so the user cannot tell
								// a refusal from a network error.
								Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
					}
				}).getOtherAPK(myApp.getUsername(), "0", ISCMCC(this, myApp.getMobtype()));
			}
			break;
		// Same launch and download flow as the online self-study case, with only the intent action
		// changed.
		case R.id.zxyqButton:
			try {
				Intent intent = new Intent("com.alvalor.meenginephone.jxt.autologin");
				Bundle bundle = new Bundle();
				bundle.putString("nickname", myApp.getStuName());
				bundle.putString("pwd", myApp.getStuPassword());
				bundle.putString("jxtcode", myApp.getUsername());
				bundle.putString("sex", myApp.getSex());
				bundle.putString("mobile", sp.getString("username", ""));
				intent.putExtra("jxtInfo", bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}catch (Exception e) {
				// Target app is not installed: ask the server for its download address
				new Api(this, new CallBack() {

					@Override
					public void onSuccess(String response) {
						Log.i("test", "getOtherAPK=" + response);
						try {
							final JSONObject json = new JSONObject(response);
							int reCode = json.getInt("reCode");
							Log.i("test", "" + reCode);
							if (reCode == 0) {
								new AlertDialog.Builder(ZZXXZXActivity.this)
								.setTitle("软件下载")
								.setMessage("检测到您手机尚未安装该应用，请先下载应用")
								.setPositiveButton("下载应用", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											String downloadUrl = json.getString("reObj");
											Log.i("test", "downloadUrl=" + downloadUrl);
											
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											filePath = file.getAbsolutePath() + "/self_study.apk"; 
											m_pDialog.show();

											httpHandler = new Api(ZZXXZXActivity.this, new FileCallBack() {

												@Override
												public void onSuccess(String response) {
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
													Log.i("test", "response="+response);
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(
																			Util.contentUri(ZZXXZXActivity.this, filePath), 
																			"application/vnd.android.package-archive");
													intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													startActivity(intent);
												}

												@Override
												public void onLoading(long count,
														long current) {
													Log.i("test",""+current);
													float tmpF = (float) current / (float) count * 100;
													int progress = (int) tmpF;
													m_pDialog.setProgress(progress);
												}

												@Override
												public void onFailure(String message) {
													Log.i("test", "message=" + message);
													Toast.makeText(ZZXXZXActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
												}
											}).downLoadAPK(downloadUrl, filePath);
										} catch (JSONException e) {
										}
									}
								}).show();
							} else {
								Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
					}
				}).getOtherAPK(myApp.getUsername(), "0", ISCMCC(this, myApp.getMobtype()));
			}

			break;
		case R.id.tttzsButton:
			try {
				// Uses a different app action and sends the code "2" instead of "0" to
				// getOtherAPK; everything else matches the other two app cases.
				Intent intent = new Intent("com.alvalor.meenginechallenge.jxt.autologin");
				Bundle bundle = new Bundle();
				bundle.putString("nickname", myApp.getStuName());
				bundle.putString("pwd", myApp.getStuPassword());
				bundle.putString("jxtcode", myApp.getUsername());
				bundle.putString("sex", myApp.getSex());
				bundle.putString("mobile", sp.getString("username", ""));
				intent.putExtra("jxtInfo", bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				// Target app is not installed: ask the server for its download address
				new Api(this, new CallBack() {

					@Override
					public void onSuccess(String response) {
						Log.i("test", "getOtherAPK=" + response);
						try {
							final JSONObject json = new JSONObject(response);
							int reCode = json.getInt("reCode");
							Log.i("test", "" + reCode);
							if (reCode == 0) {
								new AlertDialog.Builder(ZZXXZXActivity.this)
								.setTitle("软件下载")
								.setMessage("检测到您手机尚未安装该应用，请先下载应用")
								.setPositiveButton("下载应用", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										try {
											String downloadUrl = json.getString("reObj");
											Log.i("test", "downloadUrl=" + downloadUrl);
											
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											filePath = file.getAbsolutePath() + "/self_study.apk"; 
											m_pDialog.show();

											httpHandler = new Api(ZZXXZXActivity.this, new FileCallBack() {

												@Override
												public void onSuccess(String response) {
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
													Log.i("test", "response="+response);
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(
																			Util.contentUri(ZZXXZXActivity.this, filePath), 
																			"application/vnd.android.package-archive");
													intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
													startActivity(intent);
												}

												@Override
												public void onLoading(long count,
														long current) {
													Log.i("test",""+current);
													float tmpF = (float) current / (float) count * 100;
													int progress = (int) tmpF;
													m_pDialog.setProgress(progress);
												}

												@Override
												public void onFailure(String message) {
													Log.i("test", "message=" + message);
													Toast.makeText(ZZXXZXActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
													if (m_pDialog.isShowing())
														m_pDialog.dismiss();
												}
											}).downLoadAPK(downloadUrl, filePath);
										} catch (JSONException e) {
										}
									}
								}).show();
							} else {
								Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
						}
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(ZZXXZXActivity.this, "未安装此应用，请先安装。", Toast.LENGTH_LONG).show();
					}
				}).getOtherAPK(myApp.getUsername(), "2", ISCMCC(this, myApp.getMobtype()));
			}
			break;
		case R.id.zwdpButton:
			// Like the other browser cases, it opens a fixed address with ACTION_VIEW and leaves
			// the choice of app to the system.
			uri = Uri.parse("http://www.assessment.example/zuowen/CompositionChoose.aspx");
			Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i2);
			break;
		case R.id.ctjButton:	//错题本
			uri = Uri.parse("http://www.assessment.example/ctj.aspx");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);
			break;
		case R.id.yyzzxxButton:
			uri = Uri.parse("http://www.english-study.example/index.html");
			Intent i4 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i4);
			break;
		case R.id.jxjrybButton:
			// Shows only a "coming soon" toast; no screen or request is started.
			Toast.makeText(this, "资源建设中，敬请期待……", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks getOtherDetail for appID; on reCode 0 it reads appurl and appurl2 from the first
	 * element of the reObj array, stores them in the fields and opens AppDetailActivity with both
	 * plus appName. A missing key or empty array throws JSONException, which is caught silently,
	 * and a failed request is only logged.
	 */
	private void getURL(final String appID, final String appName) {
		new Api(this,new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response="+response);
				try {
					JSONObject json = new JSONObject(response);
					int reCode=json.getInt("reCode");
					if(reCode==0){
						Log.i("test", "1");
						appDetailUrl = json.getJSONArray("reObj").getJSONObject(0).getString("appurl");
						appDetailUrl2 = json.getJSONArray("reObj").getJSONObject(0).getString("appurl2");
						Intent i = new Intent(ZZXXZXActivity.this, AppDetailActivity.class);
						Bundle b = new Bundle();
						b.putString("appDetailUrl", appDetailUrl);
						b.putString("appDetailUrl2", appDetailUrl2);
						b.putString("appName", appName);
						i.putExtras(b);
						startActivity(i);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message="+message);
			}
		}).getOtherDetail(myApp.getUsername(), appID, ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Returns the absolute path of the apk folder under the app's private files directory and
	 * creates it on first use, so callers get a folder that exists as long as mkdirs succeeds.
	 */
	public String getUploadMediaPath() {
		File f = new File(getFilesDir(), "apk");
		if (!f.exists())
			f.mkdirs();

		return f.getAbsolutePath();
	}
	@Override
	public void onResume() {
		super.onResume();
		// StatService is told of each resume so it can pair it with the matching onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the StatService.onResume call so the page time is closed when the screen
		// leaves the foreground.
		StatService.onPause(this);
	}
}
