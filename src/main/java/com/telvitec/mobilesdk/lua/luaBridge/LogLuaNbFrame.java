/*
 * One-argument Lua function passing the argument's Lua truthiness to the renderer's Lua
 * frame-count benchmark switch; only nil and false disable it.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class LogLuaNbFrame extends OneArgFunction {
	@Override
	public LuaValue call(final LuaValue enabled) {
		EZGLSurfaceView.m_Renderer.setLuaNbFrameForBenchmarkOn(enabled.toboolean());
		return null;
	}
}
