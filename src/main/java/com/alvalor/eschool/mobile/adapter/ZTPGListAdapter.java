/*
 * Shows ZTPG evaluation items, each with a name, a three-star teacher level from tecpglevel and a
 * three-star parent level from parlevel. Only the parent stars have click listeners. A tap on a
 * star other than the stored level repaints the stars at once and calls submitPG. submitPG shows a
 * shared progress dialog and sends the level with the item's pgchildid and the app username. It
 * stores the new parlevel on the item only when the reply's reCode is 0.
 */
package com.alvalor.eschool.mobile.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.ZTPG;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ZTPGListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<ZTPG> list;
	/**
	 * Source of the username sent with each submission.
	 */
	private MyApplication myApp;
	/**
	 * Created on the first submission and reused for later ones, so one dialog serves every row.
	 */
	private ProgressDialog dialog;
	
	public ZTPGListAdapter(Context context, ArrayList<ZTPG> list,MyApplication myApp) {
		this.context = context;
		this.list = list;
		this.myApp = myApp;
		myInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_ztpg, null);
		
		TextView projectName=(TextView) view.findViewById(R.id.projectName);
		projectName.setText(list.get(position).getPgname());
		
		ImageButton jiaoshi_left=(ImageButton) view.findViewById(R.id.jiaoshi_left);
		ImageButton jiaoshi_mid=(ImageButton) view.findViewById(R.id.jiaoshi_mid);
		ImageButton jiaoshi_right=(ImageButton) view.findViewById(R.id.jiaoshi_right);
		
		final ImageButton jiazhang_left=(ImageButton) view.findViewById(R.id.jiazhang_left);
		final ImageButton jiazhang_mid=(ImageButton) view.findViewById(R.id.jiazhang_mid);
		final ImageButton jiazhang_right=(ImageButton) view.findViewById(R.id.jiazhang_right);
		
		// An empty or "0" teacher level shows all three stars in the unpressed image.
		if(list.get(position).getTecpglevel().equals("")||list.get(position).getTecpglevel().equals("0")){
			jiaoshi_left.setBackgroundResource(R.drawable.star);
			jiaoshi_mid.setBackgroundResource(R.drawable.star);
			jiaoshi_right.setBackgroundResource(R.drawable.star);
		}
		// Each level presses that many stars from the left; for example "2" presses left and mid
		// and leaves right unpressed. getTecpglevel must be non-null, since equals is called on
		// it.
		if(list.get(position).getTecpglevel().equals("1")){
			jiaoshi_left.setBackgroundResource(R.drawable.star_press);
			jiaoshi_mid.setBackgroundResource(R.drawable.star);
			jiaoshi_right.setBackgroundResource(R.drawable.star);
		}
		if(list.get(position).getTecpglevel().equals("2")){
			jiaoshi_left.setBackgroundResource(R.drawable.star_press);
			jiaoshi_mid.setBackgroundResource(R.drawable.star_press);
			jiaoshi_right.setBackgroundResource(R.drawable.star);
		}
		if(list.get(position).getTecpglevel().equals("3")){
			jiaoshi_left.setBackgroundResource(R.drawable.star_press);
			jiaoshi_mid.setBackgroundResource(R.drawable.star_press);
			jiaoshi_right.setBackgroundResource(R.drawable.star_press);
		}
		
		// Parent stars are only pressed here, never set back to star, so "0", an empty string or
		// any other value leaves the layout's images; getParlevel must be non-null.
		if(list.get(position).getParlevel().equals("1")){
			jiazhang_left.setBackgroundResource(R.drawable.star_press);
		}
		if(list.get(position).getParlevel().equals("2")){
			jiazhang_left.setBackgroundResource(R.drawable.star_press);
			jiazhang_mid.setBackgroundResource(R.drawable.star_press);
		}
		if(list.get(position).getParlevel().equals("3")){
			jiazhang_left.setBackgroundResource(R.drawable.star_press);
			jiazhang_mid.setBackgroundResource(R.drawable.star_press);
			jiazhang_right.setBackgroundResource(R.drawable.star_press);
		}
		

		// Each listener ignores a tap on the stored level; with parlevel "2", tapping mid does
		// nothing, while tapping left repaints to one star and submits "1".
		jiazhang_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(!list.get(position).getParlevel().equals("1")){
					jiazhang_left.setBackgroundResource(R.drawable.star_press);
					jiazhang_mid.setBackgroundResource(R.drawable.star);
					jiazhang_right.setBackgroundResource(R.drawable.star);
					
					// The stars change before the reply arrives; the item's parlevel, which
					// decides the stars the next time the row is built, changes only on a
					// successful reply.
					submitPG(list.get(position),"1");
				}
			}
		});
		
		jiazhang_mid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(!list.get(position).getParlevel().equals("2")){
					jiazhang_left.setBackgroundResource(R.drawable.star_press);
					jiazhang_mid.setBackgroundResource(R.drawable.star_press);
					jiazhang_right.setBackgroundResource(R.drawable.star);
					
					submitPG(list.get(position),"2");
				}
				
			}
		});
		
		jiazhang_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if(!list.get(position).getParlevel().equals("3")){
					jiazhang_left.setBackgroundResource(R.drawable.star_press);
					jiazhang_mid.setBackgroundResource(R.drawable.star_press);
					jiazhang_right.setBackgroundResource(R.drawable.star_press);
					
					submitPG(list.get(position),"3");
				}
				
			}
		});
		
		return view;
	}

	/**
	 * Shows the progress dialog, then sends the request; both callbacks dismiss the dialog.
	 */
	private void submitPG(final ZTPG ztpg,final String stupglevel){
		showProgressDialog();
		Api api = new Api(context, new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response=" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);

					// Success is a JSON reply whose reCode is 0; any other reply, or one that
					// fails to parse, leaves parlevel as it was.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						//提交成功
						ztpg.setParlevel(stupglevel);
					} 

				} catch (JSONException e) {
					
				}
			}

			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		// ztpg is the list entry itself, so the callback's setParlevel updates the item held in
		// the shared list.
		api.submitPG(myApp.getUsername(), ztpg.getPgchildid(), stupglevel,false);
	}
	
	/**
	 * The first call creates and shows a cancelable, indeterminate dialog; later calls show that
	 * same dialog again only if it is hidden.
	 */
	public void showProgressDialog() {
		if (dialog == null) {
			dialog = ProgressDialog.show(context,"", "数据加载中，请稍等", true, true);
		} else {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden, so both callbacks can call it
	 * without checking.
	 */
	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
