package com.game.sdk.domain;

/** Stand-in for the channel SDK's payment answer. */
public class PaymentCallbackInfo {
}
