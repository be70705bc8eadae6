/*
 * Declares the operations a management console can call on a game service. They cover user and
 * role bans, complaints and chat records, role lookup and editing, server shutdown and restart,
 * gameplay switches and rates, item and money grants, and role backups and restores. Every method
 * except getLanguage and isPutRoleData takes a LogInfo as its last argument, so each call carries
 * one alongside its own data. Results come back as boolean flags, int or Integer codes, strings,
 * raw Vectors, or result beans such as RoleForbidBean, HotFixBean, ModifyDateBean and ReturnBean.
 */
package com.renmenia.service.interfaces;

import java.util.Map;
import java.util.Vector;

public interface GMService
{
    public String getLanguage();

    public boolean isPutRoleData();

    /**
     * Takes the uid, a forbid_time and a reason, and returns a RoleForbidBean whose type, time,
     * createtime and reason fields describe the ban; UnforbidUser and ForbidUserInfo take the same
     * int uid.
     */
    public RoleForbidBean ForbidUser(int uid, int forbid_time, String reason,
            LogInfo log_info);

    public boolean UnforbidUser(int uid, LogInfo log_info);

    public RoleForbidBean ForbidUserInfo(int uid, LogInfo log_info);

    public boolean GMPrivilegeChange(int uid, LogInfo log_info);

    public Complain[] fetchComplains(LogInfo log_info);

    public boolean replyComplain(ComplainRe complain_re, LogInfo log_info);

    public ChatInfo[] fetchChatInfos(LogInfo log_info);

    /**
     * getRoleInfoXML returns a role's data as a raw byte array and putRoleInfoXML accepts one for
     * the same roleId; neither signature fixes a character encoding for those bytes.
     */
    public byte[] getRoleInfoXML(int roleId, LogInfo log_info);

    public boolean putRoleInfoXML(int roleId, byte[] xmlBytes,
            LogInfo log_info);

    public int rolenameExists(String rolename, LogInfo log_info);

    /**
     * userRoleCount, roleid2Uid and uid2Logicuid take a boxed Integer where most role methods take
     * int, so a caller can pass null here; what that does depends on the implementation.
     */
    public int userRoleCount(Integer _userId, LogInfo log_info);

    public int roleid2Uid(Integer _roleId, LogInfo log_info);

    public int uid2Logicuid(Integer _userId, LogInfo log_info);

    /**
     * Returns a raw Vector, so the compiler checks no element type and callers cast each element
     * themselves; getRoleForbid and getRole_StorehousePWDlist return raw Vectors too.
     */
    public Vector getRolelist(int _userId, LogInfo log_info);

    public CashInfoBean getCashInfo(int _roleId, LogInfo log_info);

    public int getRoleIdByName(String rolename, LogInfo log_info);

    public int getRoleLevelByName(String rolename, LogInfo log_info);

    public int canChangeRolename(String rolename, LogInfo log_info);

    public int verifyFactionMaster(int _roleId, String _rolename,
            String _password, LogInfo log_info);

    public int clearStorehousePasswd(int _roleId, String _rolename,
            LogInfo log_info);

    public int renameRole(int _roleId, int _zoneId, String _oldName,
            String _newName, LogInfo log_info);

    public int deleteRole(int roleId, String rolename, LogInfo log_info);

    public Vector getRoleForbid(int roleId, LogInfo log_info);

    /**
     * type is a byte and time and createTime are ints, the same types as RoleForbidBean.type, time
     * and createtime.
     */
    public int forbidRole(byte type, int roleId, int time, int createTime,
            int zoneId, String reason, LogInfo log_info);

    public boolean broadCast(String content, LogInfo log_info);

    public int getRoleLogStatus(int roleid, LogInfo log_info);

    // zoneid, maxOnlineNum
    public boolean SetMaxOnlineNum(int zoneid, int maxonlinenum,
            LogInfo log_info);

    public String getServiceStatus(LogInfo log_info);

    public boolean shutdownGameFriendly(int zoneid, LogInfo log_info);

    public boolean shutdownGame(LogInfo log_info);

    public boolean shutdownLine(int zoneid, LogInfo log_info);

    public boolean restartGame(LogInfo log_info);

    public boolean shutdownDb(LogInfo log_info);

    public boolean redistributeGame(LogInfo log_info);

    public boolean restartgamefriendly(int zoneid, LogInfo log_info);

    /**
     * The getter returns a boxed Double, which may be null, and setw2iexperience takes a Double as
     * well.
     */
    public Double getw2iexperience(LogInfo log_info);

    public boolean setw2iexperience(Double w2iexperience,LogInfo log_info);
    
    public boolean setdoubleexp(boolean toenable, LogInfo log_info);

    public boolean setdoublemoney(boolean toenable, LogInfo log_info);

    public boolean setdoubleobject(boolean toenable, LogInfo log_info);

    public boolean setdoublesp(boolean toenable, LogInfo log_info);

    public boolean setlambda(int value, LogInfo log_info);

    public boolean setnoauction(boolean toenable, LogInfo log_info);

    public boolean setnofaction(boolean toenable, LogInfo log_info);

    public boolean setnomail(boolean toenable, LogInfo log_info);

    public boolean setnosellpoint(boolean toenable, LogInfo log_info);

    public boolean setnotrade(boolean toenable, LogInfo log_info);

    public boolean ipdisable(LogInfo log_info);

    public boolean ipenable(LogInfo log_info);

    public boolean restarttomcat(LogInfo log_info);

    public boolean killloadergame(LogInfo log_info);

    public boolean repairgame(LogInfo log_info);

    public boolean shutdownuniquegame(LogInfo log_info);

    public boolean linelimit(String iplist, LogInfo log_info);

    /**
     * presentGoods has three overloads, told apart by their parameter lists: this one (int,
     * String, Vector), the one taking (int, String, String, String, Vector), and the one taking
     * (int, int, Vector); all three pass attachments as a raw Vector.
     */
    public int presentGoods(int rowcount, String title, Vector attach,
            LogInfo log_info);

    /**
     * optype, data1, data2 and data3 go in, and a HotFixBean comes back with fields of the same
     * types for data1, data2 and data3, plus rettype.
     */
    public HotFixBean setHotFix(int optype, long data1, long data2,
            String data3, LogInfo log_info);

    /**
     * Each modifyRole method takes a roleid and one new value and returns an int;
     * modifyRoleAllMoney is the exception, with roleid third after pocketmoney and storemoney.
     */
    public int modifyRoleLevel(int roleid, int level, LogInfo log_info);

    public int modifyRoleExp(int roleid, long exp, LogInfo log_info);

    public int modifyRoleAllMoney(int pocketmoney, int storemoney, int roleid,
            LogInfo log_info);

    public int modifyRolePocketMoney(int roleid, int pocketmoney,
            LogInfo log_info);

    public int modifyRoleStoreMoney(int roleid, int storemoney,
            LogInfo log_info);

    public int modifyRolePkvalue(int roleid, int pkvalue, LogInfo log_info);

    public int modifyRoleReputation(int roleid, int renshi, LogInfo log_info);

    public int modifyRolePotential(int roleid, int potential, LogInfo log_info);

    public int modifyRoleOccupation(int roleid, int occupation, LogInfo log_info);

    public int presentGoods(int zoneid, String title, String content,
            String operator, Vector attachments, LogInfo log_info);

    public int presentGoods(int zoneid, int amount, Vector attachments,
            LogInfo log_info);

    /**
     * The only method here with generic collection types: it takes a Vector of Integer ids and
     * returns a Map from Integer to Vectors of BriefRoleBean.
     */
    public Map<Integer, Vector<BriefRoleBean>> getRoleBrief(
            Vector<Integer> roles, LogInfo log_info);

    /**
     * SetExpRate and SetCoinRate take a zoneid and a mode, while GetExpRate, GetCoinRate,
     * GetExpMode and GetCoinMode take only a LogInfo and return an int.
     */
    public boolean SetExpRate(int zoneid, int mode, LogInfo log_info);

    public boolean SetCoinRate(int zoneid, int mode, LogInfo log_info);

    public int GetExpRate(LogInfo log_info);

    public int GetCoinRate(LogInfo loginfo);

    public int GetExpMode(LogInfo loginfo);

    public int GetCoinMode(LogInfo loginfo);

    public String getSystemTime(LogInfo log_info);

    /**
     * stageName and time are passed as strings; the returned ModifyDateBean carries a result flag,
     * a date and a message.
     */
    public ModifyDateBean ModifyDate(String stageName, String time,
            LogInfo log_info);

    public int GetOnlineNum(LogInfo log_info);

    public boolean restartGameInstance(LogInfo log_info);

    public boolean restartDb(LogInfo log_info);

    public QueryUseridBean queryUserByName(String name, LogInfo log_info);

    public boolean disableAutolock(int roleid, LogInfo log_info);

    /**
     * Returns a RestoreRoleDataRes holding retcode and restore_time; gmmanual is passed through
     * with the zoneid.
     */
    public RestoreRoleDataRes restoreRoleData(int zoneid, boolean gmmanual,
            LogInfo log_info);

    public String listBackups(LogInfo log_info);

    public BackupRoleBean getBackupRole(String roleStr, int zoneid,
            LogInfo log_info);

    public ShopSchemeBean getShopScheme(LogInfo log_info);

    public boolean setSaleScheme(int zoneid, LogInfo log_info);

    public boolean setDiscountScheme(int zoneid, LogInfo log_info);

    /**
     * addRolePocketMoney and addRoleStoreMoney share the AddRoleMoneyBean return type and take the
     * same (zoneid, money) arguments.
     */
    public AddRoleMoneyBean addRolePocketMoney(int zoneid, int money,
            LogInfo log_info);

    public AddRoleMoneyBean addRoleStoreMoney(int zoneid, int money,
            LogInfo log_info);

    public AddRoleExpBean addRoleExp(int zoneid, int exp, LogInfo log_info);

    public boolean redistRelease2Tiyan(LogInfo log_info);

    public boolean redistRelease2Zhengshi(LogInfo log_info);

    public boolean toplist(LogInfo log_info);

    public boolean weekToplist(LogInfo loginfo);

    public String getServiceStatus2(LogInfo log_info);

    public Integer getCommonDataQuery(Integer dataType, LogInfo log_info);

    public RewuRoleInfoBean getRewuRoleInfo(Integer zoneid, LogInfo log_info);

    public Integer getMultiExp(LogInfo log_info);

    public boolean setMultiExp(int value, LogInfo log_info);

    public IwebVersionBean getIwebVersion(LogInfo log_info);

    public Integer SysRecoveredObjMail(int roleid, String content,
            String object, String filepath, String filename, LogInfo log_info);

    public Vector getRole_StorehousePWDlist(int uid, LogInfo log_info);

    public Integer sendValueItem(Integer zoneid, String accountid, String itemid,
            String count, LogInfo log_info);

    public boolean clearDatabase(LogInfo log_info);

    public int getExperienceRate(LogInfo log_info);

    /**
     * Returns a ReturnBean, which keeps an int ret apart from a message and an errmessage.
     */
    public ReturnBean checkRelease(LogInfo log_info);

    /**
     * The setter takes an Integer value, while the open and close variants take only a LogInfo;
     * all three return Integer.
     */
    public Integer setCachMoneyExchaneControl(Integer value, LogInfo log_info);
    
    public Integer openCachMoneyExchaneControl(LogInfo log_info);
    
    public Integer closeCachMoneyExchaneControl(LogInfo log_info);

    public Long queryRoleComsumption(Integer roleid, LogInfo log_info);

    public AutolockBean getAutolock(Integer roleid, LogInfo log_info);

    /**
     * roleid and locktime are boxed Integers; getAutolock returns the matching AutolockBean.
     */
    public Integer setAutolock(Integer roleid, Integer locktime,
            LogInfo log_info);
    
    /**
     * The only operation that takes a numeric operationType plus a free-form String param; it
     * returns text rather than a numeric code.
     */
    public String operationCmd(int operationType, String param, LogInfo logInfo);
    
    public boolean UpdateRuntimeConfigFile(LogInfo log_info);
    
    /**
     * The getter returns a String and the setter takes a String closeInfo and returns an int.
     */
    public String getServerForbid(LogInfo log_info);
    
    public int setServerForbid(String closeInfo, LogInfo log_info);
}
