package com.alvalor.eschool.mobile.activity;

/**
 * 每周食谱, as the main menu names it: the weekly recipe list of the health hub, JKYZActivity, whose
 * own tab is the recipe tab; opened without extras, so no row is marked new.
 */
public class MZSPActivity extends JKYZActivity {
}
