/*
 * Zero-argument Lua function that returns the Android ID supplied by the SDK's device object as a
 * Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppAndroidId extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZMobileSdk.m_Device.getAndroidId());
	}
}
