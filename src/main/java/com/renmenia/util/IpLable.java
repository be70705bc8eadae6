/*
 * Resolves a host name and replaces the text after the last dot of its address with 254, so
 * a.b.c.7 becomes a.b.c.254; on failure it prints the error and returns an empty string.
 */
package com.renmenia.util;

import java.net.InetAddress;

public class IpLable {
	
	public static String getip(String name) {
		InetAddress addr; 
		try { 
            addr = InetAddress.getByName(name); 
            String str = addr.getHostAddress();
            return str.substring(0, str.lastIndexOf(".")) + ".254";
        } catch (Exception ex) {
        	System.out.println("Bad IP Address!"+name+" "+ex);
        }
        return "";
	}
	
	public static void main(String[] args) {
		System.out.println(getip("link1"));
	}
}
