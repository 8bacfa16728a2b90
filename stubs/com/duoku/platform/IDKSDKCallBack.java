// Stand-in for the Duoku platform SDK's answer callback (a JSON string).
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String paramString);
}
