/*
 * Renders chosen parts of an XML configuration file as an HTML table and writes edited values from
 * the posted form back into the same file. The constructor parses the file and fills the buffer:
 * the network rows are read-only, and some replace rows under game carry text inputs. Each replace
 * element gets a row for each rule it matches, and the other matched elements get one row each.
 * The link and linename counters number the repeated inputs and are posted back as the hidden
 * links and linenames fields. save parses the file again, reads those form names, sets the
 * matching dest attributes and overwrites the file.
 */
package com.renmenia.xml;

import java.io.File;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance renders one file once; the buffer and both counters belong to that render and are
 * not reset.
 */
public class DomParser {
   
	/**
	 * Returns the live buffer rather than a copy; it is already complete when the constructor
	 * returns, because init runs inside it.
	 */
	public StringBuffer getSb() {
		return sb;
	}

	/**
	 * Holds the whole HTML fragment; every branch of init appends to it in document order.
	 */
	private StringBuffer sb = null;
	/**
	 * Counts the linkip inputs rendered so far; its value at each append is the numeric suffix, so
	 * the inputs are named linkip0, linkip1 and so on.
	 */
	int link = 0;
	/**
	 * Same numbering scheme as link, for the linename and lineName inputs.
	 */
	int linename = 0;
	/**
	 * The closing table tag is appended after init even when init stopped early on an exception,
	 * so a partial render still ends the table.
	 */
	public DomParser(String fname) {
		sb = new StringBuffer();
		sb
				.append("<center>");
		sb
				.append("<table border=1 bgcolor=\"#eee\" bordercolor=\"#555555\" width=\"800\" ");
		sb
				.append(" cellspacing=\"1\" cellpadding=\"1\">");
		init(fname);

		sb.append("</table>");

	}

	// A value of the file as HTML text or a quoted attribute value.
	private static String escape(String s) {
		// The ampersand is replaced first so the entities made by the later replacements are not
		// escaped again: "a<b" becomes "a&lt;b", while replacing & last would turn it into
		// "a&amp;lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Walks only the direct children of the root element; a network section and a game section
	 * each have their own branch, and any other child, including whitespace text nodes named
	 * "#text", produces no output.
	 */
	private void init(String fname) {
		try {

			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// With these two features off, the parser does not load the content of external
			// general or parameter entities while building the document.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			// The string is passed to parse(String), which takes it as a URI.
			Document doc = builder.parse(fname);
			// Merges adjacent text nodes, so each run of text between elements is a single child.
			doc.normalize();
			NodeList sections = doc.getDocumentElement().getChildNodes();

			for (int i=0;i<sections.getLength();i++){
				Node section = sections.item(i);
				// The name is matched without regard to case, so <Network> or <NETWORK> also take
				// this branch.
				if (section.getNodeName().equalsIgnoreCase("network")) {
					// When the element has attributes, both subnet and manager are read; if either
					// is absent, getNamedItem returns null, the call on it throws, and the catch
					// at the end of init stops the whole render.
					if (section.hasAttributes()) {
						NamedNodeMap netattr = section.getAttributes();
						Node sn = netattr.getNamedItem("subnet");
						Node ma = netattr.getNamedItem("manager");
						sb.append("<tr><td>");
						sb
								.append("<font color=\"yellow\" size=\"4\"><strong>"
										+ section.getNodeName().toUpperCase()
										+ "</strong></font>");
						sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						sb
								.append("<font color=\"white\" size=\"3\">"
										+ sn.getNodeName().toLowerCase()
										+ "</font>");
						sb.append("<font color=\"#66FFFF\"> = </font>");
						sb
								.append("<font color=\"orange\" size=\"3\" >["
										+ sn.getNodeValue() + "]</font>");
						sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						sb
								.append("<font color=\"white\" size=\"3\">"
										+ ma.getNodeName().toLowerCase()
										+ "</font>");
						sb.append("<font color=\"#66FFFF\"> = </font>");
						sb
								.append("<font color=\"orange\" size=\"3\" >["
										+ ma.getNodeValue() + "]</font>");

						sb.append("</td></tr>");

					}
			
			// This inner loop runs only for network sections; every child is tested by name, and
			// text nodes never match the names below.
			NodeList bl = section.getChildNodes();
			for (int j=0;j<bl.getLength();j++){
				Node b = bl.item(j);
			
		
			if (b.getNodeName().equalsIgnoreCase("eth1default")) {
				NamedNodeMap nl = b.getAttributes();
				for (int h = 0; h < nl.getLength(); h++) {
					Node nm = nl.item(h);
					if (nm.getNodeName().equalsIgnoreCase("netmask")
							&& nm.getNodeValue().equalsIgnoreCase(
									"255.255.255.128")) {
						sb.append("<tr><td>");
						sb
								.append("<font color=\"yellow\" size=\"4\"><strong>"
										+ b.getNodeName().toUpperCase()
										+ "</strong></font>");
						sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						sb
								.append("<font color=\"white\" size=\"3\">"
										+ nm.getNodeName().toLowerCase()
										+ "</font>");
						sb.append("<font color=\"#66FFFF\"> = </font>");
						sb
								.append("<font color=\"orange\" size=\"3\" >["
										+ nm.getNodeValue() + "]</font>");

						sb.append("</td></tr>");

					}
				}
			}

			// A host gets one heading row listing only its hostname and gateway attributes, in the
			// order the NamedNodeMap returns them; all other attributes are skipped.
			if (b.getNodeName().equalsIgnoreCase("host")) {
				sb.append("<tr><td>");
				sb
						.append("<font color=\"yellow\" size=\"4\"><strong>"
								+ b.getNodeName().toUpperCase()
								+ "</strong></font>");
				NamedNodeMap blist = b.getAttributes();
				for (int k = 0; k < blist.getLength(); k++) {
					Node bb = blist.item(k);
					if (bb.getNodeName().equalsIgnoreCase("hostname")
							|| bb.getNodeName().equalsIgnoreCase("gateway")) {
						sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						sb.append("<font color=\"white\" size=\"3\">"
								+ bb.getNodeName().toLowerCase() + "</font>");
						sb.append("<font color=\"#66FFFF\"> = </font>");
						sb
								.append("<font color=\"orange\" size=\"3\" >["
										+ bb.getNodeValue() + "]</font>");

					}
				}
				sb.append("</td></tr>");

				// The host's own children follow as indented rows under its heading row.
				NodeList li = b.getChildNodes();

				for (int p = 0; p < li.getLength(); p++) {

					Node l = li.item(p);
					// The type check keeps text nodes out; their getAttributes returns null, which
					// the attribute loop below would fail on.
					if (l.getNodeType() == Node.ELEMENT_NODE
							&& l.hasAttributes()) {

						sb.append("<tr><td>");
						sb
								.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
						sb
								.append("<font color=\"yellow\" size=\"4\"><strong>"
										+ l.getNodeName().toUpperCase()
										+ "</strong></font>");

						NamedNodeMap attrs = l.getAttributes();
						for (int a = 0; a < attrs.getLength(); a++) {
							Node aa = attrs.item(a);
							// hwaddr must match exactly, but any name containing "ipaddr"
							// qualifies, so both "ipaddr" and "eth0IPADDR" are shown.
							if (aa.getNodeName().equalsIgnoreCase("hwaddr")
							 || aa.getNodeName().toLowerCase().indexOf("ipaddr") != -1 
							) {

								sb
										.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
								sb
										.append("<font color=\"white\" size=\"3\">"
												+ aa.getNodeName()
														.toLowerCase()
												+ "</font>");
								sb.append("<font color=\"#66FFFF\"> = </font>");
								sb
										.append("<font color=\"orange\" size=\"3\" >["
												+ aa.getNodeValue()
												+ "]</font>");

							}
						}

						sb.append("</td></tr>");

					}

				}
			}

			}
			}

			// The game heading row shows only the uniquenamed attribute; as with network, that
			// attribute must exist whenever the element has any attributes.
			if (section.getNodeName().equalsIgnoreCase("game")) {
				sb.append("<tr><td>");
				sb
						.append("<font color=\"yellow\" size=\"4\"><strong>"
								+ section.getNodeName().toUpperCase()
								+ "</strong></font>");
				if (section.hasAttributes()) {
					NamedNodeMap gameattr = section.getAttributes();
					Node g = gameattr.getNamedItem("uniquenamed");
					sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
					sb.append("<font color=\"white\" size=\"3\">"
							+ g.getNodeName().toLowerCase() + "</font>");
					sb.append("<font color=\"#66FFFF\"> = </font>");
					sb.append("<font color=\"orange\" size=\"3\" >["
							+ g.getNodeValue() + "]</font>");
				}

				sb.append("</td></tr>");
				NodeList bl = section.getChildNodes();
				for (int j=0;j<bl.getLength();j++){
					Node b = bl.item(j);
					// Only elements with attributes are considered, since both branches below read
					// named attributes from them.
					if (b.getNodeType() == Node.ELEMENT_NODE && b.hasAttributes()) {
				
					NamedNodeMap attrs = b.getAttributes();
					// A replace element must have both dest and src. Each rule below that matches
					// opens its own row, but the closing tags are appended once at the end,
					// whether zero, one or several rules matched.
					if (b.getNodeName().equalsIgnoreCase("replace")) {
						Node dest = attrs.getNamedItem("dest");
						Node src = attrs.getNamedItem("src");

						// The test is on dest, not src. The input's name is the fixed string
						// "172.16", so save reads it with getParameter and gets only the first
						// such field when several rows render one.
						if (dest.getNodeValue().indexOf("172.16") != -1) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");

							// The dest characters are turned back into ISO-8859-1 bytes and
							// decoded as GBK before escaping; characters above U+00FF have no
							// ISO-8859-1 byte and become '?' at the first step.
							sb
									.append(
											"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"172.16\"").append(
											"/>").append("]</font>");

						}

						// Matches any src containing "linkip", ignoring case. The visible input
						// holds the edited dest, and the hidden linkipnameN field carries the src
						// value so save can find the element again under the same index N.
						if (src.getNodeValue().toLowerCase().indexOf("linkip") != -1) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");

						
							sb
									.append(
											"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"linkip" + link + "\"").append(
											"/>").append("]</font>");
							sb.append("<input type=hidden name=linkipname" + link
									+ " value=" + src.getNodeValue() + " />");
							// Incremented after both fields are written, so the visible and hidden
							// fields of one row share the same suffix.
							link++;
						}

						// From here on, the src tests are exact and ignore case, and each input is
						// named after the src literal. save reads each one under that same name.
						if (src.getNodeValue().equalsIgnoreCase("zoneid=2")) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");

							sb
									.append(
											"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"zoneid=2\"").append(
											"/>").append("]</font>");

						}
						if (src.getNodeValue().equalsIgnoreCase("aid=2")) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");

							sb
									.append(
											"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"aid=2\"").append(
											"/>").append("]</font>");

						}

						if (src.getNodeValue().equalsIgnoreCase(
								"uniquenameserverip")) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb.append(
									"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"uniquenameserverip\"")
									.append("/>").append("]</font>");

						}
						if (src.getNodeValue().equalsIgnoreCase("authserver")) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb.append(
									"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"authserver\"")
									.append("/>").append("]</font>");

						}
						if (src.getNodeValue().equalsIgnoreCase("count=9")) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb.append(
									"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK"))).append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"count=9\"")
									.append("/>").append("]</font>");

						}

						// This row is display-only, with no input field, so save has nothing
						// posted for providerserver and leaves it unchanged.
						if (src.getNodeValue().toLowerCase().indexOf(
								"providerserver") != -1) {
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ escape(new String(dest.getNodeValue()
													.getBytes("ISO-8859-1"),
													"GBK")) + "]</font>");

						}

						// Unlike the other inputs, the dest value here is escaped without the
						// ISO-8859-1/GBK re-decoding; save in turn stores linename values without
						// decoding.
						if (src.getNodeValue()
								.equalsIgnoreCase(
										"linename")
								) {
						
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append(
											"<font color=\"orange\" size=\"3\" >[<input type=\"text\" value=\"")
									.append(
											escape(dest.getNodeValue())
											)
									.append("\"  "
													+ "style=\"background:#AAAAAA;border:none;" +
											"font-size:13px;color:blue;\" name=\"linename" + linename + "\"").append(
											"/>").append("]</font>");
							// The hidden name uses a capital N ("lineName"), while the visible
							// field uses "linename". Servlet parameter names are case-sensitive,
							// and save reads both spellings separately.
							sb.append("<input type=hidden name=lineName"
									+ linename + "  value=\""
									+ src.getNodeValue() + "\" >");
							linename++;
						}
				
						// Closes the row for this replace element, or appends a lone closing tag
						// if no rule matched.
						sb.append("</td></tr>");
					}

					// A file element must have both dest and src. Only those whose src contains
					// "cron.root" are shown, read-only, and each one is also printed to standard
					// output.
					if (b.getNodeName().equalsIgnoreCase("file")) {
						Node dest = attrs.getNamedItem("dest");
						Node src = attrs.getNamedItem("src");
						if(src.getNodeValue().toLowerCase().indexOf("cron.root")!=-1)
						{
							System.out.println(b.getNodeName()+" "+src.getNodeName()+"="+src.getNodeValue()+" "+dest.getNodeName()+"="+dest.getNodeValue());
							sb.append("<tr><td>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"yellow\" size=\"4\"><strong>"
											+ b.getNodeName().toUpperCase()
											+ "</strong></font>");
							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ src.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ src.getNodeValue() + "]</font>");

							sb
									.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
							sb
									.append("<font color=\"white\" size=\"3\">"
											+ dest.getNodeName().toLowerCase()
											+ "</font>");
							sb.append("<font color=\"#66FFFF\"> = </font>");
							sb
									.append("<font color=\"orange\" size=\"3\" >["
											+ dest.getNodeValue() + "]</font>");
							sb.append("</td></tr>");
						}				

					}
					
					}

				}
			}
			
			}
			// field counts read back by save()
			sb.append("<input type=hidden name=links value=\"" + link + "\">");
			// The hidden counts are appended after the section loop, so they hold the totals for
			// the whole file; save uses them to size its arrays.
			sb.append("<input type=hidden name=linenames value=\"" + linename
					+ "\">");
		} catch (Exception e) {
			// Any failure, whether a parse error or a missing attribute, is only printed. The
			// buffer keeps the rows built so far, and the hidden count fields are not appended.
			System.out.println(e);
		}
	}


	/**
	 * Parses the file again, overwrites dest attributes in game/replace elements with posted
	 * values, and serializes the DOM over the same file. It returns true after writing, or false
	 * after printing any exception; a failure before the transform leaves the file unchanged.
	 */
	public boolean save(HttpServletRequest request, String fname) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(fname);
			doc.normalize();
			// get values from request
			String destvalue = request.getParameter("172.16");
			String srczoneid = request.getParameter("zoneid=2");
			String srcaid = request.getParameter("aid=2");
			String uniqueip = request.getParameter("uniquenameserverip");
			String count = request.getParameter("count=9");
			String authserver = request.getParameter("authserver");
			String[] linkips = null;
			String[] linkipnames = null;
			int len = 0;
			String linkCount = request.getParameter("links");
			String linenameCount = request.getParameter("linenames");
			// Caps both array lengths at the number of posted parameters: links=50 with 12
			// parameters gives arrays of length 12. A non-numeric count throws
			// NumberFormatException, and a negative one makes the array allocation throw, so
			// either way save returns false.
			int paramCount = request.getParameterMap().size();
			if (linkCount != null) {
				if (!linkCount.equals("0")) {
					len = Math.min(Integer.parseInt(linkCount), paramCount);
					linkips = new String[len];
					linkipnames = new String[len];
				}
			}
			if (linkips != null) {
				for (int i = 0; i < linkips.length; i++) {
					linkips[i] = request.getParameter("linkip" + i);
					linkipnames[i] = request.getParameter("linkipname" + i);
					// This mirrors the re-decoding done when rendering. A missing linkipN
					// parameter leaves null here, and getBytes on it throws, so the whole save
					// returns false.
					linkips[i] = new String(linkips[i].getBytes("ISO-8859-1"),
							"GBK");
				}
			}

			String[] linenames = null;
			String[] linenameSrcs = null;
			int len2 = 0;
			if (linenameCount != null) {
				if (!linenameCount.equals("0")) {
					len2 = Math.min(Integer.parseInt(linenameCount), paramCount);
					linenames = new String[len2];
					linenameSrcs = new String[len2];
				}
			}
			if (linenames != null) {
				for (int i = 0; i < linenames.length; i++) {
					// Visible values come from "linename" and the matching src values from
					// "lineName"; neither is re-decoded.
					linenames[i] = request.getParameter("linename" + i);
					linenameSrcs[i] = request.getParameter("lineName" + i);
				}
			}
			// Only game sections are edited; network and every other part of the document are
			// written back as parsed.
			NodeList sections = doc.getDocumentElement().getChildNodes();
			for (int i = 0; i < sections.getLength(); i++) {
				Node section = sections.item(i);
				if (section.getNodeName().equalsIgnoreCase("game")) {
					NodeList glist = section.getChildNodes();
					// Index into the posted arrays; each advances only on a match, so the i-th
					// posted pair is applied to the i-th matching replace element met in document
					// order.
					int linklen = 0;
					int linenamelen = 0;
					for (int j = 0; j < glist.getLength(); j++) {
						Node child = glist.item(j);
						if (child.getNodeType() == Node.ELEMENT_NODE) {

							if (child.getNodeName().equalsIgnoreCase("replace")) {

								NamedNodeMap attrs = child.getAttributes();
								// Each attribute is checked against every rule below, so one
								// attribute can trigger several updates in a single pass.
								for (int k = 0; k < attrs.getLength(); k++) {

									Node attr = attrs.item(k);
									String name = attr.getNodeName();
									String value = attr.getNodeValue();

									// the posted address takes the place of the 172.16 address; the rest of the value stays
									if (name.equalsIgnoreCase("dest") && destvalue != null
											&& value.indexOf("172.16") != -1) {
										attr.setNodeValue(value.replaceFirst("172\\.16[0-9.]*",
												destvalue.replaceFirst("[^0-9.].*", "")));
									}
									// Matches any dest containing "zoneid=", whatever the src, and
									// replaces the whole dest value with the posted text.
									if (name.equalsIgnoreCase("dest") && srczoneid != null
											&& value.indexOf("zoneid=") != -1) {

										attr.setNodeValue(srczoneid);

									}

									if (name.equalsIgnoreCase("dest") && srcaid != null
											&& value.indexOf("aid=") != -1) {

										attr.setNodeValue(srcaid);
									}
									// Keyed on the src attribute, then updates the sibling dest
									// through the same attribute map; authserver below works the
									// same way.
									if (name.equalsIgnoreCase("src")
											&& value
													.equalsIgnoreCase("uniquenameserverip")) {
										Node dest = attrs.getNamedItem("dest");
										dest.setNodeValue(uniqueip);
									}
									// The whole dest value is replaced when it contains "count=9";
									// a dest without that text is left as it is.
									if (name.equalsIgnoreCase("dest") && count != null
											&& value.indexOf("count=9") != -1) {
										attr.setNodeValue(count);
									}
									if (name.equalsIgnoreCase("src")
											&& value
													.equalsIgnoreCase("authserver")) {
										Node dest = attrs.getNamedItem("dest");
										dest.setNodeValue(authserver);
									}
									// Any attribute, src or dest, whose value equals the next
									// expected linkipname (ignoring case) counts as a match. The
									// element's dest then takes the posted linkip at that index.
									if (linklen < len) {
										if (value
												.equalsIgnoreCase(linkipnames[linklen])) {
											if (linkips != null) {
												String l = linkips[linklen];
												Node dest = attrs
														.getNamedItem("dest");
												dest.setNodeValue(l);
											}
											linklen++;
										}
									}
									// Same pairing as the linkip block, using the linename values
									// and their lineName sources.
									if (linenamelen < len2) {
										if (value
												.equalsIgnoreCase(linenameSrcs[linenamelen])) {
											if (linenames != null) {
												String l = linenames[linenamelen];
												Node dest = attrs
														.getNamedItem("dest");
												dest.setNodeValue(l);
												System.out.println(l +"*****");
											}
											linenamelen++;
										}
									}
								}
							}

						}
					}
				}
			}
			// A transformer created without a stylesheet copies the DOM unchanged to the output,
			// here the original path, and replaces the file's contents.
			TransformerFactory tFactory = TransformerFactory.newInstance();
			Transformer transformer = tFactory.newTransformer();
			DOMSource source = new DOMSource(doc);
			StreamResult result = new StreamResult(new File(fname));
			transformer.transform(source, result);
			return true;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}

	public static void main(String[] args) {
	}

}
