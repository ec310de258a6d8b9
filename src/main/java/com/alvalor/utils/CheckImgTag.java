/*
 * Prepares HTML text for display: uppercase <IMG is lowercased, image tags are counted, and with
 * more than one a style block is prepended. Counting accumulates in the shared static counter, so
 * callers reset it first.
 */
package com.alvalor.utils;

import android.text.TextUtils;

public class CheckImgTag
{
	public static final String STYLE = "<style>img{border-bottom:2px solid #166987}</style>";
	public static int counter = 0;
	
	public static String conventQContentTV(String qContentJSON)
	{
		String txtDesc = "";
		if(!TextUtils.isEmpty(qContentJSON))
		{
			txtDesc = qContentJSON.replace("<IMG", "<img");
			counter = 0;
			if(countStr(txtDesc, "<img") > 1)
			{
				txtDesc = STYLE + txtDesc;
			}
		}
		return txtDesc;
	}
	
	public static int countStr(String txtDesc, String img)
	{
		// Recurses on the text after each match; for '<img a><img b>' counter grows by 2 from its
		// starting value.
		int index = txtDesc.indexOf(img);
		if(index == -1)
		{
			return 0;
		}
		counter++;
		int intIndexOfStart = txtDesc.indexOf(img) + img.length();
		txtDesc = txtDesc.substring(intIndexOfStart);
		countStr(txtDesc, img);
		return counter;
	}
	
	public static String conventQContentTV2(String qContentJSON)
	{
		String txtDesc = "";
		if(!TextUtils.isEmpty(qContentJSON))
		{
			txtDesc = qContentJSON.replace("<IMG", "<img");
			counter = 0;
			int num = countStr(txtDesc, "<img");
			if(num > 1)
			{
				txtDesc = STYLE + txtDesc;
			}
			if(num > 1)
			{
				// Adding 5 skips '<img' and the character after it, so the attribute lands inside
				// the last image tag.
				int indexOfLast = txtDesc.lastIndexOf("<img")+5;
				StringBuffer sb = new StringBuffer(txtDesc);
				sb.insert(indexOfLast, " style=\"border:0px;\" ");
				txtDesc = sb.toString();
				System.out.println("html--->" + txtDesc);
			}
		}
		return txtDesc;
	}
	
	public static String Test(String txt)
	{
		txt = "<img border=0 src=" + txt + ">";
		return txt;
	}
}
