/*
 * Horizontal LinearLayout that, built from code, inflates dynamic_view_horizontal_hs as its child,
 * while the AttributeSet constructor leaves it empty. Field initialisers read screen width and
 * height after super returns but before either constructor body runs.
 */
package com.alvalor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.alvalor.eschool.mobile.R;

public class HSDynamicViewHorizontal extends LinearLayout{
	
	WindowManager wm=(WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
	int width = wm.getDefaultDisplay().getWidth();
	int height = wm.getDefaultDisplay().getHeight();
	
	public HSDynamicViewHorizontal(Context context) {
		super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
        View view = inflater.inflate(R.layout.dynamic_view_horizontal_hs,null);  
        addView(view);
	}
	public HSDynamicViewHorizontal(Context context,AttributeSet attrs) {  
		super(context, attrs);
	}
	
	@Override
	public void setLayoutParams(android.view.ViewGroup.LayoutParams params) {
		// Both dimensions are overwritten with WRAP_CONTENT on the passed object itself before it
		// is applied.
		params.width=LayoutParams.WRAP_CONTENT;
		params.height=LayoutParams.WRAP_CONTENT;
		super.setLayoutParams(params);
	}

}
