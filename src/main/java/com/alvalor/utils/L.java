/*
 * Debug log helper that writes at info level only while debug is true.
 */
package com.alvalor.utils;

import android.util.Log;

public class L {
  
  public static boolean debug = true;

  public static void d(String TAG,String info){
    if(debug){
      Log.i(TAG, info);
    }
  }
}
