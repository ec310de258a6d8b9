/*
 * Displays one MZSPInfo1 passed in the "mzspinfo" extra: its submit time, title and content, and a
 * row of thumbnails built from its comma-separated imgurl. Tapping a thumbnail calls showPictures,
 * which opens ShowPictureActivity at that image's index. A label shows the orientation a tap will
 * switch to, and tapping it requests that orientation. onResume recomputes the label and the
 * orientation field from the current display each time the screen returns. onConfigurationChanged
 * requests an orientation based on the width and height stored in onCreate.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.MZSPInfo1;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MZSPDetail1Activity extends BaseActivity {

    private TextView nmCancelButton;
    private TextView addTimeTxt;
    private TextView themnameTXT;
    private TextView contentTXT;

    /**
     * Required: if the extra or the bundle is missing, the setText calls below throw, and the
     * catch at the end finishes the activity.
     */
    private MZSPInfo1 mzspInfo;
    private LinearLayout cameraLiner;
    private ImageLoader imageLoader;
    private ArrayList<String> listFile;

    /**
     * Stored only in onCreate; onResume uses locals of the same names, so these keep the
     * creation-time size for onConfigurationChanged.
     */
    private int width;
    private int height;
    /**
     * Set to 0 when the screen is wider than tall and 1 otherwise; the platform's
     * SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT have these same values.
     */
    private int orientation;
    private RelativeLayout hsRelayout;
    private TextView hsTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzspdetail1);
        try {
            imageLoader = ImageLoader.getInstance();
            nmCancelButton = (TextView) findViewById(R.id.nmCancelButton);
            nmCancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            Bundle bundle = getIntent().getExtras();
            if (bundle.getSerializable("mzspinfo") != null) {
                mzspInfo = (MZSPInfo1) bundle.getSerializable("mzspinfo");
            }
            addTimeTxt = (TextView) findViewById(R.id.addTimeTxt);
            themnameTXT = (TextView) findViewById(R.id.themnameTXT);
            contentTXT = (TextView) findViewById(R.id.contentTXT);
            addTimeTxt.setText(mzspInfo.getSubmittime());
            themnameTXT.setText(mzspInfo.getTitle());
            contentTXT.setText(mzspInfo.getContent());
            String imageUrl = mzspInfo.getImgurl();
            listFile = new ArrayList<String>();
            if (imageUrl != null && !"".equals(imageUrl)) {
                // Example: imgurl "a.jpg,b.jpg" gives two names, each prefixed with one of two
                // file-host paths chosen by ISCMCC.
                String[] names = imageUrl.split("\\,");
                for (int i = 0; i < names.length; i++) {
                    if (ISCMCC(MZSPDetail1Activity.this, myApp.getMobtype())) {
                        listFile.add("http://files-a.example/jxtfile/jxtfamwebhtm5/" + names[i]);
                    } else {
                        listFile.add("http://files-b.example/jxtfile/jxtfamwebhtm5/" + names[i]);
                    }
                }
            }
            cameraLiner = (LinearLayout) findViewById(R.id.cameraLiner);
            // Every entry carries a non-empty host prefix, so the length check passes whenever the
            // list has entries.
            if (listFile != null && listFile.size() > 0 && listFile.get(0).length() > 0) {
                for (int i = 0; i < listFile.size(); i++) {
                    LinearLayout image_layout = (LinearLayout) LayoutInflater
                            .from(this).inflate(R.layout.item_czrz_image, null);
                    // A final copy of i, so each listener opens the gallery at its own image.
                    final int count = i;
                    ImageView iv = (ImageView) image_layout
                            .findViewById(R.id.picture);
                    iv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            showPictures(listFile, count);
                        }
                    });
                    imageLoader.displayImage(listFile.get(i), iv,
                            ImageLoaderOption.getOption());
                    cameraLiner.addView(image_layout);

                }
            }
            hsRelayout = (RelativeLayout) findViewById(R.id.hsRelayout);
            hsTxt = (TextView) findViewById(R.id.hsTxt);
            Display display = getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
            // Example: a 1080×1920 display gives orientation 1 and the label "横屏浏览", so a tap
            // requests landscape.
            if (width > height) {
                orientation = 0;
                hsTxt.setText("竖屏浏览");
            } else {
                orientation = 1;
                hsTxt.setText("横屏浏览");
            }
            hsRelayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    System.out.println("-----");
                    if ("横屏浏览".equals(hsTxt.getText().toString())) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Wraps each URL in a Photo, passing it as both the second and third constructor argument, and
     * sends the list plus the start index in the intent's extras.
     */
    public void showPictures(List<String> list, int count) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int j = 0; j < list.size(); j++) {
            Photo p = new Photo("", list.get(j), list.get(j), "", "");
            photos.add(p);
        }
        Intent intent = new Intent();
        intent.setClass(this, ShowPictureActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", photos);
        b.putInt("count", count);
        intent.putExtras(b);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(orientation);
        // The later setRequestedOrientation call decides, so the request follows the shape the
        // screen had in onCreate, not the new configuration.
        if (width > height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        orientation = 2;
        Display display = getWindowManager().getDefaultDisplay();
        // These locals shadow the fields, so the stored creation-time size is left untouched.
        int width = display.getWidth();
        int height = display.getHeight();
        if (width > height) {
            orientation = 0;
            hsTxt.setText("竖屏浏览");
        } else {
            orientation = 1;// 竖屏
            hsTxt.setText("横屏浏览");
        }
        // Replaces the listener set in onCreate with one of the same behaviour, matched to the
        // label just recomputed.
        hsRelayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("-----");
                if ("横屏浏览".equals(hsTxt.getText().toString())) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });
        super.onResume();
    }
}
