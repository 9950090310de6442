/*
 * Zero-argument Lua function returning the app ID held in the SDK's host app configuration,
 * wrapped as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppPublisherId extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZMobileSdk.m_HostAppConfig.getAppId());
	}
}
