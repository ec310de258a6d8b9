package com.alvalor.eschool.mobile.activity;

/**
 * 成绩查询：主菜单打开的成绩页，就是 CJCXActivity 的考试成绩列表（同一屏，另一个名字）。
 */
public class CJCX2Activity extends CJCXActivity {
}
