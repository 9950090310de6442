/*
 * Exposes fixed SDK constants: the SDK version, the shared-preferences file name, the main JSON
 * and default Lua script file names, and the market URL prefix through instance getters, plus the
 * platform, type and format through static getters. Every value is constant, so all instances
 * return the same values.
 */
package com.telvitec.mobilesdk.config;

@SuppressWarnings({"WeakerAccess", "unused"})

public class SDKConfig {

	private final String m_SdkVersion = "2.0.4";
    private final String m_Preferences = "ezSharedPreferencesFile";
    private final String m_JsonMain = "main.json";
    private final String m_DefaultScriptLua = "script.lua";
	private static final String PLATFORM = "android";
    private static final String TYPE = "interactive";
    private static final String FORMAT = "json";
    private final String m_MarketUrl = "market://details?id=";

    public SDKConfig() {}

	public String getSdkVersion() {
		return m_SdkVersion;
	}

	public static String getType() {
        return TYPE;
    }

	public static String getPlatform() {
		return PLATFORM;
	}

	public static String getFormat() {
		return FORMAT;
	}

    public String getJsonMain() {
        return m_JsonMain;
    }

    public String getDefaultScriptLua() {
        return m_DefaultScriptLua;
    }

    public String getMarketUrl() {
        return m_MarketUrl;
    }

    public String getPreferences() {
        return m_Preferences;
    }

}
