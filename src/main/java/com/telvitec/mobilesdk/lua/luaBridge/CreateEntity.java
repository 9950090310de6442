/*
 * One-argument Lua function that builds an EZQuad from the argument's string form and coerces the
 * Java object into a Lua value, so scripts can call its public methods.
 */
package com.telvitec.mobilesdk.lua.luaBridge;

import com.telvitec.mobilesdk.renderer.EZQuad;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class CreateEntity extends OneArgFunction {
	@Override
	public LuaValue call(final LuaValue s) {
		return CoerceJavaToLua.coerce(new EZQuad(s.toString()));
	}
}
