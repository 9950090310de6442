/*
 * Enumerates where ad configuration comes from, each constant carrying a numeric code and a
 * lowercase label. getHandlingType finds a constant by its code through a map built on first use,
 * while HostAppConfig matches manifest text against the labels.
 */
package com.telvitec.mobilesdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines config origin
 */
public enum AdSourceEnum {
	REMOTE (1, "remote"),
	LOCAL (2, "local"),
	SOCKET (3,"socket"),
	SMART (4, "smart");
	
	private int code;
    private String label;

    private static Map<Integer, AdSourceEnum> codeToHandlingMapping;
    
    private AdSourceEnum(int code, String label){
        this.code=code;
        this.label=label;
    }
    
	/**
	 * Returns null for any code other than 1 to 4.
	 */
	public static AdSourceEnum getHandlingType(int code) {
        if (codeToHandlingMapping == null) {
        	initMapping();
        }
        return codeToHandlingMapping.get(code);
    }
	
	private static void initMapping() {
		codeToHandlingMapping = new HashMap<Integer, AdSourceEnum>();
        for (AdSourceEnum s : values()) {
        	codeToHandlingMapping.put(s.code, s);
        }
    }
    
    public int getCode() {
        return this.code;
    }
    
    public String getLabel() {
        return this.label;
    }

}
