/*
 * Holds what GMService.getShopScheme returns: two ints, sale and discount.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class ShopSchemeBean implements Serializable
{
    public int sale;
    public int discount;

    public ShopSchemeBean()
    {

    }

    /**
     * Argument order is sale then discount; both are ints, so swapping them still compiles.
     */
    public ShopSchemeBean(int _sale, int _discount)
    {
        this.sale = _sale;
        this.discount = _discount;
    }

    public void dump()
    {
        this.dump(System.out);
    }

    public void dump(PrintStream ps)
    {
        ps.println("sale = " + sale);
        ps.println("discount = " + discount);
    }

    /**
     * ShopSchemeBean(1, 0) formats as " sale=1 discount=0".
     */
    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(" sale=").append(sale);
        sb.append(" discount=").append(discount);
        return sb.toString();
    }
}
