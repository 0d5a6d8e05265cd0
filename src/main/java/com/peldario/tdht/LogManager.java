package com.peldario.tdht;

import android.util.Log;

public class LogManager {
    /**
     * 是否是开发模式
     */
    public static Boolean isDevMode = false;

    /**
     * 记录调试信息
     *
     * @param tag     标识
     * @param message 具体内容
     */
    public static void d(String tag, String message) {
        // isDevMode is a boxed Boolean, so setting it to null makes this unboxing throw
        // NullPointerException.
        if (isDevMode) {
            Log.d(tag, message);
        }
    }

    /**
     * 记录错误信息
     *
     * @param tag     标识
     * @param message 具体内容
     */
    public static void e(String tag, String message) {
        // Errors are dropped just like debug lines unless isDevMode is true.
        if (isDevMode) {
            Log.e(tag, message);
        }
    }
}
