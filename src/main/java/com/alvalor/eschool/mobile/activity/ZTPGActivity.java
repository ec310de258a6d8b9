/*
 * Shows the evaluation rows for one item, chosen by the "id" extra and titled with the "name"
 * extra, along with the teacher's remark and an editable parent remark, and submits that parent
 * remark. onCreate wires the views and buttons and then calls getZTPGList. getZTPGList fetches the
 * rows, rebuilds the shared ztpgList through initDate and getZTPG, notifies the adapter and fills
 * both remarks from the first row. The submit button sends the parent remark's current text and
 * reports the result in a toast. onResume and onPause report the page to Baidu's StatService.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.ZTPGListAdapter;
import com.alvalor.eschool.mobile.vo.ZTPG;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZTPGActivity extends BaseActivity {
	private  String id;
	private  String name; 
	private  ZTPGListAdapter  ztpgListAdapter;
	private   ArrayList<ZTPG>  ztpgList;
	private  ListView ztpgListView;
	private  TextView ztpgtitleinfo;
	private  TextView teacherremark;
	private  TextView parentremark;
	private ImageButton  backButton;
	private ImageButton  submitButton;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ztpg);
		// Any exception during setup, such as a null extras Bundle failing at b.getString, is only
		// printed; the screen then stays open with whatever was wired before it.
		try{
			ztpgList = new ArrayList<ZTPG>(); 
			Bundle b = getIntent().getExtras();  
			id = b.getString("id");
			name = b.getString("name");
			ztpgListView = (ListView) findViewById(R.id.ztpgList);
			// The adapter holds this same list instance; initDate refills it in place, so a
			// notifyDataSetChanged call is enough to show new rows.
			ztpgListAdapter = new ZTPGListAdapter(this, ztpgList,myApp);
			ztpgListView.setAdapter(ztpgListAdapter);
			ztpgtitleinfo = (TextView)findViewById(R.id.ztpgtitleinfo);
			ztpgtitleinfo.setText(name);
			teacherremark =  (TextView)findViewById(R.id.teacherremark);
			parentremark =  (TextView)findViewById(R.id.parentremark);
			//返回
		    backButton =  (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//提交
			submitButton =  (ImageButton) findViewById(R.id.submitButton);
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Success needs reCode 0; another code, unparsable JSON or a network failure
					// all show the same failure toast, and the remark text is left as typed.
					showProgressDialog();
					new Api(ZTPGActivity.this, new CallBack() {
						@Override
						public void onSuccess(String response) {
							dismissProgressDialog();
							try {
								JSONObject jsonObject = new JSONObject(response);
								if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
									Toast.makeText(ZTPGActivity.this, "提交成功", Toast.LENGTH_LONG).show();
								}else{
									Toast.makeText(ZTPGActivity.this, "提交失败", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {
								Toast.makeText(ZTPGActivity.this, "提交失败", Toast.LENGTH_LONG).show();
							}
						}
						@Override
						public void onFailure(String message) {
							dismissProgressDialog();
							Toast.makeText(ZTPGActivity.this, "提交失败", Toast.LENGTH_LONG).show();
						}
					}).submitParremark(myApp.getUsername(),id,parentremark.getText().toString(),ISCMCC(ZTPGActivity.this,myApp.getMobtype()));
				}
			});
		    getZTPGList();
		}catch(Exception e){
		    e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the rows for id with the fixed string arguments shown. On reCode 0 it rebuilds the
	 * list and fills the remarks; other replies, parse errors and failures only dismiss the
	 * dialog.
	 */
	private void getZTPGList(){
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test","response=" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")&&jsonObject.getInt("reCode") == 0) {
						initDate( jsonObject.getJSONArray("reObj"));
						ztpgListAdapter.notifyDataSetChanged();
						if(ztpgList.size()>0){
							// Appended to the view's existing text instead of replacing it; if the
							// field is missing from the row, string concatenation adds the word
							// "null".
							teacherremark.setText(teacherremark.getText().toString()+ztpgList.get(0).getTeacherremark());
							// getParentremark is null when the row lacks "parentremark"; a null
							// or empty remark keeps whatever the parent has
							// typed.
							if(ztpgList.get(0).getParentremark() != null && !ztpgList.get(0).getParentremark().isEmpty())
							{
								parentremark.setText(ztpgList.get(0).getParentremark());
							}
						}
					}
				} catch (JSONException e) {
				}
			}
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).getZTPGList(myApp.getUsername(),id ,"1","1","100",ISCMCC(ZTPGActivity.this,myApp.getMobtype()));
	}
	/**
	 * Clears first, so each load replaces the rows rather than adding to them; a JSONException
	 * from any row goes up to getZTPGList's catch.
	 */
	protected void initDate(JSONArray jsonArray) throws JSONException {
		ztpgList.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			ZTPG ztpg = getZTPG(jsonArray.getJSONObject(i));
			ztpgList.add(ztpg);
        }
	}
	/**
	 * Each key missing from the row stays null in the ZTPG. Android's org.json getString also
	 * returns a numeric value as its text, so numeric ids come through as strings.
	 */
	private ZTPG getZTPG(JSONObject jsonObject) throws JSONException {
		String  id=null;
		String  pgchildid=null;
		String  tecid=null;
		String  tecpglevel=null;
		String  parid=null;
		String  parlevel=null;
		String  studentid=null;
		String  status=null;
		String  tecaddtime=null;
		String  parddtime=null;
		String  parentremark=null;
		String  teacherremark=null;
		String  pgname=null;
		String  channel=null;

		if(jsonObject.has("id")){
			id = jsonObject.getString("id");
		}
		if(jsonObject.has("pgchildid")){
			pgchildid = jsonObject.getString("pgchildid");
		}
		if(jsonObject.has("tecid")){
			tecid = jsonObject.getString("tecid");
		}
		if(jsonObject.has("tecpglevel")){
			tecpglevel = jsonObject.getString("tecpglevel");
		}
		if(jsonObject.has("parid")){
			parid = jsonObject.getString("parid");
		}
		if(jsonObject.has("parlevel")){
			parlevel = jsonObject.getString("parlevel");
		}
		if(jsonObject.has("studentid")){
			studentid = jsonObject.getString("studentid");
		}
		if(jsonObject.has("status")){
			status = jsonObject.getString("status");
		}
		if(jsonObject.has("tecaddtime")){
			tecaddtime = jsonObject.getString("tecaddtime");
		}
		if(jsonObject.has("parddtime")){
			parddtime = jsonObject.getString("parddtime");
		}
		if(jsonObject.has("parentremark")){
			parentremark = jsonObject.getString("parentremark");
		}
		if(jsonObject.has("teacherremark")){
			teacherremark = jsonObject.getString("teacherremark");
		}
		if(jsonObject.has("pgname")){
			pgname = jsonObject.getString("pgname");
		}
		if(jsonObject.has("channel")){
			channel = jsonObject.getString("channel");
		}
		
		ZTPG ztpg = new ZTPG(id, pgchildid,tecid,tecpglevel,parid,parlevel,studentid,status,tecaddtime,parddtime,parentremark,teacherremark,pgname,channel);
		return ztpg;
	}
	    
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the statistics service can time how long this
		// screen is shown.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);

	}	
}
