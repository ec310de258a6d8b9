/*
 * Binds favourite questions (Pic_Favour) to mycollection_item rows. Each row has a checkbox, a
 * knowledge point, the date added, delete and detail buttons, and a nested photo grid built with
 * ErrorSetPhotoAdapter. Check state, user id, grade, subject and list refresh all live in the
 * MyGetFragment given through setFragment, so that call must come before any row is bound.
 * Manually added items build their image URLs from QCONTENT_IMAGE_ADD plus picBaseUrl; other items
 * use QCONTENT_TV entries as they are. Tapping a photo opens ShowPictureActivity, the detail
 * button opens ErrorDetailActivity, and delete asks for confirmation before calling
 * Api.deleteFavour.
 */
package com.alvalor.error.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.bean.Knowledge;
import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.fragmrnt.MyGetFragment;
import com.alvalor.error.set.ErrorDetailActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MyFavouriteListAdapter extends BaseAdapter {

    /**
     * Holds the per-row check flags and the user id, grade and subject sent with requests. Its
     * refresh is called after a deletion.
     */
    private MyGetFragment mgf;

	private LayoutInflater myInflater = null;

    private Context context;

    private ArrayList<Pic_Favour> pic_list;

    private FinalBitmap fb;
    
    /**
     * Prefix joined to each image file name of a manually added item. An entry equal to this
     * prefix alone came from an empty name.
     */
    private final String picBaseUrl = "http://pic.school-images.example/images/zzxxctj/";

    /**
     * The list is held by reference, so deleteFavour's removal also shrinks what this adapter
     * counts and binds.
     */
    public MyFavouriteListAdapter(Context context, ArrayList<Pic_Favour> list) {
        this.context = context;
        this.pic_list = list;
        myInflater = LayoutInflater.from(this.context);
        fb = FinalBitmap.create(this.context);
    }
    
    /**
     * Required before binding or deleting: getView, all three row listeners and deleteFavour
     * dereference this fragment.
     */
    public void setFragment(MyGetFragment mgf){
        this.mgf = mgf;
    }

    @Override
    public int getCount() {
        return pic_list.size();
    }

    @Override
    public Object getItem(int position) {
        return pic_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Copy of the position that the delete and checkbox listeners capture for this bind.
        final int a = position;
        ViewHolder holder;
        // Starts empty. The non-manual branch appends to it, and the manual branches replace it
        // with their own list.
        ArrayList<String> piclist = new ArrayList<String>();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(R.layout.mycollection_item, null);
            holder.check = (CheckBox) convertView.findViewById(R.id.select_item);
            holder.point_tv = (TextView) convertView.findViewById(R.id.point_text);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_text);
            holder.delete_btn = (ImageView) convertView.findViewById(R.id.delete_item);
            holder.todetail = (ImageView) convertView.findViewById(R.id.detail_item);
            holder.myGridView = (GridView) convertView.findViewById(R.id.gridview_error);
            // The checkbox tag is set only when the row is first inflated, and is read back in the
            // checkbox listener's log line.
            holder.check.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
		// The detail button appears only for items whose FROM equals "手动".
		if(!pic_list.get(position).getFROM().equals("手动")){
			holder.todetail.setVisibility(View.GONE);
		}else
			holder.todetail.setVisibility(View.VISIBLE);

        // The check state is applied on every bind, because a recycled row still shows the
        // previous row's tick.
        if(mgf.getCheck(position)==false){
            holder.check.setChecked(false);
        }else{
            holder.check.setChecked(true);
        }
        String fromStr = pic_list.get(position).getFROM();
        // Manual items show the first knowledge name whole and take their pictures from
        // QCONTENT_IMAGE_ADD.
        if (fromStr.trim().equals("手动")) {
            List<Knowledge> knows = pic_list.get(position).getBKNOWLEDGE();
            if (knows != null) {
                holder.point_tv.setText("知识点：" + knows.get(0).getKname());
                String[] times = pic_list.get(position).getCREATEDTIME().trim().split(" ");
                String timeStr = "添加时间：" + times[0];
                holder.time_tv.setText(timeStr);
                // Each comma-separated name gets the base prefix, so "a.jpg,b.jpg" becomes two
                // full URLs. An empty name, as in "a.jpg,,b.jpg", becomes the prefix alone.
                // Trailing empty pieces are dropped by split.
                String[] pics = pic_list.get(position).getQCONTENT_IMAGE_ADD().split(",");
                for(int i=0;i<pics.length;i++){
                	pics[i] = picBaseUrl+pics[i];
                }
                piclist = new ArrayList<String>(Arrays.asList(pics));
                // Removes entries that are only the prefix, which came from empty names.
                for(int i=0;i<piclist.size();i++){
                	if(piclist.get(i).equals(picBaseUrl)){
                		piclist.remove(i);
                	}
                }
                ErrorSetPhotoAdapter adapter = new ErrorSetPhotoAdapter(context, piclist);
                holder.myGridView.setAdapter(adapter);
            } else {
                holder.point_tv.setText("知识点：");
                String[] times = pic_list.get(position).getCREATEDTIME().trim().split(" ");
                String timeStr = "添加时间：" + times[0];
                holder.time_tv.setText(timeStr);
                String[] pics = pic_list.get(position).getQCONTENT_IMAGE_ADD().split(",");
                for(int i=0;i<pics.length;i++){
                	pics[i] = picBaseUrl+pics[i];
                }
                piclist = new ArrayList<String>(Arrays.asList(pics));
                for(int i=0;i<piclist.size();i++){
                	if(piclist.get(i).equals(picBaseUrl)){
                		piclist.remove(i);
                	}
                }
                ErrorSetPhotoAdapter adapter = new ErrorSetPhotoAdapter(context, piclist);
                holder.myGridView.setAdapter(adapter);
            }
        } else {
            List<Knowledge> knows = pic_list.get(position).getBKNOWLEDGE();
            if ((knows != null) && knows.size() != 0) {
                String[] knowStr = knows.get(0).getKname().trim().split(" ");
                String pointStr = "知识点：" + knowStr[1];
                holder.point_tv.setText(pointStr);
            }
            String[] times = pic_list.get(position).getCREATEDTIME().trim().split(" ");
            String timeStr = "添加时间：" + times[0];
            holder.time_tv.setText(timeStr);
            // These entries are used as full image sources, with no prefix added.
            String[] temp = pic_list.get(position).getQCONTENT_TV().split(",");
            for (int i = 0; i < temp.length; i++) {
                piclist.add(temp[i]);
            }
            Log.i("gridpic4", pic_list.get(position).getQCONTENT_TV());
            for (int i = 0; i < piclist.size(); i++) {
                Log.i("gridpic2", piclist.get(i));
            }
            ErrorSetPhotoAdapter adapter = new ErrorSetPhotoAdapter(context, piclist);
            holder.myGridView.setAdapter(adapter);
            Log.i("timeStr", timeStr);
        }
        // Wraps each image source in a Photo, passing it as both the second and third argument
        // with empty strings elsewhere. The list is final so the grid's click listener can capture
        // it.
        final ArrayList<Photo> convertList = new ArrayList<Photo>();
        for (int i = 0; i < piclist.size(); i++) {
            Photo p = new Photo("", piclist.get(i), piclist.get(i), "", "");
            convertList.add(p);
        }
        // The listener is replaced on every bind, so a recycled grid opens the photos of its
        // current item.
        holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                ArrayList<Photo> photoList = convertList;
                Intent i = new Intent();
                i.setClass(context, ShowPictureActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("photoList", photoList);
                // The tapped cell's index is passed as count, alongside the whole photo list.
                b.putInt("count", arg2);
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        
        // Only the dialog's positive button triggers the deletion. The negative button has no
        // listener and just closes the dialog.
        holder.delete_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("删除收藏")
				.setMessage("确定要将该题从收藏列表中删除吗？")
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deleteFavour(a);
					}
				}).show();
			}
		});
        
        // Position copy captured by the detail listener.
        final int convert = position;
        holder.todetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, ErrorDetailActivity.class);
				int from = 2;
				intent.putExtra("from", from);
				intent.putExtra("userId", mgf.getUserId());
				intent.putExtra("grade", mgf.getGrade());
				intent.putExtra("subject", mgf.getSubject());
				String type = pic_list.get(convert).getQTYPE();
				intent.putExtra("type", type);
				// Tells the detail screen whether the question was added by hand, using the same
				// FROM test that decides the button's visibility.
				boolean isUserAdd = false;
				if(pic_list.get(convert).getFROM().equals("手动")){
					isUserAdd = true;
				}
				intent.putExtra("isUserAdd", isUserAdd);
				Bundle bundle = new Bundle();
				// The item is put in the bundle as Serializable, so Pic_Favour must implement it
				// or this cast throws.
				bundle.putSerializable("picinfos", (Serializable) pic_list.get(convert));
	            intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
        
        // Ticking marks this row as checked in the fragment. Unticking marks it unchecked and also
        // calls setAllCheckFalse on the fragment.
        holder.check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox)v;
				int position = (Integer) cb.getTag();
				if(cb.isChecked()){
					mgf.setCheck(a, true);
					Log.i("ischecked", a+"***"+mgf.getCheck(position));
				}else{
					mgf.setCheck(a, false);
					mgf.setAllCheckFalse();
				}
			}
		});
        
        return convertView;
    }
    
    /**
     * Sends the item's grade, subject and EQID with the fragment's user id to the server. On
     * success, it removes the item at the same index from this list and from the fragment's check
     * state, then refreshes the list. Removing from both keeps row indices and check flags
     * aligned. On failure nothing changes, and the item stays listed.
     */
    public void deleteFavour(final int position){
		String grade = pic_list.get(position).getGRADE();
		String subject = pic_list.get(position).getSUBJECT();
		String eqId = pic_list.get(position).getEQID();
		final int a = position;
		
		new Api(context, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Toast.makeText(context, "已将该题从收藏中删除！", Toast.LENGTH_SHORT).show();
				pic_list.remove(a);
				mgf.deleteCheck(a);
				mgf.updateList();
			}
			
			@Override
			public void onFailure(String message) {
				
			}
		}).deleteFavour(mgf.getUserId(), grade, subject, eqId);
	}

    /**
     * Views of one row, looked up once when the row is inflated and reused through the row's tag.
     */
    static class ViewHolder {
        private CheckBox check;
        private TextView point_tv;
        private TextView time_tv;
        private GridView myGridView;
        private ImageView delete_btn;
        private ImageView todetail;
        private LinearLayout linear;
        private ImageView contentImg;
    }
}
