/*
 * Static link between the Java side and the game's Lua scripts. The handler receives the scripts'
 * messages, platformId is kept for the scripts to read, and runNativeCallback queues each result
 * onto the engine's GL thread.
 */
package com.peldario.tdht;

import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's link to Java: its scripts post messages to handler, and every result goes back
 * through runNativeCallback to the Lua global function of that name.
 */
public class utility {
    /**
     * 游戏消息处理器, set by AppActivity
     */
    public static Handler handler = null;

    /**
     * Zero until setPlatformId runs; after start the tests expect 27.
     */
    private static int platformId = 0;

    public static void setPlatformId(int id) {
        platformId = id;
    }

    /**
     * 平台ID, read by the game's scripts
     */
    public static int getPlatformId() {
        return platformId;
    }

    /**
     * 回调游戏: calls the Lua global function named id with data, on the engine's GL thread.
     */
    public static void runNativeCallback(final String id, final String data) {
        ((Cocos2dxActivity) ZqbSDKManager.mActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Runs as a task queued to the GL thread instead of on the caller's thread, so
                // ZqbSDKManager.mActivity must already be a Cocos2dxActivity when
                // runNativeCallback is called.
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(id, data);
            }
        });
    }
}
