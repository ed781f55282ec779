/*
 * Turns the current selection into editor events. Each selected element becomes one JmEditorEvent
 * with the given id and source, fired through the shared mediator in ConfigurationContext. The
 * helper is static only and cannot be instantiated.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.util.Enumeration;
import java.util.Vector;

public class ActionHelper
{
  private ActionHelper()
  {
  }

  public static void sendMessageForSelected(int id, Object source)
  {
    Vector vector = ConfigurationContext.getCurrentSelection();

    Object curnode = null;
    Vector currentSelected = null;
    // A null selection fails the instanceof test and is wrapped as a single null element, so one
    // event with a null payload is still fired.
    if (vector instanceof Vector)
    {
      currentSelected = vector;
    }
    else
    {
      currentSelected = new Vector(1);
      currentSelected.add(vector);
    }

    JmDraggableNode first = null, last = null;
    for (Enumeration enu = currentSelected.elements(); enu.hasMoreElements(); )
    {
      curnode = enu.nextElement();

      // A tree node is replaced by its user object before sending; a node whose user object is
      // null is sent as the node itself.
      if (curnode instanceof JmDraggableNode)
      {
        Object userObject = ( (JmDraggableNode) curnode).getUserObject();
        if (userObject != null)
        {
          curnode = userObject;
        }
      }

      sendMessage(id, source, curnode);
    }
  }

  public static void sendMessage(int id, Object source, Object userObject)
  {
    ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(source, id, userObject));
  }
}
