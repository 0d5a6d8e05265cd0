/*
 * Application subclass that loads assets/sdk.properties once at process start, owns the single SDK
 * object behind the SdkBase type, and forwards the game activity's lifecycle calls to it. Other
 * code reaches it through the static instance set in onCreate, so getInstance returns null before
 * that runs. SdkCommonObject reads its settings through getPropertiesByKey, so the properties must
 * be loaded before any report is built.
 */
package com.beldaza;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldaza.sdk.GameSdkObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主Application: holds the one SDK object and the settings of assets/sdk.properties, and hands
 * the game activity's lifecycle on to the SDK object.
 */
public class MainApplication extends Application {

	private static MainApplication instance = null;

	private final SdkBase sdkInstance = new GameSdkObject();
	private final Properties properties = new Properties();

	public static MainApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// An unreadable or missing file is only printed, which leaves properties empty so every
		// lookup returns null.
		try (InputStream in = getAssets().open("sdk.properties")) {
			properties.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs after the properties load, so the SDK object can already read its settings here.
		sdkInstance.onApplicationStart(this);
	}

	@Override
	public void onTerminate() {
		sdkInstance.onApplicationTerminate();
		super.onTerminate();
	}

	public SdkBase getSdkInstance() {
		return sdkInstance;
	}

	public void setElneraSdkListener(ElneraSdkListener listener) {
		// Replaces any earlier listener; every later report, including exit, goes to the new one,
		// which the exit test relies on.
		sdkInstance.listener = listener;
	}

	public String getPropertiesByKey(String key) {
		return properties.getProperty(key);
	}

	/** The channel has no custom data call: what was given is answered through onResult. */
	public void uploadCustomData(int eType, String eDes) {
		try {
			// Echoes the two values back unchanged: eType 2 and eDes "boss" give
			// {"eType":2,"eDes":"boss"}.
			sdkInstance.listener.onResult(new JSONObject().put("eType", eType).put("eDes", eDes).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An overload taking the activity's saved state, separate from the no-argument
	 * Application.onCreate that the system calls.
	 */
	public void onCreate(Bundle savedInstanceState) {
		sdkInstance.onCreate(savedInstanceState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		sdkInstance.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent) {
		sdkInstance.onNewIntent(intent);
	}

	public void onRestart() {
		sdkInstance.onRestart();
	}

	public void onStart() {
		sdkInstance.onStart();
	}

	public void onResume() {
		// The generic lifecycle hook runs before the game-visibility hook; onPause and onDestroy
		// keep the same order.
		sdkInstance.onResume();
		sdkInstance.onGameResume();
	}

	public void onPause() {
		sdkInstance.onPause();
		sdkInstance.onGameFade();
	}

	public void onStop() {
		sdkInstance.onStop();
	}

	public void onDestroy() {
		sdkInstance.onDestroy();
		sdkInstance.onActivityDestroy();
	}
}
