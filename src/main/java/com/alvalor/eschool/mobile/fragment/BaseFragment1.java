package com.alvalor.eschool.mobile.fragment;

import android.os.Bundle;

/**
 * Base of the fragments of a pager that load their data only when shown: isVisible follows the
 * pager's visibility hint, and lazyLoad runs each time the fragment becomes visible (once it is
 * attached).
 */
public abstract class BaseFragment1 extends BaseFragment {

	/**
	 * The latest hint from the pager. It is checked again before a deferred load, so a page that
	 * is hidden meanwhile does not load.
	 */
	protected boolean isVisible;

	/**
	 * Set when the page is shown before its view exists; cleared when that load runs.
	 */
	private boolean pendingLoad;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		// A pager may say so before the fragment is attached: then the load waits for the
		// activity (onActivityCreated).
		if (isVisibleToUser && getView() == null) {
			pendingLoad = true;
		} else if (isVisibleToUser) {
			lazyLoad();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (pendingLoad && isVisible) {
			pendingLoad = false;
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
