/*
 * Autolock state for one user id as getAutolock returns it: a retcode, the user id, settime and
 * locktime, all ints. dump prints each as "name = value" on its own line, by default to
 * System.out, and toString joins them on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class AutolockBean implements Serializable {
	public int retcode;
	public int userid;
	public int settime;
	public int locktime;

	public AutolockBean( ) {}

	public AutolockBean(int _retcode, int _userid, int _settime, int _locktime) {
		this.retcode = _retcode;
		this.userid = _userid;
		this.settime = _settime;
		this.locktime = _locktime;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("retcode = " + retcode);
		ps.println("userid = " + userid);
		ps.println("settime = " + settime);
		ps.println("locktime = " + locktime);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" retcode=").append(retcode);
		sb.append(" userid=").append(userid);
		sb.append(" settime=").append(settime);
		sb.append(" locktime=").append(locktime);
		return sb.toString();
	}

}
