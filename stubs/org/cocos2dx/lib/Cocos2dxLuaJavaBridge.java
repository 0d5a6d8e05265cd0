package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the cocos2d-x Lua bridge (the game's scripts are not here): each call of a Lua
 * global function is written to the Android log under the tag "Cocos2dxLuaJavaBridge" as
 * "name value", so a run or a test sees what reached the game.
 */
public class Cocos2dxLuaJavaBridge {

	public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
		// Always 0 here, unlike cocos2d-x, where this method is native and actually calls the
		// named Lua function.
		return 0;
	}
}
