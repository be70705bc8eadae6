/*
 * Reply passed to replyComplain: a role id, the replying GM role's id and name, and the reply
 * text. dump prints the four fields one per line, by default to System.out, and toString joins
 * them on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class ComplainRe implements Serializable {
	public int roleid;
	public int gmroleid;
	public String gmrolename;
	public String content;

	public ComplainRe() {}

	public ComplainRe(int _roleid, int _gmroleid, String _gmrolename, String _content) {
		this.roleid = _roleid;
		this.gmroleid = _gmroleid;
		this.gmrolename = _gmrolename;
		this.content = _content;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("roleid = " + roleid);
		ps.println("gmroleid = " + gmroleid);
		ps.println("gmrolename = " + gmrolename);
		ps.println("content = " + content);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" roleid=").append(roleid);
		sb.append(" gmroleid=").append(gmroleid);
		sb.append(" gmrolename=").append(gmrolename);
		sb.append(" content=").append(content);
		return sb.toString();
	}

}
