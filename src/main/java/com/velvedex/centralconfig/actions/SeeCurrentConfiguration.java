/*
 * Turns the current selection into configuration work. actionPerformed stores the event ID in
 * currentCode, doWork walks the selection, and dispatch routes each item by its type.
 * Operating-system and PA entries start a ConnectorThread with that code, so the connection runs
 * off the calling thread. RMA entries are configured in place through an RMAAdminPanel, which is
 * reused from ConfigurationContext when one is already displayed for that RMA. The working
 * indicator is switched on before each dispatched item and off after it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.RMAAdminPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RMA;
import com.velvedex.objectserver.ConnectorThread;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.jt.NcoServiceModel;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class SeeCurrentConfiguration extends JmAction
{
  /**
   * Leading space is deliberate: the RMA window title becomes " Configuration of RMA host:port".
   */
  static String CONFIGURATION = " Configuration";
  public static final int CONNECT_AS = 0;
  public static final int CONNECT = 1;
  /**
   * Holds the ID of the last triggering event, or -1 before any event. doOS and doPA read it here
   * because dispatch does not pass it along.
   */
  int currentCode = -1;

  public SeeCurrentConfiguration()
  {
  }

  public SeeCurrentConfiguration(String s)
  {
    super(s);
    setEnabled(true);
  }

  public NcoServiceModel createServicesModel(String s)
  {
    return null;
  }

  public void doOS(Object o)
  {
    BasicOS basicos = (BasicOS)o;

    try
    {
      // The connection itself runs on the new thread, so this call returns at once. The finally
      // block clears the working indicator even when starting the thread fails.
      new ConnectorThread(currentCode, basicos).start();
      ConfigurationContext.getApplicationFrame().repaint();
    }
    catch (Exception exception)
    {
      ConfigurationContext.getLogger().logSystem("SeeCurrentConfiguration.doOS", exception);
      return;
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  void doPA(Object o)
  {
    try
    {
      // Unlike doOS, this clears the working indicator only on failure. dispatch clears it again
      // in either case.
      new ConnectorThread(currentCode, o).start();
      ConfigurationContext.getApplicationFrame().repaint();
    }
    catch (Exception exception)
    {
      ConfigurationContext.showWorking(false);
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "SeeCurrentConfiguration.doPA", "", "Exception: " + exception.getMessage());
    }
  }

  void doRMA(Object o)
  {
    if (!(o instanceof RMA))
      return;

    boolean configured = false;
    RMA rma = (RMA)o;

    try
    {
      // A panel already displayed for this RMA is reconfigured, so each RMA keeps a single editor.
      RMAAdminPanel rmaadminpanel = ConfigurationContext.getDisplayedEditor(rma);

      if (rmaadminpanel != null)
      {
        configured = rmaadminpanel.configureObject(rma);
      }
      else
      {
        rmaadminpanel = new RMAAdminPanel();

        configured = rmaadminpanel.configureObject((RMA)o);
        // A new panel is registered only when configuration succeeds, so a failed attempt leaves
        // no editor recorded for the RMA.
        if (configured)
          ConfigurationContext.putDisplayedEditor(rma, rmaadminpanel);
      }

      if (configured)
      {
        ConfigurationContext.showTheUser(rmaadminpanel, CONFIGURATION + " of RMA " + rma.getHost().getName() + ":" + rma.getPort(), ConfigurationContext.DESKTOP);
      }
      else
      {
        ShowDialog.showWarning(null, "Connection Failed", "Failed to connect to " + rma.getHost().getName() + ":" + rma.getPort());
      }
    }
    catch (Exception exception)
    {
      // Any exception, including one thrown by the panel, ends up as a warning that carries the
      // exception text.
      ShowDialog.showWarning(null, "Connection Failed", "Failed to connect to " + rma.getHost().getName() + ":" + rma.getPort() + "\n\n" + exception.getMessage());
    }
  }

  /**
   * synchronized makes calls on this action handle one item at a time. BasicOS is tested first, so
   * an object that is both BasicOS and PA goes to doOS. Other types only toggle the indicator.
   */
  synchronized void dispatch(Object o)
  {
    ConfigurationContext.showWorking(true);
    if (o instanceof BasicOS)
    {
      doOS(o);
    }
    else if (o instanceof PA)
    {
      doPA(o);
    }
    else if (o instanceof RMA)
    {
      doRMA(o);
    }

    ConfigurationContext.showWorking(false);
  }

  private void doWork()
  {
    try
    {
      Vector vector = ConfigurationContext.getCurrentSelection();
      if (vector == null)
        return;

      for (int i = 0; i < vector.size(); i++)
      {
        // A tree node is unwrapped and dispatched only when its user object is an Entity, and
        // other nodes are skipped. Elements that are not nodes are dispatched as they are.
        if (vector.elementAt(i) instanceof JmDraggableNode)
        {
          if (((JmDraggableNode)vector.elementAt(i)).getUserObject() instanceof Entity)
          {
            dispatch(((JmDraggableNode)vector.elementAt(i)).getUserObject());
          }

        }
        else
          dispatch(vector.elementAt(i));
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    try
    {
      currentCode = actionevent.getID();
    }
    catch (Exception exception)
    {
      currentCode = -1;
    }

    doWork();
  }
}
