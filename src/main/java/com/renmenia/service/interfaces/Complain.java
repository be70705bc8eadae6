/*
 * One player complaint, as returned in the array from fetchComplains: two roles (roleid and
 * rolename, com_roleid and com_rolename), the zone, map zone and x, y, z position, the text, aid,
 * and the line as a String rather than an int id. The all-field constructor takes them in
 * declaration order; dump prints them one per line and toString on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class Complain implements Serializable{

	public long time;
	/**
	 * dump leaves com_type out, and toString appends the array object itself, which prints its
	 * type and identity hash rather than its bytes.
	 */
	public byte[] com_type;
	public int roleid;
	public String rolename;
	public int com_roleid;
	public String com_rolename;
	public int zoneid;
	public String mapzone;
	public float x;
	public float y;
	public float z;
	public String content;
	public int aid;
	public String line;

	public Complain() {}

	public Complain(long _time, byte[] _com_type, int _roleid, String _rolename, int _com_roleid, String _com_rolename, int _zoneid, String _mapzone, float _x, float _y, float _z, String _content, int _aid, String _line) {
		this.time = _time;
		this.com_type = _com_type;
		this.roleid = _roleid;
		this.rolename = _rolename;
		this.com_roleid = _com_roleid;
		this.com_rolename = _com_rolename;
		this.zoneid = _zoneid;
		this.mapzone = _mapzone;
		this.x = _x;
		this.y = _y;
		this.z = _z;
		this.content = _content;
		this.aid = _aid;
		this.line = _line;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("time = " + time);
		ps.println("roleid = " + roleid);
		ps.println("rolename = " + rolename);
		ps.println("com_roleid = " + com_roleid);
		ps.println("com_rolename = " + com_rolename);
		ps.println("zoneid = " + zoneid);
		ps.println("mapzone = " + mapzone);
		ps.println("x = " + x);
		ps.println("y = " + y);
		ps.println("z = " + z);
		ps.println("content = " + content);
		ps.println("aid = " + aid);
		ps.println("line = " + line);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" time=").append(time);
		sb.append(" com_type=").append(com_type);
		sb.append(" roleid=").append(roleid);
		sb.append(" rolename=").append(rolename);
		sb.append(" com_roleid=").append(com_roleid);
		sb.append(" com_rolename=").append(com_rolename);
		sb.append(" zoneid=").append(zoneid);
		sb.append(" mapzone=").append(mapzone);
		sb.append(" x=").append(x);
		sb.append(" y=").append(y);
		sb.append(" z=").append(z);
		sb.append(" content=").append(content);
		sb.append(" aid=").append(aid);
		sb.append(" line=").append(line);
		return sb.toString();
	}

}
