/*
 * Receives incoming events, turns each one into a popup proxy, shows it in a bounded stack of
 * reusable editors, and feeds a shared history list. processEvent stamps the event with the cached
 * clock, builds a proxy with generateProxy and hands it to addMessage. addMessage takes an editor
 * from the trash, creates a new one, or recycles the oldest queued editor once the stack is full.
 * The constructor starts three timers: a one-second clock, an age loop that removes old editors,
 * and a history loop that drains the history list into the history panel. The message holder is
 * static, so every manager draws into the same display.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;
import com.velvedex.omnibus.niduc.NIducClientNamedValue;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class AenMsgManager implements AenMsgEventGenerator {

  /**
   * Period in milliseconds of the history drain timer; only the constructor reads it.
   */
  static int HISTORY_PROCESSING_LOOP = 5000;

  /**
   * Period in milliseconds of the age timer, and also the unit of maxAge: with 60000 and maxAge 5,
   * editors expire after 300000 ms.
   */
  static int MSG_AGE_PROCESSING_LOOP = 60000;

  static Vector items = new Vector();

  /**
   * Editors taken out of queue by removeMsgEditor, kept so that addMessage can reuse them through
   * getFromTrash.
   */
  Vector trash = new Vector();

  private Timer historyTimer = null;

  private Timer ageTimer = null;

  /**
   * Static, so it is shared by all managers; setStackSize sets it while it runs and clears it when
   * it finishes.
   */
  static boolean processing = false;

  /**
   * While true, processEvent ignores incoming events; removeAllMessages sets it for the length of
   * its clear-out.
   */
  boolean closing = false;

  /**
   * Age limit counted in MSG_AGE_PROCESSING_LOOP periods; zero turns off age removal in
   * ageMessages.
   */
  int maxAge = 0;

  boolean leftAligned = false;

  /**
   * Refreshed once a second by startSeconds and stamped on each new AenTimedEvent, so event times
   * have one-second resolution.
   */
  Date seconds = Calendar.getInstance().getTime();

  Vector listeners = new Vector();

  /**
   * Editors on screen with the newest first, because addMessage adds at the front; the last
   * element is the oldest and is recycled first.
   */
  LinkedList queue = new LinkedList();

  /**
   * Shared by all managers and created only by the first constructor call.
   */
  static AenMsgHolder msgHolder = null;

  /**
   * Number of editors addMessage keeps before it recycles the oldest; processEvent also compares
   * the application queue size with it.
   */
  int stackSize = 10;

  public static int mc = 0;

  /**
   * Appended after each value that generateProxy joins into a popup line.
   */
  String SEP = " ";

  boolean insertAtTop = true;

  /**
   * Last size applied by setStackSize; it stays -1 until the first call, so until then
   * redisplayLastPopups does nothing.
   */
  int previousStackSize = -1;

  /**
   * Makes setStackSize return at once when it is re-entered during a resize.
   */
  boolean inStackResize = false;

  /**
   * When true, setStackSize keeps the current queue and size and only re-adds the history rows.
   */
  boolean refresh = false;

  /**
   * Counts events skipped by processEvent because the application queue was larger than stackSize.
   */
  public static int passed = 0;

  public static int received = 0;

  public static int added = 0;

  /**
   * Set when processEvent sees a backlog, so the done sound plays once when the backlog empties
   * instead of after each event.
   */
  boolean processingQ = false;

  private String server = "";

  static boolean addedFlag = false;
  
  public static String[] getPositions() {
    return AenMsgProxy.positions;
  }

  public void setTopDown(boolean topdown) {
    msgHolder.setTopDown(topdown);
  }

  public void removeAllMessages() {
    // Raising closing first makes processEvent drop events while the queue is being emptied.
    closing = true;
    if (this.hasMessage()) {
      // Editors are gathered into a separate vector because removeMsgEditor removes them from
      // queue, which would shift indexes during the scan.
      Vector v = new Vector();
      for (int i = 0; i < queue.size(); i++) {
        AenMsgEditor ed = (AenMsgEditor) queue.get(i);
        if (ed.hasProxy()) {
          v.addElement(ed);
        }
      }
      for (int i = 0; i < v.size(); i++) {
        removeMsgEditor((AenMsgEditor) v.elementAt(i));
      }

      msgHolder.refresh();
      // Editors without a proxy are dropped here without going to trash.
      queue.clear();
    }
    closing = false;
  }

  /**
   * The timers start with zero delay, so ageMessages and processHistoryQue begin running on timer
   * threads right away. The one-second clock timer is held only in a local variable, so stopTimers
   * does not cancel it.
   */
  public AenMsgManager() {
    if (msgHolder == null) {
      msgHolder = new AenMsgHolder();
      msgHolder.setFrame("_EVENTS_");

    }
    startSeconds();
    startAgeProcessing(MSG_AGE_PROCESSING_LOOP);
    startHistoryProcessing(HISTORY_PROCESSING_LOOP);

  }

  /**
   * Removes each editor whose age stamp plus maxAge periods is earlier than now. For example, with
   * maxAge 2 the value of msgage is 120000, so an editor stamped at time t goes on the first run
   * after t+120000. Matches are collected first so the queue is not changed while it is scanned,
   * and the holder is refreshed only when something was removed.
   */
  private void ageMessages() {
    long lt = Calendar.getInstance().getTime().getTime();
    int hpmax = MSG_AGE_PROCESSING_LOOP * AenApplicationContext.getHistoryPanel().getMaxAge();
    int msgage = MSG_AGE_PROCESSING_LOOP * getMaxAge();
    Vector v = new Vector();
    if (hasMessage()) {
      if (getMaxAge() != 0) {
        for (int i = 0; i < queue.size(); i++) {
          AenMsgEditor ed = (AenMsgEditor) queue.get(i);
          if (ed.hasProxy()) {
            if (lt > (ed.getAge().getTime() + msgage)) {
              v.add(ed);
            }
          }
        }
      }
      for (int i = 0; i < v.size(); i++) {
        this.removeMsgEditor((AenMsgEditor) v.elementAt(i));
      }
      if (v.size() > 0) {
        this.doRefresh();
      }
    }

  }

  /**
   * Takes editors from the oldest end and removes each from the holder only, so they do not go to
   * trash. Checking hasMessage first keeps getLastMessage from waiting, and any exception ends the
   * drain.
   */
  public void shutDown() {
    AenMsgEditor med = null;
    try {
      while (hasMessage() && (med = (AenMsgEditor) getLastMessage()) != null) {
        msgHolder.removeMsgEditor(med);
      }
    }
    catch (Exception ex) {
    }
  }

  public void removeRenMsgListener(AenMsgEventListener rl) {
    if (isRenMsgListener(rl)) {
      listeners.remove(rl);
    }
  }

  public void addRenMsgListener(AenMsgEventListener rl) {
    // isRenMsgListener matches by contains, so adding the same listener twice registers it only
    // once.
    if (! (isRenMsgListener(rl))) {
      listeners.add(rl);
    }
  }

  public boolean isRenMsgListener(Object sl) {
    if (sl instanceof AenMsgEventListener) {
      return (listeners.contains(sl));
    }
    else
      return false;
  }

  /**
   * Each element is checked again before the cast, so an entry that is not a listener is skipped
   * instead of causing a ClassCastException.
   */
  public void fireRenMsg(AenMsgEvent se) {
    for (int i = 0; i < listeners.size(); i++) {
      if (isRenMsgListener(listeners.elementAt(i))) {
        ( (AenMsgEventListener) listeners.elementAt(i)).handleMessageEvent(se);
      }
    }
  }

  public synchronized void emptyTrash() {
    if (trash.size() > 0) {
      trash.clear();
    }
  }

  /**
   * Returns the editor that has been in the trash longest, or null when the trash is empty so that
   * the caller creates a new one.
   */
  public synchronized AenMsgEditor getFromTrash() {
    AenMsgEditor msg = null;
    if (trash.size() > 0) {
      msg = (AenMsgEditor) trash.remove(0);
    }
    return msg;
  }

  /**
   * The editor is taken off the holder even when it is not queued, but it is moved to trash only
   * when it was in queue, so a second call cannot put it in the trash twice.
   */
  public synchronized void removeMsgEditor(AenMsgEditor msgEd) {
    try {
      msgHolder.removeMsgEditor(msgEd);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    if (this.hasMessage(msgEd)) {
      queue.remove(msgEd);
      trash.addElement(msgEd);
    }
  }

  /**
   * Removes the editor from the display only; it stays in queue and does not go to trash.
   */
  public synchronized void requestRemoveMsg(AenMsgEditor msg) {
    try {
      msgHolder.removeMsgEditor(msg);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void processHistoryQue() {
    // Holds the same lock that processEvent uses when it adds to this list. processEvent adds at
    // the front, so removeLast passes the oldest event to addData first.
    synchronized (AenApplicationContext.getHistoryPanel().getHistoryList()) {
      AenApplicationContext.getHistoryPanel().invalidate();
      while (AenApplicationContext.getHistoryPanel().getHistoryList().size() > 0) {
        AenApplicationContext.getHistoryPanel().addData( (AenTimedEvent)
            AenApplicationContext.getHistoryPanel().getHistoryList().removeLast());
      }
    }
  }

  public void startSeconds() {
    Timer timer = new Timer();
    timer.scheduleAtFixedRate(new TimerTask() {
      public void run() {
        seconds = Calendar.getInstance().getTime();
      }
    }, 0, 1000);
  }

  public void startHistoryProcessing(int delay) {
    // Cancelling the earlier timer first stops repeated calls from leaving extra timers running;
    // startAgeProcessing does the same.
    stopHistoryTimer();
    historyTimer = new Timer();
    historyTimer.scheduleAtFixedRate(new TimerTask() {
      public void run() {
        processHistoryQue();
      }
    }, 0, delay);
  }

  public void startAgeProcessing(int delay) {
    stopAgeTimer();
    ageTimer = new Timer();
    ageTimer.scheduleAtFixedRate(new TimerTask() {
      public void run() {
        ageMessages();
      }
    }, 0, delay);
  }

  public void stopHistoryTimer() {
    if (historyTimer != null) {
      historyTimer.cancel();
      historyTimer = null;
    }
  }

  public void stopAgeTimer() {
    if (ageTimer != null) {
      ageTimer.cancel();
      ageTimer = null;
    }
  }

  public void stopTimers() {
    stopHistoryTimer();
    stopAgeTimer();
  }

  /**
   * Returns the live queue, so changes made by the caller affect the stack directly; setList
   * likewise uses the given list as it is.
   */
  public LinkedList getList() {
    return queue;
  }

  public void setStackXY(int width, int height) {
    msgHolder.setStackXY(width, height);
  }

  public void setList(LinkedList list) {
    queue = list;
  }

  /**
   * Counts holder components, which can differ from the queue size, for example after
   * requestRemoveMsg.
   */
  public int getMessageCount() {
    return msgHolder.getComponentCount();
  }

  /**
   * Adding at the oldest end makes this editor the next one addMessage recycles.
   */
  public void moveToEnd(AenMsgEditor ed) {
    queue.addLast(ed);
  }

  /**
   * While queue size+1 is at most stackSize, a trashed or new editor is used; otherwise the oldest
   * editor is removed from the queue and edited again. With stackSize 10, a queue of 9 grows to
   * 10, and a queue of 10 recycles its last editor and stays at 10.
   */
  private synchronized void addMessage(AenMsgProxy obj) {

    AenMsgEditor meditor = null;

    synchronized (queue) {
      if ( (queue.size() + 1) <= stackSize) {
        meditor = getFromTrash();
        if (meditor == null) {
          meditor = new AenMsgEditor();
        }
        else {
          meditor.setVisible(true);
        }
      }
      else {
        try {
          meditor = (AenMsgEditor) getLastMessage();

          msgHolder.invalidate();
          meditor.setVisible(true);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      // The newest editor goes to the front, which is the order that ageMessages, shutDown and
      // recycling depend on.
      queue.addFirst(meditor);
      meditor.edit(obj);

      try {
        msgHolder.addMsgEditor(meditor, false);
        msgHolder.validate();
      }
      catch (Exception ex) {
        ex.printStackTrace();
        AenApplicationContext.logError(AenErrorCodes.AEN_MSG_MANAGER_ADD_MSG, ex.getMessage());
      }

    }

  }

  public synchronized boolean hasMessage(AenMsgEditor ed) {
    return queue.contains(ed);
  }

  public synchronized boolean hasMessage() {
    return ! (queue.isEmpty());
  }

  /**
   * Waits on this object's monitor while the queue is empty, then removes the newest editor;
   * getLastMessage removes the oldest instead.
   */
  public synchronized Object getMessage() throws InterruptedException {
    while (queue.size() == 0) {
      wait();
    }
    return queue.removeFirst();
  }

  public synchronized Object getLastMessage() throws InterruptedException {
    while (queue.size() == 0) {
      wait();
    }
    return queue.removeLast();
  }

  public void redisplayLastPopups() {
    // With refresh set, setStackSize keeps the current queue and re-adds the top history rows
    // without a resize.
    refresh = true;
    if (previousStackSize != -1) {
      setStackSize(stackSize);
    }
    refresh = false;
  }

  /**
   * When the size changes, or refresh is set, it removes every queued editor to trash, applies the
   * new limit and clears the queue. It then rebuilds from the first size history rows. Each row is
   * inserted at index 0, so rows 0,1,2 become [2,1,0]; addMessage puts each one at the front,
   * which leaves [0,1,2] with row 0 at the top.
   */
  public void setStackSize(int size) {
    processing = true;
    if (inStackResize) {
      return;
    }
    inStackResize = true;

    if ( (size == previousStackSize) && (!refresh)) {
      processing = false;
      inStackResize = false;
      return; // no change
    }

    if (! (refresh)) {
      Vector msgs = new Vector();
      for (int i = 0; i < queue.size(); i++) {
        try {
          msgs.add(queue.get(i));
        }
        catch (Exception ex) {
        }
      }
      for (int i = 0; i < msgs.size(); i++) {
        AenMsgEditor med = (AenMsgEditor) msgs.elementAt(i);
        removeMsgEditor(med);
      }
      msgHolder.setMaxCount(size);
      stackSize = size;
      queue.clear();
    }
    try {
      Vector vec2 = new Vector();
      for (int i = 0; i < size; i++) {
        AenTimedEvent tft = null;
        try {
          // Rows that are missing, are not AenTimedEvent, or throw are skipped, so fewer than size
          // popups may appear.
          Object o = AenApplicationContext.getHistoryPanel().getObjectAtRow(i);
          if (o != null) {
            if (o instanceof AenTimedEvent) {
              tft = (AenTimedEvent) o;
              vec2.add(0, tft);
            }
          }

        }
        catch (Exception ex) {

        }
      }
      for (int i = 0; i < vec2.size(); i++) {
        AenMsgProxy proxy = generateProxy( (AenTimedEvent) vec2.elementAt(i));
        addMessage(proxy);
      }
      msgHolder.refresh();
    }
    catch (Exception e) {
    }
    previousStackSize = size;
    inStackResize = false;
    processing = false;
  }

  public void setInsertAtTop(boolean val) {
    insertAtTop = val;
  }

  /**
   * Takes effect on the next run of the age timer.
   */
  public void setMaxAge(int age) {
    maxAge = age;
  }

  public void setLeftAligned(boolean val) {
    leftAligned = val;
    msgHolder.setAlignLeft(val);
  }

  public void setRefresh(boolean val) {
    refresh = val;
  }

  public void setServer(String val) {
    server = val;
  }

  /**
   * some static helper methods
   */
  public static NIducClientNamedValue[] getFilterArgs(final AenTimedEvent
      aenfmt,
      String[] keynames) {
    // For each key name, holds the last summary entry with that name, in keynames order; a name
    // that is not found leaves null.
    NIducClientNamedValue[] values = new NIducClientNamedValue[keynames.length];
    Vector summ = aenfmt.getEvent().getSummaryList();
    for (int i = 0; i < keynames.length; i++) {
      for (int j = 0; j < summ.size(); j++) {
        NIducClientNamedValue nequals = (NIducClientNamedValue) summ.
            elementAt(j);

        if (nequals.getName().equals(keynames[i])) {
          values[i] = nequals;
        }
      }
    }
    return values;
  }

  /**
   * Returns "name::serial", for example "A::42", only when both fields are present, and otherwise
   * null. The scan stops once both have been seen.
   */
  public static String getServerNameServerSerial(final AenTimedEvent aenfmt) {
    Vector summ = aenfmt.getEvent().getSummaryList();
    String serverName   = "";
    String serverSerial = "";
    boolean foundSerial = false;
    boolean foundName   = false;
    for (int i = 0; i < summ.size(); i++) {
        if(foundSerial && foundName) break;
        NIducClientNamedValue nequals = (NIducClientNamedValue) summ.elementAt(i);
        if (nequals.getName().equals("ServerSerial")) {
          serverSerial = nequals.getValue() + "";
          foundSerial = true;
        } else if(nequals.getName().equals("ServerName")) {
          serverName = nequals.getValue() + "";
          foundName = true;
        }
     }
    if((!foundSerial) || (!foundName)) {
      return null;
    } else {
      return serverName + "::" + serverSerial;
    }
  }
  
  public static NIducClientNamedValue[] getPrimaryKeys(final AenTimedEvent
      aenfmt) {
    NIducClientNamedValue[] values;
    // Copies the key-value list into an array in the same order, and returns an empty array when
    // the list is empty.
    Vector summ = aenfmt.getEvent().getKeyvalList();
    values = new NIducClientNamedValue[summ.size()];
    for (int i = 0; i < summ.size(); i++) {
      NIducClientNamedValue nequals = (NIducClientNamedValue) summ.elementAt(i);

      values[i] = nequals;
    }
    return values;
  }

  /**
   * Returns the first Serial value as text, or null when no entry has that name.
   */
  public static String getRowSerial(final AenTimedEvent aenfmt) {
    Vector summ = aenfmt.getEvent().getSummaryList();
    for (int i = 0; i < summ.size(); i++) {
      NIducClientNamedValue nequals = (NIducClientNamedValue) summ.elementAt(i);
      if (nequals.getName().equals("Serial")) {
        return nequals.getValue() + "";
      }
    }
    return null;
  }

  boolean hasConversion(String name) {
    return AenApplicationContext.hasConversion(name);
  }

  /**
   * For a UTC column with utc set, the value is read as seconds: 60 becomes 60000 ms and is
   * formatted with the default locale, inside "  (...)". Conversion columns need an integer value,
   * or parsing throws NumberFormatException.
   */
  String getValueOrConversion(String name, Object value, boolean utc) {
    if (utc && isUTC(name)) {
      long interval = Long.parseLong(value.toString()) * 1000L;
      Date utcdt = new Date(interval);
      DateFormat f = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                    DateFormat.MEDIUM);
      value = "  (" + f.format(utcdt) + ")";
      return value + "";

    }
    else if (hasConversion(name)) {
      return AenApplicationContext.getConversionFor(name,
          (new Integer(value.toString())).intValue()) +
          "";
    }
    else {
      return value + "";
    }
  }

  boolean isUTC(String name) {
    return AenApplicationContext.appContext.getCurrentClient().utcKeeper.
        isUTC("alerts", "status", name);
  }

  int[] getTempMap(Vector summ) {
    return new int[summ.size()];
  }
  
  /**
   * Concatenated column names are compared by hash with the filter manager's stored key. popupMap
   * gives, for each column, a popup line index or -1. For example, map [0,-1,1] with values a,b,c
   * gives lines "a ", "c ", "", "", "".
   */
  AenMsgProxy generateProxy(AenTimedEvent aenfmt) {
    AenMsgProxy n = null;
    NIducClientConnMsgEvtFT efmt = aenfmt.getEvent();
    Vector summ = efmt.getSummaryList();
    String allValues = "";
    for (int i = 0; i < summ.size(); i++) {
      NIducClientNamedValue val = (NIducClientNamedValue) summ.elementAt(i);
      allValues += val.getName();
    }
    int hashKey = AenApplicationContext.getFilterManager().getHashKey(efmt.
        getChannelName(),
        efmt.getTableName());

    int[] popupMap = AenApplicationContext.getFilterManager().
        getPopupMapForTable(efmt.getChannelName(), efmt.getTableName());

    // channel columns changed: reload the channel definition
    if (hashKey != allValues.hashCode()) {
      try {
        AenApplicationContext.getContext().getCurrentClient().refreshChannelInfo();
        AenApplicationContext.getFilterManager().getChannels();
        popupMap = AenApplicationContext.getFilterManager().getPopupMapForTable(
            efmt.getChannelName(),
            efmt.getTableName());
        AenApplicationContext.getFilterManager().getNewHashKey(efmt.
            getChannelName(),
            efmt.getTableName());
      }
      catch (Exception e) {
      }
    }
    // A column count that does not match the map also forces the channel definition to be
    // reloaded.
    if (popupMap.length != summ.size()) {
      try {
        AenApplicationContext.getContext().getCurrentClient().refreshChannelInfo();
        AenApplicationContext.getFilterManager().getChannels();
        popupMap = AenApplicationContext.getFilterManager().getPopupMapForTable(
            efmt.getChannelName(),
            efmt.getTableName());
        AenApplicationContext.getFilterManager().getNewHashKey(efmt.
            getChannelName(),
            efmt.getTableName());
      }
      catch (Exception e) {
      }
    }

    // Remains -1 except for alerts.status events that carry Severity, and its value picks the
    // popup color.
    int evtsev = -1;
    boolean isUTC = AenApplicationContext.getFilterManager().holdsUTC(efmt.
        getChannelName(), efmt.getTableName());
    boolean alertBased = efmt.getTableName().equals("alerts.status");

    String[] popupvals = new String[5];
    for (int i = 0; i < popupvals.length; i++) {
      popupvals[i] = "";
    }

    for (int i = 0; i < summ.size(); i++) {
      NIducClientNamedValue val = (NIducClientNamedValue) summ.elementAt(i);
      if (alertBased) {
        if (val.getName().equals("Severity")) {
          evtsev = (new Integer(val.getValue().toString())).intValue();
        }
      }
      // An index of 5 or more throws ArrayIndexOutOfBoundsException, which processEvent reports as
      // a channel definition update error.
      if (popupMap[i] != -1) {
        popupvals[popupMap[i]] += getValueOrConversion(val.getName(),
            val.getValue(), isUTC) +
            SEP;
      }
    }
    n = new AenMsgProxy(aenfmt, popupvals, 0,
                        AenApplicationContext.getContext().getColorForSeverity(
        evtsev));
    n.setServer(getServer());
    n.setLinkToWebtop(alertBased);
    return n;
  }

  public void doRefresh() {
    msgHolder.refresh();
  }

  /**
   * Counts every call and ignores events while closing. When the application queue is larger than
   * stackSize the event is not shown, but it still goes to the history list. Null-pointer and
   * index errors from building the proxy are shown as channel definition errors.
   */
  public void processEvent(NIducClientConnMsgEvtFT evt) {
    received++;
    if(!closing) {
       AenTimedEvent aent = new AenTimedEvent(evt, seconds);
       addedFlag = false;
       if (AenApplicationContext.getQsize() > stackSize) {
         passed++;
       } else {
         if ( (AenApplicationContext.getQsize() > 0)) {
           processingQ = true;
         }
         try {
           addedFlag = true;
           addMessage(generateProxy(aent));
           added++;
           doRefresh();
         } catch(NullPointerException npe) {
           AenApplicationContext.showError("Runtime Monitor", "Channel Definition Error");
         } catch(ArrayIndexOutOfBoundsException ae) {
           AenApplicationContext.showError("Runtime Monitor", "Channel Definition Update Error");
         }
       }
       // The sound plays after a direct add when there was no backlog, or once when a backlog has
       // just drained to zero.
       if ( ((addedFlag) && (!processingQ)) ||
           (processingQ && (AenApplicationContext.getQsize() == 0))) {
         processingQ = false;
         if(! (AenApplicationContext.soundEnabled())) {
         } else {
           AenApplicationContext.playSound(AenApplicationContext.DONE_SOUND);
         }
         doRefresh();
       }

       synchronized (AenApplicationContext.getHistoryPanel().getHistoryList()) {
         AenApplicationContext.getHistoryPanel().getHistoryList().addFirst(aent);
       }
    }
  }

  public boolean isInsertAtTop() {
    return insertAtTop;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public int getStackSize() {
    return stackSize;
  }

  public AenMsgHolder getMsgHolder() {
    return msgHolder;
  }
  
  public String getServer() {
    return server;
  }
}
