package com.renmenia.util;

public class ConfigUtil {
	/** The folder of version.conf, language/ and language2/: system property iweb.config.path. */
	public static String defaultConfigPath() {
		// Falls back to the built-in folder when the property is unset. The property is read on
		// every call.
		return System.getProperty("iweb.config.path", "/etc/iweb");
	}
}
