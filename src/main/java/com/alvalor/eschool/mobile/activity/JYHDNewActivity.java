/*
 * Shows the home-school interaction menu with entries that open the received, sent and saved
 * message screens, plus a button for composing a new message. Which entries are visible depends on
 * s and on the area id held by myApp. s is also passed to the received screen as "type".
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

public class JYHDNewActivity extends BaseActivity {

    RelativeLayout firstLinear, secondLinear, thirdLinear;
    TextView backLinear;
    private TextView send_str, title_str;
    /**
     * Visibility mode. "0" shows every entry and the compose button; any other value shows only
     * the received entry. Within this class it stays "0".
     */
    private String s = "0";
    TextView inboxLinear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jyhd_new);
        firstLinear = (RelativeLayout) findViewById(R.id.first_linear);
        secondLinear = (RelativeLayout) findViewById(R.id.second_linear);
        thirdLinear = (RelativeLayout) findViewById(R.id.third_linear);
        backLinear = (TextView) findViewById(R.id.back_button);
        send_str = (TextView) findViewById(R.id.send_str);
        title_str = (TextView) findViewById(R.id.title_str);
        inboxLinear = (TextView) findViewById(R.id.inbox_tv);
        title_str.setText("家校互动");

        if (s.equalsIgnoreCase("0")) {
            firstLinear.setVisibility(View.VISIBLE);
            secondLinear.setVisibility(View.VISIBLE);
            thirdLinear.setVisibility(View.VISIBLE);
            send_str.setVisibility(View.VISIBLE);
        } else {
            firstLinear.setVisibility(View.VISIBLE);
            secondLinear.setVisibility(View.GONE);
            thirdLinear.setVisibility(View.GONE);
            send_str.setVisibility(View.GONE);
        }

        // For area id "110205" the sent and saved entries are hidden, overriding the check above,
        // and the inbox entry is relabeled "老师来信".
        if ("110205".equals(myApp.getAreaId())) {
            secondLinear.setVisibility(View.GONE);
            thirdLinear.setVisibility(View.GONE);
            inboxLinear.setText("老师来信");
        }

        backLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JYHDNewActivity.this.finish();

            }
        });

        // Each entry starts its screen with a "destination" extra naming the box. Only the
        // received screen also gets "type".
        firstLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JYHDNewActivity.this, JXHDReceiveActivity.class);
                intent.putExtra("destination", "recv");
                intent.putExtra("type", s);
                startActivity(intent);
            }
        });
        secondLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JYHDNewActivity.this, JXHDSendActivity.class);
                intent.putExtra("destination", "send");
                startActivity(intent);
            }
        });
        thirdLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JYHDNewActivity.this, JXHDSaveActivity.class);
                intent.putExtra("destination", "collection");
                startActivity(intent);
            }
        });
        send_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(JYHDNewActivity.this, NewMessageActivity.class));

            }
        });


    }
}
