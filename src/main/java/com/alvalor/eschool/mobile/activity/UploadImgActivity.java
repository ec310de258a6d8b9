/*
 * Lets the user gather local photos into a grid and upload them to the album whose id arrives in
 * the "albumid" extra. The left add button offers camera capture or a multi-select folder chooser.
 * Both results come back through onActivityResult, which appends paths to photoPathList, refreshes
 * the grid adapter, and hides the left button once five or more photos are listed. Grid taps open
 * a full-screen viewer over the same list, long presses remove an entry, and the send button hands
 * the whole list to Api.addImage. The pending camera path and the list are saved in
 * onSaveInstanceState and restored in onCreate before the adapter is built, so they survive the
 * activity being recreated while the camera or chooser is in front.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

public class UploadImgActivity extends BaseActivity {
    private final String TAG = "UploadImgActivity";

    private TextView backTxt;
    private TextView sendStr; // 发送按钮

    private ImageView leftAddImageButton; // 添加图片按钮
    private ImageView midAddImageButton; // 添加图片按钮
    private ImageView rightAddImageButton; // 添加图片按钮

    private ImageView leftAddImageButton2; // 添加图片按钮
    private ImageView midAddImageButton2; // 添加图片按钮

    /**
     * Paths shown in the fixed add-image buttons, one per button; onActivityResult ties imageUrl4
     * to leftAddImageButton2 and imageUrl5 to midAddImageButton2, and an empty string means the
     * button shows its add placeholder.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";
    private String imageUrl4 = "";
    private String imageUrl5 = "";

    /**
     * Request codes for startActivityForResult; onActivityResult matches each code to one button
     * and to either a gallery load or a camera capture, while the multi-select chooser uses the
     * literal 202 instead.
     */
    private static int RESULT_LEFT_LOAD_IMAGE = 1001;
    private static int RESULT_LEFT_TAKE_IMAGE = 1002;
    private static int RESULT_MID_LOAD_IMAGE = 2001;
    private static int RESULT_MID_TAKE_IMAGE = 2002;
    private static int RESULT_RIGHT_LOAD_IMAGE = 3001;
    private static int RESULT_RIGHT_TAKE_IMAGE = 3002;

    private static int RESULT_LEFT_LOAD_IMAGE2 = 1101;
    private static int RESULT_LEFT_TAKE_IMAGE2 = 1102;
    private static int RESULT_MID_LOAD_IMAGE2 = 2101;
    private static int RESULT_MID_TAKE_IMAGE2 = 2102;

    private String albumid;
    private String filePath; // 照片存储路径
    private String[] item;
    /**
     * Absolute path the camera is told to write to; it is set just before the capture intent
     * starts and read back when the capture result arrives, so it must survive recreation.
     */
    private String imageUrlTemp; // 临时图片
    private GridView gridView;
    private PhotoGridviewAdapter pga; // 照片Gridview适配器
    /**
     * Local file paths behind the grid, the viewer and the upload; the list is only mutated in
     * place, never reassigned, and each change after ensureUI is followed by
     * pga.notifyDataSetChanged().
     */
    private ArrayList<String> photoPathList = new ArrayList<String>(); // 照片List

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring before setContentView and ensureUI means the grid adapter is created over the
        // restored paths; a null bundle means a fresh start with an empty list.
        if (savedInstanceState != null) {
            imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
            ArrayList<String> saved = savedInstanceState.getStringArrayList("photoPathList");
            if (saved != null) {
                photoPathList.addAll(saved);
            }
        }
        // Order matters: views must be found before listeners are bound, and ensureUI creates pga,
        // which the listeners and onActivityResult call.
        setContentView(R.layout.activity_upload_img);
        findViews();
        bindListener();
        ensureUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageUrlTemp must be saved because a camera result carries no path of its own; without
        // it, a recreated activity would add null to the list.
        outState.putString("imageUrlTemp", imageUrlTemp);
        outState.putStringArrayList("photoPathList", photoPathList);
    }

    private void findViews() {
        sendStr = (TextView) findViewById(R.id.newmessageButton);
        gridView = (GridView) findViewById(R.id.gridview);
        leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
        midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
        rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);

        leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
        midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);

        backTxt = (TextView) findViewById(R.id.jzkt_backButton);
    }

    private void bindListener() {
        // An empty list only shows a toast; otherwise every listed path goes out in one addImage
        // call.
        sendStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((photoPathList.size() <= 0)) {
                    Toast.makeText(UploadImgActivity.this, "请选择要上传的图片！", Toast.LENGTH_LONG).show();
                } else {
                    addImage();
                }
            }
        });

        backTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each tap rebuilds a Photo list from the current paths and opens the viewer at the tapped
        // position, e.g. tapping the third cell passes count 2.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 浏览大图
                ArrayList<Photo> photoList = getPhotoList();
                Intent i = new Intent();
                i.setClass(UploadImgActivity.this, ShowPictureActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("photoList", photoList);
                b.putInt("count", position);
                i.putExtras(b);
                startActivity(i);
            }
        });

        // Removes the pressed path and refreshes the grid; returning true consumes the press so
        // the item click does not also fire.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // 长按删除当前图片
                photoPathList.remove(position);
                pga.notifyDataSetChanged();
                return true;
            }
        });

        // Acts as a toggle: when imageUrl1 holds a path, the tap clears it and restores the add
        // placeholder; otherwise it offers camera capture or the multi-select chooser.
        leftAddImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageUrl1 != null && imageUrl1 != "") {
                    imageUrl1 = "";
                    BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
                    // Resets the image through BitmapUtils with an empty URI and puts the add
                    // selector back as the background.
                    bu.display(leftAddImageButton, "");
                    leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
                } else {
                    item = new String[] { "拍照", "从相片中选择" };
                    new AlertDialog.Builder(UploadImgActivity.this).setTitle("请选择").setItems(item, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                            case 0:
                                doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
                                break;
                            case 1:
                                // The chooser receives the current photo count under "count" and
                                // answers under request code 202 with an "addList" of paths.
                                Intent i = new Intent(UploadImgActivity.this, PhotoFolderAndChooserActivity.class);
                                Bundle b = new Bundle();
                                b.putInt("count", photoPathList.size());
                                i.putExtras(b);
                                startActivityForResult(i, 202);
                                break;

                            default:
                                break;
                            }
                        }

                    }).setNegativeButton("取消", null).show();
                }
            }
        });
    }

    private void ensureUI() {
        albumid = getIntent().getStringExtra("albumid");

        // The adapter is given photoPathList itself; later changes reach the grid through
        // notifyDataSetChanged.
        pga = new PhotoGridviewAdapter(UploadImgActivity.this, photoPathList);
        gridView.setAdapter(pga);
    }

    /**
     * Wraps each path in a Photo for the viewer, passing the same path in two argument slots and
     * empty strings in the others.
     */
    private ArrayList<Photo> getPhotoList() {
        ArrayList<Photo> list = new ArrayList<Photo>();
        for (int i = 0; i < photoPathList.size(); i++) {
            Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i), "", "");
            list.add(p);
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch checks one request code plus RESULT_OK, so canceled results change nothing
        // here. Gallery branches resolve the returned content Uri to a file path by querying the
        // MediaStore DATA column and reading the first row.
        if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(leftAddImageButton, picturePath);
            imageUrl1 = picturePath;
            // Clearing the background removes the add placeholder so only the chosen picture
            // shows.
            leftAddImageButton.setBackgroundResource(0);
        }

        // Camera results are matched without checking data: with EXTRA_OUTPUT set, the camera
        // writes to imageUrlTemp and may return no intent, so the path comes from the saved field.
        if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
            // For the left button, a capture is appended to the grid list instead of being shown
            // on the button itself.
            photoPathList.add(imageUrlTemp);
            pga.notifyDataSetChanged();
        }

        if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(leftAddImageButton2, picturePath);
            imageUrl4 = picturePath;
            leftAddImageButton2.setBackgroundResource(0);
        }

        // The other capture branches show imageUrlTemp on their own button and store it in that
        // button's imageUrl field.
        if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(leftAddImageButton2, imageUrlTemp);
            imageUrl4 = imageUrlTemp;
            leftAddImageButton2.setBackgroundResource(0);
        }

        if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(midAddImageButton, picturePath);
            imageUrl2 = picturePath;
            midAddImageButton.setBackgroundResource(0);
        }

        if (requestCode == RESULT_MID_TAKE_IMAGE && resultCode == RESULT_OK) {
            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(midAddImageButton, imageUrlTemp);
            imageUrl2 = imageUrlTemp;
            midAddImageButton.setBackgroundResource(0);
        }
        if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(midAddImageButton2, picturePath);
            imageUrl5 = picturePath;
            midAddImageButton2.setBackgroundResource(0);
        }

        if (requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == RESULT_OK) {
            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(midAddImageButton2, imageUrlTemp);
            imageUrl5 = imageUrlTemp;
            midAddImageButton2.setBackgroundResource(0);
        }

        if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            cursor.close();

            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(rightAddImageButton, picturePath);
            imageUrl3 = picturePath;
            rightAddImageButton.setBackgroundResource(0);
        }

        if (requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == RESULT_OK) {
            BitmapUtils bu = new BitmapUtils(UploadImgActivity.this);
            bu.display(rightAddImageButton, imageUrlTemp);
            imageUrl3 = imageUrlTemp;
            rightAddImageButton.setBackgroundResource(0);
        }

        // 从相册多选返回的图片列表
        if (requestCode == 202 && resultCode == RESULT_OK) {
            // Appends every path the chooser returned; data is read without a null check, so this
            // branch expects the chooser to return an intent carrying addList whenever it reports
            // RESULT_OK.
            photoPathList.addAll(data.getStringArrayListExtra("addList"));
            pga.notifyDataSetChanged();
        }

        // Runs after every result, canceled ones included. With five or more paths, the left add
        // button is hidden, e.g. 3 listed plus 2 chosen gives 5 and hides it, while 4 keeps it
        // visible.
        if (photoPathList.size() >= 5) {
            leftAddImageButton.setVisibility(View.GONE);
        } else {
            leftAddImageButton.setVisibility(View.VISIBLE);
        }
    }

    private void doTakePhotoViaCamera(int result) {
        File file = new File(getUploadMediaPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Timestamped file name under the upload directory, e.g.
        // .../uploadMedia/tmp_upload_<millis>.jpg, so consecutive captures do not overwrite each
        // other.
        imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size picture to this Uri from Util.contentUri; the plain path
        // stays in imageUrlTemp for onActivityResult.
        Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, result);
    }

    public String getUploadMediaPath() {
        // Creates <external storage>/preschool/uploadMedia on demand and returns its absolute
        // path.
        File f = new File(Environment.getExternalStorageDirectory() + "/preschool/uploadMedia/");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    public void addImage() {
        // Both callbacks below dismiss this progress dialog.
        showProgressDialog();
        // The callback is registered first, and the request is sent by the chained addImage call
        // with the user, school, class and area values from myApp, albumid from ensureUI and the
        // full photoPathList.
        new Api(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgressDialog();
                Log.i(TAG, responseInfo.result);
                // Reports RESULT_OK to the caller and closes; the Intent's target class is only
                // carried as result data.
                setResult(RESULT_OK, new Intent(UploadImgActivity.this, GalleryDetailActivity.class));
                UploadImgActivity.this.finish();
            }

            // Failure closes the progress dialog and tells the user.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgressDialog();
                Toast.makeText(UploadImgActivity.this, "上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }).addImage(myApp.getUsername(), myApp.getSchId(), albumid, photoPathList, myApp.getClassId(), myApp.getClassName(),
                myApp.getAreaId(),ISCMCC(this,myApp.getMobtype()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
