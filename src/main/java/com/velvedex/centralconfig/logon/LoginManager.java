/*
 * Keeps EncryptedPacket credentials in a static table keyed by connection URL joined to user name,
 * so getCredentials(url, username) finds a packet stored for the same pair. The first call to
 * either method builds the singleton, whose constructor replaces the table with an empty one.
 */
package com.velvedex.centralconfig.logon;

import com.velvedex.common.repository.rma.EncryptedPacket;

import java.util.Hashtable;

public class LoginManager {
  static LoginManager manager = null;

  static Hashtable table = new Hashtable();

  public static boolean storeCredentials(EncryptedPacket packet) {

    try {
      if (manager == null)
        manager = new LoginManager();

      table.put(new String(packet.getConnectionURL() + packet.getUserName()), 
                packet);
    }
    catch (Exception e) {
      e.printStackTrace();
      return false;
    }

    return true;
  }

  public static EncryptedPacket getCredentials(String url, String username) {
    try {
      if (manager == null)
        manager = new LoginManager();

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return (EncryptedPacket) table.get(url + username);
  }

 private LoginManager() {
    table = new Hashtable();
  }

}
