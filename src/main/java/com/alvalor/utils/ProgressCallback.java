/*
 * Receives download progress text and byte counts, then the saved file or an error message.
 */
package com.alvalor.utils;

import java.io.File;

public interface ProgressCallback {
	public void onLoading(String info,int maxProgress,int currentProgress);
	public void onSuccess(File t);
	public void onFailure(String strMsg);
}
