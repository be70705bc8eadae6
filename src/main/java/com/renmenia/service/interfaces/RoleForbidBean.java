/*
 * Holds a ban record, type, time, createtime and reason; GMService.ForbidUser and ForbidUserInfo
 * return it.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class RoleForbidBean implements Serializable
{
    /**
     * A byte, the same type as the type parameter of GMService.forbidRole.
     */
    public byte type;
    public int time;
    public int createtime;
    public String reason;

    public RoleForbidBean()
    {

    }

    public RoleForbidBean(byte _type, int _time, int _createtime, String _reason)
    {
        this.type = _type;
        this.time = _time;
        this.createtime = _createtime;
        this.reason = _reason;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("type = " + type);
        ps.println("time = " + time);
        ps.println("createtime = " + createtime);
        ps.println("reason = " + reason);
    }

    /**
     * RoleForbidBean((byte) 1, 3600, 0, "spam") formats as " type=1 time=3600 createtime=0
     * reason=spam".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" type=").append(type);
        sb.append(" time=").append(time);
        sb.append(" createtime=").append(createtime);
        sb.append(" reason=").append(reason);
        return sb.toString();
    }
}
