/*
 * Shows every object server held by the current remote central repository as a table, one row per
 * server, with a toolbar to add, edit, connect, ping and telnet. updateTable rebuilds all rows; it
 * is called from the constructor, the timer task, incoming messages and unhandled editor events.
 * osEvent and hostEvent patch single rows when an editor event carries an OS or a Host. Each row
 * ends with the OS object itself, and lookups read OS objects back through getObjectAtRow. Both
 * the column set in jbInit and the row layout in createDataRow depend on
 * CentralRepository.isEmbedded, so the two must change together.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.CreateNewObjectServer;
import com.velvedex.centralconfig.actions.DeleteEntity;
import com.velvedex.centralconfig.actions.DoPing;
import com.velvedex.centralconfig.actions.DoTelnet;
import com.velvedex.centralconfig.actions.SeeCurrentConfiguration;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.LockedOutPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TimedAction;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.jms.Message;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Acts as the printable report, the timed refresher and the editor-event listener for the object
 * server list, all over the one table.
 */
public class AllOSsPanel extends DefaultEditor implements Printable, TimedAction,
       JmEditorEventListener, Report {
  /**
   * Replaced in jbInit by a table built with the real column set, so this first instance is never
   * shown.
   */
  JmTable jTable1 = new JmTable();
  BorderLayout borderLayout1 = new BorderLayout();
  ImageIcon newImage = Lib.getImageOfSize("resources/objserv_create.gif", 16, 16
      );
  ImageIcon connectAsImage = Lib.getImageOfSize(
      "resources/smallconnectas.gif", 16, 16);
  ImageIcon connectImage = Lib.getImageOfSize(
      "resources/smallnotconnected.gif", 16, 16);
  ImageIcon pingImage = Lib.getImageOfSize("resources/ping.gif", 16, 16);
  ImageIcon telnetImage = Lib.getImageOfSize("resources/tohost.gif", 16, 16);
  ImageIcon editImage = Lib.getImageOfSize("resources/objserv_edit.gif", 16, 16
      );

  /**
   * Serialises updateTable, which can be entered from the Swing thread, the timer thread and the
   * message callback at the same time.
   */
  Object lock = new Object();

  /**
   * Gates the timer task: it starts false, so installTimer schedules runs that return at once
   * until setOn is called.
   */
  boolean on = false;
  /**
   * Static, so it is shared by every instance and only reflects the last hook or unhook call made
   * by any of them.
   */
  static boolean hooked = false;

  /**
   * Kept from the last updateTable; if fetching the repository throws, the previous value stays in
   * place and is used again.
   */
  RemoteCentralRepository rcr = null;

  static JFrame jf = new JFrame();

  JmHeaderPanel mainTitleLabel;

  Timer timer;

  // refresh period and initial delay, in milliseconds
  public int refreshPeriod = 30000;
  /**
   * With 0 the first timer run is immediate; with the defaults, runs happen at 0, 30000, 60000 ms
   * and so on.
   */
  public int updateDelay = 0;
  JButton telnetButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();

  /**
   * jbInit must run before anything touches the buttons or the table; listeners are hooked before
   * the first fill so that no editor event is lost.
   */
  public AllOSsPanel() {
    try {
      jbInit();
      hookListeners();

      // Only the presence of the property is checked, not its value, here and in syncButtons and
      // jTable1_mousePressed.
      if (System.getProperties().containsKey("repository.not.engaged")) {

        addButton.setVisible(false);
        editButton.setVisible(false);

      }
      updateTable();

    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem("AllOSPanel.AllOSPanel", ex);
    }

  }

  /**
   * Acts only on the first selected row even when several are selected; overrideAsk true skips the
   * yes/no dialog.
   */
  private void deleteSelected(boolean overrideAsk) {

    int selected = jTable1.getTable().getSelectedRow();

    if (selected == -1) {
      return;
    }

    if (overrideAsk == false) {
      if (!ShowDialog.askYesNo(null, "Confirmation Required",
                               "Are you sure you want to remove the item?")) {
        return;
      }
    }
    jTable1.deleteRow(selected);
  }

  /**
   * Only id 2 is handled; every other id is ignored. One host change can rewrite several rows,
   * because several servers may share a host.
   */
  private void hostEvent(JmEditorEvent e) {

    try {

      ConfigurationContext.showWorking(true);

      BasicHost host = (BasicHost) e.arg; // new host

      switch (e.id) {

        case 2:
          Vector rows = findHosts(host);

          OS base = null;

          for (Iterator it = rows.iterator(); it.hasNext(); ) {

            Integer rowInfo = (Integer) it.next();

            base = (OS) jTable1.getObjectAtRow(rowInfo.intValue());

            // The host from the event replaces the one held by the OS in the row, so the rebuilt
            // row shows the new host name and Platform value.
            base.setHost(host);

            jTable1.updateRow(rowInfo.intValue(), createDataRow(base));
          }
          break;

      }
    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllOSPanel",
          "hostEvent: " + ex.toString());

    }
    finally {
      // Runs on every path, including exceptions, so the busy indicator is always cleared.
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Ids 1, 2 and 4 add, update or remove one row and then broadcast an update message. Id 8 does
   * nothing. Any other id reloads the whole table and returns before the broadcast.
   */
  private void osEvent(JmEditorEvent e) {

    try {

      ConfigurationContext.showWorking(true);

      BasicOS os = (BasicOS) e.arg;

      switch (e.id) {

        case 1:
          addRow(os);
          jTable1.sort();
          break;

        case 2:
          updateRow(os);
          jTable1.sort();
          break;

        case 4:
          // No sort is needed after a removal, because removing a row keeps the remaining rows in
          // order.
          deleteRow(os);
          break;

        case 8:
          // The return still passes through finally, so showWorking(false) still runs.
          return;

        default:

             updateTable();
          return;

      }

      sendUpdatedMessage();

    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllOSPanel",
                                                 "osEvent: " + ex.toString());
    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * OS is tested before Host, so an argument that is both goes to osEvent. Other arguments are
   * acted on only when this panel is on screen and, if a frame has focus, inside that frame. This
   * keeps hidden panels from running the delete.
   */
  public void editorEventFired(JmEditorEvent e) {

    try {

      if (e.arg instanceof OS) {
        osEvent(e);
        return;
      }

      if (e.arg instanceof Host) {
        hostEvent(e);
        return;
      }

      if (!isShowing())
        return;

      if (ConfigurationContext.getCurrentFocusedFrame() != null) {
        if (ConfigurationContext.getCurrentFocusedFrame().isAncestorOf(this)
            ==
            false) {
          return;
        }
      }

      ConfigurationContext.showWorking(true);

      switch (e.id) {

        // Id 130 runs the shared delete action with a null event and then broadcasts the change.
        case 130:
          new DeleteEntity().actionPerformed(null);

          sendUpdatedMessage();
          return;

      }
    }
    catch (Exception ex) {

      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "AllOSPanel.editorEventFired", "Exception: "
						 + ex.toString());

    }
    finally {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Returns null when the OS has no host. Otherwise non-embedded mode gives 7 elements: host name,
   * port, name, user, SSL, Host, OS. Embedded mode gives 5: host name, port, name, SSL, OS. The
   * trailing OS is one element beyond the columns declared in jbInit.
   */
  private Vector createDataRow(OS base) {

    Vector row = null;

    if (base.getHost() == null) {
      return null;
    }

    // Capacity 6 growing by 1; the trimToSize at the end drops any unused slot, such as the one
    // left in embedded mode.
    row = new Vector(6, 1);

    row.addElement(base.getHost().getName());

    row.addElement(new Integer(base.getPort()));
    row.addElement(base.getName());

    if (!CentralRepository.isEmbedded()) {
      row.addElement(base.getLoginUserName());
    }

    row.addElement(base.isSsl());

    if (!CentralRepository.isEmbedded()) {
      // Column 5, Platform, holds the Host object itself; it is drawn by HostTableCellRenderer,
      // set up in jbInit.
      row.addElement(base.getHost());
    }

    // this is used by delete etc.
    row.addElement(base);

    row.trimToSize();

    return row;

  }

  /**
   * A null argument targets the selected row; otherwise the row is found by OS ID. If neither is
   * found (-1), the table is left unchanged.
   */
  private void updateRow(BasicOS os) {

    int selected = -1;

    if (os == null) {
      selected = jTable1.getTable().getSelectedRow();
    } else {
      selected = findOS( (OS) os);
    }

    if (selected > -1) {
      jTable1.updateRow(selected, createDataRow(os));
    }
  }

  private void addRow(BasicOS os) {
    Vector row = createDataRow(os);

    jTable1.addRow(row);

  }

  private void deleteRow(BasicOS os) {

    int selected = -1;

    if (os == null) {
      selected = jTable1.getTable().getSelectedRow();
    } else {
      selected = findOS( (OS) os);
    }

    if (selected > -1) {
      jTable1.removeRow(selected);
    }

  }

  /**
   * Linear scan that returns the first row whose OS ID equals that of os, or -1. A row whose
   * lookup throws is skipped silently.
   */
  private int findOS(OS os) {

    int rc = jTable1.getTable().getRowCount();

    for (int i = 0; i < rc; i++) {
      try {

        OS os1 = (OS) jTable1.getObjectAtRow(i);

        if ( (os1.getID() == os.getID())
            ) {
          return i;
        }
      }
      catch (Exception ex) {
      }

    }
    return -1;
  }

  /**
   * Collects the indices of all rows whose OS host has the same ID as host, as Integer objects in
   * row order; the result is empty when none match.
   */
  private Vector findHosts(Host host) {

    int rc = jTable1.getTable().getRowCount();

    Vector rows = new Vector();

    for (int i = 0; i < rc; i++) {

      try {

        OS os1 = (OS) jTable1.getObjectAtRow(i);

        if (os1.getHost().getID() == host.getID()) {
          rows.addElement(new Integer(i));
        }
      }
      catch (Exception ex) {
      }
    }

    return rows;
  }

  /**
   * Replaces the whole table contents from the repository under lock. When there is no repository,
   * only the status message changes and the old rows stay.
   */
  public void updateTable() {
    synchronized (lock) {

      try {
        try {
          rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
        }
        catch (Exception e) {
          // The status message is set, but execution goes on with whatever rcr already held, so an
          // earlier repository may still be read.
          jTable1.setStatusMessage("Repository: not contactable");
        }

        if (rcr == null) {
          jTable1.setStatusMessage("Repository: no ObjectServers");
          return;
        }

        OS[] os = rcr.getOSs();

        // Sized for every server, but servers without a host are logged and left out, so the table
        // can hold fewer rows than getOSs returned.
        Vector flatVector = new Vector(os.length);
        Vector dataRow = null;

        for (int i = 0; i < os.length; i++) {
          dataRow = createDataRow(os[i]);

          if (dataRow != null) {
            dataRow.trimToSize();
            flatVector.addElement(dataRow);
          } else {
            ConfigurationContext.getLogger().logSystem(Logger.WARN,
                "AllOSPanel", "Unknown host " + os[i].getName()
                );
          }

        }

        // The table is invalidated before the data swap and revalidated after it, so the layout is
        // recomputed for the new row count.
        jTable1.getTable().invalidate();

        jTable1.setNewData(flatVector);

        jTable1.getTable().revalidate();

      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  // Test
  public static void main(String[] args) {

    // Stand-alone harness that shows the panel in the shared static frame.
    AllOSsPanel t1 = new AllOSsPanel();

    jf.getContentPane().add(t1);
    jf.pack();
    jf.show();

  }

  // Timer implementation
  public boolean refresh() {
    // Always reports success, whatever updateTable did, since updateTable handles its own
    // exceptions.
    updateTable();

    return true;

  }

  public void setOn() {

    on = true;

  }

  public void setOff() {

    on = false;
  }

  public boolean isOn() {
    return on;
  }

  /**
   * java.util.Timer runs the task on its own background thread, not the Swing event thread. Every
   * run skipped while on is false still uses up its slot at the fixed rate.
   */
  public void installTimer() {

    timer = new Timer();

    timer.scheduleAtFixedRate(new TimerTask() {

      public void run() {

        if (isOn() == false) {

          return;
        }

        doScheduledTask();

      }
    },
    updateDelay, refreshPeriod
    );

  }

  public void doScheduledTask() {
    updateTable();

    return;
  }

  /**
   * Messages from this host, or for another editor type, are ignored. If super.onMessage or either
   * check throws, the exception is logged and the table is still reloaded.
   */
  public void onMessage(Message message) {

    try {

      super.onMessage(message);

      if (getEditorMessageHandler().isFromThisHost(message) == true) {
        return;
      }

      if (getEditorMessageHandler().isFromThisEditorType(message) == false) {
        return;
      }

    }
    catch (Exception ex) {
      ConfigurationContext.getLogger().logSystem(Logger.WARN, "AllOSPanel",
          "onMessage: " + ex.toString());

    }

    updateTable();

  }

  public String getTabLabel() {
    // Plural tab label made by appending "s" to the shared object server name.
    return Strings.ObjectServer + "s";
  }

  // implements java.awt.print.Printable
  public int print(Graphics g, PageFormat pf, int pageIndex)
      throws PrinterException {

    // Printing is delegated to the table, and its page-exists result is passed straight back to
    // the print system.
    return jTable1.print(g, pf, pageIndex);

  }

  /**
   * Registration is what makes editorEventFired receive events from ConfigurationContext;
   * unhookListeners undoes it.
   */
  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener((JmEditorEventListener)
        this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(
        (JmEditorEventListener) this);
    hooked = false;
  }

  /**
   * Builds the header, the table columns and the six toolbar buttons. The column order here must
   * match the element order from createDataRow.
   */
  private void jbInit() throws Exception {

    mainTitleLabel = new JmHeaderPanel(Strings.ObjectServer +
                                       " Report",
                                       "Below is a table of all the known " +
                                       Strings.ObjectServer +
                                       "'s",
                                       "resources/somnibus.png");

    this.setLayout(borderLayout1);
    Vector colWidths = new Vector();
    Vector colContent = new Vector();

    colWidths.addElement(new ColumnData("Host", 200, JLabel.LEFT, false));
    colWidths.addElement(new ColumnData("Port", 100, JLabel.LEFT, false));
    colWidths.addElement(new ColumnData("Name", 150, JLabel.LEFT, false));
    // Embedded mode gives four columns (Host, Port, Name, SSL); otherwise User and Platform are
    // added, making six.
    if (!CentralRepository.isEmbedded()) {
      colWidths.addElement(new ColumnData("User", 100, JLabel.LEFT, false));
    }

    colWidths.addElement(new ColumnData("SSL", 100, JLabel.LEFT, false));
    if (!CentralRepository.isEmbedded()) {
      colWidths.addElement(new ColumnData("Platform", 100, JLabel.LEFT, false));
    }

    colWidths.trimToSize();
    colContent.trimToSize();

    jTable1 = new JmTable(Strings.ObjectServer + "s", colWidths,
                          colContent);

    jTable1.setOpaque(false);
    jTable1.setImageName("resources/realsmallos.gif");

    jTable1.getTable().addMouseListener( (MouseListener) new
        AllOSsPanel_jTable1_mouseAdapter(this));

    // Several rows can be selected; editButton_actionPerformed opens one editor per row, and
    // syncButtons only sets up single-row actions for exactly one.
    jTable1.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
        );

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);

    mainTitleLabel.setOpaque(true);

    jTable1.setPreferredSize(new Dimension(400, 200));

    telnetButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                  getButtonMouseAdapter());
    telnetButton.setBorderPainted(false);
    // Starts disabled; syncButtons enables it once a row is selected. The add button is not
    // disabled here, so it is usable from the start.
    telnetButton.setEnabled(false);
    telnetButton.setMaximumSize(new Dimension(28, 28));
    telnetButton.setOpaque(false);
    telnetButton.setMinimumSize(new Dimension(28, 28));
    telnetButton.setToolTipText("Telnet to  Host ");
    telnetButton.setPreferredSize(new Dimension(28, 28));
    telnetButton.setFocusPainted(false);
    telnetButton.setIcon(telnetImage);
    telnetButton.setMargin(new Insets(0, 0, 0, 0));
    telnetButton.setText("");
    telnetButton.setVerticalAlignment(SwingConstants.CENTER);
    telnetButton.addActionListener(new AllOSsPanel_telnetButton_actionAdapter(
        this));

    jToolBar1.setOpaque(false);
    jToolBar1.setToolTipText("Host Specific Actions");
    jToolBar1.setFloatable(false);
    editButton.setText("");
    editButton.setVerticalAlignment(SwingConstants.CENTER);
    editButton.addActionListener(new AllOSsPanel_editButton_actionAdapter(this));
    editButton.setMargin(new Insets(0, 0, 0, 0));
    editButton.setIcon(editImage);
    editButton.setFocusPainted(false);
    editButton.setPreferredSize(new Dimension(28, 28));
    editButton.setToolTipText("Edit  Definition");
    editButton.setMinimumSize(new Dimension(28, 28));
    editButton.setOpaque(false);
    editButton.setMaximumSize(new Dimension(28, 28));
    editButton.setEnabled(false);
    editButton.setBorderPainted(false);
    editButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());
    addButton.setText("");
    addButton.setVerticalAlignment(SwingConstants.CENTER);
    addButton.addActionListener(new AllOSsPanel_addButton_actionAdapter(this));
    addButton.setMargin(new Insets(0, 0, 0, 0));
    addButton.setFocusPainted(false);
    addButton.setIcon(newImage);
    addButton.setPreferredSize(new Dimension(28, 28));
    addButton.setToolTipText("Add " + Strings.ObjectServer);
    addButton.setMinimumSize(new Dimension(28, 28));
    addButton.setOpaque(false);
    addButton.setMaximumSize(new Dimension(28, 28));
    addButton.setBorderPainted(false);
    addButton.addMouseListener(ConfigurationContext.getMenuProvider().
                               getButtonMouseAdapter());
    pingButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());
    pingButton.setBorderPainted(false);
    pingButton.setEnabled(false);
    pingButton.setMaximumSize(new Dimension(28, 28));
    pingButton.setOpaque(false);
    pingButton.setMinimumSize(new Dimension(28, 28));
    pingButton.setToolTipText("Ping Host");
    pingButton.setPreferredSize(new Dimension(28, 28));
    pingButton.setFocusPainted(false);
    pingButton.setIcon(pingImage);
    pingButton.setMargin(new Insets(0, 0, 0, 0));
    pingButton.setText("");
    pingButton.setVerticalAlignment(SwingConstants.CENTER);
    pingButton.addActionListener(new AllOSsPanel_pingButton_actionAdapter(this));
    connectButton.setText("");
    connectButton.setVerticalAlignment(SwingConstants.CENTER);
    connectButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                   getButtonMouseAdapter());
    connectButton.addActionListener(new
                                    AllOSsPanel_connectButton_actionAdapter(this));
    connectButton.setMargin(new Insets(0, 0, 0, 0));
    connectButton.setIcon(connectImage);
    connectButton.setFocusPainted(false);
    connectButton.setPreferredSize(new Dimension(28, 28));
    connectButton.setToolTipText("Connect");
    connectButton.setMinimumSize(new Dimension(28, 28));
    connectButton.setOpaque(false);
    connectButton.setMaximumSize(new Dimension(28, 28));
    connectButton.setEnabled(false);
    connectButton.setBorderPainted(false);
    connectButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                   getButtonMouseAdapter());
    connectAsButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                     getButtonMouseAdapter());
    connectAsButton.setBorderPainted(false);
    connectAsButton.setEnabled(false);
    connectAsButton.setFont(new Font("Dialog", Font.BOLD, 11));
    connectAsButton.setMaximumSize(new Dimension(28, 28));
    connectAsButton.setOpaque(false);
    connectAsButton.setMinimumSize(new Dimension(28, 28));
    connectAsButton.setToolTipText("Connect As...");
    connectAsButton.setPreferredSize(new Dimension(28, 28));
    connectAsButton.setFocusPainted(false);
    connectAsButton.setIcon(connectAsImage);
    connectAsButton.setMargin(new Insets(0, 0, 0, 0));
    connectAsButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                     getButtonMouseAdapter());
    connectAsButton.addActionListener(new
                                      AllOSsPanel_connectAsButton_actionAdapter(this));
    connectAsButton.setVerticalAlignment(SwingConstants.CENTER);

    this.add(jTable1, BorderLayout.CENTER);
    this.add(mainTitleLabel, BorderLayout.NORTH);

    // Index 5 exists only in the six-column layout (Host 0, Port 1, Name 2, User 3, SSL 4,
    // Platform 5), which is why the renderer is guarded by the same check.
    if (!CentralRepository.isEmbedded()) {
      jTable1.getTable().getColumnModel().getColumn(5).setCellRenderer(new
          HostTableCellRenderer());
    }

    jToolBar1.add(addButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(connectAsButton, null);
    jToolBar1.add(connectButton, null);
    jToolBar1.add(pingButton, null);
    jToolBar1.add(telnetButton, null);
    // The toolbar is handed up through setUplinkToolBar instead of being added to this panel's own
    // layout.
    this.setUplinkToolBar(jToolBar1);

  }

  public void resync() {
    syncButtons();

  }

  public void logDisplayState(boolean state) {

    ConfigurationContext.showObjectServers(state);

  }

  static boolean veryFirstTime = true;
  /**
   * Instance field initialisers run before the constructor body, so these buttons already exist
   * when jbInit configures them.
   */
  JButton editButton = new JButton();
  JButton addButton = new JButton();
  JButton pingButton = new JButton();
  JButton connectButton = new JButton();
  JButton connectAsButton = new JButton();

  /**
   * With no selection every row action is disabled. With one, edit, telnet and ping are enabled,
   * and both connect buttons follow the server status. With several, this branch changes nothing,
   * so earlier states remain. checkConnectButton runs last and can override the Connect button.
   */
  public void syncButtons() {

    int selRows = jTable1.getTable().getSelectedRowCount();

    if (selRows == 0) {

      editButton.setEnabled(false);
      pingButton.setEnabled(false);
      telnetButton.setEnabled(false);
      connectButton.setEnabled(false);
      connectAsButton.setEnabled(false);

    }
    else
    if (selRows == 1) {

      boolean c = false;
      BasicOS os;

      int selected = jTable1.getTable().getSelectedRow();

      if (selected != -1) {
        os = (BasicOS) jTable1.getObjectAtRow(selected);

        if (os != null) {
          // connecting is only offered for servers with status OK
          if (os.getStatus() == EntityID.ENTITY_STATUS_OK) {

            c = true;

          }

        }
      }

      editButton.setEnabled(true);
      telnetButton.setEnabled(true);
      pingButton.setEnabled(true);
      connectButton.setEnabled(c);
      connectAsButton.setEnabled(c);

      // In this mode the edit button is forced off even with one row selected.
      if (System.getProperties().containsKey("repository.not.engaged")) {

        addButton.setEnabled(false);
        editButton.setEnabled(false);
      }

    }

    checkConnectButton();

  }

  /**
   * With no selection the Connect button keeps its current state. Otherwise it is enabled only if
   * at least one selected server allows auto connect, and the loop stops at the first that does.
   */
  public void checkConnectButton() {

    int[] rows = jTable1.getTable().getSelectedRows();

    if (rows.length < 1) {
      return;
    }

    boolean c = false;

    // enabled as soon as one selected server allows auto connect
    for (int i = 0; i < rows.length && c == false; i++) {
      c = LockedOutPanel.isAutoConnect(Strings.OBJECTSERVER_SECURITY,
                                       (OS) jTable1.getObjectAtRow(rows[i]));
    }

    connectButton.setEnabled(c);

  }

  /**
   * The editor is shown only when configureObject accepts the OS. This panel listens to it, so
   * saving comes back through editorEventFired and osEvent as a row update.
   */
  private void editOS(OS oo) {

    BasicOSEditor osEditor = new BasicOSEditor();
    osEditor.setEditingExistingObject(true);

    if (osEditor.configureObject(oo)) {

      osEditor.addJmEditorEventListener(this);

      ConfigurationContext.showTheUser(osEditor,
                                       "Edit " +
                                       Strings.ObjectServer +
                                       " Connection",
                                       8);
    }

  }

  private void editOS(int row) {
    editOS( (OS) jTable1.getObjectAtRow(row));

  }

  void addButton_actionPerformed(ActionEvent e) {
    new CreateNewObjectServer().actionPerformed(null);
  }

  /**
   * The selected rows are read once up front, so deselecting each row as its editor opens does not
   * disturb the loop.
   */
  void editButton_actionPerformed(ActionEvent e) {

    int[] rows = jTable1.getTable().getSelectedRows();

    if (rows.length < 1) {
      return;
    }

    for (int i = 0; i < rows.length; i++) {
      editOS(rows[i]);
      jTable1.getTable().getSelectionModel().
          removeSelectionInterval(rows[i], rows[i]);

    }

    syncButtons();

  }

  void pingButton_actionPerformed(ActionEvent e) {
    new DoPing().actionPerformed(null);

  }

  void telnetButton_actionPerformed(ActionEvent e) {
    new DoTelnet().actionPerformed(null);

  }

  void connectButton_actionPerformed(ActionEvent e) {
    connectToOS();
  }

  /**
   * Passes this panel as the event source with id 1, where Connect As passes id 0.
   */
  private void connectToOS()
  {
    new SeeCurrentConfiguration().actionPerformed(new ActionEvent(this, 1, ""));
  }

  void jTable1_mouseReleased(MouseEvent e) {
    syncButtons();

  }

  /**
   * Buttons are resynced on every press. A double click edits the selected server, or connects to
   * it when the repository-not-engaged property is set.
   */
  void jTable1_mousePressed(MouseEvent e) {

    syncButtons();

    if (e.getClickCount() == 2) {

      int selected = jTable1.getTable().getSelectedRow();

      if (selected == -1) {
        return;
      }

      if (!System.getProperties().containsKey("repository.not.engaged")) {
        editOS(selected);
      } else {
      connectToOS();
      }
      return;
    }

  }

  void connectAsButton_actionPerformed(ActionEvent e) {
    new SeeCurrentConfiguration().actionPerformed(new ActionEvent(this, 0, ""));
  }
}
