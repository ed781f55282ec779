/*
 * Fills a five-column table from the ObjectServer's connection data and drops the chosen rows.
 * createOSData builds the OSConnectionsData lazily from the current ObjectServer node on the first
 * download or drop. reconnect clears it, so the next use builds a new one. Every download replaces
 * all rows and then syncs the drop button to the selection, and every drop ends with a download.
 * The refresh button, the drop button and editor event 130 all lead to these two methods.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.UserItem;
import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.ConnectionDetail;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.objectserver.OSConnectionsData;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmTable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Lists the clients connected to the ObjectServer (catalog.connections) and drops the selected
 * ones. The Users editor filters this table by its "Login Name" column.
 */
public class OSConnectionsPanel extends DefaultEditor {
  /**
   * Built in jbInit; download and syncButtons use it without a null check.
   */
  JmTable connectionsTable = null;
  /**
   * A null value means no data source has been opened yet, or reconnect has cleared it; download
   * and dropSelected rebuild it through createOSData.
   */
  OSConnectionsData _connectionsData = null;
  JmHeaderPanel mainTitleLabel;
  JToolBar jToolBar1 = new JToolBar("Connections");
  JButton refreshButton = new JButton();
  JButton dropButton = new JButton();
  ImageIcon refreshImage = IconLib.loadImageIcon("resources/refresh.gif");
  ImageIcon dropImage = IconLib.loadImageIcon("resources/delete.gif");

  /**
   * One row of catalog.connections, shown by ConnectionsTableCellRenderer.
   */
  static class OSConnection extends Entity implements ConnectionDetail {
    int connectionId;
    String host, loginName, appName, description;
    UserItem userItem;

    public int getConnectionId() { return connectionId; }
    public void setConnectionId(int connectionId) { this.connectionId = connectionId; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public String getLoginName() { return loginName; }
    public void setLoginName(String loginName) { this.loginName = loginName; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public UserItem getUserItem() { return userItem; }
    public void setUserItem(UserItem userItem) { this.userItem = userItem; }
    /**
     * Gives the Application column's text; the + "" makes a null appName show as the word null.
     */
    public String toString() { return appName + ""; }
  }

  /**
   * A failure in jbInit is only logged, so the panel can be left partly built.
   */
  public OSConnectionsPanel() {
    try {
      jbInit();
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("OSConnectionsPanel.OSConnectionsPanel", e);
    }
  }

  public String getTabLabel() {
    return "Connections";
  }

  public JmTable getTable() {
    return connectionsTable;
  }

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
  }

  /**
   * Every configure reloads the table, whatever object is passed.
   */
  public boolean configureObject(Object object) {
    super.configureObject(object);
    download();
    return true;
  }

  /**
   * Only the cached data source is dropped here; the rows stay until the next download builds a
   * new source.
   */
  public boolean reconnect() {
    _connectionsData = null;
    return true;
  }

  public void resync() {
    syncButtons();
  }

  public void syncButtons() {
    // Drop is enabled only while at least one row is selected; this runs after each download and
    // mouse release.
    dropButton.setEnabled(connectionsTable.getTable().getSelectedRowCount() > 0);
  }

  /**
   * Returns false and leaves _connectionsData null when the node gives no JDBC connection or
   * anything throws, so callers stop without touching the table.
   */
  private boolean createOSData() {
    try {
      BasicOS os = ConfigurationContext.getCurrentObjectServerNode();
      Connection conn = os.getConnection();
      if (conn == null) {
        DBInteractor.showFailedToConnect("OSConnectionsPanel");
        return false;
      }
      _connectionsData = new OSConnectionsData(os.getObjectServerConnect(), conn);
      return true;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("OSConnectionsPanel.createOSData", e);
      return false;
    }
  }

  /**
   * The cells follow the column order of jbInit; the connection is kept as the row's object.
   */
  private Vector createDataRow(OSConnection c) {
    // Six cells fill five columns. The last cell is the OSConnection again, held past the visible
    // columns as the row's object, and dropSelected reads it back through getObjectAtRow.
    Vector v = new Vector(7, 1);
    v.add(Integer.valueOf(c.getConnectionId()));
    v.add(c);
    v.add(c.getLoginName());
    v.add(c.getHost());
    v.add(c.getDescription());
    v.add(c);
    return v;
  }

  public void download() {
    // With no data source and a failed createOSData, the table keeps its old rows.
    if (_connectionsData == null && !createOSData())
      return;
    Vector rows = new Vector();
    ResultSet rs = null;
    try {
      ConfigurationContext.showWorking(true);
      rs = _connectionsData.getAllConnections();
      // A null result set yields an empty table rather than an error.
      while (rs != null && rs.next()) {
        OSConnection c = new OSConnection();
        c.setConnectionId(rs.getInt(OSConnectionsData.CONNECTION_ID));
        c.setHost(rs.getString(OSConnectionsData.CONNECTION_HOST_NAME));
        c.setLoginName(rs.getString(OSConnectionsData.CONNECTION_LOG_NAME));
        c.setAppName(rs.getString(OSConnectionsData.CONNECTION_APP_NAME));
        c.setDescription(rs.getString(OSConnectionsData.CONNECTION_APP_DESCRIPTION));
        rows.add(createDataRow(c));
      }
      // Replaces all rows at once, so rows dropped elsewhere disappear on the next refresh.
      connectionsTable.setNewData(rows);
      connectionsTable.getTable().revalidate();
    } catch (SQLException e) {
      // SQL failures are shown to the user, while any other exception is only logged.
      DBInteractor.showSQLError("Failed to get the connections of the " + Strings.ObjectServer + ":", "OSConnectionsPanel.download", e);
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("OSConnectionsPanel.download", e);
    } finally {
      // These steps run on success and on failure alike, so the working indicator is always
      // cleared and the drop button matches the new selection.
      DBInteractor.closeResultSet(rs);
      ConfigurationContext.showWorking(false);
      syncButtons();
    }
  }

  /**
   * Drops the selected connections from the bottom up, then reloads the list.
   */
  void dropSelected() {
    // These are view row indices, in ascending order.
    int sels[] = connectionsTable.getTable().getSelectedRows();
    if (sels.length == 0)
      return;
    if (!ShowDialog.askYesNo(null, "Confirmation Required",
        sels.length == 1 ? "Are you sure you want to drop this connection?"
                         : "Are you sure you want to drop the selected connections?"))
      return;
    // The data source is built only after the user confirms, so cancelling never opens a
    // connection.
    if (_connectionsData == null && !createOSData())
      return;
    for (int i = sels.length - 1; i > -1; i--) {
      OSConnection c = (OSConnection) connectionsTable.getObjectAtRow(sels[i]);
      // Each failure is reported on its own and the loop goes on, so some rows can be dropped even
      // when others fail.
      try {
        _connectionsData.removeConnection(c.getConnectionId());
      } catch (SQLException e) {
        DBInteractor.showSQLError("Failed to drop connection " + c.getConnectionId(), "OSConnectionsPanel.dropSelected", e);
      }
    }
    // The reload shows which connections are actually gone, with no per-row bookkeeping.
    download();
  }

  /**
   * A global delete (130) drops the selected connections; other events are not this panel's.
   */
  public void editorEventFired(JmEditorEvent jmee) {
    if (jmee.id == 130 && clearToHandleVisibleEditorEvents())
      dropSelected();
  }

  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel(Strings.ObjectServer + " Connections",
        "Below is a table of the clients connected to the " + Strings.ObjectServer,
        "resources/connectedpa.gif");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("Connections");
    mainTitleLabel.setOpaque(true);
    this.setLayout(new BorderLayout());
    setUplinkToolBar(jToolBar1);

    // This column order must match the cell order built in createDataRow.
    Vector columns = new Vector();
    columns.addElement(new ColumnData("ID", 30, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Application", 120, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Login Name", 80, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Host", 100, JLabel.LEFT, false));
    columns.addElement(new ColumnData("Description", 150, JLabel.LEFT, false));
    connectionsTable = new JmTable("Connections", columns, new Vector());
    connectionsTable.setOpaque(false);
    // Column 1 holds the OSConnection itself, which this renderer draws.
    connectionsTable.getTable().getColumnModel().getColumn(1).setCellRenderer(new ConnectionsTableCellRenderer());
    // Mouse selection changes re-enable or disable the drop button.
    connectionsTable.getTable().addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(java.awt.event.MouseEvent e) {
        syncButtons();
      }
    });

    jToolBar1.setOpaque(false);
    jToolBar1.setFloatable(false);
    initButton(refreshButton, refreshImage, "Refresh");
    initButton(dropButton, dropImage, "Drop Connection");
    refreshButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        download();
      }
    });
    dropButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dropSelected();
      }
    });
    jToolBar1.add(refreshButton, null);
    jToolBar1.add(dropButton, null);

    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(connectionsTable, BorderLayout.CENTER);
  }

  /**
   * Pins the button to 28 by 28 pixels by setting the minimum, maximum and preferred sizes alike,
   * shows only the icon, and adds the shared toolbar mouse adapter.
   */
  private void initButton(JButton b, ImageIcon icon, String tip) {
    b.setMaximumSize(new Dimension(28, 28));
    b.setMinimumSize(new Dimension(28, 28));
    b.setPreferredSize(new Dimension(28, 28));
    b.setOpaque(false);
    b.setToolTipText(tip);
    b.setBorderPainted(false);
    b.setFocusPainted(false);
    b.setIcon(icon);
    b.setMargin(new Insets(0, 0, 0, 0));
    b.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
  }
}
