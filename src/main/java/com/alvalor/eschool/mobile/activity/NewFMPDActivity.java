/*
 * Builds a form for posting a title and text; both are required. The trimmed values are sent
 * through Api.fmpd_new together with the area id, the username and the q_gradeid passed by the
 * launching screen. The screen reports its outcome to the caller through the "result" extra,
 * CANCEL by default and OK after a successful request.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

public class NewFMPDActivity extends BaseActivity {
    /**
     * This field hides Activity.RESULT_OK, so inside this class RESULT_OK means 101, and that code
     * is set for both cancel and success.
     */
    public static int RESULT_OK = 101;

    private EditText contentEdit;
    private EditText contentTitleEdit;
    private ImageButton cancelButton;
    private ImageButton sendButton;

    private String q_gradeid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fmpd);

        try {
            // If the launching intent has no extras, this call throws; the catch below then skips
            // the rest of the setup, so no button gets a listener.
            q_gradeid = getIntent().getExtras().getString("q_gradeid");

            Intent i = new Intent();
            i.putExtra("result", "CANCEL");
            // Presets a CANCEL result so that closing without sending still reports one.
            this.setResult(RESULT_OK, i);

            contentEdit = (EditText) findViewById(R.id.contentEdit);
            contentTitleEdit = (EditText) findViewById(R.id.contentTitleEdit);
            cancelButton = (ImageButton) findViewById(R.id.cancelButton);
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            sendButton = (ImageButton) findViewById(R.id.sendMessageButton);
            sendButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // hides the softkeyboard
                    imm.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The title is checked first and the content only after it passes, so at most
                    // one empty-field toast shows per tap.
                    if (contentTitleEdit.getText().toString().trim().length() < 1) {
                        Toast.makeText(NewFMPDActivity.this, "标题不能为空", Toast.LENGTH_LONG).show();
                    } else if (contentEdit.getText().toString().trim().length() < 1) {
                        Toast.makeText(NewFMPDActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
                    } else {
                        showProgressDialog();
                        Api api = new Api(NewFMPDActivity.this, new CallBack() {

                            @Override
                            public void onSuccess(String response) {
                                // Any successful response is treated as success without reading
                                // its body: the content is cleared, OK is set and the screen
                                // closes.
                                Log.i("test", "advice_response=" + response);
                                dismissProgressDialog();
                                contentEdit.setText("");
                                Intent i = new Intent();
                                i.putExtra("result", "OK");
                                NewFMPDActivity.this.setResult(RESULT_OK, i);
                                finish();

                            }

                            @Override
                            public void onFailure(String arg0) {
                                // On failure the dialog is dismissed and the form stays filled, so
                                // the user can send again.
                                dismissProgressDialog();
                                Toast.makeText(NewFMPDActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                            }
                        });
                        api.fmpd_new(myApp.getAreaId(), q_gradeid, myApp.getUsername(), contentTitleEdit.getText().toString()
                                .trim(), contentEdit.getText().toString().trim());

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 百度统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause in onPause, so the statistics service can track when the
        // screen is shown.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

}
