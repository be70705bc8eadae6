/*
 * Drives AuthFilter with mocked servlet objects and with client certificates from a throwaway CA.
 * startCa runs once per class. It generates the CA key, serves a root certificate, a CRL that
 * revokes serial 666 and a second root absent from the trust store, and then points the system
 * properties iweb.ca.root.url and javax.net.ssl.trustStore at them. Each test builds a filter from
 * init parameters, taken from web.xml or given inline, and request reports what one filtered
 * request came to. refusesRevokedCertificates swaps the root URL and resets CRLManager's
 * singleton, and restores both afterwards.
 */
package com.renmenia.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.CRLReason;
import org.bouncycastle.asn1.x509.DistributionPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpServer;

/**
 * Certificates of a test CA, whose root certificate and CRL a localhost HTTP server hands out; the
 * trust store holds that root.
 */
public class AuthFilterTest {
	/**
	 * Serial number of the one CRL entry; a certificate minted with it is expected to be refused
	 * as revoked.
	 */
	private static final BigInteger REVOKED = BigInteger.valueOf(666);
	/**
	 * startCa sets this RSA key pair and its SHA256withRSA signer before any test runs. They sign
	 * both roots, the CRL and every certificate that cert() makes.
	 */
	private static KeyPair caKeys;
	private static ContentSigner signer;

	@BeforeClass
	public static void startCa() throws Exception {
		// Port 0 lets the OS choose a free port, which is read back to build the base URL of every
		// served file.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(2048);
		caKeys = gen.generateKeyPair();
		signer = new JcaContentSignerBuilder("SHA256withRSA").build(caKeys.getPrivate());
		X500Name ca = new X500Name("O=corp.example,CN=ca");
		// The CRL is issued under the trusted root's name, and its only entry revokes REVOKED with
		// keyCompromise as the reason.
		X509v2CRLBuilder crl = new X509v2CRLBuilder(ca, new Date());
		crl.addCRLEntry(REVOKED, new Date(), CRLReason.keyCompromise);
		byte[] root = root(ca, base);
		serve(server, "/ca.cer", root);
		serve(server, "/ca.crl", crl.build(signer).getEncoded());
		// This root has the same key as the trusted one but a different subject, so the trust
		// store built below does not hold it.
		serve(server, "/untrusted.cer", root(new X500Name("O=corp.example,CN=other"), base));
		server.start();
		// The root URL is handed over as a system property; refusesRevokedCertificates later
		// points it at /untrusted.cer.
		System.setProperty("iweb.ca.root.url", base + "/ca.cer");
		KeyStore trust = KeyStore.getInstance("PKCS12");
		// Loading with a null stream creates an empty in-memory key store, which then receives
		// only the trusted root.
		trust.load(null, null);
		trust.setCertificateEntry("ca", new JcaX509CertificateConverter().getCertificate(new X509CertificateHolder(root)));
		File trustFile = File.createTempFile("truststore", ".p12");
		trustFile.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(trustFile)) {
			trust.store(out, "changeit".toCharArray());
		}
		// These properties set the JVM-wide trust store to the PKCS12 file written above, which
		// holds only the trusted root.
		System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	/** A root certificate of the CA's key, whose CRL Distribution Point is the served CRL. */
	private static byte[] root(X500Name name, String base) throws Exception {
		// Self-signed: the issuer and the subject are both name, the serial is 1, and the
		// certificate is valid for 24 hours (86400000 ms).
		X509v3CertificateBuilder root = new JcaX509v3CertificateBuilder(name, BigInteger.ONE, new Date(),
				new Date(System.currentTimeMillis() + 86400000L), name, caKeys.getPublic());
		// Adds a non-critical CRL Distribution Points extension with one URI, base + "/ca.crl", so
		// whoever reads the root can find the served CRL.
		root.addExtension(Extension.cRLDistributionPoints, false, new CRLDistPoint(new DistributionPoint[] {
				new DistributionPoint(new DistributionPointName(new GeneralNames(new GeneralName(
						GeneralName.uniformResourceIdentifier, base + "/ca.crl"))), null, null)}));
		return root.build(signer).getEncoded();
	}

	private static void serve(HttpServer server, String path, byte[] body) {
		// Every request to path gets status 200 and the whole body. Because the length is passed
		// to sendResponseHeaders, the response carries a fixed Content-Length.
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	/**
	 * The issuer is "O=issuerO,CN=ca", but every certificate carries the CA's public key and is
	 * signed by the CA's private key, so only issuerO, the subject and the serial vary between
	 * tests.
	 */
	private static X509Certificate cert(String issuerO, String subject, long serial) throws Exception {
		return new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
				new X500Name("O=" + issuerO + ",CN=ca"), BigInteger.valueOf(serial), new Date(),
				new Date(System.currentTimeMillis() + 86400000L), new X500Name(subject), caKeys.getPublic()).build(signer));
	}

	/** The filter set up by the given init parameters (name, value, ...). */
	private static AuthFilter filter(String... params) throws Exception {
		FilterConfig config = mock(FilterConfig.class);
		// params alternate name and value. A parameter that is not stubbed returns null from the
		// mock, so the filter sees it as unset.
		for (int i = 0; i < params.length; i += 2)
			when(config.getInitParameter(params[i])).thenReturn(params[i + 1]);
		AuthFilter filter = new AuthFilter();
		filter.init(config);
		return filter;
	}

	/** The filter as web.xml sets it up. */
	private static AuthFilter webXmlFilter() throws Exception {
		NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("init-param");
		// Each init-param element in web.xml yields its name at index 2i and its value at 2i+1,
		// the layout filter() reads.
		String[] params = new String[list.getLength() * 2];
		for (int i = 0; i < list.getLength(); i++) {
			params[2 * i] = ((Element) list.item(i)).getElementsByTagName("param-name").item(0).getTextContent();
			params[2 * i + 1] = ((Element) list.item(i)).getElementsByTagName("param-value").item(0).getTextContent();
		}
		return filter(params);
	}

	/** Filters one request: "passed", or the 401 error's text. The session's attributes land in session. */
	private static String request(AuthFilter filter, X509Certificate cert, Map<String, Object> session) throws Exception {
		HttpServletRequest req = mock(HttpServletRequest.class);
		HttpServletResponse resp = mock(HttpServletResponse.class);
		HttpSession s = mock(HttpSession.class);
		FilterChain chain = mock(FilterChain.class);
		when(req.getSession()).thenReturn(s);
		when(req.getRequestURI()).thenReturn("/index.jsp");
		// This is the servlet attribute that holds the client's chain; a null cert makes the
		// request look as if it came without one.
		when(req.getAttribute("javax.servlet.request.X509Certificate"))
				.thenReturn(null == cert ? null : new X509Certificate[] {cert});
		// Copies every setAttribute call into the caller's map, so tests can read the session
		// after the request.
		doAnswer(i -> session.put(i.getArgument(0), i.getArgument(1))).when(s).setAttribute(anyString(), any());
		// The one-element array lets the lambdas write the result. It stays null if the filter
		// neither passes the request on nor sends an error.
		String[] result = {null};
		doAnswer(i -> result[0] = "passed").when(chain).doFilter(req, resp);
		// The message of sendError, its second argument, becomes the result, for example "no certs
		// found.".
		doAnswer(i -> result[0] = i.getArgument(1)).when(resp).sendError(anyInt(), anyString());
		filter.doFilter(req, resp, chain);
		return result[0];
	}

	private static String request(AuthFilter filter, X509Certificate cert) throws Exception {
		return request(filter, cert, new HashMap<String, Object>());
	}

	@Test
	public void admitsOperatorsByClientCertificate() throws Exception {
		AuthFilter filter = webXmlFilter();
		Map<String, Object> session = new HashMap<String, Object>();
		// With web.xml's settings, a gm1 certificate in OU gm passes. The CN, the OU and a true
		// super flag are expected under the three session keys below.
		assertEquals("passed", request(filter, cert("corp.example", "O=corp.example,OU=gm,CN=gm1", 10), session));
		assertEquals("gm1", session.get("com.renmenia.auth.AUTHORIZED_USER"));
		assertEquals("gm", session.get("com.renmenia.auth.AUTHORIZED_USERGroup"));
		assertEquals(true, session.get("com.renmenia.auth.AUTHORIZED_ISSUPER"));
		// A request with no certificate attribute is expected to be answered with the error "no
		// certs found.".
		assertEquals("no certs found.", request(filter, null));
	}

	@Test
	public void checksTheIssuerAndTheGroups() throws Exception {
		// The expectations below show how these parameters read. gm admits only gm1 and gm2.
		// support and ops are listed with "-". ops is checked by OU only. gm1 alone is super, and
		// two issuer O values are accepted.
		AuthFilter filter = filter("allow_users", "gm:gm1,gm2;support:-;ops:-", "groups_veritype", "ops:OU_only",
				"super_users", "gm1", "allow_issuer_O", "corp.example,partner.example");
		Map<String, Object> session = new HashMap<String, Object>();
		// gm2 passes under the second accepted issuer O, and its super flag is false because
		// super_users names only gm1.
		assertEquals("passed", request(filter, cert("partner.example", "OU=gm,CN=gm2", 11), session));
		assertEquals(false, session.get("com.renmenia.auth.AUTHORIZED_ISSUPER"));
		assertEquals("invalid issuer.", request(filter, cert("other.example", "OU=gm,CN=gm1", 12)));
		assertEquals("invalid user:gm3(gm)", request(filter, cert("corp.example", "OU=gm,CN=gm3", 13)));
		// gm1 is listed under gm and not under support, so in OU support it is refused. The
		// message shows the subject as CN(OU).
		assertEquals("invalid user:gm1(support)", request(filter, cert("corp.example", "OU=support,CN=gm1", 14)));
		// Because ops is OU_only, any CN in OU ops is expected to pass.
		assertEquals("passed", request(filter, cert("corp.example", "OU=ops,CN=anyone", 15)));
		assertEquals("invalid user:gm1(dev)", request(filter, cert("corp.example", "OU=dev,CN=gm1", 16)));
		// A subject without an OU reports its group as null.
		assertEquals("invalid user:gm1(null)", request(filter, cert("corp.example", "CN=gm1", 17)));
		// With need_cert false, a request without a certificate passes. With veri_issuer_O and
		// veri_subject false, an unlisted issuer and an OU-less subject pass as well.
		assertEquals("passed", request(filter("need_cert", "false"), null));
		assertEquals("passed", request(filter("veri_issuer_O", "false", "veri_subject", "false"),
				cert("other.example", "CN=x", 18)));
	}

	@Test
	public void refusesRevokedCertificates() throws Exception {
		// Asks CRLManager directly whether a serial is listed: 666 is expected to be revoked, and
		// 10 not.
		assertTrue(CRLManager.getInstance().isCrlSerialNumber(REVOKED));
		assertFalse(CRLManager.getInstance().isCrlSerialNumber(BigInteger.TEN));
		// The error text carries the revoked serial in decimal.
		assertEquals("certificate revoked. serialnumber=666",
				request(webXmlFilter(), cert("corp.example", "OU=gm,CN=gm1", 666)));

		String rootUrl = System.getProperty("iweb.ca.root.url");
		System.setProperty("iweb.ca.root.url", rootUrl.replace("/ca.cer", "/untrusted.cer"));
		// Clearing the singleton makes the next getInstance build again, this time from the
		// swapped root URL.
		CRLManager.instance = null;
		try {
			// With a root that the trust store lacks, no serial is expected to be reported as
			// revoked, not even 666.
			assertFalse("a root that the trust store lacks", CRLManager.getInstance().isCrlSerialNumber(REVOKED));
		} finally {
			System.setProperty("iweb.ca.root.url", rootUrl);
			// Restores the trusted root URL and clears the singleton again, so later getInstance
			// calls rebuild from the trusted root.
			CRLManager.instance = null;
		}
	}
}
