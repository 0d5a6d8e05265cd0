package com.game.sdk.domain;

/** Stand-in for the channel SDK's sign-in error; the stand-in's sign-in does not fail. */
public class LoginErrorMsg {
}
