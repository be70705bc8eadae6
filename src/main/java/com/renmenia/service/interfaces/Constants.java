/*
 * Holds a shared lookup map, filled once when the class loads, from a key to a Properties that
 * turns a status code, as a decimal string, into text; the only entry is rolelog_status with codes
 * 0 to 8.
 */
package com.renmenia.service.interfaces;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/* 
 * 动态表的表名、字段、取值说明的存放位置
 * 
 * */
public class Constants {
	//全部动态表的自述信息
	public static Map map;
	
	static {
		// Raw synchronized map, so reads need a cast, for example ((Properties)
		// map.get("rolelog_status")).getProperty("5").
		map = Collections.synchronizedMap(new HashMap());
		Properties rolelog_status = new Properties();
		rolelog_status.setProperty("0", "离线");
		rolelog_status.setProperty("1", "准备登退");
		rolelog_status.setProperty("2", "选角色");
		rolelog_status.setProperty("3", "仅完成用户密码校验");
		rolelog_status.setProperty("4", "准备进入游戏");
		rolelog_status.setProperty("5", "登陆游戏");
		rolelog_status.setProperty("6", "qq专用，隐身");
		rolelog_status.setProperty("7", "准备登陆游戏");
		rolelog_status.setProperty("8", "正在切换服务器");
		map.put("rolelog_status", rolelog_status);
	}
}
