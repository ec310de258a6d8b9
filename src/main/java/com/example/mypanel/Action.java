package com.example.mypanel;

/**
 * 画布上的一笔（Constants.actionList 中的一项）：按触摸顺序记下的点和一种颜色，即 MypaintList。
 */
public class Action extends MypaintList {
}
