/*
 * Lets the user write a message to one or more teachers and submit it through the Api client.
 * onCreate wires up the views: a text box prefilled with a greeting and capped at num characters,
 * a toggleable teacher list filled by getRecipients, and a horizontal strip of chosen teachers
 * whose ids are kept in recipients. Tapping a list row adds a name chip and its id, and tapping a
 * chip removes both. The send button joins the ids with buildRecipients and calls sendMessage1,
 * and the screen closes once the server answers with retCode 0.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AskTeacherActivity extends BaseActivity {

    public static int DYNAMIC_RESULT_OK = 101;
    private TextView sendMessageButton;
    private HorizontalScrollView recipientsHSV;
    private ImageButton cancelButton;
    private ImageButton addRecipients;
    private LinearLayout hsv; // 收件人水平滚动视图的内容
    private ListView listView;
    private SimpleAdapter listItemAdapter;
    private ArrayList<HashMap<String, Object>> listItem;
    private LinearLayout listLayout;
    private EditText contentEdit;
    private TextView numLimitTxt; // 内容字数限制
    /**
     * Replaced wholesale by every successful teacher-list response in getRecipients, so it holds
     * only the rows of the response that arrived last.
     */
    private ArrayList<Teacher> teacherList = new ArrayList<Teacher>(); //获取老师列表
    /**
     * Ids of the chosen teachers in tap order; the row click checks contains before adding, so an
     * id appears at most once.
     */
    private ArrayList<String> recipients = new ArrayList<String>();//获取收件人
    private LayoutInflater inflater;
    /**
     * Read by both the counter text and the trimming logic in the TextWatcher, so changing it
     * changes both.
     */
    private int num = 200; // 默认限制200字
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxls);
        try {
            recipientsHSV = (HorizontalScrollView)findViewById(R.id.recipientsHSV);
            inflater = LayoutInflater.from(this);
        contentEdit = (EditText)findViewById(R.id.contentEdit);
        listLayout = (LinearLayout)findViewById(R.id.listLayout);
            // This must run before the counter is first set below, because that counter is
            // computed from the current text. The 22-character greeting starts the counter at 178.
            contentEdit.setText("老师你好，我想咨询一下我孩子最近的考试成绩。");
            contentEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Tapping the editor hides the teacher list so the picker does not stay open
                    // over the text being typed.
                    if(listLayout.getVisibility() == View.VISIBLE) {
                        listLayout.setVisibility(View.GONE);
                    }
                }
            });
        // 内容的字数限制
        numLimitTxt = (TextView)findViewById(R.id.numLimitTxt);
        numLimitTxt.setText("你还可以输入" + (num-contentEdit.getText().toString().length()) + "个字");
        contentEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int selectionStart ;
            private int selectionEnd ;
            public void onTextChanged(CharSequence s,int start, int before, int count) {
                // Keeps the latest text so afterTextChanged can compare its length with num.
                temp = s;
            }
            public void beforeTextChanged(CharSequence s, int a,
                    int b, int c) {

            }
            public void afterTextChanged(Editable s) {

                // The counter shows num minus the current length; for example, 190 characters
                // shows 10 remaining.
                int number = num - s.length();
                numLimitTxt.setText("你还可以输入" + number + "个字");
                selectionStart = contentEdit.getSelectionStart();
                selectionEnd = contentEdit.getSelectionEnd();
                // Over the limit, this deletes from one before the selection start through the
                // selection end, writes the shortened text back and moves the cursor to the
                // recorded selection end.
                if (temp.length() > num) {
                    s.delete(selectionStart-1, selectionEnd);
                    int tempSelection = selectionEnd;
                    contentEdit.setText(s);
                    contentEdit.setSelection(tempSelection);
                }
            }
        });

        hsv = (LinearLayout)findViewById(R.id.recipientsContentHSV);
        // Clears any children declared in the layout, so the strip holds only chips added by taps.
        hsv.removeAllViews();
        cancelButton = (ImageButton)findViewById(R.id.nmCancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                AskTeacherActivity.this.finish();
            }
        });
        // Starts asynchronous requests. Their callbacks append to listItem and notify
        // listItemAdapter, so both must exist by the time a response arrives.
        getRecipients();//获取收件人的list
        listView = (ListView)findViewById(R.id.nm_list);
        listItem = new ArrayList<HashMap<String, Object>>();
        // 这个就是老师列表
        for (int j = 0; j < teacherList.size(); j++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("teachername", teacherList.get(j).getTeachername());
            map.put("lessonname", teacherList.get(j).getLessonname());
            map.put("teacherid", teacherList.get(j).getTeacherid());
            listItem.add(map);
        }
        listItemAdapter = new SimpleAdapter(this,listItem,
                R.layout.item_new_message_address_list,
                new String[] {"teachername", "lessonname"},
                new int[] {R.id.teachernameText, R.id.lessonnameText}
        );
        listView.setAdapter(listItemAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The row object is the map built for listItem. Its teacherid is the key stored in
                // recipients.
                final HashMap<String, String> map = (HashMap<String, String>)listView.getItemAtPosition(position);
                // A second tap on an already chosen teacher only shows a toast and changes
                // nothing.
                if(recipients.contains(map.get("teacherid"))) {
                    Toast.makeText(AskTeacherActivity.this, "收件人已添加", Toast.LENGTH_SHORT).show();
                    return;
                }
                    if(listLayout.getVisibility() == View.VISIBLE) {
                        listLayout.setVisibility(View.GONE);
                    }
                // The id is recorded before the chip is built; the chip's click handler removes
                // the same id through the captured map.
                recipients.add(map.get("teacherid"));
                View layout = inflater.inflate(R.layout.recipients_content, null);
                final TextView t = (TextView)layout.findViewById(R.id.recipientsContent);
                t.setText(map.get("teachername"));//老师姓名
                t.setClickable(true);
                t.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Removing the id and the chip together keeps recipients and the visible
                        // strip in step.
                        recipients.remove(map.get("teacherid"));
                        hsv.removeView(t);
                        // Scrolling is posted so it runs after the strip has been laid out again,
                        // keeping the right end visible.
                        recipientsHSV.post(new Runnable() {
                            @Override
                            public void run() {
                                recipientsHSV.fullScroll(View.FOCUS_RIGHT);
                            }
                        });
                    }
                });
                hsv.addView(t);
                // Posted for the same reason, so the newly added chip at the right end scrolls
                // into view.
                recipientsHSV.post(new Runnable() {
                    @Override
                    public void run() {
                        recipientsHSV.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        });

        addRecipients = (ImageButton)findViewById(R.id.addRecipientsButton);
        addRecipients.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                // The add button toggles the teacher list between shown and hidden.
                if(listLayout.getVisibility() == View.GONE) {
                    listLayout.setVisibility(View.VISIBLE);
                }else {
                    listLayout.setVisibility(View.GONE);
                }
            }
        });

        sendMessageButton = (TextView)findViewById(R.id.sendMessageButton);
        sendMessageButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                try {
                showProgressDialog();
                //强制关闭软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard before the request so the progress dialog and later
                // toast or dialog are not covered.
                imm.hideSoftInputFromWindow(sendMessageButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // For chosen ids 12 and 34 this gives "12,34"; with none it gives an empty string,
                // which fails the check below.
                String recipients1 = buildRecipients();
                String contentStr = contentEdit.getText().toString().trim();
                // Both recipients and trimmed content are required; otherwise the progress dialog
                // is dismissed and a toast asks for them.
                if (recipients1 != null && recipients1.length() > 0
                        && contentStr != null && contentStr.length() > 0) {
                    // sendMessage1 gets the stored username, password and area id, the joined ids,
                    // the content, two nulls and the ISCMCC result for the stored mobile type.
                    new Api(AskTeacherActivity.this, new RequestCallBack<String>(){
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissProgressDialog();
                            try {
                                // retCode 0 shows a confirmation dialog whose button closes the
                                // screen, and any other code shows a failure toast. A reply
                                // without retCode, or one that is not JSON, shows nothing after
                                // the progress dialog closes.
                                JSONObject obj = new JSONObject(responseInfo.result);
                                if (obj.has("retCode")) {
                                    int retCode = obj.getInt("retCode");
                                    if (retCode == 0) {
                                        new AlertDialog.Builder(AskTeacherActivity.this)
                                                .setTitle("系统提示")
                                                .setMessage("信息已经提交，等待系统发送。")
                                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                    int which) {
                                                    AskTeacherActivity.this.finish();
                                            }
                                        })
                                        .show();
                                    } else {
                                        Toast.makeText(AskTeacherActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // A transport failure closes the progress dialog and shows the same
                            // failure toast as a non-zero retCode.
                            dismissProgressDialog();
                            Toast.makeText(AskTeacherActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                        }
                    }).sendMessage1(myApp.getUsername(),
                            myApp.getUserpwd(),
                            myApp.getAreaId(),
                            recipients1,
                            contentStr,
                            null,
                            null,
                            ISCMCC(AskTeacherActivity.this,myApp.getMobtype()));
                } else {
                    dismissProgressDialog();
                    Toast.makeText(AskTeacherActivity.this,"收件人或内容不能为空" , Toast.LENGTH_LONG).show();
                }
                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        }catch(Exception e) {
            // Any exception during setup is only printed, so the views set up before it stay wired
            // and the rest are left without listeners.
            e.printStackTrace();
        }
    }
    // 获取老师列表
    private void getRecipients() {
        // Sends two requests, with "0" and "1" as the third argument. Each response appends its
        // rows to listItem, so the list shows both sets combined, while teacherList keeps only the
        // one that arrived last.
        for(int i=0;i<2;i++) {
        new Api(AskTeacherActivity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                teacherList = new TeacherMod().getTeacherList(response);
                for (int i = 0; i < teacherList.size(); i++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("teachername", teacherList.get(i).getTeachername());
                    map.put("lessonname", teacherList.get(i).getLessonname());
                    map.put("teacherid", teacherList.get(i).getTeacherid());
                    listItem.add(map);
                }
                listItemAdapter.notifyDataSetChanged();
            }
            // A failed request is ignored; the list simply lacks that request's rows.
            public void onFailure(String msg) {}
        }).getSendUserList(myApp.getUsername(), myApp.getUserpwd(),""+i,ISCMCC(AskTeacherActivity.this, myApp.getMobtype()));
    }
    }
    /**
     * Joins the recipient ids with commas and no trailing separator; an empty list yields an empty
     * string.
     */
    private String buildRecipients() {
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<recipients.size(); i++) {
            sb.append(recipients.get(i));
            if(i<recipients.size()-1) {
                sb.append(",");
            }
        }
        return sb.toString().trim();
    }
    @Override
    public void onResume() {
        super.onResume();
        // StatService.onResume here is paired with StatService.onPause in onPause.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
