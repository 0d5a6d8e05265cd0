package com.game.sdk.domain;

/** Stand-in for the channel SDK's payment answer. */
public class PaymentCallbackInfo {
	public final double money;
	public final String msg;

	public PaymentCallbackInfo(double money, String msg) {
		this.money = money;
		this.msg = msg;
	}
}
