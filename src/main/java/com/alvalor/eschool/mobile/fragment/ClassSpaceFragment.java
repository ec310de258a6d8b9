/*
 * Shows a paged, pull-to-refresh feed of class posts with a comment box and an emoji panel.
 * getInformation asks Api.getClassSpace for one page, URL-decodes the response and maps each reObj
 * entry into a BJKJInfo2 in bjkjInfos, the list that ClassSpaceAdapter displays. Comment state
 * (posi, currentMsgid, reply ids, mReplist) is set by the public writeDiscussion, appear1 and
 * appear2 methods and by the commend callback. The two submit buttons read that state and call
 * replySb. On a successful reply the new entry is added to the post at posi in memory and its
 * reply count is raised, without reloading the feed.
 */
package com.alvalor.eschool.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.ClassSpaceAdapter;
import com.alvalor.eschool.mobile.adapter_add.BiaoqingGridviewAdapter;
import com.alvalor.eschool.mobile.vo.BJKJInfo2;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.PinlunInfo;
import com.alvalor.eschool.mobile.vo.PinlunInfo_DB;
import com.alvalor.eschool.mobile.vo.Replist;
import com.alvalor.utils.DES;
import com.alvalor.utils.MyEditTextEx;
import com.viewpagerindicator.CirclePageIndicator;

import java.net.URLDecoder;
import java.util.ArrayList;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassSpaceFragment extends BaseFragment1 {
	// 显示六个页面
	private ViewPager accountViewPager;
	/** 加载数据的页码数 */
	private int pageNo = 1;
	/** 每页的记录数 */
	private int pageSize = 10;
	private LinearLayout accountLinear;
	private MyEditTextEx pinlun_edit;
	private LinearLayout pinlun_edit_layout;
	private Window window;
	private FinalDb dbFinalDb;
	private int width;
	private int height;
	/**
	 * Message id of the post whose reply was last tapped, set by the commend callback.
	 */
	private String mMsgId = "";
	private BJKJInfo2 mBi;
	/**
	 * Reply picked through the commend callback; replySb reads its user name as the "reply to"
	 * name when reptouserid is not empty.
	 */
	private Replist mReplist;
	private MyApplication myApp;
	private ArrayList<BJKJInfo2> bjkjInfos;
	private ArrayList<Replist> replists;
	/**
	 * Every comment text posted successfully in this fragment's lifetime is added here.
	 */
	private ArrayList<String> adddata;
	private ArrayList<PinlunInfo> pinlunInfos;
	/**
	 * Post id that both submit buttons send; set by appear1 or appear2.
	 */
	private String currentMsgid;
	/**
	 * Id of the reply being answered; sent only by submit_button1.
	 */
	private String currentRepmsgid;
	private String currentReptouserid;
	private String replytoname;
	private TextView submit_button;
	private TextView submit_button1;
	private ClassSpaceFragment classSpaceFragment = this;
	/**
	 * Index into bjkjInfos of the post being commented on; written by writeDiscussion and used by
	 * replySb to update that post after success.
	 */
	private int posi;
	private String currentContent;
	private PullToRefreshListView pr_body_list;
	private ListView body_list;
	private ClassSpaceAdapter classSpaceAdapter;
	private ImageView faceImage;// 表情按钮
	public ClassSpaceFragment() {}

	/**
	 * Lets the caller supply the application object; onCreateView falls back to the activity's
	 * application when the no-argument constructor was used.
	 */
	public ClassSpaceFragment(MyApplication myApp) {
		this.myApp = myApp;
	}

	private CirclePageIndicator indicator;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private View view;

	/**
	 * Screen width and height, the window and the FinalDb instance must all be set before initView
	 * runs, because initView passes them to the adapter and the database.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (myApp == null) {
			myApp = (MyApplication) getActivity().getApplication();
		}
		view = inflater.inflate(R.layout.class_space, container, false);
		ShareSDK.initSDK(getActivity());
		WindowManager wm = getActivity().getWindowManager();
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		window = getActivity().getWindow();
		dbFinalDb = FinalDb.create(getActivity());
		initView();

		return view;
	}

	/**
	 * Binds views, sets up listeners and the adapter, then starts the first load through lazyLoad;
	 * bjkjInfos is created here before the adapter is given it, so the adapter and the parser
	 * share one list.
	 */
	private void initView() {
		pinlun_edit_layout = (LinearLayout) view
				.findViewById(R.id.pinlun_edit_layout);
		pinlun_edit = (MyEditTextEx) view.findViewById(R.id.pinlun_edit);
		submit_button = (TextView) view.findViewById(R.id.submit_button);
		submit_button1 = (TextView) view.findViewById(R.id.submit_button1);
		bjkjInfos = new ArrayList<>();
		replists = new ArrayList<>();
		adddata = new ArrayList<>();
		pinlunInfos = new ArrayList<>();
		// The rows read from PinlunInfo_DB are not kept; the result of this call is discarded.
		dbFinalDb.findAll(PinlunInfo_DB.class);
		accountLinear = (LinearLayout) view.findViewById(R.id.face_layout);
		accountViewPager = (ViewPager) view.findViewById(R.id.accountViewPager);
		accountViewPager.setAdapter(new MyPagerAdapter());
		// Tapping the text box hides the emoji panel and resets the face button icon, so the
		// keyboard and the panel do not show together.
		pinlun_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				accountLinear.setVisibility(View.GONE);
				faceImage.setBackgroundResource(R.drawable.tbfmq_add_biaoqing);
			}
		});
		pinlun_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		onPageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}
		};
		indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(accountViewPager);
		indicator.setOnPageChangeListener(onPageChangeListener);
		faceImage = (ImageView) view.findViewById(R.id.xiaolian);
		// Toggles between the emoji panel and the keyboard, switching the face button icon to show
		// which one a tap will bring up next.
		faceImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeKeyboard();
				if (accountLinear.getVisibility() == View.GONE) {
					View view = getActivity().getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getActivity()
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
					accountLinear.setVisibility(View.VISIBLE);
					faceImage
							.setBackgroundResource(R.drawable.tbfmq_keyborad_button_selector);
				} else if (accountLinear.getVisibility() == View.VISIBLE) {
					faceImage
							.setBackgroundResource(R.drawable.tbfmq_add_biaoqing_button_selector);
					accountLinear.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		});
		// 初始化listview
		classSpaceAdapter = new ClassSpaceAdapter(getActivity(), bjkjInfos,
				width, height, window);
		classSpaceAdapter.setCommendCallable(mCommendCallable);
		classSpaceAdapter.setFragment(classSpaceFragment);
		pr_body_list = (PullToRefreshListView) view
				.findViewById(R.id.pr_body_list);
		// Pull-down reloads from page 1 and replaces the list, while reaching the last item
		// appends the next page.
		pr_body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getInformation(true);
			}
		});
		pr_body_list
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						getInformation(false);
					}
				});
		body_list = pr_body_list.getRefreshableView();
		body_list.setAdapter(classSpaceAdapter);
		body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		// Posts a top-level comment on currentMsgid with empty reply ids; text is trimmed, and
		// whitespace-only input only shows a toast.
		submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((pinlun_edit.getText().toString().trim()).isEmpty()) {
					Toast.makeText(getActivity(), "请先输入内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					Log.i("watchLof", "" + posi);
					addPinglun(pinlun_edit.getText().toString().trim());
				}
			}
		});
		// Posts a reply to a comment, sending the stored reply user and reply message ids along
		// with currentMsgid.
		submit_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((pinlun_edit.getText().toString().trim()).isEmpty()) {
					Toast.makeText(getActivity(), "请先输入内容", Toast.LENGTH_SHORT)
							.show();
				} else {
					Log.i("watchLof", "" + posi);
					addPinglun1(pinlun_edit.getText().toString().trim());
				}
			}
		});
		// lazyLoad runs last so that the adapter and the list listeners exist before any response
		// can arrive.
		lazyLoad();
	}

	/**
	 * Loads page 1 only while the fragment is marked visible.
	 */
	@Override
	protected void lazyLoad() {
		if(isVisible){
			getInformation(true);
		}
	}

	/**
	 * 1.添加评论
	 */
	private void addPinglun(String content) {
		showProgressDialog();
		replySb(currentMsgid, "", "", content);
	}

	/**
	 * The reply variant; appear2 must have set currentReptouserid and currentRepmsgid first,
	 * otherwise they are still null.
	 */
	private void addPinglun1(String content) {
		showProgressDialog();
		replySb(currentMsgid, currentReptouserid, currentRepmsgid, content);
	}

	/**
	 * 2.获取最新信息
	 * 
	 * @param isRefresh
	 */
	private void getInformation(final Boolean isRefresh) {
		// A refresh resets pageNo here, but the old items are cleared only in onSuccess, so on
		// failure the old list stays on screen.
		showProgressDialog();
		if (isRefresh) {
			pageNo = 1;
		}
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("response", "" + response);
				// On refresh the list is emptied before parsing, so the new page replaces the old
				// one instead of being added after it; onRefreshComplete is called only in refresh
				// mode because only a pull starts the refresh indicator.
				if (isRefresh) {
					bjkjInfos.clear();
					classSpaceAdapter.notifyDataSetChanged();
					pr_body_list.onRefreshComplete();
				}
				try {
					// The whole body is URL-decoded before JSON parsing, and zanlist is decoded a
					// second time below.
					String newResponse = URLDecoder.decode(response);
					Log.i("watchresponse", newResponse);
					JSONObject jsonObject = new JSONObject(newResponse);
					// When reCode is missing or non-zero, nothing is added and pageNo stays the
					// same, so the next load asks for the same page again.
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							Gson gson = new Gson();
							BJKJInfo2 bi = new BJKJInfo2();
							JSONObject jObject = jsonArray.getJSONObject(i);
							if (jObject.has("rownumber1")) {
								bi.setRownumber1(jObject.getString("rownumber1"));
							}
							if (jObject.has("repcount")) {
								bi.setRepcount(jObject.getString("repcount"));
							}
							if (jObject.has("zanlist")) {
								bi.setZanlist(URLDecoder
										.decode(jObject.getString("zanlist")));
							}
							if (jObject.has("myzannum")) {
								bi.setMyzannum(jObject.getString("myzannum"));
							}
							if (jObject.has("jxtcode"))
								bi.setJxtcode(jObject.getString("jxtcode"));
							if (jObject.has("msgid"))
								bi.setMsgid(jObject.getString("msgid"));
							if (jObject.has("schid"))
								bi.setSchid(jObject.getString("schid"));
							if (jObject.has("recvid"))
								bi.setRecvid(jObject.getString("recvid"));
							if (jObject.has("recvname"))
								bi.setRecvname(jObject.getString("recvname"));
							if (jObject.has("content"))
								bi.setContent(jObject.getString("content"));
							if (jObject.has("addtime"))
								bi.setAddtime(jObject.getString("addtime"));
							// imagelist and lshowimg are each arrays of objects; only the imgURL
							// of each object is kept, and objects without one are skipped.
							if (jObject.has("imagelist")) {
								JSONArray jArray = jObject
										.getJSONArray("imagelist");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j).has("imgURL"))
										list.add(jArray.getJSONObject(j)
												.getString("imgURL"));
								}
								bi.setImagelist(list);
							}
							if (jObject.has("lshowimg")) {
								JSONArray jArray = jObject
										.getJSONArray("lshowimg");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j).has("imgURL"))
										list.add(jArray.getJSONObject(j)
												.getString("imgURL"));
								}
								bi.setLshowimg(list);
							}
							if (jObject.has("speechsound"))
								bi.setSpeechsound(jObject
										.getString("speechsound"));
							if (jObject.has("video"))
								bi.setVideo(jObject.getString("video"));
							if (jObject.has("videoimg"))
								bi.setVideoimg(jObject.getString("videoimg"));
							if (jObject.has("username"))
								bi.setUsername(jObject.getString("username"));
							if (jObject.has("userimg"))
								bi.setUserimg(jObject.getString("userimg"));
							if (jObject.has("reptime"))
								bi.setReptime(jObject.getString("reptime"));
							// Each replist element is mapped with Gson into Replist and added to
							// the post's own reply list, which BJKJInfo2 is assumed to create.
							if (jObject.has("replist")) {
								JSONArray jArray = jObject
										.getJSONArray("replist");
								Replist replist = new Replist();
								for (int j = 0; j < jArray.length(); j++) {
									replist = gson.fromJson(jArray.get(j)
											.toString(), Replist.class);
									// Entries whose repuserid is the empty string are dropped; a
									// missing repuserid gives null, which is not equal to "", so
									// such entries are kept.
									if (replist != null
											&& !"".equals(replist.getRepuserid())) {
										bi.getReplist().add(replist);
									}
									Log.i("biarr", bi.getReplist().toString());
								}
							}
							bjkjInfos.add(bi);
						}
						// After a refresh, an empty list here means page 1 returned no posts; on a
						// later page the list already holds earlier items, so no toast shows.
						if (bjkjInfos.size() == 0) {
							Toast.makeText(getActivity(), "暂无班级动态",
									Toast.LENGTH_SHORT).show();
						}
						classSpaceAdapter.notifyDataSetChanged();
						// Example: a refresh requests page 1 and, when it succeeds, pageNo becomes
						// 2, so the next last-item event requests page 2.
						pageNo++;
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(getActivity(), "查询班级动态失败",
							Toast.LENGTH_SHORT).show();
					Log.i("test", e.toString());
				}
			}

			// A network failure leaves pageNo and the list unchanged.
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if (isRefresh) {
					pr_body_list.onRefreshComplete();
				}
				Toast.makeText(getActivity(), "查询班级动态失败", Toast.LENGTH_SHORT)
						.show();
				Log.i("test", "message = " + message);
			}
		});
		api.getClassSpace(myApp.getUsername(), myApp.getAreaId(), pageNo,
				pageSize, ISCMCC(getActivity(), myApp.getMobtype()));

	}

	/**
	 * Sends a comment, or a reply when reptouserid is not empty, and on success adds it to the
	 * post at posi in memory. Example: with repcount "3" the post shows "4" and gets one more
	 * Replist entry. posi must point into bjkjInfos and repcount must parse as an integer, or this
	 * throws an unchecked exception that the JSONException handler does not catch.
	 */
	public void replySb(final String msgid, final String reptouserid,
			final String repmsgid, final String content) {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("testpinlun", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// reObj must be present as an array even though its elements are not used;
					// without it a JSONException goes to the failure toast even when reCode is 0.
					JSONArray jsonArray = jsonObject.getJSONArray("reObj");
					for (int i = 0; i < jsonArray.length(); i++) {
						jsonArray.getJSONObject(i);
					}
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "评论成功",
								Toast.LENGTH_SHORT).show();
						pinlun_edit_layout.setVisibility(View.GONE);
						pinlun_edit.setText("");
						View view = getActivity().getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) getActivity()
									.getSystemService(
											Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
						int num = Integer
								.parseInt(bjkjInfos.get(posi).getRepcount());
						num++;
						bjkjInfos.get(posi).setRepcount(num + "");
						// replists is the post's own reply list, so adding to it changes what the
						// adapter shows for that post.
						replists = bjkjInfos.get(posi).getReplist();
						Log.i("nqy", posi + "1111");
						adddata.add(content);
						Replist replist = new Replist();
						// An empty reptouserid marks a top-level comment, so the reply-to name and
						// message id stay empty; otherwise mReplist, set by the commend callback,
						// gives the reply-to name.
						if ("".equals(reptouserid)) {
							Log.i("kaka", reptouserid.toString());
							replist.setRepcontent(content);
							replist.setRepto("");
							replist.setReptorepmsgid("");
							// The poster's id is stored DES-encoded with desEncode, and the
							// display name comes from getStuName.
							replist.setRepuserid(desEncode(myApp.getUsername()));
							replist.setRepusername(myApp.getStuName());
						} else {
							replist.setRepcontent(content);
							replist.setRepto(mReplist.getRepusername());
							replist.setReptorepmsgid(repmsgid);
							replist.setRepuserid(desEncode(myApp.getUsername()));
							replist.setRepusername(myApp.getStuName());
							Log.i("kakakkak", replytoname);
						}
						replists.add(replist);
						Log.i("replistso", replists.toString());
						classSpaceAdapter.notifyDataSetChanged();
					} else {
						dismissProgressDialog();
						Toast.makeText(getActivity(), "操作失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(getActivity(), "操作失败，请重试",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT)
						.show();
			}
		});
		api.submitText(myApp.getUsername(), msgid, content, reptouserid,
				repmsgid, myApp.getAreaId(),ISCMCC(getActivity(), myApp.getMobtype())
				);
	}

	/**
	 * Called by the adapter when a reply is tapped: it saves the post and reply, opens the comment
	 * box with a "回复 name:" hint and asks for the keyboard.
	 */
	private ClassSpaceAdapter.commendCallable mCommendCallable = new ClassSpaceAdapter.commendCallable() {
		@Override
		public void onClick(BJKJInfo2 bi, Replist replist) {
			if (bi != null) {
				mBi = bi;
				mReplist = replist;
				mMsgId = mBi.getMsgid();
				pinlun_edit_layout.setVisibility(View.VISIBLE);
				pinlun_edit.setFocusable(true);
				pinlun_edit.requestFocus();
				pinlun_edit.requestFocusFromTouch();
				pinlun_edit.setHint("回复" + mReplist.getRepusername() + ":");
				Context context = pinlun_edit.getContext();
				InputMethodManager inputManager = (InputMethodManager) context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(pinlun_edit, 0);
			}
		}
	};

	/**
	 * Encodes with DES.encode under a fixed key and returns the empty string if encoding throws.
	 */
	@Override
	public String desEncode(String value) {
		String s = "";
		try {
			s = DES.encode("12345678", value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * Hides the keyboard using the decor view's window token; it does nothing if the window has no
	 * decor view yet.
	 */
	protected void closeKeyboard() {
		View view = getActivity().getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Records which post in bjkjInfos is being commented on and opens the comment box with the
	 * keyboard; it must run before a submit for replySb to update the right post.
	 */
	public void writeDiscussion(int pos) {
		posi = pos;
		Log.i("watchpos", "" + posi);
		pinlun_edit_layout.setVisibility(View.VISIBLE);
		pinlun_edit.requestFocus();
		pinlun_edit.requestFocusFromTouch();
		Context context = pinlun_edit.getContext();
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(pinlun_edit, 0);
	}

	/**
	 * Sets up the box for a top-level comment by showing only submit_button and saving the target
	 * post id.
	 */
	public void appear1(String msgid) {
		Log.i("msj", "appear1");
		submit_button.setVisibility(View.VISIBLE);
		submit_button1.setVisibility(View.GONE);
		currentMsgid = msgid;
	}

	/**
	 * Sets up the box for a reply by showing only submit_button1 and saving the ids that
	 * addPinglun1 sends.
	 */
	public void appear2(String msgid, String reptouserid, String repmsgid,
			String relytoname) {
		Log.i("msj", "appear2");
		submit_button.setVisibility(View.GONE);
		submit_button1.setVisibility(View.VISIBLE);
		currentMsgid = msgid;
		currentRepmsgid = repmsgid;
		currentReptouserid = reptouserid;
		this.replytoname = relytoname;
	}

	/**
	 * Adds the named emoji to the comment text by calling insertGif on the custom edit view.
	 */
	public void addBiaoQing(String gifName) {
		pinlun_edit.insertGif(gifName);
		Log.i("replayEidt", pinlun_edit.getText().toString());
	}

	/**
	 * Pages of emoji grids, one page for each CirclePageIndicator dot; each page builds its grid
	 * of numeric emoji names when it is instantiated.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// Six pages: pages 0 to 4 each hold 28 names (1–28, 29–56, 57–84, 85–112, 113–140),
			// and page 5 holds only "141".
			return 6;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("test", "position=" + position);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_grid_page, null);
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			// Each branch fills one page's range; loop ends are exclusive, so i from 1 while i <
			// 29 gives names 1 to 28.
			if (position == 0) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 1; i < 29; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 1) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 29; i < 57; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 2) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 57; i < 85; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 3) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 85; i < 113; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 4) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 113; i < 141; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 5) {
				ArrayList<String> list = new ArrayList<>();
				for (int i = 141; i < 142; i++) {
					list.add("" + i);
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						getActivity(), list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem returned, which isViewFromObject checks
			// by identity.
			container.removeView((View) object);
		}
	}

	/**
	 * Results are passed to the adapter's huidiao with the same request code, result code and
	 * intent, so the adapter can handle activities it started.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		classSpaceAdapter.huidiao(requestCode, resultCode, data);
	}
}
