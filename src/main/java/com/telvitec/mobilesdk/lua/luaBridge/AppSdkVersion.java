/*
 * Zero-argument Lua function returning the SDK version held in the SDK's shared configuration,
 * wrapped as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppSdkVersion extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZMobileSdk.m_SdkConfig.getSdkVersion());
	}
}
