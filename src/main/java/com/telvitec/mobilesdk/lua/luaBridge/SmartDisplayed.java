/*
 * Lua function with no arguments that calls smartDisplayed on the shared EZMobileSdk campaign
 * object.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class SmartDisplayed extends ZeroArgFunction
{
	@Override
	public LuaValue call()
	{
		EZMobileSdk.m_Campaign.smartDisplayed();
		return null;
	}
}
