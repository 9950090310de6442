/*
 * One-argument Lua function passing the argument's Lua truthiness to the renderer's FPS benchmark
 * switch; only nil and false turn it off, even 0 turns it on.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class LogFPS extends OneArgFunction {
	@Override
	public LuaValue call(final LuaValue enabled) {
		EZGLSurfaceView.m_Renderer.setFpsForBenchmarkOn(enabled.toboolean());
		return null;
	}
}
