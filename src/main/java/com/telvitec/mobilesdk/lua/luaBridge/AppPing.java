/*
 * One-argument Lua function that converts its argument to a string, passes it to the shared
 * campaign's ping, and returns nothing.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class AppPing extends OneArgFunction {
	@Override
	public LuaValue call(final LuaValue s) {
		EZMobileSdk.m_Campaign.ping(s.toString());
		return null;
	}
}
