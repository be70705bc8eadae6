/*
 * Static access checks: auth returns true only when the releaser address equals one fixed address
 * and the manager list contains the address IpLable derives.
 */
package com.renmenia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Authorize {
	
	public static boolean equalsManagerIp(String ip) {
		String managerip = IpLable.getip("link1"); //xxx.xxx.xxx.254
		// Splits on commas and needs one exact match; a part with spaces around it, such as " a",
		// is not trimmed and fails.
		String[] ips = ip.split(",");
		for (String iip : ips) {
			if (managerip.equals(iip))
				return true;
		}
		return false;
	}
	
	public static boolean equalsReleaserIp(String ip) {
		String releaserip = "172.31.2.30";
		return releaserip.equals(ip);
	}
	
	public static boolean dateMatch(String date) {
		Pattern p = Pattern.compile("^2[0-9]{7} [0-9]{2}:[0-9]{2}:[0-9]{2}");
		Matcher m = p.matcher(date);
		return m.matches();
	}

	public static boolean auth(String releaserIp, String managerIp, String date) {
		if (false == equalsReleaserIp(releaserIp))
			return false;
		if (false == equalsManagerIp(managerIp))
			return false;
		return true;
	}
}
