/*
 * Holds what GMService.restoreRoleData returns: an int retcode and an int restore_time.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class RestoreRoleDataRes implements Serializable
{
    public int retcode;
    /**
     * Plain int with no unit fixed here; it defaults to 0 after the no-arg constructor.
     */
    public int restore_time;

    public RestoreRoleDataRes()
    {

    }

    public RestoreRoleDataRes(int _retcode, int _restore_time)
    {
        this.retcode = _retcode;
        this.restore_time = _restore_time;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("retcode = " + retcode);
        ps.println("restore_time = " + restore_time);
    }

    /**
     * RestoreRoleDataRes(0, 5) formats as " retcode=0 restore_time=5".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" retcode=").append(retcode);
        sb.append(" restore_time=").append(restore_time);
        return sb.toString();
    }
}
