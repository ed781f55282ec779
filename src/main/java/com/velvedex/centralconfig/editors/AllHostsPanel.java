/*
 * Shows every host held by the current repository as a sortable table, with a toolbar to add,
 * edit, ping or telnet hosts. The table is fully reloaded by updateTable(), which runs at
 * construction, on repository messages, on refresh and on timer ticks. Host editor events patch
 * single rows in place instead. Toolbar enablement follows the table selection through
 * syncButtons(). The system property "repository.not.engaged" hides the Platform column and blocks
 * adding and editing throughout.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.CreateNewHost;
import com.velvedex.centralconfig.actions.DeleteEntity;
import com.velvedex.centralconfig.actions.DoPing;
import com.velvedex.centralconfig.actions.DoTelnet;
import com.velvedex.centralconfig.generators.HostLabelGenerator;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.DisplayDroppablePanel;
import com.velvedex.centralconfig.util.Util;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmItemToggleButton;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.jms.Message;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

public class AllHostsPanel
extends DefaultEditor
implements Printable, TimedAction, Report
{
  /**
   * Replaced by a fully configured table in jbInit(), so this initial instance is never displayed.
   */
  JmTable hostTable = new JmTable();

  /**
   * Receives the toggle buttons built by addItemButton(); the constructor gives it a FlowLayout.
   */
  DisplayDroppablePanel hostItemsPanel = new DisplayDroppablePanel();

  ImageIcon newImage = IconLib.loadImageIcon("resources/newhost.gif");

  ImageIcon pingImage = IconLib.loadImageIcon("resources/ping.gif");

  ImageIcon telnetImage = IconLib.loadImageIcon("resources/tohost.gif");

  ImageIcon editImage = IconLib.loadImageIcon("resources/edithost.gif");

  /**
   * Monitor held by updateTable() so that timer-thread and event-driven reloads never rebuild the
   * table at the same time.
   */
  Object lock = new Object();

  /**
   * Gate checked by the timer task; ticks do nothing until setOn() is called.
   */
  boolean on = false;

  /**
   * Static, so it records the hook state of whichever instance last hooked or unhooked, not of
   * this one.
   */
  static boolean hooked = false;

  HostLabelGenerator gen = null;

  static int oo = 0;

  RemoteCentralRepository rcr = null;

  /**
   * Maps a host ID, converted to a String, to its toggle button so a host's button can be found
   * again and reused.
   */
  Hashtable hostToButtons = new Hashtable();

  /**
   * Shared frame used only by main() for standalone display.
   */
  static JFrame jf = new JFrame();

  JmHeaderPanel mainTitleLabel;

  Timer timer;

  /**
   * Milliseconds between timer ticks; read only when installTimer() runs, so changing it later has
   * no effect on a running timer.
   */
  public int refreshPeriod = 30000; // every 30 seconds

  public int updateDelay = 0; // immediately


  public String getTabLabel()
  {
    return "Hosts";
  }


  public void logDisplayState(boolean show)
  {
    ConfigurationContext.showHosts(show);
  }


  public void hookListeners()
  {
    ConfigurationContext.registerJmEditorEventListener(this);

    hooked = true;
  }


  public void unhookListeners()
  {
    ConfigurationContext.deRegisterJmEditorEventListener(this);

    hooked = false;
  }


  /**
   * Printing is delegated entirely to the table, so its pages and return codes are the table's.
   */
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
  {
    return hostTable.print(graphics, pageFormat, pageIndex);
  }


  /**
   * Order matters: jbInit() builds the table and buttons, gen must exist before any label is
   * generated, and the initial load needs the table. Any exception is only printed, leaving a
   * partly built panel.
   */
  public AllHostsPanel()
  {
    try
    {
      hostItemsPanel.setLayout(new FlowLayout());

      jbInit();

      gen = new HostLabelGenerator();

      hookListeners();

      updateTable();

      if(System.getProperties().containsKey("repository.not.engaged"))
      {
        addButton.setVisible(false);
        editButton.setVisible(false);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Applies a host change from an editor event to the matching row. Ids 1, 2 and 4 add, update or
   * delete a single row, then re-sort and broadcast. Id 8 does nothing, and any other id reloads
   * the whole table without broadcasting. The working indicator is cleared in finally on every
   * path, including the early returns.
   */
  private void hostEvent(JmEditorEvent evnt)
  {
    try
    {
      ConfigurationContext.showWorking(true);

      Host item = (Host) evnt.arg;

      if(item == null)
      {
        ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllHostsPanel", "editorEventFired: editor event fired with null item");

        return;
      }

      switch(evnt.id)
      {
        case 1:
          {
            addRow(item);
            break;
          }

        case 2:
          {
            updateRow(item);
            break;
          }

        case 4:
          {
            deleteRow(item);
            break;
          }

        case 8:
          {
            return;
          }

        default:
          {
            updateTable();
            return;
          }
      }

      // Re-sorting is needed because addRow() appends and updateRow() can change a sorted value in
      // place.
      hostTable.sort();

      sendUpdatedMessage();
    }
    catch(Exception e)
    {
      e.printStackTrace();

      ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllHostsPanel", "editorEventFired: " + e.toString());
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }


  /**
   * Host events are handled even while the panel is hidden, so the table stays current. Any other
   * event is acted on only when the panel is showing and no focused frame exists or the focused
   * frame contains this panel. That keeps a shared event such as 130 from being handled by every
   * open host panel.
   */
  public void editorEventFired(JmEditorEvent evnt)
  {
    try
    {
      if(evnt.arg instanceof Host)
      {
        hostEvent(evnt);
        return;
      }

      if(!isShowing())
      {
        return;
      }

      if(ConfigurationContext.getCurrentFocusedFrame() != null && !ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this))
      {

        return;
      }

      ConfigurationContext.showWorking(true);

      switch(evnt.id)
      {
        case 130:
          {
            DeleteEntity deleteEntity = new DeleteEntity();

            deleteEntity.actionPerformed(null);

            sendUpdatedMessage();

            break;
          }

        default:
          {
            break;
          }
      }
    }
    catch(Exception e)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR, "AllHostsPanel.editorEventFired", "Exception: " + e.getMessage());
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }


  /**
   * Reuses the button already stored for the host's ID, or creates one on first sight. It then
   * refreshes its icon, label, tooltip and user object, adds it to hostItemsPanel and stores it
   * under the ID.
   */
  private void addItemButton(Host hb)
  {
    JmItemToggleButton button = (JmItemToggleButton) hostToButtons.get(hb.getID() + "");

    if(button == null)
    {
      button = new JmItemToggleButton(gen.getLabelFor(hb), hostItemsPanel);
    }

    button.setIcon(gen.getIconFor(hb.getPlatform()));

    button.setUserObject(hb);

    button.getBounds();

    hostItemsPanel.add(button, null);

    hostToButtons.put(hb.getID() + "", button);

    button.setText(gen.getLabelFor(hb));

    button.setToolTipText(gen.getLabelFor(hb));
  }


  /**
   * A null host falls back to the selected row. Rows are otherwise located by ID through
   * findHost(), and nothing changes when the host is not in the table. A matching toggle button,
   * if one exists, gets the same new label and icon.
   */
  private void updateRow(Host item)
  {
    int row = -1;

    Vector data = null;

    JmItemToggleButton button = null;

    if(item == null)
    {
      row = hostTable.getTable().getSelectedRow();
    }
    else
    {
      row = findHost(item);
    }

    if(row > -1)
    {
      data = createDataRow(item);

      hostTable.updateRow(row, data);

      button = (JmItemToggleButton) hostToButtons.get(item.getID() + "");

      if(button != null)
      {
        button.setText(gen.getLabelFor(item));

        button.setToolTipText(gen.getLabelFor(item));

        button.setIcon(gen.getIconFor(item.getPlatform()));
      }
    }
  }


  private void addRow(Host item)
  {
    hostTable.addRow(createDataRow(item));
  }


  /**
   * Same row lookup as updateRow(): the selected row for null, otherwise a scan by ID. A row that
   * can't be found leaves the table untouched.
   */
  private void deleteRow(Host item)
  {
    int row = -1;

    if(item == null)
    {
      row = hostTable.getTable().getSelectedRow();
    }
    else
    {
      row = findHost(item);
    }

    if(row > -1)
    {
      hostTable.removeRow(row);
    }
  }


  /**
   * Linear scan over the visible rows comparing host IDs; the first match wins. A row whose object
   * fails the cast or lookup is skipped by the empty catch rather than ending the search. Returns
   * -1 when nothing matches.
   */
  private int findHost(Host item)
  {
    int ll = hostTable.getTable().getRowCount();

    for(int i = 0; i < ll; i++)
    {
      try
      {
        Host bh = (Host) hostTable.getObjectAtRow(i);

        if(bh.getID() != item.getID())
        {
          continue;
        }

        return i;
      }
      catch(Exception ee)
      {
      }
    }

    return -1;
  }


  /**
   * Builds the displayed cells in column order: name, address, then region name, or an empty
   * string when the host has no region. The host object follows. Outside local mode it is appended
   * an extra time, so the row has five elements instead of four.
   */
  private Vector createDataRow(Host item)
  {
    Vector ff = new Vector(4, 1);

    ff.addElement(item.getName());

    ff.addElement(item.getIpAddress());

    if(item.getRegion() != null)
    {
      ff.addElement(item.getRegion().getRegionName());
    }
    else
    {
      ff.addElement("");
    }

    if(!ConfigurationContext.isLocalMode())
    {
      ff.addElement(item);
    }

    // the host itself is kept as the row's object
    ff.addElement(item);

    return ff;
  }


  /**
   * Replaces every row with a fresh copy of the repository's host list, kept in repository order.
   * If the repository lookup throws, rcr keeps whatever it held before. A null repository only
   * sets a status message. A RemoteException leaves hbs null, so the existing rows stay as they
   * were.
   */
  public void updateTable()
  {
    synchronized(lock)
    {
      try
      {
        try
        {
          rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
        }
        catch(Exception ce)
        {
          hostTable.setStatusMessage("Repository: not contactable");
        }

        if(rcr == null)
        {
          hostTable.setStatusMessage("Repository: no hosts");

          return;
        }

        Host[] hbs = null;

        try
        {
          hbs = rcr.getHosts();
        }
        catch(RemoteException re)
        {
          hostTable.setStatusMessage("Repository: no hosts");
        }

        if(hbs != null)
        {
          Vector rows = new Vector(hbs.length);

          for(int i = 0; i < hbs.length; i++)
          {
            rows.addElement(createDataRow(hbs[i]));
          }

          // The table is invalidated before the data swap and revalidated after it, so the layout
          // is recomputed for the new row set.
          hostTable.getTable().invalidate();

          hostTable.setNewData(rows);

          hostTable.getTable().revalidate();
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }

    }
  }


  /**
   * Standalone launch: pack() must run before column widths are calculated so the table has a
   * realised size.
   */
  public static void main(String[] args)
  {
    AllHostsPanel hosts = new AllHostsPanel();

    jf.getContentPane().add(hosts);

    jf.pack();

    Util.calcColumnWidths(hosts.hostTable.getTable());

    jf.show();
  }


  public void setOn()
  {
    on = true;
  }


  public void setOff()
  {
    on = false;
  }


  public boolean isOn()
  {
    return on;
  }


  /**
   * Creates a java.util.Timer whose first tick comes after updateDelay ms and then repeats every
   * refreshPeriod ms (0 and 30000 by default). Ticks run on the timer's own thread, not the Swing
   * event thread. They reload only while the on flag is set.
   */
  public void installTimer()
  {
    timer = new Timer();

    timer.scheduleAtFixedRate(new TimerTask()
    {
      public void run()
      {
        if(isOn())
        {
          doScheduledTask();
        }
      }
    }, updateDelay, refreshPeriod);
  }


  public void doScheduledTask()
  {
    updateTable();
  }


  public boolean refresh()
  {
    updateTable();

    return true;
  }


  public void resync()
  {
    syncButtons();
  }


  /**
   * Zero selected rows disables edit, ping and telnet. One row enables all three, but under
   * "repository.not.engaged" add and edit are disabled instead. More than one row enables all
   * three. The add button is never re-enabled here.
   */
  public void syncButtons()
  {
    int howMany = hostTable.getTable().getSelectedRowCount();

    if(howMany == 0)
    {
      editButton.setEnabled(false);
      pingButton.setEnabled(false);
      telnetButton.setEnabled(false);
    }
    else if(howMany == 1)
    {
      if(System.getProperties().containsKey("repository.not.engaged"))
      {
        addButton.setEnabled(false);
        editButton.setEnabled(false);
        telnetButton.setEnabled(true);
        pingButton.setEnabled(true);
      }
      else
      {
        editButton.setEnabled(true);
        telnetButton.setEnabled(true);
        pingButton.setEnabled(true);
      }
    }
    else
    {
      editButton.setEnabled(true);
      telnetButton.setEnabled(true);
      pingButton.setEnabled(true);
    }
  }


  /**
   * Messages that come from this host, or from a different editor type, are ignored. If either
   * check throws, the error is logged and the table is still fully reloaded.
   */
  public void onMessage(Message msg)
  {
    try
    {
      super.onMessage(msg);

      if(getEditorMessageHandler().isFromThisHost(msg))
      {
        return;
      }

      if(!getEditorMessageHandler().isFromThisEditorType(msg))
      {
        return;
      }
    }
    catch(Exception e)
    {
      ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllHostsPanel", "onMessage: " + e.toString());
    }

    updateTable(); // full refresh
  }


  /**
   * Opens the editor registered for the host's type in existing-object mode. The panel is
   * registered as its listener, so saved changes come back through editorEventFired() and
   * hostEvent() to update this row.
   */
  private void editHost(int rowIndex)
  {
    BasicHost hostBean = (BasicHost) hostTable.getObjectAtRow(rowIndex);

    ConfigurationEditor hep = ConfigurationContext.getConfigurationEditorDispatcher().getConfigurationEditor(hostBean.getType());

    hep.setEditingExistingObject(true);

    hep.configureObject(hostBean);

    hep.addJmEditorEventListener(this);

    ConfigurationContext.showTheUser(hep.getVisualPlugin(), hep.getVisualPlugin().getTabLabel(), 8);
  }

  BorderLayout borderLayout1 = new BorderLayout();

  JToolBar jToolBar1 = new JToolBar();

  JButton editButton = new JButton();

  JButton addButton = new JButton();

  JButton pingButton = new JButton();

  JButton telnetButton = new JButton();


  /**
   * Builds the table columns, toolbar buttons and layout. Edit, ping and telnet start disabled
   * until a selection enables them.
   */
  private void jbInit() throws Exception
  {
    mainTitleLabel = new JmHeaderPanel("Host Report", "Below is a table of all the known hosts", "resources/stdest.png");
    this.setLayout(borderLayout1);

    Vector headers = new Vector();

    Vector data = new Vector();

    headers.addElement(new ColumnData("Name", 100, SwingConstants.LEADING, false, false, true));

    headers.addElement(new ColumnData("Address", 100, SwingConstants.LEADING, false));

    headers.addElement(new ColumnData("Region", 100, SwingConstants.LEADING, false));

    // The Platform column exists only when "repository.not.engaged" is absent.
    if(!System.getProperties().containsKey("repository.not.engaged"))
    {
      headers.addElement(new ColumnData("Platform", 100, SwingConstants.LEADING, false));
    }

    headers.trimToSize();

    data.trimToSize();

    hostTable = new JmTable("Hosts", headers, data);

    hostTable.setOpaque(false);

    hostTable.setImageName("resources/realsmallhost.gif");

    hostTable.getTable().addMouseListener(new AllHostsPanel_hostTable_mouseAdapter(this));

    hostTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    hostTable.setStatusMessage("OK");

    // Column index 3 is the Platform column, so its renderer must use the same property check or
    // getColumn(3) would have no column to return.
    if(!System.getProperties().containsKey("repository.not.engaged"))
    {
      hostTable.getTable().getColumnModel().getColumn(3).setCellRenderer(new HostTableCellRenderer());
    }

    hostTable.setPreferredSize(new Dimension(400, 200));

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    hostItemsPanel.setBackground(Color.lightGray);
    jToolBar1.setOpaque(false);
    jToolBar1.setToolTipText("Host Specific Actions");
    jToolBar1.setFloatable(false);
    editButton.setText("");
    editButton.addActionListener(new AllHostsPanel_editButton_actionAdapter(this));
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setHorizontalTextPosition(SwingConstants.CENTER);
    editButton.setIcon(editImage);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit Host Definition");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    addButton.setText("");
    addButton.addActionListener(new AllHostsPanel_addButton_actionAdapter(this));
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setIcon(newImage);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add Host Definition");
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    pingButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    pingButton.setBorderPainted(false);
    pingButton.setEnabled(false);
    pingButton.setMaximumSize(new Dimension(28, 28));
    pingButton.setOpaque(false);
    pingButton.setMinimumSize(new Dimension(28, 28));
    pingButton.setToolTipText("Ping Host");
    pingButton.setPreferredSize(new Dimension(28, 28));
    pingButton.setFocusPainted(false);
    pingButton.setIcon(pingImage);
    pingButton.setHorizontalTextPosition(SwingConstants.CENTER);
    pingButton.setMargin(new Insets(0, 0, 0, 0));
    pingButton.addActionListener(new AllHostsPanel_pingButton_actionAdapter(this));
    pingButton.setText("");
    pingButton.setVerticalAlignment(SwingConstants.BOTTOM);
    pingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
    telnetButton.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    telnetButton.setBorderPainted(false);
    telnetButton.setEnabled(false);
    telnetButton.setMaximumSize(new Dimension(28, 28));
    telnetButton.setOpaque(false);
    telnetButton.setMinimumSize(new Dimension(28, 28));
    telnetButton.setToolTipText("Telnet to  Host ");
    telnetButton.setPreferredSize(new Dimension(28, 28));
    telnetButton.setFocusPainted(false);
    telnetButton.setIcon(telnetImage);
    telnetButton.setHorizontalTextPosition(SwingConstants.CENTER);
    telnetButton.setMargin(new Insets(0, 0, 0, 0));
    telnetButton.setText("");
    telnetButton.addActionListener(new AllHostsPanel_telnetButton_actionAdapter(this));
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(hostTable, BorderLayout.CENTER);
    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(pingButton, null);
    jToolBar1.add(telnetButton, null);
    // The toolbar is passed up through setUplinkToolBar rather than being added to this panel's
    // own layout.
    this.setUplinkToolBar(jToolBar1);

    if(System.getProperties().containsKey("repository.not.engaged"))
    {
      addButton.setEnabled(false);
      editButton.setEnabled(false);
    }
  }


  void addButton_actionPerformed(ActionEvent e)
  {
    new CreateNewHost().actionPerformed(null);
  }


  /**
   * The selected indexes are read into an array before the loop, so clearing each row's selection
   * as its editor opens can't shift the indexes still to be visited. Example: with rows 1 and 4
   * selected, both editors open and both rows end up deselected.
   */
  void editButton_actionPerformed(ActionEvent e)
  {
    int[] rowIndexes = null;

    int rowIndex = 0;

    rowIndexes = hostTable.getTable().getSelectedRows();

    if(rowIndexes.length < 1)
    {
      return;
    }

    for(int i = 0; i < rowIndexes.length; i++)
    {
      rowIndex = rowIndexes[i];

      editHost(rowIndex);

      hostTable.getTable().getSelectionModel().removeSelectionInterval(rowIndexes[i], rowIndexes[i]);
    }

    syncButtons();
  }


  void hostTable_mouseReleased(MouseEvent e)
  {
    syncButtons();
  }


  /**
   * Buttons are synced on every press. A double click opens the editor for the first selected row,
   * unless repository editing is disabled by the property.
   */
  void hostTable_mousePressed(MouseEvent e)
  {
    syncButtons();

    if(e.getClickCount() == 2)
    {
      int rowIndex = hostTable.getTable().getSelectedRow();

      if(rowIndex == -1)
      {
        return;
      }

      if(!System.getProperties().containsKey("repository.not.engaged"))
      {
        editHost(rowIndex);
      }
    }
  }


  void pingButton_actionPerformed(ActionEvent e)
  {
    new DoPing().actionPerformed(null);
  }


  void telnetButton_actionPerformed(ActionEvent e)
  {
    new DoTelnet().actionPerformed(null);
  }
}
