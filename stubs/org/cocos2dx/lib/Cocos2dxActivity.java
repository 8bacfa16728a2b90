// Stand-in for the cocos2d-x engine's activity: no GL view; the GL thread is the calling thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	public void runOnGLThread(Runnable runnable) {
		Log.i("Cocos2dxActivity", "runOnGLThread");
		runnable.run();
	}
}
