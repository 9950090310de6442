/*
 * Lua function that turns dimming off in the shared renderer with SetDim(false), reversing what
 * AppDim sets.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppUnDim extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		EZGLSurfaceView.m_Renderer.SetDim(false);
		return null;
	}
}
