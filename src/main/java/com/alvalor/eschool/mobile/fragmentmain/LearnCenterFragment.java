/*
 * Builds a learning-centre screen of image buttons, each opening a local activity, another
 * installed app, or a web page in the browser. Buttons for other apps try to launch them with the
 * student's login data. If the launch throws, the catch either opens a fallback web address or
 * asks the server through Api.getOtherAPK for a download link. The download path offers an APK
 * download in a confirmation dialog, saves it to this app's files directory, shows progress in one
 * shared ProgressDialog and then hands the file to the package installer. onCreateView must run
 * first because it sets the shared state every click handler reads: myApp, sp, m_pDialog and each
 * listener.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.error.set.MyErrorSetActivity;
import com.alvalor.eschool.mobile.CpwActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.AppDetailActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.Util;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学教中心
 */
public class LearnCenterFragment extends BaseFragment {

	/**
	 * Grid buttons looked up from main_learncenter_fragment in onCreateView and given their click
	 * listeners there, so none of them does anything before onCreateView has run.
	 */
	private ImageButton zgwhxtButton, tttzsButton, zxzxButton,
			jxjrybButton;
	private ImageButton cpwButton, zwdpButton, ctjButton, yyzzxxButton,
			zxyqButton, backButton;
	/**
	 * Supplies the student name, password, username, sex and mobile type sent to other apps and to
	 * the server; set by the second constructor or, if still null, taken from the host activity's
	 * application in onCreateView.
	 */
	private MyApplication myApp;
	private TextView noticeView;
	/**
	 * Filled only by getURL from the first element of the server's reObj array and forwarded to
	 * AppDetailActivity.
	 */
	private String appDetailUrl, appDetailUrl2;
	/**
	 * Reused by every browser fallback together with uri; each click overwrites both before
	 * calling startActivity, so they only ever hold the last link opened.
	 */
	Intent viewIntent;
	private Uri uri;
	/**
	 * Extras bundle for the zxzx autologin intent, replaced with a new Bundle on each click.
	 */
	Bundle extraBundle;
	/**
	 * One dialog shared by all three download flows; its progress is set to 0 only here, so a
	 * second download shows the previous value until its first onLoading call.
	 */
	private ProgressDialog m_pDialog;
	/**
	 * Handle of the most recent APK download; the dialog's cancel button stops the transfer
	 * through it and checks for null because no download may have started yet.
	 */
	private HttpHandler<File> httpHandler;
	/**
	 * Path of the APK being downloaded; written just before each download starts and read again in
	 * onSuccess to build the installer uri, so both steps refer to the same file.
	 */
	private String filePath;
	/**
	 * Login preferences file; its "username" entry supplies the "mobile" value in every autologin
	 * bundle.
	 */
	private SharedPreferences sp;
	private Intent launchIntent;

	/**
	 * No-argument constructor used when the system re-creates the fragment; myApp then starts as
	 * null and onCreateView fills it from the application object.
	 */
	public LearnCenterFragment() {

	}

	/**
	 * Takes the application object from the caller, so onCreateView can skip looking it up.
	 */
	public LearnCenterFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;

	}

	/**
	 * Inflates the layout, prepares the shared state (myApp, sp, the progress dialog) and then
	 * wires every button in order. All of this sits in one try with an empty catch. If any step
	 * throws, the view is still returned, but buttons after the failing step have no listener and
	 * the notice text stays unset.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_learncenter_fragment,
				container, false);

		try {
			// Needed after the no-argument constructor, where nothing has set myApp yet.
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}
			// 获取登录信息
			sp = getActivity().getSharedPreferences("XXT_LOGININFO",
					Context.MODE_PRIVATE);
			// 下载软件
			m_pDialog = new ProgressDialog(getActivity());
			// A horizontal, determinate bar so the 0–100 percentage from onLoading shows as
			// progress. Setting it not cancelable blocks the back key and outside touches, which
			// leaves the 取消 button as the way to close it during a download.
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_pDialog.setTitle("下载进度");
			m_pDialog.setProgress(0);
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			// Like any AlertDialog button this closes the dialog; it also cancels the running
			// download, if one has been started.
			m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (httpHandler != null) {
						httpHandler.cancel(true);
					}

				}
			});

			// Finishes the whole host activity, not just this fragment.
			backButton = (ImageButton) view.findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			// Opens the local CpwActivity directly, without the wifi confirmation the other app
			// buttons show.
			cpwButton = (ImageButton) view.findViewById(R.id.cpwButton);
			cpwButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), CpwActivity.class));
				}
			});
			// Asks for confirmation first, and only 确定 continues. It then tries an app that
			// answers the custom autologin action. If no app handles it, startActivity throws
			// ActivityNotFoundException, and the catch asks the server for a download link with
			// type "2".
			tttzsButton = (ImageButton) view.findViewById(R.id.tttzsButton);
			tttzsButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setTitle("友情提醒")
							.setMessage("建议在wifi下使用")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												// Implicit intent matched by action string only, so
												// any installed app declaring this action can
												// receive the login bundle.
												Intent intent = new Intent(
														"com.alvalor.meenginechallenge.jxt.autologin");
												Bundle bundle = new Bundle();
												bundle.putString("nickname",
														myApp.getStuName());
												bundle.putString("pwd",
														myApp.getStuPassword());
												bundle.putString("jxtcode",
														myApp.getUsername());
												bundle.putString("sex",
														myApp.getSex());
												// The mobile number comes from the preferences, not
												// from myApp, and is "" when "username" was never
												// saved.
												bundle.putString(
														"mobile",
														sp.getString("username",
																""));
												intent.putExtra("jxtInfo",
														bundle);
												// setFlags replaces all flags, so it must come
												// before addFlags; reversing the two would drop
												// NEW_TASK and keep only CLEAR_TOP.
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);

											} catch (Exception e) {
												// Fallback request: the username, the app type "2"
												// and the ISCMCC result go to the server, and the
												// response is handled in onSuccess or onFailure
												// below.
												new Api(getActivity(),
														new CallBack() {

															@Override
															public void onSuccess(
																	String data) {
																Log.i("test",
																		"getOtherAPK="
																				+ data);
																try {
																	final JSONObject json = new JSONObject(
																			data);
																	int reCode = json
																			.getInt("reCode");
																	Log.i("test",
																			reCode
																					+ "");

																	// reCode 0 means reObj holds a download address: a
																	// body like {"reCode":0,"reObj":…} opens the
																	// download dialog, while any non-zero code shows a
																	// toast. A body that is not JSON or has no reCode
																	// throws JSONException, which is swallowed, so
																	// nothing is shown.
																	if (0 == reCode) {
																		new AlertDialog.Builder(
																				getActivity())
																				.setTitle(
																						"软件下载")
																				.setMessage(
																						"检测到您手机尚未安装该应用，请先下载应用")
																				.setPositiveButton(
																						"下载应用",
																						new DialogInterface.OnClickListener() {

																							@Override
																							public void onClick(
																									DialogInterface arg0,
																									int arg1) {
																								try {
																									// Reads reObj from the json captured as final in the
																									// outer callback; if it is missing, the
																									// JSONException is swallowed before the progress
																									// dialog is shown, so no download starts.
																									String downloadUrl = json
																											.getString("reObj");
																									Log.i("test",
																											"downloadUrl="
																													+ downloadUrl);
																									// 下载到应用自己的存储中，交给安装程序时只授予读权限
																									File dir = new File(
																											getUploadMediaPath());
																									if (!dir.exists()) {
																										dir.mkdirs();
																									}
																									// Gives "<files dir>/apk/self_study.apk"; all three
																									// download flows use this one name, so each download
																									// replaces the file left by the previous one.
																									filePath = dir
																											.getAbsolutePath()
																											+ "/self_study.apk";
																									// Shown before the request starts so the first
																									// onLoading call already has a visible bar to
																									// update.
																									m_pDialog
																											.show();
																									// Stores the returned handle in the field, so the
																									// dialog's cancel button can stop this transfer.
																									httpHandler = new Api(
																											getActivity(),
																											new FileCallBack() {

																												@Override
																												public void onSuccess(
																														String response) {
																													// The dialog is closed before the installer starts,
																													// so it does not stay on top of this screen.
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																													Log.i("test",
																															"response="
																																	+ response);
																													Intent in = new Intent(
																															Intent.ACTION_VIEW);
																													// The installer receives a uri from Util.contentUri
																													// together with the APK MIME type. The read grant is
																													// added so the installer may open a file kept in
																													// this app's private storage.
																													in.setDataAndType(
																															Util.contentUri(getActivity(), filePath),
																															"application/vnd.android.package-archive");
																													in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
																													startActivity(in);
																												}

																												@Override
																												public void onLoading(
																														long count,
																														long current) {
																													Log.i("test",
																															current
																																	+ "");
																													// The float division keeps the fraction; with long
																													// division, 512 of 2048 would give 0 instead of 25
																													// (0.25 × 100). If count is 0, the float result is
																													// NaN or infinity, and the cast gives 0 or
																													// Integer.MAX_VALUE.
																													final int progress = (int) ((float) current
																															/ count * 100);
																													m_pDialog
																															.setProgress(progress);

																												}

																												@Override
																												public void onFailure(
																														String message) {
																													Log.i("test",
																															"message="
																																	+ message);
																													// On failure the user gets a toast and the dialog
																													// closes; filePath keeps the path of this attempt.
																													Toast.makeText(
																															getActivity(),
																															"下载失败，请检查网络后重试",
																															Toast.LENGTH_LONG)
																															.show();
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																												}
																											})
																											.downLoadAPK(
																													downloadUrl,
																													filePath);
																								} catch (JSONException e) {
																								}

																							}
																						})
																				.show();

																	} else {
																		// Non-zero reCode: the server returned no link, so
																		// the user is only told to install the app.
																		Toast.makeText(
																				getActivity(),
																				"未安装此应用，请先安装。",
																				Toast.LENGTH_LONG)
																				.show();
																	}
																} catch (JSONException e1) {
																}
															}

															@Override
															public void onFailure(
																	String message) {
																// A failed request shows the same text as a non-zero
																// reCode, so the user cannot tell a network error
																// from a missing link.
																Toast.makeText(
																		getActivity(),
																		"未安装此应用，请先安装。",
																		Toast.LENGTH_LONG)
																		.show();
															}
														}).getOtherAPK(
														myApp.getUsername(),
														"2",
														ISCMCC(
																getActivity(),
																myApp.getMobtype()));
											}
										}
									}).show();
				}
			});
			// Launches a fixed activity of another package by explicit component. If it is not
			// installed, startActivity throws and the catch opens a web address in the browser
			// instead; this button never offers a download.
			zgwhxtButton = (ImageButton) view.findViewById(R.id.zgwhxt);
			zgwhxtButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					new AlertDialog.Builder(getActivity())
							.setTitle("友情提醒")
							.setMessage("建议在wifi下使用")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												ComponentName cn = new ComponentName(
														"com.chuangbu.culturaschool",
														"com.chuangbu.culturaschool.activity.logo.logoActivity");
												Intent intent = new Intent();
												intent.setComponent(cn);
												startActivity(intent);

											} catch (Exception e) {
												// Browser fallback for when the explicit component
												// cannot be started.
												uri = Uri
														.parse("http://wap.culture-hall.example/4g/wh");
												viewIntent = new Intent(
														"android.intent.action.VIEW",
														uri);
												startActivity(viewIntent);
											}
										}
									}).show();

				}
			});
			// Opens a web page with no confirmation; ISCMCC picks the address, true giving the
			// first URL and false the second.
			zwdpButton = (ImageButton) view.findViewById(R.id.zwdpButton);
			zwdpButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (ISCMCC(getActivity(), myApp.getMobtype())) {
						uri = Uri.parse("http://edu-portal.example/cp/zuowen/CompositionChoose.aspx");
					} else {
						uri = Uri.parse("http://www.composition-review.example/zuowen/CompositionChoose.aspx");
					}
					viewIntent = new Intent("android.intent.action.VIEW", uri);
					startActivity(viewIntent);

				}
			});
			// Opens the local MyErrorSetActivity directly.
			ctjButton = (ImageButton) view.findViewById(R.id.ctjButton);
			ctjButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), MyErrorSetActivity.class));
				}
			});
			// Same flow as the tttzs button, but with the meenginephone autologin action and app
			// type "0"; its catch also prints the stack trace before asking the server.
			zxyqButton = (ImageButton) view.findViewById(R.id.zxyqButton);
			zxyqButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setTitle("友情提醒")
							.setMessage("建议在wifi下使用")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												Intent intent = new Intent(
														"com.alvalor.meenginephone.jxt.autologin");
												Bundle bundle = new Bundle();
												bundle.putString("nickname",
														myApp.getStuName());
												bundle.putString("pwd",
														myApp.getStuPassword());
												bundle.putString("jxtcode",
														myApp.getUsername());
												bundle.putString("sex",
														myApp.getSex());
												bundle.putString(
														"mobile",
														sp.getString("username",
																""));
												intent.putExtra("jxtInfo",
														bundle);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);

											} catch (Exception e) {
												e.printStackTrace();
												// Server fallback for this button, with type "0" as
												// the second argument.
												new Api(getActivity(),
														new CallBack() {

															@Override
															public void onSuccess(
																	String data) {
																Log.i("test",
																		"getOtherAPK="
																				+ data);
																try {
																	final JSONObject json = new JSONObject(
																			data);
																	int reCode = json
																			.getInt("reCode");
																	Log.i("test",
																			reCode
																					+ "");

																	// reCode 0 offers the download dialog; any other
																	// code only shows a toast.
																	if (0 == reCode) {
																		new AlertDialog.Builder(
																				getActivity())
																				.setTitle(
																						"软件下载")
																				.setMessage(
																						"检测到您手机尚未安装该应用，请先下载应用")
																				.setPositiveButton(
																						"下载应用",
																						new DialogInterface.OnClickListener() {

																							@Override
																							public void onClick(
																									DialogInterface arg0,
																									int arg1) {
																								try {
																									String downloadUrl = json
																											.getString("reObj");
																									Log.i("test",
																											"downloadUrl="
																													+ downloadUrl);
																									// 下载到应用自己的存储中，交给安装程序时只授予读权限
																									File dir = new File(
																											getUploadMediaPath());
																									if (!dir.exists()) {
																										dir.mkdirs();
																									}
																									filePath = dir
																											.getAbsolutePath()
																											+ "/self_study.apk";
																									m_pDialog
																											.show();
																									// Replaces any earlier handle, so cancel always
																									// targets the newest download.
																									httpHandler = new Api(
																											getActivity(),
																											new FileCallBack() {

																												@Override
																												public void onSuccess(
																														String response) {
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																													Log.i("test",
																															"response="
																																	+ response);
																													Intent in = new Intent(
																															Intent.ACTION_VIEW);
																													in.setDataAndType(
																															Util.contentUri(getActivity(), filePath),
																															"application/vnd.android.package-archive");
																													in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
																													startActivity(in);
																												}

																												@Override
																												public void onLoading(
																														long count,
																														long current) {
																													Log.i("test",
																															current
																																	+ "");
																													// Same percentage as the other flows, e.g. 300 of
																													// 1200 gives 25.
																													final int progress = (int) ((float) current
																															/ count * 100);
																													m_pDialog
																															.setProgress(progress);

																												}

																												@Override
																												public void onFailure(
																														String message) {
																													Log.i("test",
																															"message="
																																	+ message);
																													Toast.makeText(
																															getActivity(),
																															"下载失败，请检查网络后重试",
																															Toast.LENGTH_LONG)
																															.show();
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																												}
																											})
																											.downLoadAPK(
																													downloadUrl,
																													filePath);
																								} catch (JSONException e) {
																								}

																							}
																						})
																				.show();

																	} else {
																		// Same toast as for a failed request below, because
																		// no download link came back.
																		Toast.makeText(
																				getActivity(),
																				"未安装此应用，请先安装。",
																				Toast.LENGTH_LONG)
																				.show();
																	}
																} catch (JSONException e1) {
																}
															}

															@Override
															public void onFailure(
																	String message) {
																Toast.makeText(
																		getActivity(),
																		"未安装此应用，请先安装。",
																		Toast.LENGTH_LONG)
																		.show();
															}
														}).getOtherAPK(
														myApp.getUsername(),
														"0",
														ISCMCC(
																getActivity(),
																myApp.getMobtype()));
											}
										}
									}).show();

				}
			});
			// Starts another package's login activity by explicit component, passing jxtcode and
			// pwd as top-level extras rather than inside a "jxtInfo" bundle, and setting no flags.
			// If that fails, it opens a web page chosen by ISCMCC; there is no download path here.
			yyzzxxButton = (ImageButton) view.findViewById(R.id.yyzzxxButton);
			yyzzxxButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setTitle("友情提醒")
							.setMessage("建议在wifi下使用")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												ComponentName cn = new ComponentName(
														"com.english.activity",
														"com.english.activity.LoginActivity");

												Intent intent = new Intent();
												// 传递的值
												Bundle bundle = new Bundle();
												bundle.putString("jxtcode",
														myApp.getUsername());
												bundle.putString("pwd",
														myApp.getStuPassword());

												// putExtras copies the bundle's entries into the
												// intent's own extras, so the receiver reads jxtcode
												// and pwd directly.
												intent.putExtras(bundle);
												intent.setComponent(cn);
												startActivity(intent);

											} catch (Exception e) {
												// ISCMCC picks the fallback address: true gives the
												// first URL, false the second.
												if (ISCMCC(getActivity(), myApp.getMobtype())) {
													uri = Uri.parse("http://edu-portal.example/ceping/English.html");
												} else {
													uri = Uri.parse("http://www.english-study.example/index.php?r=Attention/JUMPTODOWN");
												}
												viewIntent = new Intent("android.intent.action.VIEW", uri);
												startActivity(viewIntent);

											}
										}
									}).show();

				}
			});
			// This button only shows a toast and opens nothing.
			jxjrybButton = (ImageButton) view.findViewById(R.id.jxjrybButton);
			jxjrybButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					Toast.makeText(getActivity(), "资源建设中，敬请期待……",
							Toast.LENGTH_LONG).show();
				}
			});
			// Same flow as the zxyq button, but the intent uses the autoGotoQCenter action and
			// keeps its bundle in the extraBundle field; the server fallback also sends type "0".
			zxzxButton = (ImageButton) view.findViewById(R.id.zxzxButton);
			zxzxButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(getActivity())
							.setTitle("友情提醒")
							.setMessage("建议在wifi下使用")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											try {
												Intent intent = new Intent(
														"com.alvalor.meenginephone.autoGotoQCenter");
												// A new bundle on each click, so values from an
												// earlier click never carry over.
												extraBundle = new Bundle();
												extraBundle.putString(
														"nickname",
														myApp.getStuName());
												extraBundle.putString("pwd",
														myApp.getStuPassword());
												extraBundle.putString(
														"jxtcode",
														myApp.getUsername());
												extraBundle.putString("sex",
														myApp.getSex());
												extraBundle
														.putString(
																"mobile",
																sp.getString(
																		"username",
																		""));
												intent.putExtra("jxtInfo",
														extraBundle);
												intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
												intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);

											} catch (Exception e) {
												new Api(getActivity(),
														new CallBack() {

															@Override
															public void onSuccess(
																	String data) {
																Log.i("test",
																		"getOtherAPK="
																				+ data);
																try {
																	final JSONObject json = new JSONObject(
																			data);
																	int reCode = json
																			.getInt("reCode");
																	Log.i("test",
																			reCode
																					+ "");

																	if (0 == reCode) {
																		new AlertDialog.Builder(
																				getActivity())
																				.setTitle(
																						"软件下载")
																				.setMessage(
																						"检测到您手机尚未安装该应用，请先下载应用")
																				.setPositiveButton(
																						"下载应用",
																						new DialogInterface.OnClickListener() {

																							@Override
																							public void onClick(
																									DialogInterface arg0,
																									int arg1) {
																								try {
																									String downloadUrl = json
																											.getString("reObj");
																									Log.i("test",
																											"downloadUrl="
																													+ downloadUrl);
																									// 下载到应用自己的存储中，交给安装程序时只授予读权限
																									File dir = new File(
																											getUploadMediaPath());
																									if (!dir.exists()) {
																										dir.mkdirs();
																									}
																									filePath = dir
																											.getAbsolutePath()
																											+ "/self_study.apk";
																									m_pDialog
																											.show();
																									// Keeps the handle so the progress dialog's cancel
																									// button can stop this download.
																									httpHandler = new Api(
																											getActivity(),
																											new FileCallBack() {

																												@Override
																												public void onSuccess(
																														String response) {
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																													Log.i("test",
																															"response="
																																	+ response);
																													Intent in = new Intent(
																															Intent.ACTION_VIEW);
																													in.setDataAndType(
																															Util.contentUri(getActivity(), filePath),
																															"application/vnd.android.package-archive");
																													in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
																													startActivity(in);
																												}

																												@Override
																												public void onLoading(
																														long count,
																														long current) {
																													Log.i("test",
																															current
																																	+ "");
																													// The cast truncates, e.g. 999 of 1000 gives 99, so
																													// the bar shows 100 only once current equals count.
																													final int progress = (int) ((float) current
																															/ count * 100);
																													m_pDialog
																															.setProgress(progress);

																												}

																												@Override
																												public void onFailure(
																														String message) {
																													Log.i("test",
																															"message="
																																	+ message);
																													Toast.makeText(
																															getActivity(),
																															"下载失败，请检查网络后重试",
																															Toast.LENGTH_LONG)
																															.show();
																													if (m_pDialog
																															.isShowing()) {
																														m_pDialog
																																.dismiss();
																													}
																												}
																											})
																											.downLoadAPK(
																													downloadUrl,
																													filePath);
																								} catch (JSONException e) {
																								}

																							}
																						})
																				.show();

																	} else {
																		// Reached when the server returns a non-zero reCode.
																		Toast.makeText(
																				getActivity(),
																				"未安装此应用，请先安装。",
																				Toast.LENGTH_LONG)
																				.show();
																	}
																} catch (JSONException e1) {
																}
															}

															@Override
															public void onFailure(
																	String message) {
																Toast.makeText(
																		getActivity(),
																		"未安装此应用，请先安装。",
																		Toast.LENGTH_LONG)
																		.show();
															}
														}).getOtherAPK(
														myApp.getUsername(),
														"0",
														ISCMCC(
																getActivity(),
																myApp.getMobtype()));
											}
										}
									}).show();

				}
			});

			// Last step of the try: it is skipped if any earlier setup step threw.
			noticeView = (TextView) view.findViewById(R.id.noticeView);
			// Shows the account name from myApp.getUsername() after the fixed label.
			noticeView.setText("您的自主学习账号：" + myApp.getUsername());

		} catch (Exception e1) {
		}

		// Returned even when setup failed, so the fragment still shows its layout.
		return view;
	}

	/**
	 * Asks the server through getOtherDetail for details of appID. With reCode 0 it reads appurl
	 * and appurl2 from the first reObj element and opens AppDetailActivity with both plus appName.
	 * A non-zero code, an empty reObj array or missing keys (the JSONException is swallowed) opens
	 * nothing, and a failed request is only logged.
	 */
	private void getURL(String appID, String appName) {
		new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String data) {
				Log.i("test", "response=" + data);
				try {
					JSONObject json = new JSONObject(data);
					int reCode = json.getInt("reCode");

					if (0 == reCode) {
						Log.i("test", "1");
						// Both addresses are also kept in the fragment's fields before being
						// copied into the bundle.
						appDetailUrl = json.getJSONArray("reObj")
								.getJSONObject(0).getString("appurl");
						appDetailUrl2 = json.getJSONArray("reObj")
								.getJSONObject(0).getString("appurl2");
						Intent appDetailIntent = new Intent(getActivity(),
								AppDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("appDetailUrl", appDetailUrl);
						bundle.putString("appDetailUrl2", appDetailUrl2);
						bundle.putString("appName", appName);
						appDetailIntent.putExtras(bundle);
						startActivity(appDetailIntent);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);

			}
		}).getOtherDetail(myApp.getUsername(), appID,
				ISCMCC(getActivity(), myApp.getMobtype()));

	}

	/**
	 * 获取安装包的存放路径（应用自己的存储）
	 */
	public String getUploadMediaPath() {
		// Uses the "apk" folder under the app's internal files directory and creates it if it does
		// not exist. The absolute path is returned whether or not mkdirs succeeds, so callers
		// receive a path even if the folder could not be created.
		File f = new File(getActivity().getFilesDir(), "apk");

		if (!f.exists()) {
			f.mkdirs();
		}
		String filePath = f.getAbsolutePath();
		return filePath;
	}
}
