/*
 * Lua function with no arguments that calls smartClick on the shared EZMobileSdk campaign object.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class SmartClick extends ZeroArgFunction
{
	@Override
	public LuaValue call()
	{
		EZMobileSdk.m_Campaign.smartClick();
		return null;
	}
}
