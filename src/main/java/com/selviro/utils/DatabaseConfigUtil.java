/*
 * Command-line entry point that writes an ORMLite config file named ormlite_config.txt for the
 * inherited CRITERIA_TABLES_CLASSES list.
 */
package com.selviro.utils;

import fr.evviro.common.utils.CDatabaseConfigUtil;

public class DatabaseConfigUtil extends CDatabaseConfigUtil {
	
	public static void main(String[] args) throws Exception {
        writeConfigFile("ormlite_config.txt", CRITERIA_TABLES_CLASSES);
    }
}
