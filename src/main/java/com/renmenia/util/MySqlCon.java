/*
 * Builds a JDBC connection URL from database.properties, found next to this class, and runs SQL
 * strings through a scrollable, updatable statement. Each select, update or batch call first
 * closes the previous statement and connection and then opens new ones, so a ResultSet from
 * selectLog stays usable only until the next call or close.
 */
package com.renmenia.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class MySqlCon {

	private String url = "";
	private Connection con = null;
	private Statement stmt = null;
	private ResultSet rs = null;
	private Properties pro = null;
    private String driverClassName = null;
    
	public MySqlCon(){
		try {
			InputStream is = MySqlCon.class.getResourceAsStream("database.properties");
			pro = new Properties();
			pro.load(is);	
			driverClassName = pro.getProperty("driverClassName"); 
			url = pro.getProperty("url");
			url += pro.getProperty("dbName");
			url += "?user=" + pro.getProperty("username");
			url += "&password=" + pro.getProperty("password");
			url += pro.getProperty("other");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void BulidCon() {
		try {
			close();
			Class.forName(driverClassName).newInstance();
			con = DriverManager.getConnection(url);
			stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_UPDATABLE);
		} catch (Exception e) { 
			e.printStackTrace();
		}
	}
	
	public ResultSet selectLog(String sql) {
		try {
			BulidCon();
			rs = stmt.executeQuery(sql);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
		return rs;
	}
	
	public boolean updateLog(String sql) {
		try {
			BulidCon();
			stmt.executeUpdate(sql);
			return true;
		} catch (Exception e) { 
			e.printStackTrace();
		}
		return false;
	}
	
	
	/**
	 * 执行 批数据
	 * @param sqls
	 * @return
	 */
	public int[] updateBatch(String[] sqls) {
		try {
			BulidCon();
			if (sqls == null) return null;
			// Auto-commit is off, so all batch statements are committed together by the single
			// commit.
			con.setAutoCommit(false);
			for(int i=0;i<sqls.length;i++){
				stmt.addBatch(sqls[i]);
			}
			int[] counts = stmt.executeBatch();
			con.commit();
			return counts;
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		return null;
	}
	
	public void close() {
		try {
			if (stmt != null) stmt.close();
			if (con != null) con.close();
		} catch (SQLException e) {
		}
	}
}
