/*
 * Loads server connection definitions from the platform's connection file into static tables and
 * answers lookups about them. readConnectionDefinitions picks sql.ini on Windows or omni.dat
 * elsewhere, and readFile reads that file through the matching reader into "name value" strings.
 * filter drops proxy-like names, and the remaining strings are parsed into the entries table keyed
 * by connection name, with comma-separated server lists split into primary and backup keys. The
 * lookup methods read entries and the reader kept in idef, so readConnectionDefinitions must run
 * before them. All of this state is static and shared by every caller.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class AenInterfacesManager {
  /**
   * Working values keyed by string: the chosen file name and the ALL_CONNECTIONS and
   * OS_CONNECTIONS list models built by readFile.
   */
  private static final Hashtable data = new Hashtable();
  /**
   * Maps a connection name, possibly carrying a primary or backup marker, to its bracketed server
   * string. It is never cleared, so a second read adds to the earlier keys and overwrites them.
   */
  private static final Hashtable entries = new Hashtable();

  public static final String FS = System.getProperty("file.separator");
  public static final String PRIMARY = " ( primary )";
  public static final String SECONDARY = " ( backup ";
  public static final String OMNIHOME_PROPERTY      = "omni.home";
  public static final String NCHOME_PROPERTY        = "nc.home";
  public static final String OS_NAME_PROPERTY       = "os.name";
  public static final String OS_VERSION_PROPERTY    = "os.version";
  public static final String ALL_CONNECTIONS        = "ALL_CONNECTIONS";
  public static final String OS_CONNECTIONS         = "OS_CONNECTIONS";
  /**
   * Reader created by readFile. getConnectionSummary uses it to parse host, port and SSL from the
   * stored strings.
   */
  static InterfacesDefinitionReader idef = null;

  public AenInterfacesManager() {
  }

  private static String addBrackets(String s) {
    return "[" + s + "]";
  }

  private static void dump(Hashtable h) {
    PrintStream out = System.out;
    Enumeration e = h.keys();
    while (e.hasMoreElements()) {
      Object key = e.nextElement();
      Object value = h.get(key);
      if (value instanceof Hashtable) {
        out.println(" subtable:");
        dump((Hashtable) value);
      }
      else if (value instanceof String) {
        String s = (String) value;
        out.println(key + "=" + s);
      }
      else
        out.println(key + "=" + value + "");
    }
    out.println();
  }

  /**
   * Splits on any of the delimiter characters and trims each token. Empty pieces between adjacent
   * delimiters are skipped, and any failure yields an empty array.
   */
  private static synchronized String[] tokenize(String line, String delimiters) {
    String tokens[] = null;
    try {
      int i = 0;
      StringTokenizer st = new StringTokenizer(line, delimiters);
      tokens = new String[st.countTokens()];
      while (st.hasMoreTokens()) {
        tokens[i++] = st.nextToken().trim();
      }
    } catch (Exception e) {
      tokens = new String[0];
    }
    return tokens;
  }

  /**
   * Removes only the first occurrence, e.g. allBut("NCOMS NCOMS x", "NCOMS") gives " NCOMS x".
   * When the text is absent, the original comes back.
   */
  private static String allBut(String orig, String tobeRemoved) {
    int idx = orig.indexOf(tobeRemoved);
    if (idx == -1)
      return orig;
    try {
      return orig.substring(0, idx) + orig.substring(idx + tobeRemoved.length(), orig.length());
    }
    catch (Exception e) {
      return orig;
    }
  }

  /**
   * An unknown name yields a summary with nothing set. Otherwise the primary and backup flags come
   * from the markers in the name, and the address parts come from the reader.
   */
  static AenConnectionSummary getConnectionSummary(String connectionName) {
    AenConnectionSummary  summary = new AenConnectionSummary();
    Object entry = entries.get(connectionName);
    String v = entry == null ? null : entry.toString();
    if (v != null) {
      summary.setPrimary(connectionName.indexOf(PRIMARY) > -1);
      summary.setSecondary(connectionName.indexOf(SECONDARY) > -1);
      summary.setName(connectionName);
      summary.setHost(idef.getHostFromEntry(v));
      summary.setPort(idef.getPortFromEntry(v));
      summary.setSsl(idef.getSSLFromEntry(v));
    }
    return summary;
  }

  /**
   * Returns the text before the first " ( ", e.g. "NCOMS ( primary )" gives "NCOMS".
   */
  public static String getRootName(String objectServer) {
    if (objectServer.indexOf(" ( ") > -1)
      return objectServer.substring(0, objectServer.indexOf( " ( "));
    else
      return objectServer;
  }

  /**
   * A primary maps to the single-backup key name + " ( backup  )", and a backup maps to name + " (
   * primary )". The result is an empty summary when that key is absent, and null when the name has
   * neither marker.
   */
  public static AenConnectionSummary getOtherServerFor(String connectionName) {
    AenConnectionSummary oos = null;
    AenConnectionSummary  c = AenInterfacesManager.getConnectionSummary(connectionName);
    if (c.isPrimary()) {
      String rootName = AenInterfacesManager.getRootName(connectionName);
      if (rootName != null) {
        String otherObjectServer = rootName + AenInterfacesManager.SECONDARY + " )";
        oos = AenInterfacesManager.getConnectionSummary(otherObjectServer);
      }
    }
    else {
      if (c.isSecondary()) {
        String rootName = getRootName(connectionName);
        if (rootName != null) {
          String otherObjectServer = rootName + AenInterfacesManager.PRIMARY;
          oos = AenInterfacesManager.getConnectionSummary(otherObjectServer);
        }
      }
      else
        return null;              // neither primary nor backup
    }
    return oos;
  }
  
  /**
   * The search string must match the stored value exactly. For example, host a and port 4100 with
   * SSL give "[a:4100(SSL)]", which is passed with entries to Lib.reverseLookup.
   */
  public String getServerEntryName(final String host, final String port, final boolean sslState) {

    String test = "";
    if (sslState)
      test = addBrackets(host + ":" + port + "(SSL)");
    else
      test = addBrackets(host + ":" + port);

    return Lib.reverseLookup(entries, test).toString();
  }


  /**
   * Each key is inserted at the front, so the vector holds the keys in the reverse of the table's
   * enumeration order.
   */
  public static Vector getObjectServerList() {
    Vector v = new Vector();
    Enumeration e = entries.keys();
    while (e.hasMoreElements()) {
      v.insertElementAt((String) e.nextElement(), 0);
    }
     return v;
  }

  public static void main(String[] args) {
    readConnectionDefinitions();
    dump(entries);
  }

  public static void readConnectionDefinitions() {

    if (OpSys.isWindows()) {
      data.put("CONNECTIONS_FILE_NAME", "sql.ini");
    } else
      data.put("CONNECTIONS_FILE_NAME", "omni.dat");

    // Needs CONNECTIONS_FILE_NAME set above, since readFile chooses both the path and the reader
    // from it.
    readFile();

    String line = "\n";
    String n = line + line;
    DefaultListModel all = (DefaultListModel) data.get(OS_CONNECTIONS);
    String hdr = "The following connections will be imported from "
        + data.get("CONNECTIONS_FILE_NAME") + n;
    String body = "";
    if (all != null) {
      for (int i = 0; i < all.size(); i++) {
        String aconnect = all.getElementAt(i).toString();
        // filter kept only entries that contain a space, and readFile builds each one as key,
        // space, value, so the name is everything before the first space.
        String name = aconnect.substring(0, aconnect.indexOf(" "));
        boolean complex = aconnect.indexOf(",") > -1;
        // take the name off the front and leave the rest
        if (complex) {
          // For example, "NCOMS [a:4100, b:4100]" first loses its name. The text from the first
          // "[" up to but not including the last "]" is then "[a:4100, b:4100", which splits into
          // "[a:4100" and "b:4100".
          aconnect = allBut(aconnect, name.trim()).trim();
          int leftbrace = aconnect.indexOf("[");
          int rightbrace = aconnect.lastIndexOf("]");
          String cservers = aconnect.substring(leftbrace, rightbrace);
          String[] list = tokenize(cservers, ",");

          if (list != null && list.length > 0) {
            String key = "";
            key = name + PRIMARY;
            // The first token still carries its opening bracket, so only the closing one is
            // appended, which stores "[a:4100]" under "NCOMS ( primary )".
            entries.put(key, list[0] + "]");

            // Three or more servers get numbered backup keys, e.g. j = 1 gives "NCOMS ( backup
            // 01)". From j = 10 on, the zero padding is dropped.
            if (list.length > 2) {
              for (int j = 1; j < list.length; j++) {
                String secName = (j < 10) ? name + SECONDARY + " 0"+ j + ")" : name + SECONDARY + " "+ j + ")";
                entries.put(secName, addBrackets(list[j]));
              }
            }
            else if (list.length == 2) {
              // single backup
              String secName = name + SECONDARY + " )";
              // A single backup gets the unnumbered key "NCOMS ( backup  )", which is the form
              // getOtherServerFor looks up.
              entries.put(secName, addBrackets(list[1]));
            }
          }
        }
        else {
          aconnect = allBut(aconnect, name.trim()).trim();
          // A plain entry is stored under its bare name, with the rest of the line as its value.
          entries.put(name, aconnect);
        }
      }
    }

    if (all != null) {
      String asertList = "";
      for (int i = 0; i < all.size(); i++) {
        Object o = all.elementAt(i);
        asertList += "  " + o + line;
      } // for
      body = "" + hdr + asertList + n;
    } else {
      body = "" + hdr + " NONE " + n;
    }
  } // readConnectionDefinitions

  private static void readFile() {
    // Throws if readConnectionDefinitions has not stored a file name first.
    String conFileName = data.get("CONNECTIONS_FILE_NAME").toString();
    DefaultListModel all = null;
    DefaultListModel filtered = null;
    String filename = "";

    if (conFileName.equalsIgnoreCase("sql.ini")) {
      // Both files are located under the directory named by the nc.home system property: ini for
      // sql.ini, etc for omni.dat.
      filename = System.getProperty(NCHOME_PROPERTY) + FS + "ini" + FS
        + "sql.ini";
      idef = new SqlIniReader();
    }
    else if (conFileName.equalsIgnoreCase("omni.dat")) {
      filename = System.getProperty(NCHOME_PROPERTY) + FS + "etc" + FS
        + "omni.dat";
      idef = new OmniDatReader();
    }

    idef.setFilePath(filename);
    Hashtable numberOfEntries = idef.getEntries();

    all = new DefaultListModel(); // of all
    filtered = new DefaultListModel(); // of filtered

    Enumeration ek = numberOfEntries.keys();
    while (ek.hasMoreElements()) {
      String key = (String) ek.nextElement();
      Object value = numberOfEntries.get(key);
      // Joins key and value with a space, which is the separator that filter and
      // readConnectionDefinitions split on.
      all.addElement(key + " " + value);
    } // while
    data.put(ALL_CONNECTIONS, all);

    filter(all, filtered); // build the filtered list
    data.put(OS_CONNECTIONS, filtered);
  }

  /**
   * Moves rather than copies. After the pass, filtered holds the kept entries and all holds only
   * the skipped ones.
   */
  private static void filter(DefaultListModel all, DefaultListModel filtered) {
    String entry;
    String name;
    int first_delim = -1;
    Enumeration elist = all.elements();
    while (elist.hasMoreElements()) {
      entry = (String) elist.nextElement();
      first_delim = entry.indexOf(' ');
      if (first_delim == -1)
        continue; // skip entries without a value

      name = entry.substring(0, first_delim).toUpperCase();

      // Names are compared in upper case, so suffixes such as _pa or _Proxy are dropped as well.
      if (name.endsWith("_PA") || name.endsWith("_PROXY")
          || name.endsWith("_GATE"))
        continue;

      filtered.addElement(entry);
    } // while

    elist = filtered.elements();
    while (elist.hasMoreElements()) {
      entry = (String) elist.nextElement();
      all.removeElement(entry);
    }
  }

}
