/*
 * Static holders shared across the sketch pad: a bitmap, two lists of ISketchPadTool entries, a
 * list of Action strokes and a string list.
 */
package com.example.mypanel;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * 常量类<br>
 * 只存放需要全局管理和共享的变量
 * 
 * 
 */
public class Constants {
	public static Bitmap bitmap;
	/**
	 * 栈和撤销栈
	 */
	public static ArrayList<ISketchPadTool> m_undoStack = new ArrayList<ISketchPadTool>(); // 直线栈
	public static ArrayList<ISketchPadTool> m_undoStack2 = new ArrayList<ISketchPadTool>(); // 真正操作的直线栈

	public final static int FLAG_HOMEKEY_DISPATCHED = 0x80000000; // 需要自己定义标志

	// 视频画布中，所有的笔迹列表
	public static ArrayList<Action> actionList = new ArrayList<Action>();

	/**
	 * Starts null and must be assigned before use.
	 */
	public static ArrayList<String> LIST = null;

}
