package com.game.sdk.domain;

/** Stand-in for the channel SDK's payment error. */
public class PaymentErrorMsg {
	public final int code;
	public final String msg;

	public PaymentErrorMsg(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
