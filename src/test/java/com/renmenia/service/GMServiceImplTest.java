/*
 * Starts AllInterface.main in a child JVM with an unauthenticated JMX remote agent on a free
 * localhost port, then calls the MBean through a GMServiceImplMBean proxy. The child's stdout and
 * stderr, merged, go to a temporary file that the logging test reads. All tests share the one
 * child process and the files /var/log/redist.log and /export/backup/iweb-test.tar. stopService
 * deletes both files, ends the child and kills any servicerun processes.
 * checkReleaseReadsTheRedistLog instead calls a GMServiceImpl inside the test JVM, which reads the
 * same log file.
 */
package com.renmenia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.management.JMX;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.renmenia.service.interfaces.IwebVersionBean;
import com.renmenia.service.interfaces.LogInfo;
import com.renmenia.service.interfaces.ReturnBean;
import com.renmenia.util.ConfigUtil;

/** Runs AllInterface.main in its own JVM with JMX remote on a localhost port, as its users do. */
public class GMServiceImplTest {
	/**
	 * Passed as the last argument of every call. Its name, id and reason appear in the child's log
	 * line that defaultCallsAreLoggedWithTheGm asserts.
	 */
	private static final LogInfo GM = new LogInfo(7, "alice", "ticket 42");
	private static final File REDIST_LOG = new File("/var/log/redist.log");
	private static final File BACKUP = new File("/export/backup/iweb-test.tar");
	private static File serviceLog;
	private static Process service;
	private static MBeanServerConnection mbsc;
	private static ObjectName name;
	private static GMServiceImplMBean gm;

	@BeforeClass
	public static void startService() throws Exception {
		int port;
		// Binding port 0 and then closing the socket gives a port that is free at that moment. It
		// serves as both the registry and the RMI port, so one port carries the whole connection.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		serviceLog = File.createTempFile("gmservice", ".log");
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Dcom.sun.management.jmxremote.port=" + port, "-Dcom.sun.management.jmxremote.rmi.port=" + port,
				"-Dcom.sun.management.jmxremote.host=127.0.0.1", "-Djava.rmi.server.hostname=127.0.0.1",
				"-Dcom.sun.management.jmxremote.authenticate=false", "-Dcom.sun.management.jmxremote.ssl=false",
				"-Diweb.config.path=" + ConfigUtil.defaultConfigPath(),
				"-cp", System.getProperty("java.class.path"), AllInterface.class.getName())
				.redirectErrorStream(true).redirectOutput(serviceLog).start();
		JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi");
		name = new ObjectName("AllInterface:type=control");
		// Connecting throws IOException until the child's agent listens, and the MBean may
		// register later still, so both are polled together.
		await(() -> {
			try {
				mbsc = JMXConnectorFactory.connect(url).getMBeanServerConnection();
				return mbsc.isRegistered(name);
			} catch (IOException e) {
				return false;
			}
		});
		gm = JMX.newMBeanProxy(mbsc, name, GMServiceImplMBean.class);
	}

	@AfterClass
	public static void stopService() throws Exception {
		service.destroy();
		// The cluster tests start servicerun processes, and destroying the child leaves them
		// running. -q keeps killall quiet when none are left.
		new ProcessBuilder("killall", "-q", "servicerun").start().waitFor();
		REDIST_LOG.delete();
		BACKUP.delete();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		// Polls up to 100 times, 200 ms apart, about 20 seconds in all. On timeout it returns
		// quietly, so the assertion that follows reports the failure.
		for (int i = 0; i < 100 && !condition.call(); i++)
			Thread.sleep(200);
	}

	@Test
	public void startsAsTheMBeanGMServiceImpl() throws Exception {
		assertTrue(mbsc.isRegistered(name));
		// JMX reports the registered class as GMServiceImpl, not AllInterface.
		assertEquals(GMServiceImpl.class.getName(), mbsc.getObjectInstance(name).getClassName());
	}

	@Test
	public void tellsTheVersionOfThisBackEnd() {
		IwebVersionBean bean = gm.getIwebVersionBean(GM);
		assertEquals(Integer.valueOf(1), bean.version);
		assertEquals("2026-12-12", bean.update);
		assertEquals("renmenia", bean.game);
	}

	@Test
	public void defaultCallsAreLoggedWithTheGm() throws Exception {
		assertNull(gm.ForbidUser(1, 60, "spam", GM));
		assertFalse(gm.broadCast("hello", GM));
		assertEquals(-1, gm.getRoleIdByName("bob", GM));
		// The child writes to the log file on its own schedule. Waiting for the broadCast line,
		// from the last call, gives the earlier ForbidUser line time to appear.
		await(() -> new String(Files.readAllBytes(serviceLog.toPath())).contains("broadCast()"));
		String log = new String(Files.readAllBytes(serviceLog.toPath()));
		assertTrue(log, log.contains("ForbidUser() default implements gm: alice(7),reason: ticket 42"));
	}

	@Test
	public void controlsTheGameCluster() throws Exception {
		assertTrue(gm.restartGame(GM));
		// The processes come up after restartGame returns, so the status text is polled until it
		// shows servicerun running.
		await(() -> gm.getServiceStatus2(GM).contains("servicerun running"));
		assertTrue(gm.getServiceStatus2(GM), gm.getServiceStatus2(GM).contains("servicerun running"));
		assertTrue(gm.shutdownGame(GM));
		assertTrue(gm.repairgame(GM));
		assertTrue(gm.shutdownDb(GM));
		assertTrue(gm.killloadergame(GM));
		assertTrue(gm.shutdownuniquegame(GM));
		assertTrue(gm.ipdisable(GM));
		assertTrue(gm.ipenable(GM));

		// Removes any earlier redist log, so checkRelease reports only on the releases started
		// here.
		REDIST_LOG.delete();
		assertTrue(gm.redistRelease2Tiyan(GM));
		// The test-server release counts as done once its message contains "real end time". The
		// production release is then expected to report ret 1 while it runs and 0 when it
		// finishes.
		await(() -> gm.checkRelease(GM).message.contains("real end time"));
		assertTrue(gm.redistRelease2Zhengshi(GM));
		await(() -> gm.checkRelease(GM).ret == 1);
		assertEquals(1, gm.checkRelease(GM).ret);
		await(() -> gm.checkRelease(GM).ret == 0);
		assertEquals(0, gm.checkRelease(GM).ret);
	}

	@Test
	public void showsServerStatusAndBackups() throws Exception {
		assertEquals("servicerun", gm.getServiceStatus2(GM).split(" ")[0]);
		BACKUP.getParentFile().mkdirs();
		BACKUP.createNewFile();
		// Each backup is expected on its own line of listBackups, ending in a newline.
		assertTrue(gm.listBackups(GM).contains("iweb-test.tar\n"));
	}

	private static ReturnBean checkRelease(String log) throws Exception {
		// null deletes the log and any other text replaces it. checkRelease then runs in this JVM
		// against that file.
		if (log != null)
			Files.write(REDIST_LOG.toPath(), log.getBytes());
		else
			REDIST_LOG.delete();
		return new GMServiceImpl().checkRelease(GM);
	}

	@Test
	public void checkReleaseReadsTheRedistLog() throws Exception {
		// The expected ret values: 0 with no log or with an end line, 1 while a recent begin has
		// no end, and 2 for a timeout or a malformed log.
		assertEquals(0, checkRelease(null).ret);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		assertEquals(1, checkRelease("begin:" + now + "\nexpectend:600\n").ret);
		assertEquals(0, checkRelease("begin:" + now + "\nexpectend:600\nend:" + now + "\n").ret);
		// A begin stamp far in the past with no end line is expected to time out, with ret 2 and
		// an error starting "redist timeout".
		ReturnBean timeout = checkRelease("begin:20090401182300\nexpectend:20050\n");
		assertEquals(2, timeout.ret);
		assertTrue(timeout.errmessage.startsWith("redist timeout"));
		ReturnBean noBegin = checkRelease("expectend:20050\n");
		assertEquals(2, noBegin.ret);
		assertTrue(noBegin.errmessage.endsWith("not exist Tag begin"));
		// A non-numeric expectend is expected to be an error (ret 2), not a release in progress.
		assertEquals(2, checkRelease("begin:" + now + "\nexpectend:soon\n").ret);
	}
}
