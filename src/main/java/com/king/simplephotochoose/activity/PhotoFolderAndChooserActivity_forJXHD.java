/*
 * Hosts a variant of the photo-picking flow that returns the selected original paths directly,
 * with no copying and no progress dialog. The folder fragment is added first, and a chooser tagged
 * "second" may sit above it; back pops that chooser or finishes. Grid adapters update addList
 * through addItemAction and removeItemAction, and each call also refreshes the count badge.
 * Confirm puts addList into the result intent under "addList" with RESULT_OK and finishes.
 */
package com.king.simplephotochoose.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.king.simplephotochoose.fragment.Fragment_PhotoChooser;
import com.king.simplephotochoose.fragment.Fragment_PhotoFolder_ViaMediaProvider;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class PhotoFolderAndChooserActivity_forJXHD extends AppCompatActivity {

    ImageButton back;
    RelativeLayout choose_layout;
    Button choose_ok;
    TextView choose_count;

    /**
     * Selected paths, shared by reference through getAllList; this exact list is placed in the
     * result.
     */
    ArrayList<String> addList = new ArrayList<String>();

    /**
     * Fixed at 5; nothing in this class derives it from the intent.
     */
    public int count = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_photo);

        back = (ImageButton) findViewById(R.id.back);
        choose_layout = (RelativeLayout) findViewById(R.id.choose_layout);
        choose_ok = (Button) findViewById(R.id.choose_ok);
        choose_count = (TextView) findViewById(R.id.choose_count);
        // Added, not replaced, so the folder list remains beneath any chooser fragment added on
        // top later.
        addFragment(new Fragment_PhotoFolder_ViaMediaProvider(), "folder");

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FragmentManager fm = getSupportFragmentManager();
                // When no fragment is tagged "second", the folder list is showing, so back leaves
                // the activity.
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
            }
        });

        // The label never changes because this host has only one mode.
        choose_ok.setText("发送");
        choose_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.i("选择的图像集合:" + addList.toString());
                Intent i = new Intent();
                // The originally picked paths are returned unchanged, and callers read them with
                // the "addList" key.
                i.putExtra("addList", addList);
                setResult(RESULT_OK, i);
                LogUtils.i("返回了");
                finish();

            }
        });

        showStatusAndCount();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Uses the same back logic as the button; returning true keeps the default back handling
        // from also running.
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
     * Hands out the live list, not a copy, so the adapters see every change.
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
     * The confirm bar is hidden while nothing is selected, so its button cannot send an empty
     * result.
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
     * Passing null for TAG leaves the fragment untagged and out of reach of the tag lookups in the
     * back handlers.
     */
    public void addFragment(Fragment newContent, String TAG) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.photo_chooser_container, newContent, TAG);
        ft.commitAllowingStateLoss();
    }

    /**
     * Replace drops the current fragment from the container and sets no tag, so back would finish
     * the activity rather than pop this fragment.
     */
    public void transFragment(Fragment newContent) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.photo_chooser_container, newContent);
        ft.commitAllowingStateLoss();

    }

}
