/*
 * Checks whether a string can be stored in a column of a connected server: it must encode in the
 * server's character set and fit a byte limit, and per-editor allow and block lists decide whether
 * a field is checked at all. getInstance lazily builds one shared instance and loads those lists
 * once. initialiseCharSetEncoder loads a table mapping server character-set names to Java charset
 * names and caches an encoder for the connection, which validateI18N needs, so it must run first
 * for that connection. All per-connection results live in static hashtables keyed by the
 * Connection. Each public method other than getInstance returns early when the system property
 * disable.validate.I18N is true.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;

import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Vector;

public class I18NCharacterSetManager {

  /**
   * Set only by getInstance; installCSEMapping and getOSCharset read it directly.
   */
  static I18NCharacterSetManager manager = null;

  /**
   * Server character-set name to Java charset name; while null, remapCharacterSet returns UNKNOWN.
   */
  static Hashtable charsetConversionTable = null;

  static String UNKNOWN = "Unknown";

  /**
   * Guards installCSEMapping so the allow and block files are read at most once.
   */
  static boolean cseMappingInstalled = false;

  /**
   * Editor name to a Vector of field names, filled from cse_allow_map.dat.
   */
  static Hashtable allowedCseMappings = null;

  static Hashtable blockededCseMappings = null;

  /**
   * Caches isCharSetConversionSupported per connection; failed lookups are not cached.
   */
  static Hashtable charSetConversionCapabilityTable = new Hashtable();

  /**
   * Holds the resolved encoding name per connection, or the SWITCHED_OFF or UNKNOWN markers.
   */
  static Hashtable connectionToCharacterset = new Hashtable();

  static String defaultLocaleMap = "csemap.dat";

  static String CSE_TITLE = "CharacterSetEncoding Error";

  /**
   * Relative path; the value of the omni.home property is prepended when files are opened.
   */
  static String configDir = Lib.FS + "java" + Lib.FS + "jars" + Lib.FS;

  /**
   * Conversion counts as supported when major > 7, or major == 7 and minor > 70: 7.71 and 8.0
   * pass, 7.70 does not.
   */
  static int EARLIEST_UNSUPPORTED_MAJOR_VALUE = 7;

  static int LATEST_UNSUPPORTED_MINOR_VALUE = 70;

  static String SWITCHED_OFF = "_OFF_";

  /**
   * One CharsetEncoder per connection, filled by initialiseCharSetEncoder and read by
   * validateI18N.
   */
  static Hashtable encoderTable = new Hashtable();

  private I18NCharacterSetManager() {
  }

  /**
   * The field is assigned before installCSEMapping runs, because that method calls loadCSEMap
   * through the static field.
   */
  public static I18NCharacterSetManager getInstance() {
    if (manager == null) {
      manager = new I18NCharacterSetManager();
      manager.installCSEMapping();
    }
    return manager;
  }

  /**
   * On an exception nothing is cached, so the next call queries the version again.
   */
  public boolean isCharSetConversionSupported(Connection connection) {

    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return false;
    }
    if (charSetConversionCapabilityTable.containsKey(connection)) {
      return ( (Boolean) charSetConversionCapabilityTable.get(connection)).
          booleanValue();
    }

    try {

      if (MetaData.getOSVersion(connection) > EARLIEST_UNSUPPORTED_MAJOR_VALUE
          || (MetaData.getOSVersion(connection) ==
              EARLIEST_UNSUPPORTED_MAJOR_VALUE
              && MetaData.getOSMinorVersion(connection) >
              LATEST_UNSUPPORTED_MINOR_VALUE)) {

        charSetConversionCapabilityTable.put(connection, Boolean.TRUE);
        return true;

      }

      else {
        charSetConversionCapabilityTable.put(connection, Boolean.FALSE);
      }

    }

    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "I18NCharacterSetManager.isCharSetConversionSupported",
          "Exception: " + e.toString());
    }
    return false;
  }

  /**
   * Defaults to true. If the editor has an allow list, the field must be on it, and it must never
   * be on the block list. For example, with allow [a,b] the field c is refused; an unlisted editor
   * is allowed unless the field is blocked.
   */
  public boolean isCSEMapAllowed(String editorName, String fieldName) {
    boolean r = true;
    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return r;
    }
    if (allowedCseMappings != null && allowedCseMappings.containsKey(editorName)) {
      r = ( (Vector) allowedCseMappings.get(editorName)).contains(fieldName);
      if (r) {
        // may be on the whitelist, needs to be checked if its on the blocked list too.
        r = !isCSEMapBlocked(editorName, fieldName);
      }
    }
    // may not be in the white list.
    if (r == true)
      r = !isCSEMapBlocked(editorName, fieldName);

    return r;
  }

  /**
   * Returns true only when the editor has a block list that contains the field.
   */
  public boolean isCSEMapBlocked(String editorName, String fieldName) {
    boolean r = false;
    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return r;
    }
    if (blockededCseMappings == null || !blockededCseMappings.containsKey(editorName))
      return r;
    r = ( (Vector) blockededCseMappings.get(editorName)).contains(fieldName);

    return r;
  }

  /**
   * The table is loaded only while it is null. loadCharSetTable assigns it before opening the
   * file, so a failed load leaves an empty table that later calls never reload.
   */
  public void initialiseCharSetEncoder(Connection connection) {
    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return;
    }
    if (charsetConversionTable == null) {
      try {
        this.loadCharSetTable();
      }

      catch (Exception e) {
        ConfigurationContext.getLogger().logSystem(Logger.WARN,
            "I18NCharacterSetManager.initialiseCharSetEncoder",
            "Exception: " + e.toString());
        return;
      }
    }

    // Uses the uncached version check, not the table behind isCharSetConversionSupported.
    if (isCarSetConversionSupported(connection)) {
      Charset charset = null;

      try {

        // A null or unrecognised name makes forName throw. The exception is logged here and no
        // encoder is stored.
        charset = Charset
            .forName(getOSCharacterSetEncoding(connection));

      }catch (Exception e) {

        ConfigurationContext.getLogger().logSystem(Logger.ERROR,
            "I18NCharacterSetManager.installCharSetEncoder",
            "Failed to get character set encoding",
            e.getLocalizedMessage());

      }

      if (charset != null) {

        CharsetEncoder newEncoder = charset.newEncoder();
        encoderTable.put(connection, newEncoder);

      }
    }
  }

  /**
   * After encode, the buffer's limit equals the number of encoded bytes, so this passes when the
   * bytes fit in limit.
   */
  boolean test(Buffer b, int limit) {
      return b.limit() <= limit;
  }


  /**
   * Returns null when the value is acceptable or not checked, otherwise a message. For example,
   * with UTF-8, "é" encodes to 2 bytes, so a limit of 1 gives "é(2) exceeds column storage(1)".
   */
  public String validateI18N(Connection connection, String value, int limit) {

    String returnvalue = null;

    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return returnvalue;
    }
    if(!isCharSetConversionSupported(connection)) {
        return returnvalue;
    }

    // Reads the entry for this connection, which getOSCharacterSetEncoding records; SWITCHED_OFF
    // there means the server set has no mapping, so the value passes unchecked.
    if (SWITCHED_OFF.equals(connectionToCharacterset.get(connection))) {
      return returnvalue;
    }
    // Null when initialiseCharSetEncoder was never called for this connection or failed to build
    // an encoder.
    CharsetEncoder encoder = getCharsetEncoder(connection);
    if (encoder == null) {
      try{
      returnvalue = "CharacterSetEncoder Error : Encoder failed to install ("+
                    MetaData.getOSServerCharacterSet(connection)+")";
        ConfigurationContext.getLogger().logSystem(
            Logger.ERROR, "I18NCharacterSetManager.validateI18N",
            "Exception: " + returnvalue);
      }catch (Exception e){
      returnvalue = "CharacterSetEncoder Error : Encoder failed to install.";
        ConfigurationContext.getLogger().logSystem(
            Logger.ERROR, "I18NCharacterSetManager.validateI18N",
            "Exception: " + returnvalue +
            "" + e.toString());
      }
      return returnvalue;

    }

    // The buffer is sized to the string so its limit equals its length. rewind moves the position
    // back to 0; without it, encode would see no characters.
    CharBuffer bbuff = CharBuffer.allocate(value.length());
    bbuff.put(value);
    bbuff.rewind();

    try {
      // A fresh encoder reports unmappable characters, so such a value throws
      // CharacterCodingException rather than being replaced silently.
      ByteBuffer bbyte = encoder.encode(bbuff);
      int buffLimit=bbyte.limit();
      boolean fault = !test(bbyte, limit);

      if (fault) {
        returnvalue = value + "(" + buffLimit + ") exceeds column storage(" + limit + ")";

      }
    }
    catch (CharacterCodingException cce) {
      returnvalue = "CharacterCodingException:\n" + value +
          " can not be mapped into " + encoder.charset().displayName();
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
          "I18NCharacterSetManager.validateI18N",
          "Exception: " + returnvalue +
          "" + cce.toString());

    }

    return returnvalue;
  }

  String getCharacterSetEncoding(Connection connection) {
    return (String) connectionToCharacterset.get(connection);
  }

  /**
   * The server is queried only when nothing is cached for the connection. When no mapping exists,
   * a dialog is shown, SWITCHED_OFF is stored, and null is returned; later calls return
   * SWITCHED_OFF from the cache. If the table is not loaded, UNKNOWN is cached as the name.
   */
  public String getOSCharacterSetEncoding(Connection connection) {
    String csEncoding = null;
    if(Lib.isTrue(System.getProperty("disable.validate.I18N",""))){
        return csEncoding;
    }
    try {

      csEncoding = this.getCharacterSetEncoding(connection);

      if (csEncoding == null) {

        String sp = MetaData.getOSServerCharacterSet(connection);
        csEncoding = remapCharacterSet(sp);

        if(csEncoding!=null){
            connectionToCharacterset.put(connection,csEncoding);
        }
        else{

          ShowDialog.showError(null,
                CSE_TITLE,
              "No mapping for encoding " + MetaData.getOSServerCharacterSet(connection) + "; " +
              "this may result in loss of data integrity." +
              "\n\nPlease refer to " + OEM.getProductId() + " documentation for help on correcting this issue." +
              "\n\nIt is recommended that you do not make changes to the " +
              Strings.ObjectServer
              + ".");


          connectionToCharacterset.put(connection,SWITCHED_OFF);

        }
      }

    }

    catch (Exception e) {
      e.printStackTrace();
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
          "I18NCharacterSetManager.getOSCharacterSetEncoding",
          "Failed to get character set encoding");
    }
    return csEncoding;

  }

  /**
   * Looks up the already remapped name a second time in the conversion table and overwrites the
   * connection's cached entry with the result or UNKNOWN. It needs getInstance to have run and the
   * table to be loaded.
   */
  Charset getOSCharset(Connection connection) {
    String osEncoding = null;

    osEncoding = manager.getOSCharacterSetEncoding(connection);

    if(osEncoding == null)
        return null;
      if(osEncoding.equalsIgnoreCase(SWITCHED_OFF)){
        return null;
      }

    if(osEncoding.equalsIgnoreCase(UNKNOWN)){
        return null;
    }

    String charsetEncoding = (String) charsetConversionTable.get(osEncoding);

    if (UNKNOWN.equalsIgnoreCase(charsetEncoding)) {
      charsetEncoding = null;
    }

    if (charsetEncoding != null) {
      connectionToCharacterset.put(connection, charsetEncoding);
      return Charset.forName(charsetEncoding);

    }
    else {
      connectionToCharacterset.put(connection, UNKNOWN);

    }
    return null;
  }

  /**
   * Each line is split on spaces: the first token is the server name and the second is the Java
   * charset name. A later duplicate key replaces an earlier one.
   */
  private void loadCharSetTable() throws Exception {

    charsetConversionTable = new Hashtable();

    String filename = System.getProperty("omni.home") +
        configDir + defaultLocaleMap;

    String line;

    String[] row = null;

    BufferedReader reader = new BufferedReader(new FileReader(filename));

    while ( (line = reader.readLine()) != null) {
      row = Lib.tokenize(line, " ");
      charsetConversionTable.put(row[0], row[1]);
    }

    reader.close();

  }

  /**
   * Returns UNKNOWN when the table is not loaded or the input is null or UNKNOWN.
   */
  String remapCharacterSet(String osEncoding) {
    if (charsetConversionTable == null || osEncoding == null) {
      return UNKNOWN;
    }
    else if (osEncoding.equals(UNKNOWN)) {
      return UNKNOWN;
    }
    else {
      // null when the server character set has no mapping
      Object mapped = charsetConversionTable.get(osEncoding);
      return mapped == null ? null : mapped.toString();
    }
  }

  CharsetEncoder getCharsetEncoder(Connection connection) {
    return (CharsetEncoder) encoderTable.get(connection);
  }

  /**
   * Reads lines of the form editor=field1,field2. Lines starting with #, and lines that do not
   * split into exactly two parts, are skipped. A repeated editor replaces its earlier list. A
   * missing file or a null table loads nothing.
   */
  void loadCSEMap(Hashtable repos, String filename) {
    if (!Lib.fileExists(filename) || repos == null)
      return;

    String line;
    String row[];
    String rvals[];
    BufferedReader reader;

    try {
      reader = new BufferedReader(new FileReader(filename));
      while ( (line = reader.readLine()) != null) {
        if (line.startsWith("#"))
          continue;

        row = Lib.tokenize(line, "=");
        if (row.length != 2)
          continue;
        rvals = Lib.tokenize(row[1], ",");
        if (rvals.length <= 0)
          continue;
        Vector values = new Vector(rvals.length);
        for (int i = 0; i < rvals.length; i++)
          values.addElement(rvals[i]);
        repos.put(row[0], values);
      }
      reader.close();
    }

    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "ObjectServerData.loadCharSetTable",
          "Exception: " + e.toString());
    }

  }

  /**
   * Both tables are created before loading, so the lookups see empty tables rather than null when
   * a file is missing.
   */
  void installCSEMapping() {
    if (!cseMappingInstalled) {
      cseMappingInstalled = true;
      allowedCseMappings = new Hashtable();
      blockededCseMappings = new Hashtable();
      manager.loadCSEMap(allowedCseMappings,
                         System.getProperty("omni.home") +
                         this.configDir + "cse_allow_map.dat");
      manager.loadCSEMap(blockededCseMappings,
                         System.getProperty("omni.home") +
                         this.configDir + "cse_block_map.dat");
      return;
    }
  }

  /**
   * Same version rule as isCharSetConversionSupported, but it does not cache and ignores
   * disable.validate.I18N.
   */
  private boolean isCarSetConversionSupported(Connection connection) {

    try {
      return MetaData.getOSVersion(connection) >
          EARLIEST_UNSUPPORTED_MAJOR_VALUE
          || (MetaData.getOSVersion(connection) ==
              EARLIEST_UNSUPPORTED_MAJOR_VALUE
              && MetaData.getOSMinorVersion(connection) >
              LATEST_UNSUPPORTED_MINOR_VALUE);
    }
    catch (Exception e) {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "I18NCharacterSetManager.isCarSetConversionSupported",
          "Exception: " + e.toString());
      return false;
    }
  }
}
