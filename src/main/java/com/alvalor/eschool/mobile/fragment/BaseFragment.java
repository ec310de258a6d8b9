package com.alvalor.eschool.mobile.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.activity.BaseActivity;

/**
 * Base of the app's fragments: the waiting dialog and the carrier check that the screens share.
 */
public class BaseFragment extends Fragment {

	private ProgressDialog dialog;

	/**
	 * Built once, with the activity of the first call, and then reused. Call only while attached,
	 * since getActivity() is null otherwise.
	 */
	public void showProgressDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("正在加载，请稍候...");
		}
		dialog.show();
	}

	/**
	 * Does nothing when the dialog was never created or is already closed.
	 */
	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Hands over to BaseActivity, so fragments and activities decide the carrier alike.
	 */
	protected static boolean ISCMCC(Context mContext, String mobtype) {
		return BaseActivity.ISCMCC(mContext, mobtype);
	}

	/** Whether the phone is on Wi-Fi now (the H5 games and tests advise Wi-Fi before opening). */
	protected static boolean ISWIFI(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network this is null, which counts as not Wi-Fi.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** The account's values DES-encoded the way the Api sends them (for the H5 pages' addresses). */
	protected String desEncode(String data) {
		// A new Api is made on each call.
		return new Api(getActivity()).desEncode(data);
	}
}
