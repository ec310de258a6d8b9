package com.alvalor.eschool.mobile.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.utils.DES;

/**
 * Base of the app's fragments: the waiting dialog and the carrier check that the screens share.
 */
public class BaseFragment extends Fragment {

	private ProgressDialog dialog;

	public void showProgressDialog() {
		if (dialog == null) {
			dialog = new ProgressDialog(getActivity());
			dialog.setMessage("正在加载，请稍候...");
		}
		dialog.show();
	}

	public void dismissProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	protected static boolean ISCMCC(Context mContext, String mobtype) {
		return BaseActivity.ISCMCC(mContext, mobtype);
	}

	/** DES-encodes a value for a request parameter (key as in ClassSpaceFragment). */
	public String desEncode(String value) {
		String s = "";
		try {
			s = DES.encode("12345678", value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
