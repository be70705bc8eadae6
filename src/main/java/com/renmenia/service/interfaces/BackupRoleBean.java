/*
 * Result of getBackupRole: a retcode, the role's XML as a String and an error message. dump and
 * toString print all three, and a null String field shows as the text null.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class BackupRoleBean implements Serializable {
	public int retcode;
	public String rolexml;
	public String errmessage;

	public BackupRoleBean( ) {}

	public BackupRoleBean(int _retcode, String _rolexml, String _errmessage) {
		this.retcode = _retcode;
		this.rolexml = _rolexml;
		this.errmessage = _errmessage;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("retcode = " + retcode);
		ps.println("rolexml = " + rolexml);
		ps.println("errmessage = " + errmessage);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" retcode=").append(retcode);
		sb.append(" rolexml=").append(rolexml);
		sb.append(" errmessage=").append(errmessage);
		return sb.toString();
	}

}
