/*
 * Holds process-wide version details read once, when the class loads, from version.conf in the
 * default config directory, section version, in GBK encoding. Each of the four keys is read in its
 * own try, so one bad value leaves the others loaded; absent or empty values keep the defaults of
 * -1 and empty strings. Setters overwrite this shared static state for every caller, and
 * getIwebVersionBean copies a snapshot into a bean only while valid is true.
 */
package com.renmenia.util;

import com.renmenia.Common.Conf;
import com.renmenia.service.interfaces.IwebVersionBean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IwebVersion {
	private static final Log log = LogFactory.getLog(IwebVersion.class);
	
	/**
	 * Stays -1 when the key is missing or empty; a parseInt failure also leaves -1, and valid then
	 * stays false.
	 */
	private static Integer version = -1;
	private static String update = "";
	private static String comment = "";
	private static String game = "";
	private static boolean valid;
	
	static {
		try {
			String tag = "version";
			String dir = ConfigUtil.defaultConfigPath();
			String filename = dir + "/version.conf";
			Conf conf = Conf.GetInstance(filename, "GBK");
			try {
				String tmp = conf.find(tag, "version");
				if ( (null != tmp) && (tmp.length() > 0) ) {
					version = Integer.parseInt(tmp);
				}
				// Only a positive version marks the data valid, e.g. 3 sets valid, but 0 or -1
				// does not.
				if (version > 0)
					valid = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				String tmp = conf.find(tag, "update");
				if ( (null != tmp) && (tmp.length() > 0) ) {
					update = tmp;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				String tmp = conf.find(tag, "comment");
				if ( (null != tmp) && (tmp.length() > 0) ) {
					comment = tmp;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			try {
				String tmp = conf.find(tag, "game");
				if ( (null != tmp) && (tmp.length() > 0) ) {
					game = tmp;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static Integer getVersion() {
		return version;
	}
	public static void setVersion(Integer version) {
		IwebVersion.version = version;
	}
	
	
	public static String getUpdate() {
		return update;
	}
	public static void setUpdate(String update) {
		IwebVersion.update = update;
	}
	
	
	public static String getComment() {
		return comment;
	}
	public static void setComment(String comment) {
		IwebVersion.comment = comment;
	}
	
	
	public static boolean isValid() {
		return valid;
	}
	public static void setValid(boolean valid) {
		IwebVersion.valid = valid;
	}
	

	public static String getGame() {
		return game;
	}
	
	
	public static String output() {
		StringBuilder sb = new StringBuilder();
		sb.append("version=" + version);
		sb.append(",update=" + update);
		sb.append(",comment=" + comment);
		sb.append(",game=" + game);
		return sb.toString();
	}
	
	/**
	 * Returns null rather than a bean with defaults when no positive version was loaded or
	 * setValid(false) was called.
	 */
	public static IwebVersionBean getIwebVersionBean() {
		if (valid) {
			IwebVersionBean b = new IwebVersionBean();
			b.version = version;
			b.update = update;
			b.comment = comment;
			b.game  = game;
			return b;
		} else
			return null;
	}
}
