/*
 * Displays one person's profile, passed in as a serialized QunPeopleInfo under the "teacherinfo"
 * extra: avatar, name, class and actions. The phone button asks for confirmation before dialing,
 * the chat row opens SLActivity with the person's id and name, and the detail row opens
 * PeopleDTActivity with the whole record. Both actions are hidden when the person is the logged-in
 * user.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TeacherInfoActivity extends BaseActivity {
	private ImageView user_image;
	private TextView user_name, sex_str, class_str;
	private ImageButton back_button, phone_button;
	/**
	 * Set only from the launching intent; every click handler reads this same instance.
	 */
	private QunPeopleInfo qunPeopleInfo;

	private LinearLayout chat_layout, back_button_layout;
	private ImageLoader imageLoader;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_info);
		try {
			Bundle bundle = this.getIntent().getExtras();
			// Checking both the bundle and the entry before casting means that, without the extra,
			// the guarded view updates below leave the layout defaults in place.
			if (bundle != null
					&& bundle.getSerializable("teacherinfo") != null) {
				qunPeopleInfo = (QunPeopleInfo) bundle
						.getSerializable("teacherinfo");
			}
			imageLoader = ImageLoader.getInstance();
			back_button = (ImageButton) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					TeacherInfoActivity.this.finish();
				}
			});
			// The image loader fetches the avatar asynchronously and only when a non-empty URL is
			// present; otherwise the layout's default image remains.
			if (qunPeopleInfo != null && qunPeopleInfo.getUserimg() != null
					&& !qunPeopleInfo.getUserimg().isEmpty()) {
				user_image = (ImageView) findViewById(R.id.user_image);
				imageLoader.displayImage(qunPeopleInfo.getUserimg(),
						user_image, ImageLoaderOption.getOption());
			}

			if (qunPeopleInfo != null && !qunPeopleInfo.getQ_stuname().isEmpty()) {
				user_name = (TextView) findViewById(R.id.user_name);
				user_name.setText(qunPeopleInfo.getQ_stuname());
			}
			phone_button = (ImageButton) findViewById(R.id.phone_button);
			chat_layout = (LinearLayout) findViewById(R.id.chat_layout);
			// Comparing the person's id with the logged-in username hides chat and calling on
			// one's own profile, so a user viewing their own entry sees neither action.
			if (myApp.getUsername().equals(qunPeopleInfo.getQ_studentid())) {
				chat_layout.setVisibility(View.GONE);
				phone_button.setVisibility(View.GONE);
			}
			// The call listener is attached only for a non-empty number; with an empty number the
			// visible button does nothing when tapped.
			if (qunPeopleInfo != null
					&& !qunPeopleInfo.getMobile().isEmpty()) {
				phone_button.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {
						new AlertDialog.Builder(TeacherInfoActivity.this)
								.setTitle("系统提示")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setMessage("呼出电话将产生语音资费，您是否要继续拨打？")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											public void onClick(
													DialogInterface dialog,
													int which) {
												// ACTION_CALL dials the tel: URI at once instead of
												// opening the dialer, which is why the confirmation
												// dialog comes first.
												Intent intent = new Intent(
														"android.intent.action.CALL",
														Uri.parse("tel://"
																+ qunPeopleInfo
																		.getMobile()));
												startActivity(intent);

											}
										}).setNegativeButton("取消", null)
								.show();
					}
				});
			}

			chat_layout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent;
					intent = new Intent(TeacherInfoActivity.this,
							SLActivity.class);
					Bundle bundle = new Bundle();
					// The receiving screen reads these values back by these exact key strings.
					bundle.putString("teacherid",
							qunPeopleInfo.getQ_studentid());
					bundle.putString("teachername",
							qunPeopleInfo.getQ_stuname());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});

			if (qunPeopleInfo != null
					&& !qunPeopleInfo.getQ_classname().isEmpty()) {
				class_str = (TextView) findViewById(R.id.class_str);
				class_str.setText(qunPeopleInfo.getQ_classname());
			}
			RelativeLayout people_dt_layout = (RelativeLayout) findViewById(R.id.people_dt_layout);
			people_dt_layout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					Intent intent;
					intent = new Intent(TeacherInfoActivity.this,
							PeopleDTActivity.class);
					Bundle bundle = new Bundle();
					// The whole record is forwarded as a Serializable, so QunPeopleInfo has to
					// remain serializable for this hand-off.
					bundle.putSerializable("qunPeopleInfo", qunPeopleInfo);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
