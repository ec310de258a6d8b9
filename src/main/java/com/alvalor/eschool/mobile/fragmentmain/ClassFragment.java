/*
 * Shows a paged, pull-to-refresh list of a class's works loaded from the server, and lets the user
 * open an item's detail screen, view its pictures, like or unlike it, and share it. onCreateView
 * wires up the list and asks for the first page. getClassList sends the request through Api, and
 * its success callback has JsonBbzp append parsed items to classLists. BClassAdapter renders that
 * same list object, so the fragment and the adapter share one list. Row buttons call zan,
 * zan_cancel and showAlert, whose callbacks update the list entry at the row's position.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BBZPDetailctivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.BBZPList;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Url;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassFragment extends BaseFragment {
	private ListView classListView;
	private PullToRefreshListView classPRListView;
	private BClassAdapter classSimpleAdapter;
	/**
	 * Number of items requested per page; it is sent unchanged with every list request.
	 */
	private int PageSize = 10;
	/**
	 * Page number sent with the next list request. It starts at 1, is reset to 1 on refresh, and
	 * grows by one after each successful response that carries reCode.
	 */
	private int CurrentPage = 1;
	private MyApplication myApp;
	/**
	 * Created in onCreateView and handed to the adapter by reference, so adding to it and then
	 * calling notifyDataSetChanged is how rows appear.
	 */
	private List<BBZPList> classLists;

	public ClassFragment() {
		super();
	}

	/**
	 * Takes the application object directly; when the no-argument constructor is used instead,
	 * onCreateView fetches it from the hosting activity.
	 */
	public ClassFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bbzp_class_fragment, container, false);
		try {
			// The list request below reads the school id, class id and username from myApp, so it
			// must be set before getClassList runs.
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}
			showProgressDialog();
			// The first page is requested here, and its callback uses classPRListView, classLists
			// and classSimpleAdapter, which are assigned further down in this method.
			getClassList(true);
			// 初始化下拉刷新
			classPRListView = (PullToRefreshListView) view.findViewById(R.id.classPRListView);
			// Pulling down reloads from page 1 and replaces the current rows.
			classPRListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getClassList(true);
				}
			});

			// Reaching the last row requests the page in CurrentPage and appends it, keeping the
			// rows already shown.
			classPRListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					getClassList(false);
				}
			});

			classListView = classPRListView.getRefreshableView();
			classLists = new ArrayList<BBZPList>();
			classSimpleAdapter = new BClassAdapter(getActivity(), classLists);
			classListView.setAdapter(classSimpleAdapter);
			classListView.setDivider(null);
			classListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// The detail screen receives the item's title, time and content as strings,
					// and both image lists as serializable extras under these keys.
					BBZPList bbzpList = (BBZPList) classListView.getItemAtPosition(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("themname", bbzpList.getThemname());
					bundle.putString("addtime", bbzpList.getAddtime());
					bundle.putString("content", bbzpList.getContent());
					bundle.putSerializable("imagelist", bbzpList.getImagelist());
					bundle.putSerializable("lshowimg", bbzpList.getLshowimg());
					intent.putExtras(bundle);
					intent.setClass(getActivity(), BBZPDetailctivity.class);
					startActivity(intent);
				}
			});

		}catch(Exception e){
			
		}
		return view;
	}

	/**
	 * 分享弹出框
	 */
	public void showAlert(final String msgid) {
		// The dialog is shown first, and then its window content is replaced with the share layout
		// and pinned to the bottom of the screen.
		AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();

		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_fenxiang);
		window.setGravity(Gravity.BOTTOM);

		ImageButton bbzpx_button = (ImageButton) window
				.findViewById(R.id.bbzpx_button);
		// This dialog hides the bbzpx button and shows the other targets.
		bbzpx_button.setVisibility(View.GONE);

		ImageButton czrz_button = (ImageButton) window
				.findViewById(R.id.czrz_button);
		// This button sends a share request for the given msgid and closes the dialog without
		// waiting for the response.
		czrz_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				shareToCZRZ(msgid);
				dlg.cancel();
			}
		});

		ImageButton kongjian_button = (ImageButton) window
				.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();
			}
		});

		ImageButton weixin_button = (ImageButton) window
				.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();
			}
		});

		ImageButton weibo_button = (ImageButton) window
				.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();
			}
		});

		// The cancel text only closes the dialog.
		TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Shares msgid through the Api with the username, class id, the literal "2" and the result of
	 * ISCMCC. A toast reports the outcome, and both callbacks first close the progress dialog
	 * opened here.
	 */
	private void shareToCZRZ(String msgid) {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String t) {
				dismissProgressDialog();
				Log.i("test", "response = " + t);
				try {
					JSONObject json = new JSONObject(t);

					// Success needs a reCode of 0. A response without reCode, with another code,
					// or with a body that is not JSON all end in the same failure toast.
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG)
								.show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String t) {
				dismissProgressDialog();
				Log.i("test", "message = " + t);
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.BBZPshareToCZRZ(myApp.getUsername(), msgid, myApp.getClassId(), "2",ISCMCC(getActivity(), myApp.getMobtype()));
	}
	/**
	 * 赞
	 * @param msgid
	 */
	public void zan(final String msgid,final TextView zanView,final String zanNum,final int count) {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String t) {
				Log.i("test", "response = " + t);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(t);
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
						// The new count comes from the value passed in, not from the server. For
						// example, zanNum "4" shows 5 and stores "5".
						int num =Integer.parseInt(zanNum) ;
						num ++ ;
						zanView.setText(num + "");
						// The list entry is updated as well, because getView reads counts from the
						// list and the row's toggle reads myzannum to choose between liking and
						// unliking.
						classLists.get(count).setMyzannum("1");
						classLists.get(count).setZannum(num + "");
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试",Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String t) {
				Log.i("test", "message = " + t);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.zan(myApp.getUsername(), myApp.getClassId(), msgid,ISCMCC(getActivity(), myApp.getMobtype()));
	}
	/**
	 * 取消赞
	 * @param msgid
	 */
	public void zan_cancel(final String msgid,final TextView zanView,final String zanNum,final int count) {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			
			@Override
			public void onSuccess(String t) {
				Log.i("test", "response = " + t);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(t);
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "已取消赞", Toast.LENGTH_LONG).show();
						int num =Integer.parseInt(zanNum);
						num--;
						zanView.setText(num + "");
						classLists.get(count).setMyzannum("0");
						classLists.get(count).setZannum(num + "");
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String t) {
				Log.i("test", "message = " + t);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.cance_zan(myApp.getUsername(), myApp.getClassId(),msgid,ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	/**
	 * 班级作品集
	 */
	public void getClassList(final boolean isRefresh) {
		if (isRefresh) {
			CurrentPage = 1;
		}
		Api mApi = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String t) {
				Log.e("TAG", t);
				dismissProgressDialog();
				// On a successful refresh, the pull indicator is stopped and the old rows are
				// cleared before the new page is parsed.
				if (isRefresh) {
					// 停止刷新
					classPRListView.onRefreshComplete();
					classLists.clear();
					classSimpleAdapter.notifyDataSetChanged();
				}
				try {
					JSONObject json = new JSONObject(t);
					if (json.has("reCode")) {
						// reCode is compared as the string "0", and reCount is parsed as an
						// integer. Items are added only when reCode is "0" and reCount is above
						// zero.
						if (json.getString("reCode").equals("0")	&& Integer.parseInt(json.getString("reCount")) > 0) {
							JSONArray jsonArray = json.getJSONArray("reObj");
							JsonBbzp(jsonArray);
						} 
						// The empty notice depends on the whole list, not on this page. For
						// example, a refresh that returns reCount 0 leaves the list empty and
						// shows it.
						if (classLists.size() == 0) {
							Toast.makeText(getActivity(), "暂无本班作品集", Toast.LENGTH_SHORT).show();
						}
						classSimpleAdapter.notifyDataSetChanged();
						// The page advances whenever reCode is present, whatever its value. For
						// example, after a refresh CurrentPage goes from 1 to 2, so the next
						// last-row event asks for page 2.
						CurrentPage += 1;
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String t) {
				dismissProgressDialog();
				// On failure CurrentPage and the list stay unchanged, so the next last-row event
				// asks for the same page again.
				if (isRefresh) {
					// 停止刷新
					classPRListView.onRefreshComplete();
				}
				Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		});
		mApi.classProduce(myApp.getSchId(), myApp.getClassId(),myApp.getUsername(), PageSize, CurrentPage,ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * 处理班级作品集json
	 * 
	 * @throws JSONException
	 */
	public void JsonBbzp(JSONArray hrJsonArray) throws JSONException {
		List<BBZPList> list = new ArrayList<BBZPList>();
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) hrJsonArray.opt(i);
			BBZPList  bbzpList = new BBZPList();
			bbzpList.setRownumber(jsonObject.getString("rownumber"));
			bbzpList.setThemname(jsonObject.getString("themname"));
			bbzpList.setMsgid(jsonObject.getString("msgid"));
			bbzpList.setContent(jsonObject.getString("content"));
			bbzpList.setRecvid(jsonObject.getString("recvid"));
			bbzpList.setRecvname(jsonObject.getString("recvname"));
			bbzpList.setAddtime(jsonObject.getString("addtime"));
			// imagelist supplies the images drawn in each row, and lshowimg is the list handed to
			// showPictures when one of them is tapped. Only imgURL is read from each element of
			// either list.
			JSONArray jsonArray = jsonObject.getJSONArray("imagelist");
			ArrayList<Url> urls = new ArrayList<Url>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(j);
				Url url = new Url();
				url.setImgURL(jsonObject2.getString("imgURL"));
				urls.add(url);
			}
			bbzpList.setImagelist(urls);
			JSONArray jsonArray1 = jsonObject.getJSONArray("lshowimg");
			ArrayList<Url> urls1 = new ArrayList<Url>();
			for (int j = 0; j < jsonArray1.length(); j++) {
				JSONObject jsonObject3 = (JSONObject) jsonArray1.opt(j);
				Url urlT = new Url();
				urlT.setImgURL(jsonObject3.getString("imgURL"));
				urls1.add(urlT);
			}
			bbzpList.setLshowimg(urls1);
			bbzpList.setZannum(jsonObject.getString("zannum"));
			bbzpList.setMyzannum(jsonObject.getString("myzannum"));
			bbzpList.setSharenum(jsonObject.getString("sharenum"));
			bbzpList.setMysharenum(jsonObject.getString("mysharenum"));
			bbzpList.setUsername(jsonObject.getString("username"));
			bbzpList.setUserimg(jsonObject.getString("userimg"));
			bbzpList.setJxtcode(jsonObject.getString("jxtcode"));
			classLists.add(bbzpList);
		}

	}

	/**
	 * 显示图片
	 */
	public void showPictures(ArrayList<Url> bbzpLists,int count) {
		ArrayList<Photo> photoList = new ArrayList<Photo>();
		for (int i = 0; i < bbzpLists.size(); i++) {
			Photo photo = new Photo("", bbzpLists.get(i).getImgURL(),
					bbzpLists.get(i).getImgURL(), "", "");
			photoList.add(photo);
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photoList);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Renders rows from the list given to its constructor, which is the fragment's classLists.
	 * Each item id is simply the row position.
	 */
	public class BClassAdapter extends BaseAdapter {

		public Context context;
		private List<BBZPList> classLists;

		public BClassAdapter(Context ctx, List<BBZPList> classLists) {
			this.context = ctx;
			this.classLists = classLists;
		}

		@Override
		public int getCount() {
			return classLists.size();
		}

		@Override
		public Object getItem(int position) {
			return classLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup parent) {
			// Every call inflates a new row and builds a new holder; the view passed in is
			// replaced, not reused.
			final ViewHolder viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.bbzp_person_item, null);
			viewHolder.themnameTXT = (TextView) view.findViewById(R.id.themnameTXT);
			viewHolder.contentTXT = (TextView) view.findViewById(R.id.contentTXT);
			viewHolder.dateTxt = (TextView) view.findViewById(R.id.dateTxt);
			final TextView zannumTxt = (TextView) view.findViewById(R.id.zannumTxt);
			viewHolder.zanRelayout = (RelativeLayout) view.findViewById(R.id.zanRelayout);
			viewHolder.deleteRelayout = (RelativeLayout) view.findViewById(R.id.deleteRelayout);
			viewHolder.shareRelayout = (RelativeLayout) view.findViewById(R.id.shareRelayout);
			// The delete control is hidden in every row of this list.
			viewHolder.deleteRelayout.setVisibility(View.GONE);
			viewHolder.themnameTXT.setText(classLists.get(pos).getThemname());
			viewHolder.contentTXT.setText(classLists.get(pos).getContent());
			viewHolder.dateTxt.setText(classLists.get(pos).getAddtime());
			zannumTxt.setText(classLists.get(pos).getZannum());
			// Images are added only when imagelist exists, is non-empty and its first URL is
			// non-empty. Each one gets its own inflated image layout, loaded through
			// ImageLoaderOption.
			if (classLists.get(pos).getImagelist() != null && classLists.get(pos).getImagelist().size() > 0 && classLists.get(pos).getImagelist().get(0).getImgURL().length()>0) {
				viewHolder.cameraLiner = (LinearLayout) view.findViewById(R.id.cameraLiner);
				for(int i =0; i<classLists.get(pos).getImagelist().size();i++){
					// The loop index is captured for the tap handler. For example, tapping the
					// third image opens lshowimg at index 2.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
					iv.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showPictures(classLists.get(pos).getLshowimg(),count);
						}
					});
					ImageLoaderOption.imageLoader.displayImage(classLists.get(pos).getImagelist().get(i).getImgURL(), iv, ImageLoaderOption.option);
					viewHolder.cameraLiner.addView(image_layout);
				}
			}
			viewHolder.zanRelayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// myzannum "0" means the user has not liked the item yet, so tapping likes it.
					// Any other value unlikes it. Both calls receive the row's current count and
					// its position.
					if (classLists.get(pos).getMyzannum().equals("0")) {
						zan(classLists.get(pos).getMsgid(),zannumTxt,classLists.get(pos).getZannum(), pos);
					} else {
						zan_cancel(classLists.get(pos).getMsgid(),zannumTxt,classLists.get(pos).getZannum(), pos);
					}
				}
			});
			viewHolder.shareRelayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sharing opens the share dialog for this row's msgid.
					showAlert(classLists.get(pos).getMsgid());
				}
			});
			return view;
		}

		/**
		 * Groups the row views that getView looks up. A holder lives only for a single getView
		 * call, because getView never stores it on the view.
		 */
		public class ViewHolder {
			public TextView themnameTXT;
			public TextView contentTXT;
			public TextView dateTxt;
			public TextView zannumTxt;
			public RelativeLayout zanRelayout;
			public RelativeLayout deleteRelayout;
			public RelativeLayout shareRelayout;
			public LinearLayout cameraLiner;
		}
	}

}
