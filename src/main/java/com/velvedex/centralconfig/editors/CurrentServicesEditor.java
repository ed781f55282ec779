/*
 * Swing editor panel that shows the services and processes of one pa binding in a four-column
 * JmTable and lets the user create, edit, copy, paste, delete, start, stop and signal them.
 * configureObject binds the panel to a PA object once, tests a login, and installs a JMS listener
 * unless the repository is embedded. refresh loads a full snapshot, while editorEventFired and
 * onMessage apply incremental change sets or connection-loss and recovery notices. Toolbar actions
 * open a fresh paConnect into the shared _connection field through checkConnection or
 * getPAConnection and close it again in a finally block. The connectionLost, inDelete,
 * ignoreUpdate and refreshOverUpdate flags steer syncButtons and onPAEvent: which buttons are
 * enabled, and whether a change set is applied or replaced by a full refresh.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.swing.v3.EditPaHostsPanel;
import com.velvedex.centralconfig.swing.v3.SendSignalPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.jms.PAMessageHandler;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.pa.paService;
import com.velvedex.common.pa.paServiceStatus;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.PA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.ObjectArrayProxy;
import com.velvedex.common.repository.ui.ObjectProxy;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataListener;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class CurrentServicesEditor
  extends DefaultEditor
  implements JmDataListener
{
  /**
   * Number of one-second polls deleteSelected makes while waiting for a service to report stopped
   * before it gives up and shows an error; with 5 the wait after the stop request is at most about
   * five seconds.
   */
  public final static int TIME_TO_WAIT_FOR_STOPPING_SERVICE = 5;
  /**
   * jbInit builds the four column headers from SERVICE_HEADER_NAME, STATUS, HOST_NAME and
   * PROCESS_ID, in that order, and that order must match cell positions 0 to 3 filled by the
   * createRowData methods.
   */
  public final static String SERVICE_HEADER_NAME = "Name";
  public final static String SERVICE_NAME = "Service Name";
  public final static String PROCESS_NAME = "Process Name";
  public final static String RETRIES = "Retries";
  public final static String STATUS = "Status";
  public final static String PROCESS_ID = "ID";
  public final static String HOST_NAME = "Host";
  public final static String MANAGED = "Managed";
  public final static String TYPE = "Type";
  /**
   * Templates given to a brand-new process when editProcess is called with a null process; the
   * ${...} placeholders are stored as plain text and are not filled in by this class.
   */
  public final static String DEFAULT_RESTART_MESSAGE = "${NAME} running as ${EUID} has been restored on ${HOST}.";
  public final static String DEFAULT_ALERT_MESSAGE = "${NAME} running as ${EUID} has died on ${HOST}.";
  JmHeaderPanel mainTitleLabel;
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  TitledBorder titledBorder5;
  TitledBorder titledBorder6;
  BorderLayout borderLayout1;
  BorderLayout borderLayout3;
  JPanel p2;
  JmTable table;
  /**
   * Set by hookListeners once this editor has been registered with ConfigurationContext.
   */
  boolean hooked;
  private Vector columns;
  /**
   * Taken from the argument of initialise and reported by isShowingEditor; it starts out true.
   */
  private boolean showingEditor;
  /**
   * Shared connection used by the action methods and by the editors they open. Callers of
   * checkConnection and getPAConnection overwrite it with a freshly opened connection, and
   * closePAConnection closes whatever it holds, so each action opens before use and closes
   * afterwards.
   */
  private paConnect _connection;
  /**
   * Guards configureObject so its body runs only on the first call; it is set before the login
   * test, so any later call does nothing and returns true.
   */
  boolean alreadyConfigured;
  ProcessAgentTableCellRenderer processAgentCellRenderer;
  ImageIcon sslIcon;
  ImageIcon connectedIcon;
  ImageIcon notConnectedIcon;
  /**
   * Monitor held while refresh swaps in new table data and sorts it; it is separate from the
   * editor's own monitor taken by the synchronized methods.
   */
  Object tableLock;
  /**
   * Set together with ignoreUpdate by setConnectionLost when the connection comes back. The next
   * update change set seen by onPAEvent then triggers a full refresh instead of a partial apply,
   * and both flags are cleared.
   */
  boolean refreshOverUpdate;
  /**
   * Path of the wizard ROM file that paste loads for a cloned service, joined with Lib.FS.
   */
  static final String ROM = "roms" + Lib.FS + "pppcw.wrom";
  JToolBar jToolBar1;
  JLabel footer;
  /**
   * Created by installPAMessageHandler; configureObject checks it for null so a second handler is
   * not installed.
   */
  MessageTopicManager paMessageManager;
  PAMessageHandler m_PAMessageHandler;
  /**
   * True while the agent is reported unreachable; syncButtons then disables all ten toolbar
   * buttons and setFooterText shows notConnectedIcon.
   */
  private boolean connectionLost;
  JLabel connected;
  /**
   * Set true by onPAEvent while it handles an update change set and read through isProcessing.
   */
  private boolean processing;
  /**
   * True while deleteSelected runs; syncButtons keeps the delete button disabled for that time.
   */
  private boolean inDelete;
  /**
   * While true, onPAEvent drops an update change set unless refreshOverUpdate turns it into a full
   * refresh; set by setConnectionLost on reconnection and cleared once an update is refreshed or
   * applied.
   */
  boolean ignoreUpdate;
  JPanel jPanel1;
  BorderLayout borderLayout2;
  BorderLayout borderLayout5;
  JButton stopButton;
  JButton startButton;
  JButton newProcessButton;
  JButton deleteButton;
  JButton newServiceButton;
  JButton editButton;
  JButton sendSignalButton;
  JButton versionButton;
  JButton saveConfigButton;
  JButton newExternalActionButton;
  JButton stopPAButton;
  BorderLayout borderLayout4;

  public Vector getServicesFromTable()
  {
    // Walks the model rows and keeps every ServiceItem in row order; the vector is sized for the
    // whole table first and trimmed afterwards so it holds only the services.
    Vector _ret = new Vector(table.m_data.getRowCount());
    for (int i = 0; i < table.m_data.getRowCount(); i++)
    {
      if (table.getObjectAtRow(i) instanceof ServiceItem)
        _ret.add(table.getObjectAtRow(i));
    }
    _ret.trimToSize();
    return _ret;
  }

  public Vector getProcessesFromTable()
  {
    // Same walk as getServicesFromTable but keeps ProcessItem rows; the result feeds the process
    // editors and the signal panel.
    Vector _ret = new Vector(table.m_data.getRowCount());
    for (int i = 0; i < table.m_data.getRowCount(); i++)
    {
      if (table.getObjectAtRow(i) instanceof ProcessItem)
        _ret.add(table.getObjectAtRow(i));
    }
    _ret.trimToSize();
    return _ret;
  }

  public Vector getProcessesInServiceFromTable(ServiceItem service)
  {
    return getProcessesInServiceFromTable(service.getServiceName());
  }

  public Vector getProcessesInServiceFromTable(String serviceName)
  {
    // A process belongs to the service when its parent service name equals serviceName exactly,
    // case included, unlike compareUserObjects which ignores case; an unknown name yields an empty
    // vector.
    Vector _ret = new Vector(table.m_data.getRowCount());
    for (int i = 0; i < table.m_data.getRowCount(); i++)
    {
      if (table.getObjectAtRow(i) instanceof ProcessItem)
        if (((ProcessItem) table.getObjectAtRow(i)).getParentService().equals(serviceName))
          _ret.add(table.getObjectAtRow(i));
    }
    _ret.trimToSize();
    return _ret;
  }

  public void hookListeners()
  {
    // Registers this editor as a JmEditorEvent listener with ConfigurationContext; the constructor
    // calls this right after jbInit.
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  /**
   * Synchronized JMS callback. An ObjectMessage carrying an activity property goes to onPAMessage;
   * any other message is acted on only when its host and port properties equal pa's host name and
   * port, so notices from other hosts or ports are ignored.
   */
  public synchronized void onMessage(Message message)
  {
    String activity = null;
    String port = null;
    String host = null;
    try
    {
      activity = message.getStringProperty("activity");
      if (message instanceof ObjectMessage)
      {
        if (activity != null)
          onPAMessage(message);
      }
      else if (message instanceof Message)
      {
        port = message.getStringProperty("port");
        host = message.getStringProperty("host");
        // The port property arrives as text, so pa.getPort() is turned into a string with + ""
        // before comparing; a port 7777 matches only the property "7777".
        if (host != null && port != null && host.equals(pa.getHost().getName()) && port.equals(pa.getPort() + ""))
        {
          if (activity.equals("connection.loss"))
          {
            // Losing the connection empties the rows through setConnectionLost and blocks the
            // popup menu and the table until a matching connection.available notice arrives.
            setConnectionLost(true);
            table.setRightMousePopupActive(false);
            table.setEnabled(false);
          }
          else if (activity.equals("connection.available"))
          {
            // Recovery re-enables the table, empties it, and reloads a full snapshot with refresh
            // instead of waiting for change sets.
            setConnectionLost(false);
            table.setRightMousePopupActive(true);
            table.setEnabled(true);
            table.getTable().invalidate();
            table.setNewData(new Vector());
            table.getTable().revalidate();
            refresh();
          }
        }
      }
    }
    catch (JMSException ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.WARN,
          "CurrentServicesEditor::onMessage",
          ex.getMessage());
    }
  }

  /**
   * Applies a batch of ObjectProxy change records by their type string. NEW_ records delete any
   * row with the same name before adding, so a repeated NEW_SERVICE for one service still leaves
   * one row. DELETED_ and UPDATED_ records touch only an existing row and otherwise are skipped or
   * logged. Elements that are not ObjectProxy instances are ignored.
   */
  protected synchronized void processObjectArray(Object arr[])
  {
    ObjectProxy proxy = null;
    table.invalidate();
    for (int i = 0; i < arr.length; i++)
    {
      if (arr[i] instanceof ObjectProxy)
      {
        proxy = (ObjectProxy) arr[i];
        if (proxy.getType().equals("NEW_SERVICE"))
        {
          deleteServiceFromTable((ServiceItem) proxy.getObject());
          addServiceToTable((ServiceItem) proxy.getObject());
        }
        else if (proxy.getType().equals("NEW_PROCESS"))
        {
          deleteProcessFromTable((ProcessItem) proxy.getObject());
          addProcessToTable((ProcessItem) proxy.getObject());
        }
        else if (proxy.getType().equals("DELETED_SERVICE"))
          deleteServiceFromTable((ServiceItem) proxy.getObject());
        else if (proxy.getType().equals("DELETED_PROCESS"))
          deleteProcessFromTable((ProcessItem) proxy.getObject());
        else if (proxy.getType().equals("UPDATED_SERVICE"))
          updateServiceInTable((ServiceItem) proxy.getObject());
        else if (proxy.getType().equals("UPDATED_PROCESS"))
        {
          updateProcessInTable((ProcessItem) proxy.getObject());
        }
      }
    }
    // proxy holds the last ObjectProxy seen, so sorting, repainting and button syncing happen only
    // when the batch held at least one proxy; an empty array just clears the status line.
    if ( (proxy) != null)
    {
      table.sort();
      table.revalidate();
      table.repaint();
      syncButtons();
    }
    table.setStatusMessage(" ");
  }

  /**
   * Handles a change set from editor event 200: a Hashtable whose host and port entries must match
   * pa before its activity entry is read. setDelayStopper(true) brackets the work and is reset at
   * the end.
   */
  private void onPAEvent(java.util.Hashtable changeset)
  {
    // With no pa bound there is nothing to compare against, so the event is dropped before the
    // delay stopper is touched.
    if (pa == null)
      return;
    table.setDelayStopper(true);
    String activity = null;
    ObjectArrayProxy changes = null;
    String port = null;
    String host = null;
    port = changeset.get("port").toString();
    host = changeset.get("host").toString();
    if (host != null && port != null && host.equals(pa.getHost().getName()) && port.equals(pa.getPort() + ""))
    {
      activity = changeset.get("activity").toString();
      if (activity.equals("update"))
      {
        setProcessing(true);
        // First update after a reconnection: setConnectionLost set both refreshOverUpdate and
        // ignoreUpdate, so the partial changes are discarded for a full refresh and both flags are
        // then cleared.
        if (refreshOverUpdate)
        {
          refreshOverUpdate = false;
          this.refresh();
          ignoreUpdate = false;
        }
        else if (!ignoreUpdate && !refreshOverUpdate)
        {
          // Normal path: apply the ObjectArrayProxy stored under pa.changes. While ignoreUpdate is
          // true and refreshOverUpdate false, neither branch runs and the change set is dropped.
          changes = (ObjectArrayProxy) changeset.get("pa.changes");
          processObjectArray(changes.getArray());
          ignoreUpdate = false;
        }
        setProcessing(false);
      }
      else if (activity.equals("connection.loss"))
      {
        setConnectionLost(true);
        table.setRightMousePopupActive(false);
        table.setEnabled(false);
        // Unlike the onMessage path, this one also redraws the footer, so the connection icon
        // changes at once.
        setFooterText();
      }
      else if (activity.equals("connection.available"))
      {
        setConnectionLost(false);
        table.setRightMousePopupActive(true);
        table.setEnabled(true);
        setFooterText();
      }
    }
    table.setDelayStopper(false);
  }

  /**
   * Reads the host and port properties and, for a matching update message, takes its
   * ObjectArrayProxy payload; JMS failures are printed to standard error.
   */
  private void onPAMessage(Message message)
  {
    ObjectArrayProxy changes = null;
    String host = null;
    String port = null;
    try
    {
      port = message.getStringProperty("port");
      host = message.getStringProperty("host");
      if (host != null && port != null && host.equals(pa.getHost().getName()) && port.equals(pa.getPort() + ""))
      {
        if (message.getStringProperty("activity").equals("update"))
        {
          changes = (ObjectArrayProxy) ( (ObjectMessage) message).getObject();
        }
      }
    }
    catch (JMSException e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Returns the first row whose ProcessItem has the given process name, or -1. Only the process
   * name is compared, not the parent service, so two services holding a process of the same name
   * resolve to the earlier row.
   */
  private synchronized int findProcessInTable(String id)
  {
    int rowcount = table.getTable().getRowCount();
    Object current = null;
    for (int i = 0; i < rowcount; i++)
    {
      current = table.getObjectAtRow(i);
      if (current instanceof ProcessItem &&
          id.equals( ( (ProcessItem) current).getProcessName()))
        return i;
    }
    return -1;
  }

  private int findProcessInTable(ProcessItem process)
  {
    return findProcessInTable(process.getProcessName());
  }

  /**
   * Exact, case-sensitive match on service name; -1 means absent, which the delete and update
   * helpers treat as nothing to do.
   */
  private synchronized int findServiceInTable(ServiceItem service)
  {
    int rowcount = table.getTable().getRowCount();
    Object current = null;
    for (int i = 0; i < rowcount; i++)
    {
      current = table.getObjectAtRow(i);
      if (current instanceof ServiceItem)
      {
        ServiceItem temp = (ServiceItem) current;
        if (service.getServiceName().equals(temp.getServiceName()))
          return i;
      }
    }
    return -1;
  }

  private synchronized void deleteServiceFromTable(ServiceItem service)
  {
    // Removes only the first matching row, so the lookup rule of findServiceInTable decides which
    // row goes.
    int i = findServiceInTable(service);
    if (i > -1)
    {
      table.removeRow(i);
    }
  }

  private synchronized void deleteProcessFromTable(ProcessItem process)
  {
    int i = findProcessInTable(process);
    if (i > -1)
    {
      table.removeRow(i);
    }
  }

  /**
   * Rebuilds the whole row from the new item with createRowData, so status, host and ID cells
   * change together; an item with no row is only logged at DEBUG level, not added.
   */
  private synchronized void updateServiceInTable(ServiceItem service)
  {
    int i = findServiceInTable(service);
    if (i > -1)
    {
      Vector rowData = createRowData(service);
      table.updateRow(i, rowData);
    }
    else
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.DEBUG,
          "CurrentServicesEditor.updateServiceInTable",
          "Trying to update a service that we don't know about");
    }
  }

  private synchronized void updateProcessInTable(ProcessItem process)
  {
    int i = findProcessInTable(process);
    if (i > -1)
    {
      Vector rowData = createRowData(process);
      table.updateRow(i, rowData);
    }
    else
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.DEBUG,
          "CurrentServicesEditor.updateProcessInTable",
          "Trying to update a process that we don't know about");
    }
  }

  private synchronized void addServiceToTable(ServiceItem service)
  {
    // Appends at the end of the table; processObjectArray sorts once the whole batch is applied.
    table.setStatusMessage("Adding service: " + service.getServiceName());
    Vector v = createRowData(service);
    table.addDataRow(v);
  }

  private synchronized void addProcessToTable(ProcessItem process)
  {
    table.setStatusMessage("Adding process: " + process.getProcessName());
    Vector v = createRowData(process);
    table.addDataRow(v);
  }

  public boolean closeConnection()
  {
    return true;
  }

  public String getTitle()
  {
    return "Current Services";
  }

  public String getTabLabel()
  {
    return "Services";
  }

  /**
   * Every component the layout code touches is created before jbInit runs, because jbInit adds
   * footer, connected, p2 and jPanel1 and installs processAgentCellRenderer. If jbInit throws, the
   * exception is printed and hookListeners is skipped, so the editor is not registered.
   */
  public CurrentServicesEditor()
  {
    super();
    this.mainTitleLabel = new JmHeaderPanel("Service/Process Details",
        "This window displays the currently running services on your Netcool hosts. Services are comprised of multiple, related processes. Services are managed by process control.", "resources/stpa.png");
    this.borderLayout1 = new BorderLayout();
    this.borderLayout3 = new BorderLayout();
    this.p2 = new JPanel(new BorderLayout());
    this.table = null;
    this.hooked = false;
    this.columns = null;
    this.showingEditor = true;
    this._connection = null;
    this.alreadyConfigured = false;
    this.processAgentCellRenderer = new ProcessAgentTableCellRenderer();
    this.sslIcon = IconLib.getImageIcon("resources/ssl.gif");
    this.connectedIcon = IconLib.getImageIcon("resources/connectedpa.gif");
    this.notConnectedIcon = IconLib.getImageIcon("resources/notconnectedpa.gif");
    this.tableLock = new Object();
    this.refreshOverUpdate = false;
    this.borderLayout4 = new BorderLayout();
    this.jToolBar1 = new JToolBar();
    this.footer = new JLabel();
    this.paMessageManager = null;
    this.connectionLost = false;
    this.connected = new JLabel();
    this.inDelete = false;
    this.ignoreUpdate = false;
    this.jPanel1 = new JPanel();
    this.borderLayout2 = new BorderLayout();
    this.borderLayout5 = new BorderLayout();
    try
    {
      jbInit();
      hookListeners();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Opens a new paConnect with pa's host, port, login and SSL flag. A false result from
   * openConnection or any exception yields null, so callers test for null instead of catching. The
   * local variable hides the field; only callers that assign the result change _connection.
   */
  private paConnect getPAConnection()
  {
    paConnect _connection = null;
    try
    {
      _connection = new paConnect();
      boolean test = _connection.openConnection(
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword(), pa.isSsl());
      if (!test)
        return null;
    }
    catch (Exception ex)
    {
      return null;
    }
    return _connection;
  }

  /**
   * Returns null on success, or an error text: a failure message when the RMI status object cannot
   * be opened, or the exception's text. showingEditor, the footer and the buttons are updated only
   * after the open succeeds.
   */
  public String initialise(boolean _isEditor)
  {
    try
    {
      if (!ConfigurationContext.getCurrentRemoteCentralRepository().
          openProcessAgentStatusObjectRMI(
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword(),
          pa.isSsl(), ConfigurationContext.getClientSessionToken(), true))
        return "Failed to open a " + Strings.ProcessAgentAbb + " connection";

      showingEditor = _isEditor;
      setFooterText();
      syncButtons();
    }
    catch (Exception ex)
    {
      return ex.toString();
    }
    return null;
  }

  /**
   * On the first call binds the editor to a PA object: stores it through the superclass and setPA,
   * proves the login by opening and then closing a connection, and starts JMS listening unless the
   * repository is embedded or a handler exists. Returns false only when that test login fails;
   * objects that are not PA instances are accepted and ignored.
   */
  public boolean configureObject(Object nodeObject)
  {
    if (!alreadyConfigured)
    {
      alreadyConfigured = true;
      if (nodeObject instanceof PA)
      {
        super.configureObject(nodeObject);
        setPA( (PA) nodeObject);
        this._connection = getPAConnection();
        if (_connection == null)
        {
          ShowDialog.showError(
              null,
              "Login failure",
              "Unable to log into the given " +
              Strings.ProcessAgent +
              " with the " +
              "supplied username and password");
          return false;
        }
        closePAConnection();
        if (paMessageManager == null && !CentralRepository.isEmbedded())
        {
          installPAMessageHandler();
        }
      }
    }
    return true;
  }

  public boolean configureObject(JmDraggableNode node)
  {
    // Unwraps the node's user object and applies the same first-call-only logic.
    return configureObject(node.getUserObject());
  }

  /**
   * Starts each selected row over one connection opened for the whole batch. The first exception
   * stops the loop, so later rows are not attempted, and one error dialog is shown; the connection
   * is closed in finally either way.
   */
  synchronized void startButton_actionPerformed(ActionEvent e)
  {
    int rowsToStart[] = table.getTable().getSelectedRows();
    int selectedRow = 0;
    _connection = getPAConnection();
    if (_connection != null)
    {
      try
      {
        for (int i = 0; i < rowsToStart.length; i++)
        {
          selectedRow = rowsToStart[i];
          Object obj = null;
          obj = table.getObjectAtRow(selectedRow);
          if (obj instanceof ProcessItem)
          {
            ProcessItem process = (ProcessItem) obj;
            // The managed flag is sent as an int: 1 when isManaged() is true, otherwise 0.
            int managed = 0;
            if (process.isManaged())
              managed = 1;
            table.setStatusMessage("Starting: " + process.getProcessName());
            _connection.startProcess(
                pa.getHost().getName(),
                pa.getPort() + "",
                pa.getLoginUserName(),
                pa.getLoginPassword(),
                process.getProcessName(),
                process.getHostName(),
                process.getCommand(), process.getUserID(),
                managed, process.getRestartMessage(),
                process.getAlertMessage(), 0, 0, 3);
          }
          else if (obj instanceof ServiceItem)
          {
            ServiceItem service = (ServiceItem) obj;
            table.setStatusMessage("Starting: " + service.getServiceName());
            _connection.startService(pa.getHost().getName(),
                                     pa.getPort() + "",
                                     pa.getLoginUserName(),
                                     pa.getLoginPassword(),
                                     service.getServiceName());
          }
        }
      }
      catch (Exception ex)
      {
        ShowDialog.showError(
            null,
            "Starting Process/Service error",
            "Failed to start a service or process: " + ex.getMessage());
      }
      finally
      {
        closePAConnection();
      }
    }
    else
    {
      ShowDialog.showError(
          null,
          "Connection Error",
          "Unable to connect to the " + Strings.ProcessAgent);
    }
  }

  /**
   * Mirrors startButton_actionPerformed with stopProcess and stopService. When no connection can
   * be opened it returns without a dialog, and an exception ends the remaining rows.
   */
  synchronized void stopButton_actionPerformed(ActionEvent e)
  {
    int rowsToStop[] = table.getTable().getSelectedRows();
    int selectedRow = 0;
    _connection = getPAConnection();
    if (_connection != null)
    {
      try
      {
        for (int i = 0; i < rowsToStop.length; i++)
        {
          selectedRow = rowsToStop[i];
          // Skips a -1 index so getObjectAtRow is never asked for a missing row.
          if (selectedRow == -1)
            continue;
          Object obj = null;
          obj = table.getObjectAtRow(selectedRow);
          if (obj instanceof ProcessItem)
          {
            ProcessItem process = (ProcessItem) obj;
            table.setStatusMessage("Stopping: " + process.getProcessName());
            _connection.stopProcess(
                pa.getHost().getName(),
                pa.getPort() + "",
                pa.getLoginUserName(),
                pa.getLoginPassword(),
                process.getProcessName(),
                process.getHostName());
          }
          else if (obj instanceof ServiceItem)
          {
            ServiceItem service = (ServiceItem) obj;
            table.setStatusMessage("Stopping: " + service.getServiceName());
            _connection.stopService(
                pa.getHost().getName(),
                pa.getPort() + "",
                pa.getLoginUserName(),
                pa.getLoginPassword(),
                service.getServiceName());
          }
        }
      }
      catch (Exception ex)
      {
        ShowDialog.showError(
            null,
            "Starting Process/Service error",
            "Failed to start a service or process: " + ex.getMessage());
      }
      finally
      {
        closePAConnection();
      }
    }
  }

  void updateButton_actionPerformed(ActionEvent e)
  {
    try
    {
      this.refresh(true);
    }
    catch (Exception ex)
    {
    }
  }

  public void setSaveNeededFlag(boolean flag)
  {
    // Marks the bound PA object as needing a save and redraws the footer; a successful
    // saveConfiguration clears it again.
    getPA().setSaveNeeded(flag);
    setFooterText();
  }

  public boolean isShowingEditor()
  {
    return showingEditor;
  }

  public void uiDataGet(JmDataEvent event)
  {
    throw new UnsupportedOperationException("Method uiDataGet() not yet implemented.");
  }

  public void uiDataSet(JmDataEvent event)
  {
    throw new UnsupportedOperationException("Method uiDataSet() not yet implemented.");
  }

  public void uiDataError(JmDataEvent event)
  {
    throw new UnsupportedOperationException("Method uiDataError() not yet implemented.");
  }

  /**
   * Recomputes toolbar enablement from the connection state and the selection. The five
   * selection-dependent buttons start disabled and are only ever switched on, so results from
   * several rows combine: a Running process plus a Stopped one enables both Start and Stop. Edit
   * needs exactly one selected row; Send Signal needs exactly one selected row that is a process.
   */
  public synchronized void syncButtons()
  {
    // possibly disable the following buttons
    sendSignalButton.setEnabled(false);
    stopButton.setEnabled(false);
    startButton.setEnabled(false);
    deleteButton.setEnabled(false);
    editButton.setEnabled(false);
    // With the connection lost all toolbar buttons stay disabled and the selection is not
    // examined.
    if (isConnectionLost())
    {
      stopPAButton.setEnabled(false);
      saveConfigButton.setEnabled(false);
      newProcessButton.setEnabled(false);
      newServiceButton.setEnabled(false);
      editButton.setEnabled(false);
      newExternalActionButton.setEnabled(false);
      return;
    }
    stopPAButton.setEnabled(true);
    saveConfigButton.setEnabled(true);
    newExternalActionButton.setEnabled(true);
    newProcessButton.setEnabled(true);
    newServiceButton.setEnabled(true);
    int rowsSelected[] = table.getTable().getSelectedRows();
    int rowSelected = 0;
    if (rowsSelected.length > 0)
    {
      if (rowsSelected.length == 1)
        editButton.setEnabled(true);
      for (int i = 0; i < rowsSelected.length; i++)
      {
        rowSelected = rowsSelected[i];
        Object obj = table.getObjectAtRow(rowSelected);
        if (obj instanceof ProcessItem)
        {
          ProcessItem process = (ProcessItem) obj;
          // Pending, Running and Waiting count as active and allow Stop; any other process status
          // allows Start and Delete instead.
          if (process.getStatus().equals("Pending") ||
              process.getStatus().equals("Running") ||
              process.getStatus().equals("Waiting"))
          {
            stopButton.setEnabled(true);
          }
          else
          {
            startButton.setEnabled(true);
            deleteButton.setEnabled(true);
          }
          if (rowsSelected.length == 1)
            sendSignalButton.setEnabled(true);
        }
        else
        {
          // A row that is not a ProcessItem is treated as a ServiceItem. Running allows Stop,
          // Marginal allows both Stop and Start, and any other status allows Start and Delete.
          ServiceItem service = (ServiceItem) obj;
          String status = service.getStatus();
          if (status.equals("Running"))
            stopButton.setEnabled(true);
          else if (status.compareTo("Marginal") == 0)
          {
            stopButton.setEnabled(true);
            startButton.setEnabled(true);
          }
          else
          {
            startButton.setEnabled(true);
            deleteButton.setEnabled(true);
          }
        }
      }
    }
    // Applied last so the delete button stays off while deleteSelected is running, whatever the
    // selection says.
    if (isInDelete())
      deleteButton.setEnabled(false);
  }

  /**
   * Dispatches on event.id. Ids 1 and 2 with a ProcessItem or ServiceItem argument mark a save as
   * needed; 128, 130 and 131 lead to copySelected, deleteSelected and paste only when
   * clearToHandleVisibleEditorEvents allows; 200 passes a Hashtable change set to onPAEvent. Paths
   * that return early skip the final setDelayStopper(false).
   */
  public void editorEventFired(JmEditorEvent event)
  {
    int ss = 0;
    // The selected row count is read before any handling, guarded in case the table has not been
    // built.
    if (table != null)
      ss = table.getTable().getSelectedRowCount();
    switch (event.id)
    {
      case 1:
        if (event.arg instanceof ProcessItem)
        {
          setSaveNeededFlag(true);
        }
        else if (event.arg instanceof ServiceItem)
        {
          setSaveNeededFlag(true);
        }
        break;
      case 2:
        if (event.arg instanceof ProcessItem)
        {
          setSaveNeededFlag(true);
        }
        else if (event.arg instanceof ServiceItem)
        {
          setSaveNeededFlag(true);
        }
        break;
      case 20:
        return;
      case 64:
        break;
      case 128:
        if (!clearToHandleVisibleEditorEvents())
          return;
        // More than one selected row is refused: an error is shown and the selection cleared, so
        // with 3 rows selected nothing reaches the clipboard.
        if (ss > 1)
        {
          ShowDialog.showError(
              ConfigurationContext.getApplicationFrame(),
              "Error occurred",
              "Only one item can be copied to the clipboard");
          table.getTable().clearSelection();
          return;
        }
        copySelected();
        return;
      case 130:
        if (!clearToHandleVisibleEditorEvents())
          return;
        deleteSelected(false);
        break;
      case 131:
        if (!clearToHandleVisibleEditorEvents())
          return;
        paste();
        sendUpdatedMessage();
        return;
      case 200:
        onPAEvent( (java.util.Hashtable) event.arg);
        break;
      default:
        break;
    }
    table.setDelayStopper(false);
  }

  /**
   * Copies the first selected row to ConfigurationContext.clipboard. A service is copied together
   * with its processes and wrapped for the clone wizard that paste opens; a process is copied
   * alone with its name cleared, so the pasted copy starts without a name.
   */
  private synchronized void copySelected()
  {
    try
    {
      int rowsSelected = table.getTable().getSelectedRow();
      if (rowsSelected < 0)
        return;
      ConfigurationContext.showWorking(true);
      Object obj = table.getObjectAtRow(rowsSelected);
      if (obj instanceof ServiceItem)
      {
        ServiceItem _serviceSelected = new ServiceItem( (ServiceItem) obj);
        Object[] objArray = null;
        String procNames[] = _serviceSelected.getProcessNames();
        if (procNames != null)
        {
          // One slot for the service plus one per listed process name; names with no row in the
          // table leave trailing slots null. For example 3 names of which 2 are found give an
          // array of 4 whose last element is null.
          objArray = new Object[procNames.length + 1];
          objArray[0] = _serviceSelected;
          int count = 1;
          for (int i = 0; i < procNames.length; i++)
          {
            int j = findProcessInTable(procNames[i]);
            if (j > -1)
            {
              objArray[count++] = table.getObjectAtRow(j);
            }
          }
        }
        else
        {
          objArray = new Object[1];
          objArray[0] = _serviceSelected;
        }
        // SRC_PA and SRC_OBJECT are the keys paste reads back, and the subtype PA_CLONE_MUPPET is
        // what paste tests for before opening the wizard.
        Hashtable changeSet = new Hashtable();
        changeSet.put("SRC_PA", getPA());
        changeSet.put("SRC_OBJECT", objArray);
        JmDraggableNode muppet = new JmDraggableNode();
        muppet.setSubType("PA_CLONE_MUPPET");
        muppet.setUserObject(changeSet);
        ConfigurationContext.clipboard.setContents(muppet, this);
      }
      else if (obj instanceof ProcessItem)
      {
        ProcessItem _processSelected = new ProcessItem( (ProcessItem) obj);
        _processSelected.setProcessName("");
        ConfigurationContext.clipboard.setContents(_processSelected, this);
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "UsersPanel", "copySelected: " + ex.toString());
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Takes the clipboard contents and acts on the first flavor that matches: a JmDraggableNode with
   * subtype PA_CLONE_MUPPET opens the ROM wizard, a ServiceItem opens the service editor on a
   * copy, and a ProcessItem opens the process editor for a new process. showWorking is switched
   * off in finally whatever the outcome.
   */
  private synchronized void paste()
  {
    try
    {
      ConfigurationContext.showWorking(true);
      Transferable transferObject =
          ConfigurationContext.clipboard.getContents(this);
      if (transferObject.isDataFlavorSupported(JmDraggableNode.
          localBaseItemFlavor))
      {
        JmDraggableNode node = (JmDraggableNode) transferObject.
            getTransferData(JmDraggableNode.localBaseItemFlavor);
        if (node.getSubType().equals("PA_CLONE_MUPPET"))
        {
          Hashtable info = (Hashtable) node.getUserObject();
          PA srcPA = (PA) info.get("SRC_PA");
          Object srcObject = info.get("SRC_OBJECT");
          WizardFramework wizard = new WizardFramework();
          // The wizard receives the source PA object, the copied items and getPA() as DST_PA
          // through its shared data before the ROM is loaded.
          wizard.getSharedData().put("SRC_PA", srcPA);
          wizard.getSharedData().put("SRC_OBJECT", srcObject);
          wizard.getSharedData().put("DST_PA", getPA());
          wizard.loadROM(ROM);
          ConfigurationContext.showTheUser(wizard,
                                           wizard.getCurrentROM().getName(),
                                           8, true);
        }
      }
      else if (transferObject.isDataFlavorSupported(ServiceItem.
          localBaseItemFlavor))
      {
        Object obj = transferObject.getTransferData(ServiceItem.
            localBaseItemFlavor);
        ServiceItem _service =
            new ServiceItem( (ServiceItem) obj);
        editService(_service, false);
      }
      else if (transferObject.isDataFlavorSupported(ProcessItem.
          localBaseItemFlavor))
      {
        // A process needs a parent service, so pasting one is refused when the agent lists no
        // services; the query uses _connection as currently held.
        if (_connection.getServiceList(
            pa.getHost().getName(), pa.getPort() + "",
            pa.getLoginUserName(),
            pa.getLoginPassword()).size() == 0)
        {
          ShowDialog.showError(
              ConfigurationContext.getApplicationFrame(),
              "Error occurred",
              "There must be at least one service defined for a process to be created");
          return;
        }
        Object obj = transferObject.getTransferData(ProcessItem.
            localBaseItemFlavor);
        ProcessItem _process =
            new ProcessItem( (ProcessItem) obj);
        // The parent service comes from the selected row: a process row gives its parent, a
        // service row its own name. With no selection the editor opens without a parent service.
        String parentService = null;
        int rowIdx = table.getTable().getSelectedRow();
        if (rowIdx > -1)
        {
          Object obj1 = table.getObjectAtRow(rowIdx);
          if (obj1 instanceof ProcessItem)
          {
            ProcessItem process = (ProcessItem) obj1;
            parentService = process.getParentService();
          }
          else if (obj1 instanceof ServiceItem)
          {
            ServiceItem service = (ServiceItem) obj1;
            parentService = service.getServiceName();
          }
          editProcess(_process, parentService, true);
        }
        else
          editProcess(_process, true);
      }
    }
    catch (IOException e)
    {
    }
    catch (UnsupportedFlavorException ex)
    {
    }
    catch (Exception ex)
    {
      // Other failures are logged; IOException and UnsupportedFlavorException above end the paste
      // without any message.
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "UsersPanel", "paste: " + ex.toString());
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }

  public void uiDataUpdate(JmDataEvent event)
  {
    syncButtons();
  }

  /**
   * Public entry for a full reload; returns false only if refresh(true) throws, and refresh(true)
   * catches and logs its own RemoteException and other exceptions.
   */
  public synchronized boolean refresh()
  {
    try
    {
      this.refresh(true);
    }
    catch (Exception ex)
    {
      return false;
    }
    return true;
  }

  /**
   * Decides whether a row item after a refresh is the same as one selected before it. Services
   * match on name, processes on parent service and process name, both ignoring case, so "Web" with
   * "Httpd" matches "web" with "httpd"; a service and a process never match.
   */
  private boolean compareUserObjects(Object first, Object second)
  {
    if (first instanceof ServiceItem && second instanceof ServiceItem)
    {
      ServiceItem x = (ServiceItem) first;
      ServiceItem y = (ServiceItem) second;
      if (x.getServiceName().compareToIgnoreCase(y.getServiceName()) == 0)
      {
        return true;
      }
    }
    else if (first instanceof ProcessItem && second instanceof ProcessItem)
    {
      ProcessItem x = (ProcessItem) first;
      ProcessItem y = (ProcessItem) second;
      if (x.getParentService().compareToIgnoreCase(y.getParentService()) == 0 &&
          x.getProcessName().compareToIgnoreCase(y.getProcessName()) == 0)
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Row for a service: cell 0 an ObjectProxy typed ServiceName holding the name and a colon
   * (service web gives "web:"), cell 1 a ServiceStatus proxy, empty host and ID cells, and the
   * ServiceItem itself at index 4 after the four visible columns.
   */
  private Vector createRowData(ServiceItem service)
  {
    Vector ret = new Vector(6, 1);
    ObjectProxy statusObjectProxy = new ObjectProxy();
    statusObjectProxy.setObject(service.getStatus());
    statusObjectProxy.setType("ServiceStatus");
    ObjectProxy serviceNameObjectProxy = new ObjectProxy();
    String serviceTemp = service.getServiceName() + ":";
    serviceNameObjectProxy.setObject(serviceTemp);
    serviceNameObjectProxy.setType("ServiceName");
    ret.insertElementAt(serviceNameObjectProxy, 0);
    ret.insertElementAt(statusObjectProxy, 1);
    ret.insertElementAt("", 2);
    ret.insertElementAt("", 3);
    ret.insertElementAt(service, 4);
    return ret;
  }

  /**
   * Process rows use the same layout: the name cell joins parent service and process name (web and
   * httpd give "web:httpd"), cell 2 is the host name, and cell 3 holds the process ID as text only
   * when it is above 0, so an ID of 0 shows an empty cell.
   */
  private Vector createRowData(ProcessItem process)
  {
    Vector ret = new Vector(5, 1);
    ObjectProxy statusObjectProxy = new ObjectProxy();
    statusObjectProxy.setObject(process.getStatus());
    statusObjectProxy.setType("ProcessStatus");
    ObjectProxy processNameObjectProxy = new ObjectProxy();
    String processTemp = process.getParentService() + ":" + process.
        getProcessName();
    processNameObjectProxy.setObject(processTemp);
    processNameObjectProxy.setType("ProcessName");
    ret.insertElementAt(processNameObjectProxy, 0);
    ret.insertElementAt(statusObjectProxy, 1);
    ret.insertElementAt(process.getHostName(), 2);
    if (process.getProcessID() > 0)
      ret.insertElementAt(process.getProcessID() + "", 3);
    else
      ret.insertElementAt("", 3);
    ret.insertElementAt(process, 4);
    return ret;
  }

  /**
   * Replaces the table contents with a full snapshot while keeping the user's selection. The
   * snapshot comes over RMI when the system property repository.not.engaged is present, otherwise
   * from the JMS message handler. Rows are rebuilt with createRowData, swapped in under tableLock
   * and sorted, then the selection is restored with compareUserObjects. Failures are logged rather
   * than thrown.
   */
  private synchronized void refresh(boolean refreshFromBD) throws Exception
  {
    // refreshOverUpdate is set only during reconnection, so the requesting message appears only
    // then.
    if (refreshOverUpdate)
    {
      table.setStatusMessage("Requesting data from the " + Strings.
                             ProcessAgent);
    }
    else
    {
      table.setStatusMessage(" ");
    }
    try
    {
      Vector data = null;
      Object[] arr = null;
      Object obj = null;
      RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
      // Without a remote repository there is nothing to load and the table is left as it is.
      if (rcr == null)
        return;
      if (System.getProperties().containsKey("repository.not.engaged"))
      {
        arr = rcr.getProcessAgentStatusRMI(
            pa.getHost().getName(),
            pa.getPort() + "",
            pa.getLoginUserName());
      }
      else
      {
        // This path needs m_PAMessageHandler, which installPAMessageHandler creates during
        // configureObject when the repository is not embedded.
        arr = m_PAMessageHandler.requestAllData(
            pa.getName(),
            pa.getHost().getName(),
            pa.getPort(),
            pa.getLoginUserName()).getArray();
      }
      // data stays null for an empty snapshot, so an empty reply leaves the existing rows and
      // selection untouched.
      if (arr.length > 0)
        data = new Vector();
      for (int _i = 0; _i < arr.length; _i++)
      {
        obj = arr[_i];
        if (obj instanceof ServiceItem)
        {
          ServiceItem _serviceItem = (ServiceItem) obj;
          data.add(createRowData(_serviceItem));
        }
        else if (obj instanceof ProcessItem)
        {
          ProcessItem _processItem = (ProcessItem) obj;
          data.add(createRowData(_processItem));
        }
      }
      if (data != null)
      {
        // Selected items are remembered rather than indexes, because sorting the new data can move
        // them.
        int rowsToRemove[] = table.getTable().getSelectedRows();
        Vector oldSelection = new Vector();
        for (int i = 0; i < rowsToRemove.length; i++)
        {
          oldSelection.add(table.getObjectAtRow(rowsToRemove[i]));
        }
        synchronized (tableLock)
        {
          table.getTable().invalidate();
          table.setNewData(data);
          table.getTable().revalidate();
          table.sort();
        }
        // A fresh selection model is built and installed; every new row whose item matches any
        // remembered item is selected, so two selected services that now sort to rows 0 and 5 both
        // come back selected.
        DefaultListSelectionModel newModel = new DefaultListSelectionModel();
        for (int i = 0; i < oldSelection.size(); i++)
        {
          for (int j = 0; j < table.getTable().getRowCount(); j++)
          {
            Object current = table.getObjectAtRow(j);
            if (compareUserObjects(oldSelection.get(i), current))
            {
              newModel.addSelectionInterval(j, j);
            }
          }
        }
        table.getTable().setSelectionModel(newModel);
        syncButtons();
      }
    }
    catch (RemoteException ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR,
          "CurrentServicedEditor.refresh",
          "Failed to complete RMI call: " + ex.getMessage());
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "CurrentServicedEditor.refresh", ex.getMessage());
    }
  }

  public void resync()
  {
    syncButtons();
  }

  /**
   * Opens the service editor for a new ServiceItem pre-filled with pa's host name and port as
   * text, passing this panel as listener and the current service rows; _connection is closed in
   * finally after the editor is shown.
   */
  void newServiceButton_actionPerformed(ActionEvent e)
  {
    try
    {
      if (!checkConnection())
        return;
      DefineServiceEditor ed = null;
      ed = new DefineServiceEditor();
      ed.addJmEditorEventListener(this);
      ed.setCurrentServicesEditor(this);
      ed.setPA(pa);
      ed.setServicesVector(getServicesFromTable());
      ed.setConnectionObject(this._connection);
      ed.setEditing(false);
      ServiceItem service = new ServiceItem();
      service.setHost(pa.getHost().getName());
      service.setPort(pa.getPort() + "");
      ed.configureObject(service);
      ConfigurationContext.showTheUser(ed, "Create Service", 8, false);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR,
          "CurentServicesEditor::newServiceButton_actionPerformed",
          ex.getMessage());
    }
    finally
    {
      closePAConnection();
    }
  }

  /**
   * Shared by the new, edit and paste paths. A null process means create: a blank ProcessItem with
   * the default alert and restart messages. editing becomes true only for an existing process with
   * newObject false, which also picks the Edit Process title. The host list is fetched before the
   * editor is configured.
   */
  private synchronized void editProcess(ProcessItem process,
                                        String parentService,
                                        boolean newObject)
  {
    boolean editing = false;
    DefineProcessEditor ed = null;
    ed = new DefineProcessEditor();
    ed.setPA(pa);
    ed.setCurrentServicesEditor(this);
    ed.setEditingExistingObject(true);
    ed.setServicesVector(getServicesFromTable());
    ed.setProcesesVector(getProcessesFromTable());
    ed.setConnectionObject(this._connection);
    if (process == null)
    {
      process = new ProcessItem();
      process.setAlertMessage(DEFAULT_ALERT_MESSAGE);
      process.setRestartMessage(DEFAULT_RESTART_MESSAGE);
    }
    else if (!newObject)
      editing = true;
    Vector hostNameVector = new Vector();
    try
    {
      Vector rawListOfHosts = _connection.getHostList(
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword(), 1);
      // The raw host list is read in pairs and only even indexes are kept: 6 entries give the
      // names at 0, 2 and 4, and an odd trailing entry is dropped.
      for (int i = 0; i < rawListOfHosts.size() / 2; i++)
      {
        hostNameVector.add( (String) rawListOfHosts.get(i * 2));
      }
    }
    catch (SQLException ex)
    {
      // A database error is reported and no editor is shown; any other exception is ignored and
      // the editor opens with whatever hosts were collected.
      DBInteractor.showSQLError(
          "Failed to get the list of hosts from the " +
          Strings.ProcessAgent,
          "CurrentServicesEditor.editProcess",
          ex);
      return;
    }
    catch (Exception ex)
    {}
    ed.setHostNameList(hostNameVector);
    ed.configureObject(process);
    ed.setPA(pa);
    // A known parent service is applied after configureObject, so the editor starts with it.
    if (parentService != null)
    {
      ed.setParentService(parentService);
    }
    ed.addJmEditorEventListener(this);
    ed.setEditing(editing);
    if (editing)
    {
      ConfigurationContext.showTheUser(ed, "Edit Process", 8, false);
    }
    else
    {
      ConfigurationContext.showTheUser(ed, "Create Process", 8, false);
    }
  }

  /**
   * Creates a new process, preselecting as parent the selected service or the selected process's
   * service. It is refused when the table holds no service rows, since a process must belong to
   * one.
   */
  synchronized void newProcessButton_actionPerformed(ActionEvent e)
  {
    try
    {
      if (!checkConnection())
        return;
      String parentService = null;
      int rowIdx = table.getTable().getSelectedRow();
      if (rowIdx != -1)
      {
        Object obj1 = table.getObjectAtRow(rowIdx);
        if (obj1 instanceof ProcessItem)
        {
          ProcessItem process = (ProcessItem) obj1;
          parentService = process.getParentService();
        }
        else if (obj1 instanceof ServiceItem)
        {
          ServiceItem service = (ServiceItem) obj1;
          parentService = service.getServiceName();
        }
      }
      Vector serviceList = getServicesFromTable();
      // The check uses the service rows now in the table, not a query to the agent.
      if (serviceList.size() == 0)
      {
        ShowDialog.showError(
            ConfigurationContext.getApplicationFrame(),
            "Error occurred",
            "There must be at least one service defined for a process to be created");
        return;
      }
      editProcess(null, // so we know we need a new process
                  parentService,
                  false);
    }
    catch (Exception ex)
    {
      ShowDialog.showError(
          ConfigurationContext.getApplicationFrame(),
          "Error occurred",
          "Failed to get a list of processes back from the " +
          Strings.ProcessAgent);
    }
    finally
    {
      closePAConnection();
    }
  }

  /**
   * Adds process to its parent service: fetches the service's process list from the agent, appends
   * the process, and sends the whole list back with updateService under the same service name.
   * Type and start come from the table's ServiceItem when the agent's service map holds a
   * paService for that name, otherwise 0 is sent. Returns true on success; any exception is logged
   * and false returned.
   */
  private boolean addProcessToService(ProcessItem process)
  {
    boolean ret = false;
    try
    {
      String serviceToFindProcessesFor = process.getParentService();
      Vector allProcessForService = null;
      allProcessForService =
          _connection.getProcessesFromService(pa.getHost().getName(),
                                              pa.getPort() + "",
                                              pa.getLoginUserName(),
                                              pa.getLoginPassword(),
                                              serviceToFindProcessesFor);
      allProcessForService.add(process);
      int serviceType = 0;
      int serviceStart = 0;
      Object tempObj =
          _connection.getServiceListHashMap(pa.getHost().getName(),
                                            pa.getPort() + "",
                                            pa.getLoginUserName(),
                                            pa.getLoginPassword()).get(serviceToFindProcessesFor);
      if (tempObj instanceof paService)
      {
        ServiceItem s =
            getServiceItemNamed(serviceToFindProcessesFor);
        if (s != null)
        {
          serviceType = s.getServiceType();
          serviceStart = s.getServiceStart();
        }
      }
      _connection.updateService(pa.getHost().getName(),
                                pa.getPort() + "",
                                pa.getLoginUserName(),
                                pa.getLoginPassword(),
                                serviceToFindProcessesFor,
                                serviceToFindProcessesFor,
                                serviceType,
                                serviceStart,
                                allProcessForService);
      setSaveNeededFlag(true);
      ret = true;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR,
          "CurrentServicesEditor.addProcessToService",
          "Failed to add new process to an existing service");
    }
    return ret;
  }

  void edit_actionPerformed(ActionEvent e)
  {
    editSelected();
  }

  /**
   * Opens the editor for the first selected row: a process opens in edit mode, a service goes
   * through editService with isEdit true. The connection opened by checkConnection is closed in
   * finally once the editor is shown.
   */
  private synchronized void editSelected()
  {
    try
    {
      if (!checkConnection())
        return;
      int rowIdx = table.getTable().getSelectedRow();
      if (rowIdx != -1)
      {
        Object obj1 = table.getObjectAtRow(rowIdx);
        if (obj1 instanceof ProcessItem)
        {
          ProcessItem process = (ProcessItem) obj1;
          editProcess(process, false);
        }
        else if (obj1 instanceof ServiceItem)
        {
          ServiceItem service = (ServiceItem) obj1;
          editService(service, true);
        }
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR,
          "CurrentServicesEditor::editSelected",
          ex.getMessage());
    }
    finally
    {
      closePAConnection();
    }
  }

  /**
   * Scans model rows under the table object's monitor and stops at the first service whose name
   * equals serviceName exactly, returning that item.
   */
  public ServiceItem getServiceItemNamed(String serviceName)
  {
    ServiceItem item = null;
    synchronized (table)
    {
      int size = table.m_data.getRowCount();
      boolean notFound = true;
      for (int i = 0; i < size & notFound; i++)
      {
        if (table.getObjectAtRow(i) instanceof ServiceItem)
        {
          item = (ServiceItem) table.getObjectAtRow(i);
          notFound = !item.getServiceName().equals(serviceName);
        }
      }
    }
    return item;
  }

  private synchronized void editProcess(ProcessItem process, boolean newObject)
  {
    editProcess(process, null, newObject);
  }

  /**
   * Fills the service's process-name list from the agent before handing it to DefineServiceEditor,
   * so the editor starts with the agent's membership rather than the table's. Any failure,
   * including no usable connection, is logged at WARN and no editor is shown.
   */
  private synchronized void editService(ServiceItem s, boolean isEdit)
  {
    try
    {
      Vector allProcesses = null;
      allProcesses = _connection.getProcessesFromService(pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword(),
          s.getServiceName());
      Vector justProcNames = new Vector();
      for (int i = 0; i < allProcesses.size(); i++)
      {
        justProcNames.add( ( (ProcessItem) allProcesses.get(i)).
                          getProcessName());
      }
      s.setProcessNames(justProcNames);
      DefineServiceEditor ed = new DefineServiceEditor();
      ed.setCurrentServicesEditor(this);
      ed.setConnectionObject(this._connection);
      ed.setPA(pa);
      ed.configureObject(s);
      ed.setEditing(isEdit);
      ed.addJmEditorEventListener(this);
      ConfigurationContext.showTheUser(ed, "Edit a Service", 8, false);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.WARN,
          "CurrentServicesEditor::Edit Service", ex.getMessage());
      return;
    }
  }

  void deleteButton_actionPerformed(ActionEvent e)
  {
    Thread deleteWaitThread = new Thread()
        {public void start()
          {
            deleteSelected(false);
          }
        };
    deleteWaitThread.start();
  }

  private boolean isServiceStopped(String serviceName)
  {
    paServiceStatus status = null;
    try
    {
      status = _connection.
          getServiceStatus(pa.getHost().getName(),
                           pa.getPort() + "",
                           pa.getLoginUserName(),
                           pa.getLoginPassword(),
                           serviceName);
      // Only NOTFOUND and STOPPED count as stopped. Any other code, or a failed status
      // request, is reported as not stopped.
      if (status.getServiceStatus() == paServiceStatus.NOTFOUND ||
          status.getServiceStatus() == paServiceStatus.STOPPED)
      {
        return true;
      }
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.ERROR,
          "CurrentServicesEditor.isServiceStopped",
          "Failed to get service status informaton for service " +
          serviceName + ".");
    }
    return false;
  }

  /**
   * Deletes the selected rows in two passes. Processes go first: each is removed from its parent
   * service's member list and the service updated. Services are then stopped if needed, polled
   * until stopped and removed; one still running after the wait is kept and an error shown.
   * inDelete is set for the whole run and cleared in finally along with the selection and
   * connection.
   */
  private synchronized void deleteSelected(boolean useless)
  {
    setInDelete(true);
    boolean allConnected;
    // Rows are captured up front; change sets applied through processObjectArray wait on this
    // object's monitor, so they cannot move rows during either pass.
    int rowSelected[] = table.getTable().getSelectedRows();
    int rowIndex = 0;
    try
    {
      if (!checkConnection())
        return;
      if (rowSelected.length == 0)
        return;
      String msg = "Are you sure you wish to delete the selected item";
      if (rowSelected.length > 1)
        msg = msg.concat("s?");
      else
        msg = msg.concat("?");
      // The answer is kept in allConnected; No clears inDelete and leaves before anything is sent.
      allConnected = ShowDialog.askYesNo(null, "User confirmation", msg);
      if (!allConnected)
      {
        setInDelete(false);
        return;
      }
      table.setStatusMessage("Sending delete request.");
      Object obj;
      for (int z = 0; z < rowSelected.length; z++)
      {
        rowIndex = rowSelected[z];
        obj = table.getObjectAtRow(rowIndex);
        if (obj instanceof ProcessItem)
        {
          ProcessItem _p = (ProcessItem) obj;
          String processToDelete = _p.getProcessName();
          String parentService = _p.getParentService();
          Vector processes = _connection.getProcessesFromService(
              pa.getHost().getName(),
              pa.getPort() + "",
              pa.getLoginUserName(),
              pa.getLoginPassword(),
              parentService);
          // Removes every entry whose name equals the target ignoring case; n advances only when
          // nothing was removed, so adjacent matches are not skipped. For [a, B, b] and target b
          // the result is [a].
          for (int n = 0; n < processes.size(); )
          {
            if ( ( (ProcessItem) processes.get(n)).getProcessName().
                compareToIgnoreCase(processToDelete) == 0)
            {
              processes.removeElementAt(n);
            }
            else
              n++;
          }
          // Type and start come from the table's row for the parent service when the agent still
          // lists it as a paService; otherwise 0 and 0 are sent.
          int serviceType = 0;
          int serviceStart = 0;
          Object tempObj =
              _connection.getServiceListHashMap(pa.getHost().getName(),
                                                pa.getPort() + "",
                                                pa.getLoginUserName(),
                                                pa.getLoginPassword()).get(parentService);
          if (tempObj instanceof paService)
          {
            ServiceItem s1 =
                getServiceItemNamed(parentService);
            if (s1 != null)
            {
              serviceType = s1.getServiceType();
              serviceStart = s1.getServiceStart();
            }
          }
          _connection.updateService(pa.getHost().getName(),
                                    pa.getPort() + "",
                                    pa.getLoginUserName(),
                                    pa.getLoginPassword(),
                                    parentService,
                                    parentService,
                                    serviceType,
                                    serviceStart,
                                    processes);
          setSaveNeededFlag(true);
        }
      }
      // Second pass handles services after all process updates above have been sent.
      for (int z = 0; z < rowSelected.length; z++)
      {
        rowIndex = rowSelected[z];
        obj = table.getObjectAtRow(rowIndex);
        if (obj instanceof ServiceItem)
        {
          ServiceItem _s = (ServiceItem) obj;
          // Only a service not yet reported stopped gets a stop request; showWorking stays on
          // during the wait below.
          if (!isServiceStopped(_s.getServiceName()))
          {
            ConfigurationContext.showWorking(true);
            _connection.stopService(pa.getHost().getName(),
                                    pa.getPort() + "",
                                    pa.getLoginUserName(),
                                    pa.getLoginPassword(),
                                    _s.getServiceName());
          }
          // With TIME_TO_WAIT_FOR_STOPPING_SERVICE at 5 the loop checks status up to 5 times with
          // a one-second sleep between, ending early once the service reports stopped.
          int i = 0;
          // poll once a second until the service has stopped
          for (;
               i < CurrentServicesEditor.TIME_TO_WAIT_FOR_STOPPING_SERVICE &&
               isServiceStopped(_s.getServiceName()) == false;
               i++)
          {
            Thread.sleep(1000);
          }
          ConfigurationContext.showWorking(false);
          // Status is checked once more after the wait; removal is attempted only for a stopped
          // service, so a slow stop leaves the service defined.
          if (isServiceStopped(_s.getServiceName()))
          {
            _connection.removeService(pa.getHost().getName(),
                                      pa.getPort() + "",
                                      pa.getLoginUserName(),
                                      pa.getLoginPassword(),
                                      _s.getServiceName());
            setSaveNeededFlag(true);
          }
          else
          {
            ShowDialog.showError(
                null,
                "Error",
                "Unable to stop the service to delete it");
          }
        }
      }
    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError("Failed to delete a service or process",
                                "CurrentServicesEditor.deleteSelected",
                                ex);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.deleteSelected",
          ex);
    }
    finally
    {
      table.getTable().clearSelection();
      ConfigurationContext.showWorking(false);
      closePAConnection();
      setInDelete(false);
    }
    table.setStatusMessage(" ");
  }

  /**
   * Opens the host list editor with the current connection details; the connection is closed in
   * finally once the panel has been shown.
   */
  void editHost_actionPerformed(ActionEvent e)
  {
    try
    {
      if (!checkConnection())
        return;
      EditPaHostsPanel hostPanel = new EditPaHostsPanel();
      hostPanel.setConnectionDetails(
          _connection,
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword());
      ConfigurationContext.showTheUser(hostPanel, "Edit Defined Hosts",
                                       8, false);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.editHost_actionPerformed",
          ex);
    }
    finally
    {
      closePAConnection();
    }
  }

  /**
   * Opens the signal panel for the first selected row, which must be a process. The panel gets
   * every process in the table plus the selected process's name as its starting choice. Selection
   * checks run before any connection is opened.
   */
  synchronized void sendSignal_actionPerformed(ActionEvent e)
  {
    table.setStatusMessage("Sending Signal ...");
    int rowsSelected[] = table.getTable().getSelectedRows();
    if (rowsSelected == null || rowsSelected.length < 1)
    {
      ShowDialog.showError(null, "Selection Error",
                           "A process must be selected to support signal sending");
      return;
    }
    Object obj = table.getObjectAtRow(rowsSelected[0]);
    if ( ( (obj instanceof ProcessItem) == false))
    {
      ShowDialog.showError(null, "Selection Error",
                           "Only processes can be sent a system signal");
      return;
    }
    ProcessItem process = (ProcessItem) obj;
    try
    {
      Vector processList = new Vector();
      SendSignalPanel _signalSender = new SendSignalPanel();
      if (!checkConnection())
        return;
      processList = getProcessesFromTable();
      if (processList.size() < 1)
      {
        ShowDialog.showError(null, "Error", "No processes are set up in this " +
                             Strings.ProcessAgent);
        return;
      }
      _signalSender.setConnectionDetails(_connection,
                                         pa.getHost().getName(),
                                         pa.getPort() + "",
                                         pa.getLoginUserName(),
                                         pa.getLoginPassword());
      _signalSender.setProcessDetails(processList);
      _signalSender.setProcessName(process.getProcessName());
      ConfigurationContext.showTheUser(_signalSender, "Send process signal",
                                       16, false);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          Logger.WARN,
          "CurrentServicesEditor::Send Signal",
          ex.getMessage());
      ShowDialog.showError(null, "Error",
                           "Failed to get a list of processes from the " +
                           Strings.ProcessAgent);
      return;
    }
    finally
    {
      closePAConnection();
    }
  }

  void saveConfigButton_actionPerformed(ActionEvent e)
  {
    saveConfiguration();
  }

  /**
   * Asks the agent to write its configuration file. A result of 0 counts as success and clears the
   * save-needed flag; any other value reports failure and leaves the flag set. It opens and closes
   * its own connection, which is why stopPA closes its connection before calling it and reopens
   * afterwards.
   */
  private void saveConfiguration()
  {
    table.setStatusMessage("Save Config File ...");
    try
    {
      if (!checkConnection())
        return;
      int result = _connection.writeConfig(pa.getHost().getName(),
                                           pa.getPort() + "",
                                           pa.getLoginUserName(),
                                           pa.getLoginPassword());
      if (result != 0)
      {
        ShowDialog.showError(null, Strings.ProcessAgent + " Error",
                             "Failed to write configuration file");
      }
      else
      {
        ShowDialog.showMessage(null, "Success",
                               "Configuration file successfully written");
        setSaveNeededFlag(false);
      }
    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError(
          "Failed to save the configuration to the configuration file",
          "CurrentServicesEditor::saveConfigButton_actionPerformed",
          ex);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.saveConfigButton_actionPerformed",
          ex);
    }
    finally
    {
      closePAConnection();
    }
  }

  /**
   * Opens DefineProcessEditor in external-action mode for a blank ProcessItem, with host names
   * taken from even indexes of the raw host list as in editProcess. A database error shows a
   * dialog and no editor; the connection is closed in finally.
   */
  void newExternalActionButton_actionPerformed(ActionEvent e)
  {
    if (!checkConnection())
      return;
    Vector hostNameVector = new Vector();
    DefineProcessEditor ed = new DefineProcessEditor();
    ed.setCurrentServicesEditor(this);
    ed.setConnectionObject(this._connection);
    ed.setPA(pa);
    ed.setExternalAction();
    ed.addJmEditorEventListener(this);
    try
    {
      Vector rawListOfHosts = _connection.getHostList(
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword(), 1);
      for (int i = 0; i < rawListOfHosts.size() / 2; i++)
      {
        hostNameVector.add( (String) rawListOfHosts.get(i * 2));
      }
      ed.setHostNameList(hostNameVector);
      ed.configureObject(new ProcessItem());
      ConfigurationContext.showTheUser(ed, "Create an External Action",
                                       8, false);
    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError(
          "Failed to get the list of hosts from the " +
          Strings.ProcessAgent,
          "CurrentServicesEditor.editProcess",
          ex);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.newExternalActionButton_actionPerformed",
          ex);
    }
    finally
    {
      closePAConnection();
    }
  }

  void versionButton_actionPerformed(ActionEvent e)
  {
    try
    {
      if (!checkConnection())
        return;
    }
    catch (Exception ex)
    {
      return;
    }
  }

  /**
   * Stops the bound agent through PAStatusInfoPanel.stopPA. When the PA object says a save is
   * needed the user is asked first; on Yes the current connection is closed, saveConfiguration
   * runs with its own connection, and a new one is opened before stopping. Errors are logged and
   * the connection closed in finally.
   */
  void stopPA()
  {
    try
    {
      if (!checkConnection())
        return;
      // The local pa is getPA() cast to BasicPA and hides the field inside this method.
      BasicPA pa = (BasicPA) getPA();
      table.setStatusMessage("Stopping: " + pa.getName());
      if (pa.saveNeeded())
      {
        if (ShowDialog.askYesNo(null,
                                "Save Required",
                                Strings.ProcessAgent +
                                " configuration has changed, do you wish to save before stopping?"))
        {
          closePAConnection();
          saveConfiguration();
          if (!checkConnection())
            return;
        }
      }
      PAStatusInfoPanel.stopPA(this._connection, pa);
      table.setStatusMessage(" ");
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.stopPAButton_actionPerformed",
          ex);
    }
    finally
    {
      closePAConnection();
    }
  }

  void stopPAButton_actionPerformed(ActionEvent e)
  {
    Thread stopThread = new Thread()
        {
          public void start()
          {
            stopPA();
          }
        };
    stopThread.start();
  }

  /**
   * Builds a fixed 28x28 borderless toolbar button. Icons not already 16x16 are scaled to 16x16,
   * so a 24x24 image is shrunk. A button created disabled is also hidden, since visibility comes
   * from the same flag. The menu provider's mouse adapter is added to every button.
   */
  private JButton createButton(String toolTip, String path,
                               boolean isEnabled, ActionListener a)
  {
    JButton button = null;
    ImageIcon icon = null;
    ImageIcon logo = IconLib.getImageIcon(path);
    if (logo.getIconHeight() == 16 && logo.getIconWidth() == 16)
      icon = logo;
    else
      icon = IconLib.createScaledImageIcon(logo, 16, 16);
    button = new JButton(icon);
    button.setOpaque(false);
    button.setToolTipText(toolTip);
    button.setFocusPainted(false);
    button.setEnabled(isEnabled);
    button.setVisible(isEnabled);
    button.setBorderPainted(false);
    button.setVerticalAlignment(SwingConstants.TOP);
    button.setVerticalTextPosition(SwingConstants.CENTER);
    button.setHorizontalTextPosition(SwingConstants.CENTER);
    button.setMargin(new Insets(0, 0, 0, 0));
    button.setPreferredSize(new Dimension(28, 28));
    button.setMinimumSize(new Dimension(28, 28));
    button.setMaximumSize(new Dimension(28, 28));
    if (a != null)
      button.addActionListener(a);
    button.addMouseListener(ConfigurationContext.getMenuProvider().
                            getButtonMouseAdapter());
    return button;
  }

  /**
   * Switches the connection icon: connectedIcon while connected, with the SSL icon on the footer
   * when pa uses SSL, and notConnectedIcon when the connection is lost. Does nothing before a pa
   * is set.
   */
  private void setFooterText()
  {
    if (pa != null)
    {
      String s = null;
      if (!connectionLost)
      {
        s = "";
        if (getPA().saveNeeded())
          s = "Configuration has changed";
        connected.setIcon(connectedIcon);
        if (pa.isSsl())
          footer.setIcon(sslIcon);
        else
          footer.setIcon(null);
      }
      else
      {
        s = "Unable to contact " + Strings.ProcessAgentAbb + " on " +
            pa.getHost().getName() + " port [" +
            pa.getPort() + "] ";
        connected.setIcon(notConnectedIcon);
      }
      footer.repaint();
    }
  }

  /**
   * Creates the toolbar buttons and adds them in display order, left to right. saveConfigButton
   * and stopPAButton are switched off right after creation and wait for syncButtons; the finished
   * bar is handed on through setUplinkToolBar.
   */
  private void initToolBar()
  {
    newServiceButton = createButton("New Service", "resources/addservice.gif", true,
                                    new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newServiceButton_actionPerformed(e);
      }
    });
    newServiceButton.setVerticalAlignment(SwingConstants.CENTER);
    newProcessButton = createButton("New Process", "resources/addlmanagedprocess.gif", true,
                                    new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newProcessButton_actionPerformed(e);
      }
    });
    newProcessButton.setVerticalAlignment(SwingConstants.CENTER);
    newExternalActionButton = createButton("Run External Action", "resources/addunmanagedprocess.gif",
                                           true,
                                           new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        newExternalActionButton_actionPerformed(e);
      }
    });
    newExternalActionButton.setVerticalAlignment(SwingConstants.CENTER);
    editButton = createButton("Edit",
                              "resources/editmanagedprocess.gif",
                              true,
                              new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        edit_actionPerformed(e);
      }
    });
    editButton.setVerticalAlignment(SwingConstants.CENTER);
    startButton = createButton("Start",
                               "resources/play24.gif",
                               true,
                               new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        startButton_actionPerformed(e);
      }
    });
    startButton.setVerticalAlignment(SwingConstants.CENTER);
    stopButton = createButton("Stop",
                              "resources/roundstop24.gif",
                              true,
                              new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopButton_actionPerformed(e);
      }
    });
    stopButton.setVerticalAlignment(SwingConstants.CENTER);
    sendSignalButton = createButton("Send Signal",
                                    "resources/event.gif",
                                    true,
                                    new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sendSignal_actionPerformed(e);
      }
    });
    sendSignalButton.setVerticalAlignment(SwingConstants.CENTER);
    deleteButton = createButton("Delete",
                                "resources/delete.gif",
                                false,
                                new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e);
      }
    });
    deleteButton.setVerticalAlignment(SwingConstants.CENTER);
    saveConfigButton = createButton("Write " + Strings.ProcessAgent +
                                    " Config file",
                                    "resources/save24.gif",
                                    true,
                                    new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        saveConfigButton_actionPerformed(e);
      }
    });
    saveConfigButton.setEnabled(false);
    saveConfigButton.setVerticalAlignment(SwingConstants.CENTER);
    stopPAButton = createButton("Stop the " + Strings.ProcessAgent,
                                "resources/stopPA.gif",
                                true,
                                new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        stopPAButton_actionPerformed(e);
      }
    });
    stopPAButton.setEnabled(false);
    stopPAButton.setVerticalAlignment(SwingConstants.CENTER);
    versionButton = createButton("Get "+Strings.ProcessAgent+" Version",
    															 "resources/stopPA.gif",
                                   true,
                                   new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        versionButton_actionPerformed(e);
      }
    });
    versionButton.setEnabled(false);
    versionButton.setVerticalAlignment(SwingConstants.CENTER);
    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    jToolBar1.add(newServiceButton, null);
    jToolBar1.add(newProcessButton, null);
    jToolBar1.add(newExternalActionButton, null);
    jToolBar1.add(editButton, null);
    jToolBar1.add(deleteButton, null);
    jToolBar1.add(startButton, null);
    jToolBar1.add(stopButton, null);
    jToolBar1.add(sendSignalButton, null);
    jToolBar1.add(saveConfigButton, null);
    jToolBar1.add(stopPAButton, null);
    setUplinkToolBar(jToolBar1);
  }

  /**
   * Opens a MessageTopicManager on the named topic, creates a sender, wraps it in a
   * PAMessageHandler and passes this editor to listenForUpdates; refresh later uses
   * m_PAMessageHandler.requestAllData. Exceptions are swallowed.
   */
  void installPAMessageHandler()
  {
    try
    {
      paMessageManager = new MessageTopicManager("jms/velvedex_bus");
      paMessageManager.openConnection();
      paMessageManager.createSender();
      m_PAMessageHandler = new PAMessageHandler(paMessageManager);
      m_PAMessageHandler.listenForUpdates(this);
    }
    catch (Exception ex)
    {}
  }

  /**
   * Opens a fresh connection into _connection and reports whether an action may go ahead; it fails
   * with an error dialog when the agent is flagged lost or the connection could not be opened.
   * Callers close it afterwards with closePAConnection.
   */
  public boolean checkConnection()
  {
    _connection = this.getPAConnection();
    if (connectionLost == true || _connection == null)
    {
      ShowDialog.showError(
          null,
          "Communication Error",
          "The operation cannot be performed as the " +
          Strings.ProcessAgent +
          " is uncontactable");
      return false;
    }
    return true;
  }

  /**
   * Closes the connection held in _connection using pa's login; in embedded mode nothing is
   * closed. Close failures are logged, never thrown.
   */
  private void closePAConnection()
  {
    if (CentralRepository.isEmbedded())
    {
      return;
    }
    try
    {
      _connection.closeConnection(
          pa.getHost().getName(),
          pa.getPort() + "",
          pa.getLoginUserName(),
          pa.getLoginPassword());
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(
          "CurrentServicesEditor.closePAConnection",
          ex);
    }
  }

  /**
   * Builds the four-column table (Name and Status at width 100, Host and ID at 50), gives every
   * column processAgentCellRenderer, builds the toolbar and lays out the panel: table in the
   * centre, header at the top, and a bottom strip with the table's status bar beside the footer
   * and connection icon. Multiple-interval selection lets start, stop and delete act on several
   * rows.
   */
  private void jbInit() throws Exception
  {
    columns = new Vector();
    ColumnData column = null;
    column = new ColumnData(SERVICE_HEADER_NAME,
                            100,
                            JLabel.LEFT,
                            false);
    columns.addElement(column);
    column = new ColumnData(STATUS,
                            100,
                            JLabel.LEFT,
                            false);
    columns.addElement(column);
    column = new ColumnData(HOST_NAME,
                            50,
                            JLabel.LEFT,
                            false);
    columns.addElement(column);
    column = new ColumnData(PROCESS_ID,
                            50,
                            JLabel.LEFT,
                            false);
    columns.addElement(column);
    columns.trimToSize();
    Vector dataProcesses = new Vector();
    table = new JmTable("PAServicesAndProcesses",
                        columns,
                        dataProcesses);
    table.setStatusVisible(true);
    table.setShowFilterIndicator(true);
    table.setShowViewIndicator(true);
    table.enableHeaderPopupMenu(true);
    table.displayData(columns,dataProcesses);
    table.getTable().getColumnModel().getColumn(0).setCellRenderer(
        processAgentCellRenderer);
    table.getTable().getColumnModel().getColumn(1).setCellRenderer(
        processAgentCellRenderer);
    table.getTable().getColumnModel().getColumn(2).setCellRenderer(
        processAgentCellRenderer);
    table.getTable().getColumnModel().getColumn(3).setCellRenderer(
        processAgentCellRenderer);
    initToolBar();
    titledBorder3 = new TitledBorder("");
    titledBorder3.setTitle("Messages");
    titledBorder4 = new TitledBorder("");
    titledBorder4.setTitle("Control");
    titledBorder5 = new TitledBorder("");
    titledBorder5.setTitle("Definition");
    titledBorder6 = new TitledBorder("");
    titledBorder6.setTitle("Processes");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    table.getTable().addMouseListener(new
        CurrentServicesEditor_table_mouseAdapter(this));
    table.getTable().setSelectionMode(ListSelectionModel.
                                      MULTIPLE_INTERVAL_SELECTION);
    footer.setBorder(BorderFactory.createEtchedBorder());
    footer.setMaximumSize(new Dimension(0, 0));
    footer.setMinimumSize(new Dimension(200, 26));
    footer.setOpaque(true);
    footer.setIcon(null);
    setPreferredSize(new Dimension(700, 550));
    table.setOpaque(false);
    table.setPreferredSize(new java.awt.Dimension(400, 200));
    this.setLayout(borderLayout1);
    connected.setBorder(BorderFactory.createEtchedBorder());
    connected.setOpaque(true);
    connected.setToolTipText("Connection Status");
    connected.setHorizontalAlignment(SwingConstants.CENTER);
    connected.setHorizontalTextPosition(SwingConstants.RIGHT);
    connected.setIcon(connectedIcon);
    connected.setIconTextGap(1);
    connected.setText(" ");
    p2.setLayout(borderLayout2);
    jPanel1.setLayout(borderLayout5);
    add(table, java.awt.BorderLayout.CENTER);
    add(mainTitleLabel, java.awt.BorderLayout.NORTH);
    add(p2, java.awt.BorderLayout.SOUTH);
    p2.add(table.getStatusBar(), java.awt.BorderLayout.CENTER);
    p2.add(jPanel1, java.awt.BorderLayout.WEST);
    jPanel1.add(connected, java.awt.BorderLayout.CENTER);
    jPanel1.add(footer, java.awt.BorderLayout.WEST);
  }

  /**
   * table_mouseClicked
   *
   * @param e MouseEvent
   */
  synchronized void table_mouseClicked(MouseEvent e) {
    // A double click on a selected row opens its editor; every click then resyncs the buttons.
    table.setStatusMessage(" ");
    if (table.getTable().getSelectedRow() != -1)
    {
      if (e.getClickCount() >= 2)
        editSelected(); // show editor for selection
    }
    resync();
  }

  void table_mousePressed(MouseEvent e)
  {
    syncButtons();
  }

  public boolean isConnectionLost()
  {
    return connectionLost;
  }

  /**
   * Clears the table and shows a status message when the connection goes from up to lost. On
   * recovery it sets ignoreUpdate and refreshOverUpdate and reloads at once, so the next update
   * change set triggers one more full refresh in onPAEvent. connectionLost is assigned only after
   * that reload, so the final resync is what re-enables the buttons.
   */
  public void setConnectionLost(boolean _connectionLost)
  {
    if(_connectionLost && !connectionLost){
			table.getTable().invalidate();
      table.setNewData(new Vector());
      table.getTable().revalidate();
      table.setStatusMessage("Connection lost - no data is available.");
    
    }else if(_connectionLost == false && connectionLost == true){
      ignoreUpdate = true;
      refreshOverUpdate = true;
      table.setStatusMessage("Requesting data from " + Strings.ProcessAgentAbb);
      try {
        this.refresh(true);
      } catch (Exception ex) {
      }
    }else if(_connectionLost == false && connectionLost == false){
    
    
    }
    connectionLost = _connectionLost;
    this.resync();
  }

  public boolean isProcessing()
  {
    return processing;
  }

  public void setProcessing(boolean processing)
  {
    this.processing = processing;
  }

  public boolean isInDelete()
  {
    return inDelete;
  }

  public void setInDelete(boolean inDelete)
  {
    this.inDelete = inDelete;
  }
}
