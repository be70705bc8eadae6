/*
 * Round-trips text files through SecretFile, both through its command-line main and through
 * instance methods. It also loads PresentGoodsId from a file encrypted in place. The tests share
 * files in a temporary folder, so each step reads what the step before it wrote.
 */
package com.renmenia.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecretFileTest {
	private static final String KEY = "0123456789123456";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File file(String text) throws Exception {
		File f = tmp.newFile();
		Files.write(f.toPath(), text.getBytes("UTF-8"));
		return f;
	}

	@Test
	public void encryptsAndDecryptsFiles() throws Exception {
		File plain = file("ids=1,2,3\nsecond line\n");
		File enc = new File(tmp.getRoot(), "enc");
		File dec = new File(tmp.getRoot(), "dec");
		SecretFile.main(new String[] {"encrypt", plain.getPath(), enc.getPath()});
		// The 22 bytes of text come out as 32 bytes.
		assertEquals(32, enc.length());
		SecretFile.main(new String[] {"decrypt", enc.getPath(), dec.getPath()});
		assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(dec.toPath()));

		assertTrue(new SecretFile(KEY).encryptFile(plain.getPath()));
		// Encrypting in place with KEY gives the same bytes that main wrote, so main with no key
		// property uses this key.
		assertArrayEquals(Files.readAllBytes(enc.toPath()), Files.readAllBytes(plain.toPath()));
		assertEquals("ids=1,2,3\nsecond line\n", new SecretFile(KEY).decryptStream(plain.getPath()));

		File missing = new File(tmp.getRoot(), "missing");
		assertFalse(new SecretFile(KEY).encryptFile(missing.getPath()));
		assertFalse(missing.exists());

		// A key set in this property replaces the default for main. It is cleared in finally so
		// that later tests get the default again.
		System.setProperty("iweb.secret.key", "fedcba9876543210");
		try {
			SecretFile.main(new String[] {"encrypt", dec.getPath(), enc.getPath()});
		} finally {
			System.clearProperty("iweb.secret.key");
		}
		assertEquals("ids=1,2,3\nsecond line\n", new SecretFile("fedcba9876543210").decryptStream(enc.getPath()));
	}

	private PresentGoodsId presentGoods(String text) throws Exception {
		File f = file(text);
		new SecretFile(KEY).encryptFile(f.getPath());
		return PresentGoodsId.getInstance(KEY, f.toURI().toURL());
	}

	@Test
	public void presentGoodsIdsComeFromAnEncryptedFile() throws Exception {
		PresentGoodsId ids = presentGoods("ids=1,2,3");
		assertTrue(ids.contains(2));
		assertFalse(ids.contains(4));
		// The no-argument getInstance returns the instance loaded last.
		assertEquals(ids, PresentGoodsId.getInstance());
		// A line with no equals sign gives no ids rather than an error.
		assertFalse(presentGoods("ids").contains(1));
		try {
			// A space after the comma makes loading fail with a format error.
			presentGoods("ids=1, 2");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().endsWith("format error"));
		}
	}
}
