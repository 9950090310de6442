/*
 * Lua function that reads its one argument as a float and converts it from DP to pixels along X,
 * using the renderer held by EZGLSurfaceView.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class XDPToPixel extends OneArgFunction
{
	@Override
	public LuaValue call(LuaValue value)
	{
		return LuaValue.valueOf(EZGLSurfaceView.m_Renderer.XDPToPixel(value.tofloat()));
	}
}
