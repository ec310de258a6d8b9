/*
 * Feeds a ListView one row per student in the list given to the constructor, showing each
 * student's name and face image and marking the row whose student id equals the username held by
 * the application object. getView reuses recycled rows through a ViewHolder kept as the row's tag.
 * It sets the mark, name and image on every call, so nothing from an earlier student stays on a
 * reused row. Images load through the shared ImageLoader instance with the options from
 * ImageLoaderOption.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlterAccountAdapter extends BaseAdapter {
	/**
	 * Kept by reference as passed in, so getCount and getView follow whatever the list holds when
	 * the ListView asks.
	 */
	private ArrayList<Student> studentList;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	private int checkPos = 0;
	private MyApplication myapp;

	public AlterAccountAdapter(Context context, ArrayList<Student> studentList) {
		this.studentList = studentList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader
				.getInstance();
	}

	@Override
	public int getCount() {
		return studentList.size();
	}

	@Override
	public Object getItem(int position) {
		return studentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("20150212", position + "");
		ViewHolder holder;
		// Fetched again on each call; the cast requires the application context to be a
		// MyApplication.
		myapp=(MyApplication)context.getApplicationContext();
		// A new row is inflated with a null parent, and its three child views are looked up once
		// and cached in the tag for later reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.alter_account_item, null);

			holder.faceImage = (ImageView) convertView
					.findViewById(R.id.face_image);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.name_txt);
			holder.chooseFlag = (ImageView) convertView
					.findViewById(R.id.choose_flag);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.i("which",((ListView)parent).getSelectedItemId()+"");
		// Recycled rows keep their old visibility, so both branches must set it. The mark shows
		// only when getUsername() and the student id hold the same text.
		if(TextUtils.equals(myapp.getUsername(), studentList.get(position).getStudentid())){
			Log.i("iii","if");
			holder.chooseFlag.setVisibility(View.VISIBLE);
		}
		else{
			holder.chooseFlag.setVisibility(View.GONE);
		}
		holder.nameTxt.setText(studentList.get(position).getStuname()
				.toString());// 设置名字
		String imageUri="";
		// Only a path equal to the empty string falls back to the fixed drawable URI; a null path
		// fails this test and goes to the loader unchanged.
		if("".equals(studentList.get(position).getImagePath())){
			 imageUri = "drawable://2130838394";
			imageLoader.displayImage(imageUri,
					holder.faceImage, ImageLoaderOption.getOption());
		}else{
		imageLoader.displayImage(
				studentList.get(position).getImagePath(),
				holder.faceImage, ImageLoaderOption.getOption());
		}// 设置头像

		return convertView;
	}

	public void setCheck(int Position) {
		checkPos = Position;
	}

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		public ImageView faceImage;
		public TextView nameTxt;
		public ImageView chooseFlag;

	}
}
