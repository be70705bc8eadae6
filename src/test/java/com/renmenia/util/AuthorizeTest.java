/*
 * Checks Authorize.auth and dateMatch, and the address IpLable.getip gives for a host name,
 * against fixed expected values.
 */
package com.renmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AuthorizeTest {
	@Test
	public void authorizesTheReleaserAndTheManager() {
		String manager = IpLable.getip("link1");
		// auth is expected to pass only when the list contains the address IpLable gives for
		// "link1" and the first argument is 172.31.2.30. Removing either condition fails it.
		assertTrue(Authorize.auth("172.31.2.30", "192.0.2.9," + manager, "20261212 15:00:00"));
		assertFalse(Authorize.auth("172.31.2.31", manager, "20261212 15:00:00"));
		assertFalse(Authorize.auth("172.31.2.30", "192.0.2.9", "20261212 15:00:00"));
		// dateMatch accepts a stamp shaped "yyyyMMdd HH:mm:ss" and rejects the dashed form and the
		// third stamp.
		assertTrue(Authorize.dateMatch("20261212 15:00:00"));
		assertFalse(Authorize.dateMatch("2026-12-12 15:00:00"));
		assertFalse(Authorize.dateMatch("10261212 15:00:00"));
	}

	@Test
	public void ipLableNamesTheSubnetsManager() {
		assertEquals("127.0.0.254", IpLable.getip("localhost"));
		// An unresolvable host is expected to give the empty string rather than an exception.
		assertEquals("", IpLable.getip("nosuchhost.invalid"));
	}
}
