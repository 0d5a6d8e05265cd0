/*
 * Hosts a Cocos2d-x Lua game and ties a voice SDK and the ZqbSDKManager SDK to the Android
 * activity lifecycle. onCreate sets the SDK flag, installs a shared Handler, initialises both SDKs
 * and registers network and battery receivers. The other lifecycle callbacks run the framework
 * step first and then forward to ZqbSDKManager.mainInstance. onDestroy releases the SDKs and
 * unregisters the receivers.
 */
package com.elnera.zscq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.peldario.tdht.BatteryBroadcastReceiver;
import com.peldario.tdht.ConnectionChangeReceiver;
import com.peldario.tdht.LogManager;
import com.peldario.tdht.ZqbSDKManager;
import com.peldario.tdht.utility;
import com.yunva.im.sdk.lib.YvLoginInit;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {

	static {
		// Runs once when the class loads, before any instance exists, so the native code is ready
		// before the Cocos2d-x activity starts.
		System.loadLibrary("YvImSdk");
		System.loadLibrary("cocos2dlua");
	}

	/**
	 * Gates every ZqbSDKManager call in this class; it is set true in onCreate and never reset
	 * here.
	 */
	private boolean isSDKVersion = false;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = null;

	private ConnectionChangeReceiver myReceiver;
	private BatteryBroadcastReceiver batteryReceiver;

	private void initHandler() {
		// Built during onCreate, so it handles messages on the thread running onCreate, and it
		// drops them while the flag is false.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (isSDKVersion) {
					ZqbSDKManager.onHandleMessage(msg);
				}
			}
		};
		// Published through a static field so other classes can post to this handler.
		utility.handler = mHandler;
	}

	private void registerReceiver() {
		// 注册网络监听广播
		IntentFilter intentFilter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		myReceiver = new ConnectionChangeReceiver();
		this.registerReceiver(myReceiver, intentFilter);
		// 注册电池电量监听广播
		IntentFilter batteryFilter = new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryBroadcastReceiver();
		this.registerReceiver(batteryReceiver, batteryFilter);
	}

	/**
	 * Has to run after registerReceiver, because Android throws IllegalArgumentException when a
	 * receiver that was never registered is unregistered.
	 */
	private void unregisterReceiver() {
		unregisterReceiver(myReceiver);
		unregisterReceiver(batteryReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onActivityResult(requestCode, resultCode,
					data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initHandler and initSdk, so the checks that follow see true.
		isSDKVersion = true;
		initHandler();
		// 保持屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 初始化语音
		YvLoginInit.initApplicationOnCreate(this.getApplication(), "YOUR_YUNVA_APP_ID");
		// 关闭日志开发模式
		LogManager.isDevMode = false;

		if (isSDKVersion) {
			ZqbSDKManager.getInstance().initSdk(this, savedInstanceState);
		}
		// 注册广播
		registerReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isSDKVersion) {
			// 游戏释放资源
			ZqbSDKManager.mainInstance.onDestroy();
			// Runs after mainInstance.onDestroy, so the toolbar is destroyed after the game has
			// released its resources.
			ZqbSDKManager.sdkInstance.destroyToolBar();
		}
		// 语音释放资源
		YvLoginInit.release();
		// 取消所有注册的广播接收器
		unregisterReceiver();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onNewIntent(intent);
		}
	}

	@Override
	public void onPause() {
		// Follows the same pattern as the other lifecycle callbacks: the framework call first,
		// then forwarding to the SDK.
		super.onPause();
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onPause();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onResume();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (isSDKVersion) {
			ZqbSDKManager.mainInstance.onStop();
		}
	}
}
