/*
 * Keeps an in-memory set of revoked certificate serial numbers for AuthFilter. The single instance
 * loads once on the caller's thread and then starts a daemon thread that reloads every three
 * hours. Each load first fetches the CA root certificate, accepts it only if the default trust
 * store holds it, and takes its public key and CRL location. It then downloads the CRL, verifies
 * the signature with that key and replaces the set. The caught exceptions are printed and leave
 * the previous key, URL and set in place.
 */
package com.renmenia.auth;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CRLManager{
	/**
	 * 3*60*60*1000 = 10,800,000 ms, three hours; the int product fits before widening to long.
	 */
	private   static final long RELOAD_PERIOD = 3*60*60*1000;
	/**
	 * Starting CRL location, replaced from the CA certificate each time a root load succeeds.
	 */
	private   String revokeUrl = "http://ca.corp.example/corp_ca.crl";
	/**
	 * Overridable by the iweb.ca.root.url system property, read when the instance is built.
	 */
	private   String caRootUrl = System.getProperty("iweb.ca.root.url", "http://ca.corp.example/corp_ca.cer");
	/**
	 * Stays null until a root has passed the trust-store check.
	 */
	PublicKey pbk;
	static CRLManager instance = null;
	/**
	 * Null until the first successful load. Each later load replaces the set rather than changing
	 * it, so readers see the old set or the new one.
	 */
	HashSet<BigInteger> revokedCrlSerialNumbers;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private CRLManager(){
		loadCrlFromUrl();
		Thread t = new Thread(new PeriodLoad());
		t.setDaemon(true);
		t.start();
	}
	private void loadCaRootFromUrl(){
		InputStream inStream = null;
		try{
			URL url = new URL(caRootUrl);
			URLConnection urlConn = url.openConnection();
			urlConn.connect();
			inStream = urlConn.getInputStream();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cac = (X509Certificate)cf.generateCertificate(inStream);		
			// the root comes over plain HTTP: it is taken only where the trust store
			// (javax.net.ssl.trustStore, which admits the client certificates) holds it
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore means the default trust store; only the first trust manager is
			// consulted, and contains relies on Certificate.equals comparing encodings.
			tmf.init((KeyStore)null);
			if (!Arrays.asList(((X509TrustManager)tmf.getTrustManagers()[0]).getAcceptedIssuers()).contains(cac))
				throw new CertificateException("CA root not in the trust store: "+cac.getSubjectX500Principal());
			pbk =cac.getPublicKey();
			
			//get CRL from this CA. 
			//2.5.29.31 CRL Distribution Points
			//the CRL URL string follows 12 bytes of encoding header.
			byte[] berBuf = cac.getExtensionValue("2.5.29.31");
			// When the root lacks this extension, getExtensionValue returns null; the resulting
			// exception is caught below and revokeUrl keeps its previous value.
			revokeUrl = new String(berBuf,12,berBuf.length-12) ;
			System.out.println("loadCaRootFromUrl: revokeUrl="+revokeUrl);
		}catch (CertificateException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(inStream != null)
				try {
					inStream.close();
				} catch (IOException ee) {

				}

		}
	}
	private void loadCrlFromUrl(){
		loadCaRootFromUrl();
		ArrayList<BigInteger> serialNoList = new ArrayList<BigInteger>();
		InputStream inStream = null;
		try {
			URL url = new URL(revokeUrl);
			URLConnection urlConn = url.openConnection();
			urlConn.connect();
			inStream = urlConn.getInputStream();
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509CRL crl =(X509CRL)cf.generateCRL(inStream);
			// A CRL whose signature does not verify with the root's key throws here, so the set is
			// not replaced.
			crl.verify(pbk);
			Set<? extends X509CRLEntry> set = crl.getRevokedCertificates();
			// a CRL without revoked entries yields null
			if (set != null){
				Iterator<? extends X509CRLEntry> it = set.iterator();
				while (it.hasNext() ){
					X509CRLEntry entry = it.next();
					serialNoList.add(entry.getSerialNumber());
				}
			}
			// Swapped under the same monitor that isCrlSerialNumber holds.
			synchronized(this){
				revokedCrlSerialNumbers = new HashSet<BigInteger>(serialNoList);
			}
			System.out.println("load CRL: size="+revokedCrlSerialNumbers.size());
		}catch (CertificateException e){
			e.printStackTrace();
		}catch ( CRLException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}catch (InvalidKeyException e){
			e.printStackTrace();
		}catch(NoSuchAlgorithmException e){
			e.printStackTrace();
		}catch (NoSuchProviderException e){
			e.printStackTrace();
		}catch (SignatureException e){
			e.printStackTrace();
		}finally{
			if(inStream != null)
				try {
					inStream.close();
				} catch (IOException ee) {

				}		
		}
	}
	
	class PeriodLoad implements Runnable{
			/**
			 * Sleeps first because the constructor already loaded once; an interrupt only brings
			 * the next reload forward. The loop never ends, and the daemon flag keeps it from
			 * holding the JVM open.
			 */
			public void run() {
				while(true){
					try{
						Thread.sleep(RELOAD_PERIOD);
					}catch(InterruptedException e){
					}
					loadCrlFromUrl();
				}
			}
	}
	/**
	 * Synchronized, so concurrent first requests still build only one instance.
	 */
	public static synchronized CRLManager getInstance(){
		if( instance == null){
			instance = new CRLManager();
		}
		return instance;
	}
	/**
	 * Returns the current set itself, which is null before the first successful load.
	 */
	public HashSet<BigInteger> getRevorkCrlSerialNumbers(){
		return revokedCrlSerialNumbers;
	}
	/**
	 * With no CRL loaded yet, every serial is reported as not revoked.
	 */
	public synchronized boolean isCrlSerialNumber(BigInteger bi){
		if (null == revokedCrlSerialNumbers) return false;
		if (revokedCrlSerialNumbers.contains(bi)){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Read only by later loads, so a new URL takes effect at the next periodic reload.
	 */
	public void setCaRootUrl( String caRootUrl){
		this.caRootUrl = caRootUrl;
	}
	/**
	 * Manual check: prints the loaded serials, probes four sample serials, waits 21 seconds and
	 * prints the size again.
	 */
	public static  void main(String[] args){
		HashSet<BigInteger> tmp = getInstance().getRevorkCrlSerialNumbers();
		for (BigInteger i : tmp){
			System.out.println("revokedNumber="+i);
		}
		System.out.println("size="+getInstance().getRevorkCrlSerialNumbers().size());
		System.out.println(getInstance().isCrlSerialNumber(new BigInteger("8")));
		System.out.println(getInstance().isCrlSerialNumber(new BigInteger("10")));
		System.out.println(getInstance().isCrlSerialNumber(new BigInteger("950")));
		System.out.println(getInstance().isCrlSerialNumber(new BigInteger("987")));
		try{
			Thread.sleep(21000);
		}catch (InterruptedException e){
			e.printStackTrace();
		}
		System.out.println("size="+getInstance().getRevorkCrlSerialNumbers().size());
	}
}
