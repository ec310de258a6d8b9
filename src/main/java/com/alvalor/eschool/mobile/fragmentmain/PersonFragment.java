/*
 * Shows the signed-in user's own works as a paged, pull-to-refresh list fetched through Api, and
 * lets each row be liked or unliked, deleted, shared or opened as full-size pictures.
 * getPersonList requests one page using PageSize and CurrentPage, JsonBbzp parses the reObj array
 * into personLists, and the adapter redraws. The inner BPersonAdapter holds the same list object,
 * so the fragment and the adapter share that state. Row clicks call back into zan, zan_cancel,
 * showAlert and showPictures, and their success callbacks change personLists in place. myApp
 * supplies the username, class id and school id, so it must be set before any request is built.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonFragment extends BaseFragment {
	
	private BPersonAdapter personSimpleAdapter;
	private ListView personListView;
	private PullToRefreshListView personPRListView;
	/**
	 * Sent unchanged as the page size of every list request.
	 */
	private int PageSize = 10;
	/**
	 * One-based index of the next page to request. A refresh resets it to 1, and every response
	 * that contains reCode moves it on by one, so after a refresh page 1 loads and the next scroll
	 * to the end asks for page 2.
	 */
	private int CurrentPage = 1;
	/**
	 * The same list instance is handed to the adapter below, so add, clear and remove calls here
	 * show up after notifyDataSetChanged.
	 */
	private List<BBZPList> personLists;
	private MyApplication myApp;
	
	public PersonFragment() {
	}
	
	/**
	 * The other methods read the user, class and school from myApp. With the no-argument
	 * constructor onCreateView takes the activity's application.
	 */
	public PersonFragment(MyApplication myApp) {
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.bbzp_person_fragment, container, false);
		try {
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}
			// The first getPersonList callback dismisses this dialog.
			showProgressDialog();
			
			getPersonList(true);
			
			personPRListView = (PullToRefreshListView) view.findViewById(R.id.personPRListView);
			// Pulling down reloads from page 1 and replaces the rows once the response arrives.
			personPRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getPersonList(true);
				}
			});
			// Reaching the last row appends the page that CurrentPage points to.
			personPRListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				public void onLastItemVisible() {
					getPersonList(false);
				}
			});
						
			personListView = personPRListView.getRefreshableView();
			personLists = new ArrayList<BBZPList>();
			personSimpleAdapter = new BPersonAdapter(getActivity(), personLists);
			personListView.setAdapter(personSimpleAdapter);
			personListView.setDivider(null);
			// getItemAtPosition is asked of the ListView rather than indexing personLists, so the
			// position it receives is resolved by the ListView itself.
			personListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					BBZPList map = (BBZPList)personListView.getItemAtPosition(position);
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("themname", map.getThemname());
					b.putString("addtime", map.getAddtime());
					b.putString("content", map.getContent());
					// imagelist holds the thumbnail URLs the adapter draws, and lshowimg holds the
					// URLs that showPictures opens.
					b.putSerializable("imagelist", map.getImagelist());
					b.putSerializable("lshowimg", map.getLshowimg());
					i.putExtras(b);
					i.setClass(getActivity(), BBZPDetailctivity.class);
					startActivity(i);
				}
			});
		} catch (Exception e) {
		}
		return view;
	}
	
	/**
	 * Opens a bottom-anchored share sheet for one work. setContentView is called on the window
	 * after show(), so the custom layout replaces the dialog's default content.
	 */
	public void showAlert(final String msgid) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_fenxiang);
		window.setGravity(Gravity.BOTTOM);
		ImageButton bbzpx_button = (ImageButton) window.findViewById(R.id.bbzpx_button);
		// The button for sharing back into this same section is hidden on this screen.
		bbzpx_button.setVisibility(View.GONE);
		
		// Of the four share targets, only this one sends a request. The other three show a failure
		// toast and close the sheet.
		ImageButton czrz_button = (ImageButton) window.findViewById(R.id.czrz_button);
		czrz_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				shareToCZRZ(msgid);
				// The sheet closes right away, and shareToCZRZ reports the result through its own
				// toasts.
				dlg.cancel();
			}
		});
		ImageButton kongjian_button = (ImageButton) window.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weixin_button = (ImageButton) window.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weibo_button = (ImageButton) window.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Toast.makeText(getActivity(), "操作失败，APPKEY无效", Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}
	
	//分享到成长日志
	private void shareToCZRZ(String msgid) {
		
		// A share counts as successful only when reCode is present and equal to 0. A missing key,
		// any other code, a parse error or a transport failure all end in the same retry toast,
		// and the progress dialog is dismissed on both paths.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = "+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = "+message);
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).BBZPshareToCZRZ(myApp.getUsername(), msgid, myApp.getClassId(), "2", ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	//点赞
	public void zan(String msgid, final TextView zanView, final String zanNum, final int count) {
		
		// zanView is the row's count label, zanNum is the count text read when the row was
		// clicked, and count is the row's index in personLists. On success the count goes up by
		// one, so "4" becomes 5. The new value is written to the label and to the item, and
		// myzannum becomes "1", so the next tap on that row goes to zan_cancel.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				Log.i("test", "response = "+response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_LONG).show();
						int num = Integer.parseInt(zanNum);
						num = num + 1;
						zanView.setText("" + num);
						personLists.get(count).setMyzannum("1");
						personLists.get(count).setZannum(""+num);
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			
			public void onFailure(String message) {
				Log.i("test", "message = "+message);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).zan(myApp.getUsername(), myApp.getClassId(), msgid, ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	//取消点赞
	public void zan_cancel(String msgid, final TextView zanView, final String zanNum, final int count) {
		
		// This mirrors zan. On success "4" becomes 3 and myzannum is set back to "0", so the next
		// tap on that row likes the work again.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				Log.i("test", "response = "+response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(getActivity(), "已取消赞", Toast.LENGTH_LONG).show();
						int num = Integer.parseInt(zanNum);
						num = num - 1;
						zanView.setText("" + num);
						personLists.get(count).setMyzannum("0");
						personLists.get(count).setZannum(""+num);
					} else {
						Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(getActivity(), "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).cance_zan(myApp.getStudentid(), myApp.getClassId(), msgid, ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	//获取个人作品数据
	public void getPersonList(final boolean isRefresh) {
		
		// CurrentPage is reset before personProduce reads it, so a refresh always asks for the
		// first page.
		if (isRefresh) {
			CurrentPage = 1;
		}
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				Log.e("TAG", response);
				dismissProgressDialog();
				// Old rows are cleared only when the response arrives, so the previous list stays
				// visible while the refresh is loading.
				if (isRefresh) {
					personPRListView.onRefreshComplete();
					personLists.clear();
					personSimpleAdapter.notifyDataSetChanged();
				}
				try {
					JSONObject jsonObject=new JSONObject(response);							
					if (jsonObject.has("reCode")){
						//获取数据
						if (jsonObject.getString("reCode").equals("0")){
							// reObj is read only when reCount parses to a positive number. A
							// non-zero reCode leaves the list as it is.
							if (Integer.parseInt(jsonObject.getString("reCount")) > 0){
								JSONArray jsonArray = jsonObject.getJSONArray("reObj");
								JsonBbzp(jsonArray);
							}
						}

						// This toast shows whenever the list is still empty after this response,
						// on a refresh and on a page load alike.
						if (personLists.size() == 0){
							Toast.makeText(getActivity(), "暂无个人作品集", Toast.LENGTH_SHORT).show();
						}

						personSimpleAdapter.notifyDataSetChanged();
						// The page moves on whenever reCode is present, whatever its value.
						CurrentPage = CurrentPage + 1;
					}
				} catch (JSONException e1) {
					dismissProgressDialog();
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				dismissProgressDialog();
			}
						
			public void onFailure(String message) {
				// CurrentPage is left unchanged, so the next scroll or refresh asks for the same
				// page again.
				if (isRefresh) {
					personPRListView.onRefreshComplete();
				}
				dismissProgressDialog();
				Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}).personProduce(myApp.getSchId(), myApp.getClassId(), myApp.getUsername(), PageSize, CurrentPage, ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	/**
	 * Turns each element of reObj into a BBZPList and appends it to personLists. getString and
	 * getJSONArray throw JSONException when a key is missing, which stops the loop. Items appended
	 * before that point stay in the list, and the caller shows the failure toast.
	 */
	public void JsonBbzp(JSONArray hrJsonArray) throws JSONException
	{
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject)hrJsonArray.opt(i);
			BBZPList list = new BBZPList();
			list.setRownumber(jsonObject.getString("rownumber"));
			list.setThemname(jsonObject.getString("themname"));
			list.setMsgid(jsonObject.getString("msgid"));
			list.setContent(jsonObject.getString("content"));
			list.setRecvid(jsonObject.getString("recvid"));
			list.setRecvname(jsonObject.getString("recvname"));
			list.setAddtime(jsonObject.getString("addtime"));
			// imagelist and lshowimg have the same shape, an array of objects that each carry one
			// imgURL.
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
				JSONObject jsonObject2 = (JSONObject) jsonArray1.opt(j);
				Url url = new Url();
				url.setImgURL(jsonObject2.getString("imgURL"));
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
			personLists.add(list);
		}
	}


	/**
	 * Builds one Photo per URL, passing the same URL in two constructor slots. count is the index
	 * of the tapped thumbnail and goes to ShowPictureActivity under the key "count".
	 */
	public void showPictures(ArrayList<Url> list, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			Photo p = new Photo("", list.get(j).getImgURL(), list.get(j).getImgURL(), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(getActivity(), ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * Adapter over the fragment's shared list. getItemId returns the position itself.
	 */
	public class BPersonAdapter extends BaseAdapter{
		
		private Context context;
		private List<BBZPList> personLists;
		
		 public BPersonAdapter(Context context,List<BBZPList> personLists){
			this.context=context;
			this.personLists=personLists;
		}

		public int getCount() {
			return personLists.size();
		}

		public Object getItem(int position) {
			return personLists.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated on every call and convertView is ignored, so the ViewHolder
			// only groups this call's views and is never cached.
			ViewHolder viewHolder = new ViewHolder();
			View view = LayoutInflater.from(context).inflate(R.layout.bbzp_person_item, null);
			viewHolder.themnameTXT = (TextView) view.findViewById(R.id.themnameTXT);
			viewHolder.contentTXT = (TextView) view.findViewById(R.id.contentTXT);
			viewHolder.dateTxt = (TextView) view.findViewById(R.id.dateTxt);
			// The label is kept as a final local so the like listener can capture it and pass it
			// to zan or zan_cancel.
			final TextView zannumTxt = (TextView) view.findViewById(R.id.zannumTxt);
			viewHolder.zanRelayout = (RelativeLayout)view.findViewById(R.id.zanRelayout);
			viewHolder.deleteRelayout=(RelativeLayout)view.findViewById(R.id.deleteRelayout);
			viewHolder.shareRelayout = (RelativeLayout)view.findViewById(R.id.shareRelayout);
			viewHolder.deleteRelayout.setVisibility(View.GONE);
			viewHolder.themnameTXT.setText(personLists.get(position).getThemname());
			viewHolder.contentTXT.setText(personLists.get(position).getContent());
			viewHolder.dateTxt.setText(personLists.get(position).getAddtime());
			zannumTxt.setText(personLists.get(position).getZannum());
			
			final int p=position;
			// Thumbnails are added only when the first URL is non-empty. Tapping thumbnail i opens
			// lshowimg at index i.
			if (this.personLists.get(p).getImagelist() != null && this.personLists.get(p).getImagelist().size() > 0 
					&& this.personLists.get(p).getImagelist().get(0).getImgURL().length() > 0)
			{
				viewHolder.cameraLiner = (LinearLayout) view.findViewById(R.id.cameraLiner);
				for (int i = 0; i < this.personLists.get(p).getImagelist().size(); i ++) {
					final int count = i;
					LinearLayout image_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mzsp_image, null);
					ImageView imageview = (ImageView) image_layout.findViewById(R.id.picture);
					imageview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPictures(personLists.get(p).getLshowimg(), count);
						}
					});
					// Loads each imagelist URL into its thumbnail through the shared
					// ImageLoaderOption loader and option.
					ImageLoaderOption.imageLoader.displayImage(this.personLists.get(p).getImagelist().get(i).getImgURL(), imageview, ImageLoaderOption.option);
					viewHolder.cameraLiner.addView(image_layout);
				}
			}
			
			// myzannum decides the action: "0" sends a like, and any other value sends an unlike.
			viewHolder.zanRelayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (personLists.get(p).getMyzannum().equals("0")) {
						//点赞
						zan(personLists.get(p).getMsgid(), zannumTxt, personLists.get(p).getZannum(), p);
					} else {
						//取消点赞
						zan_cancel(personLists.get(p).getMsgid(), zannumTxt, personLists.get(p).getZannum(), p);
					}
				}
			});
			
			// This makes the delete control visible, undoing the GONE set earlier in this method.
			viewHolder.deleteRelayout.setVisibility(View.VISIBLE);
			viewHolder.deleteRelayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// The delete request is sent only after the positive button of this
					// confirmation dialog is pressed.
					new AlertDialog.Builder(getActivity()).setTitle("删除").setMessage("确定要删除吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							new Api(getActivity(), new CallBack() {
								@Override
								public void onSuccess(String response) {
									try {
										JSONObject jsonObject = new JSONObject(response);
										if (jsonObject.getString("reCode").equals("0")){
											// Removes the row by the index p captured when the row
											// was bound, then redraws the list.
											personLists.remove(p);
											personSimpleAdapter.notifyDataSetChanged();
											Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
										} else {
											Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
										}
									} catch (JSONException e) {
										Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
									}
								}
								
								@Override
								public void onFailure(String message) {
									Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
								}
							}).deleteZp(personLists.get(p).getMsgid(), myApp.getUsername(), ISCMCC(getActivity(), myApp.getMobtype()));
						}
					}).setNegativeButton("取消", null).show();
				}
			});
			
			// Share opens the share sheet for this row's msgid.
			viewHolder.shareRelayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					showAlert(personLists.get(p).getMsgid());
				}
			});
			return view;
		}

		/**
		 * View references for one row. zannumTxt and cameraLiner are not filled in every case.
		 */
		public class ViewHolder {
			public TextView themnameTXT;
			public TextView contentTXT;
			public TextView dateTxt;
			public TextView zannumTxt;
			public RelativeLayout zanRelayout;
			public LinearLayout cameraLiner;
			public RelativeLayout deleteRelayout;
			public RelativeLayout shareRelayout;
		}
	}
}
