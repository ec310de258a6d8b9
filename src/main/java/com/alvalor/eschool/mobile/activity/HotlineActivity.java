/*
 * Shows hotline call buttons for several districts and hides each one outside its own hours,
 * judged by the weekday and the time in GMT+8. onCreate binds every button and fixed number, then
 * calls setPhone once. setPhone reads the clock and passes the same weekday, hour and minute to
 * one setter per district. Each setter first hides its buttons, then shows them again if any of
 * its time checks match, so the last matching check decides. The Yuanqu button also gets its
 * number from its setter, with a different extension for each weekday.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class HotlineActivity extends BaseActivity {

	/**
	 * The fields stay null until onCreate looks them up; the setters called from setPhone depend
	 * on all of them being bound first.
	 */
	private ImageButton wujiangPhone, kunshanPhone, taicangPhone_1,
			taicangPhone_2, changshuPhone_1, changshuPhone_2,
			zhangjiagangPhone, yuanquPhone,
			xiangchengPhone_1, xiangchengPhone_2, wuzhongPhone_1,
			wuzhongPhone_2, wuzhongPhone_3;
	private ImageButton back;

	/**
	 * Runs the lookups and listener wiring before setPhone, because the setters change the
	 * visibility of these same views.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotline);
		// If any step throws, for example a missing view id giving a null button, the stack trace
		// is printed and all later steps, including setPhone, are skipped.
		try {
			back = (ImageButton) findViewById(R.id.setting_backButton);
			back.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			wujiangPhone = (ImageButton) findViewById(R.id.wujiangPhone);
			wujiangPhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// ACTION_CALL places the call directly instead of opening the dialer, so the
					// app needs the CALL_PHONE permission for this to start.
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000001"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			kunshanPhone = (ImageButton) findViewById(R.id.kunshanPhone);
			kunshanPhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000002"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			taicangPhone_1 = (ImageButton) findViewById(R.id.taicangPhone_1);
			taicangPhone_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000003"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			taicangPhone_2 = (ImageButton) findViewById(R.id.taicangPhone_2);
			taicangPhone_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000004"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			changshuPhone_1 = (ImageButton) findViewById(R.id.changshuPhone_1);
			changshuPhone_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000005"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			changshuPhone_2 = (ImageButton) findViewById(R.id.changshuPhone_2);
			changshuPhone_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000006"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			zhangjiagangPhone = (ImageButton) findViewById(R.id.zhangjiagangPhone);
			zhangjiagangPhone.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:4000000000"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			// No listener is set here; setYuanquPhone adds one only on weekdays inside its window,
			// so outside that window the button is hidden and has no action.
			yuanquPhone = (ImageButton) findViewById(R.id.yuanquPhone);
			xiangchengPhone_1 = (ImageButton) findViewById(R.id.xiangchengPhone_1);
			xiangchengPhone_1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000008"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			xiangchengPhone_2 = (ImageButton) findViewById(R.id.xiangchengPhone_2);
			xiangchengPhone_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000009"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			
			wuzhongPhone_1 = (ImageButton) findViewById(R.id.wuzhongPhone_1);
			wuzhongPhone_1.setOnClickListener(new OnClickListener() {

				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:13800000010"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			wuzhongPhone_2 = (ImageButton) findViewById(R.id.wuzhongPhone_2);
			wuzhongPhone_2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// This string is the value of Intent.ACTION_CALL, so this button behaves like
					// the others.
					Intent intent = new Intent("android.intent.action.CALL",Uri.parse("tel:13800000011"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			wuzhongPhone_3 = (ImageButton) findViewById(R.id.wuzhongPhone_3);
			wuzhongPhone_3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {	
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:13800000012"));
					HotlineActivity.this.startActivity(intent);
				}
			});
			// 设置8个区的电话
			setPhone();
		} catch (Exception e) {
			// Errors are only logged, so the activity stays open with whatever buttons were set up
			// before the failure.
			e.printStackTrace();
		}
	}

	/**
	 * 设置8个区的电话
	 */
	private void setPhone() {
		// 获取当前时间
		Calendar c = Calendar.getInstance();
		// Setting the zone makes the following get calls return fields in GMT+8, whatever the
		// device zone is.
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// Calendar numbers weekdays from SUNDAY = 1 to SATURDAY = 7, so 2 to 6 are Monday to
		// Friday; this numbering is used by every setter. The String round trip leaves the int
		// unchanged.
		String mDayOfWeek = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
		int dayOfWeek = Integer.parseInt(mDayOfWeek);
		String mHour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		int hour = Integer.parseInt(mHour);
		String mMinute = String.valueOf(c.get(Calendar.MINUTE));
		int minute = Integer.parseInt(mMinute);
		// 设置吴江保修电话
		setWujiangPhone(dayOfWeek, hour, minute);
		// 设置昆山保修电话
		setKunshanPhone(dayOfWeek, hour, minute);
		// 设置太仓保修电话
		setTaicangPhone(dayOfWeek, hour, minute);
		// 设置常熟保修电话
		setChangshuPhone(dayOfWeek, hour, minute);
		// 设置张家港保修电话
		setZhangjiagangPhone(dayOfWeek, hour, minute);
		// 设置园区保修电话
		setYuanquPhone(dayOfWeek, hour, minute);
		// 设置相城保修电话
		setXiangchengPhone(dayOfWeek, hour, minute);
		// 设置吴中保修电话
		setWuzhongPhone(dayOfWeek, hour, minute);
	}

	/**
	 * 设置吴中保修电话 每天 18:30----20:30
	 */
	private void setWuzhongPhone(int dayOfWeek, int hour, int minute) {
		// Hides all three first, so a button only shows when one of the checks below matches.
		wuzhongPhone_1.setVisibility(View.GONE);
		wuzhongPhone_2.setVisibility(View.GONE);
		wuzhongPhone_3.setVisibility(View.GONE);
		// The three checks together cover 18:30 to 20:30 on any day. At 18:45 the second check
		// matches; at 20:30 the third matches; at 20:31 none match and the buttons stay hidden.
		if (hour < 20 & hour > 18) {
			wuzhongPhone_1.setVisibility(View.VISIBLE);
			wuzhongPhone_2.setVisibility(View.VISIBLE);
			wuzhongPhone_3.setVisibility(View.VISIBLE);
		}
		if (minute >= 30 & hour == 18) {
			wuzhongPhone_1.setVisibility(View.VISIBLE);
			wuzhongPhone_2.setVisibility(View.VISIBLE);
			wuzhongPhone_3.setVisibility(View.VISIBLE);
		}
		if (minute <= 30 & hour == 20) {
			wuzhongPhone_1.setVisibility(View.VISIBLE);
			wuzhongPhone_2.setVisibility(View.VISIBLE);
			wuzhongPhone_3.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置相城保修电话 周二、周四显示电话1，周三、周五显示电话2，时段 19:00-21:59
	 */
	private void setXiangchengPhone(int dayOfWeek, int hour, int minute) {
		xiangchengPhone_1.setVisibility(View.GONE);
		xiangchengPhone_2.setVisibility(View.GONE);
		// 3 and 5 are Tuesday and Thursday for phone 1, and 4 and 6 below are Wednesday and
		// Thursday's next day, Friday, for phone 2. Hours 19 to 21 give a window up to 21:59.
		if (dayOfWeek == 5 | dayOfWeek == 3) {
			if (hour <= 21 & hour >= 19) {
				xiangchengPhone_1.setVisibility(View.VISIBLE);
			}
		}
		if (dayOfWeek == 6 | dayOfWeek == 4) {
			if (hour <= 21 & hour >= 19) {
				xiangchengPhone_2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置园区保修电话 周一至周五 19:00-21:59，按星期几拨打不同分机(p6001-p6005)
	 */
	private void setYuanquPhone(int dayOfWeek, int hour, int minute) {
		// Only weekdays 2 to 6 between 19:00 and 21:59 show the button. Each day installs its own
		// listener, so a click dials the number with that day's extension.
		yuanquPhone.setVisibility(View.GONE);
		
		if (dayOfWeek == 2) {
			if (hour <= 21 & hour >= 19) {
				yuanquPhone.setVisibility(View.VISIBLE);
				// setOnClickListener replaces any earlier listener, so only the extension for the
				// day on which setPhone ran is dialled.
				yuanquPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// In a tel URI, the digits after p are sent after a pause once the call
						// connects, which reaches the extension.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:13800000007p6001"));
						HotlineActivity.this.startActivity(intent);
					}
				});
			}
		}
		if (dayOfWeek == 3) {
			if (hour <= 21 & hour >= 19) {
				yuanquPhone.setVisibility(View.VISIBLE);
				yuanquPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:13800000007p6002"));
						HotlineActivity.this.startActivity(intent);
					}
				});
			}
		}
		if(dayOfWeek == 4){
			if (hour <= 21 & hour >= 19) {
				yuanquPhone.setVisibility(View.VISIBLE);
				yuanquPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:13800000007p6003"));
						HotlineActivity.this.startActivity(intent);
					}
				});
			}
		}
		if (dayOfWeek == 5) {
			if (hour <= 21 & hour >= 19) {
				yuanquPhone.setVisibility(View.VISIBLE);
				yuanquPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:13800000007p6004"));
						HotlineActivity.this.startActivity(intent);
					}
				});
			}
		}
		if (dayOfWeek == 6) {
			if (hour <= 21 & hour >= 19) {
				yuanquPhone.setVisibility(View.VISIBLE);
				yuanquPhone.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri
								.parse("tel:13800000007p6005"));
						HotlineActivity.this.startActivity(intent);
					}
				});
			}
		}
	}

	/**
	 * 设置张家港保修电话 周一、周三、周五 19:00-21:59 其余时间不接电话
	 */
	private void setZhangjiagangPhone(int dayOfWeek, int hour, int minute) {
		zhangjiagangPhone.setVisibility(View.GONE);
		// 2, 4 and 6 are Monday, Wednesday and Friday; hours 19 to 21 give 19:00 to 21:59.
		if (dayOfWeek == 2 | dayOfWeek == 4 | dayOfWeek == 6) {
			if (hour <= 21 & hour >= 19) {
				zhangjiagangPhone.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置常熟保修电话 周六 周日 13:00-16:59 周一 - 周五 不接电话
	 */
	private void setChangshuPhone(int dayOfWeek, int hour, int minute) {
		changshuPhone_1.setVisibility(View.GONE);
		changshuPhone_2.setVisibility(View.GONE);
		// 7 and 1 are Saturday and Sunday; hours 13 to 16 give 13:00 to 16:59, and both numbers
		// show together.
		if (dayOfWeek == 7 | dayOfWeek == 1) {
			if (hour <= 16 & hour >= 13) {
				changshuPhone_1.setVisibility(View.VISIBLE);
				changshuPhone_2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置太仓保修电话 周一到周五 19:00----20:30 周六周日 9:00----16:30
	 */
	private void setTaicangPhone(int dayOfWeek, int hour, int minute) {
		taicangPhone_1.setVisibility(View.GONE);
		taicangPhone_2.setVisibility(View.GONE);
		// Values 2 to 6 mean Monday to Friday. Hour 19 covers 19:00 to 19:59, and the next check
		// adds 20:00 to 20:30.
		if (dayOfWeek < 7 & dayOfWeek > 1) {// 判断是否是周一到周五
			if (hour == 19) {
				taicangPhone_1.setVisibility(View.VISIBLE);
				taicangPhone_2.setVisibility(View.VISIBLE);
			}
			if (minute <= 30 & hour == 20) {
				taicangPhone_1.setVisibility(View.VISIBLE);
				taicangPhone_2.setVisibility(View.VISIBLE);
			}
		} else {// 如果是周六、周日，则9:00----16:30
			if (hour < 16 & hour >= 9) {
				taicangPhone_1.setVisibility(View.VISIBLE);
				taicangPhone_2.setVisibility(View.VISIBLE);
			}
			if (minute <= 30 & hour == 16) {
				taicangPhone_1.setVisibility(View.VISIBLE);
				taicangPhone_2.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置昆山保修电话 周一到周五 19:00----20:30 周六周日 不接电话
	 */
	private void setKunshanPhone(int dayOfWeek, int hour, int minute) {
		// Uses the same weekday window as Taicang, 19:00 to 20:30, and leaves the button hidden
		// all weekend.
		kunshanPhone.setVisibility(View.GONE);
		if (dayOfWeek < 7 & dayOfWeek > 1) {// 判断是否是周一到周五
			if (hour == 19) {
				kunshanPhone.setVisibility(View.VISIBLE);
			}
			if (minute <= 30 & hour == 20) {
				kunshanPhone.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置吴江保修电话 每天 18:30----20:30
	 */
	private void setWujiangPhone(int dayOfWeek, int hour, int minute) {
		// The checks below run in sequence and can only set the button to visible, so hiding it
		// here is what keeps it off outside 18:30 to 20:30. At 20:30 the last check matches; at
		// 18:29 none do.
		wujiangPhone.setVisibility(View.GONE);// 默认设置不显示
		if (hour < 20 & hour > 18) {// 判断当前时间是否在19:00~20:00之间,如果是，显示电话
			wujiangPhone.setVisibility(View.VISIBLE);
		}
		if (minute >= 30 & hour == 18) {
			wujiangPhone.setVisibility(View.VISIBLE);
		}
		if (minute <= 30 & hour == 20) {
			wujiangPhone.setVisibility(View.VISIBLE);
		}
	}

	public String getUploadMediaPath() {

		// Builds the eschool folder path under external storage and creates any missing folders.
		// The mkdirs result is not checked, so the path is returned whether or not the folder
		// exists.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/");
		if (!f.exists()) {
			f.mkdirs();
		}

		return f.getAbsolutePath();
	}

	public void onResume() {
		super.onResume();
		// Reports this screen to the statistics service; it is paired with the onPause call below.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
