/*
 * Binds IOMessage inbox messages to rows showing the sender, the time, a content preview and an
 * unread marker, with reply, forward and favourite actions. While flag is true each row shows a
 * checkbox whose state lives in checkList, one Boolean per message index. setList must therefore
 * be called before flag is set, because getView reads checkList.get(position). Reply and forward
 * open HUIFUActivity and ZhanFaActivity with the message fields in a Bundle. Favourite calls
 * favorites on the host, which must be a JXHDReceiveActivity. updateOne lets the host change one
 * visible checkbox without rebuilding rows.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.HUIFUActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZhanFaActivity;
import com.alvalor.eschool.mobile.activity.JXHDReceiveActivity;
import com.alvalor.eschool.mobile.vo.IOMessage;

import java.util.ArrayList;

/**
 * 收件箱记录列表适配器
 */
public class InboxlistItemAdapter1 extends BaseAdapter {

	private ArrayList<IOMessage> inboxMessageList;
	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<Boolean> checkList;
	private boolean isDelete = false;//标识是否是点击删除模式
	/**
	 * When it equals "0", ignoring case, the llShow block is visible. It must be non-null because
	 * equalsIgnoreCase is called on it.
	 */
	private String s;
	private boolean flag;

	public InboxlistItemAdapter1(Context context, ArrayList<IOMessage> inboxMessageList, String s) {
		this.context = context;
		this.inboxMessageList = inboxMessageList;
		this.s = s;
		myInflater = LayoutInflater.from(this.context);
		flag = false;
	}

	@Override
	public int getCount() {
		return inboxMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return inboxMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final int index = position;
		View view = myInflater.inflate(R.layout.item_jxhd_list_box, null);

		CheckBox check = (CheckBox) view.findViewById(R.id.remember_cb);

		if (flag) {//flag表示是否处于删除状态，true是处于删除状态
			check.setVisibility(View.VISIBLE);
			check.setChecked(checkList.get(position));//给list
		} else {
			check.setVisibility(View.GONE);//不是删除状态则隐藏该资源
		}
		LinearLayout llShow = (LinearLayout) view.findViewById(R.id.llShow);
		
		if (s.equalsIgnoreCase("0")) {
			llShow.setVisibility(View.VISIBLE);
		}else{
			llShow.setVisibility(View.GONE);
		}
		// With a JXHDReceiveActivity host, the area id check replaces the result decided from s.
		// Any area id other than the one compared here shows llShow.
		if (context instanceof JXHDReceiveActivity) {
			JXHDReceiveActivity context =(JXHDReceiveActivity)this.context;
			if(!"110205".equals(JXHDReceiveActivity.myApp.getAreaId())){
				llShow.setVisibility(View.VISIBLE);
			}else{
				llShow.setVisibility(View.GONE);
			}
		}
		
		// The listener is attached after setChecked above, so restoring the stored state does not
		// fire it. A later user toggle writes into checkList at this row's index, which requires
		// checkList to have been set.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkList.set(index, isChecked);//点击单个checkBox
			}
		});

		TextView shenfen_str = (TextView) view.findViewById(R.id.shenfen_str);

		TextView shenfen_date = (TextView) view.findViewById(R.id.shenfen_date);
		TextView content_text = (TextView) view.findViewById(R.id.content_text);

		ImageView new_view = (ImageView) view.findViewById(R.id.new_view);

		shenfen_str.setText(inboxMessageList.get(position).getSendname());
		shenfen_date.setText(inboxMessageList.get(position).getSubmittime());
		// Only the text before the first occurrence of the file address is kept, followed by a
		// note that the message has a picture or voice. For example, "Hi" followed by the address
		// and a file name shows "Hi" plus the note.
		if (inboxMessageList.get(position).getContent()
				.contains("http://files-b.example/jxtfile/")) {

			String[] spStr = inboxMessageList.get(position).getContent()
					.split("http://files-b.example/jxtfile/");

			content_text.setText(spStr[0] + "（注：该内容带有图片或语音，点击进入详情查看）");

		} else {
			content_text.setText(inboxMessageList.get(position).getContent());
		}
		final int p = position;
		// "0" marks an unread message. Any other value, or null, hides the marker, because the
		// constant is the receiver of equals.
		if ("0".equals(inboxMessageList.get(p).getIsread())) {

			new_view.setVisibility(View.VISIBLE);

		} else {
			new_view.setVisibility(View.GONE);
		}

		// 回复

		LinearLayout huifu_layout = (LinearLayout) view
				.findViewById(R.id.huifu_layout);
		// The reply screen gets the message fields, with relcontent equal to content, source fixed
		// at "1" and colsource taken from the message.
		huifu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IOMessage map = inboxMessageList.get(p);

				Intent i = new Intent();

				Bundle b = new Bundle();

				b.putString("sendid", map.getSendid());
				b.putString("sendname", map.getSendname());
				b.putString("receid", map.getReceid());
				b.putString("recename", map.getRecename());

				b.putString("submittime", map.getSubmittime());
				b.putString("content", map.getContent());
				b.putString("relcontent", map.getContent());
				b.putString("messageid", map.getMessageid());
				b.putString("source", "1");
				b.putString("colsource", map.getColsource());

				i.putExtras(b);
				i.setClass(context, HUIFUActivity.class);
				context.startActivity(i);

			}

		});

		// 转发
		LinearLayout zf_layout = (LinearLayout) view
				.findViewById(R.id.zf_layout);
		// Builds the same bundle as reply, except colsource is fixed at "1" and the target is
		// ZhanFaActivity.
		zf_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IOMessage map = inboxMessageList.get(p);
				Intent i = new Intent();
				Bundle b = new Bundle();
				b.putString("sendid", map.getSendid());
				b.putString("sendname", map.getSendname());
				b.putString("receid", map.getReceid());
				b.putString("recename", map.getRecename());

				b.putString("submittime", map.getSubmittime());
				b.putString("content", map.getContent());
				b.putString("relcontent", map.getContent());
				b.putString("messageid", map.getMessageid());
				b.putString("source", "1");
				b.putString("colsource", "1");
				i.putExtras(b);

				i.setClass(context, ZhanFaActivity.class);
				context.startActivity(i);

			}
		});
		// 收藏
		LinearLayout sc_layout = (LinearLayout) view.findViewById(R.id.sc_layout);
		sc_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Throws ClassCastException unless the adapter's context is a JXHDReceiveActivity.
				JXHDReceiveActivity jxhdActivity=(JXHDReceiveActivity)context;
				jxhdActivity.favorites(inboxMessageList.get(p).getMessageid(),
						inboxMessageList.get(p).getSendid(),
						inboxMessageList.get(p).getSendname(),
						inboxMessageList.get(p).getReceid(),
						inboxMessageList.get(p).getRecename(), 
						"1", 
						inboxMessageList.get(p).getContent());

			}
		});

		return view;
	}

	/**
	 * 是否点击“删除”按钮
	 * 
	 * @Title: setDeleting
	 * @return void
	 */
	public void setDeleting(boolean bool) {
		isDelete = bool;
	}
	public void setFlag(boolean flag){
		this.flag = flag;
	}
	public boolean getFlag(){
		return flag;
	}
	
	/**
	 * 设置全局checkList
	 * @param l
	 */
	public void setList(ArrayList<Boolean> l){//l表示删除状态时的勾选mList
		// The new list is replaced at once by l, so checkList is the caller's own list and both
		// sides see each change.
		checkList = new ArrayList<Boolean>();
		checkList = l;
		// A shorter l keeps its entries and is padded with false; for example, 3 flags and 5
		// messages gives 2 added false entries.
		if (inboxMessageList.size() > l.size()) {
			for(int i = l.size(); i < inboxMessageList.size(); i++){
				checkList.add(false);
			}
		}else if (inboxMessageList.size() <= l.size()){
			// An equal or longer l is cleared and refilled with one false per message, so 5 flags
			// and 3 messages give 3 false entries.
			l.clear();
			for(int i = 0; i < inboxMessageList.size(); i++){
				checkList.add(false);	
			}
		}

	}
	/**
	 * 更新单个item的勾选状态
	 * @param listView
	 * @param position
	 * @param isChecked
	 */
	public void updateOne(ListView listView,
			final int position, boolean isChecked) {

		// The child index is position + 1 - first visible position; for example, position 5 with
		// row 3 first visible gives child 3. The row must be on screen, or getChildAt returns
		// null.
		int visiblePosition = listView.getFirstVisiblePosition();
		
		CheckBox check = (CheckBox) listView.getChildAt(
				position + 1 - visiblePosition).findViewById(
				R.id.remember_cb);
		check.setChecked(isChecked);
		
		
	}
}
