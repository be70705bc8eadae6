/*
 * Short summary of one role, the element type of the Vectors in the map getRoleBrief returns: id,
 * name, level, money, cashadd, cashused and item count. money is a long while the other numbers
 * are ints. dump prints one "name = value" line per field, to System.out unless a stream is given,
 * and toString puts them all on one line, each pair led by a space.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class BriefRoleBean implements Serializable {
	public int roleid;
    public String name;
    public int level;
    public long money;
    public int cashadd;
    public int cashused;
	public int itemnum;

	public BriefRoleBean( ) {}

	public BriefRoleBean(int _roleid, String _name, int _level, long _money, int _cashadd, int _cashused, int _itemnum) {
		this.roleid = _roleid;
		this.name = _name;
		this.level = _level;
		this.money = _money;
		this.cashadd = _cashadd;
		this.cashused = _cashused;
		this.itemnum = _itemnum;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("roleid = " + roleid);
		ps.println("name = " + name);
		ps.println("level = " + level);
		ps.println("money = " + money);
		ps.println("cashadd = " + cashadd);
		ps.println("cashused = " + cashused);
		ps.println("itemnum = " + itemnum);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" roleid=").append(roleid);
		sb.append(" name=").append(name);
		sb.append(" level=").append(level);
		sb.append(" money=").append(money);
		sb.append(" cashadd=").append(cashadd);
		sb.append(" cashused=").append(cashused);
		sb.append(" itemnum=").append(itemnum);
		return sb.toString();
	}

}
