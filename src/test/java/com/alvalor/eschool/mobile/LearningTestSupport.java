package com.alvalor.eschool.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alvalor.eschool.mobile.vo.MyApplication;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the learning screens' tests: the signed-in parent, and the rows a list shows. */
public final class LearningTestSupport {

	/**
	 * Holds static helpers only and is never instantiated.
	 */
	private LearningTestSupport() {
	}

	/** Signs the sample parent in the way login does. */
	public static MyApplication signIn() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setMobtype("LT");
		app.setAreaId("320500");
		app.setSchId("3");
		app.setClassId("class5");
		return app;
	}

	/** The screen's own adapter under a pull-to-refresh list's header and footer. */
	public static Adapter rows(ListView list) {
		// A pull-to-refresh list wraps the screen's adapter in a HeaderViewListAdapter. Unwrapping
		// it makes position 0 the first data row rather than a header.
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static View row(Adapter adapter, int position, ViewGroup parent) {
		// A null convertView makes the adapter build a fresh row, so no recycled view's old
		// content is read.
		return adapter.getView(position, null, parent);
	}
}
