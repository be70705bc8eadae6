/*
 * Result of addRolePocketMoney and addRoleStoreMoney: the role id, a retcode and the money total
 * as a long, wider than the int amount those calls take. dump writes each field on its own line,
 * to System.out unless given a stream.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class AddRoleMoneyBean implements Serializable {
	public int roleid;
	public int retcode;
	public long total_money;

	public AddRoleMoneyBean( ) {}

	public AddRoleMoneyBean(int _roleid, int _retcode, long _total_money) {
		this.roleid = _roleid;
		this.retcode = _retcode;
		this.total_money = _total_money;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("roleid = " + roleid);
		ps.println("retcode = " + retcode);
		ps.println("total_money = " + total_money);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" roleid=").append(roleid);
		sb.append(" retcode=").append(retcode);
		sb.append(" total_money=").append(total_money);
		return sb.toString();
	}

}
