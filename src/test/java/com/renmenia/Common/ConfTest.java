/*
 * Checks Conf's parsing against a small GBK file written into a JUnit temporary folder, and checks
 * that a missing file throws.
 */
package com.renmenia.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void findsKeysBySection() throws Exception {
		File f = tmp.newFile("iweb.conf");
		// "top=0" comes before any section header, so GetInstance drops it and find("", "top") is
		// null. "url=a=b" splits at its first '=' and gives "a=b". The spaces around "language =
		// zh_CN" are trimmed, and the blank line is skipped.
		Files.write(f.toPath(), "top=0\n[iweb]\nlanguage = zh_CN\nurl=a=b\n\n[other]\nlanguage=en\n".getBytes("GBK"));
		Conf conf = Conf.GetInstance(f.getPath(), "GBK");
		assertEquals("zh_CN", conf.find("iweb", "language"));
		assertEquals("a=b", conf.find("iweb", "url"));
		assertEquals("en", conf.find("other", "language"));
		assertNull(conf.find("iweb", "putRoleData"));
		assertNull(conf.find("none", "language"));
		assertNull(conf.find("", "top"));
	}

	@Test(expected = IOException.class)
	public void anUnreadableFileThrows() throws Exception {
		// The FileInputStream is built before the charset argument is evaluated, so the absent
		// file throws FileNotFoundException, a subclass of IOException, before anything is read.
		Conf.GetInstance(new File(tmp.getRoot(), "missing.conf").getPath(), null);
	}
}
