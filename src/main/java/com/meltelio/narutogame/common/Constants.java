/*
 * Holds shared compile-time constants: a debug switch and an app id and key.
 */
package com.meltelio.narutogame.common;

public interface Constants {

	public static final boolean DEBUG = false;
	
	public static final String appId_DkDemo = "YOUR_APP_ID";
	public static final String appKey_DkDemo = "YOUR_APP_KEY";
}
