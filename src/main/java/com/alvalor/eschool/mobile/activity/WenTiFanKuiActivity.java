/*
 * Shows the static layout R.layout.wentifankui with no behaviour of its own beyond BaseActivity.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;

import com.alvalor.eschool.mobile.R;

public class WenTiFanKuiActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wentifankui);
    }
}
