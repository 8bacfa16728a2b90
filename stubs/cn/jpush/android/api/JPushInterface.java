// Stand-in for the JPush SDK: there is no push server; it keeps and logs what it is told,
// and answers a tag and alias request with success (0).
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	public static String alias;
	public static Set<String> tags;

	public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
		Log.i(TAG, "setPushNotificationBuilder " + id + " " + builder);
	}

	public static void setPushTime(Context context, Set<Integer> weekDays, int startHour, int endHour) {
		Log.i(TAG, "setPushTime " + weekDays + " " + startHour + "-" + endHour);
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		Log.i(TAG, "setAliasAndTags " + alias + " " + tags);
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		// The callback runs synchronously on the calling thread before this method returns, unlike
		// the JPush SDK, which reports the result later and asynchronously.
		callback.gotResult(0, alias, tags);
	}
}
