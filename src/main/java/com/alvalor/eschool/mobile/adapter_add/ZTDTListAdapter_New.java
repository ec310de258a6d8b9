/*
 * Fills a list of posts from BJKJInfo items. Each getView call inflates a fresh item_bjkj_theme
 * row and fills in avatar, name, time, text, and the like and reply counts. It also wires buttons
 * that call back into the hosting activity. The context passed to the constructor is also the
 * callback target: delete, sound and picture clicks are forwarded only when it is a ZTDT1Activity
 * or a MainThemeDynamicActivity, and otherwise do nothing. Picture sizes come from the screen
 * width given through setXY, so that call has to come before rows are drawn. Pictures load through
 * the shared Universal Image Loader instance, and the avatar through xUtils BitmapUtils.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.MainThemeDynamicActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZTDT1Activity;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ZTDTListAdapter_New extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<BJKJInfo> list;
	/**
	 * Compared with each post's jxtcode to decide whether the delete action is shown on that row.
	 */
	private String userId;
	/**
	 * Screen width in pixels, set by setXY; it stays 0 until that call.
	 */
	private int screenW;
	private int screenH;
	
	private ImageLoader imageLoader;


	public ZTDTListAdapter_New(Context context, ArrayList<BJKJInfo> list,String userId) {
		super();
		this.context = context;
		this.list = list;
		this.myInflater = LayoutInflater.from(this.context);
		this.userId = userId;
		
		// Takes the process-wide loader singleton and initializes it with the library's default
		// configuration built from this context.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return list.size();
	}
	public void setXY(int x,int y){
		this.screenW=x;
		this.screenH=y;
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_bjkj_theme, null);		
		final BJKJInfo bi = list.get(position);
		//用户头像
		if(bi.getUserimg()!=null&&!bi.getUserimg().isEmpty()){
			// The avatar is loaded only for a non-null, non-empty URL; otherwise the layout's own
			// image stays.
			ImageView user_image = (ImageView) view.findViewById(R.id.user_image);
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(user_image, bi.getUserimg());
		}
		//用户姓名
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(bi.getUsername());
		//发表时间
		TextView user_date = (TextView) view.findViewById(R.id.user_date);
		user_date.setText(bi.getAddtime());
		//主要内容
		TextView content_str = (TextView) view.findViewById(R.id.content_str);
		content_str.setText(bi.getContent());
		//点赞数
		TextView zan_str = (TextView) view.findViewById(R.id.zan_str);
		zan_str.setText(bi.getZannum());
		//回复数
		TextView huifu_str = (TextView) view.findViewById(R.id.huifu_str);
		huifu_str.setText(bi.getRpnum());
		// The delete link is revealed only for posts whose jxtcode equals userId; on click, the
		// message id and row position go to showDelBJKJItemDialog.
		if(bi.getJxtcode().equals(userId)){
			TextView del_str = (TextView) view.findViewById(R.id.del_str);
			del_str.setVisibility(View.VISIBLE);
			del_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context instanceof ZTDT1Activity){
						ZTDT1Activity b = (ZTDT1Activity) context;
						b.showDelBJKJItemDialog(bi.getMsgid(),position);
					}
					if(context instanceof MainThemeDynamicActivity){
						MainThemeDynamicActivity b = (MainThemeDynamicActivity) context;
						b.showDelBJKJItemDialog(bi.getMsgid(),position);
					}
				}
			});			
		}		
		// The sound icon appears only when speechsound is non-empty; the clicked ImageView itself
		// is passed to playSound together with the sound path.
		if(bi.getSpeechsound()!=null&&!bi.getSpeechsound().isEmpty()){
			final ImageView body_sound_image = (ImageView) view.findViewById(R.id.body_sound_image);
			body_sound_image.setVisibility(View.VISIBLE);
			body_sound_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context instanceof ZTDT1Activity){
						ZTDT1Activity b = (ZTDT1Activity) context;
						b.playSound(body_sound_image,bi.getSpeechsound());
					}
					if(context instanceof MainThemeDynamicActivity){
						MainThemeDynamicActivity b = (MainThemeDynamicActivity) context;
						b.playSound(body_sound_image,bi.getSpeechsound());
					}
				}
			});	
		}
		LinearLayout huifu_layout = (LinearLayout) view.findViewById(R.id.huifu_layout);
		huifu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				if(context instanceof MainThemeDynamicActivity){
					MainThemeDynamicActivity activity = (MainThemeDynamicActivity) context;
				}
			}
		});	
		
		
		// oneImage is sized and filled only for posts whose image list has exactly one entry.
		final ImageView oneImage = (ImageView) view.findViewById(R.id.one_image);
		// Pictures are laid out only when the list has at least one entry and its first entry is
		// non-empty, so a list like [""] shows none.
		if (bi.getImagelist() != null && bi.getImagelist().size() > 0
				&& bi.getImagelist().get(0).length() > 0) {
			LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
			for (int i = 0; i < bi.getImagelist().size(); i++) {
				// Entries containing .amr add no thumbnail to the strip.
				if (bi.getImagelist().get(i).contains(".amr")) {

				} else {
					// count freezes the loop index for the click listener; it is the index in
					// imagelist, .amr entries included, and is passed to showPictures along with
					// the lshowimg list.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
					// Each thumbnail is a square of (screenW-116)/3 pixels; for screenW 1080 that
					// is 964/3 = 321.
					iv.setLayoutParams(new LinearLayout.LayoutParams((screenW-116)/3,(screenW-116)/3));
					iv.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if(context instanceof ZTDT1Activity){
								ZTDT1Activity b = (ZTDT1Activity) context;
								b.showPictures(bi.getLshowimg(), count);
							}
							if(context instanceof MainThemeDynamicActivity){
								MainThemeDynamicActivity b = (MainThemeDynamicActivity) context;
								b.showPictures(bi.getLshowimg(), count);
							}
						}						
					});
					imageLoader.displayImage(bi.getImagelist().get(i), iv, ImageLoaderOption.getOption());
					scroll_layout.addView(image_layout);																				
				}
					// With exactly one entry, the picture is shown large at screenW by screenW/2
					// (1080 by 540 on a 1080-wide screen), taken from lshowimg's first entry.
					// scroll_layout, which may already hold that entry's thumbnail from this pass,
					// is then hidden.
					if(bi.getImagelist().size() == 1){
						Log.e("t", bi.getImagelist().get(i));
						oneImage.setLayoutParams(new LinearLayout.LayoutParams(screenW,screenW/2));
						oneImage.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								if(context instanceof ZTDT1Activity){
									ZTDT1Activity b = (ZTDT1Activity) context;
									b.showPictures(bi.getLshowimg(), 0);
								}
								if(context instanceof MainThemeDynamicActivity){
									MainThemeDynamicActivity b = (MainThemeDynamicActivity) context;
									b.showPictures(bi.getLshowimg(), 0);
								}
							}						
						});
						imageLoader.displayImage(bi.getLshowimg().get(0), oneImage, ImageLoaderOption.getOption());
						scroll_layout.setVisibility(View.GONE);
					}
					if(bi.getImagelist().size() == 0){
						oneImage.setVisibility(View.GONE);
						scroll_layout.setVisibility(View.GONE);
					}
			}

		}

		return view;
	}

}
