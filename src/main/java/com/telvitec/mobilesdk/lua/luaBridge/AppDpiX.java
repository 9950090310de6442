/*
 * Zero-argument Lua function returning the horizontal DPI from the shared renderer held statically
 * by EZGLSurfaceView, as a Lua value.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.ZeroArgFunction;

public class AppDpiX extends ZeroArgFunction {
	@Override
	public LuaValue call() {
		return LuaValue.valueOf(EZGLSurfaceView.m_Renderer.GetXDpi());
	}
}
