/*
 * Zero-argument Lua function returning the renderer's last frame delta time, taken from the shared
 * static renderer, as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class GetDeltaTime extends ZeroArgFunction {
	@Override
	public LuaValue call() { return LuaValue.valueOf(EZGLSurfaceView.m_Renderer.GetLastDeltaTime()); }
}
