/*
 * Shared base for channel adapters: it stores the activity the SDK works against, reads settings
 * through MainApplication, and builds the JSON reports sent to the listener. Login and
 * account-switch results pass through loginJson, while logout and payment go straight to
 * withStatus, which adds the Ext status last. Lifecycle and role hooks are empty here, so
 * subclasses override only what their channel needs. The listener from SdkBase must be set before
 * any reporter runs.
 */
package com.beldaza;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.beldaza.models.LoginData;
import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The part every channel adapter shares: the current activity, the settings, and the reporters
 * that turn a channel's answer into the JSON that the listener (ZqbSDKManager) reads. A status
 * goes in "Ext", itself JSON held as a string: {"Ext":"{\"status\":4}"}.
 */
public abstract class SdkCommonObject extends SdkBase {

	/**
	 * Null until setCurrentActivity runs; isAppOnForeground dereferences it, so that check needs
	 * an activity first.
	 */
	private Activity parentActivity = null;

	@Override
	public void setCurrentActivity(Activity activity) {
		parentActivity = activity;
	}

	public Activity getParentActivity() {
		return parentActivity;
	}

	@Override
	public void initCommonSdkObject(Activity activity) {
		setCurrentActivity(activity);
		onActivityCreate(activity);
	}

	public String getPropertiesByKey(String key) {
		return MainApplication.getInstance().getPropertiesByKey(key);
	}

	@Override
	public String getPlatformId() {
		// The raw string from sdk.properties, or null when the key is absent.
		return getPropertiesByKey("PlatformId");
	}

	/**
	 * True only when a process with this package's name is at foreground importance; a null
	 * process list from the system counts as not foreground.
	 */
	protected boolean isAppOnForeground() {
		ActivityManager manager = (ActivityManager) parentActivity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (parentActivity.getPackageName().equals(process.processName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	protected void onInitComplete(int code, String msg) {
		try {
			JSONObject json = new JSONObject();
			// The id is sent as a number, so a PlatformId of "27" becomes 27; parseInt throws
			// NumberFormatException for a missing or non-numeric value, and only JSONException is
			// caught here.
			json.put("PlatformId", Integer.parseInt(getPlatformId()));
			json.put("code", code);
			json.put("msg", msg);
			listener.onInitComplete(json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void onLoginedRequest(LoginData data, int status) {
		listener.onLoginResult(loginJson(data, status));
	}

	protected void onChangeAccountRequest(LoginData data, int status) {
		listener.onChangeAccountResult(loginJson(data, status));
	}

	public void onLogoutRequest(int status) {
		// Logout carries no account fields, only Ext.
		listener.onLogoutResult(withStatus(new JSONObject(), status));
	}

	protected void onPaidRequest(PayData data, int status) {
		// The payment report is the whole order from PayData.toJSON with Ext added.
		listener.onPayResult(withStatus(data.toJSON(), status));
	}

	/**
	 * A null getter result leaves that key out, because JSONObject.put with a null value removes
	 * the key.
	 */
	private static String loginJson(LoginData data, int status) {
		JSONObject json = new JSONObject();
		try {
			json.put("UserId", data.getUserId());
			json.put("UserName", data.getUserName());
			json.put("NickName", data.getNickName());
			json.put("SessionId", data.getSessionId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return withStatus(json, status);
	}

	/**
	 * The status goes in as a nested JSON string, so a reader must parse Ext a second time; the
	 * given object is changed in place and returned as text.
	 */
	private static String withStatus(JSONObject json, int status) {
		try {
			json.put("Ext", new JSONObject().put("status", status).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** The channel has no score call: what was given is answered through onResult. */
	@Override
	public void uploadScore(String score, String rank) {
		try {
			// Score "99" and rank "3" come back as {"score":"99","rank":"3"}.
			listener.onResult(new JSONObject().put("score", score).put("rank", rank).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * These lifecycle and role hooks do nothing; an adapter overrides the ones its channel uses.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	@Override
	public void onActivityCreate(Activity activity) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onNewIntent(Intent newIntent) {
	}

	@Override
	public void onRestart() {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void createRole(PlayerData data) {
	}

	@Override
	public void enterGame(PlayerData data) {
	}

	@Override
	public void userUpLevel(PlayerData data) {
	}
}
