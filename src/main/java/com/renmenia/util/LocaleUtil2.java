/*
 * Same per-language message lookup as the language-folder variant, but reading language2, with one
 * addition: after each message set loads, the default i18n.properties is loaded too, and a key
 * missing from the language set falls back to that default before a "(key Not Found)" text is
 * returned. One shared instance caches the message set and the app set, each for the last language
 * used, and all public entry points are synchronized on the class.
 */
package com.renmenia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LocaleUtil2 {
	
	private String country = "";
	private Properties gmresource;
	private Properties gmresource_en;
	
	private String appcountry = ""; 
	private Properties appresource;
	
	private static LocaleUtil2 instance = new LocaleUtil2();
	
	private static final Log log = LogFactory.getLog(LocaleUtil2.class);

	public static String getcode(HttpServletRequest req) {
        return req.getLocale().toString();
	}
	
	static synchronized public LocaleUtil2 getInst(String language) {
		if (instance.country.equalsIgnoreCase(language))
			return instance;
		
		try {
			// Set before loading, so if loading throws, the same language later skips the reload
			// and reuses whatever was assigned.
			instance.country = language;
			String dir = ConfigUtil.defaultConfigPath();
			String propsfilename = dir + "/language2/i18n_" + language + ".properties";
			log.info("propsfilename = " + propsfilename);
			File file = new File(propsfilename);
			// Names that resolve outside language2, such as ones containing ../, or files not
			// present fall back to i18n.properties.
			if (!file.exists() || !isInside(file, dir + "/language2")) {
				log.info(propsfilename + " is not exists, use english properties");
				propsfilename = dir + "/language2/i18n.properties";
			}
			instance.gmresource = new Properties();
			try (FileInputStream in = new FileInputStream(new File(propsfilename))) {
				instance.gmresource.load(in);
			}
			// Runs only after the language set loads without error; if that load throws, the
			// default set is not refreshed.
			initDefaultProperty();//这段代码把所有未翻译的信息重置成默认英文
		} catch (IOException e) {
			e.printStackTrace();
		}
		return instance;
	}
	
	private static void initDefaultProperty() {
		try {
			String dir = ConfigUtil.defaultConfigPath();
			String propsfilename = dir + "/language2/i18n.properties";
			log.info("default propsfilename = " + propsfilename);
			File file = new File(propsfilename);
			// When the default file is absent, gmresource_en keeps its earlier value, which is
			// null on first use.
			if (file.exists()) {
				instance.gmresource_en = new Properties();
				try (FileInputStream in = new FileInputStream(new File(propsfilename))) {
					instance.gmresource_en.load(in);
				}
			} else {
				log.info(propsfilename + " is not exists(default)");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	static synchronized public String getMessage(HttpServletRequest req, String key) {
		return getInst(req.getLocale().toString())._getMessage(key);
	}
	
	private static boolean isInside(File file, String baseDir) throws IOException {
		String base = new File(baseDir).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	
	private static void InitAppresource(String language) {
		try {
			instance.appcountry = language;
			String dir = ConfigUtil.defaultConfigPath();
			String appFilename = dir + "/language2/app_" + language + ".properties";
			log.info("appFilename=" + appFilename);
			File appFile = new File(appFilename);
			if (!appFile.exists() || !isInside(appFile, dir + "/language2")) {
				log.info(appFilename + " is not exists, use default:app_default.properties");
				appFilename = dir + "/language2/app_default.properties";
			}
			instance.appresource = new Properties();
			try (FileInputStream in = new FileInputStream(new File(appFilename))) {
				instance.appresource.load(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized String getAppMessage(String language, String key) {
		// App sets compare the language exactly, unlike getInst, so a difference only in case
		// triggers a reload.
		if (instance.appcountry.equals(language) == false)
			InitAppresource(language);
		String msg = "";
		try {
			msg = instance.appresource.getProperty(key, "(" + key + " Not Found)");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	private String _getMessage(String key) {
		String msg = "";
		try {
			// A key present in the language set, even with an empty value, is returned without
			// consulting the default set.
			msg = gmresource.getProperty(key);
			if (msg == null)
				msg = gmresource_en.getProperty(key, "(" + key + " Not Found)");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return msg;
	}
	
	public static void main(String[] args) {
		System.out.print("include_header_cricket=");
	}
	
}
