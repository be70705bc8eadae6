/*
 * Result of addRoleExp: the role id, a retcode and the experience total as a long, though
 * addRoleExp takes its amount as an int. dump prints one line per field, to System.out by default;
 * toString joins them on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class AddRoleExpBean implements Serializable {
	public int roleid;
	public int retcode;
	public long total_exp;

	public AddRoleExpBean( ) {}

	public AddRoleExpBean(int _roleid, int _retcode, long _total_exp) {
		this.roleid = _roleid;
		this.retcode = _retcode;
		this.total_exp = _total_exp;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("roleid = " + roleid);
		ps.println("retcode = " + retcode);
		ps.println("total_exp = " + total_exp);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" roleid=").append(roleid);
		sb.append(" retcode=").append(retcode);
		sb.append(" total_exp=").append(total_exp);
		return sb.toString();
	}

}
