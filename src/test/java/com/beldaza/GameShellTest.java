package com.beldaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.beldaza.models.LoginData;
import com.beldaza.plugin.ZQBPush;
import com.beldaza.sdk.GameSdkObject;
import com.elnera.zscq.AppActivity;
import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.listener.OnLoginListener;
import com.peldario.tdht.LogManager;
import com.peldario.tdht.ZqbSDKManager;
import com.peldario.tdht.utility;
import com.yunva.im.sdk.lib.YvLoginInit;

import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Each of the game's calls from the program's start (GameStart.launch), then as the game's scripts speak. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {

	/**
	 * Shared role message; roleId 42 and time reach the channel as the strings "42" and
	 * "1700000000".
	 */
	private static final String ROLE = "{\"serverNo\":\"s1\",\"serverName\":\"One\",\"roleName\":\"Hero\","
			+ "\"roleId\":42,\"level\":7,\"time\":\"1700000000\"}";

	/**
	 * A singleton, so this is the same object the shell's adapter talks to, and its fields carry
	 * over between calls within a test.
	 */
	private final HuosdkManager channel = HuosdkManager.getInstance();

	/** What reached the game: each engine bridge call as "name value". */
	private static List<String> callbacks() {
		return logged("Cocos2dxLuaJavaBridge");
	}

	private static String lastCallback() {
		List<String> calls = callbacks();
		// Throws when nothing has been logged yet.
		return calls.get(calls.size() - 1);
	}

	private static void send(int what, String json) {
		utility.handler.sendMessage(Message.obtain(utility.handler, what, json));
		// Idling the main looper runs the queued message and whatever it posts, so the assertions
		// see the finished result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logged(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void splashFadesInThenOpensTheGame() throws Exception {
		// The splash runs through its full setup; its fade then starts AppActivity and finishes
		// the splash.
		Activity splash = GameStart.open(GameStart.launcherIntent()).get();
		View image = splash.findViewById(com.elnera.zscq.R.id.zq_splash_img);
		assertEquals(View.VISIBLE, image.getVisibility());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameStartInitsTheSdkAndReportsToTheGame() throws Exception {
		// Both flags are cleared first, so the assertions below prove that this launch set them.
		YvLoginInit.started = false;
		ZQBPush.getInstance().started = false;
		Activity game = GameStart.launch().get();
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(YvLoginInit.started);
		// Init reports exactly once on start, with result 0 and the numeric platform id 27.
		assertEquals("[10000 {\"result\":0,\"platId\":27}]", callbacks().toString());
		assertTrue(ZQBPush.getInstance().started);
		assertEquals(27, utility.getPlatformId());
		// Two receivers registered at start, the ones the battery and network tests below
		// broadcast to.
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void initMessageReportsInitAgain() throws Exception {
		GameStart.launch();
		send(10000, null);
		// One report from the launch plus one from this message.
		assertEquals(2, callbacks().size());
		assertEquals("10000 {\"result\":0,\"platId\":27}", lastCallback());
	}

	@Test
	public void loginSignsInAndShowsTheFloatView() throws Exception {
		GameStart.launch();
		// Cleared first, so the check below shows that login itself shows the float view.
		channel.removeFloatView();
		send(10001, null);
		String call = lastCallback();
		assertTrue(call.startsWith("10001 "));
		// substring(6) drops the "10001 " prefix.
		JSONObject json = new JSONObject(call.substring(6));
		assertEquals(0, json.getInt("result"));
		// Here platId is a string, unlike the number in the init report.
		assertEquals("27", json.getString("platId"));
		assertFalse(json.getString("uid").isEmpty());
		assertEquals(24, URLDecoder.decode(json.getString("accessToken"), "UTF-8").length());
		assertTrue(channel.floatViewShown);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());

		// A failed sign-in, and a result without "Ext", tell the game that login failed.
		OnLoginListener signIn = ReflectionHelpers.getField(channel, "loginListener");
		signIn.loginError(new LoginErrorMsg());
		assertEquals("10001 {\"result\":-1}", lastCallback());
		int calls = callbacks().size();
		ZqbSDKManager.getInstance().onLoginResult("{\"UserId\":\"u1\"}");
		// Exactly one callback is added, and it is the failure report.
		assertEquals(calls + 1, callbacks().size());
		assertEquals("10001 {\"result\":-1}", lastCallback());
	}

	@Test
	public void logoutRemovesTheFloatViewAndTellsTheGame() throws Exception {
		GameStart.launch();
		send(10002, null);
		assertFalse(channel.floatViewShown);
		// Logout sends an empty payload after the space.
		assertEquals("10002 ", lastCallback());
	}

	@Test
	public void payHandsTheOrderToTheChannel() throws Exception {
		GameStart.launch();
		// The role message comes first so the order has a role to carry; pay sends that role with
		// its own type, 5.
		send(10005, ROLE);
		String order = "{\"myOrderId\":\"o1\",\"productId\":\"p1\",\"productName\":\"Gems\","
				+ "\"productRealPrice\":650,\"productCount\":2,\"exs\":{\"GameMoneyName\":\"元宝\"}}";
		send(10003, order);
		CustomPayParam param = channel.lastPayParam;
		// Cents become units: 650 / 100 = 6.5.
		assertEquals(6.5f, param.product_price, 0f);
		assertEquals(2, param.product_count);
		assertEquals("p1", param.product_id);
		// currency_name comes from exs.GameMoneyName.
		assertEquals("元宝", param.currency_name);
		assertEquals(5, param.roleinfo.role_type);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		channel.setPaid(true);
		try {
			send(10003, order);
			assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		} finally {
			// Reset in finally so later tests get the default unpaid answer.
			channel.setPaid(false);
		}

		channel.lastPayParam = null;
		// An order with only an id and a price never reaches showPay.
		send(10003, "{\"myOrderId\":\"o2\",\"productRealPrice\":650}");
		assertNull(channel.lastPayParam);
	}

	@Test
	public void roleMessagesReportTheRoleToTheChannel() throws Exception {
		GameStart.launch();
		// Each pair holds a role message code and the role_type the channel should receive.
		int[][] messageAndType = {{10004, 2}, {10005, 1}, {10006, 3}};
		for (int[] pair : messageAndType) {
			// Cleared each round so a stale report cannot pass the checks.
			channel.lastRoleInfo = null;
			send(pair[0], ROLE);
			RoleInfo role = channel.lastRoleInfo;
			assertEquals(pair[1], role.role_type);
			assertEquals("42", role.role_id);
			assertEquals(7, role.role_level);
			assertEquals("Hero", role.role_name);
			assertEquals("s1", role.server_id);
			assertEquals("1700000000", role.rolelevel_ctime);
		}
	}

	@Test
	public void scoreAndCustomDataAreAnsweredThroughOnResult() throws Exception {
		GameStart.launch();
		// Dev mode makes LogManager write, which is how onResult's payloads show up under the tag
		// "onResult:".
		LogManager.isDevMode = true;
		try {
			// The game's message spells the key "sorce", while the reply uses "score".
			send(10007, "{\"sorce\":\"99\",\"rank\":\"3\"}");
			send(20001, "{\"eType\":2,\"eDes\":\"boss\"}");
		} finally {
			// Restored so other tests see logging off.
			LogManager.isDevMode = false;
		}
		assertEquals("[{\"score\":\"99\",\"rank\":\"3\"}, {\"eType\":2,\"eDes\":\"boss\"}]",
				logged("onResult:").toString());
	}

	@Test
	public void exitDialogLogsOutOrExits() throws Exception {
		GameStart.launch();
		send(10008, null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button logs out, giving logout report 10002.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("10002 ", lastCallback());

		// The real listener ends the process; here a recorder stands in to see the exit reach it.
		final List<String> heard = new ArrayList<>();
		// A dynamic proxy records each listener method's name and returns null, which the void
		// methods accept.
		MainApplication.getInstance().setElneraSdkListener((ElneraSdkListener) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {ElneraSdkListener.class},
				(proxy, method, args) -> {
					heard.add(method.getName());
					return null;
				}));
		send(10008, null);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button reaches only onExitAppResult.
		assertEquals("[onExitAppResult]", heard.toString());
	}

	@Test
	public void lifecycleReachesTheSdkObject() throws Exception {
		ActivityController<? extends Activity> game = GameStart.launch();
		// A role report first, so destroy has a role to report again.
		send(10004, ROLE);
		game.pause().stop();
		// Pausing hides the float view; by the time the result below arrives it shows again.
		assertFalse(channel.floatViewShown);
		game.restart().resume().newIntent(new Intent());
		Intent request = new Intent("pick");
		game.get().startActivityForResult(request, 1);
		shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, new Intent());
		assertTrue(channel.floatViewShown);
		// GameSdkObject logs each lifecycle call under its class name as the tag.
		assertTrue(logged("GameSdkObject").containsAll(List.of("onPause", "onStop", "onRestart",
				"onStart", "onResume", "onNewIntent", "onActivityResult")));
		game.pause().stop().destroy();
		// Destroy reports the role once more, with type 4.
		assertEquals(4, channel.lastRoleInfo.role_type);
		assertFalse(YvLoginInit.started);
		// Destroy also unregisters both receivers that launch registered.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().isEmpty());
	}

	@Test
	public void accountSwitchLogsOutTheGame() throws Exception {
		GameStart.launch();
		((GameSdkObject) ZqbSDKManager.sdkInstance).changeAccount();
		assertEquals("10002 ", lastCallback());
	}

	@Test
	public void networkChangeTellsTheGame() throws Exception {
		Activity game = GameStart.launch().get();
		ConnectivityManager manager = game.getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// The type name is set by reflection so the report carries "WIFI".
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(manager).setActiveNetworkInfo(wifi);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onNetworkChange {\"connected\":true,\"type\":\"WIFI\"}", lastCallback());

		// With no active network, the report gives connected false and type empty.
		shadowOf(manager).setActiveNetworkInfo(null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onNetworkChange {\"connected\":false,\"type\":\"\"}", lastCallback());
	}

	@Test
	public void batteryChangeTellsTheGameThePercent() throws Exception {
		Activity game = GameStart.launch().get();
		game.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 200));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onBatteryChange {\"level\":25}", lastCallback());
	}

	@Test
	public void logManagerWritesOnlyInDevMode() throws Exception {
		GameStart.launch();
		LogManager.d("LogTest", "debug");
		LogManager.e("LogTest", "error");
		// Nothing is written while dev mode is off.
		assertTrue(logged("LogTest").isEmpty());
		LogManager.isDevMode = true;
		try {
			LogManager.d("LogTest", "debug");
			LogManager.e("LogTest", "error");
		} finally {
			LogManager.isDevMode = false;
		}
		assertEquals("[debug, error]", logged("LogTest").toString());
	}

	@Test
	public void fastDoubleClickIsWithin800Ms() throws Exception {
		// The first call only records a click time.
		GameSdkObject.MyUtils.isFastDoubleClick();
		Thread.sleep(100);
		// 100 ms later falls inside the 800 ms window.
		assertTrue(GameSdkObject.MyUtils.isFastDoubleClick());
		Thread.sleep(850);
		// 850 ms is past 800 ms whether it is measured from the first call or the second.
		assertFalse(GameSdkObject.MyUtils.isFastDoubleClick());
	}

	/** The rules the SDK layer's reports rest on: only status 4 / 12 / code 1 succeed. */
	@Test
	public void failedReportsGiveResultMinusOneAndSessionIdsAreEncoded() throws Exception {
		GameStart.launch();
		SdkCommonObject sdk = (SdkCommonObject) ZqbSDKManager.sdkInstance;
		LoginData login = new LoginData();
		login.setUserId("u1");
		login.setSessionId("a+b/c");
		// Status 5 is not a success code, so the game gets result -1 and a failure toast.
		sdk.onLoginedRequest(login, 5);
		assertEquals("10001 {\"result\":-1}", lastCallback());
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		sdk.onChangeAccountRequest(login, 13);
		// Account-switch failures report under code 10009.
		assertEquals("10009 {\"result\":-1}", lastCallback());
		sdk.onInitComplete(2, "init fail");
		// Init code 2 is not 1, so init reports failure.
		assertEquals("10000 {\"result\":-1}", lastCallback());
		sdk.onChangeAccountRequest(login, 12);
		// Status 12 succeeds, and the session id "a+b/c" is URL-encoded, with + becoming %2B and /
		// becoming %2F.
		assertEquals("10009 {\"result\":0,\"platId\":\"27\",\"uid\":\"u1\",\"accessToken\":\"a%2Bb%2Fc\"}",
				lastCallback());
	}
}
