package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppDeviceType extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		// The device type string comes from m_Device and is passed to Lua unchanged.
		String value = EZMobileSdk.m_Device.getDeviceType();
		return LuaValue.valueOf(value);
	}
}
