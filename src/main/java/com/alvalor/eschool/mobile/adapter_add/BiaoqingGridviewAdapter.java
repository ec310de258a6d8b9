package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 表情Gridview适配器: one page of the emoticon panel. Each code ("1" … "141") is shown as its
 * emoticon (drawable b001 … b141); a tap hands the code to the screen's public
 * addBiaoQing(String), which puts it into the input field. The screen is the context given, or,
 * when the panel belongs to a fragment (the class space), the fragment of that activity which has
 * addBiaoQing.
 */
public class BiaoqingGridviewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<String> list;

	public BiaoqingGridviewAdapter(Context context, ArrayList<String> list) {
		super();
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_addbiaoqing, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
		final String code = list.get(position);
		// Code "7" becomes "b007" and "141" becomes "b141". A code that is not a number throws
		// NumberFormatException. getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(
				String.format("b%03d", Integer.parseInt(code)), "drawable",
				context.getPackageName());
		// With no matching drawable the cell stays blank but is still tappable and still sends its
		// code.
		if (id != 0) {
			imageView.setBackgroundResource(id);
		}
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addBiaoQing(code);
			}
		});
		return view;
	}

	/** Hands the code to the context's addBiaoQing, else to that of one of its fragments. */
	private void addBiaoQing(String code) {
		// The context is tried first, so an activity with its own addBiaoQing takes the code
		// before any of its fragments.
		if (callAddBiaoQing(context, code)) {
			return;
		}
		if (context instanceof FragmentActivity) {
			// Fragments are tried in the manager's order, skipping null entries and fragments not
			// added. Only the first with addBiaoQing gets the code, and if none has it the tap
			// does nothing.
			for (Fragment f : ((FragmentActivity) context).getSupportFragmentManager().getFragments()) {
				if (f != null && f.isAdded() && callAddBiaoQing(f, code)) {
					return;
				}
			}
		}
	}

	/** Calls host.addBiaoQing(code); false when the host has no such method. */
	private static boolean callAddBiaoQing(Object host, String code) {
		Method m;
		try {
			// getMethod finds only public methods, declared or inherited, so a private or
			// protected addBiaoQing is not found.
			m = host.getClass().getMethod("addBiaoQing", String.class);
		} catch (NoSuchMethodException e) {
			return false;
		}
		try {
			m.invoke(host, code);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			// An exception thrown inside addBiaoQing is unwrapped and rethrown unchecked, so it is
			// not swallowed.
			throw new RuntimeException(e.getCause());
		}
		return true;
	}
}
