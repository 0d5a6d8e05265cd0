package com.game.sdk.listener;

/** Stand-in for the channel SDK's logout listener; type 1 is a logout, 2 an account switch. */
public interface OnLogoutListener {
	void logoutSuccess(int type, String code, String msg);

	void logoutError(int type, String code, String msg);
}
