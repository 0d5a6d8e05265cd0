package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

/** Stand-in for the channel SDK's sign-in listener. */
public interface OnLoginListener {
	void loginSuccess(LogincallBack loginInfo);

	void loginError(LoginErrorMsg errorMsg);
}
