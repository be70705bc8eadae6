package com.renmenia.util;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import com.renmenia.service.interfaces.ChatInfo;
import com.renmenia.service.interfaces.Complain;

/**
 * Players' complaints and chat lines, which the game writes into the local MySQL store (tables
 * complain and chatinfo, see schema.sql; time in seconds since 1970). Read through MySqlCon.
 */
public class LocalDB {
	/**
	 * Built once by getInstance, under that method's lock.
	 */
	private static LocalDB instance = null;

	private int maxComplains;
	private int maxChatInfos;
	private int seconds;

	private LocalDB(int maxComplains, int maxChatInfos, int seconds) {
		this.maxComplains = maxComplains;
		this.maxChatInfos = maxChatInfos;
		this.seconds = seconds;
	}

	/**
	 * The one instance: at most maxComplains complaints and maxChatInfos chat lines a fetch, of
	 * the last seconds. renew is false at every call, so the first settings are kept.
	 */
	public static synchronized LocalDB getInstance(int maxComplains, int maxChatInfos, int seconds, boolean renew) {
		// Later calls get the first instance whatever they pass. renew is not read.
		if (null == instance)
			instance = new LocalDB(maxComplains, maxChatInfos, seconds);
		return instance;
	}

	/** The complaints of the window, newest first, or null where there are none. */
	public Complain[] fetchComplains() {
		List<Complain> list = new ArrayList<Complain>();
		MySqlCon con = new MySqlCon();
		try {
			ResultSet rs = con.selectLog("SELECT time, com_type, roleid, rolename, com_roleid, com_rolename, zoneid, "
					+ "mapzone, x, y, z, content, aid, line FROM complain ORDER BY time DESC");
			// Window start in epoch seconds. With seconds = 7200 and now = 1000000 the cutoff is
			// 992800.
			long since = System.currentTimeMillis() / 1000 - seconds;
			// Rows come newest first, so the first row older than the cutoff ends the loop. The
			// cap is checked before rs.next(), so no row past it is read.
			while (null != rs && list.size() < maxComplains && rs.next() && rs.getLong("time") >= since) {
				list.add(new Complain(rs.getLong("time"), rs.getBytes("com_type"), rs.getInt("roleid"),
						rs.getString("rolename"), rs.getInt("com_roleid"), rs.getString("com_rolename"),
						rs.getInt("zoneid"), rs.getString("mapzone"), rs.getFloat("x"), rs.getFloat("y"),
						rs.getFloat("z"), rs.getString("content"), rs.getInt("aid"), rs.getString("line")));
			}
			con.close();
		} catch (Exception e) {
			// Rows read before a failure are kept. The caller gets those, or null.
			e.printStackTrace();
		}
		// No rows gives null, not an empty array.
		return list.isEmpty() ? null : list.toArray(new Complain[list.size()]);
	}

	/** The chat lines of the window, newest first, or null where there are none. */
	public ChatInfo[] fetchChatInfos() {
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		MySqlCon con = new MySqlCon();
		try {
			ResultSet rs = con.selectLog("SELECT time, zoneid, lineid, userid, roleid, name, msg FROM chatinfo ORDER BY time DESC");
			long since = System.currentTimeMillis() / 1000 - seconds;
			// Same newest-first cutoff as fetchComplains, capped by maxChatInfos.
			while (null != rs && list.size() < maxChatInfos && rs.next() && rs.getLong("time") >= since) {
				list.add(new ChatInfo(rs.getInt("time"), rs.getInt("zoneid"), rs.getInt("lineid"),
						rs.getInt("userid"), rs.getInt("roleid"), rs.getString("name"), rs.getString("msg")));
			}
			con.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list.isEmpty() ? null : list.toArray(new ChatInfo[list.size()]);
	}
}
