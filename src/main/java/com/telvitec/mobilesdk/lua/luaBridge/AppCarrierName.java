/*
 * Zero-argument Lua function returning the carrier name reported by the SDK's shared device
 * object, wrapped as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppCarrierName extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZMobileSdk.m_Device.getCarrierName());
	}
}
