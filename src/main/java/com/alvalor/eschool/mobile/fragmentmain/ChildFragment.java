/*
 * Shows a two-image slideshow that flips every three seconds on its own and can also be flipped
 * with a horizontal swipe. Each image is an ImageView filled from a URL by BitmapUtils and added
 * to the ViewFlipper. Swipes reach the GestureDetector through mTouchListener, which is registered
 * with MainActivity and receives its touch events. Only events whose raw coordinates fall inside
 * the flipper's box, shifted down by the height of relay1, are passed on, and onFling then chooses
 * showPrevious or showNext from the horizontal travel.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.MainActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.lidroid.xutils.BitmapUtils;

public class ChildFragment extends BaseFragment implements
		GestureDetector.OnGestureListener {
	/**
	 * Created in onCreateView with this fragment as its listener; mTouchListener skips it while it
	 * is still null.
	 */
	private GestureDetector detector;
	
	private  ViewFlipper mainpageviewFlipper;  //手势切换图片
	private  RelativeLayout linearLayout;
	private  ImageView imageView;
	private  ImageView imageView1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_child, null);
		detector = new GestureDetector(this);

		mainpageviewFlipper = (ViewFlipper) view.findViewById(R.id.mainpageviewflipper);
		linearLayout=(RelativeLayout) view.findViewById(R.id.relay1);

		String url="http://img.school.example/images/gejhd-sj.jpg";
		String url1="http://img.school.example/images/wxts_2.jpg";
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity());
		imageView=new ImageView(getActivity());
		imageView1=new ImageView(getActivity());
		
		bitmapUtils.display(imageView, url);
		bitmapUtils.display(imageView1, url1);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView1.setScaleType(ImageView.ScaleType.FIT_XY);
		// On a move, the image asks its parent chain to stop intercepting, so that a scrolling
		// parent does not take the swipe; a cancel lifts that request. Returning true keeps this
		// image receiving the rest of the gesture.
		imageView.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					Log.i("mmm", "---onTouchEvent action:ACTION_DOWN");
					break;
				//滑动，调用requestDisallowInterceptTouchEvent告诉父视图不要拦截
				case MotionEvent.ACTION_MOVE:
					Log.i("mmm1", "" + v.getParent());
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				//调用requestDisallowInterceptTouchEvent告诉父视图可以拦截了
				case MotionEvent.ACTION_CANCEL:
					Log.i("mmm", "---onTouchEvent action:ACTION_CANCEL");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					Log.i("mmm", "---onTouchEvent action:ACTION_UP");
					break;

				default:
					break;
				}
				return true;
			}
		});

		// Same handling as the first image, so both slides behave alike when touched.
		imageView1.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					Log.i("mmm", "---onTouchEvent action:ACTION_DOWN");
					break;
				//滑动，调用requestDisallowInterceptTouchEvent告诉父视图不要拦截
				case MotionEvent.ACTION_MOVE:
					Log.i("mmm1", "" + v.getParent());
					v.getParent().requestDisallowInterceptTouchEvent(true);
					break;
				case MotionEvent.ACTION_CANCEL:
					Log.i("mmm", "---onTouchEvent action:ACTION_CANCEL");
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				case MotionEvent.ACTION_UP:
					Log.i("mmm", "---onTouchEvent action:ACTION_UP");
					break;

				default:
					break;
				}
				return true;
			}
		});

		// The images have to be created and given their listeners before they are added to the
		// flipper.
		flipperaddview1();
		((MainActivity) getActivity()).registerTouchListener(mTouchListener);
		return view;
	}
	private void flipperaddview1()
	{
		mainpageviewFlipper.addView(imageView);
		mainpageviewFlipper.addView(imageView1);
		// With auto start, the flipper begins cycling once it is attached to the window, without a
		// call to startFlipping.
		mainpageviewFlipper.setAutoStart(true);//自动播放
		mainpageviewFlipper.setFlipInterval(3000);//循环切换时间3S
	}

	// 监听滑动事件在哪个范围内
	private MainActivity.MyTouchListener mTouchListener = new MainActivity.MyTouchListener() {
		// Raw coordinates are measured from the screen, while getLeft, getTop and getBottom are
		// measured from the flipper's parent, so the vertical bounds are shifted by relay1's
		// height. Example: with flipper top 0, bottom 400 and relay1 height 120, rawY 300 passes
		// (120 < 300 < 520) but rawY 100 is dropped. True is returned whether or not the event was
		// forwarded.
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getRawX() > mainpageviewFlipper.getLeft()
					&& event.getRawX() < mainpageviewFlipper
							.getRight()
					&& event.getRawY() > mainpageviewFlipper
							.getTop()
							+ linearLayout
									.getHeight()// 纵坐标加上顶部布局的高度
					&& event.getRawY() < mainpageviewFlipper
							.getBottom()
							+ linearLayout
									.getHeight()) {
				if (detector != null) {
					detector.onTouchEvent(event);
				}
			}
			Log.i("什么时候走啊？", event + "");
			return true;
		}
	};

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Either event can be null when the detector did not see the whole gesture, and in that
		// case nothing flips.
		if (e1 != null && e2 != null) {
			// The threshold is 100 px of horizontal travel, and vertical travel is ignored.
			// Example: going from x 300 to x 150 gives -150, past -100, so the left animations run
			// with showNext; any travel between -100 and 100 flips nothing.
			if ((e2.getX() - e1.getX()) > 100) {
				Animation rInAnim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_right_in); // 向右滑动时的进入动画
				Animation rOutAnim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_right_out); // 向右滑动时的退出动画

				mainpageviewFlipper.setInAnimation(rInAnim); // 设置View进入屏幕时候使用的动画
				mainpageviewFlipper.setOutAnimation(rOutAnim); // 设置View退出屏幕时候使用的动画

				mainpageviewFlipper.showPrevious();
			} else if (e2.getX() - e1.getX() < -100) {
				Animation lInAnim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_left_in); // 向左滑动时的进入动画
				Animation lOutAnim = AnimationUtils.loadAnimation(getActivity(),
						R.anim.push_left_out); // 向左滑动时的退出动画

				mainpageviewFlipper.setInAnimation(lInAnim);
				mainpageviewFlipper.setOutAnimation(lOutAnim);
				mainpageviewFlipper.showNext();
			}
		}
		// Reports the fling as handled even when the travel was too short to flip.
		return true;
	}
}
