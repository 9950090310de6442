/*
 * Zero-argument Lua function returning the current touch Y coordinate from the SDK's shared GL
 * surface view, as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.EZMobileSdk;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class CurrentTouchY extends ZeroArgFunction {
	@Override
	public LuaValue call() { return LuaValue.valueOf(EZMobileSdk.m_GLSurfaceView.GetTouchY()); }
}
