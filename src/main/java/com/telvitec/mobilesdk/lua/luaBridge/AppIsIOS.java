/*
 * Lua function that always returns the number 0, the counterpart of AppAndroid returning 1.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppIsIOS extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(0);
	}
}
