/*
 * Builds the Swing panel for agent tasks, with three tabs placed along the bottom. The "Scheduled
 * Tasks" tab has a toolbar of New, Start, Stop, Remove and Delete buttons, a current-time label, a
 * scrolling task list and a status line. The other two tabs are an "Installed Software" scroll
 * pane and a "Details" tab holding a version label pair. The constructor lays everything out
 * through jbInit and then sets the tab label. taskListCheck asks rac for its scheduled tasks and
 * sets the status line to "Stalled" if that call throws. The on flag is only written by setOn and
 * setOff and read by isOn.
 */
package com.velvedex.agent;

import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

public class RemoteAgentControlerTaskPanel extends JmPanel {
  JPanel jPanel1 = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  RemoteAgentControler rac;
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JPanel tasksPanelHolder = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JToolBar jToolBar1 = new JToolBar();
  BorderLayout borderLayout3 = new BorderLayout();
  JButton newTaskButton = new JButton();
  JButton startButton = new JButton();
  JButton stopButton = new JButton();
  JButton deScheduleButton = new JButton();
  JButton deleteButton = new JButton();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel currentSchedularTime = new JLabel();
  JScrollPane jScrollPane3 = new JScrollPane();
  long period = 100, delay = 0;
  boolean on = false;
  JLabel status = new JLabel();
  JList taskList = new JList();

  /**
   * Builds a JmTable from the fixed name "RemoteAgentControlerTaskPanel" and the given vectors;
   * insertData produces rows in the two-column key/value form this table receives.
   */
  JmTable getDataTable(Vector rowData, Vector columnNames) {
    return new JmTable("RemoteAgentControlerTaskPanel", rowData, columnNames);
  }

  /**
   * If jbInit throws, the tab label is never set and the exception is only printed, so the caller
   * still gets a panel that may be partly built.
   */
  public RemoteAgentControlerTaskPanel() {
    try {
      jbInit();
      this.setTabLabel("Agent Tasks");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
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
   * Synchronized, so overlapping calls run one at a time. Any exception from the call turns the
   * status line to "Stalled", including a NullPointerException while rac is unset. On success the
   * returned value is not kept and the status text stays as it was.
   */
  public synchronized void taskListCheck() {
    try {
      rac.getScheduledTasks();
    }
    catch (Exception nr) {
      status.setText("Stalled");
    }
  }

  /**
   * Runs the superclass install first. Exceptions from setReleaseID are printed and not passed on,
   * so this method returns true in every case.
   */
  public boolean install() {
    super.install();
    try {
      setReleaseID();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return true;
  }

  private void setReleaseID() {
  }

  /**
   * Appends one two-element row, key first and value second. For example, insertData(rows,
   * "Version", "7.1") adds the row ["Version", "7.1"]. The Vector starts with capacity 2 and grows
   * by one element at a time.
   */
  void insertData(Vector rows, Object key, Object value) {
    Vector row = new Vector(2, 1);
    row.addElement(key);
    row.addElement(value);
    rows.addElement(row);
  }

  /**
   * Only constructs the panel, which runs the layout code; nothing is placed in a window or shown.
   */
  public static void main(String avtar[]) {
    new RemoteAgentControlerTaskPanel();
  }

  private void jbInit() throws Exception {
    setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    jLabel1.setText("Version: ");
    jLabel2.setText(" - ");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    tasksPanelHolder.setLayout(borderLayout2);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setLayout(borderLayout3);
    // With request-focus disabled, clicking a button does not take keyboard focus from the task
    // list. Stop uses 'P' and Remove uses 'R' because 'S' belongs to Start.
    newTaskButton.setRequestFocusEnabled(false);
    newTaskButton.setMnemonic('N');
    newTaskButton.setText("New");
    startButton.setRequestFocusEnabled(false);
    startButton.setMnemonic('S');
    startButton.setText("Start");
    stopButton.setRequestFocusEnabled(false);
    stopButton.setMnemonic('P');
    stopButton.setText("Stop");
    deScheduleButton.setRequestFocusEnabled(false);
    deScheduleButton.setMnemonic('R');
    deScheduleButton.setText("Remove");
    deleteButton.setRequestFocusEnabled(false);
    deleteButton.setMnemonic('D');
    deleteButton.setText("Delete");
    jPanel3.setLayout(borderLayout4);
    currentSchedularTime.setText("Current Time:");
    status.setText("Ready");
    // jLabel1 sits at column 0, row 0, anchored west, with a 9-pixel left inset and 8 pixels of
    // extra width. jLabel2 follows in column 1 with 290 pixels of extra width, which reserves room
    // beside the short " - " text.
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 9, 6, 0), 8, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 0, 6, 18), 290, 0));
    // Tabs are added in this order, so Scheduled Tasks is index 0, Installed Software is 1 and
    // Details is 2.
    jTabbedPane1.add(jScrollPane2, "Scheduled Tasks");
    // Adding to the viewport makes tasksPanelHolder the scrolled view of the tab instead of a
    // plain child of the scroll pane.
    jScrollPane2.getViewport().add(tasksPanelHolder, null);
    jTabbedPane1.add(jScrollPane1, "Installed Software");
    jTabbedPane1.add(jPanel1, "Details");
    add(jTabbedPane1, BorderLayout.CENTER);

    // The toolbar strip goes at the top of tasksPanelHolder and jPanel3 fills the rest. Inside
    // jPanel3 the time label is on top, the list scrolls in the centre and the status sits at the
    // bottom. Toolbar buttons appear in the order they are added, so Stop, Remove and Delete
    // follow Start even though they are added later.
    tasksPanelHolder.add(jPanel2, BorderLayout.PAGE_START);
    jPanel2.add(jToolBar1, BorderLayout.CENTER);
    jToolBar1.add(newTaskButton, null);
    jToolBar1.add(startButton, null);
    tasksPanelHolder.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(currentSchedularTime, BorderLayout.PAGE_START);
    jToolBar1.add(stopButton, null);
    jToolBar1.add(deScheduleButton, null);
    jToolBar1.add(deleteButton, null);
    jPanel3.add(jScrollPane3, BorderLayout.CENTER);
    jScrollPane3.getViewport().add(taskList, null);
    jPanel3.add(status, BorderLayout.PAGE_END);
  }
}
