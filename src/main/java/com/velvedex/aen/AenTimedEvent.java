/*
 * Pairs an event with a Date and, optionally, a server name. The renderer reads the Date through
 * getTime and the event's summary through getEvent.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;

import java.io.Serializable;
import java.util.Date;

public class AenTimedEvent implements Serializable {
  NIducClientConnMsgEvtFT event;
  Date time;
  private String server;

  public NIducClientConnMsgEvtFT getEvent() {
    return event;
  }

  public void setTime( Date t ) {
    time = t;
  }

  public void setServer( String s ) {
    server = s;
  }

  public Date getTime() {
    return time;
  }

  public String getServer() {
    return server;
  }

  public AenTimedEvent() {
  }

  /**
   * Leaves server null; use the three-argument form or setServer to record it.
   */
  public AenTimedEvent( NIducClientConnMsgEvtFT e, Date t ) {
    this();
    time = t;
    event = e;
  }

  public AenTimedEvent( NIducClientConnMsgEvtFT e, Date t, String server ) {
    this();
    time = t;
    event = e;
    this.server = server;
  }
}
