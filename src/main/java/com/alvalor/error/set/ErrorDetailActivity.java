/*
 * Hosts one error-question fragment in R.id.detail_fragment, chosen from the launching intent, and
 * passes every touch event to registered listeners before normal dispatch. The fragment is added
 * only on first creation. On later creations the fragment manager's restored fragment stays.
 * Fragments hosted here can register with registerTouchListener to see raw touches on the whole
 * screen, and must unregister to stop receiving them.
 */
package com.alvalor.error.set;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.alvalor.error.fragmrnt.ErrorDetailFragment;
import com.alvalor.error.fragmrnt.ErrorFillFragment;
import com.alvalor.error.fragmrnt.ErrorJudgeFragment;
import com.alvalor.error.fragmrnt.ErrorMultiFragment;
import com.alvalor.error.fragmrnt.UserAddFragment;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 错题的详情页面
 */
public class ErrorDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.errordetail_activity);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // All five fragments are built on every creation, but at most one is added.
        ErrorDetailFragment detailFraagment = new ErrorDetailFragment();
        UserAddFragment userAddFragment = new UserAddFragment();
        ErrorJudgeFragment errorJudgeFragment = new ErrorJudgeFragment();
        ErrorFillFragment errorFillFragment = new ErrorFillFragment();
        ErrorMultiFragment errorMultiFragment = new ErrorMultiFragment();
        // The order matters: the isUserAdd flag wins over any type. Type "1" gives the detail
        // fragment, "2" multi, "3" judge and "4" fill. For example, isUserAdd false and type "3"
        // adds ErrorJudgeFragment. Any other type adds nothing.
        if (savedInstanceState != null) {
            // The fragment manager restores the previous fragment itself.
        } else if (getIntent().getBooleanExtra("isUserAdd", false)) {
            transaction.add(R.id.detail_fragment, userAddFragment);
        } else if (getIntent().getStringExtra("type").equals("1")) {
            transaction.add(R.id.detail_fragment, detailFraagment);
        } else if (getIntent().getStringExtra("type").equals("3")) {
            transaction.add(R.id.detail_fragment, errorJudgeFragment);
        } else if (getIntent().getStringExtra("type").equals("4")) {
            transaction.add(R.id.detail_fragment, errorFillFragment);
        } else if (getIntent().getStringExtra("type").equals("2")) {
            transaction.add(R.id.detail_fragment, errorMultiFragment);
        }
        // Commit runs on every path, including restore, where the transaction is empty.
        transaction.commit();
    }

    /**
     * Callback for code that wants every touch on this activity, whichever view it lands on.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    // 保存所有触摸事件监听者
    public ArrayList<MyTouchListener> listeners = new ArrayList<MyTouchListener>();

    // 注册触摸事件监听者
    public void registerTouchListener(MyTouchListener listener) {
        // ArrayList allows duplicates, so a listener registered twice gets each event twice, and
        // one unregister removes only one copy.
        listeners.add(listener);
    }

    // 取消注册触摸事件监听者
    public void unRegisterListener(MyTouchListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Listeners see the event before any view does, whether or not a child consumes it. The
        // return value comes only from the normal dispatch.
        for (MyTouchListener listener : listeners) {
            listener.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

}
