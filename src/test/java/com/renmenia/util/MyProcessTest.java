/*
 * Runs shell commands through MyProcess, MyProcess2 and MyProcessReader and checks their captured
 * output, error text and exit codes. It also checks that EatLine drains a whole stream.
 */
package com.renmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;

import com.renmenia.service.MyProcess;

public class MyProcessTest {
	@Test
	public void runsCommandsAndKeepsTheirOutput() throws Exception {
		MyProcess p = new MyProcess("ls -d /nonexistent /usr/local/bin /usr/local/sbin /usr/local/share /usr/local/lib");
		p.run();
		// ls lists its arguments sorted, so the order differs from the command line. The missing
		// path goes to stderr and makes ls exit with 2.
		assertEquals("/usr/local/bin\n/usr/local/lib\n/usr/local/sbin\n/usr/local/share", p.getMessage().trim());
		assertEquals("ls: cannot access '/nonexistent': No such file or directory", p.getErr().trim());
		assertEquals(2, p.exitValue());
		assertFalse(p.isOk());

		// The ; and >&2 need a shell. getPureMessage is expected to give stdout unchanged, and
		// getErr to give stderr wrapped as "(error=...)".
		MyProcess2 p2 = new MyProcess2("echo out; echo err >&2; exit 3");
		p2.run();
		assertEquals("out\n", p2.getPureMessage());
		assertEquals("(error=err\n)", p2.getErr());
		assertEquals(3, p2.exitValue());
		assertFalse(p2.isOk());

		MyProcessReader reader = new MyProcessReader("printf '<role name=\"\u00e9\"/>'");
		reader.run();
		// The non-ASCII character is expected to survive the round trip through the child's
		// output.
		assertEquals("<role name=\"\u00e9\"/>", reader.getRolexml());
		assertTrue(reader.isOk());
	}

	/**
	 * The timeout turns a hang, such as a child blocked on a full pipe that no one reads, into a
	 * failure.
	 */
	@Test(timeout = 20000)
	public void keepsOutputsLargerThanAPipe() throws Exception {
		MyProcess p = new MyProcess("seq 100000");
		p.run();
		// seq 1 to 100000 with newlines is 9×2 + 90×3 + 900×4 + 9000×5 + 90000×6 + 7 = 588895
		// characters.
		assertEquals(588895, p.getMessage().length());
		assertTrue(p.getMessage().endsWith("\n99999\n100000\n"));

		MyProcess2 p2 = new MyProcess2("seq 100000; seq 100000 >&2");
		p2.run();
		assertEquals(588895, p2.getPureMessage().length());
		assertEquals("(error=" + p2.getPureMessage() + ")", p2.getErr());

		MyProcessReader reader = new MyProcessReader("seq 100000; seq 100000 >&2");
		reader.run();
		assertEquals(p2.getPureMessage(), reader.getRolexml());
		assertEquals(p2.getErr(), reader.getErr());
	}

	@Test
	public void eatLineDrainsAStream() throws Exception {
		ByteArrayInputStream in = new ByteArrayInputStream("a\nb\n".getBytes());
		EatLine eat = new EatLine(in);
		eat.start();
		// join waits at most 5 seconds; read returning -1 afterwards shows that the thread
		// consumed the whole stream.
		eat.join(5000);
		assertEquals(-1, in.read());
	}
}
