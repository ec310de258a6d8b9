package com.alvalor.eschool.mobile.fragment;

/**
 * Base of the fragments of a pager that load their data only when shown: isVisible follows the
 * pager's visibility hint, and lazyLoad runs each time the fragment becomes visible.
 */
public abstract class BaseFragment1 extends BaseFragment {

	protected boolean isVisible;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible = isVisibleToUser;
		if (isVisibleToUser) {
			lazyLoad();
		}
	}

	protected abstract void lazyLoad();
}
