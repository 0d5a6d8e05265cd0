package com.game.sdk.domain;

/** Stand-in for the channel SDK's sign-in answer: the member id and its session token. */
public class LogincallBack {
	public final String mem_id;
	public final String user_token;

	public LogincallBack(String memId, String userToken) {
		mem_id = memId;
		user_token = userToken;
	}
}
