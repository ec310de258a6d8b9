/*
 * Shows the recipes passed in by the caller as a serialized list under "sptjlist", one row each,
 * drawn by SPTJListAdapter; this screen fetches nothing itself.
 */
package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter_add.SPTJListAdapter;
import com.alvalor.eschool.mobile.vo.SPTJInfo;

import java.util.ArrayList;

/**
 * 好孩子食谱: the recipe pictures of the health guide (JKZNActivity), one row per recipe with its
 * name and pictures, from the "sptjlist" extra.
 */
public class SPTJListActivity extends BaseActivity {

	private TextView back_button;
	private ListView sptj_list;
	private ArrayList<SPTJInfo> sptjInfos;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sptj_list);
		back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The list arrives whole in the intent. The cast to a generic list is unchecked, which is
		// why onCreate carries SuppressWarnings.
		sptjInfos = (ArrayList<SPTJInfo>) getIntent().getSerializableExtra("sptjlist");
		sptj_list = (ListView) findViewById(R.id.sptj_list);
		sptj_list.setAdapter(new SPTJListAdapter(this, sptjInfos));
	}
}
