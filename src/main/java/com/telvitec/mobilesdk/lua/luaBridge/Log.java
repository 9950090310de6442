/*
 * Two-argument Lua function that writes a message to the Android log under the tag "Lua", picking
 * the level from the first letter of the level string, ignoring case.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

public class Log extends TwoArgFunction {
	@Override
	public LuaValue call(final LuaValue level, final LuaValue s) {
		if (level.toString().toLowerCase().startsWith("i")) {
			android.util.Log.i("Lua", s.toString());
		} else if (level.toString().toLowerCase().startsWith("w")) {
			android.util.Log.w("Lua", s.toString());
		} else if (level.toString().toLowerCase().startsWith("e")) {
			android.util.Log.e("Lua", s.toString());
		} else {
			// Any level not starting with i, w or e falls back to debug, so "Verbose" or "" logs
			// as debug.
			android.util.Log.d("Lua", s.toString());
		}
		return null;
	}
}
