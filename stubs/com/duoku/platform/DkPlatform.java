// Stand-in for the Duoku game platform SDK (sign-in, pay center, floating window): not rebuilt.
// It logs what it is told, starts its stand-in screens and hands their answers to the caller's callback.
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DkPlatform {

	private static final String TAG = "DkPlatform";
	private static IDKSDKCallBack callBack;

	public static void init(Context context, DkPlatformSettings settings) {
		Log.i(TAG, "init " + settings);
	}

	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callBack) {
		// The callback argument is dropped here, so no floating-window event reaches the game,
		// unlike the Duoku SDK, which keeps it to report those events.
		Log.i(TAG, "setDKSuspendWindowCallBack");
	}

	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callBack) {
		Log.i(TAG, "invokeActivity " + intent.getExtras());
		DkPlatform.callBack = callBack;
		context.startActivity(intent);
	}

	/** The stand-in screens' answer. */
	public static void answer(String json) {
		Log.i(TAG, "answer " + json);
		callBack.onResponse(json);
	}

	public static void destroy(Context context) {
		Log.i(TAG, "destroy");
	}
}
