/*
 * Shows the grades returned for the "othergrade" query in a pull-to-refresh list and opens
 * FMPDDetail1Activity for the tapped grade. onCreate builds the adapter over the list field and
 * calls setOther. Its success callback passes the retObj array to setOtherList, which converts
 * each element with getOtherItem and appends it. A tap reads the grade id and name back from that
 * same list. onResume and onPause forward to StatService.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter.FMPDListAdapter;
import com.alvalor.eschool.mobile.vo.FMPD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherNianJiActivity extends BaseActivity
{
	private FMPDListAdapter fmpdListAdapter;
	private ListView fmpdListView;
	private ArrayList<FMPD> list;
	private PullToRefreshListView fmpdptrlt;
	private ImageButton back_button;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_nian_ji);
		list = new ArrayList<FMPD>();
		try
		{
			back_button = (ImageButton) OtherNianJiActivity.this.findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					OtherNianJiActivity.this.finish();
				}
			});
			fmpdptrlt = (PullToRefreshListView) findViewById(R.id.fmpdList);
			fmpdListView = fmpdptrlt.getRefreshableView();
			fmpdListAdapter = new FMPDListAdapter(this, list, myApp.getMobtype());
			// The adapter also gets the area id and mobile type from myApp.
			fmpdListAdapter.setAreaid(myApp.getAreaId());
			// 添加并且显示
			fmpdListView.setAdapter(fmpdListAdapter);
			fmpdListView.setDivider(null);
			fmpdListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					Intent i = new Intent(OtherNianJiActivity.this, FMPDDetail1Activity.class);
					Bundle b = new Bundle();
					// The list is indexed with position - 1, treating position 0 as a header row
					// ahead of the data, so the first grade is at position 1.
					b.putString("paramKey", list.get(position - 1).getQ_gradeid());
					b.putString("titleString", list.get(position - 1).getQ_gradename());
					i.putExtras(b);
					startActivity(i);
				}
			});
			// Loaded once here; this class sets no refresh listener on fmpdptrlt.
			setOther();// 加载年级列表
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	protected void setOther()
	{
		// The dialog shown here is dismissed on every path of both callbacks, and the last call in
		// onSuccess also covers the success path.
		this.showProgressDialog();
		final Api api = new Api(this, new CallBack()
		{
			@Override
			public void onSuccess(String response)
			{
				Log.i("test", "response=" + response);
				OtherNianJiActivity.this.dismissProgressDialog();
				JSONObject json;
				try
				{
					json = new JSONObject(response);
					if (json.has("retCode"))
					{
						int retCode = json.getInt("retCode");
						// Only retCode 0 fills the list; any other code, a missing retCode or a
						// parse error leaves it as it was.
						if (retCode == 0)
						{
							JSONArray jsonArray = json.getJSONArray("retObj");
							setOtherList(jsonArray);
						}
						else
						{
							OtherNianJiActivity.this.dismissProgressDialog();
						}
					}
					else
					{
						OtherNianJiActivity.this.dismissProgressDialog();
					}

				}
				catch (JSONException e)
				{
					OtherNianJiActivity.this.dismissProgressDialog();
				}
				OtherNianJiActivity.this.dismissProgressDialog();
			}

			@Override
			public void onFailure(String errorMsg)
			{
				Log.i("test", errorMsg);
				OtherNianJiActivity.this.dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(), myApp.getSchId(), "othergrade");
	}

	protected void setOtherList(JSONArray jsonArray) throws JSONException
	{
		for (int i = 0; i < jsonArray.length(); i++)
		{
			JSONObject json = jsonArray.getJSONObject(i);
			FMPD fmpd = getOtherItem(json);
			list.add(fmpd);
			// Notifies once per appended item, so a 10-element array sends 10 redraw requests.
			fmpdListAdapter.notifyDataSetInvalidated();
			fmpdListAdapter.notifyDataSetChanged();
		}
	}

	private FMPD getOtherItem(JSONObject jsonObject) throws JSONException
	{
		// Each key is copied only if present, so a missing key leaves that field unset; getString
		// also returns non-string values as text, so a numeric postcou of 5 becomes "5".
		FMPD fmpd = new FMPD();
		if (jsonObject.has("q_gradeid"))
		{
			fmpd.setQ_gradeid(jsonObject.getString("q_gradeid"));
		}
		if (jsonObject.has("q_gradename"))
		{
			fmpd.setQ_gradename(jsonObject.getString("q_gradename"));
		}
		if (jsonObject.has("q_keyid"))
		{
			fmpd.setQ_keyid(jsonObject.getString("q_keyid"));
		}
		if (jsonObject.has("q_areaid"))
		{
			fmpd.setQ_areaid(jsonObject.getString("q_areaid"));
		}
		if (jsonObject.has("q_areaname"))
		{
			fmpd.setQ_areaname(jsonObject.getString("q_areaname"));
		}
		if (jsonObject.has("q_submittime"))
		{
			fmpd.setQ_submittime(jsonObject.getString("q_submittime"));
		}
		if (jsonObject.has("postcou"))
		{
			fmpd.setPostcou(jsonObject.getString("postcou"));
		}
		if (jsonObject.has("postupcou"))
		{
			fmpd.setPostupcou(jsonObject.getString("postupcou"));
		}
		if (jsonObject.has("memcou"))
		{
			fmpd.setMemcou(jsonObject.getString("memcou"));
		}
		if (jsonObject.has("title"))
		{
			fmpd.setTitle(jsonObject.getString("title"));
		}
		if (jsonObject.has("q_image"))
		{
			fmpd.setQ_image(jsonObject.getString("q_image"));
		}
		return fmpd;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Paired with the StatService.onPause call below so the statistics service records when
		// this page is shown and when it is left.
		StatService.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		StatService.onPause(this);
	}
}
