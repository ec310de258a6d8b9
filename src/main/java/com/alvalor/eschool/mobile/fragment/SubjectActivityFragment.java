/*
 * Shows a paged list of theme activities fetched from the server, reloading page one on pull-down
 * and fetching the next page when the last row comes into view. getData drives both paths: it sets
 * pageNo, calls Api.subjectActivity, parses the JSON reply into SCHDInfo rows, appends them to
 * schdinfos (the list the adapter shares) and notifies the adapter. Tapping a row whose title is
 * not empty opens MainThemeDynamicActivity, passing user, area, class and theme fields in a
 * Bundle. The first load starts from initView through lazyLoad, and only when the fragment is
 * visible.
 */
package com.alvalor.eschool.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.MainThemeDynamicActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.SubjectActivityListAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.SCHDInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题活动
 */
public class SubjectActivityFragment extends BaseFragment1 {
	/**
	 * Given by the one-argument constructor. With the no-argument constructor (a rebuild)
	 * onCreateView takes it from the activity.
	 */
	private MyApplication myApp;
	private View view;

	private PullToRefreshListView pr_body_list;
	private ListView body_list;
	/**
	 * Handed to the adapter by reference, so rows are added and cleared here and the adapter is
	 * only told of changes through notifyDataSetChanged.
	 */
	private ArrayList<SCHDInfo>schdinfos;

	private SubjectActivityListAdapter subjectActivityListAdapter;
	/**
	 * One-based page index sent with each request; getData resets it to 1 on refresh and adds one
	 * for each next-page load.
	 */
	private int pageNo = 1;
	private int pageSize = 10;

	public SubjectActivityFragment() {
	}

	public SubjectActivityFragment(MyApplication myApp) {
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (myApp == null) {
			myApp = (MyApplication) getActivity().getApplication();
		}
		// Inflation has to come before initView, which looks up pr_body_list inside this view.
		view = inflater.inflate(R.layout.subject_activity, container, false);
		initView();
		return view;
	}

	private void initView() {
		// Created before the adapter so that both work on the same list instance.
		schdinfos = new ArrayList<SCHDInfo>();
		subjectActivityListAdapter=new SubjectActivityListAdapter(getActivity(), schdinfos);
		
		pr_body_list = (PullToRefreshListView) view
				.findViewById(R.id.pr_body_list);

		// 设置下拉刷新监听
		pr_body_list
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getData(true);
					}
				});

		// 设置上拉监听
		pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});

		// The inner ListView is what holds the adapter and the item click listener; the
		// pull-to-refresh wrapper only adds the header and gestures around it.
		body_list = pr_body_list.getRefreshableView();
		body_list.setAdapter(subjectActivityListAdapter);
		body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表带有下拉刷新头部，位置需减一
				if(!"".equals(schdinfos.get(position-1).getThemetitle()))
				{
	 			    Intent intent = new Intent(getActivity(), MainThemeDynamicActivity.class);
				    Bundle bundle = new Bundle();

					bundle.putString("jxtcode", myApp.getUsername());
					bundle.putString("areaid", myApp.getAreaId());
					bundle.putString("themeid", schdinfos.get(position-1).getThemeid());
					bundle.putString("classid", myApp.getClassId());
					bundle.putString("classname", myApp.getClassName());
					bundle.putString("themetitle", schdinfos.get(position-1).getThemetitle());
					bundle.putString("banner", schdinfos.get(position-1).getBanner());
					intent.putExtras(bundle);
					startActivity(intent);
				}
				
			}
		});
		
		// Called last so that any first load writes into a list that already has its adapter and
		// listeners in place.
		lazyLoad();

	}

	// 只有Fragment可见时才加载数据
	@Override
	protected void lazyLoad() {
		if (isVisible) {
			getData(true);
		}
	}

	/**
	 * Example: after pages 1 and 2 have loaded, getData(false) raises pageNo to 3 before the
	 * request, while getData(true) sends page 1 again; pageSize stays 10 in both cases.
	 */
	public void getData(final Boolean isRefresh) {
		showProgressDialog();
		if (isRefresh == true) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("response", "" + response);
				// On a refresh, the old rows are cleared only once the response arrives, so they
				// stay visible while loading. The pull-to-refresh header is completed here and on
				// the failure path.
				if (isRefresh == true) {
					schdinfos.clear();
					subjectActivityListAdapter.notifyDataSetChanged();
					pr_body_list.onRefreshComplete();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Rows are read only when reCode is present and equal to 0; any other reply
					// adds nothing, so a refresh that gets such a reply leaves the list empty.
					if (jsonObject.has("reCode")) {
						if (jsonObject.getInt("reCode") == 0) {
							JSONArray jsonArray = jsonObject.getJSONArray("reObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jObject = jsonArray
										.getJSONObject(i);
								SCHDInfo si=new SCHDInfo();
								// Each field is copied only when its key is present, so a missing
								// key leaves whatever SCHDInfo holds by default.
								if(jObject.has("rownumber"))
								{
									si.setRownumber(jObject.getString("rownumber"));
								}
								
								if(jObject.has("themeid"))
								{
									si.setThemeid(jObject.getString("themeid"));
								}
								
								if(jObject.has("themetitle"))
								{
									// The title is URL-decoded before it is stored, e.g. "a+b%21"
									// becomes "a b!".
									si.setThemetitle(URLDecoder.decode(jObject.getString("themetitle")));
								}
								
								if(jObject.has("banner"))
								{
									si.setBanner(jObject.getString("banner"));
								}
								
								
								if(jObject.has("h5url"))
								{
									si.setH5url(jObject.getString("h5url"));
								}
								
								if(jObject.has("sctime"))
								{
									si.setSctime(jObject.getString("sctime"));
								}
								
								if(jObject.has("status"))
								{
									si.setStatus(jObject.getString("status"));
								}
								
								schdinfos.add(si);
							}
							subjectActivityListAdapter.notifyDataSetChanged();
							// The toast appears only when the list is still empty after appending,
							// which in practice means a refresh returned no rows; an empty later
							// page leaves the earlier rows in place and shows nothing.
							if(schdinfos.size()==0)
							{
								Toast.makeText(getActivity(), "暂无主题活动", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the user sees no message.
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				// Only refresh calls complete the pull-down header; next-page loads never start
				// one.
				if (isRefresh == true) {
					pr_body_list.onRefreshComplete();
				}
				Log.i("test", "message = " + message);
			}
		});
		// Page number and page size are sent as decimal strings, e.g. "3" and "10".
		api.subjectActivity(myApp.getUsername(), myApp.getAreaId(),""+pageNo,""+pageSize, false);
	}
}
