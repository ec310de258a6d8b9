/*
 * Loads the user's past questions page by page and lists each with its answer and attached images.
 * getQuestion_history sends the current page number. On a refresh it restarts at page 0 and clears
 * the list once the reply arrives, and each non-empty page appends rows and advances the counter.
 * HQAdapter builds every row from the shared hqList. Tapping a thumbnail calls back into
 * showPictures with all of that row's images and the tapped index.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.HistoryQuestion1;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryQuestionActivity extends BaseActivity {

	private PullToRefreshListView hqPRListView;
	private ListView hqListView;

	private HQAdapter hqSimpleAdapter;
	private List<HistoryQuestion1> hqList;

	private ImageButton jxhd_backButton;

	private ImageLoader imageLoader;

	private int PageSize = 20;
	/**
	 * Next page to request: 0 after a refresh, raised by one for each page that returned entries,
	 * so after pages 0 and 1 it is 2.
	 */
	private int CurrentPage = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_question);

		imageLoader = ImageLoader.getInstance();
		hqList = new ArrayList<HistoryQuestion1>();
		hqPRListView = (PullToRefreshListView) findViewById(R.id.hqPRListView);
		hqListView = hqPRListView.getRefreshableView();
		hqSimpleAdapter = new HQAdapter(this, hqList);
		hqListView.setAdapter(hqSimpleAdapter);
		// The first load is a refresh, so it asks for page 0.
		getQuestion_history(true);
	}

	public void getQuestion_history(final boolean isRefresh) {
		if (isRefresh) {
			// Reset before the request is built, because the page number is read when
			// question_history is called below.
			CurrentPage = 0;
		}
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("TAG", response);
				dismissProgressDialog();
				// Clearing happens on the reply, even one that fails to parse, so old rows stay
				// visible until then.
				if (isRefresh) {
					hqPRListView.onRefreshComplete();
					hqList.clear();
				}
				JSONArray jsonArray;
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")
							&& "0".equals(jsonObject.getString("retCode"))) {
						Log.e("test", "test");
						jsonArray = jsonObject.getJSONArray("retObj");
						// An empty page does not advance CurrentPage, so the next request asks for
						// the same page again.
						if (!"[]".equals(jsonArray.toString())) {
							JsonHQ(jsonArray);
							Log.e("test", hqList.size() + "");
							hqSimpleAdapter.notifyDataSetChanged();
							CurrentPage++;
						}

					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(HistoryQuestionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(HistoryQuestionActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}).question_history(myApp.getAreaId(), myApp.getUsername(), PageSize,
				CurrentPage, ISCMCC(this,myApp.getMobtype()));

	}

	/**
	 * Each path becomes a Photo with the same string in two fields; count is the index of the
	 * tapped image within paths.
	 */
	public void showPictures(ArrayList<String> paths, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int i = 0; i < paths.size(); i++) {
			Photo p = new Photo("", paths.get(i), paths.get(i), "", "");
			photos.add(p);
		}

		Intent intent = new Intent();
		intent.setClass(this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	public class HQAdapter extends BaseAdapter {
		public Context context;
		private List<HistoryQuestion1> hqLists;
		private ArrayList<String> listFile;
		private FinalBitmap fb;
		private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		public HQAdapter(Context context, List<HistoryQuestion1> hqLists) {
			this.context = context;
			this.hqLists = hqLists;
			this.fb = FinalBitmap.create(this.context);
		}

		@Override
		public int getCount() {
			return hqLists.size();
		}

		@Override
		public Object getItem(int position) {
			return hqLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row view is inflated on every call, so no thumbnails carry over from a
			// reused view.
			View view = LayoutInflater.from(HistoryQuestionActivity.this)
					.inflate(R.layout.item_history_question, null);
			TextView wContentTxt = (TextView) view
					.findViewById(R.id.wContentTxt);
			TextView dContextTxt = (TextView) view
					.findViewById(R.id.dContextTxt);

			ImageView chuliImage = (ImageView) view
					.findViewById(R.id.chuli_image);

			HorizontalScrollView hscrollview = (HorizontalScrollView) view
					.findViewById(R.id.hscrollview);

			RelativeLayout daLayout = (RelativeLayout) view
					.findViewById(R.id.daLayout);

			wContentTxt.setText(hqLists.get(position).getProbcontext());
			// A null or empty answer shows the wtfk1 icon and hides the answer area; otherwise
			// wtfk2 and the answer text are shown.
			if (hqLists.get(position).getResultcontext() == null
					|| "".equals(hqLists.get(position).getResultcontext())) {
				chuliImage.setBackgroundResource(R.drawable.wtfk1);
				daLayout.setVisibility(View.GONE);
			} else {
				chuliImage.setBackgroundResource(R.drawable.wtfk2);
				dContextTxt.setText(hqLists.get(position).getResultcontext());
				daLayout.setVisibility(View.VISIBLE);
			}
			String filePath = hqLists.get(position).getFilepath();
			listFile = new ArrayList<String>();
			listFile.clear();
			if ("".equals(filePath) && filePath.length() == 0) {
				hscrollview.setVisibility(View.GONE);
				list.add(listFile);
			} else {
				hscrollview.setVisibility(View.VISIBLE);
				// Comma-separated names become full image URLs, for example "a.jpg,b.jpg" gives
				// two, with the upload base chosen by ISCMCC.
				String[] names = filePath.split("\\,");
				for (int i = 0; i < names.length; ++i) {
					if(ISCMCC(HistoryQuestionActivity.this,myApp.getMobtype()))
						listFile.add("http://cmcc-files.example/uploads/" + names[i]);
					else
						listFile.add("http://files.example/uploads/" + names[i]);
				}
				list.add(listFile);
				// the file paths of this row, independent of how often getView was called
				final ArrayList<String> files = listFile;
				if (files.size() > 0
						&& files.get(0).length() > 0) {
					LinearLayout cameraLiner = (LinearLayout) view
							.findViewById(R.id.cameraLiner);
					for (int i = 0; i < files.size(); ++i) {
						LinearLayout image_layout;
						// Captured per iteration so each thumbnail's click passes its own index.
						final int count = i;
						image_layout = (LinearLayout) LayoutInflater.from(
								context).inflate(R.layout.item_mzsp_image, null);
						ImageView iv = (ImageView) image_layout
								.findViewById(R.id.picture);
					
						iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Valid because the adapter is built with this activity as its
								// context in onCreate.
								HistoryQuestionActivity hqActivity = (HistoryQuestionActivity) context;
								hqActivity.showPictures(files, count);
							}
						});
						imageLoader.displayImage(files.get(i),iv, ImageLoaderOption.getOption());
						cameraLiner.addView(image_layout);
					}
				}
			}
			return view;
		}

	}

	public void JsonHQ(JSONArray hrJsonArray) throws JSONException {
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject;
			jsonObject = hrJsonArray.getJSONObject(i);
			// Entries whose fileserver is not "1" are skipped, so a page can add fewer rows than
			// PageSize.
			if ("1".equals(jsonObject.getString("fileserver"))) {
				// getString throws if any of these keys is missing, which stops the rest of the
				// page; rows already added stay but CurrentPage is not advanced.
				HistoryQuestion1 hr = new HistoryQuestion1(
						jsonObject.getString("probid"),
						jsonObject.getString("userid"),
						jsonObject.getString("Probcontext"),
						jsonObject.getString("Havefile"),
						jsonObject.getString("filepath"),
						jsonObject.getString("filepath2"),
						jsonObject.getString("Protype"),
						jsonObject.getString("Submittime"),
						jsonObject.getString("Resultcontext"),
						jsonObject.getString("Responsetime"),
						jsonObject.getString("Status"),
						jsonObject.getString("Appname"),
						jsonObject.getString("fileserver"),
						jsonObject.getString("score"),
						jsonObject.getString("scorereason"),
						jsonObject.getString("ModuleName"));
				hqList.add(hr);
			}
		}
		Log.e("hqlist", hqList.size() + "");
	}

	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
