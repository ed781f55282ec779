/*
 * Keeps configuration values in one static Hashtable shared by every instance. install loads the
 * table from a ConfigStore file under the ccserv.home system property, and
 * saveConfigurationDatabase writes it back. Keys join head, id and root with no separator, so head
 * "ui", id "font" and root "/" give the key "uifont/".
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.Lib;

import java.util.Hashtable;

public class BasicConfigurationProvider implements ConfigurationProvider {
  static Hashtable hashTable = null;
  static boolean m_installed = false;

  public BasicConfigurationProvider() {
  }

  public UIComponentProvider getUIComponentProvider() {
    return null;
  }

  /**
   * Needs install or loadConfigurationDatabase first, because the table is null until then; a
   * missing key returns defaul.
   */
  public Object getConfiguration(java.lang.String head, java.lang.String id, java.lang.String root, java.lang.Object defaul) {
    Object value = hashTable.get(head + id + root);
    return value != null ? value : defaul;
  }

  /**
   * defaul is ignored, and the change stays in memory until saveConfigurationDatabase runs.
   */
  public void putConfiguration(java.lang.String head, java.lang.String id, java.lang.String root, java.lang.Object defaul, java.lang.Object value) {
    hashTable.put(head + id + root, value);
  }

  public void loadConfigurationDatabase() {
    hashTable = Lib.readHashtable(System.getProperty("ccserv.home") + System.getProperty("file.separator") + "nco_ccserv" + System.getProperty("file.separator") + "Configuration", "ConfigStore");
    // With no readable store, it starts empty and writes that empty table out at once.
    if (hashTable == null) {
      hashTable = new java.util.Hashtable();
      saveConfigurationDatabase();
    }

  }

  public void saveConfigurationDatabase() {
    Lib.saveHashtable(hashTable, System.getProperty("ccserv.home") + System.getProperty("file.separator") + "nco_ccserv" + System.getProperty("file.separator") + "Configuration", "ConfigStore");
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean newM_installed) {
    m_installed = newM_installed;
  }

  public boolean install() {
    try {
      loadConfigurationDatabase();
      setInstalled(true);
    } catch (Exception e) {
      setInstalled(false);
    }
    return isInstalled();
  }
}
