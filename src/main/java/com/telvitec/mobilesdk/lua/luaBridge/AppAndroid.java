/*
 * Lua function that reports the platform by always returning the number 1; AppIsIOS returns 0
 * instead.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppAndroid extends ZeroArgFunction {
	@Override
	public LuaValue call() { return LuaValue.valueOf(1); }
}
