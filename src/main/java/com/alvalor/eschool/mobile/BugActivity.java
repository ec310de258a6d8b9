package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.fragmentmain.BugFrgment;

/**
 * 意见反馈
 */
public class BugActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_fankui);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        BugFrgment fragment = new BugFrgment(myApp);
        // The fragment is added on every onCreate, including re-creation after a configuration
        // change.
        fragmentTransaction.add(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }


}
