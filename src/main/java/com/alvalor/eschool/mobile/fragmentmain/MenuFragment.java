/*
 * Builds the main menu screen and wires each tile and button to start a target activity.
 * onCreateView casts the host to MainActivity, so the fragment must run inside one. A ViewFlipper
 * banner changes page on horizontal flings: mTouchListener, registered with the host, passes
 * touches that land on the banner to a GestureDetector, and this fragment's onFling picks the
 * page. Student cards come from a pager adapter over the static BaseActivity.sutdentsList, which
 * loads avatars over the network when no path is cached. Helper methods use Api callbacks for
 * notices, trial applications and ad downloads, and store ad paths in the login SharedPreferences.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alvalor.client.Api;
import com.alvalor.client.ApplicationManager;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.BJKJ1Activity;
import com.alvalor.eschool.mobile.FMPD1Activity;
import com.alvalor.eschool.mobile.FMPDDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.YSZX1Activity;
import com.alvalor.eschool.mobile.ZXZX1Activity;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.CJCX2Activity;
import com.alvalor.eschool.mobile.activity.CZRZActivity;
import com.alvalor.eschool.mobile.activity.DetailSettingActivity;
import com.alvalor.eschool.mobile.activity.HdzqListviewActivity;
import com.alvalor.eschool.mobile.activity.JKYZActivity;
import com.alvalor.eschool.mobile.activity.JYHDNewActivity;
import com.alvalor.eschool.mobile.activity.MZSPActivity;
import com.alvalor.eschool.mobile.activity.MainActivity;
import com.alvalor.eschool.mobile.activity.MainActivity.MyTouchListener;
import com.alvalor.eschool.mobile.activity.MyActivity;
import com.alvalor.eschool.mobile.activity.PersonalCenterActivity;
import com.alvalor.eschool.mobile.activity.QJSQActivity;
import com.alvalor.eschool.mobile.activity.TBFMQTwoActivity;
import com.alvalor.eschool.mobile.activity.TeacherListActivity;
import com.alvalor.eschool.mobile.activity.ZZXXZXActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends BaseFragment implements
		OnGestureListener {
	/**
	 * Chunk size, 4 KiB, used by getNetBitmap for both buffered streams and by copy for each read.
	 */
	private static final int IO_BUFFER_SIZE = 4 * 1024;
	/**
	 * Request code sent by the avatar click. onActivityResult matches the literal 1004, so the two
	 * values must stay equal.
	 */
	private static int REQUESTCODE = 1004;
	/**
	 * Clickable tiles; each one only starts an activity.
	 */
	private RelativeLayout hdzqLayout,jtjyLayout,xyzxLayout,jsfcLayout;
	/**
	 * 主体布局与相应的Id
	 */
	private ImageButton jxhdButton, jkdaButton, jzktButton, cjcxButton,
			zxzxButton, settingButton, bjkjButton, xyzxButton,jsfcButton,zjfwButton,
			grzxButton, zzxxButton,bbzpButton, gps_imagebutton, grzx_imagebutton,mzspButton,
			czrzButton;

	/**
	 * One pattern both parses the stored apply time in isPayingUser and formats a new one in
	 * wantToPay, so stored values round-trip.
	 */
	private SimpleDateFormat formatter = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Set by the one-argument constructor; otherwise onCreateView fills it from the host's
	 * Application before fmpd reads it.
	 */
	private MyApplication myApp;

	/**
	 * Its height is the vertical offset in mTouchListener's hit test.
	 */
	private LinearLayout rLayout;
	private HorizontalScrollView hsv;
	private View view;
	private View view2;
	private View view3;

	private ImageLoader imageLoader;
	private ImageView avatarView;
	private TextView stunameText;
	private TextView schNameText;
	private TextView classNameText;
	private TextView stuidText;
	private GridView mygridView;

	private ImageView imageView;
	private ImageView imageView1;
	/**
	 * The single page that flipperaddview2 adds to the banner flipper.
	 */
	private View mainpageview;
	private ViewPager mViewPager;
	/**
	 * Receives events forwarded by mTouchListener. This fragment is its listener, so onFling runs
	 * when a fling is detected.
	 */
	private GestureDetector detector;
	private TextView noticeView;

	private String userName;
	/**
	 * Read for the username in onCreateView and written by saveADList.
	 */
	private SharedPreferences sp;// 用于存放登陆信息的临时表

	
	private ViewFlipper mainpageviewFlipper1;
	/** 广告链接集合 **/
	private ArrayList<String> downADPathList;
	/**
	 * PNG bytes of downloaded ads. Its size is written as "adListSize" each time an ad is saved.
	 */
	private ArrayList<byte[]> ADbyteList;
	private String handSetInfo;//手机标识信息
	
	/**
	 * Takes the application object directly, so onCreateView skips the lookup.
	 */
	public MenuFragment(MyApplication myApp) {
		this.myApp=myApp;
	}
	/**
	 * Leaves myApp null; onCreateView resolves it from the host activity.
	 */
	public MenuFragment() {
		
	}
	
	/**
	 * Order matters here: the flipper is looked up before flipperaddview2 adds to it, and myApp is
	 * resolved before fmpd reads the area id. Each button listener starts its activity with
	 * getActivity() as the context.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		view = inflater.inflate(R.layout.main_menu_fragment, container, false);
		imageLoader = ImageLoader.getInstance();
		// Passes this fragment as the OnGestureListener, so all gesture callbacks below come from
		// this detector.
		detector = new GestureDetector(this);
		
		rLayout = (LinearLayout) view.findViewById(R.id.flliper_lay1);

		jsfcLayout = (RelativeLayout)view.findViewById(R.id.jsfc_new);
		hdzqLayout = (RelativeLayout) view.findViewById(R.id.hdzq);
		jtjyLayout = (RelativeLayout) view.findViewById(R.id.jtjy);
		xyzxLayout = (RelativeLayout) view.findViewById(R.id.xyzx);
		xyzxLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), YSZX1Activity.class);
			    startActivity(intent);				
			}
		});
		jsfcLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), TeacherListActivity.class);
			    startActivity(intent);
				
			}
		});
		hdzqLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), HdzqListviewActivity.class);
				startActivity(intent);
			}
		});
		jtjyLayout = (RelativeLayout)view.findViewById(R.id.jtjy);
		jtjyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), FMPDDetail1Activity.class);
				startActivity(intent);
				
			}
		});

		mainpageviewFlipper1 = (ViewFlipper) view.findViewById(R.id.mainpageviewflipper1);
		
		mainpageview = LayoutInflater.from(getActivity()).inflate(
					R.layout.mainpagetoflipper, null);
		// On MOVE it asks the parent not to intercept, so horizontal drags stay on the banner
		// page. On CANCEL it releases that request. Returning true consumes the whole gesture.
		mainpageview.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("nnn", v + "");
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					Log.i("mmm", "---onTouchEvent action:ACTION_UP");
					break;
				case MotionEvent.ACTION_DOWN:
					Log.i("mmm", "---onTouchEvent action:ACTION_DOWN");
					break;
				case MotionEvent.ACTION_CANCEL:
					Log.i("mmm", "---onTouchEvent action:ACTION_CANCEL");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("mmm1", v.getParent() + "");
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}

				return true;
			}

		});
		// Both images load asynchronously through the shared image loader options; the views are
		// sized and wired before the bitmaps arrive.
		String imageUrl = "http://www.school-portal.example/images/gejhd-sj.jpg";
	    String imageUrl1 = "http://www.school-portal.example/images/wxts_2.jpg";
		imageView = new ImageView(getActivity());
		imageView1 = new ImageView(getActivity());
		imageLoader.displayImage(imageUrl, imageView, ImageLoaderOption.getOption());
		imageLoader.displayImage(imageUrl1, imageView1, ImageLoaderOption.getOption());
		// FIT_XY stretches the bitmap to the view bounds and ignores its aspect ratio.
		imageView.setScaleType(ScaleType.FIT_XY);
		imageView1.setScaleType(ScaleType.FIT_XY);
		// Same intercept handling as the banner page, applied to each image view.
		imageView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					Log.i("mmm", "---onTouchEvent action:ACTION_UP");
					break;
				case MotionEvent.ACTION_DOWN:
					Log.i("mmm", "---onTouchEvent action:ACTION_DOWN");
					break;
				case MotionEvent.ACTION_CANCEL:
					Log.i("mmm", "---onTouchEvent action:ACTION_CANCEL");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("mmm1", v.getParent() + "");
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}

				return true;
			}

		});
		
		imageView1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					Log.i("mmm", "---onTouchEvent action:ACTION_UP");
					break;
				case MotionEvent.ACTION_DOWN:
					Log.i("mmm", "---onTouchEvent action:ACTION_DOWN");
					break;
				case MotionEvent.ACTION_CANCEL:
					Log.i("mmm", "---onTouchEvent action:ACTION_CANCEL");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("mmm1", v.getParent() + "");
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				}

				return true;
			}

		});
		
		flipperaddview2();
		((MainActivity) getActivity()).registerTouchListener(mTouchListener);
		
		// Private login preferences. The username is empty if it was never stored, and that value
		// is later sent by showPayDialog.
		sp = getActivity().getSharedPreferences("XXT_LOGININFO",
				Context.MODE_PRIVATE);// 本地登陆信息
		 userName = sp.getString("username", "");

		((MainActivity) getActivity()).registerTouchListener(mTouchListener);
		
		jxhdButton = (ImageButton) view.findViewById(R.id.jxhdButton);
		jxhdButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(getActivity(), JYHDNewActivity.class);
				startActivity(i);
				
			}
		});
		jzktButton = (ImageButton) view.findViewById(R.id.jzktButton);
		jzktButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The extra "type" is passed as the string "0", not as an int.
				startActivity(new Intent(getActivity(), QJSQActivity.class).putExtra("type", "0"));
			}
		});
		cjcxButton = (ImageButton) view.findViewById(R.id.cjcxButton);
		cjcxButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CJCX2Activity.class));
			}
		});
		zxzxButton = (ImageButton) view.findViewById(R.id.zxzxButton);
		zxzxButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TBFMQTwoActivity.class));
			}
		});
		settingButton = (ImageButton) view.findViewById(R.id.settingButton);
		settingButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), DetailSettingActivity.class));
			}
		});
		jkdaButton = (ImageButton) view.findViewById(R.id.jkyzButton);
		jkdaButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), JKYZActivity.class));
			}
		});
		bjkjButton = (ImageButton) view.findViewById(R.id.bjkjButton);
		bjkjButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BJKJ1Activity.class));
			}
		});
		
		// Its background and click target are set in fmpd, not here.
		xyzxButton = (ImageButton) view.findViewById(R.id.xyzxButton);
		
		// myApp is null when the no-argument constructor was used.
		if (myApp == null) {
			myApp = (MyApplication) getActivity().getApplication();
		}
		// Any exception from fmpd is printed and ignored, so the buttons below are still wired.
		try {
			fmpd();
		} catch (Exception e) {
			e.printStackTrace();
		}
		jsfcButton = (ImageButton) view.findViewById(R.id.jsfcButton);
		jsfcButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),
						TeacherListActivity.class));
			}
		});
		// If one lookup or listener setup throws, the buttons after it stay unwired, but the view
		// is still returned.
		try {
			zjfwButton = (ImageButton) view.findViewById(R.id.zjfwButton);
			zjfwButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ZXZX1Activity.class));
				}
			});
			zzxxButton = (ImageButton) view.findViewById(R.id.zzxxButton);
			zzxxButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), ZZXXZXActivity.class));
				}
			});
			Log.i("testmain", "111111");

			grzx_imagebutton = (ImageButton) view
					.findViewById(R.id.grzx_imagebutton);
			grzx_imagebutton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),
							PersonalCenterActivity.class));
				}
			});


			mzspButton = (ImageButton) view.findViewById(R.id.mzspButton);
			mzspButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),
							MZSPActivity.class));
				}
			});
			czrzButton = (ImageButton) view.findViewById(R.id.czrzButton);
			czrzButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),
							CZRZActivity.class));
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The child fragment is added only on a fresh creation. After a restore, the child
		// fragment manager brings back the earlier instance, so adding again would give two
		// copies.
		if (savedInstanceState == null)
			getChildFragmentManager().beginTransaction()
					.add(R.id.fl_chilid, new ChildFragment()).commit();

		super.onViewCreated(view, savedInstanceState);
	}
	
	
	private void flipperaddview2() {
		mainpageviewFlipper1.addView(mainpageview);
	}
	
	
	/**
	 * Chooses the button background by comparing the area id with three literal codes, with a
	 * default for any other value. Because each literal is on the left of equals, a null area id
	 * gets the default. The click target is the same in every case.
	 */
	public void fmpd() {

		if ("110205".equals(myApp.getAreaId())) {
			Log.i("0323", myApp.getAreaId()+"areaid");
			xyzxButton
					.setBackgroundResource(R.drawable.main_bhfm_button_selector);
		} else if ("110202".equals(myApp.getAreaId())) {
			xyzxButton
					.setBackgroundResource(R.drawable.main_cafm_button_selector);
		} else if ("110203".equals(myApp.getAreaId())) {
			xyzxButton
					.setBackgroundResource(R.drawable.main_hsfm_button_selector);
		} else {
			xyzxButton
					.setBackgroundResource(R.drawable.main_xyzx_button_selector);
		}
		xyzxButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FMPD1Activity.class));
			}
		});

	}
		/**
		 * Calls getUserShowing with the student id. When reCode is 0, it reads "userimg" from the
		 * first entry of "reObj". A non-empty path is both displayed and stored on the student, so
		 * the pager adapter loads it directly next time instead of asking again. A missing key
		 * throws JSONException, which is swallowed; failures are ignored too, so the view keeps
		 * whatever it had.
		 */
		private void getUserImage(final ImageView iv, final Student student) {
		new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				try {
					Log.i("test", "UserImage=" + response);
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						if (json.getJSONArray("reObj").getJSONObject(0)
								.getString("userimg") != null
								&& json.getJSONArray("reObj")
										.getJSONObject(0).getString("userimg")
										.length() > 0) {
							String imagePath = json.getJSONArray("reObj")
									.getJSONObject(0).getString("userimg");
							Log.i("test", "imagePath=" + imagePath);
							  imageLoader.displayImage(imagePath, iv, ImageLoaderOption.getOption());
							student.setImagePath(json.getJSONArray("reObj")
									.getJSONObject(0).getString("userimg"));
						}

					}

				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
			}

		}).getUserShowing(student.getStudentid(), ISCMCC(getActivity(),myApp.getMobtype()));

	}

	/**
	 * Success here is keyed on "retCode"/"retObj", unlike "reCode"/"reObj" in getUserImage. The
	 * notice shows only when the first entry's content is non-empty. handleMessage with what 1
	 * hides it again.
	 */
	private void getNotice(String username, String studentid, String areaid) {
		new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int retCode = json.getInt("retCode");
					if (retCode == 0) {
						JSONObject jsoncontent = json.getJSONArray("retObj")
								.getJSONObject(0);
						if (jsoncontent.getString("content").length() > 0) {
							noticeView.setVisibility(View.VISIBLE);
							noticeView.setText("公告："
									+ jsoncontent.getString("content"));
							noticeView.requestFocus();
						}
					}
				} catch (JSONException e) {
				}
			}
			@Override
			public void onFailure(String message) {
			}
		}).getNotice(username, studentid, areaid, ISCMCC(getActivity(),myApp.getMobtype()));

	}
	
	/**
	 * Only request 1004 is handled. With RESULT_OK and a "result" extra of "OK", it fetches the
	 * avatar again for the student at the pager's current position and puts it into avatarView,
	 * the image the user tapped.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1004:
			String result = data.getStringExtra("result");
			if (resultCode == Activity.RESULT_OK && result.equals("OK")) {
				getUserImage(avatarView, BaseActivity.sutdentsList.get(mViewPager.getCurrentItem()));
			} 
			break;
		}

	}

	/**
	 * @param username
	 *            用户帐号
	 * @param userpwd
	 *            用户密码
	 * @param stuName
	 *            学生名字
	 * @param schName
	 *            学校名字
	 * @param className
	 *            班级名字
	 * @param sex
	 *            性别
	 * @param areaId
	 *            地区ID
	 */
	protected void saveInfo(String username, String userpwd, String stuName,
			String schName, String className, String sex, String areaId,
			String mobstatus, String applytime, String schId, String classId,
			String stuPassword, String imagePath) {
		MyApplication myApp = (MyApplication) getActivity().getApplication();
		myApp.setUsername(username);
		myApp.setUserpwd(userpwd);
		myApp.setStuName(stuName);
		myApp.setSchName(schName);
		myApp.setClassName(className);
		myApp.setSex(sex);
		myApp.setAreaId(areaId);
		myApp.setMobstatus(mobstatus);
		myApp.setApplytime(applytime);
		myApp.setSchId(schId);
		myApp.setClassId(classId);
		myApp.setStuPassword(stuPassword);
		myApp.setUserImagePath(imagePath);
	}

	/**
	 * Fragment has no key callback of its own, so this runs only when something calls it. A first
	 * (non-repeated) Back press exits through ApplicationManager. It returns false in every case,
	 * so the caller keeps its default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ApplicationManager.getInstance().exit();
		}
		return false;
	}
	
	/**
	 * A mobstatus equal to the literal status string returns true at once. Otherwise an empty
	 * apply time returns false, an unparsable one returns false, and a parsed one returns true for
	 * fewer than 7 whole days elapsed. Example: 3 days 5 hours ago gives 3, which is under 7, so
	 * the result is true.
	 */
	private boolean isPayingUser() {
		if (!myApp.getMobstatus().equals("是")) {// 不是用户判断
			if (myApp.getApplytime().equals("")) {
				return false;
			} else {
				try {
					Date payTime = formatter.parse(myApp.getApplytime());// 得到付费用户申请的时间（在application里面）
					Date nowTime = new Date(System.currentTimeMillis());
					// Integer division truncates to whole days. abs makes an apply time in the
					// future count the same as one in the past.
					long limitDay = Math.abs((nowTime.getTime() - payTime
							.getTime()) / (1000 * 60 * 60 * 24));
					if (limitDay < 7) {
						return true;
					} else {
						return false;
					}
				} catch (ParseException e) {
					return false;
				}
			}
		} else {// 是用户直接返回可以用
			return true;
		}
	}

	/**
	 * The single button sends the stored login username, plus the app's username in the student id
	 * slot and the area id, to wantToPay.
	 */
	private void showPayDialog() {
		new AlertDialog.Builder(getActivity())
				.setTitle("友情提示")
				.setMessage("您当前属于未付费用户，如需使用该功能，请点击")
				.setPositiveButton("成为付费用户",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								wantToPay(userName, myApp.getUsername(),
										myApp.getAreaId());
								}
						}).show();
	}

	/**
	 * On retCode 0 it stamps the current time, in formatter's pattern, as the apply time. That
	 * starts the 7-day window that isPayingUser measures. Any other code, a JSON error or a
	 * request failure shows the same failure toast.
	 */
	private void wantToPay(String username, String studentid, String areaid) {
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					int retCode = json.getInt("retCode");
					if (retCode == 0) {
						Date pay = new Date(System.currentTimeMillis());
						String paystr = formatter.format(pay);
						// Every student gets the stamp, so switching students keeps the trial.
						for(int i=0;i<BaseActivity.sutdentsList.size();i++){
							BaseActivity.sutdentsList.get(i).setApplytime(paystr);
						}
						myApp.setApplytime(paystr);
						new AlertDialog.Builder(getActivity())
								.setTitle("友情提示")
								.setMessage(
										"申请成功，您有一周免费试用时间。在此期间内，会有客服人员与您联系完成开通操作。")
								.setPositiveButton("确定", null).show();
					} else {
						Toast.makeText(getActivity(), "申请失败，请稍后重新尝试。",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "申请失败，请稍后重新尝试。",
							Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(String message) {
				Toast.makeText(getActivity(), "申请失败，请稍后重新尝试。",
						Toast.LENGTH_LONG).show();
			}
		}).wantToPay(username, studentid, areaid, ISCMCC(getActivity(),myApp.getMobtype()));

	}
	
	/**
	 * 以上用于判断付费客户的逻辑
	 */
	
	private MyTouchListener mTouchListener = new MyTouchListener() {
		// Passes the event to the detector only when its raw screen coordinates fall inside the
		// flipper's bounds shifted down by rLayout's height. Example: flipper top 0 and bottom 300
		// with rLayout 200 tall accepts y between 200 and 500. It always blocks parent
		// interception and returns true.
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// 处理手势事件
			if (event.getRawX() > mainpageviewFlipper1.getLeft()
					&& event.getRawX() < mainpageviewFlipper1.getRight()
					&& event.getRawY() > (mainpageviewFlipper1.getTop() + rLayout
							.getHeight())
					&& event.getRawY() < (mainpageviewFlipper1.getBottom() + rLayout
							.getHeight())) {
				try {
					if (detector != null) {
						detector.onTouchEvent(event);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mainpageviewFlipper1.getParent()
					.requestDisallowInterceptTouchEvent(true);
			Log.i("什么时候走啊？", "" + event);
			return true;
		}
	};

	/**
	 * 保存广告信息
	 * 
	 * @param adId
	 *            广告Id
	 * @param data
	 *            图片路径
	 */
	protected void saveADList(String adId, String data) {
		// 初始化系统配置文件存取器
		Editor editor = sp.edit();
		// The size includes this ad because downAD adds the bytes before calling here. The old
		// value under adId is replaced by the file path, and commit writes synchronously.
		editor.putInt("adListSize", ADbyteList.size());
		Log.i("test", "test");
		editor.remove(adId);
		editor.putString(adId, data);
		editor.commit();
	}

	/**
	 * 下载图片
	 * 
	 * @param downURL
	 * @param filePath
	 * @param adId
	 */
	protected void downAD(String downURL, final String filePath,
			final String adId) {
		// After downADImage reports success, the file is decoded and re-encoded as PNG; PNG is
		// lossless, so the quality of 100 has no effect. The bytes are added before saveADList so
		// the stored count includes them. Any exception, such as a null bitmap from a failed
		// decode, is swallowed and nothing is saved.
		new Api(getActivity(), new FileCallBack() {

			@Override
			public void onSuccess(String response) {
				try {
					Log.i("test", "downAD");
					Bitmap bm = BitmapFactory.decodeFile(filePath);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
					ADbyteList.add(baos.toByteArray());
					saveADList(adId, filePath);
				} catch (Exception e) {
				}
			}

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(String message) {
			}

		}).downADImage(downURL, filePath);
	}

	// 运行在UI线程中的，用于接收消息，更新UI
	Handler handler = new Handler() {
		// Message 1 hides the notice if it is visible; any other value is ignored.
		@Override
		public void handleMessage(Message msg) { // 在此方法中处理消息
			switch (msg.what) {
			case 1:
				if (noticeView.getVisibility() == View.VISIBLE) {
					noticeView.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	// 初始化私有TimerTask子类
	class MyTimerTask extends TimerTask {
		/**
		 * Runs on the timer's thread, so it posts message 1 to the handler instead of touching the
		 * view itself.
		 */
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	}

	// 自定义组件
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * One page for each entry in the static student list.
		 */
		@Override
		public int getCount() {
			return BaseActivity.sutdentsList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Labels are appended to their layout text, and most are trimmed first. The same fields
		 * are overwritten for each page, so they point at the last page built. A cached image path
		 * is displayed directly; otherwise getUserImage fetches it. Tapping an avatar records it
		 * in avatarView for onActivityResult.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.studentinfo, null);
			LinearLayout layout = (LinearLayout) view
					.findViewById(R.id.layout);
			container.addView(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			stunameText = (TextView) layout.findViewById(R.id.main_stunameText);
			stunameText.setText(BaseActivity.sutdentsList.get(position).getStuname());
			schNameText = (TextView) layout.findViewById(R.id.schNameText);
			schNameText.setText(schNameText.getText().toString().trim()
					+ BaseActivity.sutdentsList.get(position).getSchname());
			classNameText = (TextView) layout.findViewById(R.id.classNameText);
			classNameText.setText(classNameText.getText().toString().trim()
					+ BaseActivity.sutdentsList.get(position).getClassname());
			stuidText = (TextView) layout.findViewById(R.id.stuidText);
			stuidText.setText(stuidText.getText()
					+ BaseActivity.sutdentsList.get(position).getStudentid());
			ImageView avatar = (ImageView) layout.findViewById(R.id.avatarView);
			if (BaseActivity.sutdentsList.get(position).getImagePath() != null) {
				imageLoader.displayImage(BaseActivity.sutdentsList.get(position).getImagePath(), avatar, ImageLoaderOption.getOption());
			
			} else {
				getUserImage(avatar, BaseActivity.sutdentsList.get(position));
			}
			avatar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageView iv = (ImageView) v;
					avatarView = iv;
					startActivityForResult(
							new Intent(getActivity(), MyActivity.class),
							REQUESTCODE);
				}
			});
			hsv = (HorizontalScrollView) layout.findViewById(R.id.hScrollView);
			// Posted so it runs after layout, when the content width is known and the scroll can
			// reach the right end.
			hsv.post(new Runnable() {
				@Override
				public void run() {
					hsv.fullScroll(ScrollView.FOCUS_RIGHT);
				}
			});
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
	
	/**
	 * Performs blocking network I/O on the calling thread. It returns null on an IOException, or
	 * when the bytes don't decode as an image.
	 */
	public Bitmap getNetBitmap(String url) {
		Bitmap bitmap = null;
		try {
			final URL getUrl = new URL(url);
			final InputStream in = new BufferedInputStream(
					getUrl.openStream(), IO_BUFFER_SIZE);
			final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			final BufferedOutputStream out = new BufferedOutputStream(
					dataStream, IO_BUFFER_SIZE);
			copy(in, out);
			// Flushing pushes the last buffered bytes, up to 4096, into dataStream; without it
			// toByteArray could miss them.
			out.flush();
			final byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			return bitmap;
		} catch (final IOException e) {
			e.printStackTrace();
			return bitmap;
		}
	}

	/**
	 * Copies 4 KiB chunks until read returns -1. It closes neither stream.
	 */
	private static void copy(InputStream in, OutputStream out)
			throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * Only calls super.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Creates an "eschool" directory under the external storage root if it is missing. The mkdirs
	 * result is not checked, and the path is returned either way.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/**
	 * Only onFling acts on gestures; the other listener callbacks do nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Only horizontal travel counts, with a threshold of 100 px. Example: x from 50 to 200 gives
	 * +150, so showPrevious runs with the right-push animations. x from 300 to 150 gives -150, so
	 * showNext runs. Travel within ±100 changes nothing, and the method returns true in every
	 * case.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if ((e2.getX() - e1.getX()) > 100) {
			Animation rInAnim = AnimationUtils.loadAnimation(
					getActivity(), R.anim.push_right_in);
			Animation rOutAnim = AnimationUtils.loadAnimation(
					getActivity(), R.anim.push_right_out);
			mainpageviewFlipper1.setInAnimation(rInAnim);
			mainpageviewFlipper1.setOutAnimation(rOutAnim);
			mainpageviewFlipper1.showPrevious();
		} else if ((e2.getX() - e1.getX()) < - 100) {
			Animation lInAnim = AnimationUtils.loadAnimation(
					getActivity(), R.anim.push_left_in);
			Animation lOutAnim = AnimationUtils.loadAnimation(
					getActivity(), R.anim.push_left_out);

			mainpageviewFlipper1.setInAnimation(lInAnim);
			mainpageviewFlipper1.setOutAnimation(lOutAnim);
			mainpageviewFlipper1.showNext();
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
