/*
 * Lua function with no arguments that returns the shared device object's trigger X value to the
 * script.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class TriggerX extends ZeroArgFunction
{
	@Override
	public LuaValue call()
	{
		return LuaValue.valueOf(EZMobileSdk.m_Device.getTriggerX());
	}
}
