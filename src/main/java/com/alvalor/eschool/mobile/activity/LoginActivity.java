/*
 * Runs the login screen: it checks the typed account and password, sends them to the login API and
 * retries once if the request fails. On success it stores the session in SharedPreferences, in the
 * application object and in a serialized account list in "account.obj". It then asks the update
 * API whether to show an update dialog or to load the message list, and either path leads to
 * MainActivity. Two preference files are shared across the flow: "XXT_LOGININFO" in sp holds the
 * remembered credentials and "XXT_RESPONSE" in sp2 holds the last login response and login type.
 * The saved-account dropdown reads and writes the in-memory mList.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.ApplicationManager;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.client.SMSReceiver;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.DropSpinnerAdapter;
import com.alvalor.eschool.mobile.adapter_add.XiaoXiListAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.DES;
import com.alvalor.utils.JSONUtils;
import com.alvalor.utils.MyPopwidow;
import com.alvalor.utils.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity listens for its own events in the saved-account dropdown: clicks on the dropdown's
 * list items, dismissal of the popup, and clicks on the spinner layout.
 */
public class LoginActivity extends BaseActivity  implements AdapterView.OnItemClickListener,
PopupWindow.OnDismissListener, View.OnClickListener{
	private Button loginButton;
	private EditText userNameEdit;
	private EditText passwordEdit;
	
	private String userName = "";
	private String password = "";
	private String stuName = "";
	private String schName = "";
	private String className = "";
	private String sex = "";
	private String areaId = "";
	private String imagePath;//用户头像路径
	private Student s;
	
	private CheckBox rememberPWBox; //记住密码的CheckBox
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private SharedPreferences sp;
	private SharedPreferences sp2;
	private Timer timer;
	/**
	 * Seconds left on the countdown. MyTimerTask reads this value on the timer thread, and handler
	 * case 1 decrements it on the main thread.
	 */
	private int reGet;//重新获取密码的剩余时间
	private TextView getPwdTV;
	private MyTimerTask task;
	private long loginTimes;
	
	private LinearLayout blackLayout_above;
	private LinearLayout blackLayout_bottom;
	private CheckBox iknow;
	private ImageView iknowImage;
	private LinearLayout iknowLayout;
	
	private int pagesize = 10;
	private int pageno = 1;
	private ArrayList<XiaoxiInfo> xiaoxiInfos;
	private ArrayList<XiaoxiInfo> xiaoxiInfosnew;
	private XiaoXiListAdapter xiaoXiListAdapter;
	private ProgressDialog m_pDialog;
	private HttpHandler<File> httpHandler;
	private String filePath;
	
	/**
	 * Each entry is the username and the password joined by one space, for example "12345678901
	 * pw1". It is filled from "account.obj" in init and written back there after each successful
	 * login.
	 */
	private ArrayList<String> mList = new ArrayList<String>();
	private DropSpinnerAdapter mAdapter;
	/**
	 * True while the dropdown popup is open. onDismiss resets it, so closing the popup by an
	 * outside touch also keeps the toggle in onClick correct.
	 */
	private boolean mShowing;
	/**
	 * Makes sure initPopup runs at most once. The popup keeps the adapter it was built with at
	 * that time.
	 */
	private boolean mInitPopup;
	private ListView mListView;
	private MyPopwidow mPopup; 
	private SMSReceiver smsReceiver;
	private boolean ischecked = true;
	/**
	 * "1" means login by phone number and "0" means login by student number. The radio listeners
	 * change it, and a successful login saves it to sp2 as "login_type".
	 */
	private String loginType = "1";
	
	private ImageView radioImage1;
	private ImageView radioImage2;
	private RelativeLayout radioLayout1; 
	private RelativeLayout radioLayout2;
	private LinearLayout spinner_phoneNum_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView( R.layout.activity_login);
		
		// In the code shown, the "params" file only receives the "ischecked" flag, which is
		// written when the login button is pressed.
		sharedPreferences = getSharedPreferences("params", MODE_PRIVATE);
		editor = sharedPreferences.edit();
		
		
		// Passing true makes the timer thread a daemon, so it does not keep the process alive.
		timer = new Timer(true);
		
		sp = getSharedPreferences("XXT_LOGININFO", MODE_PRIVATE);
		sp2 = getSharedPreferences("XXT_RESPONSE", MODE_PRIVATE);
		// This must come after sp2 is assigned, because it reads the last saved "login_type" to
		// preselect a radio button.
		initLoginTypeRadios();
		rememberPWBox = (CheckBox)findViewById(R.id.remember_pw);//记住密码checkbox
		userNameEdit = (EditText)findViewById(R.id.userNameEdit);
		passwordEdit = (EditText)findViewById(R.id.passwordEdit);
		
		spinner_phoneNum_layout=(LinearLayout) findViewById(R.id.spinner_phoneNum_layout);
		spinner_phoneNum_layout.setOnClickListener(this);
		// init fills the two edit fields from the last saved account, so it must run after they
		// are looked up. The username line below then replaces init's username with the value in
		// sp.
		init();
		xiaoxiInfos = new ArrayList<>();
		xiaoxiInfosnew = new ArrayList<>();
		// The TextWatcher is attached further down, so these setText calls do not trigger the
		// password auto-fill.
		userNameEdit.setText(sp.getString("username", ""));
		// If "remember_pwd" has never been saved, the box starts checked.
		rememberPWBox.setChecked(sp.getBoolean("remember_pwd", true));
		rememberPWBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				ischecked = isChecked;
				if (isChecked) {
					sp.edit().putBoolean("remember_pwd", true).commit();
				} else {
					sp.edit().putBoolean("remember_pwd", false).commit();
				}
			}
		});
		// When remembering is on, the saved DES-encoded password is decoded with the fixed key and
		// filled in. This replaces any password that init set. Otherwise the field is cleared.
		if (rememberPWBox.isChecked()) {
			String pwd = sp.getString("userpwd", "");
			String decodePwd = DES.decodeValue("12345678", pwd);
			passwordEdit.setText(decodePwd);
		} else {
			passwordEdit.setText("");
		}

		
		blackLayout_above = (LinearLayout) findViewById(R.id.blackLayout_above);
		blackLayout_bottom = (LinearLayout) findViewById(R.id.blackLayout_bottom);
		iknowImage = (ImageView)findViewById(R.id.iknowImage);
		iknowLayout = (LinearLayout)findViewById(R.id.iknowLayout);
		loginButton = (Button)findViewById(R.id.loginButton);
		loginButton.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick( View v) {

				editor.putBoolean("ischecked", ischecked);
				editor.commit();
				Log.i("rrrr", ischecked + "");
				Log.i("login_type", loginType);
				// Phone login needs the trimmed text to be exactly 11 characters. For example, "
				// " passes the empty check but fails the length check, because its trimmed length
				// is 0. Student-number login only rejects empty fields.
				if ("1".equals(loginType)) {
					if ( userNameEdit.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this, "请输入手机号码!", Toast.LENGTH_SHORT).show();
						return;
					}
					if (userNameEdit.getText().toString().trim().length() != 11) {
						Toast.makeText(LoginActivity.this,"请输入11位正确的手机号码!", Toast.LENGTH_SHORT).show();
						return;
					}
					if ( passwordEdit.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
						return;
					}
				} else{
					if ( userNameEdit.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this, "请输入手机号码!", Toast.LENGTH_SHORT).show();
						return;
					}
					if ( passwordEdit.getText().toString().equals("")) {
						Toast.makeText(LoginActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// The first attempt starts with flag false and retryCount 0. The failure path in
				// dealLogin uses these values to decide whether to retry.
				dealLogin(userNameEdit.getText().toString(),
						 passwordEdit.getText().toString(), 
						loginType, 
						false, 
						0);
			}
		});
		
		userNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("mmm", sp.getString("username", ""));
				userName = userNameEdit.getText().toString();
				// If the typed name matches the saved username, the decoded saved password is
				// restored and remembering is checked. Any other name clears the password.
				// onItemClick also fires this watcher when it sets the username.
				if (userName.equals(sp.getString("username", ""))) {
					passwordEdit.setText(DES.decodeValue("12345678", sp.getString("userpwd", "")));
					rememberPWBox.setChecked(true);
				}else {
					passwordEdit.setText("");
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
			 

			}


		});
		
		getPwdTV = (TextView)findViewById(R.id.getPwdTV);
		getPwdTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, GetPwdActivity.class));
			}
		});
		
		// The download dialog is built once and cannot be dismissed by back or an outside touch.
		// The cancel button only aborts the request if a download has set httpHandler.
		m_pDialog = new ProgressDialog(this);
        m_pDialog.setProgressStyle(  ProgressDialog.STYLE_HORIZONTAL );
        m_pDialog.setTitle("下载进度");
        m_pDialog.setProgress(  0 );
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(false);
        m_pDialog.setButton("取消",new DialogInterface.OnClickListener(){
         	@Override
         	public void onClick(DialogInterface dialog, int which) {
         		if(httpHandler!=null){
         			httpHandler.cancel(true);
         		}
         	}
         	
         });
		
		
		
		
	}
	
	/**
	 * 登录处理，失败时自动重试一次
	 * 
	 */
	private void dealLogin(final String account,final String pwd,final String loginType,final boolean flag,final int retryCount){
		// Without a network, the dialog is dismissed directly and no request is made, so there is
		// no retry either.
		showProgressDialog();
		if(!isOpenNetwork()){
			dialog.dismiss();
			Toast.makeText(LoginActivity.this, "网络不给力，请检查网络", Toast.LENGTH_SHORT).show();
		}else{

		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.i("test", "login_response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					int retCode = json.getInt("retCode");
					// Login counts as successful only for retCode 0 or 2 with a non-empty retObj.
					// A retCode of 0 with an empty array falls through to the final else branch
					// and shows retMsg.
					if ((retCode == 0 || retCode == 2) && json.getJSONArray("retObj").length() > 0) {
						sutdentsList = getStudentsList(json.getJSONArray("retObj"));
						for (int i = 0; i < sutdentsList.size(); i++) {
							System.out.println("==" + sutdentsList.get(i).getImagePath());
						}
						
						// The trimmed username is used as a key that is set to "1" the first time
						// it logs in. This makes "isUserName" false on an account's first login
						// and true on every later one.
						String num = sp.getString(userNameEdit.getText().toString().trim(), "");
						if ("".equals(num)) {
							sp.edit().putString(userNameEdit.getText().toString().trim(), "1").commit();
							sp.edit().putBoolean("isUserName", false).commit();
						}else {
							sp.edit().putBoolean("isUserName", true).commit();
						}
						// The login time, the raw response and the login type are saved to sp2.
						// initLoginTypeRadios reads the type back on the next start.
						loginTimes = System.currentTimeMillis();
						Log.e("loginTimes", loginTimes+"");
						sp2.edit().putLong("loginTimes", loginTimes).commit();
						sp2.edit().putString("response", response).commit();
						sp2.edit().putString("login_type", loginType).commit();
						Student s = sutdentsList.get( 0);
						userName = userNameEdit.getText().toString();
						password = s.getFpasswd();
						System.out.println("---------"+userName);
						// When remembering is checked, the typed password is saved encoded. When
						// it is unchecked, only the username is kept and any stored password is
						// removed. The field password holds the server's fpasswd instead of the
						// typed value.
						if (rememberPWBox.isChecked()) {
							setAccountInSharedPreference(userName, passwordEdit.getText().toString().trim());
						} else {
							sp.edit().putString("username", userName).remove("userpwd").commit();
						}
						// 获取照片
						getUserImage1(s.getStudentid());
						
						//保存数据
						saveInfo(s.getStudentid(), s.getFpasswd(), s.getStuname(), s.getStudentid(), s.getSchname(),s.getClassname(), s.getSex(), s.getAreaid(),s.getMobstatus(), s.getApplytime(), s.getSchid(), s.getClassid(),s.getStuPassword(),sutdentsList.get( 0).getImagePath(),s.getMobtype(),s.getMobile(),passwordEdit.getText().toString().trim());
						
						// This local variable hides the account parameter of dealLogin. It builds
						// the space-joined entry format that init and onItemClick split again.
						String account = userNameEdit.getText().toString()+" "+passwordEdit.getText().toString();
						String password = passwordEdit.getText().toString();
						Log.i("11111111111111",mList.size()+"");
						// An identical username-and-password pair is not added twice. A changed
						// password for the same username adds a new entry.
						if (!mList.contains(account)) {
							mList.add(account);
						}
						ObjectOutputStream out = null;
						try {

						    // The whole list is rewritten on each success. If writing fails, the
						    // stack trace is printed and login continues.
						    out = new ObjectOutputStream(openFileOutput("account.obj", MODE_PRIVATE));
						    out.writeObject(mList);

						} catch (FileNotFoundException e) {
						    e.printStackTrace();
						} catch (IOException e) {
						    e.printStackTrace();
						} finally {
						    try {
						        if (out != null) {
						            out.close();
						        }
						    } catch (IOException e) {
						        e.printStackTrace();
						    }
						}
						
						// After the data is saved, navigation continues through the update check,
						// which decides between the update dialog, the message list and
						// MainActivity.
						getUpdate(userNameEdit.getText().toString(), passwordEdit.getText().toString());
					} else if(retCode==2005){
						Toast.makeText(LoginActivity.this, json.getString("retMsg"), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}else if(retCode==2006){
						Toast.makeText(LoginActivity.this, json.getString("retMsg"), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}else if(retCode==2004){
						Toast.makeText(LoginActivity.this, json.getString("retMsg"), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					} else {
						Toast.makeText(LoginActivity.this, json.getString("retMsg"), Toast.LENGTH_LONG).show();
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					Toast.makeText(LoginActivity.this, "数据解析异常，请稍候重试！", Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				}
				// This runs after every branch, including the success path, so the dialog is
				// closed before getUpdate's responses arrive.
				dismissProgressDialog();

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				// Only the first failure retries, with flag flipped and retryCount set to 1. For
				// example, a failure with (false, 0) leads to a call with (true, 1), and a second
				// failure shows a toast instead.
				if(retryCount==0){
					dealLogin(account,pwd, loginType, !flag, 1);
				}else{
					Toast.makeText(LoginActivity.this, "登录失败，请稍候重试！", Toast.LENGTH_LONG).show();
				}
			}
		}).mobile_login_new(account,pwd,loginType,flag);
		}
		
	}
	
	
	/**
	 * 是否安装了指定包名
	 * @param pkgName
	 * @return
	 */
	private boolean isPkgInstalled(String pkgName) {
		// getPackageInfo throws NameNotFoundException when the package is absent. The catch turns
		// that into null, so the method returns false.
		PackageInfo packageInfo = null;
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
	 * 初始化单选按钮数据
	 */
	private void initLoginTypeRadios() {
		
		// Any stored value other than "0", including the default "1", selects the phone-number
		// radio. The edit hint is not changed here.
		loginType = sp2.getString("login_type", "1");  // 默认为"1"
		radioImage1 = (ImageView) findViewById(R.id.radio_image1);
		radioImage2 = (ImageView) findViewById(R.id.radio_image2);
		radioLayout1 = (RelativeLayout) findViewById(R.id.radio_layout1);
		radioLayout2 = (RelativeLayout) findViewById(R.id.radio_layout2);
		if("0".equals(loginType)) {
			radioImage1.setBackgroundResource(R.drawable.login_radio_unchecked);
			radioImage2.setBackgroundResource(R.drawable.login_radio_checked);
		} else {
			radioImage1.setBackgroundResource(R.drawable.login_radio_checked);
			radioImage2.setBackgroundResource(R.drawable.login_radio_unchecked);
		}
		// Each radio layout sets loginType and the hint together and swaps both images. The login
		// button's validation later reads loginType.
		radioLayout1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginType = "1";
				userNameEdit.setHint("手机号码");
				radioImage1.setBackgroundResource(R.drawable.login_radio_checked);
				radioImage2.setBackgroundResource(R.drawable.login_radio_unchecked);
			}
		});
		
		radioLayout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loginType = "0";
				userNameEdit.setHint("学生编号");
				radioImage1.setBackgroundResource(R.drawable.login_radio_unchecked);
				radioImage2.setBackgroundResource(R.drawable.login_radio_checked);
			}
		});
	}
	
	//版本更新
	
	private void getUpdate(String username,String userpwd){
		// Only retCode 0 looks at retObj[0]: a "ret" of "0" loads the message list and any other
		// value opens the update dialog. A non-zero retCode, a JSON error or a request failure
		// goes straight to MainActivity.
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.i("test", "response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					// If the response has no retCode, no branch runs and nothing navigates away
					// from this screen.
					if(json.has("retCode")){
					int reCode = json.getInt("retCode");
					if (reCode == 0) {
						JSONObject obj = json.getJSONArray("retObj").optJSONObject(0);
						if (obj.optString("ret").equals("0")) {
							getXiaoXiList();
						}else {	
							
							showdialog(obj.optString("ret1"), obj.optString("ret2"),obj.optString("ret3"));
							
						}
					}else {
						startActivity(new Intent(LoginActivity.this,MainActivity.class));
					}
				}
				} catch (JSONException e) {
					startActivity(new Intent(LoginActivity.this,MainActivity.class));
				} 

			}
			@Override
			public void onFailure(String message) {
				Toast.makeText(LoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(LoginActivity.this,MainActivity.class));

			}
		}).mobile_update(username,userpwd);
	}
	
	private Dialog tishi;
	private ImageView img_close;
	private ImageView img_update;
	private ImageView img_updateno;
	private View view1;// 强制更新线
	/**
	 * Shows the update prompt. A ret1 of "0" hides the close icon and a ret3 of "0" hides the "not
	 * now" button and its divider, which forces the update. ret2 is the APK download URL used when
	 * the external app is absent.
	 */
	private void showdialog(String ret1 ,final String ret2,String ret3) {
		// The dialog and its views are created only on the first call and reused later. Only
		// visibility and listeners are set again on each call.
		if (tishi == null) {

			tishi = new Dialog(this, R.style.dialog);
			tishi.setContentView( R.layout.dialog_update);
			tishi.setCancelable(false);
			tishi.setCanceledOnTouchOutside(false);
			img_close = (ImageView) tishi.findViewById(R.id.img_close);
			img_update = (ImageView) tishi.findViewById(R.id.img_update);
			img_updateno = (ImageView) tishi.findViewById(R.id.img_updateno);
			view1 = (View) tishi.findViewById(R.id.view1);
			
		}
		if (ret1.equals("0")) {
			img_close.setVisibility(View.INVISIBLE);
		}else {
			img_close.setVisibility(View.VISIBLE);
		}
		if (ret3.equals("0")) {
			img_updateno.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
		}else {
			img_updateno.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
		}
		tishi.show();
		// Both the close icon and "not now" dismiss the dialog and continue to MainActivity. This
		// activity is not finished.
		img_close.setOnClickListener(new View.OnClickListener() {

			@Override
			
			public void onClick(View v) {
				tishi.dismiss();
				startActivity(new Intent(LoginActivity.this,MainActivity.class));
			}
		});
		img_updateno.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tishi.dismiss();
				startActivity(new Intent(LoginActivity.this,MainActivity.class));
			}
		});
		img_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tishi.dismiss();
				
				// If the fixed external package is installed, its splash activity is launched in a
				// new task and this activity finishes. No download happens in that case.
				if(isPkgInstalled("com.linkage.mobile72.sz")){
					Intent intent = new Intent();  
					ComponentName comp = new ComponentName("com.linkage.mobile72.sz", "com.linkage.mobile72.js.activity.SplashActivity");  
					intent.setComponent(comp);  
					intent.setAction("android.intent.action.MAIN");  
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					finish();
				}else{
					// The APK is saved as eschool.apk in the private "apk" folder that
					// getUploadMediaPath creates.
					File file = new File(getUploadMediaPath());
					if (!file.exists()) {
						file.mkdirs();
					}
					filePath = file.getAbsolutePath()+"/eschool.apk";
					Log.i("test",filePath);
					m_pDialog.show();
					httpHandler = new Api(LoginActivity.this, new FileCallBack() {

						@Override
						public void onSuccess(String response) {
							if(m_pDialog.isShowing()){
								m_pDialog.dismiss();
							}
							Log.i("test", "response=" + response);
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The file is handed to the installer through a content URI built by
							// Util.contentUri. The read grant lets the installer open a file in
							// private storage.
							intent.setDataAndType(Util.contentUri(LoginActivity.this, filePath), "application/vnd.android.package-archive") ;  
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							startActivity(intent);
						}
						
						@Override
						public void onLoading(long total, long current) {
							Log.i("test", "" + current);
							// The percentage is computed in float: current 512 with total 2048
							// gives 0.25 × 100, which is 25. With a total of 0 the division gives
							// NaN or Infinity before the int cast.
							int progress = (int) ((((float) current) / total) * 100);
							m_pDialog.setProgress( progress);
						}

						@Override
						public void onFailure(String message) {
							Log.i("test", "message=" + message);
							Toast.makeText(LoginActivity.this, "下载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
							if(m_pDialog.isShowing()){
								m_pDialog.dismiss();
							}
							startActivity(new Intent(LoginActivity.this,MainActivity.class));
						}
					}).downLoadAPK(ret2, filePath);

				}
			
			}
		});
	}
	
	 /**
	  * Returns the absolute path of filesDir/apk and creates the folder if needed. The caller also
	  * checks that it exists, which is then always true.
	  */
	 public String getUploadMediaPath() {
		  File f = new File(getFilesDir(), "apk");
		  if (!f.exists()) {
		   f.mkdirs();
		  }
		  return f.getAbsolutePath();

		 } 
	
	/**
	 * Restores the most recently added account from "account.obj" into the edit fields. A missing
	 * file, a corrupt stream or an unknown class only prints a stack trace, and mList keeps its
	 * empty initial list.
	 */
	private void init() {
		ObjectInputStream reader = null;
		try {
			InputStream is = openFileInput("account.obj");

			try {

			    reader = new ObjectInputStream(is);

			    try {
			        // This is an unchecked cast. The file is only written by dealLogin with an
			        // ArrayList of strings.
			        mList = (ArrayList<String>) reader.readObject();
			        if (mList.size()>0) {
			        	// The last element is the account added most recently. Splitting on the
			        	// space gives the username at index 0 and the password at index 1.
			        	String[] arrStrings = mList.get(mList.size()-1).split(" ");
				        Log.i("xxx", arrStrings[0]);
				        userNameEdit.setText(arrStrings[0]);
				        passwordEdit.setText(arrStrings[1]);
					}
			    } catch (ClassNotFoundException e) {
			        e.printStackTrace();
			    }

			} catch (StreamCorruptedException e) {
			    e.printStackTrace();
			} catch (IOException e) {
			    e.printStackTrace();
			} finally {
			    try {
			        if (reader != null) {
			            reader.close();
			        }
			    } catch (IOException e) {
			        e.printStackTrace();
			    }
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取消息列表
	 */
	private void getXiaoXiList() {
		// The request uses the username stored by saveInfo, which is the student id and not the
		// typed phone number.
		showProgressDialog();
		new Api(this, new CallBack() {
			

			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
	            // Both lists are cleared before parsing, so data from an earlier call is never
	            // forwarded.
	            xiaoxiInfos.clear();
	            xiaoxiInfosnew.clear();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")) {
						int retCode = jsonObject.getInt("retCode");
						if (retCode == 0) {
							JSONArray jsonArray = jsonObject.getJSONArray("retObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								xiaoxiInfos.add(JSONUtils.fromJson(jsonArray.getString(i), XiaoxiInfo.class));
							}
							
							for (int j = 0; j < xiaoxiInfos.size(); j++) {
								// Only entries whose ishavemsg is "0" are forwarded to
								// MainActivity.
								if ("0".equals(xiaoxiInfos.get(j).getIshavemsg())) {
									xiaoxiInfosnew.add(xiaoxiInfos.get(j));
								}
							}
						}
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				// This runs even after a JSON error, so MainActivity opens with whatever was
				// filtered before the error, possibly an empty list.
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("xiaoxilist", xiaoxiInfosnew);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Intent intent = new Intent(LoginActivity.this, MainActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("xiaoxilist", xiaoxiInfosnew);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}
		}).messageList(myApp.getUsername(), myApp.getUserpwd(),myApp.getAreaId(), false);
	}
	/**
	 * 获取用户头像
	 */
	private void getUserImage1(String username){
		// This response uses the keys "reCode" and "reObj", not retCode and retObj. A parse error
		// or a failure is ignored, which leaves the image path unchanged.
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				try {
					Log.i("test========", "UserImage=" + response);
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						// A path is accepted only if the first object's userimg is non-empty. It
						// is then stored on the first student and in the application object.
						if(json.getJSONArray("reObj").getJSONObject( 0).getString("userimg")!=null&&json.getJSONArray("reObj").getJSONObject( 0).getString("userimg").length()>0){
							imagePath = json.getJSONArray("reObj").getJSONObject( 0).getString("userimg");
							Log.i("test", "imagePath="+imagePath);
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
		}).getUserShowing(username,false);
	}



	/**
	 * 解析返回结果
	 * 
	 * @param ret
	 * @return
	 */
	private int ResolveRet(String ret) {
		// Returns 0 only when retCode reads as "0", retObj exists and its first object has
		// "StuName", which is then stored in stuName. Every other case returns 1, including
		// invalid JSON.
		JSONObject retJson;
		JSONObject objJson;
		try {
			retJson = new JSONObject(ret);
		} catch (JSONException e) {
			return 1;
		}
		try {
			if (retJson != null && retJson.has("retCode")) {
				String retCode = retJson.getString("retCode");
				if (retCode.equals("0")) {
					if (retJson.has("retObj")) {
						objJson = retJson.getJSONArray("retObj").getJSONObject( 0);
						if (objJson.has("StuName")) {
							stuName = objJson.getString("StuName");
							return 0;
						} else {
							return 1;
						}
					} else {
						return 1;
					}
				} else if (retCode.equals("1")) {
					return 1;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		} catch (JSONException e) {
			return 1;
		}
	}

	/**
	 * 解析学生数组
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<Student> getStudentsList(JSONArray jsonArray)
			throws JSONException {
		// Builds one Student per array element in array order. dealLogin treats index 0 as the
		// logged-in student.
		ArrayList<Student> sutdentsList = new ArrayList<Student>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject stuJson = jsonArray.getJSONObject(i);
			Student s = getStudent(stuJson);
			sutdentsList.add(s);
		}
		return sutdentsList;
	}

	/**
	 * 解析学生对象
	 * 
	 * @param stuJson
	 * @return Student
	 * @throws JSONException
	 */
	private Student getStudent(JSONObject stuJson) throws JSONException {
		// Any key missing from the JSON leaves its field null instead of throwing. Only a key that
		// is present but fails getString can throw JSONException.
		String studentid = null;
		String stuname = null;
		String fpasswd = null;
		String areaid = null;
		String areaname = null;
		String schid = null;
		String schname = null;
		String classid = null;
		String classname = null;
		String stustatus = null;
		String sex = null;
		String mobstatus = null;
		String applytime = null;
		String stuPassword = null;
		String mobtype = null;
		String mobile = null;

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
		// spasswd is passed in two argument positions of the constructor, and areaname and
		// stustatus are also passed through.
		return new Student(studentid, stuname, fpasswd, areaid, areaname,schid, schname, classid, classname, stustatus, sex,mobstatus, applytime, stuPassword,stuPassword,mobtype,mobile);
	}

	/**
	 * 保存用户账号密码到SharedPreference中
	 * 
	 * @param username
	 * @param userpwd
	 */
	private void setAccountInSharedPreference(String username, String userpwd) {
		// The username is committed before the password is encoded. If encoding throws, the
		// username is saved anyway and the old "userpwd" is kept.
		sp.edit().putString("username", username).commit();
		try {
			String encodePwd = DES
					.encode("12345678", userpwd);
			sp.edit().putString("userpwd", encodePwd).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存登陆信息
	 */
	protected void saveInfo(String username, String userpwd, String stuName, String studentid, String schName,
			String className, String sex, String areaId, String mobstatus,String applytime, String schId, String classId, String stuPassword,String userImagePath,String mobtype,String mobile,String currentPassword) {
		// Copies the login data into the application object for other screens. The caller passes
		// the student id as username and the server fpasswd as userpwd, while currentPassword
		// holds the typed password.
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
	 * 保存用户头像路径
	 * 
	 * @param userImagePath
	 */
	protected void saveInfo1(String userImagePath) {
		// Updates only the image path and leaves the other fields set by saveInfo unchanged.
		MyApplication myApp = (MyApplication) getApplication();
		myApp.setUserImagePath(userImagePath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with no repeat tells ApplicationManager to exit. The method always returns false,
		// so the key event is still passed on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ApplicationManager.getInstance().exit();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// StatService is paired with onResume and onPause so page time is recorded for this
		// screen.
		StatService.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();

		StatService.onPause(this);

	}
	/**
	 * The popup takes the width that userNameEdit has at the first click, after layout, and wraps
	 * its content in height. The focusable flag and outside touch let a tap outside close it,
	 * which calls onDismiss.
	 */
	private void initPopup() {
		Log.i("cccccccccc", "3333");
		mAdapter = new DropSpinnerAdapter(this, mList);
		mListView = new ListView(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		int height=android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		int width = userNameEdit.getWidth();
		System.out.println(width);
		Log.i("cccccccccc", String.valueOf(width));
		Log.i("cccccccccc", String.valueOf(height));
		mPopup = new MyPopwidow(mListView, width, height, true);
		mPopup.setOutsideTouchable(true);
		mPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		mPopup.setOnDismissListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_phoneNum_layout:
			// The popup is built only once mList has at least one entry. Without accounts, mPopup
			// stays null and a click does nothing.
			if (mList != null && mList.size()>0 && !mInitPopup) {
				Log.i("cccccccccc", "000");
				mInitPopup = true;
				initPopup();
			}
			if (!mShowing) {
				Log.i("cccccccccc", "111");
				if (mPopup != null) {
					mPopup.showAsDropDown(userNameEdit, 0, 20);
					mShowing = true;
				}
			}else {
				Log.i("cccccccccc", "222");
				if (mPopup != null) {
					mPopup.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDismiss() {
		// Keeps the toggle in onClick in step with the popup, however it was closed.
		mShowing = false;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The username is set before the password because setting it fires the TextWatcher, which
		// may clear the password field. The password set afterwards is the one that stays.
		String[] arrStrings = mList.get(position).split(" ");
        Log.i("xxx", arrStrings[0]);
        userNameEdit.setText(arrStrings[0]);
        passwordEdit.setText(arrStrings[1]);
        mPopup.dismiss();
	}
	
	private static final int REQUESTCODE = 1004; 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Each run posts message 1 while reGet is positive and message 2 once it reaches 0. The
	 * handler then updates the UI on the main thread.
	 */
	class MyTimerTask extends TimerTask{
		@Override
		public void run() {
			if(reGet>0){
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}else{
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
		
	}
	
	/**
	 * The handler is created in the field initializer, so it is bound to the thread that builds
	 * the activity. That is the main thread, which lets the timer and SMS callbacks change views
	 * safely.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the remaining seconds and then decrements them. For example, reGet 3 shows
			// "3秒后重新获取密码" and leaves 2.
			case 1:
				getPwdTV.setTextSize(15);
				getPwdTV.setText(reGet+"秒后重新获取密码");
				reGet--;
				
				break;
			// Restores the label. The link is enabled again only when iknowImage is GONE, and the
			// running task is cancelled.
			case 2:
				getPwdTV.setTextSize(17);
				getPwdTV.setText("获取密码");
				if (iknowImage.getVisibility() == View.GONE) {
					getPwdTV.setEnabled(true);
				}
				task.cancel();
				break;
			// Registers an SMS receiver and unregisters any earlier one first, so only one is
			// active at a time. Each received message is sent back to this handler as message 4.
			case 3:
				if(smsReceiver != null){
					unregisterReceiver(smsReceiver);
				}
				smsReceiver = new SMSReceiver();
				smsReceiver.setOnReceivedMessageListener(new SMSReceiver.MessageListener(){
					@Override
					public void OnReceived(String message) {
						Message message_1 = new Message();
						message_1.what=4;
						message_1.obj=message;
						handler.sendMessage(message_1);
					}
				});
				IntentFilter filter = new IntentFilter();
				filter.addAction("android.provider.Telephony.SMS_RECEIVED");
				registerReceiver(smsReceiver,filter);
				break;
			// Puts the received text into the password field and unregisters the receiver, so only
			// the first message is used.
			case 4:
				passwordEdit.setText(msg.obj+"");
				unregisterReceiver(smsReceiver);
				smsReceiver = null;
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
		
	};
	
	
}
