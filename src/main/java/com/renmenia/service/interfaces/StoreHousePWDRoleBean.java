/*
 * Pairs a rolename with a storehousepwd string, with print and single-line formatting helpers.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class StoreHousePWDRoleBean implements Serializable
{
    public String rolename;
    public String storehousepwd;

    public StoreHousePWDRoleBean()
    {

    }

    public StoreHousePWDRoleBean(String _rolename, String _storehousepwd)
    {
        this.rolename = _rolename;
        this.storehousepwd = _storehousepwd;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    /**
     * Both dump and toString print storehousepwd as stored, next to rolename.
     */
    public void dump(PrintStream ps)
    {
        ps.println("rolename = " + rolename);
        ps.println("storehousepwd = " + storehousepwd);
    }

    /**
     * StoreHousePWDRoleBean("a", null) formats as " rolename=a storehousepwd=null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" rolename=").append(rolename);
        sb.append(" storehousepwd=").append(storehousepwd);
        return sb.toString();
    }
}
