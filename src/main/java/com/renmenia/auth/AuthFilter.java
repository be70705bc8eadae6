/*
 * Authenticates each HTTP request by its TLS client certificate before passing it down the filter
 * chain. At init, filter parameters are parsed into a list of groups, each with its allowed users
 * and a verify type, plus super users and accepted issuer organizations. For each request, the
 * first certificate is checked in order: against CRLManager's revoked serials, then its issuer's
 * O= value, then the subject's OU (group) and CN (user) against the group list. Any failure ends
 * the request with 401. On success the user, principal, super-user flag and group go into the
 * session, where the static getters at the end read them back.
 */
package com.renmenia.auth;

import java.io.IOException;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthFilter implements Filter {
	/**
	 * Session attribute keys that doFilter writes and the static accessors read, so both sides
	 * must use these same constants.
	 */
	private static final String AUTHORIZED_USER = "com.renmenia.auth.AUTHORIZED_USER";
	private static final String AUTHORIZED_PRINCIPAL = "com.renmenia.auth.AUTHORIZED_PRINCIPAL";
	private static final String  AUTHORIZED_ISSUPER= "com.renmenia.auth.AUTHORIZED_ISSUPER";
	private static final String  AUTHORIZED_USERGroup= "com.renmenia.auth.AUTHORIZED_USERGroup";
	
	/**
	 * Request attribute names under which the container exposes TLS details; only CERTIFICATE_KEY
	 * is read here.
	 */
	private static final String CIPHER_SUITE_KEY="javax.servlet.request.cipher_suite";
	private static final String KEY_SIZE_KEY="javax.servlet.request.key_size";
	private static final String CERTIFICATE_KEY="javax.servlet.request.X509Certificate";
	private static final String SESSION_ID_KEY="javax.servlet.request.ssl_session";
	
	
	private static final Log log = LogFactory.getLog(AuthFilter.class);
	/**
	 * Set by init and cleared by destroy; while it is null, doFilter returns without calling the
	 * chain.
	 */
	private FilterConfig filterConfig = null;
	private String encoding = null;
	private String[] super_users;
	private String[] allow_issuer_O;
	private boolean need_cert;
	private boolean veri_issuer_O;
	private boolean veri_subject;
	
	/**
	 * Built by initAuth from allow_users in configuration order; validate matches the subject's OU
	 * against it by exact name.
	 */
	private Vector<GroupInfo> groupinfoV;
	
	public void init(FilterConfig filterConfig) throws ServletException {
		this.filterConfig = filterConfig;
		encoding = filterConfig.getInitParameter("encoding");
		initAuth(filterConfig);
	}

	/**
	 * Must run before doFilter, because validate reads groupinfoV. A missing list parameter
	 * becomes an empty string, which splits into one empty entry; that entry has no colon and is
	 * skipped.
	 */
	public void initAuth(FilterConfig filterConfig) throws ServletException{
		String allow_users_tmp = filterConfig.getInitParameter("allow_users");
		String groups_veritype_tmp = filterConfig.getInitParameter("groups_veritype");
		String super_users_tmp = filterConfig.getInitParameter("super_users");
		String allow_issuer_O_tmp = filterConfig.getInitParameter("allow_issuer_O");
		String need_cert_tmp = filterConfig.getInitParameter("need_cert");
		String veri_issuer_O_tmp = filterConfig.getInitParameter("veri_issuer_O");
		String veri_subject_tmp = filterConfig.getInitParameter("veri_subject");
		
		//default value;
		if (null == allow_users_tmp){
			allow_users_tmp = "";
		}
		if (null == groups_veritype_tmp){
			groups_veritype_tmp = "";
		}
		if (null == super_users_tmp){
			super_users_tmp = "";
		}
		// A blank issuer list falls back to a built-in organization, so allow_issuer_O always
		// holds at least one entry.
		if (null == allow_issuer_O_tmp  || 0 == allow_issuer_O_tmp.trim().length()){
			allow_issuer_O_tmp = "corp.example";
		}
		
		allow_users_tmp = allow_users_tmp.trim();
		groups_veritype_tmp = groups_veritype_tmp.trim();
		super_users_tmp = super_users_tmp.trim();
		allow_issuer_O_tmp = allow_issuer_O_tmp.trim();
		String  groupUsers[] ;
		// Entries are separated by ';' and each has the form "group:user,user", e.g.
		// "ops:u1,u2;dev:-" gives group ops with two users and group dev with no user list.
		groupUsers = allow_users_tmp.split(";");
		boolean isdup_group = false;
		if (groupUsers!=null){
			groupinfoV = new Vector<GroupInfo>();
			for (int i=0;i<groupUsers.length;i++){
				String[] group_user_temp = groupUsers[i].trim().split(":");
				// An entry without exactly one colon is ignored without logging.
				if (group_user_temp!=null && group_user_temp.length ==2){
					//check if there are duplicate group
					for (int k=0;k<groupinfoV.size();k++){
						if (groupinfoV.get(k).name.equals(group_user_temp[0].trim())){
							isdup_group = true;
							log.info("duplicate group name in web.xml:"+group_user_temp[0]);
						}
					}
					if (isdup_group){
						isdup_group = false;
					}else{
						//normal situation
						if (group_user_temp[0].trim().length()==0){
							continue;
						}else{
							GroupInfo ginfo = new GroupInfo();
							ginfo.name =  group_user_temp[0].trim();
							// "-" stores a null user list, so validate rejects every user of that
							// group unless its type is OU_only.
							if ("-".equals(group_user_temp[1].trim())){
								ginfo.allow_users = null;
							}else{
								ginfo.allow_users = group_user_temp[1].trim().split(",");
							}
							//set default
							ginfo.verifytype = "OU_and_CN";
							groupinfoV.add(ginfo);
						}
					}
				}
			}
		}
		// Format is "group:type;group:type". Names here are compared ignoring case, and a name
		// absent from allow_users has no effect.
		String[] groups_veritypelist_temp = groups_veritype_tmp.split(";");
		if (groups_veritypelist_temp!=null){
			for (int i=0;i<groups_veritypelist_temp.length;i++){
				String[] group_veritype_temp = groups_veritypelist_temp[i].trim().split(":");
				if (group_veritype_temp!=null && group_veritype_temp.length ==2){
					int len = groupinfoV.size();
					for (int j=0;j<len;j++){
						if (group_veritype_temp[0].equalsIgnoreCase(groupinfoV.get(j).name)){
							//set verifytype
							if ("".equals(group_veritype_temp[1]) || group_veritype_temp[1] == null ){
								groupinfoV.get(j).verifytype = "OU_and_CN";
							}else{
								groupinfoV.get(j).verifytype = group_veritype_temp[1];
							}
						}
					}
				}
			}
		}
		super_users = super_users_tmp.split(",");
		allow_issuer_O = allow_issuer_O_tmp.split(",");
		// Any value other than "false" (ignoring case) turns a check on, including a missing
		// parameter, e.g. an absent need_cert gives true.
		need_cert = !"false".equalsIgnoreCase(need_cert_tmp);
		veri_issuer_O = !"false".equalsIgnoreCase(veri_issuer_O_tmp);
		veri_subject = !"false".equalsIgnoreCase(veri_subject_tmp);
	}
	public void destroy() {
		filterConfig = null;
	}
	
	/**
	 * Exact, case-sensitive match of the CN against each trimmed super_users entry; a null user
	 * gives false.
	 */
	private boolean isSuperUser(String sUser){
		if (null == sUser || null == super_users ||super_users.length==0) return false;
		for (int i=0;i<super_users.length;i++){
			if ( sUser.equals(super_users[i].trim())){
				return true;
			}
		}
		return false;
	}
	public void doFilter(ServletRequest request, ServletResponse response,
			FilterChain chain) throws IOException, ServletException {
		if ( null == filterConfig ) return;
		// The configured encoding applies only when the client declared none, and it must be set
		// before any parameter is read.
		if ( null != encoding && null == request.getCharacterEncoding()){
			request.setCharacterEncoding(encoding);
		}
		HttpServletRequest hrequest = (HttpServletRequest)request; 
		HttpServletResponse hresponse = (HttpServletResponse)response;
		// getSession() creates a session when none exists, so refused requests get one too.
		HttpSession session = hrequest.getSession();
		// Used only in log lines.
		String sreq = hrequest.getRequestURI()+(null==hrequest.getQueryString()?"":"?"+hrequest.getQueryString());
		X509Certificate[] certs = (X509Certificate[])request.getAttribute(CERTIFICATE_KEY);
		if ( certs != null && certs.length >= 1) {
			Principal principal = certs[0].getSubjectDN();
			// Revocation is checked first, by serial number only. The first call also builds the
			// CRLManager singleton, so that request waits while the CA root and CRL are
			// downloaded.
			if ( CRLManager.getInstance().isCrlSerialNumber(certs[0].getSerialNumber()) ){
				log.error("certificate revoked(" + certs[0].getIssuerDN().getName()+") request "+sreq+"from "+request.getRemoteAddr());
				hresponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,"certificate revoked. serialnumber="+certs[0].getSerialNumber());
				return;
			}
			if (!validIssuer(certs[0].getIssuerDN())){
				log.error("invalid issuer("+certs[0].getIssuerDN().getName()+") request "+sreq+"from "+request.getRemoteAddr());
				hresponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,"invalid issuer.");
				return;
			}
			String sName = principal.getName();
			String sUser = null;
			//user name is taken from the CN part of the subject
			int index = sName.indexOf("CN=");
			int index2 = sName.indexOf(",",index);
			if (index >= 0 && index2 > index+3 ){
				sUser = sName.substring(index+3,index2);
			}
			else if (index >= 0 && index2 == -1){
				//have CN, not have ",". UID=XXXXX,CN=saa
				sUser = sName.substring(index+3);
			}
			//verify if match with the Group.
			String sGroup = null;
			// Same parsing for the first "OU=", which names the group; the example above gives
			// sGroup "ops".
			index = sName.indexOf("OU=");
			index2 = sName.indexOf(",", index);
			if (index >= 0 && index2 > index+3){
				sGroup = sName.substring(index+3,index2);
			}else if( index >= 0 && index2 == -1){
				//have OU, not have ",". CN=gm,OU=DD
				sGroup = sName.substring(index+3);
			}
			if (!validate(sName,sUser,sGroup) ){
				log.error("invalid user("+sName+"("+sGroup+")"+") request "+sreq+" from "+request.getRemoteAddr());
				hresponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,"invalid user:"+sUser+"("+sGroup+")");
				return;
			}
			//store the authorized user in the session.
			log.info("request "+sreq+" from "+request.getRemoteAddr()+",user="+sUser+",group="+sGroup);
			// Overwritten on every accepted request, so the session reflects the latest
			// certificate.
			session.setAttribute(AUTHORIZED_USER, sUser);
			session.setAttribute(AUTHORIZED_PRINCIPAL, principal);
			// Stored as a boxed Boolean, which IsSuperUser casts back.
			session.setAttribute(AUTHORIZED_ISSUPER,isSuperUser(sUser));
			session.setAttribute(AUTHORIZED_USERGroup, sGroup);
			chain.doFilter(request, response);
		} else {
			// Without a certificate the request passes only when need_cert is false, and then no
			// session attribute is written.
			if (need_cert){
					log.error("no certs found in request "+sreq+" from "+request.getRemoteAddr());
					hresponse.sendError(HttpServletResponse.SC_UNAUTHORIZED,"no certs found.");
			} else {
				log.info("request "+sreq+" from "+request.getRemoteAddr()+",user=no certs");
				chain.doFilter(request, response);
			}
		}
	}

	/**
	 * Returns true when issuer checking is off. Otherwise the issuer name must contain "O="
	 * followed by an allowed value as a substring, e.g. allowed "x" accepts "CN=ca, O=x".
	 */
	private boolean validIssuer(Principal issuer){
		if (!veri_issuer_O) return true;
		String sName = issuer.getName();
		
		// allow_issuer_O is null only before initAuth has run.
		if (allow_issuer_O == null) return false;
		for (int i=0;i<allow_issuer_O.length;i++){
			if (sName.indexOf("O="+allow_issuer_O[i]) > -1 ) return true;
		}
		log.error("the issuer is not certed . sName="+sName);
		return false;
	}

	/**
	 * With veri_subject off, every subject passes. Otherwise user, name and group must all be
	 * non-empty and the OU must equal a configured group name exactly. OU_only then accepts any
	 * CN; OU_and_CN, or any unrecognized type, requires the CN in that group's trimmed user list.
	 */
	private boolean validate(String sName,String sUser,String sGroup){
		boolean veriCN = true;
		if (!veri_subject) return true;
		if (null!= sUser && sUser.length()!=0 && null!= sName && sName.length()!=0 && sGroup != null && sGroup.length()!=0 ){
			//it is possible that some group do not match propal group
			//for example, some people use false group.
			int len = groupinfoV.size();
			int i =0;
			for (i=0;i<len;i++){
				if (sGroup.equals(groupinfoV.get(i).name)){
					
					if ("OU_only".equalsIgnoreCase(groupinfoV.get(i).verifytype)){
						veriCN = false;
					}else if ("OU_and_CN".equalsIgnoreCase(groupinfoV.get(i).verifytype)  ){
						veriCN = true;
					}else{
						//setting wrong , default verify CN.
						veriCN = true;
					}
					if (!veriCN){
						return true;
					}else{
						break;
					}
				}
			}
			// i reaches len only when the loop ends without a break, i.e. no group name equals the
			// OU.
			if (i == len){
				//have not match propal, refuse it.
				return false;
			}else{
			//match propal, verify the username. match OU and CN both.
				String allowUsers[] = groupinfoV.get(i).allow_users;
				if (allowUsers!=null){
					for (int j=0; j<allowUsers.length;j++){
						if ( sUser.equals(allowUsers[j].trim())) 
							return true;
					}
				}
				return false;
			}
			
		}else{
			log.error("sName or sUser or sGroup is null. sName="+sName+",sUser="+sUser+",sGroup="+sGroup);
			return false;
		}
	}
	
	/**
	 * Returns false when the session holds no flag, e.g. one created by a request without a
	 * certificate.
	 */
	public static boolean IsSuperUser(HttpSession session){
		Boolean b = (Boolean)session.getAttribute(AUTHORIZED_ISSUPER);
		if (null!=b) return b;
		return false;
		
	}
	/**
	 * Null when no accepted request has stored a user in this session.
	 */
	public static String getRemoteUser(HttpSession session) {
		return (String)session.getAttribute(AUTHORIZED_USER);
	}
	public static String getRemoteUserGroup(HttpSession session) {
		return (String)session.getAttribute(AUTHORIZED_USERGroup);
	}
	public static Principal getUserPrincipal(HttpSession session){
		return (Principal)session.getAttribute(AUTHORIZED_PRINCIPAL);
	}
}
