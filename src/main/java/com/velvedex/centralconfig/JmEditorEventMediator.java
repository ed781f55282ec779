/*
 * Relays editor events between listeners. Each event arriving through editorEventFired, or built
 * by generateEditorEvent with this mediator as its source, goes through fireEditorEvent. That
 * method first records the event's target under its id and then calls every registered listener in
 * the order they were added. The record table is static, so getLastGeneratorOfEvent on any
 * mediator sees targets recorded by all mediators.
 */
package com.velvedex.centralconfig;

import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventGenerator;
import com.velvedex.swing.events.JmEditorEventListener;

import java.util.Hashtable;
import java.util.Vector;

public class JmEditorEventMediator implements JmEditorEventGenerator, JmEditorEventListener {

  Vector jmEditorEventListeners = new Vector();
  /**
   * Keys are the event id turned into a String, so id 7 is stored as "7". A later event with the
   * same id replaces the earlier target. A null target makes Hashtable.put throw before any
   * listener is called.
   */
  static Hashtable srcOfEvents = new Hashtable();

  public void removeJmEditorEventListener(JmEditorEventListener jmEditorListener) {
    if (jmEditorEventListeners.contains(jmEditorListener)) {
      jmEditorEventListeners.remove(jmEditorListener);
      jmEditorEventListeners.trimToSize();
    }
  }

  /**
   * Adding a listener that is already present does nothing, so each listener is notified at most
   * once per event. trimToSize keeps the capacity equal to the listener count.
   */
  public void addJmEditorEventListener(JmEditorEventListener jmEditorListener) {
    if (!jmEditorEventListeners.contains(jmEditorListener)) {
      jmEditorEventListeners.addElement(jmEditorListener);
      jmEditorEventListeners.trimToSize();
    }
  }

  public boolean isListener(JmEditorEventListener jmEditorEventListener) {
    return jmEditorEventListeners.contains(jmEditorEventListener);
  }

  public void fireEditorEvent(JmEditorEvent jmEditorEvent) {
    recordSourceOfEvent(jmEditorEvent);
    for (int i = 0; i < jmEditorEventListeners.size(); i++) {
      if (jmEditorEventListeners.elementAt(i) instanceof JmEditorEventListener) {
        ((JmEditorEventListener) jmEditorEventListeners.elementAt(i)).editorEventFired(jmEditorEvent);
      }
    }
  }

  public void generateEditorEvent(int jmEditorEventId, Object jmEditorEventValue) {
    fireEditorEvent(new JmEditorEvent(this, jmEditorEventId, jmEditorEventValue));
  }

  public void editorEventFired(JmEditorEvent jmEditorEvent) {
    fireEditorEvent(jmEditorEvent);
  }

  protected void recordSourceOfEvent(JmEditorEvent je) {
    srcOfEvents.put(je.id + "", je.target);
  }

  /**
   * Returns null if no event with this id has been fired through any mediator.
   */
  public Object getLastGeneratorOfEvent(int eventId) {
    return srcOfEvents.get(eventId + "");
  }

}
