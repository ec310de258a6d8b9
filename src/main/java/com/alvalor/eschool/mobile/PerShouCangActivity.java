/*
 * Reuses the post list screen with the title and request parameter for the user's collected posts.
 */
package com.alvalor.eschool.mobile;

/**
 * 个人中心的“我的收藏”：收藏的帖子（Requestparam col），列表和详情同 PerTieZiActivity。
 */
public class PerShouCangActivity extends PerTieZiActivity {

	@Override
	protected String getTitleText() {
		return "我的收藏";
	}

	@Override
	protected String getRequestparam() {
		return "col";
	}
}
