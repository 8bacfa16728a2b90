// Stand-in for the JPush SDK's basic notification style.
package cn.jpush.android.api;

import android.content.Context;

/**
 * Holds three style ints; toString prints them.
 */
public class BasicPushNotificationBuilder {

	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}

	@Override
	public String toString() {
		return "drawable " + statusBarDrawable + " flags " + notificationFlags + " defaults " + notificationDefaults;
	}
}
