/*
 * Settings screen for the signed-in user. Most rows open another activity. Profile fields, the
 * avatar and the new-message dot come from the shared app object and are refreshed on each resume.
 * On create, a silent version check writes its result into a label. A manual check from the
 * version row can download a new APK with a cancellable progress dialog. The download is handed to
 * the package installer only if its package name and signatures match the installed app.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailSettingActivity extends BaseActivity {
	private ImageLoader imageLoader;
	private RelativeLayout back_layout;
	private RelativeLayout aboutMeRelative;
	private RelativeLayout myCollectionRelative;
	private RelativeLayout myPhotoRelative;
	private RelativeLayout alterUserRelative;
	// 返回
	private TextView backTxt;
	// 修改密码
	private RelativeLayout alterPasswordRelative;
	private ImageView userFaceImage;
	private TextView userNameTxt;
	private TextView userSchoolTxt;
	private TextView userClassTxt;

	// 版本更新界面
	private TextView versionTxt;
	private TextView hasNewVersionTxt;
	private RelativeLayout versionUpdateRelative;
	// 关于我们
	private RelativeLayout aboutUsRelative;
	// 注销
	private RelativeLayout exitLoginRelative;
	private SharedPreferences sp;
	// 进度条
	private ProgressDialog m_pDialog;
	/**
	 * Destination of the downloaded APK. It is set before the download starts and read by the
	 * download callbacks.
	 */
	private String filePath;
	/**
	 * Handle of the running APK download, kept so the progress dialog's cancel button can stop it;
	 * null until the first download starts.
	 */
	private HttpHandler<File> httpHandler;
	
	private RelativeLayout wenti_fankui;
	private RelativeLayout my_trends;
	// 二维码扫描
	private RelativeLayout  scanTowDimensionRelative;
	// 新消息提醒
	private ImageView ivRemind;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_setting);
		// The order matters: bindListeners and ensureUi both use the views that findViews looks
		// up.
		findViews();
		bindListeners();
		ensureUi();
		
	}

	private void findViews() {
		imageLoader = ImageLoader.getInstance();
		back_layout = (RelativeLayout) findViewById(R.id.back_layout);
		ivRemind = (ImageView)findViewById(R.id.ivRemind);
		backTxt = (TextView) findViewById(R.id.back_txt);
		aboutMeRelative = (RelativeLayout) findViewById(R.id.about_me_relative);
		alterUserRelative = (RelativeLayout) findViewById(R.id.alter_user);
		alterPasswordRelative = (RelativeLayout) findViewById(R.id.alter_password);
		myPhotoRelative = (RelativeLayout) findViewById(R.id.my_photo);
		userFaceImage = (ImageView) findViewById(R.id.user_face_image);
		userNameTxt = (TextView) findViewById(R.id.user_name_txt);
		userSchoolTxt = (TextView) findViewById(R.id.user_school_txt);
		userClassTxt = (TextView) findViewById(R.id.user_class_txt);
		versionTxt = (TextView) findViewById(R.id.version_txt);
		hasNewVersionTxt = (TextView) findViewById(R.id.has_new_version_txt);
		aboutUsRelative = (RelativeLayout) findViewById(R.id.about_us_relative);
		versionUpdateRelative = (RelativeLayout) findViewById(R.id.version_update_relative);
		exitLoginRelative = (RelativeLayout) findViewById(R.id.exit_login_relative);
		myCollectionRelative = (RelativeLayout) findViewById(R.id.my_collection);
		my_trends = (RelativeLayout) findViewById(R.id.my_trends);
		wenti_fankui = (RelativeLayout) findViewById(R.id.question_feedback);
		scanTowDimensionRelative = (RelativeLayout) findViewById(R.id.scan_two_dimension);
	}

	private void bindListeners() {
		 //关于我
		aboutMeRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(DetailSettingActivity.this,AboutMeActivity.class));
			}
		});
		//修改个人信息
		alterUserRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent();
				intent.setClass(DetailSettingActivity.this, AlterUserActivity.class);
				startActivity(intent);
			}
		});
		//修改密码
		alterPasswordRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(DetailSettingActivity.this,AlterPasswordActivity.class));
			}
		});
		//我的照片
		myPhotoRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(DetailSettingActivity.this,MyPhotoActivity.class));
			}
		});
		//返回键
		backTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// The back layout returns result code 3 to the caller, while backTxt above finishes
		// without setting a result.
		back_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(3);
				finish();
			}
		});
		//我的收藏
		myCollectionRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				startActivity(new Intent(DetailSettingActivity.this,MyCollection1Activity.class));
			}
		});
		
		/**
		 * 关于我们
		 */
		aboutUsRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(DetailSettingActivity.this).inflate(R.layout.about_me, null);
				// The dialog is shown first and its window content is then replaced with the
				// inflated layout. Because setCancelable(false) is set, only the cancel image
				// closes it.
				final AlertDialog dialog = new AlertDialog.Builder(DetailSettingActivity.this).setCancelable(false).show();
				dialog.getWindow().setContentView(view);
				dialog.getWindow().setGravity(Gravity.CENTER);
				TextView text = (TextView) view.findViewById(R.id.name);
				text.setText("智慧教育家长 Android");
				TextView text_version = (TextView) view.findViewById(R.id.version);
				text_version.setText("版本：" + getVersionName(DetailSettingActivity.this));
				ImageView cancle = (ImageView) view.findViewById(R.id.cancle);
				cancle.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		//版本更新
		versionUpdateRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				checkUpadte(true);
				
			}
		});
		//注销
		exitLoginRelative.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				new AlertDialog.Builder(DetailSettingActivity.this).setTitle("注销").setMessage("是否注销？")
								.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												sp = getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
												
												// Confirming opens the login screen and finishes
												// this one; choosing cancel only closes the dialog.
												Intent i = new Intent();
												i.setClass(DetailSettingActivity.this, LoginActivity.class);
												startActivity(i);
												finish();
											}
										}).setNegativeButton("取消", null).show();
			}
		});
		//我的动态
		my_trends.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DetailSettingActivity.this,WoDeDongTaiActivity.class));
			}
		});
		//问题反馈
		wenti_fankui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DetailSettingActivity.this,NewIdeaActivity.class));
			}
		});
		//扫描二维码
		scanTowDimensionRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DetailSettingActivity.this,ScanTwoDimensionActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		//用户头像
		ImageLoaderOption.imageLoader.displayImage(myApp.getUserImagePath(),
				userFaceImage, ImageLoaderOption.option); 
		// 设置用户名
		userNameTxt.setText(myApp.getStuName());
		// 学校名称
		userSchoolTxt.setText(myApp.getSchName());
		// 班级名称
		userClassTxt.setText(myApp.getClassName()); 
		// Runs on every resume, so the new-message dot is checked again each time the user comes
		// back to this screen.
		remindMessage();
		super.onResume();
	};
	
	/**
	 * Sets up the reusable download progress dialog, fills the profile views and starts the silent
	 * version check. The profile text is set again in onResume, which runs after onCreate, so on
	 * the first show it is written twice.
	 */
	private void ensureUi() {
		sp = getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
		m_pDialog = new ProgressDialog(this);
		// 设置进度条风格，风格为条形
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置ProgressDialog 标题
		m_pDialog.setTitle("下载进度");
		// 设置ProgressDialog 当前进度
		m_pDialog.setProgress(0);
		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setIndeterminate(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(false);

		// The button only cancels the handler; hiding the dialog is left to the dialog button
		// itself and to the download callbacks.
		m_pDialog.setButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (httpHandler != null) {
					httpHandler.cancel(true);	
				}
			}
		});
		
		// 用户头像路径
		if (myApp.getUserImagePath().trim().length() == 0) {
			String imageUri = "drawable://2130838394";
			imageLoader.displayImage(imageUri,
					userFaceImage, ImageLoaderOption.getOption());

		} else {
			imageLoader.displayImage(myApp.getUserImagePath(),
					userFaceImage, ImageLoaderOption.getOption());
		} 

		// 设置用户名
		userNameTxt.setText(myApp.getStuName());
		// 学校名称
		userSchoolTxt.setText(myApp.getSchName());
		// 班级名称
		userClassTxt.setText(myApp.getClassName());
		//版本号
		versionTxt.setText("V"+getVersionName(this));
		// Passing false sends the result to hasNewVersionTxt instead of showing a toast or dialog.
		checkUpadte(false);
	}
	
	/**
	 * true 状态是手动触发的操作
	 * @param isUpdate
	 */
	public void checkUpadte(final boolean isUpdate)
	{
		// A failed network call does nothing. A parse error, including a missing reCode, shows the
		// already-latest toast. A reCode other than 0 is ignored.
		new Api(this, new CallBack() {
			
			@Override
			public void onSuccess(String json) {
				Log.i("test", json);
				dismissProgressDialog();
				try {
					final JSONObject json1 = new JSONObject(json);
					int reCode = json1.getInt("reCode");

					if (reCode == 0) {
						// If the first reObj entry has no varsionnum, -1 stays, and any installed
						// version code of 0 or more counts as up to date. For example, installed
						// 12 against server 13 offers an update; 13 against 13 does not.
						int varsionnum = -1;
						if (json1.getJSONArray("reObj").getJSONObject(0).has("varsionnum")) {
							varsionnum = json1.getJSONArray("reObj").getJSONObject(0).getInt("varsionnum");
						}

						if (getVersionCode(DetailSettingActivity.this) >= varsionnum) {
							//没有更新
							if(!isUpdate){
								hasNewVersionTxt.setText("已是最新版本");
								
							}else{
								Toast.makeText(DetailSettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
								
							}
						} else {
							//有更新
							if (!isUpdate)
							{
								hasNewVersionTxt.setText("有新版本");
							}
							else
							{
								new AlertDialog.Builder(DetailSettingActivity.this).setTitle("软件更新")
								.setMessage("检测到新版本，点击下载")// 设置内容
								.setPositiveButton("下载新版本", new DialogInterface.OnClickListener() {
									// 设置确定按钮
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
											final String downloadUrl = json1.getJSONArray("reObj")
													.getJSONObject(0).getString("url");  
											Log.i("test", downloadUrl);
											File file = new File(getUploadMediaPath());
											if (!file.exists()) {
												file.mkdirs();
											}
											// The APK is always written to the same name, so each
											// new download overwrites the last one.
											filePath = file.getAbsolutePath() + "/eschool.apk";

											Log.i("test", filePath);
			
											m_pDialog.show();
											// downLoadAPK returns the handler that is stored for
											// the cancel button; progress arrives through
											// onLoading.
											httpHandler = new Api(DetailSettingActivity.this, new FileCallBack() {

												@Override
												public void onSuccess(String json) {
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
													}
													Log.i("test", "response="+json);
													// A file whose package name or signatures differ
													// from this app is deleted and reported as a failed
													// download, so the installer never sees it.
													if (!matchesInstalledSignature(filePath)) {
														new File(filePath).delete();
														Toast.makeText(DetailSettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
														return;
													}
													Intent intent = new Intent(Intent.ACTION_VIEW);
													intent.setDataAndType(
															Uri.fromFile(new File(filePath)),
															"application/vnd.android.package-archive");
													startActivity(intent);
												}
												
												@Override
												public void onLoading(long total, long current) {
													Log.i("test",  ""+current);
													// Progress is a percentage computed in float:
													// 2,500,000 of 10,000,000 bytes gives 0.25 × 100 =
													// 25. A total of 0 makes the division give NaN or
													// infinity, which the int cast turns into 0 or
													// Integer.MAX_VALUE.
													int progress = (int) (((float)current / (float)total) * 100);
													m_pDialog.setProgress(progress);
												}
												
												@Override
												public void onFailure(String json) {
													Log.i("test", "message="+json);
													Toast.makeText(DetailSettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
													if (m_pDialog.isShowing()) {
														m_pDialog.dismiss();
													}
												}
											}).downLoadAPK(downloadUrl,filePath);
										} catch (JSONException e1) {
											Toast.makeText(DetailSettingActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
										}
									}
								}).show();
							}
						}
					}
				} catch (JSONException e) {
					Toast.makeText(DetailSettingActivity.this, "已是最新版本", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(String json) {
			}
		}).getVersionInfo(myApp.getUsername(),ISCMCC(this, myApp.getMobtype()));
	}
	
	/**
	 * Returns true only when the archive can be parsed, has at least one signature, carries this
	 * app's package name, and its signature array equals the installed one element by element.
	 * Arrays.equals compares in order, so the same signatures in a different order do not match.
	 * If the package lookup fails, the result is false.
	 */
	private boolean matchesInstalledSignature(String apkPath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Builds the eschool folder under external storage, creates it if missing and returns its
	 * absolute path; checkUpadte builds the APK path from it.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory() + "/eschool/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	/**
	 * Shows the reminder dot when the reply has retCode 0 and hides it for any other code. A parse
	 * error leaves the dot as it is and only dismisses the progress dialog. A network failure is
	 * only logged.
	 */
	private void remindMessage() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String json) {
				Log.i("8888888888888888", json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode")==0) {
						//有新消息
						ivRemind.setVisibility(View.VISIBLE);
					}else {
						ivRemind.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onFailure(String json) {
				Log.i("8888888888888888", json);
			} 
		}).remindMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
	}
}
