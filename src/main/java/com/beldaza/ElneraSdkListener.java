/*
 * Callback interface through which the SDK layer hands each result to the game side, mostly as one
 * JSON string per call.
 */
package com.beldaza;

/**
 * SDK结果监听器: each result arrives as JSON text (see SdkCommonObject for its fields).
 */
public interface ElneraSdkListener {
	void onInitComplete(String data);

	void onLoginResult(String data);

	void onPayResult(String data);

	void onLogoutResult(String data);

	void onChangeAccountResult(String data);

	void onExitAppResult();

	void onResult(String data);
}
