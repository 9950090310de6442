/*
 * Lua function that calls EZMobileSdk.close() and hands back no result to the script.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppClose extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		EZMobileSdk.close();
		return null;
	}
}
