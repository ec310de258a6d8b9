/*
 * Shows two pages in a ViewPager, the user's own questions and a list of common questions, and
 * switches between them with two radio buttons. A radio check moves the pager, and a page change
 * sets the title and checks the matching radio, so the two stay in step both ways. Optional
 * "mFlag" and "mNum" extras go to the first page's fragment. The history link opens BugActivity
 * for a result, and a 201 result code makes both pages set up again and shows a toast.
 * showPictures turns a list of URLs into Photo objects for ShowPictureActivity.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.BugActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragmentmain.MyQuestionFragment;
import com.alvalor.eschool.mobile.fragmentmain.QuestionFragment;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

public class NewIdeaActivity extends BaseActivity {

	private TextView cancelButton;
	private ViewPager viewPagerSetting;
	private RadioButton setting_bug_button;
	private RadioButton setting_question_button;
	private TextView titleTXT;
	/**
	 * Both stay "0" when the extra is missing or null, and are passed unchanged to
	 * MyQuestionFragment.
	 */
	private String mFlag = "0";
	private String mNum = "0";
	private TextView historyTXT;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_idea);
		try {
			Bundle bundle = this.getIntent().getExtras();
			// The bundle is null when the activity starts with no extras, so each read checks it
			// first.
			if (bundle != null && bundle.getString("mFlag") != null) {
				mFlag = bundle.getString("mFlag");
			}
			
			if (bundle != null &&  bundle.getString("mNum") != null) {
				mNum = bundle.getString("mNum");
			}
			cancelButton = (TextView) this.findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewIdeaActivity.this.finish();
				}
			});
			titleTXT = (TextView) this.findViewById(R.id.titleTXT);
			historyTXT = (TextView) this.findViewById(R.id.historyTXT);
			historyTXT.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(NewIdeaActivity.this,
							BugActivity.class);
					// Request code 0 is never checked; onActivityResult acts on the result code
					// alone.
					startActivityForResult(intent, 0);
				}
			});
			viewPagerSetting = (ViewPager) this.findViewById(R.id.viewPagerSetting);
			viewPagerSetting.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
			setting_bug_button = (RadioButton) this.findViewById(R.id.setting_bug_button);
			setting_bug_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
					if(isChecked){
						viewPagerSetting.setCurrentItem(0);
					}
				}
			});
			setting_question_button = (RadioButton) this.findViewById(R.id.setting_question_button);
			setting_question_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
					if(isChecked){
						viewPagerSetting.setCurrentItem(1);
					}
				}
			});
			// Checked only after both listeners are attached, so the listener drives the pager to
			// page 0.
			setting_bug_button.setChecked(true);
			viewPagerSetting.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
				@Override
				public void onPageScrolled(int arg0,float arg1,int arg2){
				}
				@Override
				public void onPageScrollStateChanged(int arg0){
				}
				@Override
				public void onPageSelected(int position){
					// A radio that is already checked does not call its listener again, so these
					// calls and the radio listeners do not loop.
					switch (position) {
					case 0:
						titleTXT.setText("我的问题");
						setting_bug_button.setChecked(true);
						break;
					case 1:
						titleTXT.setText("常见问题");
						setting_question_button.setChecked(true);
						break;
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Always two pages: 0 is the user's questions and 1 the common ones; getCount stops the pager
	 * from asking for any other position, so the null branch is not reached through it.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter{

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if(position == 0){
				return new MyQuestionFragment(myApp,mFlag,mNum);
			}else if(position == 1){
				return new QuestionFragment(myApp);				
			}else{
				return null;
			}
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged treat both pages as changed and set them up
			// again, which the 201 result relies on.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Each URL fills both image fields of its Photo. position is sent as "count", the picture to
	 * open first; with an empty list an empty photoList is sent.
	 */
	public void showPictures(ArrayList<String> picurls,int position) {
		ArrayList<Photo> photoList = new ArrayList<Photo>();
		for(int i = 0; i< picurls.size(); i++) {
			Photo photo = new Photo("",picurls.get(i),picurls.get(i),"","");
			photoList.add(photo);
		}
		Intent intent = new Intent();
		intent.setClass(this, ShowPictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("photoList", photoList);
		bundle.putInt("count", position);
		intent.putExtras(bundle);
		this.startActivity(intent);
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
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 201 from the history screen is handled; any other code, including a
		// plain back press, leaves the pages as they are.
		switch (resultCode) {
		case 201:
			MyFragmentAdapter myFragmentAdapter = (MyFragmentAdapter) viewPagerSetting.getAdapter();
			myFragmentAdapter.notifyDataSetChanged();
			Toast.makeText(NewIdeaActivity.this, "问题正在处理...", Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}
}
