/*
 * Holds the result of a hot-fix operation, rettype plus data1, data2 and data3, with helpers that
 * print the fields or format them on one line.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class HotFixBean implements Serializable
{
    public int rettype;
    public long data1;
    public long data2;
    public String data3;

    public HotFixBean()
    {

    }

    /**
     * Stores the arguments as given, in the same order as the fields.
     */
    public HotFixBean(int _rettype, long _data1, long _data2, String _data3)
    {
        this.rettype = _rettype;
        this.data1 = _data1;
        this.data2 = _data2;
        this.data3 = _data3;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("rettype = " + rettype);
        ps.println("data1 = " + data1);
        ps.println("data2 = " + data2);
        ps.println("data3 = " + data3);
    }

    /**
     * Puts a space before each name=value pair, so HotFixBean(1, 2L, 3L, null) gives " rettype=1
     * data1=2 data2=3 data3=null".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" rettype=").append(rettype);
        sb.append(" data1=").append(data1);
        sb.append(" data2=").append(data2);
        sb.append(" data3=").append(data3);
        return sb.toString();
    }
}
