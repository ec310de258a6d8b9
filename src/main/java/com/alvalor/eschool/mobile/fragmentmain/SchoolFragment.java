/*
 * Shows a pull-to-refresh list of school-wide works loaded page by page from the server, and lets
 * the user open a work's detail, view its pictures, like or unlike it, and share it. getSchoolList
 * sends a paged request, and its callback parses the reply through JsonBbzp into schoolLists,
 * which BSchoolAdapter renders. Each row's buttons call zan, zan_cancel or showAlert, which can
 * lead to shareToCZRZ, and the like callbacks write the new state back into schoolLists by row
 * index. CurrentPage is reset to 1 on a refresh and advanced after each reply that carries reCode,
 * so pulling down restarts paging and reaching the last row fetches the next page.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全校作品集
 */
public class SchoolFragment extends BaseFragment implements Serializable {
	private static final long serialVersionUID = 1L;

	private PullToRefreshListView schoolPRListView;

	private ListView schoolListView;
	/**
	 * Works shown in the list, in server order page after page. The adapter holds this same list
	 * instance, so changes made here appear after notifyDataSetChanged, and the like callbacks
	 * index into it by row position.
	 */
	private List<BBZPList> schoolLists;
	private BSchoolAdapter schoolSimpleAdapter;
	private MyApplication myApp;
	
	/**
	 * Rows per page, sent with every list request. The page number is 1-based: a refresh sets it
	 * to 1, and each reply that has a reCode increments it.
	 */
	private int PageSize = 10;
	private int CurrentPage = 1;


	/**
	 * Android uses a no-argument constructor when it re-creates a fragment; myApp is then filled
	 * in by onCreateView.
	 */
	public SchoolFragment() {
		
	}

	/**
	 * Every request reads the user, class and school from myApp. With the no-argument
	 * constructor onCreateView takes the activity's application.
	 */
	public SchoolFragment(MyApplication myApp) {
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated before the try block, so it is still returned if the setup below
		// throws.
		View view = inflater.inflate(R.layout.bbzp_sch_fragment, container, false);
		try {
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}

			schoolLists = new ArrayList<BBZPList>();

			// Starts loading page 1 as soon as the view is created.
			getSchoolList(true);

			schoolPRListView = (PullToRefreshListView) view.findViewById(R.id.schoolPRListView);
			// Pulling down reloads from page 1, and the reply replaces the list contents.
			schoolPRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getSchoolList(true);
				}
			});
			// Reaching the last row requests page CurrentPage without clearing the list, so its
			// works are appended after the ones already shown.
			schoolPRListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					getSchoolList(false);
				}
			});

			// The refreshable view is the plain ListView inside the pull-to-refresh wrapper, and
			// the adapter and click handling attach to it.
			schoolListView = schoolPRListView.getRefreshableView();
			schoolLists = new ArrayList<BBZPList>();
			schoolSimpleAdapter = new BSchoolAdapter(getActivity(), schoolLists);
			schoolListView.setAdapter(schoolSimpleAdapter);
			schoolListView.setDivider(null);

			schoolListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					BBZPList item = (BBZPList) schoolListView.getItemAtPosition(position);
					Intent intent = new Intent();
					// Only the fields the detail screen is given are passed: title, time, text and
					// both image URL lists, the lists as serializable extras.
					Bundle bundle = new Bundle();
					bundle.putString("themname", item.getThemname());
					bundle.putString("addtime", item.getAddtime());
					bundle.putString("content", item.getContent());
					bundle.putSerializable("imagelist", item.getImagelist());
					bundle.putSerializable("lshowimg", item.getLshowimg());

					intent.putExtras(bundle);
					intent.setClass(getActivity(), BBZPDetailctivity.class);
					startActivity(intent);
				}
			});
		} catch (Exception e) {

		}
		return view;
	}

	/**
	 * 分享 Alert
	 * 
	 * @param msgid
	 */
	public void showAlert(final String msgid) {
		// The content is set after show() because AlertDialog installs its own layout when it is
		// first shown, and that layout would replace one set earlier. Gravity BOTTOM places the
		// dialog at the bottom of the screen.
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		final Window window = dlg.getWindow();
		// 设置布局显示在下方
		window.setContentView(R.layout.dialog_fenxiang);
		window.setGravity(Gravity.BOTTOM);
		// 班班作品秀
		final ImageButton bbzpx_button = (ImageButton) window.findViewById(R.id.bbzpx_button);
		// This button is hidden in this dialog. Every other button cancels the dialog after its
		// action.
		bbzpx_button.setVisibility(View.GONE);

		// 成长日志
		final ImageButton czrz_button = (ImageButton) window.findViewById(R.id.czrz_button);
		// Sending the share request and closing the dialog happen together. The result arrives
		// later as a toast from the shareToCZRZ callbacks.
		czrz_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToCZRZ(msgid);
				dlg.cancel();
			}
		});
		// 空间
		final ImageButton kongjian_button = (ImageButton) window.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		// 微信
		final ImageButton weixin_button = (ImageButton) window.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		// 微博
		final ImageButton weibo_button = (ImageButton) window.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});

		// cancel
		final TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	/**
	 * 分享全校作品到CZRZ
	 * 
	 * @param msgid
	 */
	private void shareToCZRZ(String msgid) {
		// The progress dialog is dismissed on both success and failure.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success means the reply parses as JSON and has reCode equal to 0. A missing
					// reCode, any other value, or unparsable JSON all give the same retry toast.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).BBZPshareToCZRZ(myApp.getUsername(), msgid, myApp.getClassId(), "2", ISCMCC(getActivity(), myApp.getMobtype()));
	}

	

	/**
	 * 点赞
	 * 
	 * @param msgid
	 *            消息ID
	 * @param zanView
	 *            赞的TextView
	 * @param zanNum
	 *            点赞数
	 * @param count 当前位置
	 */
	public void zan(final String msgid, final TextView zanView, final String zanNum , final int count) {
		// Likes a work. On reCode 0 it adds one to the count string the row showed when it was
		// tapped, writes the result to that row's TextView, and stores myzannum "1" with the new
		// count, so the next tap on the row calls zan_cancel. For example, zanNum "4" gives "5".
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
						// zanNum must be a decimal integer string, because Integer.parseInt throws
						// NumberFormatException otherwise, and that is not a JSONException.
						int num = Integer.parseInt(zanNum);
						num++;
						zanView.setText(num + "");
						// count is the row position captured when the row was bound. The update
						// assumes schoolLists still holds the same work at that index.
						schoolLists.get(count).setMyzannum("1");
						schoolLists.get(count).setZannum(num + "");
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).zan(myApp.getUsername(), myApp.getClassId(), msgid,ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * 取消点赞
	 * 
	 * @param msgid
	 *            消息ID
	 * @param zanView
	 *            赞的TextView
	 * @param zanNum
	 *            点赞数
	 * @param count 当前位置
	 */
	public void zan_cancel(final String msgid, final TextView zanView, final String zanNum,final int count) {
		// Works like zan in reverse. On reCode 0 it subtracts one from the shown count, so "5"
		// becomes "4", and sets myzannum to "0" so the next tap on the row likes the work again.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "已取消赞", Toast.LENGTH_LONG).show();
						int num = Integer.parseInt(zanNum);
						num--;
						zanView.setText(num + "");
						schoolLists.get(count).setMyzannum("0");
						schoolLists.get(count).setZannum(num + "");
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).cance_zan(myApp.getUsername(), myApp.getClassId(), msgid,ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/*************************** 数据加载 **************************/
	public void getSchoolList(final boolean isRefresh) {
		// A refresh restarts at page 1. The list is cleared only when a reply arrives through
		// onSuccess, so a failed refresh keeps the old rows on screen.
		if (isRefresh) {
			CurrentPage = 1;
		}
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG2", response);
				// onRefreshComplete stops the pull-to-refresh header. Clearing the list here makes
				// the new page replace the shown works instead of being appended.
				if (isRefresh) {
					schoolPRListView.onRefreshComplete();
					schoolLists.clear();
					schoolSimpleAdapter.notifyDataSetChanged();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// reCode is compared here as the string "0", whereas the like and share
					// replies read it with getInt. Works are parsed only when reCount is above
					// zero, and reCount must be a decimal integer string.
					if (jsonObject.has("reCode")) {
						if (jsonObject.getString("reCode").equals("0")) {
							if(Integer.parseInt(jsonObject.getString("reCount"))>0){
								JSONArray jsonArray = jsonObject.getJSONArray("reObj");
								JsonBbzp(jsonArray);
							}
						}
						// The empty message checks the whole list. It appears after a refresh that
						// returns no works, but not when a later page comes back empty while
						// earlier works are shown.
						if(schoolLists.size()==0){
							Toast.makeText(getActivity(), "暂无全校作品集", Toast.LENGTH_SHORT).show();
						}
						schoolSimpleAdapter.notifyDataSetChanged();
						// The page advances after any reply with a reCode, even a non-zero code or
						// an empty page. For example, a refresh sets the page to 1, its reply
						// moves it to 2, and the next last-row event requests page 2.
						CurrentPage++;
					}
				} catch (JSONException e) {
					// A JSON error partway through JsonBbzp leaves the works parsed before the
					// error in schoolLists, and CurrentPage is not advanced.
					dismissProgressDialog();
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String message) {
				if (isRefresh) {
					schoolPRListView.onRefreshComplete();
				}
				dismissProgressDialog();
				Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}).schoolProduce(myApp.getSchId(), myApp.getClassId(), myApp.getUsername(), PageSize, CurrentPage,ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * Converts each reply object into a BBZPList and appends it to schoolLists in array order.
	 * Every key read here must be present, because getString and getJSONArray throw JSONException
	 * on a missing key, which ends the loop. imagelist supplies the images drawn in the row, and
	 * lshowimg is the list the picture viewer opens.
	 */
	public void JsonBbzp(JSONArray hrJsonArray) throws JSONException {
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) hrJsonArray.opt(i);
			BBZPList list = new BBZPList();
			list.setRownumber(jsonObject.getString("rownumber"));
			list.setThemname(jsonObject.getString("themname"));
			list.setMsgid(jsonObject.getString("msgid"));
			list.setContent(jsonObject.getString("content"));
			list.setRecvid(jsonObject.getString("recvid"));
			list.setRecvname(jsonObject.getString("recvname"));
			list.setAddtime(jsonObject.getString("addtime"));

			// Each image entry keeps only its imgURL. An empty array gives an empty list, which
			// getView treats as a work with no images.
			JSONArray jsonArray = jsonObject.getJSONArray("imagelist");
			ArrayList<Url> urlList = new ArrayList<Url>();
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(j);
				Url url = new Url();
				url.setImgURL(jsonObject2.getString("imgURL"));
				urlList.add(url);
			}
			list.setImagelist(urlList);

			JSONArray jsonArray1 = jsonObject.getJSONArray("lshowimg");
			ArrayList<Url> urlList1 = new ArrayList<Url>();
			for (int j = 0; j < jsonArray1.length(); j++) {
				JSONObject jsonObject3 = (JSONObject) jsonArray1.opt(j);
				Url url = new Url();
				url.setImgURL(jsonObject3.getString("imgURL"));
				urlList1.add(url);
			}
			list.setLshowimg(urlList1);
			list.setZannum(jsonObject.getString("zannum"));
			list.setMyzannum(jsonObject.getString("myzannum"));
			list.setSharenum(jsonObject.getString("sharenum"));
			list.setMysharenum(jsonObject.getString("mysharenum"));
			list.setUsername(jsonObject.getString("username"));
			list.setUserimg(jsonObject.getString("userimg"));
			list.setJxtcode(jsonObject.getString("jxtcode"));
			schoolLists.add(list);
		}
	}

	/**
	 * Builds one Photo per URL, passing the URL as the second and third constructor arguments and
	 * empty strings for the rest. It then opens ShowPictureActivity with count as the position of
	 * the tapped image.
	 */
	public void showPictures(ArrayList<Url> list, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			Photo photo = new Photo("", list.get(j).getImgURL(), list.get(j).getImgURL(), "", "");
			photos.add(photo);
		}

		Intent intent = new Intent();
		intent.setClass(getActivity(), ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}
	
	/*************************** Adapter **************************/
	public class BSchoolAdapter extends BaseAdapter {
		private Context context;
		private List<BBZPList> schoolLists;

		public BSchoolAdapter(Context context, List<BBZPList> schoolLists) {
			this.context = context;
			this.schoolLists = schoolLists;
		}

		@Override
		public int getCount() {
			return schoolLists.size();
		}

		@Override
		public Object getItem(int position) {
			return schoolLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row, so the images added to cameraLiner below always
			// start from an empty container.
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.bbzp_person_item, null);

			viewHolder.themnameTXT = (TextView) view.findViewById(R.id.themnameTXT);
			viewHolder.contentTXT = (TextView) view.findViewById(R.id.contentTXT);
			viewHolder.dateTxt = (TextView) view.findViewById(R.id.dateTxt);
			final TextView zannumTxt = (TextView) view.findViewById(R.id.zannumTxt);

			viewHolder.zanRelayout = (RelativeLayout) view.findViewById(R.id.zanRelayout);
			viewHolder.deleteRelayout = (RelativeLayout) view.findViewById(R.id.deleteRelayout);
			viewHolder.shareRelayout = (RelativeLayout) view.findViewById(R.id.shareRelayout);
			
			// The delete button is hidden, so this list offers no delete action.
			viewHolder.deleteRelayout.setVisibility(View.GONE);

			viewHolder.themnameTXT.setText(schoolLists.get(position).getThemname());
			viewHolder.contentTXT.setText(schoolLists.get(position).getContent());
			viewHolder.dateTxt.setText(schoolLists.get(position).getAddtime());
			zannumTxt.setText(schoolLists.get(position).getZannum());

			final int index = position;
			// Images are drawn only when imagelist is non-empty and its first URL is non-empty.
			// The loop then draws every entry, including later entries with empty URLs.
			if (schoolLists.get(index).getImagelist() != null && schoolLists.get(index).getImagelist().size() > 0 && schoolLists.get(index).getImagelist().get(0).getImgURL().length() > 0) {
				viewHolder.cameraLiner = (LinearLayout) view.findViewById(R.id.cameraLiner);
				for (int i = 0; i < schoolLists.get(index).getImagelist().size(); i++) {
					// i is copied to a final local so each click handler keeps its own index.
					// Tapping image i opens lshowimg starting at index i.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPictures(schoolLists.get(index).getLshowimg(), count);

						}
					});
					ImageLoaderOption.imageLoader.displayImage(schoolLists.get(index).getImagelist().get(i).getImgURL(), iv, ImageLoaderOption.option);
					viewHolder.cameraLiner.addView(image_layout);
				}
			}
			// 点赞
			viewHolder.zanRelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The choice depends on myzannum at tap time: "0" calls zan, and any other
					// value calls zan_cancel. The count passed is the stored zannum, which both
					// callbacks update, so repeated taps keep building on the latest count.
					if (schoolLists.get(index).getMyzannum().equals("0")) {
						zan(schoolLists.get(index).getMsgid(), zannumTxt, schoolLists.get(index).getZannum() ,index);
					} else {
						zan_cancel(schoolLists.get(index).getMsgid(), zannumTxt, schoolLists.get(index).getZannum() , index);
					}
				}
			});
			viewHolder.shareRelayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sharing opens the bottom dialog for this row's msgid.
					showAlert(schoolLists.get(index).getMsgid());
				}
			});
			return view;
		}

		/**
		 * Holds the row's views while getView binds them. zannumTxt is left unset because getView
		 * keeps that view in a final local for the like callbacks.
		 */
		public class ViewHolder {
			public TextView themnameTXT;
			public TextView contentTXT;
			public TextView dateTxt;
			public TextView zannumTxt;
			public LinearLayout cameraLiner;
			public RelativeLayout zanRelayout;
			public RelativeLayout deleteRelayout;
			public RelativeLayout shareRelayout;
		}
	}

}
