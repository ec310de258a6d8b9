/*
 * Lets the user create a photo album or, when launched with an album id and title, rename an
 * existing album and change who can see it. onCreate binds the views, wires the listeners and then
 * reads the launch extras; both extras present switch the screen into edit mode by setting tag to
 * 1. The two option rows set isPublic and swap the tick marks. The confirm button rejects a blank
 * name, then calls newGallery or alterGallery according to tag. Both requests show a progress
 * dialog, and on success return RESULT_OK to the caller and close.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

public class NewGalleryActivity extends BaseActivity {

	private EditText nameEdit;
	private ImageView imgGou1,imgGou2;
	private RelativeLayout allSeeLayout,oneSeeLayout;
	private TextView cancelTxt,newTxt;
	private TextView title;
	/**
	 * 0 means create and 1 means edit; only ensureUI sets it, and the confirm button reads it to
	 * choose which request to send.
	 */
	private int tag = 0;
	/**
	 * Sent to the server as "1" or "0": 1 when the first option is ticked and 0 when the second
	 * is. It starts as 1 to match the first option, or as the edited album's own value.
	 */
	private int isPublic = 1;
	/**
	 * Null in create mode; in edit mode it names the album that alterGalleryName changes.
	 */
	private String albumid;

	private final String TAG = "NewGalleryActivity";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_gallery);
		// Order matters: bindListener and ensureUI both use the fields set here, and ensureUI
		// relies on the listeners already existing when it calls performClick.
		findViews();
		bindListener();
		ensureUI();
	}

	/**
	 * 绑定控件
	 */
	private void
	findViews(){
		nameEdit = (EditText) findViewById(R.id.name_edit);
		imgGou1 = (ImageView) findViewById(R.id.img_gou1);
		imgGou2 = (ImageView) findViewById(R.id.img_gou2);
		allSeeLayout = (RelativeLayout) findViewById(R.id.all_see_layout);
		oneSeeLayout = (RelativeLayout) findViewById(R.id.one_see_layout);
		cancelTxt = (TextView) findViewById(R.id.jzkt_backButton);
		newTxt = (TextView) findViewById(R.id.newmessageButton);
		 title = (TextView) findViewById(R.id.title);
	}
	
	/**
	 * 绑定监听器
	 */
	private void
	bindListener(){
		
		allSeeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				imgGou1.setVisibility(View.VISIBLE);
				imgGou2.setVisibility(View.INVISIBLE);
				isPublic = 1;
			}
		});
		oneSeeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgGou1.setVisibility(View.INVISIBLE);
				imgGou2.setVisibility(View.VISIBLE);
				isPublic = 0;
			}
		});
		
		cancelTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		newTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A name made only of spaces, such as "   ", trims to "" and is rejected with a
				// toast; no request is sent.
				if ("".equals(nameEdit.getText().toString().trim())) {
					Toast.makeText(NewGalleryActivity.this, "请输入相册名称！", Toast.LENGTH_LONG).show();
				}else{
					if (tag == 0) {
						newGallery();
					}else if (tag == 1) {
						alterGallery();
					}
				}
			}
		});
	}
	
	/**
	 * 控件显示
	 */
	private void
	ensureUI(){
//		取出 albumid 相册id
		albumid = getIntent().getStringExtra("albumid");
//		取出 albumtitle 相册名称
		String albumtitle = getIntent().getStringExtra("albumtitle");
		// Edit mode needs both extras; with only one of them the screen stays in create mode.
		if (albumid != null && albumtitle != null) {
			tag = 1;
			newTxt.setText("确定修改");
			nameEdit.setText(albumtitle);
			title.setText("编辑相册");
			// An album that is not public keeps its visibility unless the user changes it.
			if ("0".equals(getIntent().getStringExtra("ispublic"))) {
				// performClick runs the second row's listener, so the tick marks and isPublic = 0
				// change through the same path as a user tap.
				oneSeeLayout.performClick();
			}
		}
	}
	
	/**
	 * 新建相册
	 */
	public void
	newGallery(){
		showProgressDialog();
		// The request sends the trimmed name, an empty fourth argument, the class id and isPublic
		// as the string "1" or "0", with the user, school and area ids from myApp.
		new Api(this, new CallBack(){

			@Override
			public void onSuccess(String result) {
				dismissProgressDialog();
				Log.i(TAG, result);
				Toast.makeText(NewGalleryActivity.this, "创建相册成功!", Toast.LENGTH_LONG).show();
				// The result intent carries no extras, so the caller learns only that an album was
				// created.
				setResult(RESULT_OK, new Intent(NewGalleryActivity.this, MyPhotoActivity.class));;
				finish();
			}

			@Override
			public void onFailure(String error) {
				Log.i(TAG, error);
				dismissProgressDialog();
				Toast.makeText(NewGalleryActivity.this, "创建相册失败!", Toast.LENGTH_LONG).show();
			}
			
		}).newGallery(myApp.getUsername(), myApp.getSchId(), nameEdit.getText().toString().trim(), "", myApp.getClassId(), isPublic+"",myApp.getAreaId(),ISCMCC(NewGalleryActivity.this, myApp.getMobtype()));
	}
	
	/**
	 * 修改相册名称
	 */
	public void
	alterGallery(){
		showProgressDialog();
		new Api(NewGalleryActivity.this, new CallBack() {

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, result);
				dismissProgressDialog();
				Toast.makeText(NewGalleryActivity.this, "相册编辑成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(NewGalleryActivity.this, GalleryDetailActivity.class);
				// The trimmed new name goes back as "albumtitle", so the caller can show it
				// without asking the server again.
				intent.putExtra("albumtitle", nameEdit.getText().toString().trim());
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onFailure(String error) {
				// On failure the screen stays open with the entered name, so the user can try
				// again.
				Log.i(TAG, error);
				dismissProgressDialog();
				Toast.makeText(NewGalleryActivity.this, "相册编辑失败", Toast.LENGTH_LONG).show();
			}
		}).alterGalleryName(myApp.getUsername(), myApp.getSchId(), myApp.getAreaId(), albumid, nameEdit.getText().toString().trim(), "", myApp.getClassId(), isPublic+"",ISCMCC(NewGalleryActivity.this, myApp.getMobtype()));
	}
}
