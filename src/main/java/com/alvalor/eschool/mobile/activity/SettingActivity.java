/*
 * Settings hub: password change and feedback open other activities, logout clears the stored
 * password and returns to login, and about shows a version dialog. The update entry asks
 * Api.getVersionInfo for the newest version number and compares it with the installed one. If the
 * server's number is higher, it offers a download, streams the APK into external storage while a
 * horizontal progress dialog tracks it, and checks the file's package name and signatures against
 * the running app before handing it to the package installer. The progress dialog, the download
 * handler and the target path are fields because the dialog's cancel button and the download
 * callbacks, created at different times, all use them.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity {

	private ImageButton back;
	private RelativeLayout changePWLayout;
	private RelativeLayout exitLayout, uploadLayout, ideaLayout;
	private RelativeLayout aboutLayout;
	private SharedPreferences sp;

	/**
	 * Set only once a download starts; until then the dialog's cancel button does nothing.
	 */
	private HttpHandler<File> httpHandler;
	private ProgressDialog m_pDialog;
	private String filePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		try {
			sp = this.getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);

			// Built once and reused for every download; it is not cancelable, so only its own
			// button can stop a running transfer.
			m_pDialog = new ProgressDialog(SettingActivity.this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			m_pDialog.setTitle("下载进度");
			m_pDialog.setProgress(0);
			m_pDialog.setIndeterminate(false);
			m_pDialog.setCancelable(false);
			m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					if (httpHandler != null)
						httpHandler.cancel(true);

				}
			});

			back = (ImageButton) findViewById(R.id.setting_backButton);
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			changePWLayout = (RelativeLayout) findViewById(R.id.changePWLayout);
			changePWLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(SettingActivity.this,ChangePasswordActivity.class));
				}
			});

			exitLayout = (RelativeLayout) findViewById(R.id.exitLayout);
			exitLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new AlertDialog.Builder(SettingActivity.this)
					.setTitle("注销")
					.setMessage("是否注销？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,int which) {							
							// commit() writes synchronously, so the empty password is stored
							// before LoginActivity starts.
							sp.edit().putString("userpwd", "").commit();
							Intent intent = new Intent();
							intent.setClass(SettingActivity.this, LoginActivity.class);
							// If a LoginActivity is already in the task, CLEAR_TOP closes the
							// activities above it and brings it forward.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							SettingActivity.this.finish();
						}
					})
					.setNegativeButton("取消",null)
					.show();
				}
			});
			
			uploadLayout = (RelativeLayout) findViewById(R.id.uploadLayout);
			uploadLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					showProgressDialog();
					new Api(SettingActivity.this, new CallBack() {

						@Override
						public void onSuccess(String message) {
							Log.i("test", message);
							dismissProgressDialog();
							try {
								final JSONObject json = new JSONObject(message);
								int reCode = json.getInt("reCode");
								if (reCode == 0){

									// Stays -1 when the first reObj entry has no "varsionnum", so
									// any installed version code of -1 or more counts as current.
									int varsionnum = -1;
									
									if(json.getJSONArray("reObj").getJSONObject(0).has("varsionnum")){
										varsionnum = json.getJSONArray("reObj").getJSONObject(0).getInt("varsionnum");									
									}
									
									// Installed code 5 against server 6 opens the download dialog;
									// 6 against 6, or 7 against 6, shows the up-to-date toast.
									if (getVersionCode(SettingActivity.this) >= varsionnum)
										Toast.makeText(SettingActivity.this,
												"已是最新版本", Toast.LENGTH_SHORT).show();
									else{
										 new AlertDialog.Builder(SettingActivity.this)
								        .setTitle("软件更新")
								        .setMessage("检测到新版本，点击下载")
								        .setPositiveButton("下载新版本",
								        new DialogInterface.OnClickListener() {
								            public void onClick(DialogInterface dialog,int which) {
								            	try{
											    	// The URL is read from the captured json only when
											    	// the user taps download, which is why json is
											    	// final.
											    	String downloadUrl = json.getJSONArray("reObj").getJSONObject(0).getString("url");
											    	Log.i("test",downloadUrl);
											    	File file = new File(getUploadMediaPath());
													if (!file.exists())
														file.mkdirs();
													// Fixed file name, so each download overwrites the
													// previous APK in the same folder.
													filePath = file.getAbsolutePath() + "/eschool.apk";
													Log.i("test", filePath);
													m_pDialog.show();	
												    
					            					// The handler returned by downLoadAPK is kept so the
					            					// progress dialog's cancel button can stop this
					            					// transfer.
					            					httpHandler = new Api(SettingActivity.this, 
					            							new FileCallBack() {

											            		@Override
												            	public void onSuccess(String message) {
																	if(m_pDialog.isShowing())
																		m_pDialog.dismiss();
																	
																	Log.i("test", "response="+message);
				
																	// Only an archive with this app's package name and
																	// matching signatures is offered for install; any
																	// other file is deleted and reported like a failed
																	// download.
																	if (!isSignedLikeThisApp(filePath)) {
																		new File(filePath).delete();
																		Toast.makeText(SettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
																		return;
																	}
				
																	Intent intent = new Intent(Intent.ACTION_VIEW);
																	intent.setDataAndType(Uri.fromFile(new File(filePath)),"application/vnd.android.package-archive");
																	startActivity(intent);
												            	}
																	
																@Override
																public void onLoading(long total, long current) {
																	Log.i("test",""+current);
																	// Float division avoids integer truncation: current
																	// 512 of total 2048 gives 0.25 × 100 = 25 percent.
																	int progress = (int) (((float)current / (float)total) * 100f);
																	m_pDialog.setProgress(progress);
																}
											
											            		@Override
												            	public void onFailure(String message) {
																	Log.i("test", "message="+message);
																	Toast.makeText(SettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
																	if(m_pDialog.isShowing())
																		m_pDialog.dismiss();
												            	}
												          
												            	})
					            					.downLoadAPK(downloadUrl,filePath);
								            	}catch(JSONException e){
								            		Toast.makeText(SettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
								            	}
								            }
								        }).show();
									}
								}
							} catch (JSONException e) {
								// A malformed reply, a missing reCode or an empty reObj all land
								// here and are shown as up to date rather than as an error.
								Toast.makeText(SettingActivity.this,"已是最新版本",Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String error) {
							dismissProgressDialog();
							Toast.makeText(SettingActivity.this, "检查更新失败，请检查网络后重试", Toast.LENGTH_LONG).show();
						}
					}).getVersionInfo(myApp.getUsername(),ISCMCC(SettingActivity.this, myApp.getMobtype()));
				}
			});
			
			aboutLayout = (RelativeLayout) findViewById(R.id.aboutLayout);
			aboutLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The version line comes from getVersionName, so the dialog reflects the
					// running build.
					new AlertDialog.Builder(SettingActivity.this)
					.setTitle("关于我们")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("幼儿校讯通Android版\n版本："+ getVersionName(SettingActivity.this)+"\nExample Carrier Co.\nExample Branch\nExample Learning Co.")
					.setPositiveButton("确定", null)
					.setNegativeButton("取消", null)
					.show();
				}
			});
			
			ideaLayout = (RelativeLayout) findViewById(R.id.ideaLayout);
			ideaLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					startActivity(new Intent(SettingActivity.this,NewIdeaActivity.class));
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false if the archive cannot be parsed, its package name differs from this app, it
	 * carries no signatures, or this package cannot be found. Arrays.equals compares the
	 * signatures element by element in order, so the same certificates listed in another order
	 * also fail.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName))
				return false;
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Returns the "eschool" folder under external storage, creating it first when missing; the
	 * update flow writes eschool.apk there.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}	
	
	/** 人数统计 */
	public void onResume() {
		super.onResume();
		// StatService.onResume and onPause are called as a pair around each visible period.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
