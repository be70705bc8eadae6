/*
 * Pairs an Integer retcode with a raw Vector of roles.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;
import java.util.Vector;

public class MoveRoleResult implements Serializable
{
    public Integer retcode;
    public Vector roles;

    public MoveRoleResult()
    {

    }

    public MoveRoleResult(Integer _retcode, Vector _roles)
    {
        this.retcode = _retcode;
        this.roles = _roles;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    /**
     * Prints only retcode; roles appear only in toString.
     */
    public void dump(PrintStream ps)
    {
        ps.println("retcode = " + retcode);
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" retcode=").append(retcode);
        // Vector.toString lists each element's toString in brackets, e.g. " retcode=0 roles=[a,
        // b]", and a null roles gives "roles=null".
        sb.append(" roles=").append(roles);
        return sb.toString();
    }
}
