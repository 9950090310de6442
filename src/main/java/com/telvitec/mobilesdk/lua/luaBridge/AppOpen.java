/*
 * Two-argument Lua function that converts the first argument to a URL string and the second to an
 * int, then passes both to the device's openWeb.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.TwoArgFunction;

public class AppOpen extends TwoArgFunction {
	@Override
	public LuaValue call(final LuaValue s, final LuaValue d) {
		String url = s.toString();
		int type = d.toint();
		EZMobileSdk.m_Device.openWeb(url, type);
		return null;
	}
}
