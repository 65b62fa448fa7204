/*
 * Stand-in for the cocos2d-x engine's Lua bridge: instead of calling the Lua global function, it
 * logs "name value" under the tag "Cocos2dxLuaJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        return 0;
    }
}
