/*
 * Shows a list of JSFC teacher entries, each row giving the teacher name, a position line built
 * from utype and a photo, and lets the user call the teacher's mobile number. Tapping a row's
 * phone area calls takePhone, which opens a confirmation dialog. Only that dialog's positive
 * button builds an ACTION_CALL intent and starts it from the adapter's context.
 * AlertDialog.Builder needs a context that can host a window, such as an Activity.
 */
package com.alvalor.eschool.mobile.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.JSFC;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class TeacherListAdapter extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context;
    ArrayList<JSFC> list;
    /**
     * Created once in the constructor and reused by every getView call to load teacher photos.
     */
    private FinalBitmap fb;
    public TeacherListAdapter(Context context,ArrayList<JSFC> list){
        this.context=context;    
        this.list=list;
        myInflater = LayoutInflater.from(this.context);
        fb= FinalBitmap.create(this.context);
    }
    public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view=myInflater.inflate(R.layout.item_jsfc_list, null);
			ImageView jsfc_image=(ImageView) view.findViewById(R.id.jsfc_image);
			TextView jxcf_title=(TextView) view.findViewById(R.id.jxcf_title);
			TextView fmpd_intro=(TextView) view.findViewById(R.id.fmpd_intro);
			jxcf_title.setText(list.get(position).getTeachername());
			// Prefixes a fixed label to the utype value; by Java string concatenation a null utype
			// shows as the text null.
			fmpd_intro.setText("职务："+list.get(position).getUtype());
			if(list.get(position).getUserimg()!=null&&list.get(position).getUserimg().length()>0){
				// Photos are requested at 100 by 100; rows whose userimg is null or empty keep the
				// layout's default image.
				fb.display(jsfc_image,list.get(position).getUserimg(),100,100);
			}
			 // The listener evaluates list.get(p) only when clicked, so it dials the number of
			 // whatever entry sits at that index at click time.
			 final int p =position;
				ImageView view1=(ImageView) view.findViewById(R.id.jsfc_phone);
				LinearLayout ll_jsfc_phone=(LinearLayout) view.findViewById(R.id.ll_jsfc_phone);
				ll_jsfc_phone.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						takePhone(list.get(p).getMobile());
					}
				
			});
		return view;
	}
	  /**
	   * Dialing happens only after the user confirms; the negative button has a null listener, so
	   * it just closes the dialog. The mobile string is appended to tel: as given, and starting
	   * ACTION_CALL requires the CALL_PHONE permission.
	   */
	  private void takePhone(final String mobile){
		  new AlertDialog.Builder(context).setTitle("系统提示").setIcon(android.R.drawable.ic_dialog_info)
			.setMessage("呼出电话将产生语音资费，您是否要继续拨打？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL); 
	            intent.setData(Uri.parse("tel:"+mobile)); 
	            context.startActivity(intent);
			}
		}).setNegativeButton("取消", null).show();

	  }    
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
