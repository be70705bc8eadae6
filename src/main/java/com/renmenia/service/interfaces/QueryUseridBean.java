/*
 * Holds what GMService.queryUserByName returns: a result code plus the userid, roleid and level it
 * found.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class QueryUseridBean implements Serializable
{
    public int result;
    public int userid;
    public int roleid;
    public int level;

    /**
     * Leaves all four ints at 0, so a bean built this way looks the same as one holding real
     * zeros.
     */
    public QueryUseridBean()
    {

    }

    public QueryUseridBean(int _result, int _userid, int _roleid, int _level)
    {
        this.result = _result;
        this.userid = _userid;
        this.roleid = _roleid;
        this.level = _level;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("result = " + result);
        ps.println("userid = " + userid);
        ps.println("roleid = " + roleid);
        ps.println("level = " + level);
    }

    /**
     * QueryUseridBean(0, 100, 200, 10) formats as " result=0 userid=100 roleid=200 level=10".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" result=").append(result);
        sb.append(" userid=").append(userid);
        sb.append(" roleid=").append(roleid);
        sb.append(" level=").append(level);
        return sb.toString();
    }
}
