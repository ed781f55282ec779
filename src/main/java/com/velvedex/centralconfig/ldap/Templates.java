/*
 * Keeps an in-memory table from template name to its objectClass list. The table is loaded from an
 * index file in a templates directory under the user root, and the index is rewritten whenever a
 * template is added. Each template also has its own text file naming a DN prefix and attribute
 * names, which readTemplate turns into an attribute map for a new directory entry with a generated
 * dn. The constructor creates the directory if absent and reads the index, so the lookup methods
 * see the index contents plus any addTemplate calls made since.
 */
package com.velvedex.centralconfig.ldap;

import com.velvedex.common.repository.util.Lib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class Templates {

  static String REQUIRED = "REQUIRED ATTRIBUTES";
  static String OPTIONAL = "OPTIONAL ATTRIBUTES";

  static String PREFIX = "PREFIX: ";

  public final static String INDEX_FILE = "templates.config";
  public final static String TEMPLATE_DIRECTORY = Lib.getUserRoot() +  "templates";
  public final static String TEMPLATE_FILE_EXTN = ".template";

  /**
   * Template name to objectClass array; readTemplatesIndex stores String arrays here, while
   * addTemplate stores whatever array the caller passes.
   */
  private Hashtable templates = new Hashtable();

  public Templates() {
    File fil = new File(TEMPLATE_DIRECTORY);
    if (!fil.exists())
      fil.mkdir();
    readTemplatesIndex();
    System.out.println(" TEMPY");
    Lib.dump(templates);
  }

  /**
   * Lines are trimmed and rejoined with newlines; any exception, including a missing file, returns
   * null, which callers treat as no file.
   */
  private StringBuffer readFile(String filename) {
    String line = "";
    BufferedReader in;
    StringBuffer fileBuf = null;
    try {
      File fil = new File(TEMPLATE_DIRECTORY, filename);
      fileBuf = new StringBuffer();
      in = new BufferedReader(new FileReader(fil));
      while ((line = in.readLine()) != null)
        fileBuf.append(line.trim() + "\n");
    }
    catch (Exception e) {
      return null;
    }
    return fileBuf;
  }

  /**
   * Writes each entry as its name, one line per objectClass, then a ':' line, the layout
   * readTemplatesIndex parses; the key and element enumerations are advanced together to pair each
   * name with its array.
   */
  public void writeTemplatesIndex() {
    Enumeration keys = templates.keys();
    Enumeration values = templates.elements();
    try {

      File fil = new File(TEMPLATE_DIRECTORY, INDEX_FILE);
      PrintWriter out = new PrintWriter(new java.io.FileOutputStream(fil));

      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        Object[] objClass = (Object[]) values.nextElement();
        out.println(key);
        for (int i = 0; i < objClass.length; i++)
          out.println(objClass[i].toString());
        out.println(":");
      }
      out.close();
    }
    catch (IOException io) {
      Lib.log(Lib.ERROR, "Templates IO error: " + io.getMessage());
    }
  }

  /**
   * Every line that is not a comment, PREFIX line or section header becomes an attribute key with
   * one empty value: a zero-length byte array inside an Object array when config reports the
   * attribute as binary, otherwise an empty String. Returns null if the file cannot be read.
   */
  public Hashtable readTemplate(String tn, String base, AttributeConfig config) {
    int type = 0;
    Hashtable map = new Hashtable();
    String prefix = null;

    StringBuffer buf = readFile(tn + TEMPLATE_FILE_EXTN);
    if (buf == null) {
      Lib.log(Lib.ERROR, "Failed to load template: " + tn);
      return null;
    }
    StringTokenizer st = new StringTokenizer(buf.toString(), "\n");

    // StringTokenizer skips empty tokens, so blank lines do not count toward the seven.
    if (st.countTokens() < 7) {
      Lib.log(Lib.ERROR, "Corrupt template: " + tn);
      return null;
    }
    while (st.hasMoreTokens()) {
      String w = st.nextToken().trim();
      if (w.startsWith("#")) { // allows comments
      }
      else if (w.startsWith("PREFIX")) {
        // Takes the text after the first space, so the line 'PREFIX: cn' gives 'cn'.
        prefix = w.substring(w.indexOf(" ")).trim();
      }
      else if (w.equals(REQUIRED))
        type = 1;
      else if (w.equals(OPTIONAL))
        type = 0;
      else if (config.isBinary(w)) { // binary attributes get an empty byte array
        byte b[] = new byte[0];
        Object o[] = new Object[1];
        o[0] = b;
        map.put(w, o);
      }
      else {
        String vals[] = {""};
        map.put(w, vals);
      }
    }
    // Example: template 'person', prefix 'cn' and base 'o=example' give the dn 'cn=newperson,
    // o=example'.
    String dn = prefix + "=" + "new" + tn + ", " + base;
    String dnval[] = {dn};
    map.put("dn", dnval);
    return map;
  }

  /**
   * Gathers lines until a ':' line, then stores the first as the name and the rest as its
   * objectClasses; 'person', 'top', 'inetOrgPerson', ':' stores person mapped to {top,
   * inetOrgPerson}. With no index file the table stays empty.
   */
  public void readTemplatesIndex() {
    Vector objClass = new Vector();
    StringBuffer buf = readFile(INDEX_FILE);
    if (buf == null)
      return;
    StringTokenizer st = new StringTokenizer(buf.toString(), "\n");
    if (st.countTokens() < 2) {
      Lib.log(Lib.ERROR, "Corrupt template data in " + INDEX_FILE);
      return;
    }
    while (st.hasMoreTokens()) {
      String w = st.nextToken();
      objClass.addElement(w);
      if (w.equals(":") && objClass.size() > 0) {
        String cn = (String) objClass.firstElement();
        objClass.removeElementAt(0);
        // Drops the ':' terminator that was just appended, leaving only objectClass lines.
        objClass.removeElementAt(objClass.size() - 1);
        String bv[] = new String[objClass.size()];
        for (int i = 0; i < objClass.size(); i++)
          bv[i] = (String) objClass.elementAt(i);
        templates.put(cn, bv);
        objClass.removeAllElements();
      }
    }
  }

  /**
   *  Writes a new (or existing) template
   */
  public void writeTemplate(String tn, Object[] obj, Hashtable props) {
    // Removes 'prefix' from the caller's own props so only attribute names remain as keys; those
    // are all written under OPTIONAL, leaving the REQUIRED section empty.
    String prefix = (String) props.get("prefix");
    props.remove("prefix");
    try {

      File fil = new File(TEMPLATE_DIRECTORY, tn + TEMPLATE_FILE_EXTN);
      PrintWriter out = new PrintWriter(new java.io.FileOutputStream(fil));
      out.println("# name : " + tn);
      out.println("#");
      for (int i = 0; i < obj.length; i++)
        out.println("# objectClass : " + obj[i].toString());
      out.println("#");
      out.println();
      out.println(PREFIX + prefix);
      out.println();
      out.println(REQUIRED);
      out.println();
      out.println(OPTIONAL);
      Enumeration en = props.keys();
      while (en.hasMoreElements()) {
        String em = (String) en.nextElement();
        out.println(em);
      }
      out.close();
    }
    catch (Exception io) {
      Lib.log(Lib.ERROR, "Templates IO error: " + io.getMessage());
    }
  }

  /**
   * The table is updated before the index is written so the new name is included; a name already
   * present has its table entry and template file replaced.
   */
  public void addTemplate(String name, Object obj[], Hashtable props) {
    templates.put(name, obj);
    writeTemplate(name, obj, props);
    writeTemplatesIndex();
  }

  /**
   * provides a list of templates
   */
  public String[] listOfTemplates() {
    Enumeration en = templates.keys();
    int i = 0;
    String[] templs = new String[templates.size()];
    while (en.hasMoreElements()) {
      templs[i] = (String) en.nextElement();
      i++;
    }
    return templs;
  }

  public Object[] getObjectclass(String tn) {
    return (Object[]) templates.get(tn);
  }

  public boolean findTemplate(String templateName) {
    Object ans = templates.get(templateName);
    if (ans == null)
      return false;
    return true;
  }
}
