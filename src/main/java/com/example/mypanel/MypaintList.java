/*
 * Holds one stroke as a list of integer points in the order they are added, with one color for the
 * whole stroke.
 */
package com.example.mypanel;

import java.util.ArrayList;
import java.util.List;

public class MypaintList {
    public List<XY> paintlist = new ArrayList<XY>();
    public int Color = 0;
    @SuppressWarnings("unused")
	class XY {
        int x = 0; // 鼠标x坐标
        int y = 0; // 鼠标y坐标
    }
    public void setxy(float xx,float yy){
        XY xy = new XY();
        // Floats are truncated toward zero, so 12.9 becomes 12.
        xy.x=(int) xx;
        xy.y=(int) yy;
        this.paintlist.add(xy);//坐标添加到线的队列
    }
    public void setColor(int color){
        this.Color=color;
    }
    
}
