/*
 * Holds one configured group: OU name, allowed CNs, verify type.
 */
package com.renmenia.auth;

class GroupInfo{
	String name;
	String[] allow_users;
	String verifytype;
}
