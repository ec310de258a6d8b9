/*
 * Binds Pic_Title error questions to myerrorlist_titleitem rows. Each row shows the source, a
 * numbered title, the unit name, the term, a knowledge point, the date added and a favourite
 * heart. Unit names come from the MyErrorSetFragment supplied through setFragment. That call must
 * come before any item with a non-null UNITCODE is bound. Text views are cached in a ViewHolder
 * kept as the row's tag, so recycled rows skip findViewById.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.error.bean.Knowledge;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.error.fragmrnt.MyErrorSetFragment;
import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;

public class MyErrorListTitleAdapter extends BaseAdapter {
    
    private LayoutInflater myInflater = null;

    private Context context;

    private ArrayList<Pic_Title> list;

    /**
     * Fragment used only to turn a unit code into a display name. It stays null until setFragment
     * is called.
     */
    private MyErrorSetFragment mesf;

    public MyErrorListTitleAdapter(Context context, ArrayList<Pic_Title> list) {
        this.context = context;
        this.list = list;
        myInflater = LayoutInflater.from(this.context);
        Log.i("sun", "sun0");
    }
    
    /**
     * Must be called before the list is shown, because getView reaches into this fragment for
     * every item that has a unit code.
     */
    public void setFragment(MyErrorSetFragment mesf){
        this.mesf = mesf;
    }

    @Override
    public int getCount() {
        Log.i("sun", list.size() + "------");
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        Log.i("sun", "sun1");
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        Log.i("sun", "sun2");
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("sun", "sun3");
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = myInflater.inflate(R.layout.myerrorlist_titleitem, null);
            holder.tv_comefrom = (TextView) convertView.findViewById(R.id.comefrom_text);
            holder.tv_context = (TextView) convertView.findViewById(R.id.context_text);
            holder.tv_unit = (TextView) convertView.findViewById(R.id.unit_text);
            holder.tv_term = (TextView) convertView.findViewById(R.id.term_text);
            holder.tv_point = (TextView) convertView.findViewById(R.id.point_text);
            holder.tv_addTime = (TextView) convertView.findViewById(R.id.addtime_text);
            holder.favourHeart = (ImageView) convertView.findViewById(R.id.favourimage);
            convertView.setTag(holder);
            System.out.println("##################################3");
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each text line is written only when its field is non-null; otherwise the view is left as
        // it was.
        if (list.get(position).getNAME() != null) {
            String comefromstr = "来源：" + list.get(position).getNAME();
            holder.tv_comefrom.setText(comefromstr);
        }

        if (list.get(position).getTITLE() != null) {
            // Items are numbered from one, so position 0 with title "abc" shows "1.abc".
            String contextStr = (position + 1) + "." + list.get(position).getTITLE();
            holder.tv_context.setText(contextStr);
        }
        
        if (list.get(position).getUNITCODE() != null) {
            // The fragment maps the unit code to its name; a null fragment here throws.
            String unitStr = mesf.getUnitName(list.get(position).getUNITCODE());
            holder.tv_unit.setText(unitStr);
        }
        
        String termStr;
        // A term code of 1 shows the first term; every other value, including 0, shows the second
        // term.
        if(list.get(position).getXQCODE()==1){
            termStr = "上学期";
        }else{
            termStr = "下学期";
        }
        holder.tv_term.setText(termStr);
        if (list.get(position).getBKNOWLEDGE() != null) {
            // Only the first knowledge entry is used. Its name is trimmed and split on single
            // spaces. When there are exactly two pieces, the second is shown, so "3.2 Fractions"
            // shows "Fractions". Otherwise the first piece is shown, so "Fractions" stays
            // "Fractions" and "a b c" shows "a".
            String[] knowStr = ((Knowledge) list.get(position).getBKNOWLEDGE().get(0)).getKname().trim().split(" ");
            if(knowStr.length==2){
                    String pointStr = "知识点：" + knowStr[1];
                    holder.tv_point.setText(pointStr);
            }else{
                    String pointStr = "知识点：" + knowStr[0];
                    holder.tv_point.setText(pointStr);
            }
        }
        if (list.get(position).getCREATEDTIME() != null) {
            // Only the text before the first space is kept, which drops the time part of a
            // date-time string.
            String[] times = list.get(position).getCREATEDTIME().trim().split(" ");
            String addTimeStr = "添加时间：" + times[0];
            holder.tv_addTime.setText(addTimeStr);
        }
        
        // A flag of 0 shows the gray heart; any other value shows the red one. The background is
        // set on every bind, so recycled rows never keep the previous item's heart.
        int isFavour = list.get(position).getISFAVOUR();
        if(isFavour==0){
        	holder.favourHeart.setBackgroundResource(R.drawable.gray_heart);
        }else{
        	holder.favourHeart.setBackgroundResource(R.drawable.red_heart);
        }

        return convertView;
    }

    static class ViewHolder {
        TextView tv_comefrom;
        TextView tv_context;
        TextView tv_unit;
        TextView tv_term;
        TextView tv_point;
        TextView tv_addTime;
        ImageView favourHeart;
        ImageView subjectPic1;
    }

}
