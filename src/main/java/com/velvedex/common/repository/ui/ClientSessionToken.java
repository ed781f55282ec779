/*
 * Serializable record of a client session. The checksum, session id and server start time come
 * from the constructor, and the session start time is read from the clock at construction. The
 * last action time starts equal to the session start and is moved on through its setter. Equality
 * ignores the action time, and the hash uses only the session id, so equal tokens always hash
 * alike.
 */
package com.velvedex.common.repository.ui;

import java.io.Serializable;
import java.security.PublicKey;
import java.util.Date;

public final class ClientSessionToken implements Serializable {

  protected PublicKey key = null;
  protected int id = 0;
  protected int checkSum = 0;
  protected int clientSessionId = -1;
  protected long sessionStartTime = 0;
  protected long serverStartTime = 0;
  protected long sessionActionTime = 0;


  public ClientSessionToken(int checkSum, int clientSessionId, long serverStart) {
    this.checkSum = checkSum;
    this.clientSessionId = clientSessionId;
    this.serverStartTime = serverStart;
    // Milliseconds since the epoch at construction. Two tokens built separately usually differ
    // here and are then not equal.
    this.sessionStartTime = (new Date ()).getTime ();
    sessionActionTime = sessionStartTime;

  }

  /**
   * Returns true when the session's fields all match; the time of its last action may differ. A
   * null cst throws inside the try, so the result is false.
   */
  public boolean equals(ClientSessionToken cst) {
    try {

      if (cst==(Object)this) return true;
      // The key is compared by reference, so separately created but equal public keys count as
      // different.
      if (
      checkSum == cst.checkSum
      && clientSessionId == cst.clientSessionId
      && serverStartTime == cst.serverStartTime
      && sessionStartTime == cst.sessionStartTime
      && id == cst.id
      && key == cst.key
      ) return true;
    } catch (Exception e) {

    }
    return false;
  }

  @Override
  public boolean equals(Object o) {

    // Also returns false for null, since instanceof is false for a null reference.
    if (! (o instanceof ClientSessionToken)) {
      return false;
    }

    ClientSessionToken cst = (ClientSessionToken) o;

    if (cst==(Object)this) return true;

    return equals(cst);
  }

  @Override
  public int hashCode() {
    return clientSessionId;
  }

  public int getClientSessionId() {
    return clientSessionId;
  }

  public long getServerStartTime() {
    return serverStartTime;
  }

  public long getSessionStartTime() {
    return sessionStartTime;
  }

  public long getSessionActionTime () {
    return sessionActionTime;
  }

  public void setSessionActionTime (long sessionActionTime) {
    this.sessionActionTime = sessionActionTime;
  }



  public PublicKey getKey() {
    return key;
  }

  public int getId() {
    return id;
  }

  public int getCheckSum() {
    return checkSum;
  }



}
