/*
 * Runs DomParser and SaxParser over a small cluster network file. DomParser renders the file as an
 * HTML form and writes posted form values back into the same file. SaxParser, as a SAX handler,
 * renders chosen attributes as an HTML table and reads raw text. A fresh copy of the file is laid
 * down before each test, so a save in one test never reaches another.
 */
package com.renmenia.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

public class DomParserTest {
	/**
	 * The replace elements carry the values the form edits, and the file element has to come
	 * through a save unchanged.
	 */
	private static final String NETWORK = "<cluster>\n"
			+ " <network subnet=\"172.16.0.0\" manager=\"link1\">\n"
			+ "  <eth1default netmask=\"255.255.255.128\"/>\n"
			+ "  <host hostname=\"gs1\" gateway=\"172.16.0.1\"><eth0 ipaddr=\"172.16.0.2\" hwaddr=\"00:16:3e:00:00:01\"/></host>\n"
			+ " </network>\n"
			+ " <game uniquenamed=\"gs1\">\n"
			+ "  <replace src=\"gamedbd\" dest=\"172.16.0.5:29400\"/>\n"
			+ "  <replace src=\"linkip1\" dest=\"link1\"/>\n"
			+ "  <replace src=\"zoneid=2\" dest=\"zoneid=2\"/>\n"
			+ "  <replace src=\"linename\" dest=\"Line one\"/>\n"
			+ "  <file src=\"gs/cron.root\" dest=\"/var/spool/cron/root\"/>\n"
			+ " </game>\n"
			+ "</cluster>\n";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File file;

	@Before
	public void layNetworkFile() throws Exception {
		file = tmp.newFile("network.xml");
		Files.write(file.toPath(), NETWORK.getBytes());
	}

	@Test
	public void rendersTheNetworkFileAsAFormAndSavesItBack() throws Exception {
		String html = new DomParser(file.getPath()).getSb().toString();
		assertTrue(html.startsWith("<center><table"));
		for (String part : new String[] {"NETWORK", "[172.16.0.0]", "[255.255.255.128]", "[gs1]", "[00:16:3e:00:00:01]",
				"value=\"172.16.0.5:29400\"", "name=\"linkip0\"", "name=linkipname0 value=linkip1",
				"name=\"zoneid=2\"", "name=\"linename0\"", "[gs/cron.root]", "name=links value=\"1\"",
				"name=linenames value=\"1\""})
			assertTrue(part, html.contains(part));

		// The address is posted under the subnet prefix without a port, and the saved dest keeps
		// the old port 29400. The links and linenames fields each post a count of 1 for the
		// indexed linkip and linename fields.
		String saved = save("172.16", "172.16.0.9", "linkip0", "link2", "linkipname0", "linkip1", "zoneid=2", "zoneid=5",
				"linename0", "Line \"two\"", "lineName0", "linename", "links", "1", "linenames", "1");
		for (String part : new String[] {"dest=\"172.16.0.9:29400\"", "dest=\"link2\"", "dest=\"zoneid=5\"",
				"dest=\"Line &quot;two&quot;\"", "dest=\"/var/spool/cron/root\""})
			assertTrue(part, saved.contains(part));
		// Quotes posted in a value are stored as &quot; and are shown escaped again when the file
		// is parsed afresh.
		assertTrue(new DomParser(file.getPath()).getSb().toString().contains("value=\"Line &quot;two&quot;\""));
	}

	/** Posts the form (name, value, ...) to save: the saved file, or null where save failed. */
	private String save(String... posted) throws Exception {
		Map<String, String[]> form = new HashMap<String, String[]>();
		for (int i = 0; i < posted.length; i += 2)
			form.put(posted[i], new String[] {posted[i + 1]});
		HttpServletRequest req = mock(HttpServletRequest.class);
		// Names absent from the form answer null.
		when(req.getParameter(anyString())).thenAnswer(i -> form.containsKey(i.getArgument(0)) ? form.get(i.getArgument(0))[0] : null);
		when(req.getParameterMap()).thenReturn(form);
		// The same path is both source and target, so a successful save overwrites the fixture
		// file.
		return new DomParser(file.getPath()).save(req, file.getPath()) ? new String(Files.readAllBytes(file.toPath())) : null;
	}

	@Test
	public void saveTakesTheAddressAsShownAndKeepsWhatTheFormLacks() throws Exception {
		// An address posted with a port is stored as given, with no second port added.
		assertTrue(save("172.16", "172.16.10.9:29400").contains("dest=\"172.16.10.9:29400\""));
		// An empty form leaves the values as they were last saved rather than blanking them.
		String saved = save();
		assertTrue(saved, saved.contains("dest=\"172.16.10.9:29400\""));
		assertTrue(saved, saved.contains("dest=\"zoneid=2\""));
		// A count that is not a number makes save report failure.
		assertNull(save("links", "two"));
	}

	@Test
	public void saxParserShowsTheChosenAttributes() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SaxParser handler = new SaxParser();
		factory.newSAXParser().parse(file, handler);
		String html = handler.getSb().toString();
		assertTrue(html.startsWith("<center><table"));
		assertTrue(html.endsWith("</table>"));
		assertTrue(html.contains("<strong>HOST</strong></font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"white\" size=\"3\">hostname"));
		assertTrue(html.contains("[255.255.255.128]"));
		assertTrue(html.contains("linkip1]</font>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;<font color=\"white\" size=\"3\">dest"));
		assertTrue(html.contains("[gs/cron.root]"));
		assertTrue(html.contains("<tr bgcolor=\"#333333\">"));
		// A host element that closes before a replace element checks that each element's row is
		// closed before the next row starts.
		SaxParser nested = new SaxParser();
		factory.newSAXParser().parse(new InputSource(new StringReader(
				"<c><host hostname=\"a\"><x y=\"1\"/></host><replace dest=\"b\" src=\"linkip2\"/></c>")), nested);
		assertTrue(nested.getSb().toString().contains("[a]</font></td></tr><tr bgcolor=\"#333333\">"));
		assertTrue(nested.getSb().toString().contains("[linkip2]</font></td></tr>"));

		// readXml joins the file's lines with CRLF, adding one after each line including the last.
		assertEquals(NETWORK.replace("\n", "\r\n"), handler.readXml(file.getPath()).toString());
		// A missing file reads as empty text rather than throwing.
		assertEquals("", handler.readXml(new File(tmp.getRoot(), "missing.xml").getPath()).toString());
	}
}
