/*
 * Declares the operations of a game-administration management interface: account and role bans,
 * complaint and chat retrieval, reading and writing role data, renames and deletes, stat edits,
 * item gifts, world switches and rates, backups, shop schemes, and server start, stop and restart
 * commands. Every method takes a LogInfo as its last argument after its own inputs. Results come
 * back as booleans, int codes, Strings, raw or typed Vectors, or the Serializable beans of the
 * interfaces package, several of which carry a retcode beside their data. The name follows the JMX
 * standard-MBean pattern, under which an implementing class named without the MBean suffix has
 * these methods exposed as management operations.
 */
package com.renmenia.service;

import com.renmenia.service.interfaces.AddRoleExpBean;
import com.renmenia.service.interfaces.AddRoleMoneyBean;
import com.renmenia.service.interfaces.AutolockBean;
import com.renmenia.service.interfaces.BackupRoleBean;
import com.renmenia.service.interfaces.BriefRoleBean;
import com.renmenia.service.interfaces.CashInfoBean;
import com.renmenia.service.interfaces.ChatInfo;
import com.renmenia.service.interfaces.Complain;
import com.renmenia.service.interfaces.ComplainRe;
import com.renmenia.service.interfaces.HotFixBean;
import com.renmenia.service.interfaces.IwebVersionBean;
import com.renmenia.service.interfaces.LogInfo;
import com.renmenia.service.interfaces.ModifyDateBean;
import com.renmenia.service.interfaces.QueryUseridBean;
import com.renmenia.service.interfaces.RestoreRoleDataRes;
import com.renmenia.service.interfaces.ReturnBean;
import com.renmenia.service.interfaces.RewuRoleInfoBean;
import com.renmenia.service.interfaces.RoleForbidBean;
import com.renmenia.service.interfaces.ShopSchemeBean;

import java.util.Map;
import java.util.Vector;

public interface GMServiceImplMBean {
	/**
	 * ForbidUser takes a zone id as well as the user id and answers with a RoleForbidBean, while
	 * UnforbidUser needs only the user id and answers with a boolean; ForbidUserInfo reads back
	 * the ban record for a user id.
	 */
	public RoleForbidBean ForbidUser(int zoneid, int userid, String reason, LogInfo logInfo);
	public boolean UnforbidUser(int userid, LogInfo logInfo);
	public RoleForbidBean ForbidUserInfo(int userid,LogInfo logInfo);
	public boolean GMPrivilegeChange(int userid, LogInfo logInfo);
	public Complain[] fetchComplains(LogInfo logInfo);
	public boolean replyComplain(ComplainRe compmsg, LogInfo logInfo);
	public ChatInfo[] fetchChatInfos(LogInfo loginfo);
	/**
	 * Role data crosses this interface as raw XML bytes keyed by role id, the same byte[] form
	 * that putRoleInfoXML takes, so the two calls pair for a read, change and write-back.
	 */
	public byte[] getRoleInfoXML(int roleID, LogInfo logInfo);
	public boolean putRoleInfoXML(int roleID, byte[] xml,LogInfo logInfo);
	public int rolenameExists(String rolename, LogInfo logInfo);
	public int userRoleCount(Integer userid, LogInfo logInfo);
	public int roleid2Uid(Integer roleid, LogInfo logInfo);
	public int uid2Logicuid(Integer userid, LogInfo logInfo);
	/**
	 * Returns a raw Vector with no declared element type, as getRoleForbid and
	 * getRole_StorehousePWDlist also do, so callers must cast each element.
	 */
	public Vector getRolelist(int userid, LogInfo logInfo); 
        public CashInfoBean getCashInfo(int userid, LogInfo logInfo);
        public int getRoleIdByName(String rolename, LogInfo logInfo);
        public int getRoleLevelByName(String rolename, LogInfo logInfo);
        public int canChangeRolename(String rolename, LogInfo logInfo);
        public int verifyFactionMaster(int userid, String factionname, String md5pwd, LogInfo logInfo);
        public int clearStorehousePasswd(int userid, String rolename, LogInfo logInfo);
        public int renameRole(int userid, int zoneid, String oldname, String newname, LogInfo logInfo);
        public int deleteRole(int userid, String rolename, LogInfo logInfo);
        public Vector getRoleForbid(int userid, LogInfo logInfo);
        public int forbidRole(byte type, int userid, int time, int ilen, int action, String rolename, LogInfo logInfo);
        public boolean broadCast(String Broad_msg, LogInfo logInfo);
        public int getRoleLogStatus(int roleid, LogInfo logInfo);
        public boolean SetMaxOnlineNum(int zoneid, int maxonlinenum, LogInfo loginfo);
        public String getServiceStatus(LogInfo loginfo);
        /**
         * The start, stop and restart commands from here on return only a boolean, so apart from
         * any exception a caller learns just success or failure; shutdownGameFriendly and
         * restartgamefriendly take an extra int, and shutdownLine a line id.
         */
        public boolean shutdownGameFriendly(int times, LogInfo loginfo);
        public boolean shutdownGame(LogInfo loginfo);
	public boolean shutdownLine(int lineid, LogInfo loginfo);
        public boolean restartGame(LogInfo loginfo);
        public boolean shutdownDb(LogInfo loginfo);
        public boolean redistributeGame(LogInfo loginfo);
	public boolean restartgamefriendly(int navigateid, LogInfo loginfo);
	/**
	 * The experience figure here is a boxed Double, so null is a possible return, unlike the plain
	 * int from getExperienceRate.
	 */
	public Double getw2iexperience(LogInfo loginfo);
	public boolean setw2iexperience(Double opr, LogInfo loginfo);
	/**
	 * Each of these switches takes one boolean, dif, and reports with a boolean; setlambda alone
	 * takes an int level.
	 */
	public boolean setdoubleexp(boolean dif, LogInfo loginfo);
	public boolean setdoublemoney(boolean dif, LogInfo loginfo);
	public boolean setdoubleobject(boolean dif, LogInfo loginfo);
	public boolean setdoublesp(boolean dif, LogInfo loginfo);
	public boolean setlambda(int level, LogInfo loginfo);
	public boolean setnoauction(boolean dif, LogInfo loginfo);
	public boolean setnofaction(boolean dif, LogInfo loginfo);
	public boolean setnomail(boolean dif, LogInfo loginfo);
	public boolean setnosellpoint(boolean dif, LogInfo loginfo);
	public boolean setnotrade(boolean dif, LogInfo loginfo);
	public boolean ipdisable(LogInfo loginfo);
	public boolean ipenable(LogInfo loginfo);
	public boolean restarttomcat(LogInfo loginfo);
	public boolean killloadergame(LogInfo loginfo);
	public boolean repairgame(LogInfo loginfo);
	public boolean shutdownuniquegame(LogInfo loginfo);
	public boolean linelimit(String oper, LogInfo loginfo); //oper  0 不限制 1 限制只能登陆gs1
        /**
         * presentGoods has three overloads, chosen by argument list: (int, String, Vector) here,
         * (int, String, String, String, Vector) with title, content and sender name, and (int,
         * int, Vector) with a user id and a role id; a call such as presentGoods(5, 7, cmds, log)
         * binds to the last. cmds is a raw Vector in all three.
         */
        public int presentGoods(int roleid, String name, Vector cmds, LogInfo loginfo);
	public HotFixBean setHotFix(int lineid, long starttime, long endtime, String memo, LogInfo loginfo);

	/**
	 * The modify* calls return a bare int code, whereas addRolePocketMoney, addRoleStoreMoney and
	 * addRoleExp return a bean that also carries a total; modifyRoleExp alone takes a long value.
	 */
	public int modifyRoleLevel(int roleid, int level, LogInfo loginfo);
	public int modifyRoleExp(int roldid, long exp, LogInfo loginfo);
	public int modifyRoleAllMoney (int roleid,int pocketmoney ,int storemoney, LogInfo loginfo );
  	public int modifyRolePocketMoney (int roleid, int money, LogInfo loginfo );
  	public int modifyRoleStoreMoney  (int roleid, int money, LogInfo loginfo );
  	public int modifyRolePkvalue  (int roleid, int pkvalue, LogInfo loginfo );
  	public int modifyRoleReputation  (int roleid, int reputation, LogInfo loginfo );
  	public int modifyRolePotential  (int roleid, int potential, LogInfo loginfo );
  	public int modifyRoleOccupation  (int roleid, int occcupation, LogInfo loginfo );
  	
  	public int presentGoods(int roleid, String title, String content, String senderName, Vector cmds, LogInfo loginfo);
  	public int presentGoods(int userid, int roleid, Vector cmds,     LogInfo loginfo);
  	
  	/**
  	 * Batch lookup: a Vector of user ids goes in and a map comes out whose Integer keys each hold
  	 * a typed Vector of BriefRoleBean, unlike the raw Vector of getRolelist.
  	 */
  	public Map<Integer, Vector<BriefRoleBean>> getRoleBrief(Vector<Integer> userids, LogInfo loginfo);
  	/**
  	 * Experience and coin rates each have a set call taking rate and time, a get for the rate and
  	 * a get for the mode, all as ints.
  	 */
  	public boolean SetExpRate(int rate, int time, LogInfo loginfo);
  	public boolean SetCoinRate(int rate, int time, LogInfo loginfo);
  	public int GetExpRate(LogInfo loginfo);
  	public int GetCoinRate(LogInfo loginfo);
  	public int GetExpMode(LogInfo loginfo);
  	public int GetCoinMode(LogInfo loginfo);
  	public String getSystemTime(LogInfo loginfo);
    public ModifyDateBean ModifyDate(String mode, String day, LogInfo loginfo);
    public int GetOnlineNum(LogInfo loginfo);
	public boolean restartGameInstance(LogInfo loginfo);
	public boolean restartDb(LogInfo loginfo);
	public QueryUseridBean queryUserByName(String username, LogInfo loginfo);
	public boolean disableAutolock(int userid, LogInfo loginfo);

	public RestoreRoleDataRes restoreRoleData(int roleid, boolean force, LogInfo loginfo);

	/**
	 * The backup listing comes back as one String; getBackupRole takes a tarname with a role id
	 * and returns a BackupRoleBean whose rolexml is a String, not the byte[] that getRoleInfoXML
	 * gives.
	 */
	public String listBackups(LogInfo loginfo);

	public BackupRoleBean getBackupRole(String tarname, int roleid, LogInfo loginfo);

	public ShopSchemeBean getShopScheme(LogInfo loginfo);
	
  	public boolean setSaleScheme(int s, LogInfo loginfo);
  	public boolean setDiscountScheme(int s, LogInfo loginfo);

    /**
     * Each add call returns the role id, a retcode and the resulting total as a long, although the
     * amount passed in is an int.
     */
    public AddRoleMoneyBean addRolePocketMoney(int roleid, int money, LogInfo loginfo);
    public AddRoleMoneyBean addRoleStoreMoney(int roleid, int money, LogInfo loginfo);
    public AddRoleExpBean addRoleExp(int roleid, int exp, LogInfo loginfo);
    
    //控制维修前后版本的继续
    public boolean redistRelease2Tiyan(LogInfo loginfo);
    public boolean redistRelease2Zhengshi(LogInfo loginfo);
    public boolean toplist(LogInfo loginfo);
    public boolean weekToplist(LogInfo loginfo);
    public String getServiceStatus2(LogInfo loginfo);
    
    public Integer getCommonDataQuery(Integer key, LogInfo loginfo);
    public RewuRoleInfoBean getRewuRoleInfo(Integer roleid, LogInfo loginfo);
    
    /**
     * getMultiExp and getCommonDataQuery return boxed Integers, so null is a possible result,
     * while setMultiExp takes a plain int.
     */
    public Integer getMultiExp(LogInfo loginfo);
    public boolean setMultiExp(int rate, LogInfo loginfo);
    
    //GS的版本信息
    public IwebVersionBean getIwebVersion(LogInfo loginfo); 
    //version of this back end, from version.conf
    public IwebVersionBean getIwebVersionBean(LogInfo loginfo);
    
    public Integer SysRecoveredObjMail(int roleid, String title, String content, String item, String count, LogInfo loginfo);
    
    //返回一个用户的角色仓库密码
    public Vector getRole_StorehousePWDlist(int userid, LogInfo loginfo);
    
    //角色个人装备赠送
    public Integer sendValueItem(Integer roleid, String name, String item, String count, LogInfo loginfo);
    
    public int getExperienceRate(LogInfo loginfo);
    //对账
    public ReturnBean checkRelease(LogInfo loginfo);
    //服务器通知QQ：数据库清理完毕
    public boolean clearDatabase(LogInfo loginfo);
    
    //提现控制
    
    //设置提现控制
    public Integer setCachMoneyExchaneControl(Integer control, LogInfo loginfo);
    
    //打开提现控制
    public Integer openCachMoneyExchaneControl(LogInfo loginfo);
    
    //关闭提现控制
    public Integer closeCachMoneyExchaneControl(LogInfo loginfo);
    
    //查询角色以现金购买的消费额度
    public Long queryRoleComsumption(Integer roleid, LogInfo loginfo);
    
    //查询用户帐号自锁信息. 供客服运维用
    public AutolockBean getAutolock(Integer userid, LogInfo loginfo);
    
    //强行设置用户的帐号自锁信息. 供客服运维用(WEB用)
    public Integer setAutolock(Integer userid, Integer locktime, LogInfo loginfo);
    
    //服务：支持各种需求：激活各种文件检查，各种游戏p参数设置，以及各种需要交给底层处理的指令
    //允许输入的参数：指令，sqlp输入，关键字    返回值：处理消息
    public String operationCmd(int type, String condition, LogInfo loginfo);
    
    //更新gs配置文件(如果对配置文件进行了修改，需要强制更新，使得立即生效)
    public boolean UpdateRuntimeConfigFile(LogInfo loginfo);
    
    //获取禁止登陆的线路
    public String getServerForbid(LogInfo loginfo);
    
    //设置禁止登陆的线路
    public int setServerForbid(String linelist, LogInfo loginfo);

}
