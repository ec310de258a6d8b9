/*
 * Shows one school news item: the title, author and time come from the launching intent's extras,
 * while the HTML body and up to five photos are fetched by id through Api. onCreate wires the
 * views and starts the request, and each callback dismisses the progress dialog. On success the
 * first element of reObj fills the WebView, and getPhotoList appends to two parallel lists: one of
 * strings for the grid adapter and one of Photo objects passed on when a cell is tapped.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学校动态详细信息
 * 
 */
public class SchoolNewsDetailActivity extends BaseActivity {
	private ImageButton cancelButton;
	private TextView titleText, secondTitleText;
	private WebView contentText;
	private String id, title, time, user;

	private PhotoGridviewAdapter pga;
	/**
	 * Fed to the adapter; kept index-aligned with photoList because every photo is added to both
	 * lists together.
	 */
	private ArrayList<String> photoUrlList;
	private ArrayList<Photo> photoList;
	private GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_news_detail);
		// Any setup failure, such as a null extras bundle, is caught and only printed, leaving the
		// views set so far.
		try {
			Bundle bundle = getIntent().getExtras();
			id = bundle.getString("id");
			title = bundle.getString("title");
			time = bundle.getString("time");
			user = bundle.getString("user");

			titleText = (TextView) findViewById(R.id.titleText);
			titleText.setText(title);
			secondTitleText = (TextView) findViewById(R.id.second_titleText);
			secondTitleText.setText("作者：" + user + "\t时间：" + time);
			contentText = (WebView) findViewById(R.id.contentText);

			photoUrlList = new ArrayList<String>();
			photoList = new ArrayList<Photo>();
			pga = new PhotoGridviewAdapter(this, photoUrlList);
			gridView = (GridView) findViewById(R.id.gridview);
			gridView.setAdapter(pga);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent i = new Intent();
					i.setClass(SchoolNewsDetailActivity.this,
							ShowPictureActivity.class);
					Bundle b = new Bundle();
					// The grid position is a valid index into photoList because both lists grow in
					// step.
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
					i.putExtras(b);
					startActivity(i);
				}
			});

			new Api(this, new CallBack() {
				@Override
				public void onSuccess(String data) {
					Log.i("test", "schoolNews=" + data);
					// Dismissed before parsing so the dialog closes even when the JSON is
					// malformed.
					dismissProgressDialog();

					try {
						JSONObject jsonObject = new JSONObject(data);
						int reCode = jsonObject.getInt("reCode");
						// On a nonzero reCode or a JSONException nothing is shown, so the body and
						// grid stay empty.
						if (reCode == 0) {
							String content = jsonObject.getJSONArray("reObj")
									.getJSONObject(0).getString("content");
							contentText.loadDataWithBaseURL(null, content,
									"text/html", "utf-8", null);

							getPhotoList(jsonObject.getJSONArray("reObj")
									.getJSONObject(0));
							// The adapter holds photoUrlList itself, so it must be notified after
							// getPhotoList fills it.
							pga.notifyDataSetChanged();
						}
					} catch (JSONException e) {

					}

				}

				@Override
				public void onFailure(String errorData) {
					dismissProgressDialog();
				}

			}).getShoolNews(myApp.getUsername(), id, "20", "1", "1",
					ISCMCC(this, myApp.getMobtype()));

			cancelButton = (ImageButton) findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Called after the request is started; onSuccess and onFailure both dismiss it.
			showProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks imgurl1 through imgurl5 in order, skipping absent or empty ones; for example, if only
	 * imgurl1 and imgurl3 are set, two photos land at positions 0 and 1. The matching thumbnailN
	 * is read with getString, so a missing one throws and leaves the photos added before it.
	 */
	protected void getPhotoList(JSONObject json) throws JSONException {
		Photo p;
		if (json.has("imgurl1")
				&& (!json.getString("imgurl1").isEmpty())) {
			p = new Photo("", json.getString("thumbnail1"), json
					.getString("imgurl1"), "", "");
			photoList.add(p);
			photoUrlList.add(p.getShowimg());
		}
		if (json.has("imgurl2") && (!json.getString("imgurl2").isEmpty())) {
			p = new Photo("", json.getString("thumbnail2"), json
					.getString("imgurl2"), "", "");
			photoList.add(p);
			photoUrlList.add(p.getShowimg());
		}
		if (json.has("imgurl3") && (!json.getString("imgurl3").isEmpty())) {
			p = new Photo("", json.getString("thumbnail3"), json
					.getString("imgurl3"), "", "");
			photoList.add(p);
			photoUrlList.add(p.getShowimg());
		}
		if (json.has("imgurl4") && (!json.getString("imgurl4").isEmpty())) {
			p = new Photo("", json.getString("thumbnail4"), json
					.getString("imgurl4"), "", "");
			photoList.add(p);
			photoUrlList.add(p.getShowimg());
		}
		if (json.has("imgurl5") && (!json.getString("imgurl5").isEmpty())) {
			p = new Photo("", json.getString("thumbnail5"), json
					.getString("imgurl5"), "", "");
			photoList.add(p);
			photoUrlList.add(p.getShowimg());
		}
	}

	public void onResume() {
		super.onResume();
		// Paired with the StatService.onPause call below so the statistics library sees when this
		// screen is visible.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
