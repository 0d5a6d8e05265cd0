package com.yunva.im.sdk.lib;

import android.app.Application;

/** Stand-in for the voice chat SDK's entry: keeps whether it is started and with which app id. */
public class YvLoginInit {
	public static boolean started;
	public static String appId;

	public static void initApplicationOnCreate(Application application, String yunvaAppId) {
		started = true;
		appId = yunvaAppId;
	}

	public static void release() {
		started = false;
	}
}
