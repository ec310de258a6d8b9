/*
 * Shows the feedback screen by placing a BugFrgment, built with the application object myApp, into
 * fragment_container.
 */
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

        // A transaction is always begun but committed only on first creation, so a recreated
        // activity adds no second fragment.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (savedInstanceState == null) {
            BugFrgment fragment = new BugFrgment(myApp);
            // The fragment is added only on first creation; after a configuration change the
            // restored fragment is kept.
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
    }


}
