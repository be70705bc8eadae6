package com.renmenia.xml;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Renders selected elements and attributes as an HTML table into sb. One instance keeps appending
 * across parses.
 */
public class SaxParser extends DefaultHandler{

	/**
	 * Whether each open element opened a row, innermost on top, so endElement closes the row of its
	 * own element.
	 */
	private Stack<Boolean> show = new Stack<Boolean>();
	private StringBuffer sb = null;
	public SaxParser(){
		sb = new StringBuffer();
	}

	public StringBuffer getSb() {
		return sb;
	}
	public void startDocument() throws SAXException {
		sb.append("<center>");
		sb.append("<table border=1 bgcolor=\"#eee\" bordercolor=\"#555555\" width=\"800\" ");
		sb.append(" cellspacing=\"1\" cellpadding=\"1\">");
	}

  public void endDocument()throws SAXException{
	  sb.append("</table>");
  }

  /**
   * localName is filled only by a namespace-aware parser; otherwise it is empty.
   */
  public void startElement(String namespaceURI,
                           String localName,
                           String qName,
                           Attributes attr) throws SAXException {
	  // A row opens only if some attribute passes showsAttribute.
	  show.push(showsAnyAttribute(attr));
	  if(show.peek()){
		  sb.append("<tr><td>");
	  	// host, ETH1DEFAULT and game rows are not indented, and endElement follows them with a
	  	// dark separator row.
	  	if(!localName.equalsIgnoreCase("host")&&!localName.equalsIgnoreCase("ETH1DEFAULT")
	  			&&!localName.equalsIgnoreCase("game")){
	  		sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	  	}
	  	sb.append("<font color=\"yellow\" size=\"4\"><strong>"+ localName.toUpperCase() + "</strong></font>");
	  }
    for (int i = 0; i < attr.getLength(); i++) {

      String name = attr.getLocalName(i);
      
      String value=attr.getValue(i);
      
      // ok can be true only when show is, because showsAnyAttribute tested the same attributes. Attributes
      // therefore always land inside the row opened above.
      boolean ok = showsAttribute(name,value);
	  if(ok){
		  	sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	  		sb.append("<font color=\"white\" size=\"3\">"+ attr.getLocalName(i).toLowerCase() + "</font>");
	  		sb.append("<font color=\"#66FFFF\"> = </font>");
	  		sb.append("<font color=\"orange\" size=\"3\" >[" + attr.getValue(i) +"]</font>");
	  		// For these src keys the following attribute, where there is one, is printed as well,
	  		// and i++ makes the loop skip it.
	  		if(name.equalsIgnoreCase("src") && i+1<attr.getLength() && (
	  				value.equalsIgnoreCase("uniquenameserverip")
	  				||value.toLowerCase().indexOf("linkip") !=-1 ||
	  				value.toLowerCase().indexOf("providerserver") !=-1 ||
	  				value.equalsIgnoreCase("authserver") ||
	  				value.equalsIgnoreCase("linename") ||
	  				value.equalsIgnoreCase("uniquenameserverip")
	  				)){
	  			// 同时显示紧随其后的属性
	  			i++;
	  			sb.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;");
	  			sb.append("<font color=\"white\" size=\"3\">"+ attr.getLocalName(i).toLowerCase() + "</font>");
	  			sb.append("<font color=\"#66FFFF\"> = </font>");
	  			sb.append("<font color=\"orange\" size=\"3\" >[" + attr.getValue(i) +"]</font>");
	  		}
  	  }

    }//end-for
    

  }

  public void endElement (String namespaceURI,
        String localName,
        String qName) throws SAXException  {
	  if(show.pop()){
		  sb.append("</td></tr>");
		  if(localName.equalsIgnoreCase("host")||localName.equalsIgnoreCase("ETH1DEFAULT")
				|| localName.equalsIgnoreCase("game")){
			  sb.append("<tr bgcolor=\"#333333\"><td>&nbsp;</td></tr>");
		  }
	  }

  }
  
  public void characters (char[] ch, int start, int length)
  throws SAXException {
	  // Every character chunk, including whitespace between tags, is appended whether or not show
	  // is set.
	  sb.append("<font size=\"3\" color=\"#ffffff\">"+(new String(ch, start, length)));
	  sb.append("</font>");
  }
  
  /**
   * Independent of parsing: returns the file's lines joined with CRLF, or an empty buffer if the
   * file is missing; a read error is thrown.
   */
  public StringBuffer readXml(String filename) throws IOException { 
	  String line=""; 
	  StringBuffer result = new StringBuffer();
      BufferedReader in; 
      try { 
       in = new BufferedReader(new FileReader(filename)); 
       try { 
        while ((line = in.readLine()) != null) { 
         result.append(line+"\r\n");  
        }; 
        in.close(); 
       } 
       catch (IOException e) { 
        in.close(); 
        throw e; 
       } 
      } 
      catch (FileNotFoundException e) { 
       e.printStackTrace(); 
      } 
      return result; 
    }

  private boolean showsAnyAttribute(Attributes attr){
	  boolean flag = false;//show
	  for (int i = 0; i < attr.getLength(); i++) {

	      String name = attr.getLocalName(i);
	      
	      String value=attr.getValue(i);
	      flag = showsAttribute(name,value);
	      if(flag)
	    	  break;
	  }
	  return flag;
  }
  
  //判断属性是否需要显示
  private boolean showsAttribute(String name,String value){
	  // Names match case-insensitively. Some always show, and others only with a given or
	  // contained value. Any value containing cron.root shows.
	  return
	  name.equalsIgnoreCase("linkip")||name.equalsIgnoreCase("zoneid")||name.equalsIgnoreCase("aid")||
	  name.equalsIgnoreCase("uniquenameserverip")||name.equalsIgnoreCase("providerserver")||name.equalsIgnoreCase("uniquenamed")
	  ||name.equalsIgnoreCase("GATEWAY")
	  ||name.equalsIgnoreCase("hostname")||name.equalsIgnoreCase("HWADDR")||name.equalsIgnoreCase("IPADDR")||
	  (name.equalsIgnoreCase("netmask")&&value.equalsIgnoreCase("255.255.255.128"))||
	  (name.equalsIgnoreCase("ipaddr_start")&&value.equalsIgnoreCase("203.0.113.22"))||
	  (name.equalsIgnoreCase("ipaddr_end")&&value.equalsIgnoreCase("203.0.113.24"))||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("zoneid=2"))||
	  (name.equalsIgnoreCase("dest")&&value.equalsIgnoreCase("zoneid=58"))||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("aid=2"))||
	  (name.equalsIgnoreCase("dest")&&value.equalsIgnoreCase("aid=9"))||
	  (name.equalsIgnoreCase("src")&&value.toLowerCase().indexOf("linkip")!=-1) ||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("uniquenameserverip")
	  )||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("authserver"))||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("count=9"))||
	  (name.equalsIgnoreCase("dest")&&value.equalsIgnoreCase("count=9"))||
	  (name.equalsIgnoreCase("src")&&value.toLowerCase().indexOf("providerserver")!=-1)||
	  (name.equalsIgnoreCase("dest")&&value.toLowerCase().indexOf("172.16.")!=-1) ||
	  (name.equalsIgnoreCase("src")&&value.equalsIgnoreCase("linename"))||
	  (value.indexOf("cron.root")!=-1);  
  }
}
