/*
 * Implements GM service operations and a JMX management bean. A handful of methods do real work:
 * they launch fixed shell scripts or commands, locally or over rsh, and report success. Others
 * read complaint and chat records from LocalDB, or parse the redistribution log to report release
 * progress. The large remainder are fallbacks that only log and return null, -1 or false.
 * Operations log through info, which tags each line with the GM identity and reason carried in
 * LogInfo. A constructor that runs while the static running flag is false loads language and
 * putRoleData from /etc/iweb.conf into static fields and registers the instance with the platform
 * MBean server; main calls run and then idles so the process stays up.
 */
package com.renmenia.service;

import com.renmenia.Common.Conf;
import com.renmenia.service.interfaces.AddRoleExpBean;
import com.renmenia.service.interfaces.AddRoleMoneyBean;
import com.renmenia.service.interfaces.AutolockBean;
import com.renmenia.service.interfaces.BackupRoleBean;
import com.renmenia.service.interfaces.BriefRoleBean;
import com.renmenia.service.interfaces.CashInfoBean;
import com.renmenia.service.interfaces.ChatInfo;
import com.renmenia.service.interfaces.Complain;
import com.renmenia.service.interfaces.ComplainRe;
import com.renmenia.service.interfaces.GMService;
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
import com.renmenia.util.IwebVersion;
import com.renmenia.util.LocalDB;
import com.renmenia.util.MyProcess2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The static fields are shared by every instance: language and putRoleData are filled by a
 * constructor that runs while running is false, and are then only read back through getLanguage
 * and isPutRoleData.
 */
public class AllInterface implements GMService,GMServiceImplMBean {

	/**
	 * Stays the empty string until a constructor has read the iweb language entry.
	 */
	protected static String language="";
	/**
	 * Boolean.parseBoolean yields true only for the text "true", ignoring case, so a missing or
	 * different config value leaves this false.
	 */
	protected static boolean putRoleData=false;

	private static final Log log = LogFactory.getLog(AllInterface.class);
	/**
	 * A null loginfo throws NullPointerException here. Methods that call info inside their try
	 * blocks turn that into their failure return; the others let it propagate to the caller.
	 */
	private void info(String info,LogInfo loginfo) {
		log.info(info+" gm: "+loginfo.userName+"("+loginfo.userId+"),reason: "+loginfo.reason);
	}

	@Override
	public IwebVersionBean getIwebVersionBean(LogInfo loginfo) {
		// Delegates to the static IwebVersion lookup. The similarly named getIwebVersion further
		// down is only a fallback that returns null.
		IwebVersionBean bean = IwebVersion.getIwebVersionBean();
		info("IwebVersionBean:"+bean,loginfo);
		return bean;
	}

	@Override
	public String listBackups(LogInfo loginfo){
		try{
			info("listBackup",loginfo);
			// Runs listbackups on the host named backup through rsh, passing the backup root and
			// the dir_list mode as arguments.
			String cmd = "/usr/bin/rsh backup /root/cgi/listbackups "
				+ "/export/backup " + "dir_list";
			MyProcess2 process=new MyProcess2 (cmd);
			process.run();
			// Output is returned only when isOk reports success. A failure logs getErr and falls
			// through to null, and any exception also ends in null, so callers cannot tell the two
			// cases apart.
			if (process.isOk()) {
				return process.getPureMessage();
			}
			info("getBackupRole,"+process.getErr(),loginfo);
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public String getLanguage(){
		return language;
	}
	@Override
	public boolean isPutRoleData(){
		return putRoleData;
	}


	@Override
	public Complain[] fetchComplains(LogInfo loginfo)
	{
		// A null result is logged as count=0 but is still returned as null, so callers must check
		// for null rather than expect an empty array.
		Complain results[] = LocalDB.getInstance(1000, 10000, 7200, false).fetchComplains();
		if (null != results)
		info(" fetchComplains(), count=" + results.length,loginfo);
		else
		info(" fetchComplains(), count=0",loginfo);
		return results;
	}

	@Override
	public ChatInfo[] fetchChatInfos(LogInfo loginfo)
	{
		// Uses the same LocalDB arguments as fetchComplains and the same null handling: null is
		// returned unchanged.
		ChatInfo results[] = LocalDB.getInstance(1000, 10000, 7200, false).fetchChatInfos();
		if (null != results)
		info(" fetchChatInfos(), count=" + results.length,loginfo);
		else
		info(" fetchChatInfos(), count=0",loginfo);
		return results;
	}

	@Override
	public boolean shutdownGame(LogInfo loginfo)
	{
		try
		{
			info(" shutdownGame()",loginfo);
			// InputStream.read blocks until killall writes its first bytes or closes its output,
			// which holds this thread until killall has produced output or ended; at most 4096
			// bytes are read and then discarded.
			byte b[] = new byte[4096];
			Runtime.getRuntime().exec("/usr/bin/killall -w -9 servicerun").getInputStream().read(b);
			Thread.sleep(1000);
			// The graceful restart is launched without being waited for. True only means that both
			// commands were started; neither exit status is checked.
			Runtime.getRuntime().exec("/usr/sbin/servicerun --graceful");
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean restartGame(LogInfo loginfo){
		try
		{
			// The nested try blocks share one failure path. An exception from run or from isOk is
			// printed, then control reaches the error log and false is returned.
			String cmd = "/root/bin/restartgame.sh";
			MyProcess2 process=new MyProcess2 (cmd) ;
			try
			{
				process.run();
				// On the success path the script's result as reported by isOk is returned
				// directly, so false here also means the script itself failed.
				boolean ret = process.isOk();
				info("restartGame ret="+ret,loginfo);
				return ret;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		info(" restartGame() error",loginfo);
		return false;
	}

	@Override
	public boolean shutdownDb(LogInfo loginfo)
	{
		try
		{
			info(" shutdownDb()!",loginfo);
			byte b[] = new byte[4096];
			// Sends SIGUSR1 to gamedbd on the database host via rsh. As in shutdownGame, reading
			// the first output block makes the call wait until rsh has produced output or ended,
			// and the exit status is never checked.
			Runtime . getRuntime ()
			. exec ("/usr/bin/rsh database /usr/bin/killall -SIGUSR1 gamedbd")
			. getInputStream ()
			. read (b);
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean redistributeGame(LogInfo loginfo)
	{
		try
		{
			info(" redistributeGame()",loginfo);
			// The script is started and not waited for, so true only means that it launched; its
			// outcome is not observed here.
			Runtime.getRuntime().exec("/root/bin/redist.sh");
			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean ipdisable(LogInfo loginfo){
		try{
			info(" ipdisable() ",loginfo);
			// Uses MyProcess, not the MyProcess2 wrapper used elsewhere. Success depends on isOk
			// after run; on failure the process's toString is logged and false is returned.
			MyProcess process=new MyProcess ("/root/bin/ipdisable.sh");
			process.run();
			if(process.isOk()){
				return true;
			}
			else{
				info("ipdisable() err:"+process.toString(),loginfo);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean ipenable(LogInfo loginfo){
		try{
			info(" ipenable() ",loginfo);
			// Same flow as ipdisable, with the enable script.
			MyProcess process=new MyProcess ("/root/bin/ipenable.sh");
			process.run();
			if(process.isOk()){
				return true;
			}
			else{
				info("ipenable() err:"+process.toString(),loginfo);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean restarttomcat(LogInfo loginfo){
		try{
			info(" restarttomcat() ",loginfo);
			MyProcess process=new MyProcess ("/root/bin/restarttomcat.sh");
			// Calls nowaitRun where ipdisable and ipenable call run, but the result is still
			// decided by isOk in the same way.
			process.nowaitRun();
			if(process.isOk()){
				return true;
			}
			else{
				info("restarttomcat() err:"+process.toString(),loginfo);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean killloadergame(LogInfo loginfo){
		try{
			info("killloadergame()",loginfo);
			// Kills loader processes across the game load group through rshrun. The call is not
			// waited for, so true means only that it was launched.
			Runtime.getRuntime().exec("/usr/sbin/rshrun --loadgroup=game /usr/bin/killall -9 loader"); 
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean repairgame(LogInfo loginfo){
		try{
			info("repairgame()",loginfo);
			// Unlike shutdownGame, the output of killall is not read here. killall is waited for,
			// then the one-second sleep, before the restart in start mode.
			Runtime . getRuntime () . exec ("/usr/bin/killall -w -9 servicerun ") . waitFor () ;
			Thread.sleep(1000);
			Runtime . getRuntime () . exec ("/usr/sbin/servicerun --start ") ;
			return true;
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean shutdownuniquegame(LogInfo loginfo)
	{
		try{
			info("shutdownuniquegame()",loginfo);
			// Unlike shutdownDb, the rsh output is not read, so this returns right after launching
			// the signal command.
			Runtime . getRuntime () . exec ("/usr/bin/rsh backup /usr/bin/killall -SIGUSR1 uniquenamed ") ;
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean redistRelease2Tiyan(LogInfo loginfo)
	{
		info("redistTiyan() implements",loginfo);
		try{
			// The package exchange must succeed before redistribution starts. A false isOk returns
			// false without redistributing. Otherwise the result is redistributeGame's, which is
			// true as soon as redist.sh has been launched.
			String cmd = "/root/bin/exchangepackage.sh tiyan";
			MyProcess process=new MyProcess (cmd) ;
			process.run();
			info("redistRelease2Tiyan() exchangepackage ret="+process.isOk(),loginfo);
			if(!process.isOk())
				return false;
			return redistributeGame(loginfo);
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean redistRelease2Zhengshi(LogInfo loginfo)
	{
		info("redistZhengshi() implements",loginfo);
		try{
			// Same flow as redistRelease2Tiyan, with the zhengshi argument passed to the exchange
			// script.
			String cmd = "/root/bin/exchangepackage.sh zhengshi";
			MyProcess process=new MyProcess (cmd) ;
			process.run();
			info("redistRelease2Zhengshi() exchangepackage ret="+process.isOk(),loginfo);
			if(!process.isOk())
				return false;
			return redistributeGame(loginfo);
		}catch (Exception e){
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public String getServiceStatus2(LogInfo loginfo){
		// Never returns null: any failure or exception yields the fixed text "get server status
		// error". In contrast, the getServiceStatus fallback below returns null.
		String cmd = "/root/bin/serverstatus.sh";
		MyProcess2 process=new MyProcess2 (cmd);
		try{
			process.run();
			if(process.isOk()){
				info("getServiceStatus() ok",loginfo);
				return process.getPureMessage();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		info("getServiceStatus() error",loginfo);
		return "get server status error";
	}

	@Override
	public ReturnBean checkRelease(LogInfo loginfo){
		ReturnBean ret = new ReturnBean();
		// 2 is the default outcome, and it stays 2 unless one of the branches below overrides it.
		ret.ret=2;
		/*
		   file=/var/log/redist.log
		#begin是发布的时间，expectend是预估完成所需的秒数（timeout），end是实际完成时间
		   begin:20090401182300
		   expectend:20050
		   end:20090401183000
		   ret code:0=success,1=IN Process,2=Error
		 */
		String logfilename="/var/log/redist.log";
		File file=new File(logfilename);
		// A missing log file counts as success (0), so a server that has never redistributed
		// reports nothing pending.
		if(!file.exists()){
			ret.ret = 0;
			ret.message="success."+logfilename+" not exist";
			return ret;
		}

		BufferedReader br=null;
		try{
			br = new BufferedReader(new FileReader(file));
			try{
				HashMap<String,String> logcontent = new HashMap<String,String>();
				String content=null;
				// Blank lines and lines without a colon are skipped. Other lines split on ":" into
				// a key and the second piece only, so "begin:20090401182300" stores begin, and a
				// later duplicate key overwrites the earlier one. A line such as "end:" splits
				// into a single piece, so reading split[1] throws and the catch below reports fail
				// with ret 2.
				while((content=br.readLine())!=null){
					if(content.trim().length()<=0)
						continue;
					if(content.indexOf(":")<0)
						continue;
					String[] split = content.split(":");
					logcontent.put(split[0].trim(), split[1].trim());
				}

				// SimpleDateFormat interprets the stamps in the JVM's default time zone. An
				// unparsable stamp throws ParseException, which ends in the fail result with ret
				// 2.
				SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
				String begin_str=logcontent.get("begin");
				// begin and expectend are required and a missing one gives ret 2 with errmessage;
				// end is optional and its absence means the release has not finished.
				if(begin_str==null||begin_str.length()<=0){
					ret.ret = 2;
					ret.errmessage = "error."+logfilename+" not exist Tag begin";
					return ret;
				}
				String expectend_str=logcontent.get("expectend");
				if(expectend_str==null||expectend_str.length()<=0){
					ret.ret = 2;
					ret.errmessage = "error."+logfilename+" not exist Tag expectend";
					return ret;
				}
				String end_str=logcontent.get("end");
				long begin = format.parse(begin_str).getTime();
				// expectend is a number of seconds converted to milliseconds: with expectend
				// "600", the deadline is begin plus 600000 ms. A non-numeric value throws
				// NumberFormatException and leads to the fail result.
				long expectend = begin+Long.parseLong(expectend_str)*1000L;
				long end=0L;
				if(end_str!=null&&end_str.length()>0){
					end=format.parse(end_str).getTime();
				}
				long now = System.currentTimeMillis();

				//ret.ret 0 success
				if(end!=0){
					ret.ret = 0;
					ret.message="success.begin time="+begin_str+",expect end time="+expectend_str+",real end time="+end_str;
					return ret;
				}

				//ret 1 in progress, not reach expectend and end=0
				if(end==0&&now<=expectend){
					ret.ret = 1;
					ret.message="in progress.begin time="+begin_str+",expect end time="+expectend_str;
					return ret;
				}

				//ret 2 timeout
				if(end==0&&now>expectend){
					ret.ret = 2;
					ret.errmessage="redist timeout.begin time="+begin_str+",expect end time="+expectend_str;
					return ret;
				}
			}catch(Exception e){
				e.printStackTrace();
				ret.ret = 2;
				ret.errmessage = "fail."+logfilename+" error";
				return ret;
			}

		}catch(FileNotFoundException e){
			// FileReader also throws this when the file disappears between the exists check and
			// the open, or cannot be opened for reading, for example when the path is a directory;
			// both cases are reported as success (0).
			e.printStackTrace();
			ret.ret = 0;
			ret.message="success."+logfilename+" not exist";
			return ret;
		}finally{
			if(br!=null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		ret.errmessage="error.exception happen";
		return ret;
	}

	/**
	 * From here on, most GMService methods are fallbacks. They log "default implements" with the
	 * GM identity and return a sentinel (null, false or -1) without doing anything, so callers
	 * must treat those values as "not performed".
	 */
	@Override
	public RoleForbidBean ForbidUser(int userid, int time, String reason, LogInfo loginfo) {
		info("ForbidUser() default implements",loginfo);
		return null;
	}

	@Override
	public boolean UnforbidUser(int userid, LogInfo loginfo) {
		info("UnforbidUser() default implements",loginfo);
		return false;
	}

	@Override
	public RoleForbidBean ForbidUserInfo(int userid, LogInfo loginfo) {
		info("ForbidUserInfo() default implements",loginfo);
		return null;
	}

	@Override
	public boolean GMPrivilegeChange(int userid, LogInfo loginfo) {
		info("GMPrivilegeChange() default implements",loginfo);
		return false;
	}

	@Override
	public boolean replyComplain(ComplainRe reply, LogInfo loginfo) {
		info("replyComplain() default implements",loginfo);
		return false;
	}

	@Override
	public byte[] getRoleInfoXML(int roleid, LogInfo loginfo) {
		info("getRoleInfoXML() default implements",loginfo);
		return null;
	}
	@Override
	public boolean putRoleInfoXML(int roleid,byte[] xmlbytes,LogInfo loginfo) {
		info("putRoleInfoXML() default implements",loginfo);
		return false;
	}

	/**
	 * The fallbacks that return an int use -1 as their not-available value. For rolenameExists,
	 * userRoleCount and the id conversions, this means -1 must not be read as a real id or count.
	 */
	@Override
	public int rolenameExists(String rolename, LogInfo loginfo) {
		info("rolenameExists() default implements",loginfo);
		return -1;
	}

	@Override
	public int userRoleCount(Integer userid, LogInfo loginfo) {
		info("userRoleCount() default implements",loginfo);
		return -1;
	}

	@Override
	public int roleid2Uid(Integer roleid, LogInfo loginfo) {
		info("roleid2Uid() default implements",loginfo);
		return -1;
	}

	@Override
	public int uid2Logicuid(Integer userid, LogInfo loginfo) {
		info("uid2Logicuid() default implements",loginfo);
		return -1;
	}

	/**
	 * Returns null rather than an empty Vector, so iterating over the result without a null check
	 * fails.
	 */
	@Override
	public Vector getRolelist(int userid, LogInfo loginfo) {
		info("getRolelist() default implements",loginfo);
		return null;
	}

	@Override
	public CashInfoBean getCashInfo(int userid, LogInfo loginfo) {
		info("getCashInfo() default implements",loginfo);
		return null;
	}
	@Override
	public int getRoleIdByName(String rolename,LogInfo loginfo) {
		info("getRoleIdByName() default implements",loginfo);
		return -1;
	}
	@Override
	public int getRoleLevelByName(String rolename,LogInfo loginfo) {
		info("getRoleLevelByName() default implements",loginfo);
		return -1;
	}

	@Override
	public int canChangeRolename(String rolename,LogInfo loginfo){
		info("canChangeRolename() default implements",loginfo);
		return -1;
	}
	@Override
	public int verifyFactionMaster(int userid,String rolename,String factionname,LogInfo loginfo){
		info("verifyFactionMaster() default implements",loginfo);
		return -1;
	}
	@Override
	public int clearStorehousePasswd(int roleid,String rolename,LogInfo loginfo){
		info("clearStorehousePasswd() default implements",loginfo);
		return -1;
	}

	@Override
	public int renameRole(int userid, int zoneid, String oldname, String newname,LogInfo loginfo){
		info("renameRole() default implements",loginfo);
		return -1;
	}

	@Override
	public int deleteRole(int userid,String rolename,LogInfo loginfo){
		info("deleteRole() default implements",loginfo);
		return -1;
	}
	/**
	 * This group follows the same pattern as the fallbacks above, so getRoleForbid gives null and
	 * forbidRole and getRoleLogStatus give -1.
	 */
	public Vector getRoleForbid(int roleid,LogInfo loginfo){
		info("getRoleForbid() default implements",loginfo);
		return null;
	}
	public int forbidRole(byte fbd_type,int gmroleid, int localsid,int dstroleid, int forbid_time, String reason,LogInfo loginfo){
		info("forbidRole() default implements",loginfo);
		return -1;
	}
	public boolean broadCast(String msg,LogInfo loginfo){
		info("broadCast() default implements",loginfo);
		return false;
	}
	public int getRoleLogStatus(int roleid,LogInfo loginfo){
		info("getRoleLogStatus() default implements",loginfo);
		return -1;
	}

	/**
	 * The server control and rate switches below all report false, meaning the change was not
	 * applied.
	 */
	@Override
	public boolean SetMaxOnlineNum(int maxonlinenum,int fakemaxonlinenum,LogInfo loginfo){
		info("SetMaxOnlineNum() default implements",loginfo);
		return false;
	}

	@Override
	public String getServiceStatus(LogInfo loginfo){
		info("getServiceStatus() default implements",loginfo);
		return null;
	}
	@Override
	public boolean shutdownGameFriendly(int waitsecs,LogInfo loginfo){
		info("shutdownGameFriendly() default implements",loginfo);
		return false;
	}
	@Override
	public boolean shutdownLine(int linenum,LogInfo loginfo){
		info("shutdownLine() default implements",loginfo);
		return false;
	}
	@Override
	public boolean restartgamefriendly(int waitsecs,LogInfo loginfo){
		info("restartgamefriendly() default implements",loginfo);
		return false;
	}
	@Override
	public Double getw2iexperience(LogInfo loginfo){
		info("getw2iexperience() default implements",loginfo);
		return null;
	}
	@Override
	public boolean setw2iexperience(Double experience, LogInfo loginfo){
		info("setw2iexperience() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setdoubleexp(boolean status, LogInfo loginfo){
		info("setdoubleexp() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setdoublemoney(boolean status, LogInfo loginfo){
		info("setdoublemoney() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setdoubleobject(boolean status, LogInfo loginfo){
		info("setdoubleobject() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setdoublesp(boolean status, LogInfo loginfo){
		info("setdoublesp() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setlambda(int lambda, LogInfo loginfo){
		info("setlambda() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setnoauction(boolean status, LogInfo loginfo){
		info("setnoauction() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setnofaction(boolean status, LogInfo loginfo){
		info("setnofaction() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setnomail(boolean status, LogInfo loginfo){
		info("setnomail() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setnosellpoint(boolean status, LogInfo loginfo){
		info("setnosellpoint() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setnotrade(boolean status, LogInfo loginfo){
		info("setnotrade() default implements",loginfo);
		return false;
	}
	@Override
	public boolean linelimit(String limits, LogInfo loginfo){
		info("linelimit() default implements",loginfo);
		return false;
	}
	/**
	 * All three presentGoods overloads write the same log text, so the log alone does not show
	 * which overload was called.
	 */
	@Override
	public int presentGoods(int userid,String rolename,Vector goods,LogInfo loginfo){
		info("presentGoods() default implements",loginfo);
		return -1;
	}
	@Override
	public int presentGoods(int userid,String rolename,String title,String context,Vector goods,LogInfo loginfo){
		info("presentGoods() default implements",loginfo);
		return -1;
	}
	@Override
	public int presentGoods(int userid,int roleid,Vector goods,LogInfo loginfo){
		info("presentGoods() default implements",loginfo);
		return -1;
	}
	@Override
	public HotFixBean setHotFix(int tag, long data1, long data2, String data3, LogInfo loginfo){
		info("setHotFix() default implements",loginfo);
		return null;
	}
	/**
	 * Every modifyRole fallback returns -1 whatever the requested value, and no role data is
	 * touched.
	 */
	@Override
	public int modifyRoleLevel(int roleid,int level,LogInfo loginfo){
		info("modifyRoleLevel() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRoleExp(int roleid,long exp,LogInfo loginfo){
		info("modifyRoleExp() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRoleAllMoney(int roleid,int pocket_money,int store_money,LogInfo loginfo){
		info("modifyRoleAllMoney() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRolePocketMoney(int roleid,int pocket_money,LogInfo loginfo){
		info("modifyRolePocketMoney() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRoleStoreMoney(int roleid,int store_money,LogInfo loginfo){
		info("modifyRoleStoreMoney() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRolePkvalue(int roleid,int pkvalue,LogInfo loginfo){
		info("modifyRolePkvalue() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRoleReputation(int roleid,int reputation,LogInfo loginfo){
		info("modifyRoleReputation() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRolePotential(int roleid,int potential,LogInfo loginfo){
		info("modifyRolePotential() default implements",loginfo);
		return -1;
	}
	@Override
	public int modifyRoleOccupation(int roleid,int occupation,LogInfo loginfo){
		info("modifyRoleOccupation() default implements",loginfo);
		return -1;
	}

	/**
	 * Returns null, not an empty map, even when userids is empty.
	 */
	@Override
	public Map<Integer,Vector<BriefRoleBean>> getRoleBrief(Vector<Integer> userids,LogInfo loginfo){
		info("getRoleBrief() default implements",loginfo);
		return null;
	}
	@Override
	public boolean SetExpRate(int rate,int modes,LogInfo loginfo){
		info("SetExpRate() default implements",loginfo);
		return false;
	}
	@Override
	public boolean SetCoinRate(int rate,int modes,LogInfo loginfo){
		info("SetCoinRate() default implements",loginfo);
		return false;
	}
	/**
	 * The rate and mode getters return -1, which is outside the values a real rate would report,
	 * so callers can detect the fallback.
	 */
	@Override
	public int GetExpRate(LogInfo loginfo){
		info("GetExpRate() default implements",loginfo);
		return -1;
	}
	@Override
	public int GetCoinRate(LogInfo loginfo){
		info("GetCoinRate() default implements",loginfo);
		return -1;
	}
	@Override
	public int GetExpMode(LogInfo loginfo){
		info("GetExpMode() default implements",loginfo);
		return -1;
	}
	@Override
	public int GetCoinMode(LogInfo loginfo){
		info("GetCoinMode() default implements",loginfo);
		return -1;
	}

	@Override
	public String getSystemTime(LogInfo loginfo) {
		info("getSystemTime() default implements",loginfo);
		return null;
	}

	@Override
	public ModifyDateBean ModifyDate(String releaser,String date,LogInfo loginfo) {
		info("ModifyDate() default implements",loginfo);
		return null;
	}

	@Override
	public int GetOnlineNum(LogInfo loginfo) {
		info("GetOnlineNum() default implements",loginfo);
		return -1;
	}

	@Override
	public boolean restartGameInstance(LogInfo loginfo) {
		info("restartGameInstance() default implements",loginfo);
		return false;
	}
	@Override
	public boolean restartDb(LogInfo loginfo) {
		info("restartDb() default implements",loginfo);
		return false;
	}
	@Override
	public QueryUseridBean queryUserByName(String rolename, LogInfo loginfo) {
		info("queryUserByName() default implements",loginfo);
		return null;
	}

	@Override
	public boolean disableAutolock(int userid, LogInfo loginfo) {
		info("disableAutolock() default implements",loginfo);
		return false;
	}
	@Override
	public RestoreRoleDataRes restoreRoleData(int roleid, boolean force , LogInfo loginfo){
		info("restoreRoleData() default implements",loginfo);
		return null;
	}
	@Override
	public BackupRoleBean getBackupRole(String backup, int roleid, LogInfo loginfo){
		info("getBackupRole() default implements",loginfo);
		return null;
	}
	@Override
	public ShopSchemeBean getShopScheme(LogInfo loginfo){
		info("getShopScheme() default implements",loginfo);
		return null;
	}
	@Override
	public boolean setSaleScheme(int sale, LogInfo loginfo){
		info("setSaleScheme() default implements",loginfo);
		return false;
	}
	@Override
	public boolean setDiscountScheme(int discount, LogInfo loginfo){
		info("setDiscountScheme() default implements",loginfo);
		return false;
	}
	@Override
	public AddRoleMoneyBean addRolePocketMoney(int roleid, int pocket_money, LogInfo loginfo){
		info("addRolePocketMoney() default implements",loginfo);
		return null;
	}
	@Override
	public AddRoleMoneyBean addRoleStoreMoney(int roleid, int store_money, LogInfo loginfo){
		info("addRoleStoreMoney() default implements",loginfo);
		return null;
	}
	@Override
	public AddRoleExpBean addRoleExp(int roleid,int exp,LogInfo loginfo){
		info("addRoleExp() default implements",loginfo);
		return null;
	}

	@Override
	public boolean toplist(LogInfo loginfo){
		info("toplist() default implements",loginfo);
		return false;
	}
	@Override
	public boolean weekToplist(LogInfo loginfo){
		info("weekToplist() default implements",loginfo);
		return false;
	}

	@Override
	public Integer getCommonDataQuery(Integer key,LogInfo loginfo){
		info("getCommonDataQuery() default implements",loginfo);
		return null;
	}
	@Override
	public RewuRoleInfoBean getRewuRoleInfo(Integer roleid,LogInfo loginfo){
		info("getRewuRoleInfo() default implements",loginfo);
		return null;
	}
	@Override
	public Integer getMultiExp(LogInfo loginfo){
		info("getMultiExp() default implements",loginfo);
		return null;
	}
	@Override
	public boolean setMultiExp(int experience,LogInfo loginfo){
		info("setMultiExp() default implements",loginfo);
		return false;
	}
	/**
	 * This fallback returns null, while getIwebVersionBean at the top of the class returns the
	 * real version bean from IwebVersion.
	 */
	@Override
	public IwebVersionBean getIwebVersion(LogInfo loginfo) {
		info("getIwebVersion() default implements",loginfo);
		return null;
	}
	@Override
	public Integer SysRecoveredObjMail(int roleid,String title,String context,String obj,String checksum,LogInfo loginfo){
		info("SysRecoveredObjMail() default implements",loginfo);
		return null;
	}

	@Override
	public Vector getRole_StorehousePWDlist(int userid,LogInfo loginfo){
		info("getRole_StorehousePWDlist() default implements",loginfo);
		return null;
	}
	@Override
	public Integer sendValueItem(Integer receiver,String title,String context,String obj,LogInfo loginfo){
		info("sendValueItem() default implements",loginfo);
		return null;
	}
	/**
	 * Performs no clearing; false signals that nothing was done.
	 */
	@Override
	public boolean clearDatabase(LogInfo loginfo){
		info("clearDatabase() default implements",loginfo);
		return false;
	}

	@Override
	public int getExperienceRate(LogInfo loginfo){
		info("getExperienceRate() default implements",loginfo);
		return -1;
	}

	/**
	 * The cash exchange control fallbacks return a null Integer, so unboxing the result without a
	 * check throws NullPointerException.
	 */
	@Override
	public Integer setCachMoneyExchaneControl(Integer param,LogInfo loginfo){
		info("setCachMoneyExchaneControl() default implements",loginfo);
		return null;
	}
	@Override
	public Integer openCachMoneyExchaneControl(LogInfo loginfo){
		info("openCachMoneyExchaneControl() default implements",loginfo);
		return null;
	}
	@Override
	public Integer closeCachMoneyExchaneControl(LogInfo loginfo){
		info("closeCachMoneyExchaneControl() default implements",loginfo);
		return null;
	}
	public Long queryRoleComsumption(Integer roleid,LogInfo loginfo){
		info("queryRoleComsumption() default implements",loginfo);
		return null;
	}
	@Override
	public AutolockBean getAutolock(Integer userid,LogInfo loginfo){
		info("getAutolock() default implements",loginfo);
		return null;
	}
	@Override
	public Integer setAutolock(Integer userid,Integer locktime,LogInfo loginfo){
		info("setAutolock() default implements",loginfo);
		return null;
	}
	@Override
	public String operationCmd(int type,String code,LogInfo loginfo){
		info("operationCmd() default implements",loginfo);
		return null;
	}

	/**
	 * Reloading the runtime config is not performed here, and false is returned.
	 */
	@Override
	public boolean UpdateRuntimeConfigFile(LogInfo loginfo){
		info("UpdateRuntimeConfigFile() default implements",loginfo);
		return false;
	}

	@Override
	public String getServerForbid(LogInfo loginfo){
		info("getServerForbid() default implements",loginfo);
		return null;
	}

	@Override
	public int setServerForbid(String forbid_cmd,LogInfo loginfo){
		info("setServerForbid() default implements",loginfo);
		return -1;
	}

	/**
	 * Only a constructor that runs while running is false does any work; later instances leave the
	 * static configuration and the MBean registration as they are.
	 */
	public AllInterface()
	{
		try
		{
			if (false == running)
			{
				Conf conf=Conf.GetInstance("/etc/iweb.conf", null);
				// The language value is stored as read from the iweb section, and getLanguage
				// returns it unchanged.
				language=conf.find("iweb","language");
				putRoleData=Boolean.parseBoolean(conf.find("iweb","putRoleData"));
				MBeanServer server = ManagementFactory.getPlatformMBeanServer();
				// The ObjectName is fixed, so only one AllInterface can be registered per MBean
				// server. Another registration under the same name throws
				// InstanceAlreadyExistsException, which the first catch swallows silently.
				ObjectName configname = new ObjectName("AllInterface:type=control");
				server.registerMBean(this, configname);
				// running becomes true only after registration succeeds. If reading the config or
				// registering throws, the flag stays false, and the next constructor call reads
				// the config and tries again.
				running = true;
			}
		} catch(InstanceAlreadyExistsException e1){
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}

	}

	/**
	 * This is public static state that is read and set by the constructor.
	 */
	public static boolean running = false;

	/**
	 * Constructs a GMServiceImpl and discards the reference, so any effect has to come from that
	 * construction.
	 */
	public static void run()
	{
		new GMServiceImpl();
	}

	public static void main(String args[]) throws Exception
	{
		run();

		// The loop keeps the main thread alive indefinitely. It ends only if sleep throws
		// InterruptedException, which propagates out of main.
		while (true)
		{
			Thread.sleep(1000);
		}
	}

}
