/*
 * Builds a posting screen with two text fields, two dates and a grid of attached photos, and sends
 * them all in one request through Api.sendCZRZList1. Photos are held as file paths in
 * photoPathList. They arrive either from the camera, which writes to the path prepared in
 * imageUrlTemp, or from a photo chooser activity that returns a list under "addList". Both paths
 * meet in onActivityResult. The path and the list are saved in onSaveInstanceState and restored in
 * onCreate so that a camera round trip survives recreation. The add button is hidden while five or
 * more photos are attached.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NewCZRZActivity extends BaseActivity {
  private ImageView leftAddImageButton;
  /**
   * Request codes matched in onActivityResult; the photo chooser uses the literal 202 instead of a
   * constant.
   */
  private static int RESULT_LEFT_LOAD_IMAGE = 1001;
  private static int RESULT_LEFT_TAKE_IMAGE = 1002;
  /**
   * One result code is used for both outcomes, so the caller must read the "result" extra
   * ("CANCEL" or "OK") to tell them apart.
   */
  public static int DYNAMIC_RESULT_OK = 101;

  private EditText contentEdit;
  private EditText contentEdit1;
  private ImageButton cancelButton;
  private TextView sendButton;

  private TextView date_str;
  private TextView date_str2;

  /**
   * A non-empty imageUrl1 means a single image is shown inside the add button, and the next tap on
   * that button clears it instead of opening the chooser.
   */
  private String imageUrl1 = "";
  private String imageUrl2 = "";
  private String imageUrl3 = "";
  private String date;
  private String date2;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_czrz);

    try {
      photoPathList.clear();
      Intent i = new Intent();
      i.putExtra("result", "CANCEL");
      // Presets a CANCEL result so that leaving through the cancel button or back still reports
      // one; a successful send replaces it with OK.
      this.setResult(DYNAMIC_RESULT_OK, i);


      // The camera writes to imageUrlTemp, and the activity may be recreated while the camera is
      // open. Restoring the path and the attached photos here lets onActivityResult still add the
      // right file to them.
      if (savedInstanceState != null) {
        imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
        photoPathList.addAll(savedInstanceState.getStringArrayList("photoPathList"));
      }

      gridView = (GridView) findViewById(R.id.gridview);
      pga = new PhotoGridviewAdapter(this, photoPathList);
      gridView.setAdapter(pga);
      gridView.setOnItemClickListener(new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          // Passes the whole list as Photo objects plus the tapped index as "count", so the viewer
          // opens on the tapped photo; e.g. tapping the third cell sends count 2.
          ArrayList<Photo> photoList = getPhotoList();
          Intent i = new Intent();
          i.setClass(NewCZRZActivity.this, ShowPictureActivity.class);
          Bundle b = new Bundle();
          b.putSerializable("photoList", photoList);
          b.putInt("count", position);
          i.putExtras(b);
          startActivity(i);
        }
      });
      gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          // Long press removes the photo at once, with no confirmation, then re-applies the
          // five-photo limit; going from 5 to 4 photos shows the add button again.
          photoPathList.remove(position);
          pga.notifyDataSetChanged();
          if (photoPathList.size() >= 5) {
            leftAddImageButton.setVisibility(View.GONE);
          } else {
            leftAddImageButton.setVisibility(View.VISIBLE);
          }

          return true;
        }
      });

      leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
      leftAddImageButton.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {

          if (imageUrl1 != null & imageUrl1 != "") {
            imageUrl1 = "";
            BitmapUtils bu = new BitmapUtils(NewCZRZActivity.this);
            bu.display(leftAddImageButton, "");
            leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
          } else {

            // Two-item chooser: index 0 starts the camera, index 1 opens the photo chooser with
            // the current photo count under "count", and its answer comes back with request code
            // 202.
            new AlertDialog.Builder(NewCZRZActivity.this).setTitle("请选择")
                .setItems(new String[] {"拍照", "从相片中选择"}, new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {

                    switch (which) {
                      case 0:
                        doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
                        break;
                      case 1:
                        Intent i = new Intent(NewCZRZActivity.this, PhotoFolderAndChooserActivity.class);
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


      contentEdit = (EditText) findViewById(R.id.contentEdit);
      contentEdit1 = (EditText) findViewById(R.id.contentEdit1);


      cancelButton = (ImageButton) findViewById(R.id.cancelButton);
      cancelButton.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          finish();
        }
      });
      sendButton = (TextView) findViewById(R.id.sendMessageButton);
      sendButton.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
          // hides the softkeyboard
          imm.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

          // Rejects the post only when both texts (after trim) and the photo list are all empty;
          // any one of them is enough to send.
          if (contentEdit.getText().toString().trim().length() < 1
              && contentEdit1.getText().toString().trim().length() < 1 && photoPathList.size() < 1) {
            Toast.makeText(NewCZRZActivity.this, "标题和内容和图片不能都为空", Toast.LENGTH_LONG).show();
          }
          else {

            Log.i("test", "photoPathList=" + photoPathList.size());
            // Sends the paths in reverse order, so the most recently added photo goes first; e.g.
            // [a, b, c] is sent as [c, b, a].
            ArrayList<String> sendPhotoList = new ArrayList<String>();
            for (int i = photoPathList.size() - 1; i >= 0; i--) {
              sendPhotoList.add(photoPathList.get(i));
            }



            // The progress dialog is dismissed in both callbacks, so every response or failure
            // ends it.
            showProgressDialog();
            Api api = new Api(NewCZRZActivity.this, new RequestCallBack<String>() {

              @Override
              public void onFailure(HttpException arg0, String arg1) {
                dismissProgressDialog();
                Toast.makeText(NewCZRZActivity.this, "提交失败", Toast.LENGTH_LONG).show();
              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                Log.i("test", "advice_response=" + arg0.result);
                dismissProgressDialog();
                try {
                  JSONObject json = new JSONObject(arg0.result);
                  // Only reCode 0 counts as success: the form is cleared, OK is set and the screen
                  // closes. Any other reCode shows a failure toast. A body without reCode, or one
                  // that is not valid JSON, only dismisses the dialog and leaves the screen open
                  // with no message.
                  if (json.has("reCode")) {
                    int reCode = json.getInt("reCode");
                    if (reCode == 0) {
                      contentEdit.setText("");

                      Intent i = new Intent();
                      i.putExtra("result", "OK");
                      NewCZRZActivity.this.setResult(DYNAMIC_RESULT_OK, i);
                      finish();
                      Toast.makeText(NewCZRZActivity.this, "发送成功", Toast.LENGTH_LONG).show();
                    } else {
                      Toast.makeText(NewCZRZActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                    }
                  }
                } catch (JSONException e) {
                }
              }
            });
            // Sends the dates as the text currently shown in date_str and date_str2, not the date
            // and date2 fields, so dates changed in the picker are the ones sent.
            api.sendCZRZList1(myApp.getUsername(), contentEdit.getText().toString(), date_str.getText()
                .toString(), date_str2.getText().toString(), sendPhotoList, myApp.getSchId(), myApp
                .getClassId(), myApp.getClassName(), contentEdit1.getText().toString(),
                ISCMCC(NewCZRZActivity.this, myApp.getMobtype()));

          }
        }
      });


      date_select_layout = (LinearLayout) findViewById(R.id.date_select_layout);
      date_select_layout2 = (LinearLayout) findViewById(R.id.date_select_layout2);
      date_str = (TextView) findViewById(R.id.date_str);
      date_str2 = (TextView) findViewById(R.id.date_str2);

      // Both dates start as today's date in yyyy-MM-dd form, the same pattern onDateSet writes
      // back.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      date = sdf.format(new Date());
      date_str.setText(date);
      date2 = sdf.format(new Date());
      date_str2.setText(date2);

      date_select_layout.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // Each layout opens a picker bound to its own text view; both use the tag "timePicker",
          // and the chosen date goes only to the view passed in.
          DialogFragment newFragment = new DatePickerFragment(NewCZRZActivity.this, date_str);

          newFragment.show(getSupportFragmentManager(), "timePicker");
        }
      });

      date_select_layout2.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          DialogFragment newFragment = new DatePickerFragment(NewCZRZActivity.this, date_str2);

          newFragment.show(getSupportFragmentManager(), "timePicker");
        }
      });



    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Date picker dialog that writes the chosen date into one TextView. The view is found again by
   * the id stored in the fragment arguments, because fields set in the two-argument constructor
   * are not set again when the fragment is recreated.
   */
  public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private View v;
    private Context context;


    /**
     * The system calls this no-argument constructor when it recreates the fragment; v and context
     * then stay null, and only the stored arguments remain.
     */
    public DatePickerFragment() {
    }

    public DatePickerFragment(Context context, View v) {
      this.v = v;
      this.context = context;
      Bundle args = new Bundle();
      // The view id is saved in the arguments so that onDateSet can look the view up again after
      // recreation.
      args.putInt("view", v.getId());
      setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // Use the current date as the default values for the picker
      final Calendar c = Calendar.getInstance();
      // The dialog always opens on the current date, not on the date already shown in the target
      // view.
      int year = c.get(Calendar.YEAR);
      int month = c.get(Calendar.MONTH);
      int day = c.get(Calendar.DAY_OF_MONTH);

      // Create a new instance of DatePickerDialog and return it
      return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      // Writes the chosen date as yyyy-MM-dd into the target view
      String month_s = (month + 1) + "";
      String day_s = day + "";
      if (month + 1 < 10) {
        month_s = "0" + (month + 1);
      }
      if (day < 10) {
        day_s = "0" + day;
      }
      // The target is found by its id, also in the screen rebuilt after a rotation
      v = getActivity().findViewById(getArguments().getInt("view"));
      ((TextView) v).setText(year + "-" + month_s + "-" + day_s);
    }
  }

  private LinearLayout date_select_layout;
  private LinearLayout date_select_layout2;

  private String imageUrlTemp;
  private ArrayList<String> photoPathList = new ArrayList<String>();
  private PhotoGridviewAdapter pga;
  private GridView gridView;

  private ArrayList<Photo> getPhotoList() {
    ArrayList<Photo> list = new ArrayList<Photo>();
    for (int i = 0; i < photoPathList.size(); i++) {
      // The same path is passed as both the second and third Photo argument, and the other fields
      // are empty; list order matches photoPathList.
      Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i), "", "");
      list.add(p);
    }
    return list;
  }

  /**
   * imageUrlTemp must be set before the camera starts, because the camera result carries no path
   * and onActivityResult adds this stored path instead.
   */
  private void doTakePhotoViaCamera(int result) {
    File file = new File(getUploadMediaPath());
    if (!file.exists()) {
      file.mkdirs();// 创建文件夹
    }
    // A millisecond timestamp in the name keeps each capture in a separate file under the upload
    // folder.
    imageUrlTemp = file.getAbsolutePath() + "/" + "tmp_upload_" + System.currentTimeMillis() + ".jpg";
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
    Log.i("test", "imageUrlTemp=" + imageUrlTemp);
    startActivityForResult(intent, result);
  }

  /**
   * 获取上传媒体文件的存放路径
   */
  public String getUploadMediaPath() {

    // Creates the eschool/uploadMedia folder on external storage if needed, so callers always get
    // an existing directory path.
    File f = new File(Environment.getExternalStorageDirectory() + "/eschool/uploadMedia/");
    if (!f.exists()) {
      f.mkdirs();// 创建文件夹
    }

    return f.getAbsolutePath();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Shows the picked image inside the add button itself and stores its path in imageUrl1,
    // separate from the photo grid.
    if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK) {
      if (data != null) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        android.database.Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String picturePath = cursor.getString(columnIndex);
        Log.i("test", picturePath);
        cursor.close();
        BitmapUtils bu = new BitmapUtils(this);

        bu.display(leftAddImageButton, picturePath);
        imageUrl1 = picturePath;
        leftAddImageButton.setBackgroundResource(0);
      }
    }

    // Adds the path prepared before the camera started; after recreation this relies on
    // imageUrlTemp having been restored in onCreate.
    if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
      Log.i("test", "RESULT_OK=" + imageUrlTemp);
      photoPathList.add(imageUrlTemp);
      pga.notifyDataSetChanged();
    }

    // Appends the chooser's "addList" paths after the existing ones.
    if (requestCode == 202 && resultCode == RESULT_OK) {
      photoPathList.addAll(data.getStringArrayListExtra("addList"));

      pga.notifyDataSetChanged();
    }

    // Runs after every result, including cancelled ones, so the add button always matches the
    // current photo count.
    if (photoPathList.size() >= 5) {
      leftAddImageButton.setVisibility(View.GONE);
    } else {
      leftAddImageButton.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {

    super.onSaveInstanceState(savedInstanceState);

    // The camera target path and the attached photos are saved so they survive recreation while
    // the camera app is in front.
    savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
    // Saves the pending camera path and the current photo list; onCreate restores them when the
    // bundle is not null.
    savedInstanceState.putStringArrayList("photoPathList", photoPathList);
  }

  /**
   * Only delegates to the superclass.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

  }

  /**
   * 百度统计
   */
  @Override
  public void onResume() {
    super.onResume();
    // Every onResume is paired with StatService.onPause in onPause, so the statistics service can
    // track when the screen is shown.
    StatService.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    StatService.onPause(this);
  }


}
