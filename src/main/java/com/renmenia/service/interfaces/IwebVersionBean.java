/*
 * Holds the version, update, comment and game values that GMService.getIwebVersion returns, with
 * print and single-line formatting helpers.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class IwebVersionBean implements Serializable
{
    /**
     * version is a boxed Integer, so after the no-arg constructor it stays null and dump prints
     * "version = null".
     */
    public Integer version;
    public String update;
    public String comment;
    public String game;

    public IwebVersionBean()
    {

    }

    public IwebVersionBean(Integer _version, String _update, String _comment,
            String _game)
    {
        this.version = _version;
        this.update = _update;
        this.comment = _comment;
        this.game = _game;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("version = " + version);
        ps.println("update = " + update);
        ps.println("comment = " + comment);
        ps.println("game = " + game);
    }

    /**
     * Each pair gets a leading space, for example " version=3 update=a comment=b game=c" for
     * IwebVersionBean(3, "a", "b", "c").
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" version=").append(version);
        sb.append(" update=").append(update);
        sb.append(" comment=").append(comment);
        sb.append(" game=").append(game);
        return sb.toString();
    }
}
