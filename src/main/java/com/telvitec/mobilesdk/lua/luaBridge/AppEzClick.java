/*
 * Zero-argument Lua function returning the result of the shared campaign's ezClick() call, wrapped
 * as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppEzClick extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZMobileSdk.m_Campaign.ezClick());
	}
}
