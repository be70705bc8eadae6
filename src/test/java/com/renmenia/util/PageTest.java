/*
 * Checks how Page.setPage fills its turn-page fields. A helper flattens those fields into one
 * string: current/all pages, the item range, the total, and the pre and next flags.
 */
package com.renmenia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PageTest {
	private static String page(Page p) {
		return p.getCurrentPage() + "/" + p.getAllPage() + " " + p.getCurrentNumStart() + "-" + p.getCurrentNumEnd()
				+ " of " + p.getAllNum() + " pre=" + p.getShow_pre_flag() + " next=" + p.getShow_next_flag();
	}

	@Test
	public void setsTheTurnPageFields() {
		Page p = new Page();
		p.setPage(null, 25);
		assertEquals("1/3 1-10 of 25 pre=no next=yes", page(p));
		p.setPage("3", 25);
		assertEquals("3/3 21-25 of 25 pre=yes next=no", page(p));
		// Asking for page 9 of 3 pages gives the last page.
		p.setPage("9", 25);
		assertEquals("3/3 21-25 of 25 pre=yes next=no", page(p));
		p.setPage("0", 0);
		assertEquals("1/0 0-0 of 0 pre=no next=no", page(p));
		p.setPage("2", 40, 20);
		assertEquals("2/2 21-40 of 40 pre=yes next=no", page(p));
		// A page string that is not a number falls back to page 1.
		p.setPage("null", 41, 20);
		assertEquals("1/3 1-20 of 41 pre=no next=yes", page(p));
	}
}
