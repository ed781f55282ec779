/*
 * Holds one displayed message: its text in a fixed five-slot array, age counters, severity colour,
 * server name and the timed event it came from. Reads and writes of time and event pass through to
 * the held AenTimedEvent, so replacing it with setTimedEvent changes what getTime and getEvent
 * report.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;

import java.awt.Color;
import java.util.Date;

/**
 * <p>
 * Description: Helper class used to represent a particular message
 * </p>
 */
public class AenMsgProxy {
  /**
   * Labels for the five text slots; positions and the *_TXT constants reuse these strings.
   */
  final static String _HEADING = "Heading";
  final static String _LINE1 = "First line";
  final static String _LINE2 = "Second line";
  final static String _MAIN = "Main message";
  final static String _NOTE = "Note";

  /**
   * Indexes into text. Each text getter reads its slot directly, so text needs at least five
   * entries.
   */
  public final static int HEADING = 0;
  public final static int LINE1 = 1;
  public final static int LINE2 = 2;
  public final static int MAIN = 3;
  public final static int NOTE = 4;
  public final static String HEADING_TXT = _HEADING;
  public final static String LINE1_TXT = _LINE1;
  public final static String LINE2_TXT = _LINE2;
  public final static String MAIN_TXT = _MAIN;
  public final static String NOTE_TXT = _NOTE;

  /**
   * Listed in index order, so positions[i] labels text[i]; for example positions[MAIN] is "Main
   * message".
   */
  static String[] positions = new String[] {
      _HEADING, _LINE1, _LINE2, _MAIN, _NOTE, };


  public final static int NB_OF_AUTO_LAYOUT_ITEMS = 5;
  public final static int NOT_DISPLAYED = -1;


  /**
   * Arrays of Strings for each of the above
   */
  String[] text;
  
  /**
   * age starts at 0 and maxAge at 10. This class only stores them and never compares them.
   */
  int age = 0;
  int maxAge = 10;
  private Color severityColor;
  /**
   * Created eagerly so that setTime and getTime work after the no-argument constructor.
   */
  AenTimedEvent _event = new AenTimedEvent();
  boolean webtopEnabled = false;
  private String server = "";


  public void setTimedEvent(AenTimedEvent _event) {
    this._event = _event;
  }


  public String getLine1() {
    return text[LINE1];
  }


  public String getLine2() {
    return text[LINE2];
  }


  public String getMsg() {
    return text[MAIN];
  }


  public String getHeader() {
    return text[HEADING];
  }


  public void setLinkToWebtop(boolean b) {
    webtopEnabled = b;
  }


  public boolean setLinkToWebtop() {
    return webtopEnabled;
  }


  public int getAge() {
    return age;
  }


  public int getMaxAge() {
    return maxAge;
  }


  public Color getSeverityColor() {
    return severityColor;
  }


  public String getNote() {
    return text[NOTE];
  }


  public String getServer() {
    return server;
  }


  public AenTimedEvent getTimedEvent() {
    return _event;
  }


  public void setAge(int age) {
    this.age = age;
  }


  public void setMaxAge(int age) {
    this.maxAge = age;
  }


  public void setSeverityColor(Color c) {
    this.severityColor = c;
  }


  public void setServer(String server) {
    this.server = server;
  }


  public void setTime(Date time) {
    _event.setTime(time);
  }


  public Date getTime() {
    return _event.getTime();
  }


  public NIducClientConnMsgEvtFT getEvent() {
    return _event.getEvent();
  }


  /**
   * The event must be non-null because server is copied from it here; a later setServer overwrites
   * only that copy.
   */
  public AenMsgProxy(AenTimedEvent event, String[] text, int age,
      Color severityColor) {
    this._event = event;
    this.age = age;
    this.text = text;
    server = event.getServer();
    this.severityColor = severityColor;
  }


  /**
   * Leaves text null, so the text getters throw NullPointerException on an object built this way.
   */
  public AenMsgProxy() {
  }

}
