/*
 * Holds what GMService.getRewuRoleInfo returns: a retcode, the role's rolename, roleid, level and
 * sex, the counters achievement, flower_send, popular, charm and one_heart, and a data string.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class RewuRoleInfoBean implements Serializable
{
    public int retcode;
    public String rolename;
    public int roleid;
    public int level;
    /**
     * sex is a byte and achievement is a short, so int literals passed to the full constructor
     * need explicit casts, because method arguments are never narrowed implicitly.
     */
    public byte sex;
    public short achievement;
    public int flower_send;
    public int popular;
    public int charm;
    public int one_heart;
    public String data;

    public RewuRoleInfoBean()
    {

    }

    /**
     * Several neighbouring parameters are plain ints (flower_send, popular, charm, one_heart), so
     * swapped arguments still compile; follow the declared order.
     */
    public RewuRoleInfoBean(int _retcode, String _rolename, int _roleid,
            int _level, byte _sex, short _achievement, int _flower_send,
            int _popular, int _charm, int _one_heart, String _data)
    {
        this.retcode = _retcode;
        this.rolename = _rolename;
        this.roleid = _roleid;
        this.level = _level;
        this.sex = _sex;
        this.achievement = _achievement;
        this.flower_send = _flower_send;
        this.popular = _popular;
        this.charm = _charm;
        this.one_heart = _one_heart;
        this.data = _data;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    /**
     * Prints every field except achievement, which only toString shows.
     */
    public void dump(PrintStream ps)
    {
        ps.println("retcode = " + retcode);
        ps.println("rolename = " + rolename);
        ps.println("roleid = " + roleid);
        ps.println("level = " + level);
        ps.println("sex = " + sex);
        ps.println("flower_send = " + flower_send);
        ps.println("popular = " + popular);
        ps.println("charm = " + charm);
        ps.println("one_heart = " + one_heart);
        ps.println("data = " + data);
    }

    /**
     * byte and short values are appended as numbers, so a sex of (byte) 1 appears as " sex=1".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" retcode=").append(retcode);
        sb.append(" rolename=").append(rolename);
        sb.append(" roleid=").append(roleid);
        sb.append(" level=").append(level);
        sb.append(" sex=").append(sex);
        sb.append(" achievement=").append(achievement);
        sb.append(" flower_send=").append(flower_send);
        sb.append(" popular=").append(popular);
        sb.append(" charm=").append(charm);
        sb.append(" one_heart=").append(one_heart);
        sb.append(" data=").append(data);
        return sb.toString();
    }
}
