/*
 * Fragment that only inflates the jkyz_jkzn_fragment layout; it keeps a MyApplication passed
 * through its second constructor.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;

public class JKZNFragment extends BaseFragment{

	private MyApplication myApp;
	
	/**
	 * The no-arg constructor lets the framework recreate the fragment, leaving myApp null.
	 */
	public JKZNFragment(){}
	
	public JKZNFragment(MyApplication myApp){
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.jkyz_jkzn_fragment, container, false);
		
		return view;
	}
	
}
