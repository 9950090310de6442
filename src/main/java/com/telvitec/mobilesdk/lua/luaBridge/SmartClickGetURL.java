/*
 * Lua function with no arguments that returns the shared campaign's smart-click URL to the script
 * as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class SmartClickGetURL extends ZeroArgFunction
{
	@Override
	public LuaValue call()
	{
		return LuaValue.valueOf(EZMobileSdk.m_Campaign.getSmartClickURL());
	}
}
