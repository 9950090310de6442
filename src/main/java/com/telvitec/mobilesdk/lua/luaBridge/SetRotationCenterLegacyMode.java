/*
 * One-argument Lua function passing the argument's Lua truthiness to the renderer's
 * SetRotationCenterLegacyMode; only nil and false give false, so 0 gives true.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZGLSurfaceView;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;

public class SetRotationCenterLegacyMode extends OneArgFunction {
	@Override
	public LuaValue call(final LuaValue enabled) {
		EZGLSurfaceView.m_Renderer.SetRotationCenterLegacyMode(enabled.toboolean());
		return null;
	}
}
