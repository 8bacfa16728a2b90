/*
 * Robolectric tests that drive the Narutogame activity and read its effects back from log lines
 * written by the SDK classes, from Robolectric shadows of toasts, dialogs and started activities,
 * and from the main looper. Each test starts with a fresh activity built through setup(), so
 * create, start and resume have already run. Platform screens are opened by taking the next intent
 * the game started and building that activity. That screen then answers through the callback
 * DkPlatform stored, which leads back into the game. Calls to Lua are checked only by the bridge's
 * log lines, since no Lua runs here.
 */
package com.meltelio.android.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NarutogameTest {

	private ActivityController<Narutogame> controller;
	private Narutogame game;

	@Before
	public void launch() {
		// tags is static, so a value left by an earlier test would survive; several asserts below
		// rely on null meaning nothing was sent.
		JPushInterface.tags = null;
		controller = Robolectric.buildActivity(Narutogame.class).setup();
		game = controller.get();
	}

	/**
	 * True when any log entry under the tag has exactly this message, so expected strings must
	 * match the SDK classes' formats character for character.
	 */
	private static boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without moving the clock, so posted work
		// such as a dialog dismissal is done before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * getNextStartedActivity consumes the intent, unlike peek. The started activity is then built
	 * from that same intent, so its onCreate sees the game's extras.
	 */
	private <T extends Activity> T startedActivity(Class<T> type) {
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static int drawableOf(View view) {
		// Drawables are compared by the resource id the shadow says they were created from, since
		// instances cannot be compared directly.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static int imageOf(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void launchSetsUpPlatformPushAndWakeLock() {
		// The message is DkPlatformSettings.toString: category, app id, app key, then orient 1,
		// the portrait constant.
		assertTrue(logged("DkPlatform", "init ONLINE_Game YOUR_APP_ID YOUR_APP_KEY orient 1"));
		// Builder id 1, then the builder's public fields as its toString prints them: flags 16,
		// defaults 1.
		assertTrue(logged("JPushInterface", "setPushNotificationBuilder 1 drawable " + R.drawable.ic_launcher + " flags 16 defaults 1"));
		assertTrue(logged("JPushInterface", "setPushTime [0, 1, 2, 3, 4, 5, 6] 10-22"));
		// sPlatformType is 0 unless assigned, so platform 1 shows the game set it before its first
		// onResume.
		assertTrue(logged("TalkingDataGA", "onResume Narutogame platform 1"));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The wake lock is held while resumed and released by pause.
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(logged("TalkingDataGA", "onPause Narutogame"));
		controller.stop().destroy();
		assertTrue(logged("DkPlatform", "destroy"));
	}

	@Test
	public void backAsksBeforeQuitting() {
		// Only a key-down event is sent, so the dialog must appear on ACTION_DOWN.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("注意", shadowOf(dialog).getTitle());
		assertEquals("您确定要退出游戏吗?", shadowOf(dialog).getMessage());
		// Idling lets the negative button's dismissal run before isShowing is read.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// ShadowProcess records the kill instead of ending the test JVM, so the same pid can be
		// checked twice.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second Back opens a new dialog, and its positive button must kill the game's own
		// process.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void noticeShowsUrlOverItsBackgroundAndCloses() {
		// With type "2" the expected background is help; type "1", below, expects noticex.
		Narutogame.doSDKOpenNotice("https://example.com/notice", "2");
		NoticeActivity notice = startedActivity(NoticeActivity.class);
		// 201310112 is the id the notice screen's WebView carries; the help screen's scroll view
		// uses the same id.
		WebView web = notice.findViewById(201310112);
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
		// The page layout holds the WebView, and its child 1 is the close image.
		RelativeLayout page = (RelativeLayout) web.getParent();
		assertEquals(R.drawable.help, drawableOf(page));
		// The client returns true and loads the link in the same WebView, so navigation never
		// leaves the screen.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/next"));
		assertEquals("https://example.com/next", shadowOf(web).getLastLoadedUrl());
		assertEquals(R.drawable.cha, imageOf(page.getChildAt(1)));
		page.getChildAt(1).performClick();
		assertTrue(notice.isFinishing());

		Narutogame.doSDKOpenNotice("https://example.com/notice", "1");
		web = startedActivity(NoticeActivity.class).findViewById(201310112);
		assertEquals(R.drawable.noticex, drawableOf((View) web.getParent()));

		// A null url only toasts Lua_url_null; no activity is started.
		Narutogame.doSDKOpenNotice(null, "2");
		assertEquals(game.getString(R.string.Lua_url_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void helpShowsContentAndCloses() {
		Narutogame.doSDKOpenHelp();
		HelpActivity help = startedActivity(HelpActivity.class);
		ViewGroup scroll = help.findViewById(201310112);
		// The scroll view's first child is an ImageView showing helpcontent.
		assertEquals(R.drawable.helpcontent, imageOf(scroll.getChildAt(0)));
		RelativeLayout page = (RelativeLayout) scroll.getParent();
		assertEquals(R.drawable.help, drawableOf(page));
		page.getChildAt(1).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void browserOpensUrl() {
		// The browser is reached through a plain ACTION_VIEW intent with the url as its data.
		Narutogame.doSdkOpenBrowser("https://example.com/");
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://example.com/", intent.getDataString());

		Narutogame.doSdkOpenBrowser(null);
		assertEquals(game.getString(R.string.Lua_url_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void loginHandsUserInfoToLuaAndCancelReleases() {
		// 7 is the Lua function id the game must answer and then release.
		Narutogame.doSdkLogin(7);
		assertEquals("开始登陆...", ShadowToast.getTextOfLatestToast());
		// peek leaves the intent in place for startedActivity; function code 1001 selects the
		// login screen.
		Intent intent = shadowOf(game).peekNextStartedActivity();
		assertEquals(1001, intent.getIntExtra("function_code", 0));
		DKContainerActivity login = startedActivity(DKContainerActivity.class);
		// The login layout is the first child of the content frame, with the name field at index 0
		// and the login button at index 1.
		ViewGroup form = (ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("ninja");
		form.getChildAt(1).performClick();
		idle();
		// The user id is derived inside the login screen, so it is read back from the single
		// pushed tag rather than recomputed. userinfo is then built as id@dkandry, the name, and a
		// third field that prints as null.
		String userId = JPushInterface.tags.iterator().next();
		assertEquals(userId + "@dkandry,ninja,null", game.userinfo);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// The same userinfo string goes to Lua function 7, and that id is then released.
		assertTrue(logged("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString 7 " + game.userinfo));
		assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 7"));

		Narutogame.doSdkLogin(8);
		// Back sends state code 1106: the game must toast a cancel, release function 8 and leave
		// userinfo null.
		startedActivity(DKContainerActivity.class).onBackPressed();
		assertEquals("用户取消登录", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 8"));
		assertNull(game.userinfo);
	}

	@Test
	public void payHandsOrderToPayCenterAndAnswersLua() {
		// The first argument is cut at @, so A1@dkandry becomes pay desc A1. 金币 becomes the
		// currency name, the amount is 6, the ratio is 1, and 9 is the Lua function id.
		Narutogame.doSdkPay("A1@dkandry", "金币", "p1", "6", "u", "1", "q", "f", 9);
		Bundle order = shadowOf(game).peekNextStartedActivity().getExtras();
		assertEquals(2001, order.getInt("function_code"));
		assertEquals("A1", order.getString("cp_pay_desc"));
		assertEquals("6", order.getString("cp_amount"));
		assertEquals("1", order.getString("cp_exchange_ratio"));
		assertEquals("金币", order.getString("cp_gamebi_name"));
		// The order id is generated fresh each time, so it is matched as 32 lowercase hex digits
		// rather than by value.
		assertTrue(order.getString("cp_order_id").matches("[0-9a-f]{32}"));
		// The pay center answers unpaid inside onCreate, so building it is enough to drive the
		// callback, and the game must pass 11111 to Lua.
		startedActivity(DKPaycenterActivity.class);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(logged("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString 9 11111"));
		assertTrue(logged("Cocos2dxLuaJavaBridge", "releaseLuaFunction 9"));
	}

	@Test
	public void pushTagsAreSetOnlyWhenAllValid() {
		// An empty piece between commas, or a character outside the rule such as -, rejects the
		// whole string: a toast, and no tags sent.
		for (String bad : new String[] {"12,,ab", "12,a-b"}) {
			game.setJpushTag(bad);
			idle();
			assertEquals(game.getString(R.string.error_tag_gs_empty), ShadowToast.getTextOfLatestToast());
			assertNull(JPushInterface.tags);
		}
		// Valid comma-separated input becomes an ordered set, and the success code 0 leads to the
		// success log.
		game.setJpushTag("12,ab");
		idle();
		assertEquals(new LinkedHashSet<>(Arrays.asList("12", "ab")), JPushInterface.tags);
		assertTrue(logged("Narutogame", "Set tag and alias success"));
	}

	@Test
	public void pushTagTimeoutRetriesOnlyWithNetwork() throws Exception {
		// The callback field is private, so reflection reaches it to inject the codes 6002 and
		// 6005, which setAliasAndTags never returns.
		Field field = Narutogame.class.getDeclaredField("mTagsCallback");
		field.setAccessible(true);
		TagAliasCallback callback = (TagAliasCallback) field.get(game);
		Set<String> tags = new LinkedHashSet<>(List.of("12"));
		// Code 6002 with a network schedules a retry 60 seconds later: nothing has been sent at 59
		// s, and the same tags are sent at 60 s.
		callback.gotResult(6002, null, tags);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertNull(JPushInterface.tags);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(tags, JPushInterface.tags);

		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the same code 6002 only logs No network.
		shadowOf(cm).setActiveNetworkInfo(null);
		callback.gotResult(6002, null, tags);
		assertTrue(logged("Narutogame", "No network"));
		// Any other non-zero code is only logged with its value.
		callback.gotResult(6005, null, tags);
		assertTrue(logged("Narutogame", "Failed with errorCode = 6005"));
	}
}
