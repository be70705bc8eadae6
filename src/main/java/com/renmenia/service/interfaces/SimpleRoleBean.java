/*
 * Holds a short role summary: roleid, rolename and level.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class SimpleRoleBean implements Serializable
{
    public int roleid;
    public String rolename;
    public int level;

    public SimpleRoleBean()
    {

    }

    /**
     * Arguments come in the same order as the fields and the printed output: roleid, rolename,
     * level.
     */
    public SimpleRoleBean(int _roleid, String _rolename, int _level)
    {
        this.roleid = _roleid;
        this.rolename = _rolename;
        this.level = _level;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("roleid = " + roleid);
        ps.println("rolename = " + rolename);
        ps.println("level = " + level);
    }

    /**
     * SimpleRoleBean(7, "a", 30) formats as " roleid=7 rolename=a level=30".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" roleid=").append(roleid);
        sb.append(" rolename=").append(rolename);
        sb.append(" level=").append(level);
        return sb.toString();
    }
}
