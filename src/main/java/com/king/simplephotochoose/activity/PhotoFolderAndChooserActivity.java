/*
 * Hosts a photo-picking flow: a folder-list fragment is added first, and a chooser fragment tagged
 * "second" may sit on top of it. Grid adapters call addItemAction and removeItemAction to keep
 * addList in step, and each call refreshes the count badge. The selection limit in count is
 * derived from the launching intent in onCreate. On confirm, each chosen image is re-saved through
 * Constantstatic on a worker thread under a millisecond-timestamp name. The new paths are returned
 * under the "addList" extra with RESULT_OK. Back, from the button or the key, pops the chooser if
 * it is present and otherwise closes the activity.
 */
package com.king.simplephotochoose.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.Constantstatic;
import com.king.simplephotochoose.fragment.Fragment_PhotoChooser;
import com.king.simplephotochoose.fragment.Fragment_PhotoFolder_ViaMediaProvider;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class PhotoFolderAndChooserActivity extends AppCompatActivity {

    ImageButton back;
    RelativeLayout choose_layout;
    Button choose_ok;
    TextView choose_count;

    /**
     * Paths picked by the user, in tap order; it is shared by reference with the adapters through
     * getAllList, and changing it through addItemAction or removeItemAction keeps the badge
     * current.
     */
    ArrayList<String> addList = new ArrayList<String>();

    /**
     * Paths of the re-saved copies, built on confirm; it is cleared before each run so a repeated
     * tap does not accumulate earlier results.
     */
    ArrayList<String> addList2 = new ArrayList<String>();

    public ProgressDialog dialog;

    /**
     * Maximum number of images that may still be chosen; the grid adapter reads it before each
     * selection, and onCreate overwrites this initial value.
     */
    public int count = 5;

    /**
     * Mode marker taken from the intent; it stays empty when the extra is absent, which selects
     * the default mode.
     */
    String flag = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_photo);

        Bundle b = getIntent().getExtras();

        if (b.getString("flag") != null) {
            flag = b.getString("flag");
        }
        // Example: with flag "tbfmq" and an incoming count of 0 the limit is 1; in the default
        // mode an incoming count of 2 leaves room for 3 more. getInt yields 0 when the extra is
        // missing.
        if(flag.equals("tbfmq")){
            count = (1 - b.getInt("count"));
        }else{
            count = (5 - b.getInt("count"));
        }
        back = (ImageButton) findViewById(R.id.back);
        choose_layout = (RelativeLayout) findViewById(R.id.choose_layout);
        choose_ok = (Button) findViewById(R.id.choose_ok);
        choose_count = (TextView) findViewById(R.id.choose_count);
        // Added rather than replaced, so the folder fragment stays underneath when the chooser is
        // later added on top with the tag "second".
        addFragment(new Fragment_PhotoFolder_ViaMediaProvider(), "folder");

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // The chooser is found only by its tag; when no such fragment exists, the folder
                // level is showing, so back closes the activity.
                Fragment f = fm.findFragmentByTag("second");
                if (f == null)
                    finish();
                else {
                    FragmentTransaction ft = fm.beginTransaction();
                    if (f instanceof Fragment_PhotoChooser) {
                        ft.remove(f);
                        // Removing just the chooser reveals the folder list again; the
                        // state-loss-tolerant commit avoids an exception if state was already
                        // saved.
                        ft.commitAllowingStateLoss();
                    }

                }
            }
        });
        if(flag.equals("tbfmq")){
            choose_ok.setText("发送");
        }else{
            choose_ok.setText("完成截取");
        }
        choose_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showProgressDialog();
                LogUtils.i("选择的图像集合:" + addList.toString());
                addList2.clear();
                // Decoding and writing the files runs off the UI thread, so the progress dialog
                // stays responsive while the work proceeds.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        for (int i = 0; i < addList.size(); i++) {
                            // The same millisecond stamp is passed to saveBitmapToSD and used to
                            // build the returned path, which keeps the saved file and the reported
                            // path in step.
                            long s = System.currentTimeMillis();
                            Constantstatic.saveBitmapToSD(
                                    Constantstatic.getimage(addList.get(i)),
                                    s + "");
                            addList2.add(Constantstatic.getUploadMediaPath() + s
                                    + ".jpg");

                        }
                        Intent i = new Intent();
                        // Callers receive the re-saved copies under the "addList" key, not the
                        // paths originally picked.
                        i.putExtra("addList", addList2);
                        setResult(RESULT_OK, i);
                        LogUtils.i("返回了");
                        dismissProgressDialog();
                        finish();

                    }
                }).start();

            }
        });

        showStatusAndCount();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back button's handler; returning true consumes the key, so the default back
        // handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager fm = getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag("second");
            if (f == null)
                finish();
            else {
                FragmentTransaction ft = fm.beginTransaction();
                if (f instanceof Fragment_PhotoChooser) {
                    ft.remove(f);
                    ft.commitAllowingStateLoss();
                }

            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Returns the live list, not a copy; the adapter compares its size with count to enforce the
     * limit.
     */
    public ArrayList<String> getAllList() {
        return addList;
    }

    public void addItemAction(String url) {
        addList.add(url);
        showStatusAndCount();
    }

    public void removeItemAction(String url) {
        addList.remove(url);
        showStatusAndCount();
    }

    /**
     * Shows the selection size in the badge and hides the whole confirm bar while nothing is
     * selected.
     */
    public void showStatusAndCount() {
        choose_count.setText(addList.size() + "");
        if (addList.size() == 0) {
            choose_layout.setVisibility(View.GONE);
        } else {
            choose_layout.setVisibility(View.VISIBLE);
        }
    }

    public void addFragment(Fragment newContent) {
        addFragment(newContent, null);
    }

    /**
     * A null TAG adds the fragment untagged, so findFragmentByTag cannot find it later.
     */
    public void addFragment(Fragment newContent, String TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.photo_chooser_container, newContent, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Replace removes whatever the container holds, including the folder fragment, and sets no
     * tag, so the back handlers cannot find the new fragment as "second".
     */
    public void transFragment(Fragment newContent) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.photo_chooser_container, newContent);
        ft.commitAllowingStateLoss();

    }

    // 显示进度条提示框
    public void showProgressDialog() {
        try {
            // The dialog is created once and reused; it cannot be cancelled by back or by an
            // outside touch, so it stays until dismissProgressDialog runs.
            if (dialog == null) {
                dialog = ProgressDialog.show(PhotoFolderAndChooserActivity.this,
                        "", "数据加载中，请稍等", true, false);
                dialog.setCanceledOnTouchOutside(false);
            } else {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 消除进度条提示框
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing so it does not outlive its window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
