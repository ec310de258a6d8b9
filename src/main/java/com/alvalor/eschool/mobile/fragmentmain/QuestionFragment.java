/*
 * Loads the common-questions list from the server and shows each entry's problem and answer in a
 * pull-to-refresh list. onCreateView builds a SimpleAdapter over listMaps and then calls
 * getQuestion. The Api callback parses retObj with JsonHQ, adds one map per question to listMaps
 * and notifies the adapter. listMaps and the adapter must exist before the reply arrives, because
 * onSuccess writes into them.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.HistoryQuestion;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionFragment extends BaseFragment {

	private View view;
	
	private List<HistoryQuestion> questionList;
	/**
	 * Backing data of questionSimpleAdapter; rows added here appear only after
	 * notifyDataSetChanged.
	 */
	private List<Map<String, Object>> listMaps;
	private SimpleAdapter questionSimpleAdapter;
	
	private PullToRefreshListView qustionPRListView;
	private ListView qustionListView;
	private MyApplication myApp;
	public QuestionFragment() {
		
	}
	/**
	 * getQuestion reads myApp for the mobile type; with the no-argument constructor onCreateView
	 * takes the activity's application.
	 */
	public QuestionFragment(MyApplication myApp) {
		this.myApp = myApp;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.setting_question_fragment,container, false);
			try{
				// Only the no-argument constructor leaves myApp null here.
				if (myApp == null) {
					myApp = (MyApplication) getActivity().getApplication();
				}
				listMaps = new ArrayList<Map<String,Object>>();
				qustionPRListView = (PullToRefreshListView) view.findViewById(R.id.qustionPRListView);
				questionSimpleAdapter = new SimpleAdapter(getActivity(), listMaps, R.layout.normal_question_item, new String[] { "problem", "answer" }, new int[] { R.id.wContentTxt, R.id.dContextTxt });    
				qustionPRListView.setAdapter(questionSimpleAdapter);
				// Runs last so the list and adapter the callback fills are already set up.
				getQuestion();
			}catch(Exception e){
				
			}
		return view;
	}
	
	
	/**
	 *  获取常见问题数据
	 */
	public void getQuestion(){
		// The request goes out through question(...) at the end of this statement; its reply comes
		// back through onSuccess or onFailure.
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String json) {
				Log.e("TAG1", json);
				dismissProgressDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(json);
					// Only retCode "0" counts as success; any other code leaves the list unchanged
					// and shows no message.
					if ((jsonObject.has("retCode")) && (jsonObject.getString("retCode").equals("0"))) {
						JSONArray jsonArray = jsonObject.getJSONArray("retObj"); 
						// An empty result array adds nothing and skips the adapter refresh.
						if (!jsonArray.toString().equals("[]")) {
							questionList = JsonHQ(jsonArray);
							 for (int i = 0; i < questionList.size(); i++) {
								 Map<String, Object> map = new HashMap<String, Object>();
								 map.put("problem", questionList.get(i).getProblem());
								 map.put("answer", questionList.get(i).getAnswer());
								 // Rows are appended without clearing, so each successful call
								 // adds its rows after any already shown.
								 listMaps.add(map);
							  }
							questionSimpleAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					// A reply that comes after the screen was left has no activity to show it on.
					if (getActivity() != null) {
						Toast.makeText(getActivity(), "获取数据失败",
								Toast.LENGTH_SHORT).show();
					}
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		}).question("C", "0", "0",ISCMCC(getActivity(),myApp.getMobtype()));
	}
	/**
	 * 解析常见问题列表
	 */
	public static List<HistoryQuestion> JsonHQ(JSONArray hrJsonArray) throws JSONException {
		List<HistoryQuestion> hrList = new ArrayList<HistoryQuestion>();
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject = hrJsonArray.getJSONObject(i);
			HistoryQuestion hr = new HistoryQuestion(jsonObject.getString("id"), jsonObject.getString("problem"), jsonObject.getString("answer"), jsonObject.getString("protype"),jsonObject.getString("applycode"));
			hrList.add(hr);
		}
		return hrList;
	}

	
}
