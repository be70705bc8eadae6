/*
 * One chat record, as returned in the array from fetchChatInfos: when, where (zone and line), who
 * (user id, role id and name) and the message text, each a public field. dump prints each field on
 * its own "name = value" line, by default to System.out, and toString packs the same fields into
 * one space-led line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

//两个人之间交互的信息
public class ChatInfo implements Serializable{
	/**
	 * time is an int here, whereas Complain keeps its time as a long.
	 */
	public int time;
	public int zoneid;
	public int lineid;
	public int userid;
	public int roleid;
	public String name;
	public String msg;

	public ChatInfo() {}

	public ChatInfo(int _time, int _zoneid, int _lineid, int _userid, int _roleid, String _name, String _msg) {
		this.time = _time;
		this.zoneid = _zoneid;
		this.lineid = _lineid;
		this.userid = _userid;
		this.roleid = _roleid;
		this.name = _name;
		this.msg = _msg;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("time = " + time);
		ps.println("zoneid = " + zoneid);
		ps.println("lineid = " + lineid);
		ps.println("userid = " + userid);
		ps.println("roleid = " + roleid);
		ps.println("name = " + name);
		ps.println("msg = " + msg);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" time=").append(time);
		sb.append(" zoneid=").append(zoneid);
		sb.append(" lineid=").append(lineid);
		sb.append(" userid=").append(userid);
		sb.append(" roleid=").append(roleid);
		sb.append(" name=").append(name);
		sb.append(" msg=").append(msg);
		return sb.toString();
	}

}
