// Stand-in for the Duoku platform SDK's settings.
package com.duoku.platform;

/**
 * Setters store category, app id, key and orientation; toString joins them.
 */
public class DkPlatformSettings {

	public enum GameCategory { ONLINE_Game }

	public static final int SCREEN_ORIENTATION_PORTRAIT = 1;

	private GameCategory gameCategory;
	private String appid;
	private String appkey;
	private int orient;

	public void setGameCategory(GameCategory gameCategory) {
		this.gameCategory = gameCategory;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setOrient(int orient) {
		this.orient = orient;
	}

	@Override
	public String toString() {
		return gameCategory + " " + appid + " " + appkey + " orient " + orient;
	}
}
