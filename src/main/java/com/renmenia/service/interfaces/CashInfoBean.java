/*
 * Cash figures for one user id as getCashInfo returns it: cash and money plus four more counters,
 * cash_add, cash_buy, cash_sell and cash_used, all ints. The full constructor takes them in
 * declaration order; dump prints each on its own line, to System.out by default, and toString
 * joins them on one line with a space before each pair.
 */
package com.renmenia.service.interfaces;

import java.io.PrintStream;
import java.io.Serializable;

public class CashInfoBean implements Serializable {
	public int userid;
	public int cash;	//剩余元宝
	public int money;	//剩余游戏币
	public int cash_add;
	public int cash_buy;
	public int cash_sell;
	public int cash_used;

	public CashInfoBean( ) {}

	public CashInfoBean(int _userid, int _cash, int _money, int _cash_add, int _cash_buy, int _cash_sell, int _cash_used) {
		this.userid = _userid;
		this.cash = _cash;
		this.money = _money;
		this.cash_add = _cash_add;
		this.cash_buy = _cash_buy;
		this.cash_sell = _cash_sell;
		this.cash_used = _cash_used;
	}

	public void dump() {
		dump(System.out);
	}

	public void dump(PrintStream ps) {
		ps.println("userid = " + userid);
		ps.println("cash = " + cash);
		ps.println("money = " + money);
		ps.println("cash_add = " + cash_add);
		ps.println("cash_buy = " + cash_buy);
		ps.println("cash_sell = " + cash_sell);
		ps.println("cash_used = " + cash_used);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" userid=").append(userid);
		sb.append(" cash=").append(cash);
		sb.append(" money=").append(money);
		sb.append(" cash_add=").append(cash_add);
		sb.append(" cash_buy=").append(cash_buy);
		sb.append(" cash_sell=").append(cash_sell);
		sb.append(" cash_used=").append(cash_used);
		return sb.toString();
	}

}
