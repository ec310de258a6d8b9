/*
 * Shows a screen of phone hotlines for several districts, and each button opens a phone call to
 * its own number. The view lookups and click handlers in onCreate must finish before setPhone
 * runs. setPhone reads the current weekday, hour and minute in GMT+8 once. It passes them to one
 * method per district, and each of these hides its buttons and then shows them only inside that
 * district's service hours. A bottom tab bar switches to the other consultation screens by
 * starting them and finishing this one. Baidu statistics are reported as the activity resumes and
 * pauses.
 */
package com.alvalor.eschool.mobile;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Visibility reflects the moment the screen was created, because setPhone runs from onCreate and
 * nothing here reruns it when the activity resumes.
 */
public class Hotline1Activity extends Activity{
	      
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotline1);		
	
		// Any exception during setup, such as a view id missing from the layout, is printed and
		// the rest of the setup is skipped, so later buttons keep no listener and the default
		// visibility set in the layout.
		try {
				
			back_button=(ImageButton) findViewById(R.id.back_button);		
			back_button.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {			
					finish();
				}		
			});            

			wujiangPhone=(ImageButton) findViewById(R.id.wujiangPhone);		
			wujiangPhone.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					// ACTION_CALL places the call directly instead of opening the dialer, so the
					// app needs the CALL_PHONE permission or startActivity throws.
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000001"));
					startActivity(intent);
				}		
			}); 	
					
			kunshanPhone=(ImageButton) findViewById(R.id.kunshanPhone);		
			kunshanPhone.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000002"));
					startActivity(intent);
				}		
			});	
			
			taicangPhone_1=(ImageButton) findViewById(R.id.taicangPhone_1);		
			taicangPhone_1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000003"));
					startActivity(intent);
				}		
			});
			
			taicangPhone_2=(ImageButton) findViewById(R.id.taicangPhone_2);		
			taicangPhone_2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000004"));
					startActivity(intent);
				}		
			});	
			
			changshuPhone_1=(ImageButton) findViewById(R.id.changshuPhone_1);		
			changshuPhone_1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000005"));
					startActivity(intent);
				}		
			});
			
			changshuPhone_2=(ImageButton) findViewById(R.id.changshuPhone_2);		
			changshuPhone_2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000006"));
					startActivity(intent);
				}		
			});	
			
			zhangjiagangPhone=(ImageButton) findViewById(R.id.zhangjiagangPhone);		
			zhangjiagangPhone.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));
					startActivity(intent);
				}		
			});	
			
			// yuanquPhone gets no listener here, because its number depends on the weekday and
			// setYuanquPhone attaches the listener.
			yuanquPhone=(ImageButton) findViewById(R.id.yuanquPhone);		
			
			xiangchengPhone_1=(ImageButton) findViewById(R.id.xiangchengPhone_1);		
			xiangchengPhone_1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000007"));
					startActivity(intent);
				}		
			});	
			
			xiangchengPhone_2=(ImageButton) findViewById(R.id.xiangchengPhone_2);		
			xiangchengPhone_2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000008"));
					startActivity(intent);
				}		
			});	
			
			wuzhongPhone_1=(ImageButton) findViewById(R.id.wuzhongPhone_1);		
			wuzhongPhone_1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000009"));
					startActivity(intent);
				}		
			});	
			
			wuzhongPhone_2=(ImageButton) findViewById(R.id.wuzhongPhone_2);		
			wuzhongPhone_2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000010"));
					startActivity(intent);
				}		
			});	
			
			wuzhongPhone_3=(ImageButton) findViewById(R.id.wuzhongPhone_3);		
			wuzhongPhone_3.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {	
					Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000011"));
					startActivity(intent);
				}		
			});	
			
			// This must come after the findViewById calls above, because every setXxxPhone method
			// dereferences these fields.
			setPhone();
			setBottomBar();
            
		} catch (Exception e) {			
			e.printStackTrace();
		}		
		
	}

	private ImageButton back;

	private ImageButton back_button; // 返回 

	
	/**
	 * These are the hotline buttons, one or more per district, filled in by onCreate and shown or
	 * hidden by the setXxxPhone methods.
	 */
	private ImageButton wujiangPhone,
				   		kunshanPhone,
				   		taicangPhone_1,
				   		taicangPhone_2,	
				   		changshuPhone_1,
				   		changshuPhone_2,
				   		zhangjiagangPhone,
				   		yuanquPhone,
				   		xiangchengPhone_1,
				   		xiangchengPhone_2,
				   		wuzhongPhone_1,
				   		wuzhongPhone_2,
				   		wuzhongPhone_3;
	
	private LinearLayout back_button_layout;  // 返回按钮
	 
	private Button zxzx_wd_button,		//我的
	  			   zxzx_mx_button,		//名校
	  		   	   zxzx_rx_button,		//热线
	  		       zxzx_zj_button;      // 直录
	
	/**
	 * 底部标签
	 */
    private void setBottomBar(){	
    	
    	// Each tab starts its screen and then calls finish, so switching tabs replaces this
    	// activity instead of stacking it on the back stack.
    	zxzx_wd_button=(Button) findViewById(R.id.zxzx_wd_button);
		zxzx_wd_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	
				startActivity(new Intent(Hotline1Activity.this, ZXZX1Activity.class));
				finish();
			}		
		});
		
		zxzx_mx_button=(Button) findViewById(R.id.zxzx_mx_button);
		zxzx_mx_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	
				startActivity(new Intent(Hotline1Activity.this, ZXZXMXActivity.class));
				finish();
			}		
		});
		
		zxzx_rx_button=(Button) findViewById(R.id.zxzx_rx_button);
		// The hotline tab is the current screen, so it is only marked as selected and has no click
		// handler.
		zxzx_rx_button.setSelected(true);
		
		zxzx_zj_button=(Button) findViewById(R.id.zxzx_zj_button);
		zxzx_zj_button.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {	
				startActivity(new Intent(Hotline1Activity.this, ZXZJ1Activity.class));
				finish();
			}		
		});
	    	
    }
    
    /**
     * 设置热线
     */
    private void setPhone(){    	
    	
    	// setTimeZone makes the calendar fields read as China time whatever the device zone is.
    	// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, which is the numbering every
    	// district check below uses.
    	Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));		
		// The String round trip gives back the same int that get returned.
		String mDayOfWeek=String.valueOf(c.get(Calendar.DAY_OF_WEEK));//获取星期
		int dayOfWeek=Integer.parseInt(mDayOfWeek);
		String mHour=String.valueOf(c.get(Calendar.HOUR_OF_DAY));//获取小时
		int hour=Integer.parseInt(mHour);
		String mMinute=String.valueOf(c.get(Calendar.MINUTE));//获取分钟	
		int minute=Integer.parseInt(mMinute);
    	
		setWujiangPhone(dayOfWeek, hour, minute);    	    			
		setKunshanPhone(dayOfWeek, hour, minute);		
		setTaicangPhone(dayOfWeek, hour, minute);		
		setChangshuPhone(dayOfWeek, hour, minute);		
		setZhangjiagangPhone(dayOfWeek, hour, minute);		
		setYuanquPhone(dayOfWeek, hour, minute);		
		setXiangchengPhone(dayOfWeek, hour, minute);    
		setWuzhongPhone(dayOfWeek, hour, minute);    	    	
    	
    }	
    
    /**
     * 吴中
     */
    private void setWuzhongPhone(int dayOfWeek, int hour, int minute){
    	// All three buttons are hidden first, and each matching branch then shows them. At 18:29
    	// none of the three tests match, at 19:10 the first matches, and 20:30 matches the last
    	// because minute<=30 includes the end minute.
    	wuzhongPhone_1.setVisibility(View.GONE);
    	wuzhongPhone_2.setVisibility(View.GONE);
    	wuzhongPhone_3.setVisibility(View.GONE);
    	
    	//每天18:30-20:30
    	if (hour<20 & hour>18){    		
    		wuzhongPhone_1.setVisibility(View.VISIBLE);
    		wuzhongPhone_2.setVisibility(View.VISIBLE);
    		wuzhongPhone_3.setVisibility(View.VISIBLE);
    	}
    	if (minute>=30 & hour==18){    		
    		wuzhongPhone_1.setVisibility(View.VISIBLE);
    		wuzhongPhone_2.setVisibility(View.VISIBLE);
    		wuzhongPhone_3.setVisibility(View.VISIBLE);
    	}
    	if (minute<=30 & hour==20){    		
    		wuzhongPhone_1.setVisibility(View.VISIBLE);
    		wuzhongPhone_2.setVisibility(View.VISIBLE);
    		wuzhongPhone_3.setVisibility(View.VISIBLE);
    	}
    	
    }
    
    /**
     * 相城
     */
    private void setXiangchengPhone(int dayOfWeek, int hour, int minute){
    	// Weekday 3 or 5 (Tuesday or Thursday) shows the first button, and 4 or 6 (Wednesday or
    	// Friday) shows the second, each from 19:00 to 20:59. The minute is not used.
    	xiangchengPhone_1.setVisibility(View.GONE);
    	xiangchengPhone_2.setVisibility(View.GONE);
    	
    	//每周二、四19:00-21:00    	
    	if ((dayOfWeek==5|dayOfWeek==3) & (hour<21 & hour>=19)){
    		xiangchengPhone_1.setVisibility(View.VISIBLE);
    	}
    	
    	//每周三、五19:00-21:00
    	if ((dayOfWeek==6|dayOfWeek==4) & (hour<21 & hour>=19)){    		
    		xiangchengPhone_2.setVisibility(View.VISIBLE);
    	}
    	
    }
    
    /**
     * 园区
     */
    private void setYuanquPhone(int dayOfWeek, int hour, int minute){
    	// Monday to Friday, 19:00 to 20:59, each weekday sets its own listener, and the dial
    	// strings differ only in the digits after p. On other days the button stays hidden and
    	// keeps no listener from this method.
    	yuanquPhone.setVisibility(View.GONE);
    	
    	//每周一 19:00-21:00
    	if (dayOfWeek==2 & (hour<21 & hour>=19)){    		
    		yuanquPhone.setVisibility(View.VISIBLE);
    		yuanquPhone.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {	
    				// In a dial string, p adds a pause, so the digits after it are sent once the
    				// call has connected.
    				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000012p6001"));
    				startActivity(intent);
    			}		
    		});	
    	}    	
    	
    	//每周二 19:00-21:00
    	if (dayOfWeek==3 & (hour<21 & hour>=19)){
    		yuanquPhone.setVisibility(View.VISIBLE);
    		yuanquPhone.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {	
    				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000012p6002"));
    				startActivity(intent);
    			}		
    		});	
    	}
    	
    	//每周三 19:00-21:00
    	if (dayOfWeek==4 & (hour<21 & hour>=19)){
    		yuanquPhone.setVisibility(View.VISIBLE);
    		yuanquPhone.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {	
    				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000012p6003"));
    				startActivity(intent);
    			}		
    		});	
    	}
    	
    	//每周四 19:00-21:00
    	if (dayOfWeek==5 & (hour<21 & hour>=19)){
    		
    		yuanquPhone.setVisibility(View.VISIBLE);
    		yuanquPhone.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {	
    				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000012p6004"));
    				startActivity(intent);
    			}		
    		});	
    	}
    	
    	//每周五 19:00-21:00
    	if (dayOfWeek==6 & (hour<21 & hour>=19)){
    		yuanquPhone.setVisibility(View.VISIBLE);
    		yuanquPhone.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {	
    				Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:13800000012p6005"));
    				startActivity(intent);
    			}		
    		});	
    	}
    	
    }
    
    /**
     * 张家港
     */
    private void setZhangjiagangPhone(int dayOfWeek, int hour, int minute){
    	// The button is visible on weekdays 2, 4 and 6 (Monday, Wednesday, Friday) for hours 19
    	// and 20, that is 19:00 to 20:59.
    	zhangjiagangPhone.setVisibility(View.GONE);
    	
    	//每周一、三、五19:00-21:00
    	if (dayOfWeek==2 | dayOfWeek==4 | dayOfWeek==6){
    		if (hour<21 & hour>=19){
    			zhangjiagangPhone.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * 常熟
     */
    private void setChangshuPhone(int dayOfWeek, int hour, int minute){
    	// Both buttons appear on Saturday (7) or Sunday (1) for hours 13 to 15, so 16:00 already
    	// falls outside the range.
    	changshuPhone_1.setVisibility(View.GONE);
    	changshuPhone_2.setVisibility(View.GONE);
    	
    	//每周六、日13:00-16:00
    	if(dayOfWeek==7 | dayOfWeek==1){
    		if(hour<16 & hour>=13){
    			changshuPhone_1.setVisibility(View.VISIBLE);
    			changshuPhone_2.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * 太仓
     */
    private void setTaicangPhone(int dayOfWeek, int hour, int minute){ 
    	// Weekdays 2 to 6 show the buttons for all of hour 19 and for 20:00 to 20:30. Any other
    	// value, meaning Saturday or Sunday, takes the else branch: hours 9 to 15 plus 16:00 to
    	// 16:30.
    	taicangPhone_1.setVisibility(View.GONE);
    	taicangPhone_2.setVisibility(View.GONE);
    	//每周一到周五19:00-20:30
    	if (dayOfWeek<7 & dayOfWeek>1){
    		if (hour==19){
    			taicangPhone_1.setVisibility(View.VISIBLE);
    			taicangPhone_2.setVisibility(View.VISIBLE);
    		}
    		if (minute<=30 & hour==20){
    			taicangPhone_1.setVisibility(View.VISIBLE);
    			taicangPhone_2.setVisibility(View.VISIBLE);
    		}
    	}else{
    		//每周六、日9:00-16:30
    		if(hour<16 & hour >=9){
    			taicangPhone_1.setVisibility(View.VISIBLE);
    			taicangPhone_2.setVisibility(View.VISIBLE);
    		}
    		// 16:30 is still visible because the minute test is inclusive, and 16:31 fails it.
    		if (minute<=30 & hour==16){
    			taicangPhone_1.setVisibility(View.VISIBLE);
    			taicangPhone_2.setVisibility(View.VISIBLE);
    		}
    	}
    }
    
    /**
     * 昆山
     */
    private void setKunshanPhone(int dayOfWeek, int hour, int minute){
    	// The hours are the same as the weekday branch of setTaicangPhone, but there is no weekend
    	// case, so the button stays hidden on Saturday and Sunday.
    	kunshanPhone.setVisibility(View.GONE);
    	
    	//每周一到周五19:00-20:30
    	if (dayOfWeek<7 & dayOfWeek>1){
    		if (hour==19){
    			kunshanPhone.setVisibility(View.VISIBLE);		
    		}
    		if (minute<=30 & hour==20){
    			kunshanPhone.setVisibility(View.VISIBLE);		
    		}
    	}
    }
    
    /**
     * 吴江
     */
    private void setWujiangPhone(int dayOfWeek, int hour, int minute){    	    	
    	// This is the same daily window as setWuzhongPhone, 18:30 to 20:30 inclusive, for a single
    	// button.
    	wujiangPhone.setVisibility(View.GONE);
    	
    	//每天18:30-20:30
    	if (hour<20 & hour>18){
    		wujiangPhone.setVisibility(View.VISIBLE);
    	}
    	// This branch covers the second half of hour 18, because the first test only matches hour
    	// 19.
    	if (minute>=30 & hour==18){
    		wujiangPhone.setVisibility(View.VISIBLE);
    	}
    	if (minute<=30 & hour==20){
    		wujiangPhone.setVisibility(View.VISIBLE);
    	}
    	
    }
	
    /**
     *  媒体文件路径
     */
    public String getUploadMediaPath() {
    	// mkdirs also creates any missing parent directories, and the absolute path is returned
    	// whether or not the folder already existed.
    	File f = new File(Environment.getExternalStorageDirectory()+ "/eschool/");
        if (!f.exists()) {
                f.mkdirs();
        }
        return f.getAbsolutePath();
     }
    
	/**
	 * StatService.onResume and onPause must be called in pairs on the same activity for the page
	 * statistics to count its time on screen.
	 */
	@Override
	public void onResume() {	
		super.onResume();
		/* 单个 Activity 的 onResume() 方法中统计 */
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {		
		super.onPause();
		/* 单个 Activity 的 onPause() 方法中统计 */
		StatService.onPause(this);
	}	
				
}
