/*
 * Tests LocaleUtil and LocaleUtil2 against bundles written under a temporary folder that is set as
 * iweb.config.path. Each test gets fresh language/ and language2/ folders with identical files.
 * The i18n bundles are looked up by the request's locale and the app bundles by a language string.
 * The property is swapped before every test and restored after it.
 */
package com.renmenia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Lays language/ and language2/ under a config path of its own. */
public class LocaleUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private String configPath;

	@Before
	public void layLanguageFiles() throws Exception {
		for (String dir : new String[] {"language", "language2"}) {
			File d = tmp.newFolder(dir);
			Files.write(new File(d, "i18n.properties").toPath(), "title=GM management\nlogout=Log out\n".getBytes());
			Files.write(new File(d, "i18n_zh_CN.properties").toPath(), "title=\\u7ba1\\u7406\n".getBytes());
			Files.write(new File(d, "app_default.properties").toPath(), "title=GM management\n".getBytes());
			Files.write(new File(d, "app_zh_CN.properties").toPath(), "title=\\u7ba1\\u7406\n".getBytes());
		}
		configPath = System.getProperty("iweb.config.path");
		// Set only after the files exist, so the utilities read this folder.
		System.setProperty("iweb.config.path", tmp.getRoot().getPath());
	}

	@After
	public void restoreConfigPath() {
		System.setProperty("iweb.config.path", configPath);
	}

	private static HttpServletRequest request(Locale locale) {
		HttpServletRequest req = mock(HttpServletRequest.class);
		when(req.getLocale()).thenReturn(locale);
		return req;
	}

	@Test
	public void findsMessagesInTheRequestsLanguage() {
		assertEquals("\u7ba1\u7406", LocaleUtil.getMessage(request(Locale.SIMPLIFIED_CHINESE), "title"));
		// No French bundle exists, so the base file's title is expected; a key in no file gives
		// "(nokey Not Found)".
		assertEquals("GM management", LocaleUtil.getMessage(request(Locale.FRANCE), "title"));
		assertEquals("(nokey Not Found)", LocaleUtil.getMessage(request(Locale.FRANCE), "nokey"));
		assertEquals("\u7ba1\u7406", LocaleUtil.getAppMessage("zh_CN", "title"));
		assertEquals("GM management", LocaleUtil.getAppMessage("fr_FR", "title"));
		// A language argument shaped like a path is expected to give the default app title, not
		// the zh_CN file's title.
		assertEquals("GM management", LocaleUtil.getAppMessage("../language/app_zh_CN", "title"));
	}

	@Test
	public void concurrentRequestsGetTheirOwnLanguage() throws Exception {
		Thread[] threads = new Thread[2];
		// Each thread writes only its own slot, and join makes those writes visible to the main
		// thread.
		boolean[] wrong = new boolean[2];
		for (int t = 0; t < 2; t++) {
			int me = t;
			HttpServletRequest req = request(me == 0 ? Locale.SIMPLIFIED_CHINESE : Locale.FRANCE);
			String want = me == 0 ? "\u7ba1\u7406" : "GM management";
			String language = me == 0 ? "zh_CN" : "fr_FR";
			threads[t] = new Thread(() -> {
				// Each thread runs 300 rounds of all four lookups in its own language. The |=
				// keeps the flag set after the first mismatch.
				for (int i = 0; i < 300; i++)
					wrong[me] |= !want.equals(LocaleUtil.getMessage(req, "title")) || !want.equals(LocaleUtil2.getMessage(req, "title"))
							|| !want.equals(LocaleUtil.getAppMessage(language, "title")) || !want.equals(LocaleUtil2.getAppMessage(language, "title"));
			});
			threads[t].start();
		}
		for (Thread t : threads)
			t.join();
		assertFalse(wrong[0] || wrong[1]);
	}

	@Test
	public void localeUtil2FallsBackToEnglishByKey() {
		HttpServletRequest zh = request(Locale.SIMPLIFIED_CHINESE);
		assertEquals("\u7ba1\u7406", LocaleUtil2.getMessage(zh, "title"));
		// The zh_CN bundle lacks logout, so LocaleUtil2 is expected to take it from the base
		// English file.
		assertEquals("Log out", LocaleUtil2.getMessage(zh, "logout"));
		assertEquals("(nokey Not Found)", LocaleUtil2.getMessage(zh, "nokey"));
		assertEquals("GM management", LocaleUtil2.getMessage(request(Locale.FRANCE), "title"));
		assertEquals("\u7ba1\u7406", LocaleUtil2.getAppMessage("zh_CN", "title"));
		assertEquals("GM management", LocaleUtil2.getAppMessage("fr_FR", "title"));
	}
}
