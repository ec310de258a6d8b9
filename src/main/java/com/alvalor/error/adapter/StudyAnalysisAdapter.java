/*
 * Shows each AnalysisBean in the given list as one row holding a knowledge-point name and a
 * correct-over-total count. The list is kept by reference, so getCount and getView always read its
 * current contents. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.error.bean.AnalysisBean;
import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;

public class StudyAnalysisAdapter extends BaseAdapter{
	private LayoutInflater myInflater=null; 
	private Context context;
	private ArrayList<AnalysisBean> list;
	
	public StudyAnalysisAdapter(Context context,ArrayList<AnalysisBean> list){
		this.context=context;
		this.list=list;
		myInflater=LayoutInflater.from(context);
		Log.i("sun", "sun0");
	}
	
	@Override
	public int getCount() {
		Log.i("sun", list.size()+"------");
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		Log.i("sun", "sun1");
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.i("sun", "sun2");
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    Log.i("sun", "sun3");
		ViewHolder holder;//存放UI上的单个组件
		// A null convertView means no recycled row is available, so one is inflated, and its two
		// TextViews are looked up once and cached in the tag; later calls reuse them.
		if(convertView==null)
		{
			holder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.studyanalysis,null);			
			holder.textView1=(TextView)convertView.findViewById(R.id.knowledgepoint);
			holder.textView2=(TextView)convertView.findViewById(R.id.trueNum);
			convertView.setTag(holder);
			System.out.println("##################################3");
		}else 
		{
			holder = (ViewHolder) convertView.getTag();			
		}
		holder.textView1.setText(list.get(position).getKname());
		// With getRedo_true giving 3 and getSum giving 5, the second text reads 3/5.
		holder.textView2.setText(list.get(position).getRedo_true()+"/"+list.get(position).getSum());
		return convertView;
	}
	static class ViewHolder
	{
		TextView textView1;
		TextView textView2;
	}
	
}
