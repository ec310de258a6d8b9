/*
 * Shows a server-loaded list of records, lets the user open the whole list in another screen, add
 * a record, delete one after a confirmation dialog, and switch sections from a bottom bar.
 * onCreate builds the list and its click handlers, then calls getData. getData empties
 * jkdaDetailInfos and refills it from the reply's reObj array. The adapter reads that same list
 * object, so each change is followed by notifyDataSetChanged. editJKDA opens the editor for a
 * result, and both onActivityResult and a successful delJKDA reload the list through getData.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.AddJKDAActivity;
import com.alvalor.eschool.mobile.JKDAQXAActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.JKDADetailListAdapter;
import com.alvalor.eschool.mobile.vo.JKDADetailInfo;
import com.alvalor.eschool.mobile.vo.StuInfo;
import com.alvalor.eschool.mobile.vo.UserClass;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JKDADetail1Activity extends BaseActivity {


    /**
     * Sent as the "stuinfo" extra to every screen this activity opens; uc travels as "userclass"
     * to the editor only.
     */
    private StuInfo si;
    private UserClass uc;

    /**
     * The same list instance is handed to the adapter and put into intents, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<JKDADetailInfo> jkdaDetailInfos;
    private JKDADetailListAdapter jkdaDetailListAdapter;
    private ListView body_list;
    /**
     * Sent with PageSize to getJKDNList; nothing in this class changes either, so every load asks
     * for page 1 with 10 rows.
     */
    private int CurrentPage = 1;
    private int PageSize = 10;


    private ImageButton back_button;
    private LinearLayout back_button_layout;
    private TextView title_str;
    private TextView send_str;
    /**
     * Request code passed to startActivityForResult in editJKDA and matched in onActivityResult to
     * tell the editor's reply apart.
     */
    private static final int ADDJKDA = 5001;

    private Spinner class_spinner;
    private ArrayAdapter<UserClass> spinner_adapter;

    // 底部
    private Button jkyz_bottom_mzsp_button;
    private Button jkyz_bottom_jkda_button;
    private Button jkyz_bottom_jkzn_button;

    private TextView jkyz_xw_str;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jkdadetail);

        // Any exception during setup is only printed, so the steps after the one that threw,
        // including getData and setBottomBar, do not run.
        try {
            jkdaDetailInfos = new ArrayList<JKDADetailInfo>();
            // Built over the empty list before any request, so the ListView shows nothing until
            // getData's reply arrives.
            jkdaDetailListAdapter = new JKDADetailListAdapter(this,
                    jkdaDetailInfos);

            body_list = (ListView) findViewById(R.id.body_list);
            body_list.setAdapter(jkdaDetailListAdapter);

            body_list
                    .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> arg0,
                                                View arg1, int arg2, long arg3) {
                            Intent intent = new Intent(
                                    JKDADetail1Activity.this,
                                    JKDAQXAActivity.class);
                            Bundle bundle = new Bundle();
                            // Both extras carry the same list object, and the tapped position arg2
                            // is not used, so every row opens the same view of the whole list.
                            bundle.putSerializable("jkdaList",
                                    jkdaDetailInfos);
                            bundle.putSerializable("oldJkdaList",
                                    jkdaDetailInfos);
                            bundle.putSerializable("stuinfo", si);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });

            jkyz_xw_str = (TextView) findViewById(R.id.jkyz_xw_str);
            // Tapping this text opens the same screen with the same extras as tapping any list
            // row.
            jkyz_xw_str.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(JKDADetail1Activity.this,
                            JKDAQXAActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("jkdaList", jkdaDetailInfos);
                    bundle.putSerializable("oldJkdaList", jkdaDetailInfos);
                    bundle.putSerializable("stuinfo", si);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            back_button = (ImageButton) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            send_str = (TextView) findViewById(R.id.send_str);
            send_str.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh JKDADetailInfo is passed, so the editor opens with an empty record
                    // to add rather than an existing one to edit.
                    editJKDA(new JKDADetailInfo());
                }
            });

            getData();

            setBottomBar();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 新增/编辑健康档案
     */
    public void editJKDA(JKDADetailInfo ji) {
        // Started for a result under ADDJKDA so that a successful save can trigger a reload here.
        Intent intent = new Intent(this, AddJKDAActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("stuinfo", si);
        bundle.putSerializable("jkdadetailinfo", ji);
        bundle.putSerializable("userclass", uc);
        intent.putExtras(bundle);
        startActivityForResult(intent, ADDJKDA);
    }

    /**
     * Shows the progress dialog before the call and dismisses it in both callbacks; the username
     * is sent twice along with page, size and the ISCMCC flag. On failure the current rows stay as
     * they were.
     */
    public void getData() {
        showProgressDialog();
        new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                // The old rows are cleared before parsing, so a reply that is not valid JSON or
                // has a non-zero reCode leaves the list empty; the adapter is told of the clear
                // at once.
                jkdaDetailInfos.clear();
                jkdaDetailListAdapter.notifyDataSetChanged();
                dismissProgressDialog();
                Log.i("test2", "response =" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("reCode")) {
                        if (jsonObject.getInt("reCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("reObj");
                            // Each array element is read back as a JSON string and parsed by
                            // JSONUtils into one JKDADetailInfo; for example a reObj of three
                            // objects gives three rows and one notify at the end.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JKDADetailInfo jd = JSONUtils.fromJson(jsonArray.getString(i), JKDADetailInfo.class);
                                jkdaDetailInfos.add(jd);
                            }
                            jkdaDetailListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                }

            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("test", "message =" + message);
            }
        }).getJKDNList(myApp.getUsername(), myApp
                        .getUsername(), CurrentPage, PageSize,
                ISCMCC(this, myApp.getMobtype()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADDJKDA:
                // data is null when the editor closes without setting a result intent, such as on
                // back, so it is checked before reading the extra.
                String result = data != null ? data.getStringExtra("result") : null;
                // Only the editor's custom code 101 together with result "OK" triggers a reload;
                // RESULT_CANCELED (0), or 101 with any other text, leaves the list unchanged.
                if (resultCode == 101 && "OK".equals(result)) {
                    getData();
                }
                break;
        }
    }


    /**
     * The guid is captured as final for the dialog listener; only the positive button calls
     * delJKDA, and the negative button's null listener just closes the dialog.
     */
    public void showDelDialog(final String guid) {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("您是否要删除该档案？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                delJKDA(guid);
                            }
                        }).setNegativeButton("取消", null)
                .show();
    }


    /**
     * A reply with reCode 0 shows a success toast and reloads the list. A non-zero or missing
     * reCode, unparsable JSON, or a request failure all show the same retry toast and keep the
     * current rows.
     */
    public void delJKDA(String guid) {
        showProgressDialog();
        new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("test", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // has is checked first because getInt throws JSONException for a missing key,
                    // which would only reach the catch below.
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        // 删除成功
                        Toast.makeText(JKDADetail1Activity.this, "删除成功", Toast.LENGTH_LONG).show();
                        getData();
                    } else {
                        Toast.makeText(JKDADetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(JKDADetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("test", "message = " + message);
                Toast.makeText(JKDADetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        }).delJKDA(myApp.getUsername(), guid, ISCMCC(this, myApp.getMobtype()));
    }


    /**
     * The records button is marked selected as the current section. The other two buttons start
     * their screen and call finish, so this activity is not left behind in the back stack.
     */
    private void setBottomBar() {
        jkyz_bottom_mzsp_button = (Button) findViewById(R.id.jkyz_bottom_mzsp_button);
        jkyz_bottom_mzsp_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JKDADetail1Activity.this, JKYZActivity.class));
                finish();
            }
        });

        jkyz_bottom_jkda_button = (Button) findViewById(R.id.jkyz_bottom_jkda_button);
        // Only selection state is set; no click listener is attached, so tapping the current
        // section does nothing.
        jkyz_bottom_jkda_button.setSelected(true);

        jkyz_bottom_jkzn_button = (Button) findViewById(R.id.jkyz_bottom_jkzn_button);
        jkyz_bottom_jkzn_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JKDADetail1Activity.this,JKZNActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the analytics library can record when this page
        // is shown and left.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
