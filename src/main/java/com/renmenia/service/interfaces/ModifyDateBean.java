/*
 * Holds what GMService.ModifyDate returns: a result flag, the date string and a message.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class ModifyDateBean implements Serializable
{
    /**
     * After the no-arg constructor result is false and both strings are null.
     */
    public boolean result;
    public String date;
    public String message;

    public ModifyDateBean()
    {

    }

    public ModifyDateBean(boolean _result, String _date, String _message)
    {
        this.result = _result;
        this.date = _date;
        this.message = _message;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("result = " + result);
        ps.println("date = " + date);
        ps.println("message = " + message);
    }

    /**
     * ModifyDateBean(true, "x", null) formats as " result=true date=x message=null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" result=").append(result);
        sb.append(" date=").append(date);
        sb.append(" message=").append(message);
        return sb.toString();
    }
}
