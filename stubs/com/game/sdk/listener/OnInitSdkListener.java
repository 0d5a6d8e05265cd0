package com.game.sdk.listener;

/** Stand-in for the channel SDK's init listener. */
public interface OnInitSdkListener {
	void initSuccess(String sdkVersionCode, String sdkVersionName);

	void initError(String code, String msg);
}
