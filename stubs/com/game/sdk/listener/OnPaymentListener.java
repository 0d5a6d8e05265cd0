package com.game.sdk.listener;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;

/** Stand-in for the channel SDK's payment listener. */
public interface OnPaymentListener {
	void paymentSuccess(PaymentCallbackInfo info);

	void paymentError(PaymentErrorMsg errorMsg);
}
