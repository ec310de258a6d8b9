package com.alvalor.eschool.mobile.activity;

import com.alvalor.eschool.mobile.ZXLSActivity;

/**
 * 我要提问：在线咨询页的“提问”入口打开的页面，即咨询老师页（ZXLSActivity：选收件老师、写内容、发送）
 */
public class MyQuestionActivity extends ZXLSActivity {
}
