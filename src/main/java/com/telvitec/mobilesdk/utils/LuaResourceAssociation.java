package com.telvitec.mobilesdk.utils;

import java.io.File;

/**
 * Associates a Lua resource name with the corresponding file.
 */
public class LuaResourceAssociation {
    /**
     * Public and null until assigned; callers set both fields directly.
     */
    public String m_LUAResourceName = null;
    public File   m_ResourceFile    = null;
}
