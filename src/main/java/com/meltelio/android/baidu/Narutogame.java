/*
 * Hosts the Cocos2d-x game and links its Lua scripts to the Duoku platform SDK, JPush
 * notifications and TalkingData analytics. onCreate stores the instance in the static context
 * field, initialises the Duoku SDK, then sets up push styling, push hours and the floating-window
 * callback. The public static methods rely on that field, so they may only be called after
 * onCreate. Login and pay calls move to the UI thread to launch SDK activities, and their results
 * move to the GL thread to call back into Lua through the supplied function handle. A successful
 * login also passes the user id to setJpushTag, which sends tags through jpushHandler and retries
 * on timeout via mTagsCallback.
 */
package com.meltelio.android.baidu;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.tendcloud.tenddata.TalkingDataGA;
import com.meltelio.narutogame.utils.JpushUtil;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Narutogame extends Cocos2dxActivity {

	private static final String TAG = "Narutogame";
	private static final int MSG_SET_TAGS = 1002;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Set by a successful login to "userId@dkandry,userName,null" and returned to Lua; cleared
	 * when the user cancels login.
	 */
	String userinfo = null;
	
	/**
	 * Shared by the static entry points, which have no instance of their own.
	 */
	static Narutogame context;

	static {
		// The native game library is loaded when the class is initialised, before any instance
		// exists.
		System.loadLibrary("game");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that a static entry point reached during Cocos2d-x
		// start-up already finds the instance.
		context = this;
		super.onCreate(savedInstanceState);
		TalkingDataGA.sPlatformType = 1;
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock keeps the screen bright while the game is in the foreground; onResume acquires
		// it and onPause releases it.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);

		DkPlatformSettings appInfo = new DkPlatformSettings();
		appInfo.setGameCategory(DkPlatformSettings.GameCategory.ONLINE_Game);// 游戏分类(单机游戏还是网络游戏)
		appInfo.setAppid("YOUR_APP_ID");// 设置渠道开发者合作id
		appInfo.setAppkey("YOUR_APP_KEY");// 设置游戏在多酷的appkey
		appInfo.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_PORTRAIT);// 设置游戏横屏或者竖屏（游戏属于横屏游戏就填写横屏）
		DkPlatform.init(this, appInfo);
		setStyleBasic();
		// 设置推送时间
		setJpushTime();
		// 设置多酷SDK回调方法
		setDkSuspendWindowCallBack();
	}
	
	@Override
    protected void onResume() {
		super.onResume();
		TalkingDataGA.onResume(this);
		wakeLock.acquire();
    }

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
	        wakeLock.release();
	    }
		TalkingDataGA.onPause(this);
	}
	
  /**
   * 开发商后台公告
   */
	public static void  doSDKOpenNotice(String url,String intType){

		Intent intent = new Intent(context,NoticeActivity.class);

		// A null url only shows a toast and starts nothing; intType is passed through, and
		// NoticeActivity chooses its background from it.
		if (url == null) {
			Toast.makeText(context, context.getString(R.string.Lua_url_null),
					Toast.LENGTH_LONG).show();
		} else {
			intent.putExtra("url", url);
			intent.putExtra("intType", intType);
			context.startActivity(intent);
		}
	}
/**
 * 开发商后台帮助
 */
public static void  doSDKOpenHelp(){

		Intent intent = new Intent(context,HelpActivity.class);
		context.startActivity(intent);

	}
	
	// 设置多酷SDK悬浮窗回调方法
	private void setDkSuspendWindowCallBack(){
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				// If the response cannot be parsed the code stays 0, so the process ends only on a
				// parsed state_code of 2005.
				int _stateCode = 0;
				try {
					JSONObject jsonObject = new JSONObject(paramString);
					_stateCode = jsonObject.getInt("state_code");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(_stateCode == 2005){
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}
	/**
	 * dksdk登陆
	 * 
	 */
public static void doSdkLogin(final int luaCallbackFunction) {
		context.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(context, "开始登陆...", Toast.LENGTH_SHORT).show();
				Bundle bundle = new Bundle();
				bundle.putInt("function_code", 1001);
				Intent intent = new Intent(context, DKContainerActivity.class);
				intent.putExtras(bundle);
				DkPlatform.invokeActivity(context, intent,
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String paramString) {
								// Starts at 0 so that a response without a readable state_code
								// matches none of the branches below.
								int _loginState = 0;
								try {
									JSONObject jsonObj = new JSONObject(paramString);
									_loginState = jsonObj.getInt("state_code");
									String loginName = jsonObj.getString("user_name");
									String loginuserId = jsonObj.getString("user_id");
									String loginSessionId = jsonObj.getString("user_sessionid");
									
									// For user id "42" and name "tom" this builds
									// "42@dkandry,tom,null"; the user id alone becomes the JPush
									// tag.
									context.userinfo = loginuserId + "@dkandry,"
											+ loginName + "," + "null";
									context.setJpushTag(loginuserId);
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// Lua is called back on the GL thread, where the script engine
								// runs, and the handle is released after the call.
								if (1021 == _loginState) {
									Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show();
									// 执行脚本方法，返回到LUA
									context.runOnGLThread(new Runnable() {
										@Override
										public void run() {
											Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,context.userinfo);
											Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
										}
									});
								} else if (1106 == _loginState) {
									Toast.makeText(context, "用户取消登录",Toast.LENGTH_LONG).show();
									// On cancel the handle is released without calling Lua, so the
									// script receives no result.
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
									context.userinfo = null;
								} else if (1004 == _loginState) {
									android.os.Process.killProcess(android.os.Process.myPid());
								}
							}
						});
			}
		});
	}
	


public static void doSdkPay(final String appOrderID,final String productName, final String productID,final String amount,
		final String appUserName, final String appUserID,final String gameQu, final String gameFu, final int luaCallbackFunction){
		
		context.runOnUiThread(new Runnable() {
			public void run() {
				// A random UUID with its dashes removed gives a 32-character order id that is new
				// for every payment request.
				UUID guid =  UUID.randomUUID();  
				String strOrderId = guid.toString();
				strOrderId = strOrderId.replace("-","");
				
				Bundle bundle = new Bundle();
				bundle.putInt("function_code", 2001); //支付中心的功能码
                bundle.putString("cp_amount", amount); //设置商品的价格
                bundle.putString("cp_exchange_ratio", "1"); //设置游戏的兑换比率为1比1
                bundle.putString("cp_order_id", strOrderId); //必传进去一个唯一的订单ID
                // Keeps only the part of appOrderID before "@dkandry": "42@dkandry,tom" becomes
                // "42", and an id without the marker is passed whole.
                bundle.putString("cp_pay_desc", appOrderID.substring(0, appOrderID.indexOf("@dkandry") == -1?appOrderID.length():appOrderID.indexOf("@dkandry"))); //这参数在手机端是没有用处，只用于在异步回调的时候原样返回
                bundle.putString("cp_gamebi_name", productName);

				Intent intent = new Intent(context, DKPaycenterActivity.class);
				intent.putExtras(bundle);
				DkPlatform.invokeActivity(context, intent, new IDKSDKCallBack() {
				
				@Override
				public void onResponse(String paramString) {
					Log.i(getClass().getName(), paramString);
					try {
						JSONObject jsonObject = new JSONObject(paramString);
						int mStateCode = jsonObject.getInt("state_code");
						String mMessage = jsonObject.getString("message");
						String mOrderId = null;
						// cp_order_id may be absent or null in the response, in which case
						// mOrderId stays null.
						if(!jsonObject.isNull("cp_order_id")){
							mOrderId = jsonObject.getString("cp_order_id");
						}
						if(mStateCode == 0){
			
						}else if(mStateCode == 1){
		
						}else if(mStateCode == -1){
							Toast.makeText(context, mMessage, Toast.LENGTH_LONG).show();
						}
						} catch (Exception e) {
						e.printStackTrace();
					}
					
					//执行脚本方法，返回到LUA
					context.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackFunction,"11111");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackFunction);
						}
					});
				}
			});
		}
	});
}
	public static void doSdkOpenBrowser(String url) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// As in doSDKOpenNotice, a null url shows the toast instead of starting the view intent.
		if (url == null) {
			Toast.makeText(context, context.getString(R.string.Lua_url_null),Toast.LENGTH_LONG).show();
		} else {
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			context.startActivity(intent);
		}
		
	}
	
	@Override
	protected void onDestroy() {
		DkPlatform.destroy(this);
		System.gc();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		// Back is consumed so the default finish does not run; the quit dialog decides instead.
		case KeyEvent.KEYCODE_BACK:
			doSdkQuit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void doSdkQuit() {
		new AlertDialog.Builder(this)
		.setTitle("注意")
		.setMessage("您确定要退出游戏吗?")
		.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		})
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// Confirming ends the whole process rather than finishing the activity,
						// while the cancel button only closes the dialog.
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).show();
	}

	// 设置推送时间
	private void setJpushTime() {
		Set<Integer> days = new HashSet<Integer>();
		// Days 0 through 6 cover the whole week, and pushes are allowed between hours 10 and 22.
		for (int i = 0; i <= 6; i++) {
			days.add(i);
		}
		int startHour = 10;
		int endHour = 22;
		JPushInterface.setPushTime(getApplicationContext(), days, startHour, endHour);
	}

	// 设置Tag，多值时逗号隔开
	public void setJpushTag(String sTagString) {
		// A comma-separated string becomes several tags; for example, "a,b,a" yields the ordered
		// set {a, b}, because the LinkedHashSet drops repeats.
		String[] sTagItmeArr = sTagString.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sTagItmeArr) {
			// One invalid item aborts the whole call with a toast, so no tags are sent at all.
			if (!JpushUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(this, R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
				return;
			}
			tagSet.add(sTagItme);
		}
		// 调用JPush API设置Tag
		jpushHandler.sendMessage(jpushHandler.obtainMessage(MSG_SET_TAGS, tagSet));
	}

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				// 建议这里往 SharePreference 里写一个成功设置的状态。成功设置一次后，以后不必再次设置了。
				logs = "Set tag and alias success";
				Log.i(TAG, logs);
				break;

			// Only code 6002 is retried: the same tag set is re-sent after 60000 ms, and only when
			// JpushUtil reports a connection; any other failure is just logged.
			case 6002:
				// 延迟 60 秒来调用 Handler 设置标签
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				Log.i(TAG, logs);
				if (JpushUtil.isConnected(getApplicationContext())) {
					jpushHandler.sendMessageDelayed(
							jpushHandler.obtainMessage(MSG_SET_TAGS, tags),
							1000 * 60);
				} else {
					Log.i(TAG, "No network");
				}
				break;

			default:
				logs = "Failed with errorCode = " + code;
				Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Created while the instance is constructed, so it is bound to the looper of the thread that
	 * builds the activity, and setAliasAndTags runs there.
	 */
	private final Handler jpushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_SET_TAGS:
				Log.d(TAG, "Set tags in handler.");
				// The alias argument is null, so only tags are set; the results arrive in
				// mTagsCallback.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						null, (Set<String>) msg.obj, mTagsCallback);
				break;

			default:
				Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	// 设置通知提示方式 - 基础属性
	private void setStyleBasic() {
		BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
		builder.statusBarDrawable = R.drawable.ic_launcher;
		builder.notificationFlags = Notification.FLAG_AUTO_CANCEL; // 设置为自动消失
		builder.notificationDefaults = Notification.DEFAULT_SOUND; // 设置为铃声
		// Registered under builder id 1: the status-bar icon is the launcher icon, tapping
		// dismisses the notification, and the default sound plays.
		JPushInterface.setPushNotificationBuilder(1, builder);
	}
}
