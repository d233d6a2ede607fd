/*
 * Null-tolerant helpers for TextView and EditText: the setters do nothing on a null view,
 * getTrimmedText returns "" for one and isEditEmpty returns true. The string "null" counts as
 * empty: nullToEmpty maps an exact "null" to "", while isEmptyText ignores case and also accepts
 * blank text and the placeholder "请选择".
 */
package com.tormetra.publiccode.util;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 专门处理TextView,截取文本
 */
public class TextHelper {
	
	
	/**
	 * 将null变成空字符串
	 */
	public static String nullToEmpty(String text) {
		if (text == null || "null".equals(text))
			text = "";
		return text;
	}
	

	/**
	 * 安全设置TextView的文字颜色
	 */
	public static void setViewTextColor(TextView view,int color) {
		if (view == null) {
			return;
		}
		view.setTextColor(color);
	}
	
	
	/**
	 * 判断 text是否为空
	 */
	public static boolean isEmptyText(String text) {
		if (text == null || text.trim().length() == 0 || text.equalsIgnoreCase("null") || text.equalsIgnoreCase("请选择")) {
			return true;
		} else {
			return false;
		}
	}
	
	public static String getTrimmedText(EditText editText) {
		if (editText == null) {
			return "";
		}
		
		Editable text = editText.getText();
		// trim drops leading and trailing whitespace, so "  ab " yields "ab".
		return text.toString().trim();
	}
	
	/**
	 * 安全设置text
	 */
	public static void setTextSafe(TextView textView, String text) {
		if (textView == null) {
			return;
		}
		text = nullToEmpty(text);
		textView.setText(text);
	}
	
	/**
	 * 判断editText是否是空
	 */
	public static boolean isEditEmpty(EditText editText) {
		if (editText == null) {
			return true;
		} else {
			Editable editable = editText.getText();
			return isEmptyText(editable.toString());
		}
	}


	
	
	
	
}
