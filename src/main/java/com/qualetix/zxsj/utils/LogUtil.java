package com.qualetix.zxsj.utils;

import android.util.Log;

public class LogUtil {
	/**
	 * 打印log，过长时分段打印
	 *
	 * @param tag 标识
	 * @param str 打印内容
	 */
	public static void e(String tag, String str) {
		// Chunk size shrinks as the tag grows; a 5-character tag gives 1996-character chunks. The
		// tag must be shorter than 2001 characters.
		int maxLogSize = 2001 - tag.length();
		for (; str.length() > maxLogSize; str = str.substring(maxLogSize)) {
			Log.e(tag, str.substring(0, maxLogSize));
		}
		Log.e(tag, str);
	}


}
