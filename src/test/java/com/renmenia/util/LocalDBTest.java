/*
 * Exercises LocalDB, through GMServiceImpl, and MySqlCon against the database named in MySqlCon's
 * database.properties resource. insert opens its own JDBC connection for each row, so fixtures do
 * not depend on MySqlCon. emptyTables clears both tables before every test. Rows are stamped with
 * times relative to now, and those times decide whether a fetch returns them.
 */
package com.renmenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import org.junit.Before;
import org.junit.Test;

import com.renmenia.service.GMServiceImpl;
import com.renmenia.service.interfaces.ChatInfo;
import com.renmenia.service.interfaces.Complain;
import com.renmenia.service.interfaces.LogInfo;

/** Runs against the MariaDB that database.properties names, with schema.sql loaded. */
public class LocalDBTest {
	private static final LogInfo GM = new LogInfo(7, "alice", "ticket 42");
	/**
	 * Seconds since 1970, like the time columns. It is fixed per test instance, so inserted times
	 * and the expected values agree.
	 */
	private final long now = System.currentTimeMillis() / 1000;

	private static void insert(String sql, Object... values) throws Exception {
		Properties p = new Properties();
		p.load(MySqlCon.class.getResourceAsStream("database.properties"));
		// The JDBC URL is the url property with dbName appended.
		try (Connection c = DriverManager.getConnection(p.getProperty("url") + p.getProperty("dbName"),
				p.getProperty("username"), p.getProperty("password"));
				PreparedStatement ps = c.prepareStatement(sql)) {
			// JDBC parameters are numbered from 1.
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
	}

	private void complain(long time, String rolename) throws Exception {
		// The 14 values follow the table's column order: time, com_type, roleid, rolename,
		// com_roleid, com_rolename, zoneid, mapzone, x, y, z, content, aid, line.
		insert("INSERT INTO complain VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				time, new byte[] {5}, 1, rolename, 2, "bob", 3, "town", 1.5f, 2.5f, 3.5f, "cheat", 4, "line1");
	}

	private void chat(long time, String msg) throws Exception {
		insert("INSERT INTO chatinfo VALUES (?, ?, ?, ?, ?, ?, ?)", time, 1, 2, 3, 4, "ann", msg);
	}

	@Before
	public void emptyTables() {
		new MySqlCon().updateBatch(new String[] {"DELETE FROM complain", "DELETE FROM chatinfo"});
	}

	@Test
	public void fetchesTheWindowNewestFirst() throws Exception {
		GMServiceImpl service = new GMServiceImpl();
		// Empty tables are expected to give null, not an empty array.
		assertNull(service.fetchComplains(GM));
		assertNull(service.fetchChatInfos(GM));
		complain(now - 60, "older");
		// Rows 8000 and 9000 seconds old are expected to fall outside the window. The rows are
		// inserted out of time order, so the newest-first order is really checked.
		complain(now - 8000, "gone");
		complain(now - 10, "newer");
		chat(now - 30, "hi");
		chat(now - 9000, "gone");
		chat(now - 5, "bye");

		Complain[] complains = service.fetchComplains(GM);
		assertEquals(2, complains.length);
		assertEquals("newer", complains[0].rolename);
		assertEquals("older", complains[1].rolename);
		Complain c = complains[0];
		assertEquals(now - 10, c.time);
		assertArrayEquals(new byte[] {5}, c.com_type);
		// The remaining fields of the newest complaint, joined with spaces; the floats print as
		// 1.5, 2.5 and 3.5.
		assertEquals("1 bob 2 3 town 1.5 2.5 3.5 cheat 4 line1", c.roleid + " " + c.com_rolename + " " + c.com_roleid + " "
				+ c.zoneid + " " + c.mapzone + " " + c.x + " " + c.y + " " + c.z + " " + c.content + " " + c.aid + " " + c.line);

		ChatInfo[] chats = service.fetchChatInfos(GM);
		assertEquals(2, chats.length);
		assertEquals("bye", chats[0].msg);
		assertEquals("hi", chats[1].msg);
		// ChatInfo.toString is expected to start with a space and list each field as name=value.
		assertEquals(" time=" + (now - 5) + " zoneid=1 lineid=2 userid=3 roleid=4 name=ann msg=bye", chats[0].toString());
	}

	@Test
	public void mySqlConRunsSql() throws Exception {
		chat(now, "hi");
		MySqlCon con = new MySqlCon();
		// updateLog is expected to return true when the statement runs and false when it fails, as
		// with the unknown column.
		assertTrue(con.updateLog("UPDATE chatinfo SET msg = name"));
		assertFalse(con.updateLog("UPDATE chatinfo SET nosuchcolumn = name"));
		// After the update, the one row's msg equals its name, "ann", so the group count is 1.
		ResultSet rs = con.selectLog("SELECT msg, COUNT(*) FROM chatinfo GROUP BY msg");
		rs.next();
		assertEquals("ann", rs.getString(1));
		assertEquals(1, rs.getInt(2));
		con.close();
		// updateBatch returns one row count per statement: 0 for the already empty complain table
		// and 1 for the single chat row. It runs after close, so the object can still run
		// statements once closed.
		assertArrayEquals(new int[] {0, 1}, con.updateBatch(new String[] {"DELETE FROM complain", "DELETE FROM chatinfo"}));

		int connected = connected(con);
		for (int i = 0; i < 10; i++)
			connected(con);
		// Eleven more selects through the same object may raise the server's thread count by at
		// most one, so MySqlCon is expected to reuse a single connection.
		assertTrue("one connection an object", connected(con) <= connected + 1);
		con.close();
	}

	private static int connected(MySqlCon con) throws Exception {
		ResultSet rs = con.selectLog("SHOW STATUS LIKE 'Threads_connected'");
		rs.next();
		// The SHOW STATUS row has the variable name in column 1 and its value in column 2.
		return rs.getInt(2);
	}
}
