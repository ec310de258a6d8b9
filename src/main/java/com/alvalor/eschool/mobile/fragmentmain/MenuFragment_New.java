/*
 * Builds and drives a home screen fragment: a paged grid of feature modules, up to six quick-entry
 * tiles, an auto-advancing banner gallery with indicator dots, and a list of forum entries.
 * onCreateView starts several independent server requests. Their callbacks parse JSON into
 * MainInfo's shared lists or this fragment's list, and then build widgets from those lists, so
 * each part is filled only after its response arrives. Click handlers switch on module ids stored
 * as view tags. Banner data flows through getBanner, parseBanner, isHengFu and parseHengFu, and a
 * Timer task advances the gallery while a watcher thread pauses and releases it through timeFlag
 * and timeCondition.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.BJKJ1Activity;
import com.alvalor.eschool.mobile.FMPD1Activity;
import com.alvalor.eschool.mobile.FMPDDetail1Activity;
import com.alvalor.eschool.mobile.MainThemeDynamicActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.YSZX1Activity;
import com.alvalor.eschool.mobile.activity.CJCXActivity;
import com.alvalor.eschool.mobile.activity.JKYZActivity;
import com.alvalor.eschool.mobile.activity.JXHDReceiveActivity;
import com.alvalor.eschool.mobile.activity.JYHDNewActivity;
import com.alvalor.eschool.mobile.activity.MainThemeActivity;
import com.alvalor.eschool.mobile.activity.QJSQActivity;
import com.alvalor.eschool.mobile.activity.TBFMQTwoActivity;
import com.alvalor.eschool.mobile.activity.TeacherListActivity;
import com.alvalor.eschool.mobile.activity.WebViewActivity;
import com.alvalor.eschool.mobile.adapter.FMPDListAdapter;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.switcher.GuideGallery;
import com.alvalor.eschool.mobile.switcher.ImageAdapter;
import com.alvalor.eschool.mobile.vo.Banner;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.MainInfo;
import com.alvalor.eschool.mobile.vo.MainModleInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.QuickModelInfo;
import com.alvalor.utils.Constantstatic;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * myApp supplies the user, school, area, class and phone-type values that every request and
 * several branch decisions read, so it must be set before any request is sent.
 */
public class MenuFragment_New extends BaseFragment {
	/**
	 * Root view from onCreateView; init, changePointView and initQuickModelLayout look widgets up
	 * through it, so they need onCreateView to have run.
	 */
	private View view;

	/** 首页模块图标ID */
	private int[] iconID = { R.id.im1, R.id.im2, R.id.im3, R.id.im4, R.id.im5, R.id.im6, R.id.im7, R.id.im8 };

	/** 快速入口 标题ID */
	private int[] titleID = { R.id.rll_one_title, R.id.rll_second_title, R.id.rll_three_title, R.id.rll_four_title, R.id.rll_five_titlet, R.id.rll_six_title };

	/** 快速入口图标 */
	private int[] imageID = { R.id.rll_one_image, R.id.rll_second_image, R.id.rll_three_image, R.id.rll_four_image, R.id.rll_five_image, R.id.rll_six_image, };

	/** 快速入口控件id */
	private int[] llyID = { R.id.rll_one_layout, R.id.rll_second_layout, R.id.rll_three_layout, R.id.rll_four_layout, R.id.rll_five_layout, R.id.rll_six_layout };

	/** banner */
	private List<Banner> banners;
	/**
	 * Pager for the module pages; it is looked up only once the module response arrives.
	 */
	private ViewPager mMainModelViewPager;
	// 屏幕滑动列表
	private List<View> mListView;
	// 底部标签列表
	private List<View> dots;

	/**
	 * Forum entries in the order the getData request chain appends them; rllClickListener relies
	 * on that order to pick a fixed index.
	 */
	private ArrayList<FMPD> list;
	private FMPDListAdapter fmpdListAdapter;
	/**
	 * Placeholder entry that is only read for log output.
	 */
	private FMPD fmpd;

	/**
	 * Updated by MyPageChangeListener to the index of the selected page.
	 */
	private int currentItem = 0; // 当前页面

	private List<ImageView> imageViews;
	private ScheduledExecutorService scheduledExecutorService;

	/**
	 * Next gallery position computed by ImageTimerTask: the current selection plus one.
	 */
	int gallerypisition = 0;
	/**
	 * Pause flag for the banner. onResume clears it, and the watcher thread, on its next
	 * one-second tick, sees false, releases a waiting ImageTimerTask and sets the flag back to
	 * true, so each clear triggers one release.
	 */
	public boolean timeFlag = true;
	private Thread timeThread = null;
	/**
	 * Timer task created in bannerStart; it is also the monitor that the watcher thread and the
	 * task synchronize on, so it must exist before the thread starts.
	 */
	public ImageTimerTask timeTaks = null;

	/**
	 * Set in onDestroy and read by the watcher thread on another thread, hence volatile; it ends
	 * the watcher loop.
	 */
	private volatile boolean isExit = false;
	/**
	 * True when neither banner source returned anything and a single blank placeholder banner is
	 * shown; passed to ImageAdapter.
	 */
	private boolean isEmpty = false;
	private MyApplication myApp;
	
	/**
	 * Counts parseHengFu calls: the first one starts the banner timer and thread through
	 * bannerStart, and later ones only rebuild the gallery.
	 */
	private int times = 0;

	/**
	 * No-argument constructor used when the system re-creates the fragment; myApp is then taken
	 * from the activity in onCreateView.
	 */
	public MenuFragment_New() {

	}

	public MenuFragment_New(MyApplication myApp) {
		this.myApp = myApp;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Any exception during setup is caught and ignored, and the view is returned as far as it
		// was built.
		try {
			view = inflater.inflate(R.layout.menufragment, container, false);

			list = new ArrayList<FMPD>();

			if(myApp == null){
				myApp = (MyApplication) getActivity().getApplication();
			}
			
			// The adapter must exist before getData runs, because the request callbacks call
			// notifyDataSetChanged on it.
			fmpdListAdapter = new FMPDListAdapter(getActivity(), list, myApp.getMobtype());
			// Starts the request chain that appends to list; rllClickListener depends on the order
			// that chain produces.
			getData();
			fmpd = new FMPD();

			// Loader used by initMainModelLayoutPage and initQuickModelLayout for module icons
			// given as URLs.
			mImageLoader = ImageLoader.getInstance();
			mImageLoader = Constantstatic.initImageLoader(getActivity(), mImageLoader, "test");
			// Loader setup: a 300x300 cap on cached decodes, a 5 MB LRU memory cache, a 50 MB disk
			// cache of 100 files with hash-code file names, three worker threads, and LIFO order
			// so the most recently requested images load first.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
					.memoryCacheExtraOptions(300, 300)
					.diskCacheExtraOptions(300, 300, null).threadPoolSize(3)
					.threadPriority(Thread.NORM_PRIORITY - 1)
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(5 * 1024 * 1024)).memoryCacheSize(5 * 1024 * 1024).memoryCacheSizePercentage(13)
					.diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100)
					.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs()
					.build();

			ImageLoader.getInstance().init(config);
			// These three requests run independently, and their callbacks may arrive in any order.
			mainModel();
			getQuickModelInfo();
			isShow();
			Log.e("bb", "bb");
		} catch (Exception e) {
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the pause flag lets the watcher thread release the banner task within about one
		// second.
		timeFlag = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Makes ImageTimerTask block on its next run instead of moving the gallery while the
		// fragment is paused; the task is null if the banner never started.
		if (timeTaks != null) {
			timeTaks.timeCondition = false;
		}
	}

	/** 首页模块数据请求(动态) */
	private void mainModel() {
		try {
			// Module list request; on success the parsed list replaces MainInfo's modules only if
			// it is non-empty, and then the grid is rebuilt.
			Api api = new Api(getActivity(), new CallBack() {
	
				@Override
				public void onSuccess(String response) {
					Log.i("12345678", response);
					Gson gson = new Gson();
					try {
						JSONObject object = new JSONObject(response);
						List<MainModleInfo> mainModleInfos = new ArrayList<MainModleInfo>();
						// Only a reCode of 0 together with a reObj array yields modules; any other
						// response leaves the list empty.
						if (object.has("reCode") && object.getInt("reCode") == 0) {
							if (object.has("reObj")) {
								JSONArray mainArray = object.getJSONArray("reObj");
								MainModleInfo mainModleInfo = new MainModleInfo();
								for (int i = 0; i < mainArray.length(); i++) {
									mainModleInfo = gson.fromJson(mainArray.get(i).toString(), MainModleInfo.class);
									mainModleInfos.add(mainModleInfo);
								}
							}
						}
						// An empty parse keeps the previous module list, so initMainModelLayout
						// redraws the last known grid instead of clearing it.
						if (mainModleInfos.size() != 0) {
							MainInfo.getInstances().setMainModleInfos(mainModleInfos);
						}
					} catch (Exception e) {

					}
	
					// Runs even after a parse exception, so the grid is redrawn from whatever
					// MainInfo already holds.
					initMainModelLayout();
				}
	
				@Override
				public void onFailure(String message) {
				}
			});
			// The same call is repeated by userChangeReceiver whenever a SERVER_MAIN_ACTION
			// broadcast arrives.
			api.main_model(myApp.getUsername(), myApp.getSchId(), myApp.getAreaId(), "0", myApp.getClassId());
		} catch (Exception e) {
		}
	}

	/** 初始化首页模块布局 */
	private void initMainModelLayout() {
		// A null or empty module list leaves the grid untouched.
		List<MainModleInfo> mainModleInfos = MainInfo.getInstances().getMainModleInfos();
		if (mainModleInfos == null || mainModleInfos.size() == 0)
			return;

		mListView = new ArrayList<View>();
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		// Eight modules per page, rounding up: 8 modules give 1 page, 9 give 2, 16 give 2 and 17
		// give 3; eight or fewer always give 1.
		int page = 1;
		if (mainModleInfos.size() > 8) {
			if (mainModleInfos.size() % 8 == 0) {
				page = mainModleInfos.size() / 8;
			} else {
				page = mainModleInfos.size() / 8 + 1;
			}
		}

		for (int i = 0; i < page; i++) {
			// Each page is a fresh copy of the eight-button layout.
			mListView.add(mInflater.inflate(R.layout.main_info_layout, null));
		}
		initMainModelLayoutPage();

		// Found through the activity, so the fragment must still be attached when the response
		// arrives.
		mMainModelViewPager = (ViewPager) getActivity().findViewById(R.id.main_model_viewpager);
		mMainModelViewPager.setAdapter(new MainModelViewPagerAdapter());
	}

	/** 初始化各个分页数据 */
	private void initMainModelLayoutPage() {
		List<MainModleInfo> mainModleInfos = MainInfo.getInstances().getMainModleInfos();
		// Page i holds modules i*8 to i*8+7, and the last page stops at the list end, so its
		// trailing buttons keep their layout defaults. Example: with 10 modules, page 1 fills only
		// slots 0 and 1.
		int page = mListView.size();
		for (int i = 0; i < page; i++) {
			View pager = mListView.get(i);
			for (int j = 0; j < 8; j++) {
				if (i * 8 + j >= mainModleInfos.size())
					break;
				MainModleInfo mainModleInfo = mainModleInfos.get(i * 8 + j);
				// moduleid must parse as an int, since it selects both the icon and the click
				// action.
				int moduleId = Integer.valueOf(mainModleInfo.getModuleid());
				String imageList = mainModleInfo.getImaglist();
				boolean isUseLocalIcon = false;
				// iconID holds the eight button ids of one page, so slot j maps to the j-th
				// button.
				ImageButton imageButton = ((ImageButton) pager.findViewById(iconID[j]));
				// A null or empty image URL means the bundled icon for the module id is used.
				if (imageList == null || imageList.equals(""))
					isUseLocalIcon = true;
				int iconId = 0;
				// Ids 4 and 5 take icons that vary by school or area; ids without a case keep
				// iconId at 0.
				switch (moduleId) {
				case 1:
					// 加载本地资源图片
					iconId = R.drawable.main_jxhd_selector;
					break;
				case 2:
					iconId = R.drawable.main_score_search_selector;
					break;
				case 3:
					iconId = R.drawable.main_bjkj_selector;
					break;
				case 4:
					iconId = txqORjxxs();
					break;
				case 5:
					iconId = fmpd();
					break;
				case 6:
					iconId = R.drawable.main_qjsq_selector;
					break;
				case 7:
					iconId = R.drawable.main_hsfm_button_selector;
					break;
				case 99:
					// 加载本地资源图片
					iconId = R.drawable.xygx;
					break;
				default:
					break;
				}

				// The bundled icon is used only when there is no URL and the id has an icon;
				// otherwise the URL is handed to the image loader, even when it is empty.
				if (isUseLocalIcon && iconId != 0) {
					imageButton.setBackgroundResource(iconId);
				} else {
					mImageLoader.displayImage(imageList, imageButton, ImageLoaderOption.getOption());
				}
				// The tag carries the module id that mainmodeListener switches on; id 99 has an
				// icon but no click case, so tapping it does nothing.
				imageButton.setTag(moduleId);
				imageButton.setOnClickListener(mainmodeListener);
			}
		}
	}

	/**
	 * Icon for module 5: a default, replaced for the area ids 110205, 110202 and 110203.
	 */
	public int fmpd() {
		int i = R.drawable.main_xyzx_button_selector;
		if("110205".equals(myApp.getAreaId())){
			i = R.drawable.main_bhfm_button_selector;
		}else if("110202".equals(myApp.getAreaId())){
			i = R.drawable.main_cafm_button_selector;
		}else if("110203".equals(myApp.getAreaId())){
			i = R.drawable.main_hsfm_button_selector;
		}
		return i;
	}
	
	/**
	 * Icon for module 4. School 5565 gets a different icon, and txqORjxxsToActivity applies the
	 * same school test, so the icon and the destination stay matched.
	 */
	public int txqORjxxs() {
		int i = R.drawable.main_tbjzq_selector;
		if("5565".equals(myApp.getSchId())){
			i = R.drawable.main_jxxs_selector;
		}
		return i;
	}
	
	/**
	 * For school 5565 a browser VIEW intent opens a fixed news page; every other school opens
	 * TBFMQTwoActivity.
	 */
	public void txqORjxxsToActivity() {
		if("5565".equals(myApp.getSchId())){
			Intent intent = new Intent("android.intent.action.VIEW",Uri.parse("http://m.school-news.example/news_list/&newsCategoryId=64&InfoListColumnID=2.html"));
			startActivity(intent);
		}else{
			startActivity(new Intent(getActivity(),TBFMQTwoActivity.class));
		}
	}

	/** 首页模块的查询点击事件 */
	private View.OnClickListener mainmodeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Views without a tag are ignored; the tag must be an Integer or the cast throws.
			if (v.getTag() != null) {
				int tag = (Integer) v.getTag();

				switch (tag) {
				// showStatus comes from isShow and stays "1" until that response arrives. With
				// "0", area 110205 opens the receive screen and other areas open JYHDNewActivity;
				// any other status opens the receive screen with the status as its type.
				case 1:
					//教学互动
					if (showStatus.equalsIgnoreCase("0")) {
						if(!"110205".equals(myApp.getAreaId())){
							startActivity(new Intent(getActivity(), JYHDNewActivity.class));
						}else{
							//滨湖显示
							Intent intent = new Intent(getActivity(), JXHDReceiveActivity.class);
							intent.putExtra("destination", "recv");
							intent.putExtra("type", showStatus);
							startActivity(intent);
						}
					}else {
						Intent intent = new Intent(getActivity(), JXHDReceiveActivity.class);
						intent.putExtra("destination", "recv");
						intent.putExtra("type", showStatus);
						startActivity(intent);
					}
					break;
				case 2:
					//成绩查询
					startActivity(new Intent(getActivity(), CJCXActivity.class));
					break;
				case 3:
					//班级空间
					startActivity(new Intent(getActivity(), BJKJ1Activity.class));
					break;
				case 4:
					txqORjxxsToActivity();
					break;
				case 5:
					startActivity(new Intent(getActivity(), FMPD1Activity.class));
					break;
				case 6:
					//请假
					Intent intent = new Intent(getActivity(), QJSQActivity.class);
					intent.putExtra("type", "0");
					startActivity(intent);
					break;
				case 7:
					startActivity(new Intent(getActivity(), JKYZActivity.class));
					break;
				}
			}
		}
	};

	/** 首页快速入口的查询点击事件 */
	private View.OnClickListener rllClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getTag() != null) {
				int tag = (Integer) v.getTag();
				// Tags are the quick-entry module ids set in initQuickModelLayout; 99 and unknown
				// ids do nothing.
				switch (tag) {
				case 1:
					startActivity(new Intent(getActivity(), MainThemeActivity.class));
					break;
				case 2:
					Intent i = new Intent(getActivity(), FMPDDetail1Activity.class);
					Bundle b = new Bundle();
					// The index must exist before list.get runs. When the own request returned an
					// item, the chain appends it first. For area 110205 it then adds the two area
					// items, campus news and the famedu entry, which puts famedu at index 4. For
					// areas outside the three special ids it adds campus news and then famedu,
					// which puts famedu at index 2. The size must therefore exceed 4 or 2;
					// otherwise nothing opens.
					if (list.size() <= ("110205".equals(myApp.getAreaId()) ? 4 : 2)) {
						break;
					}
					for (int t = 0; t < list.size(); t++) {
						Log.i("listinfo", list.get(t).getQ_gradename());
					}
					if(!"110205".equals(myApp.getAreaId())){
						b.putString("paramKey", list.get(2).getQ_gradeid());
						b.putString("titleString", list.get(2).getQ_gradename());
						b.putString("myValue", "2");
						Log.i("paramKey", fmpd.getQ_gradeid() + "kong" + fmpd.getQ_gradename());
					}else{
						b.putString("paramKey", list.get(4).getQ_gradeid());
						b.putString("titleString", list.get(4).getQ_gradename());
						b.putString("myValue", "2");
						Log.i("paramKey", fmpd.getQ_gradeid() + "kong" + fmpd.getQ_gradename());
					}
					// The extras carry the chosen entry's grade id and name, plus myValue "2".
					i.putExtras(b);
					startActivity(i);
					break;
				case 3:
					startActivity(new Intent(getActivity(), TeacherListActivity.class));
					break;
				case 4:
					startActivity(new Intent(getActivity(), YSZX1Activity.class));
					break;
				}
			}
		}
	};

	/**
	 * Bound to the looper of the thread that creates the fragment, so gallery changes requested
	 * from the timer thread run there. what 1 moves the gallery to the pos that ImageTimerTask
	 * sent, and what 2 starts the banner.
	 */
	final Handler autoGalleryHandler = new Handler() {
		public void handleMessage(Message message) {
			super.handleMessage(message);
			switch (message.what) {
			case 1:
				images_ga.setSelection(message.getData().getInt("pos"));
				break;
			case 2:
				bannerStart();
				break;
			}
		}
	};

	/**
	 * Banner gallery set up in init; ImageTimerTask reads its selection from the timer thread.
	 */
	public GuideGallery images_ga;

	/** 初始化横幅轮播 */
	private void init() {
		BitmapFactory.decodeResource(getResources(), R.drawable.tp);
		images_ga = (GuideGallery) view.findViewById(R.id.image_wall_gallery);
		images_ga.setImageActivity(this);
		
		// The adapter is built from photoPathList and isEmpty, so bannerStart or parseHengFu must
		// fill the list first.
		ImageAdapter imageAdapter = new ImageAdapter(photoPathList, getActivity(), isEmpty);
		imageAdapter.getFragment(this);
		images_ga.setAdapter(imageAdapter);
		LinearLayout pointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		pointLinear.removeAllViews(); // 防止底部小圆点重复
		// One dot per banner image, with the first marked current; changePointView moves the mark
		// later.
		for (int i = 0; i < photoPathList.size(); i++) {
			ImageView pointView = new ImageView(getActivity());
			if (i == 0) {
				pointView.setBackgroundResource(R.drawable.feature_point_cur);
			} else {
				pointView.setBackgroundResource(R.drawable.feature_point);
			}
			pointLinear.addView(pointView);
		}

		images_ga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
				// i % photoPathList.size() maps a gallery position to a banner index. For example,
				// position 7 with 3 banners gives banner 1. photoPathList is built from the same
				// MainInfo banners in order, so the indexes line up. Click type "0" opens the web
				// page when h5url is non-empty and the theme detail screen otherwise.
				if("0".equals(MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getClicktype())){
					if(!"".equals(MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getH5url())){
						Log.i("messsage", MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getH5url());
						Intent intent = new Intent();
						intent.setClass(getActivity(), WebViewActivity.class);
						// The URL gets the user name and password passed through desEncode,
						// followed by the area id.
						intent.putExtra("url", MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getH5url() 
								+ "?jxtcode=" + desEncode(myApp.getUsername())
								+ "&pwd=" + desEncode(myApp.getUserpwd())
								+ "&areaid=" + myApp.getAreaId());
						intent.putExtra("type", "0");
						startActivity(intent);
					}else{
						Intent intent = new Intent(getActivity(), MainThemeDynamicActivity.class);
						intent.putExtra("userid", myApp.getUsername());
						intent.putExtra("areaid", myApp.getAreaId());
						intent.putExtra("themeid", MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getId());
						intent.putExtra("classid", myApp.getClassId());
						intent.putExtra("classname", myApp.getClassName());
						intent.putExtra("themetitle", MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getThemetitle());
						intent.putExtra("banner", MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getBanner());
						startActivity(intent);
					}
				}else if("100".equals(MainInfo.getInstances().getBanners().get(i % photoPathList.size()).getClicktype())){
					// Click type "100" opens a login page in WebViewActivity; ISCMCC chooses
					// between two hosts from the phone type.
					String url;
					if (ISCMCC(getActivity(), myApp.getMobtype())) {
						url = "http://family-cmcc.example/jxtfamwebhtm5/ashx/familymobile.ashx";
					} else {
						url = "http://family-h5.example/ashx/familymobile.ashx";
					}
					Intent intent = new Intent();
					intent.setClass(getActivity(), WebViewActivity.class);
					intent.putExtra("url", url + "?method=familymob_login&studentid=" + myApp.getUsername() + "&userpwd=" + myApp.getUserpwd() + "&areaid=" + myApp.getAreaId()
							+ "&mobile=" + myApp.getMobile() + "&schid=" + myApp.getSchId()
							+ "&token=123456&stuname=" + myApp.getStuName() + "&source=android");
					// type is the retMsg value stored by isHengFu.
					intent.putExtra("type", hengfuType+"");
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Moves the highlight from the dot at positon to the dot at selectPosition, and records the
	 * new position only if both dots exist.
	 */
	public void changePointView(int selectPosition) { // 图片滑动的时候，底部的圆点选中状态
		Log.i("whatnkk", view + "jklm");
		int cur = selectPosition;
		LinearLayout pointLinear = (LinearLayout) view.findViewById(R.id.gallery_point_linear);
		// This local view shadows the field for the rest of the method and refers to the
		// previously highlighted dot.
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if (view != null && curView != null) {
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.feature_point);
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);
			positon = selectPosition;
		}
	}

	/**
	 * Index of the dot currently highlighted.
	 */
	private int positon = 0;
	/**
	 * Timer whose single thread runs ImageTimerTask; cancelled in onDestroy.
	 */
	Timer autoGallery = new Timer();
	/**
	 * Result of isShow; it selects the screen that module 1 opens.
	 */
	private String showStatus = "1";

	/**
	 * Rebuilds photoPathList from MainInfo banners, builds the gallery, then starts the 5-second
	 * timer and the watcher thread; parseHengFu calls it only the first time.
	 */
	private void bannerStart() {
		photoPathList = new ArrayList<String>();
		photoPathList.clear();
		
		for (int i = 0; i < MainInfo.getInstances().getBanners().size(); i++) {
			photoPathList.add(MainInfo.getInstances().getBanners().get(i).getBanner());
			Log.i("phopto", photoPathList.toString());
		}
		init();
		timeTaks = new ImageTimerTask();
		// The first run comes after 5000 ms and then every 5000 ms. A run that finds timeCondition
		// false blocks the timer thread, which delays the later runs.
		autoGallery.scheduleAtFixedRate(timeTaks, 5000, 5000);
		// Watcher thread: every second, if timeFlag is false it sets timeCondition and wakes the
		// task, then sets timeFlag back to true. Its writes to timeCondition happen under the
		// task's monitor, matching the task's wait.
		timeThread = new Thread() {
			@Override
			public void run() {
				while (!isExit) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					synchronized (timeTaks) {
						if (!timeFlag) {
							timeTaks.timeCondition = true;
							timeTaks.notifyAll();
						}
					}
					timeFlag = true;
				}
				// After isExit, releases the task once more so that a blocked run can finish.
				synchronized (timeTaks) {
					timeTaks.timeCondition = true;
					timeTaks.notifyAll();
				}
			}
		};
		timeThread.start();
	}

	/** 快速访问接口 **/
	private void getQuickModelInfo() {
		try {
			// Quick-entry request; both parsing and layout happen in the success callback.
			Api api = new Api(getActivity(), new CallBack() {
	
				@Override
				public void onSuccess(String response) {
					parseQuickModelInfoJson(response);
					initQuickModelLayout();
				}
	
				@Override
				public void onFailure(String message) {
	
				}
			});
			api.quick_model(myApp.getUsername(), myApp.getSchId(), myApp.getAreaId(), "0");
		} catch (Exception e) {
	
		}
	}

	/** 快速访问数据解析 **/
	private void parseQuickModelInfoJson(String response) {
		try {
			Gson gson = new Gson();
			JSONObject object = new JSONObject(response);
			Log.i("quickRsponse", response);
			List<QuickModelInfo> quickModelInfos = new ArrayList<QuickModelInfo>();
			// Same reCode/reObj shape as the module response; an empty result leaves MainInfo's
			// previous quick list in place.
			if (object.has("reCode") && object.getInt("reCode") == 0) {
				if (object.has("reObj")) {
					JSONArray mainArray = object.getJSONArray("reObj");
					QuickModelInfo quciModelInfo = new QuickModelInfo();
					for (int i = 0; i < mainArray.length(); i++) {
						quciModelInfo = gson.fromJson(mainArray.get(i).toString(), QuickModelInfo.class);
						quickModelInfos.add(quciModelInfo);
					}
				}
			}
			if (quickModelInfos.size() != 0) {
				MainInfo.getInstances().setQuickModelInfos(quickModelInfos);
			}
		} catch (JSONException e) {
			
		}
	}

	/** 初始化快速访问布局 **/
	private void initQuickModelLayout() {
		List<QuickModelInfo> quickModelInfos = MainInfo.getInstances().getQuickModelInfos();
		if (quickModelInfos == null || quickModelInfos.size() == 0)
			return;

		LinearLayout ll_one_layout = (LinearLayout) view.findViewById(R.id.ll_one_layout);
		LinearLayout ll_second_layout = (LinearLayout) view.findViewById(R.id.ll_second_layout);
		LinearLayout ll_three_layout = (LinearLayout) view.findViewById(R.id.ll_three_layout);

		// Each row holds two tiles: up to 2 entries show row one, up to 4 show two rows, and more
		// show all three. Rows not shown keep their layout visibility.
		if(quickModelInfos.size()<=2){
			ll_one_layout.setVisibility(View.VISIBLE);
		}else if(quickModelInfos.size()<=4){
			ll_one_layout.setVisibility(View.VISIBLE);
			ll_second_layout.setVisibility(View.VISIBLE);
		}else{
			ll_one_layout.setVisibility(View.VISIBLE);
			ll_second_layout.setVisibility(View.VISIBLE);
			ll_three_layout.setVisibility(View.VISIBLE);
		}
		
		
		// Entry i goes to slot i of titleID, imageID and llyID, which have six slots each, so the
		// list is expected to hold at most six entries. The lookups go through the activity, so it
		// must be attached.
		for (int i = 0; i < quickModelInfos.size(); i++) {
			QuickModelInfo quickModelInfo = quickModelInfos.get(i);
			TextView titleTextView = ((TextView) getActivity().findViewById(titleID[i]));
			ImageView imageView = ((ImageView) getActivity().findViewById(imageID[i]));
			RelativeLayout relativeLayout = ((RelativeLayout) getActivity().findViewById(llyID[i]));
			if(quickModelInfo.getModulename() != null){
				titleTextView.setText(quickModelInfo.getModulename());
			}
			// As in the module grid, moduleid must parse as an int; it becomes the tag that
			// rllClickListener switches on.
			int moduleId = Integer.valueOf(quickModelInfo.getModuleid());
			// Without a URL, the bundled icon for ids 1 to 4 and 99 is used; other ids leave the
			// image unchanged.
			if (quickModelInfo.getImaglist() == null || quickModelInfo.getImaglist().equals("")) {
				int iconId = 0;
				switch (moduleId) {
				case 1:
					// 本地资源图片
					iconId = R.drawable.hdzq;
					break;
				case 2:
					iconId = R.drawable.jtjy;
					break;
				case 3:
					iconId = R.drawable.jsfc;
					break;
				case 4:
					iconId = R.drawable.xyzx;
					break;
				case 99:
					// 本地资源图片
					iconId = R.drawable.jsfc;
					break;
				}
				if (iconId != 0) {
					imageView.setBackgroundResource(iconId);
				}
			} else {
				mImageLoader.displayImage(quickModelInfo.getImaglist(), imageView, ImageLoaderOption.getOption());
			}
			relativeLayout.setTag(moduleId);
			relativeLayout.setOnClickListener(rllClickListener);
		}
	}

	/**
	 * Starts the forum chain: the own list, then synchronously the area items and campus news,
	 * then famedu in setJTJY, which leads to zjvideo in setZJJZ and the closing entry. The
	 * progress dialog opened here is dismissed by whichever step fails or by setJTJY's callback.
	 */
	private void getData() {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				Log.i("test20", "response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					// This endpoint uses retCode and retObj, not reCode and reObj, and only the
					// first object of retObj is used.
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						if (json.getJSONArray("retObj").length() > 0) {
							JSONObject jsonObject = json.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", jsonObject.toString());
							FMPD fmpd = new FMPD();
							// Each field is copied only if present, so missing keys leave the FMPD
							// defaults.
							if (jsonObject.has("q_gradeid")) {
								fmpd.setQ_gradeid(jsonObject.getString("q_gradeid"));
							}
							if (jsonObject.has("q_gradename")) {
								fmpd.setQ_gradename(jsonObject.getString("q_gradename"));
							}
							if (jsonObject.has("q_keyid")) {
								fmpd.setQ_keyid(jsonObject.getString("q_keyid"));
							}
							if (jsonObject.has("q_areaid")) {
								fmpd.setQ_areaid(jsonObject.getString("q_areaid"));
							}
							if (jsonObject.has("q_areaname")) {
								fmpd.setQ_areaname(jsonObject.getString("q_areaname"));
							}
							if (jsonObject.has("q_submittime")) {
								fmpd.setQ_submittime(jsonObject.getString("q_submittime"));
							}
							if (jsonObject.has("postcou")) {
								fmpd.setPostcou(jsonObject.getString("postcou"));
							}
							if (jsonObject.has("postupcou")) {
								fmpd.setPostupcou(jsonObject.getString("postupcou"));
							}
							if (jsonObject.has("memcou")) {
								fmpd.setMemcou(jsonObject.getString("memcou"));
							}
							if (jsonObject.has("title")) {
								fmpd.setTitle(jsonObject.getString("title"));
							}
							if (jsonObject.has("q_image")) {
								fmpd.setQ_image(jsonObject.getString("q_image"));
							}
							list.add(fmpd);
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
						// These run even when retObj is empty; the own item is then absent, and
						// the later indexes move down by one.
						setJYSD();
						setZCFG();
						setXYZZ();
						setJTJY();
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
			}

			public void onFailure(String message) {
				Log.i("test", "" + message);
				dismissProgressDialog();
			}
		});
		// The third argument selects which forum list the server returns: "own" here, and "famedu"
		// and "zjvideo" in the later steps.
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "own");
	}
	
	/** 政策法规 */
	protected void setZCFG() {
		// Adds the policy item only for the three area ids; other areas get nothing.
		if("110205".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "政策法规", "", "", "", "", "2", "", "24739", "展示最新政策法规", "");
			list.add(fmpd);
		}else if("110202".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "政策法规", "", "", "", "", "2", "", "24739", "展示最新政策法规", "");
			list.add(fmpd);
		}else if("110203".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "政策法规", "", "", "", "", "2", "", "24739", "展示最新政策法规", "");
			list.add(fmpd);
		}
	}

	/** 教育速递 */
	protected void setJYSD() {
		// Area-specific news item for the three area ids, titled by area; other areas get nothing.
		if("110205".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "滨湖教育速递", "", "", "", "", "2", "", "24739", "展示最新教育信息", "");
			list.add(fmpd);
		}else if("110202".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "崇安教育速递", "", "", "", "", "2", "", "24739", "展示最新教育信息", "");
			list.add(fmpd);
		}else if("110203".equals(myApp.getAreaId())){
			FMPD fmpd = new FMPD("", "惠山教育速递", "", "", "", "", "2", "", "24739", "展示最新教育信息", "");
			list.add(fmpd);
		}
	}

	/**
	 * Appends the first famedu entry and then calls setZJJZ; for the three area ids its name
	 * becomes 家长课堂 when q_gradename is present.
	 */
	protected void setJTJY() {
		Api api = new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				
				Log.i("test101", "response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						if (json.getJSONArray("retObj").length() > 0) {
							JSONObject jsonObject = json.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", jsonObject.toString());
							FMPD fmpd = new FMPD();
							if (jsonObject.has("q_gradeid")) {
								fmpd.setQ_gradeid(jsonObject.getString("q_gradeid"));
							}

							if (jsonObject.has("q_gradename")) {
								if("110205".equals(myApp.getAreaId())){
									fmpd.setQ_gradename("家长课堂");
								}else if("110202".equals(myApp.getAreaId())){
									fmpd.setQ_gradename("家长课堂");
								}else if("110203".equals(myApp.getAreaId())){
									fmpd.setQ_gradename("家长课堂");
								}else{
									fmpd.setQ_gradename(jsonObject.getString("q_gradename"));
								}
							}
							if (jsonObject.has("q_keyid")) {
								fmpd.setQ_keyid(jsonObject.getString("q_keyid"));
							}
							if (jsonObject.has("q_areaid")) {
								fmpd.setQ_areaid(jsonObject.getString("q_areaid"));
							}
							if (jsonObject.has("q_areaname")) {
								fmpd.setQ_areaname(jsonObject.getString("q_areaname"));
							}
							if (jsonObject.has("q_submittime")) {
								fmpd.setQ_submittime(jsonObject.getString("q_submittime"));
							}
							if (jsonObject.has("postcou")) {
								fmpd.setPostcou(jsonObject.getString("postcou"));
							}
							if (jsonObject.has("postupcou")) {
								fmpd.setPostupcou(jsonObject.getString("postupcou"));
							}
							if (jsonObject.has("memcou")) {
								fmpd.setMemcou(jsonObject.getString("memcou"));
							}
							if (jsonObject.has("title")) {
								fmpd.setTitle(jsonObject.getString("title"));
							}
							if (jsonObject.has("q_image")) {
								fmpd.setQ_image(jsonObject.getString("q_image"));
							}
							list.add(fmpd);
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
						// Called even when retObj is empty, so the chain continues.
						setZJJZ();
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				// Reached on every success path, including after setZJJZ has started its request,
				// so the dialog closes before the zjvideo response returns.
				dismissProgressDialog();
			}

			public void onFailure(String message) {
				Log.i("test", "" + message);
				dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "famedu");
	}
	
	/** 专家讲座 */
	protected void setZJJZ() {
		Api api = new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				Log.i("test", "response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						if (json.getJSONArray("retObj").length() > 0) {
							JSONObject jsonObject = json.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", jsonObject.toString());
							FMPD fmpd = new FMPD();
							if (jsonObject.has("q_gradeid")) {
								fmpd.setQ_gradeid(jsonObject.getString("q_gradeid"));
							}
							if (jsonObject.has("q_gradename")) {
								fmpd.setQ_gradename(jsonObject.getString("q_gradename"));
							}
							if (jsonObject.has("q_keyid")) {
								fmpd.setQ_keyid(jsonObject.getString("q_keyid"));
							}
							if (jsonObject.has("q_areaid")) {
								fmpd.setQ_areaid(jsonObject.getString("q_areaid"));
							}
							if (jsonObject.has("q_areaname")) {
								fmpd.setQ_areaname(jsonObject.getString("q_areaname"));
							}
							if (jsonObject.has("q_submittime")) {
								fmpd.setQ_submittime(jsonObject.getString("q_submittime"));
							}
							if (jsonObject.has("postcou")) {
								fmpd.setPostcou(jsonObject.getString("postcou"));
							}
							if (jsonObject.has("postupcou")) {
								fmpd.setPostupcou(jsonObject.getString("postupcou"));
							}
							if (jsonObject.has("memcou")) {
								fmpd.setMemcou(jsonObject.getString("memcou"));
							}
							if (jsonObject.has("title")) {
								fmpd.setTitle(jsonObject.getString("title"));
							}
							if (jsonObject.has("q_image")) {
								fmpd.setQ_image(jsonObject.getString("q_image"));
							}

							// The zjvideo item is added only outside the three area ids, but
							// setOther still runs for every area.
							if(!"110205".equals(myApp.getAreaId()) && !"110202".equals(myApp.getAreaId()) && !"110203".equals(myApp.getAreaId())){
							list.add(fmpd);
							}
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
						setOther();
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				dismissProgressDialog();
			}

			public void onFailure(String message) {
				Log.i("test", message);
				dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "zjvideo");
	}
	
	/** 其他 */
	protected void setOther() {
		// Closing entry for every area, appended after the zjvideo step.
		FMPD fmpd = new FMPD("", "其他年级段同城家长论坛", "", "", "", "", "2", "", "24739", "同一城市不同年级的家长论坛", "");
		list.add(fmpd);
	}

	/** 校园资讯 */
	protected void setXYZZ() {
		// Campus news item for every area, appended right after the area items.
		FMPD fmpd = new FMPD("", "校园资讯", "", "", "", "", "2", "", "24739", "展现学校热点新闻", "");
		list.add(fmpd);
	}

	// 切换图片内部自定义Task
	public class ImageTimerTask extends TimerTask {
		/**
		 * False pauses the banner. onPause sets it and the watcher thread resets it; it is
		 * volatile because several threads touch it.
		 */
		public volatile boolean timeCondition = true;

		@Override
		public void run() {
			synchronized (this) {
				// Holding the task's monitor, the run sleeps 10 s and then waits until the watcher
				// thread notifies. The loop re-checks the flag after each wake-up, and an
				// interrupt only clears the interrupt status.
				while (!timeCondition) {
					try {
						Thread.sleep(10000);
						this.wait();
					} catch (InterruptedException e) {
						Thread.interrupted();
					}
				}
			}
			try {
				int arg1;
				// The next position is one past the current selection; if images_ga does not exist
				// yet, the exception is printed and this run does nothing.
				gallerypisition = images_ga.getSelectedItemPosition() + 1;
				arg1 = gallerypisition;

				Message msg = new Message();
				Bundle date = new Bundle();
				date.putInt("pos", arg1);
				msg.setData(date);
				msg.what = 1;
				// Posts to autoGalleryHandler instead of touching the gallery from the timer
				// thread.
				autoGalleryHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 首页模块ViewPager分页适配器类
	 */
	private class MainModelViewPagerAdapter extends PagerAdapter {
		/**
		 * The page count follows mListView and is 0 until the module response builds the pages.
		 */
		@Override
		public int getCount() {
			return mListView == null ? 0 : mListView.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are their own keys, because instantiateItem returns the page view.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(mListView.get(position));
		}

		/**
		 * Adds the prebuilt page at child index 0 and returns it as the key.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListView.get(position), 0);
			return mListView.get(position);
		}
	}

	/**
	 * 设置ViewPager改变事件
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Previous page, kept so its dot can be reset when a new page is selected.
		 */
		private int oldPosition = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * dots must hold one view per page; each selection swaps the focused dot and stores the
		 * index in currentItem.
		 */
		public void onPageSelected(int position) {
			currentItem = position;
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal); // 设置不选中状态
			dots.get(position).setBackgroundResource(R.drawable.dot_focused); // 设置选中状态
			oldPosition = position;
		}

	}

	/**
	 * Image URLs shown by the gallery, one per banner in MainInfo order.
	 */
	private List<String> photoPathList;

	/** 是否横幅 */
	private int hengfuType;
	/**
	 * Image URLs from the isHengFu response, later appended to banners.
	 */
	private List<String> hengList;
	private ImageLoader mImageLoader;
	
	/** 获取横幅 */
	public void getBanner() {
		try {
			// Banner request; the response flows into parseBanner, which chains on to isHengFu.
			Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.e("getBanner", "getBanner----");
				Log.e("getBanner response = ", response);
				parseBanner(response);
			}

			@Override
			public void onFailure(String message) {

			}
		});
		api.HengFu(myApp.getUsername(), myApp.getAreaId(), myApp.getClassId(), myApp.getSchId(), "1", "2", "1", ISCMCC(getActivity(), myApp.getMobtype()));
		} catch (Exception e) {
		}
	}

	/** 解析横幅图片 */
	private void parseBanner(String response) {
		try {
			Gson gson = new Gson();
			JSONObject object = new JSONObject(response);
			// A fresh list for each parse; parseHengFu later appends to this same object.
			banners = new ArrayList<Banner>();
			banners.clear();
			if (object.has("reCode") && object.getInt("reCode") == 0) {
				if (object.has("reObj")) {
					JSONArray mainArray = object.getJSONArray("reObj");
					// An empty array adds nothing, and isHengFu still runs when reCode is missing
					// or not 0.
					if(!"[]".equals(mainArray.toString())){
						Banner bannerInfo = new Banner();
						for (int i = 0; i < mainArray.length(); i++) {
							bannerInfo = gson.fromJson(mainArray.get(i).toString(), Banner.class);
							banners.add(bannerInfo);
						}
					}
				}
			}
			
			// A JSON error ends the chain before this call, so the gallery is not rebuilt.
			isHengFu(banners);
		} catch (JSONException e) {

		}
	}

	/**
	 * Merges both banner sources into MainInfo and then builds or refreshes the gallery; it needs
	 * banners from parseBanner first.
	 */
	public void parseHengFu(List<String> hengList) {
		
		// When both sources are empty, one blank banner is added and isEmpty is set, so the
		// gallery still has one item and the modulo in the click handler never divides by zero.
		// Example: 0 banners and 0 images give a size of 1.
		if(banners.size() == 0 && hengList.size() == 0){
			isEmpty = true;
			Banner bannerInfo = new Banner("", "", "", "", "", "", "", "", "", "", "", "", "");
			banners.add(bannerInfo);
		}else{
			isEmpty = false;
			// Each isHengFu image becomes a banner after those from parseBanner, built with "100"
			// as its last value.
			for (int i = 0; i < hengList.size(); i++) {
				Banner bannerInfo = new Banner("", "", "", "", "", "", "", "", "", hengList.get(i), "", "", "100");
				banners.add(bannerInfo);
			}
		}
		
		MainInfo.getInstances().setBanners(banners);
		Log.e("size", String.valueOf(banners.size()));
		
		// Only the first call starts the timer and the watcher thread; later calls refill
		// photoPathList in place and rebuild the gallery, keeping the running task.
		if(times == 0){
			bannerStart();
		}else{
			photoPathList.clear();
			for (int i = 0; i < MainInfo.getInstances().getBanners().size(); i++) {
				photoPathList.add(MainInfo.getInstances().getBanners().get(i).getBanner());
				Log.i("phopto", photoPathList.toString());
			}
			init();
		}
		times ++;
	}

	/** 是否横幅 */
	private void isHengFu(List<Banner> banners) {

		// The banners parameter is not read; parseHengFu uses the field, which holds the same
		// list.
		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.e("isHengFu", response);
				try {
					hengList = new ArrayList<String>();
					hengList.clear();
					JSONObject json = new JSONObject(response);
					if(json.has("retCode") && json.getInt("retCode") == 0){
					// retMsg must be an int here; it becomes the type extra for click type "100".
					// If parsing fails, the error is printed and parseHengFu is skipped.
					hengfuType = json.getInt("retMsg");
					
					JSONArray jsonArray = json.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							hengList.add(jsonObject.getString("imgurl"));
						}
					}
					// Also runs when retCode is not 0, with an empty hengList.
					parseHengFu(hengList);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
			}
		});
		api.isHengFu(myApp.getAreaId(), myApp.getMobile(), myApp.getUsername(), myApp.getUserpwd(), ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * Fetches the status that mainmodeListener reads for module 1, and dismisses the progress
	 * dialog on both success and failure.
	 */
	public void isShow() {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("xsg", response);
				try {
					JSONObject object = new JSONObject(response);
					// retCode is stored as text; a response without it leaves the previous value.
					showStatus = object.getString("retCode");
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		api.isShow(myApp.getAreaId(), myApp.getUsername(), "0", ISCMCC(getActivity(), myApp.getMobtype()));
	}

	@Override
	public void onStart() {
		// 动态注册广播
		super.onStart();
		// A new receiver on each start, paired with unregisterReceiver in onStop; unregistering a
		// receiver that was never registered throws, so the two calls must stay balanced.
		receiver = new userChangeReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("SERVER_MAIN_ACTION");
		// Registered on the application context, so the broadcast is handled only between onStart
		// and onStop.
		getActivity().getApplicationContext().registerReceiver(receiver, filter); // 注册receiver

	}

	@Override
	public void onStop() {
		super.onStop();
		getActivity().getApplicationContext().unregisterReceiver(receiver); // 取消注册receiver
	}

	@Override
	public void onDestroy() {
		// Ends the watcher loop, which then releases a waiting task, and cancels the timer so that
		// no further runs start.
		isExit = true;
		autoGallery.cancel();
		super.onDestroy();
	}

	userChangeReceiver receiver;

	/**
	 * Reloads the module grid on each SERVER_MAIN_ACTION broadcast.
	 */
	public class userChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			mainModel();
		}
	}
}
