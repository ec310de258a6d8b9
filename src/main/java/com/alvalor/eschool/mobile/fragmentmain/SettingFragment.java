/*
 * Builds the settings screen, giving each row of the inflated layout a click handler: change
 * password, send feedback, show the about dialog, log out to the login screen, or check for an
 * update. The update row asks the server for version info through Api with a CallBack and compares
 * the returned number with the installed version code. If the user confirms, it downloads the APK
 * through Api with a FileCallBack into the folder from getUploadMediaPath. Progress goes to a
 * horizontal dialog whose cancel button stops the download through the shared httpHandler field.
 * The finished file goes to the installer only if isSignedLikeInstalledPackage accepts it;
 * otherwise it is deleted.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ChangePasswordActivity;
import com.alvalor.eschool.mobile.activity.LoginActivity;
import com.alvalor.eschool.mobile.activity.NewIdeaActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingFragment extends BaseFragment{
	/**
	 * Supplies the username and mobtype for the version request. It is filled in by the
	 * constructor or, failing that, in onCreateView.
	 */
	private MyApplication myApp;
	private RelativeLayout changePWLayout,exitLayout,uploadLayout,aboutLayout,ideaLayout;
	private SharedPreferences sp;
	private TextView versionTXT;
	private ProgressDialog m_pDialog;
	/**
	 * Holds what downLoadAPK returned for the current download, so the progress dialog's cancel
	 * button can stop it. It stays null until the first download starts.
	 */
	private HttpHandler<File> httpHandler;
    /**
     * Written just before a download starts and read again in the success callback, which checks
     * the file's signature, deletes it or installs it.
     */
    private String filePath;
    private int progress;
	
    /**
     * myApp is supplied here; with the no-argument constructor onCreateView takes the
     * activity's application.
     */
    public SettingFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}
    
    public SettingFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_setting_fragment, container, false);
		// Every lookup and listener below sits in one try, so an exception at any step leaves the
		// later rows without handlers, but the view is still returned.
		try {
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}
			sp = getActivity().getSharedPreferences("XXT_LOGININFO", getActivity().MODE_PRIVATE);
			// Built once per view and reused for each download. It is not cancelable, so the back
			// key cannot hide it while the download keeps running; only its button ends it.
			m_pDialog = new ProgressDialog(getActivity());
            m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            m_pDialog.setTitle("下载进度");
            m_pDialog.setProgress(0);
            m_pDialog.setIndeterminate(false);
            m_pDialog.setCancelable(false);
            // Clicking this dismisses the dialog and cancels the download in flight. Before any
            // download has started, httpHandler is null and the click only closes the dialog.
            m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (httpHandler != null) {
						httpHandler.cancel(true);
					}
				}
			});
			changePWLayout = (RelativeLayout) view.findViewById(R.id.changePWLayout);
			changePWLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(
							getActivity(),
							ChangePasswordActivity.class);
					startActivity(i);					
				}
			});
			exitLayout = (RelativeLayout) view.findViewById(R.id.exitLayout);
			exitLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// On confirm it opens LoginActivity and then finishes the hosting activity, so
					// Back does not return to the logged-in screens. The negative button has a
					// null listener and just closes the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setTitle("注销")
			               .setMessage("是否注销？")
			               .setPositiveButton("确定", 
			            		   					new DialogInterface.OnClickListener() {
			        	           							public void onClick(DialogInterface dialog, int which) {
			        	           								Intent i = new Intent();
						        	           					i.setClass(getActivity(), LoginActivity.class);
						        	           					startActivity(i);
						        	           					getActivity().finish();
			        	           							}
			                   			})
			                 .setNegativeButton("取消", null).show();
				}
			});
			
			uploadLayout = (RelativeLayout) view.findViewById(R.id.uploadLayout);
			uploadLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The busy dialog stays up while the version request runs; both callbacks
					// dismiss it before doing anything else.
					showProgressDialog();
					new Api(getActivity(),new CallBack() {

						@Override
						public void onSuccess(String response) {
							Log.i("test", response);
							dismissProgressDialog();
							try {
								final JSONObject json = new JSONObject(response);
								int reCode = json.getInt("reCode");
								// Any other reCode shows nothing to the user.
								if(reCode == 0){
									// When the key is absent, -1 is compared, so any installed
									// version code of 0 or more counts as current.
									int varsionnum = -1;
									// An empty reObj array makes getJSONObject(0) throw. The catch
									// below then shows the same toast as the up-to-date case.
									if(json.getJSONArray("reObj").getJSONObject(0).has("varsionnum")){
										varsionnum = json.getJSONArray("reObj").getJSONObject(0).getInt("varsionnum");
									};
									// Example: installed code 12 and server 13 opens the update
									// dialog; server 12 or 11 shows the up-to-date toast.
									if(BaseActivity.getVersionCode(getActivity()) >= varsionnum){
										Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
									}else{
										AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
									    builder.setTitle("软件更新")
									           .setMessage("检测到新版本，点击下载")
									           .setPositiveButton("下载新版本", new DialogInterface.OnClickListener() {
									               public void onClick(DialogInterface dialog, int which) {
									            		 try {
																// The url is read from the same first element only
																// when the user taps download. If it is missing, the
																// catch below shows the failure toast and nothing is
																// downloaded.
																String downloadUrl = json.getJSONArray("reObj").getJSONObject(0).getString("url");
																Log.i("test", downloadUrl);
																File file = new File(getUploadMediaPath());
																if (!file.exists()) {
																	file.mkdirs();
																}
																// The file name is fixed, so each download writes to
																// the same path.
																filePath = file.getAbsolutePath()+ "/eschool.apk";
																Log.i("test", filePath);
																m_pDialog.show();
																httpHandler = new Api(getActivity(),new FileCallBack() {
																	
																	public void onSuccess(String response) {
																		if (m_pDialog.isShowing()) {
							       			        	                		m_pDialog.dismiss();
							       			        	                  }
																		Log.i("test", "response="+response);
																		// A file that fails the signature and package check
																		// is removed and reported as a failed download, so
																		// it never reaches the installer.
																		if (!isSignedLikeInstalledPackage(filePath)) {
																			new File(filePath).delete();
																			Toast.makeText(getActivity(), "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
																			return;
																		}
																		// Hand the downloaded APK to the package installer
																		Intent intent = new Intent(Intent.ACTION_VIEW);
																		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
																		startActivity(intent);
																	}
																	@Override
																	public void onLoading(long count,long current) {
																		Log.i("test", ""+current);
																		// Example: current 512 of count 2048 gives 0.25 *
																		// 100 = 25 percent.
																		int progress = (int)(((float)current/count)*100);
																		m_pDialog.setProgress(progress);
																	}																					
																	@Override
																	public void onFailure(String message) {
																		Log.i("test", "message="+message);
																		Toast.makeText(getActivity(), "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
																		if (m_pDialog.isShowing()) {
					       			        	                		m_pDialog.dismiss();
					       			        	                  }
																	}
																}).downLoadAPK(downloadUrl, filePath);
															} catch (JSONException e) {
																Toast.makeText(getActivity(), "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
															}
									               		}
									           }).show();
									}
								}
							} catch (JSONException e) {
								// Malformed JSON, or a missing reCode or reObj, lands here and is
								// shown as already up to date.
								Toast.makeText(getActivity(), "已是最新版本", Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void onFailure(String message) {
							dismissProgressDialog();
							Toast.makeText(getActivity(), "下载失败，请检查网络后重试", Toast.LENGTH_LONG).show();
						}
					}).getVersionInfo(myApp.getUsername(),ISCMCC(getActivity(), myApp.getMobtype()));
				}
			});
			
			aboutLayout = (RelativeLayout) view.findViewById(R.id.aboutLayout);
			aboutLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			        builder.setTitle("关于我们")
			               .setIcon(android.R.drawable.ic_dialog_info)
			               .setMessage("幼儿校讯通"+"  版本:"+BaseActivity.getVersionName(getActivity())+"\n示例科技集团")
			               .setPositiveButton("确定", null)
			                 .setNegativeButton("取消", null).show();
				}
			});			
		    // The row shows the same version name that the about dialog shows.
		    versionTXT = (TextView)view.findViewById(R.id.versionTXT);
		    versionTXT.setText(BaseActivity.getVersionName(getActivity()));
		    
		    ideaLayout = (RelativeLayout) view.findViewById(R.id.ideaLayout);
		    ideaLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), NewIdeaActivity.class);
					startActivity(i);
				}
			});
		} catch (Exception e) {
		}		
		
		return view;
	}
	
	/**
	 * Accepts the APK only if it parses, carries at least one signature, declares this app's
	 * package name and is signed exactly as the installed package. Any failed step gives false.
	 */
	private boolean isSignedLikeInstalledPackage(String apkPath) {
		try {
			PackageManager pm = getActivity().getPackageManager();
			String packageName = getActivity().getPackageName();
			// Returns null when the file cannot be parsed as an archive, for example after a
			// partial or cancelled download.
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !packageName.equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the count and order of signatures must
			// match the installed ones too.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Returns the absolute path of the eschool folder on external storage, creating it (and its
	 * parents) when it is missing. The update flow then builds the APK path inside it.
	 */
	public String getUploadMediaPath() {
        File f = new File(Environment.getExternalStorageDirectory() + "/eschool/");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }
}
