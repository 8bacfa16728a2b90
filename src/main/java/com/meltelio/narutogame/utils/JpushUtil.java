/*
 * Checks strings against the push service's tag and alias character rule, and asks the system
 * connectivity service whether a network is connected; both methods are static and keep no state.
 */
package com.meltelio.narutogame.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class JpushUtil {

	// 推送服务允许的标签、别名字符：字母、数字、下划线、汉字及 @!#$&*+=.|
	private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA5a-zA-Z0-9_@!#$&*+=.|]+$");

	public static boolean isValidTagAndAlias(String s) {
		// Null gives false before matching, and the + in the pattern also rejects the empty
		// string.
		return s != null && TAG_ALIAS.matcher(s).matches();
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
