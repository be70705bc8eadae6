package com.renmenia.Common;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * An ini-style config file: "[section]" headers and "key=value" lines.
 */
public class Conf {
	/**
	 * Section name to its key/value map. A repeated header replaces the earlier section whole, and
	 * a repeated key keeps the last value.
	 */
	private Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	/**
	 * Reads the file in the given charset, or the platform's when charset is null. A file that
	 * can't be read throws.
	 */
	public static Conf GetInstance(String filename, String charset) throws IOException {
		Conf conf = new Conf();
		BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename),
				null == charset ? Charset.defaultCharset() : Charset.forName(charset)));
		try {
			Map<String, String> section = null;
			String line;
			while ((line = br.readLine()) != null) {
				line = line.trim();
				// A bracketed line starts a fresh section under its trimmed name.
				if (line.startsWith("[") && line.endsWith("]")) {
					section = new HashMap<String, String>();
					conf.sections.put(line.substring(1, line.length() - 1).trim(), section);
				} else if (null != section && line.indexOf('=') > 0) {
					// Splits at the first '=', so "url=a=b" gives key url and value a=b. Lines
					// before any header, or starting with '=', are dropped.
					int i = line.indexOf('=');
					section.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} finally {
			br.close();
		}
		return conf;
	}

	/** The value of key in section, or null. */
	public String find(String section, String key) {
		Map<String, String> s = sections.get(section);
		return null == s ? null : s.get(key);
	}
}
