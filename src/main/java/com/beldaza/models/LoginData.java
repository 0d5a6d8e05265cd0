/*
 * Plain holder for one channel sign-in, read by SdkCommonObject.loginJson; userName and nickName
 * have only getters, so they stay null in this class.
 */
package com.beldaza.models;

/** 登录数据: who signed in through the channel. */
public class LoginData {
	private String userId;
	private String userName;
	private String nickName;
	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
}
