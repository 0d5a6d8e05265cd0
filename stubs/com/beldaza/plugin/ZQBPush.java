package com.beldaza.plugin;

/** Stand-in for the push service client: keeps that push was started. */
public class ZQBPush {
	private static final ZQBPush instance = new ZQBPush();
	public boolean started;

	public static ZQBPush getInstance() {
		return instance;
	}

	public void startPush() {
		started = true;
	}
}
