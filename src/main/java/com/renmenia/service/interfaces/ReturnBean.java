/*
 * Holds what GMService.checkRelease returns: an int ret with a message and a separate errmessage.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class ReturnBean implements Serializable
{
    public int ret;
    public String message;
    public String errmessage;

    public ReturnBean()
    {

    }

    public ReturnBean(int _ret, String _message, String _errmessage)
    {
        this.ret = _ret;
        this.message = _message;
        this.errmessage = _errmessage;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    /**
     * Writes one "name = value" line per field, with spaces around the equals sign unlike
     * toString.
     */
    public void dump(PrintStream ps)
    {
        ps.println("ret = " + ret);
        ps.println("message = " + message);
        ps.println("errmessage = " + errmessage);
    }

    /**
     * ReturnBean(1, "ok", null) formats as " ret=1 message=ok errmessage=null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" ret=").append(ret);
        sb.append(" message=").append(message);
        sb.append(" errmessage=").append(errmessage);
        return sb.toString();
    }
}
