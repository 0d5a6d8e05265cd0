/*
 * Abstract contract between the game shell and a channel SDK adapter: lifecycle hooks mirrored
 * from the Application and activity, account calls, payment, role reports and small UI pieces. The
 * only state it holds is the listener that every implementation reports results to.
 * SdkCommonObject supplies the shared reporters and empty lifecycle bodies, so a channel adapter
 * overrides only what its SDK needs.
 */
package com.beldaza;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.beldaza.models.PayData;
import com.beldaza.models.PlayerData;

/**
 * What the game asks of a channel SDK. SdkCommonObject holds the shared part; each channel
 * adapter (GameSdkObject) fills in the rest.
 */
public abstract class SdkBase {

	/**
	 * With a single value, getLoginCode can only ever report Success.
	 */
	public enum LoginCode {
		Success
	}

	/** Receives every result; set through MainApplication.setElneraSdkListener. */
	protected ElneraSdkListener listener;

	public abstract void setCurrentActivity(Activity activity);

	/**
	 * SdkCommonObject implements this as setCurrentActivity followed by onActivityCreate, so the
	 * activity is stored before the adapter's create hook runs.
	 */
	public abstract void initCommonSdkObject(Activity activity);

	public abstract String getPlatformId();

	public abstract void onApplicationStart(Application app);

	public abstract void onApplicationTerminate();

	public abstract void onCreate(Bundle savedInstanceState);

	public abstract void onActivityCreate(Activity activity);

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent newIntent);

	public abstract void onRestart();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();

	public abstract void onActivityDestroy();

	/**
	 * MainApplication calls onGameFade right after onPause and onGameResume right after onResume.
	 */
	public abstract void onGameFade();

	public abstract void onGameResume();

	public abstract void login();

	public abstract void logout();

	public abstract void changeAccount();

	public abstract void setRestartWhenSwitchAccount(boolean restart);

	public abstract LoginCode getLoginCode();

	public abstract void showUserCenter();

	public abstract void showToolBar();

	public abstract void destroyToolBar();

	public abstract void pay(PayData data);

	public abstract void createRole(PlayerData data);

	public abstract void enterGame(PlayerData data);

	public abstract void userUpLevel(PlayerData data);

	public abstract void uploadScore(String score, String rank);

	public abstract void onKeyBack();
}
