/*
 * Holds both ends of a role move: the zone, name and id on the source side and on the target side,
 * plus username, an xmlbytes payload, level and retcode. dump prints the fields one per line and
 * toString puts them on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class MoveRoleBean implements Serializable
{
    public String username;
    /**
     * The id, zone, level and retcode fields are boxed Integers, so each is null until set, not 0.
     */
    public Integer fromzoneid;
    public String fromrolename;
    public Integer fromroleid;
    public Integer tozoneid;
    public String torolename;
    public Integer toroleid;
    public byte[] xmlbytes;
    public Integer level;
    public Integer retcode;

    public MoveRoleBean()
    {

    }

    public MoveRoleBean(String _username, Integer _fromzoneid,
            String _fromrolename, Integer _fromroleid, Integer _tozoneid,
            String _torolename, Integer _toroleid, byte[] _xmlbytes,
            Integer _level, Integer _retcode)
    {
        this.username = _username;
        this.fromzoneid = _fromzoneid;
        this.fromrolename = _fromrolename;
        this.fromroleid = _fromroleid;
        this.tozoneid = _tozoneid;
        this.torolename = _torolename;
        this.toroleid = _toroleid;
        // The array reference is stored without copying, so later writes to the caller's array
        // show through this bean.
        this.xmlbytes = _xmlbytes;
        this.level = _level;
        this.retcode = _retcode;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    /**
     * Prints every field except xmlbytes; only toString includes it.
     */
    public void dump(PrintStream ps)
    {
        ps.println("username = " + username);
        ps.println("fromzoneid = " + fromzoneid);
        ps.println("fromrolename = " + fromrolename);
        ps.println("fromroleid = " + fromroleid);
        ps.println("tozoneid = " + tozoneid);
        ps.println("torolename = " + torolename);
        ps.println("toroleid = " + toroleid);
        ps.println("level = " + level);
        ps.println("retcode = " + retcode);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" username=").append(username);
        sb.append(" fromzoneid=").append(fromzoneid);
        sb.append(" fromrolename=").append(fromrolename);
        sb.append(" fromroleid=").append(fromroleid);
        sb.append(" tozoneid=").append(tozoneid);
        sb.append(" torolename=").append(torolename);
        sb.append(" toroleid=").append(toroleid);
        // A byte[] is appended through Object.toString, so this shows the array's type and
        // identity hash (text starting "[B@"), not its bytes; a null array shows as "null".
        sb.append(" xmlbytes=").append(xmlbytes);
        sb.append(" level=").append(level);
        sb.append(" retcode=").append(retcode);
        return sb.toString();
    }
}
