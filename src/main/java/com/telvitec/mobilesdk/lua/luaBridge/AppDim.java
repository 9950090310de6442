/*
 * Lua function that turns dimming on in the shared renderer with SetDim(true); AppUnDim passes
 * false to undo it.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppDim extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		EZGLSurfaceView.m_Renderer.SetDim(true);
		return null;
	}
}
