/*
 * Lays out a left-hand column of collapsible task lists, separated by rules inside a fixed-width
 * scroll pane, and ties the panel and its sub-editors to one BasicOS object server.
 * configureObject runs the superclass first, stores the server and publishes it to
 * ConfigurationContext as the current node. It then checks the connection and metadata, and only
 * on success reselects the toggle button matching the remembered label. Sub-editors that report
 * through dataChanged or panelShown are configured with that same server, and dataChanged also
 * stores their tab label as a preference. The linking flag and the two uplinker references decide
 * which delegate receives the shared toolbar and menus; panelHidden starts a toolbar uplink.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.EditorShownEvent;
import com.velvedex.swing.EditorShownListener;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTaskList;
import com.velvedex.swing.JmToggleButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ContainerEvent;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JTree;

public class RMAOSFilesPanel
    extends DefaultEditor
    implements OverseeingEditor, EditorShownListener, MDIUplink {
  /**
   * Group whose toggle buttons activateLastButton scans; each element is cast to JmToggleButton,
   * so adding any other button type causes a ClassCastException there.
   */
  ButtonGroup bg = new ButtonGroup();
  /**
   * Stays null until configureObject accepts a BasicOS; this is the value passed to every
   * sub-editor, so sub-editors shown earlier receive null.
   */
  BasicOS m_objectServer = null;

  /**
   * Tab label of the last sub-editor that reported a change, compared case-insensitively with
   * button text; the constructor replaces this empty default with the stored preference or
   * "Properties".
   */
  String lastSelectedButton = "";
  /**
   * Starts true; setOn, setOff and setUplinking write it, and both isOn and isUplinking read it.
   */
  boolean linkingActivated = true;

  /**
   * Delegate from the previous uplink, kept so it can be deactivated when a different delegate
   * takes over.
   */
  MDIUplink lastUplinker = null;
  MDIUplink currentUplinker = null;

  /**
   * The previous delegate is deactivated only when it differs from the current one, so one object
   * held in both fields is deactivated once, not twice.
   */
  public void deactivate() {
    if (lastUplinker != null && !lastUplinker.equals(currentUplinker)) {
      lastUplinker.deactivate();
    }
    if (currentUplinker != null) {
      currentUplinker.deactivate();
    }
  }

  public void setOn() {
    setUplinking(true);
  }

  public void setOff() {
    setUplinking(false);
  }

  public boolean isOn() {
    return this.linkingActivated;
  }

  public void setUplinking(boolean linkStatus) {
    this.linkingActivated = linkStatus;
  }

  public void uplinkHelp() {}

  /**
   * Hands the toolbar to a delegate only while that delegate reports isUplinking, and deactivates
   * a previous, different delegate before the new one adds its items.
   */
  public void uplinkToolBar(JToolBar toolbar) {

    System.out.println(" NCOADMIN UPLINK.....");

    Object o = null;

    if (o instanceof MDIUplink) {

      currentUplinker = (MDIUplink) o;

      if (lastUplinker != null && !lastUplinker.equals(currentUplinker)) {
        lastUplinker.deactivate();
      }

      if (currentUplinker.isUplinking()) {
	currentUplinker.uplinkToolBar(toolbar);
      }
      lastUplinker = currentUplinker;
    }
    else {
      // With no delegate, the old one is deactivated and both references are cleared, so a later
      // deactivate() call cannot reach it again.
      if (lastUplinker != null) {
        lastUplinker.deactivate();
        lastUplinker = null;
        currentUplinker = null;
      }
    }
  }

  public void uplinkMenus(JMenuBar menubar) {
    Object o = null;
    if (o instanceof MDIUplink) {
      currentUplinker = (MDIUplink) o;
      if (currentUplinker.isUplinking()) {
	currentUplinker.uplinkMenus(menubar);
      }
    }
  }

  public boolean isUplinking() {
    return linkingActivated;
  }

  /**
   * Gets the application-wide toolbar from the ConfigurationContext menu provider, so the call
   * needs that provider to be set.
   */
  private void tryUplinking() {
    JToolBar toolbar = ConfigurationContext.
			getMenuProvider().
			getToolbar();
    uplinkToolBar(toolbar);
  }

  public String getTitle() {
    return getTabLabel();
  }

  /**
   * Order matters: jbInit builds the components before the preference is read, and any exception
   * is only printed, which can leave a partly built panel.
   */
  public RMAOSFilesPanel() {
    try {
      loadResources();
      this.setDisplayMode(1);
      jbInit();
      lastSelectedButton = Lib.
          getUserAttributeString("ui.preferences",
          "last.selected.nco_admin.panel",
          "Properties");

    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Every button whose text matches lastSelectedButton, ignoring case, is selected and fired; in a
   * ButtonGroup only the last match stays selected, but each match fires.
   */
  void activateLastButton() {
    Enumeration en = bg.getElements();

    while (en.hasMoreElements()) {
      JmToggleButton ab = (JmToggleButton) en.nextElement();
      if (ab.getText().equalsIgnoreCase(lastSelectedButton)) {
        ab.setSelected(true);
        ab.fire();
      }
    }
  }

  /**
   * Each call also writes "nco admin" into the superclass tab label as a side effect; getTitle
   * returns the same string.
   */
  public String getTabLabel() {
    super.setTabLabel("nco admin");
    return "nco admin";
  }

  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JmHeaderPanel mainTitleLabel = new JmHeaderPanel();
  JmShadedPanel jPanel1 = new JmShadedPanel();

  JmTaskList menus = new JmTaskList();
  JmTaskList vis = new JmTaskList();
  JScrollPane jScrollPane1 = new JScrollPane();
  JmTaskList users = new JmTaskList();
  JmTaskList actions = new JmTaskList();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  Component component1;
  Component component2;
  Component component3;
  JmTaskList classes = new JmTaskList();
  JmTaskList system = new JmTaskList();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTree jTree1 = new JTree();
  BorderLayout borderLayout1 = new BorderLayout();
  Component component4;

  /**
   * The add order below sets the top-to-bottom order in the single-file layout: users, menus,
   * actions, vis, classes and system, with a JSeparator between each pair.
   */
  private void jbInit() throws Exception {

    // Four 8-pixel vertical struts go into the SOUTH slot of the first four task lists to pad
    // below them.
    component1 = Box.createVerticalStrut(8);
    component2 = Box.createVerticalStrut(8);
    component3 = Box.createVerticalStrut(8);
    component4 = Box.createVerticalStrut(8);
    this.setLayout(borderLayout1);
    this.setSolidFill(true);
    this.setPreferredSize(new Dimension(700, 530));
    jPanel2.setLayout(borderLayout3);
    mainTitleLabel.setVisible(false);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setRounded(false);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setTabLabel("");
    jPanel1.setBorder(null);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(verticalFlowLayout1);

    users.setHelpSubject("Probes");
    menus.setHelpSubject("Gateways");
    menus.setHelpText("");

    vis.setHelpSubject("Configuration Files");

    menus.setContext(this);
    vis.setContext(this);
    users.setContext(this);
    actions.setContext(this);
    classes.setContext(this);
    system.setContext(this);

    users.setExpanded(false);

    menus.setExpanded(false);

    vis.setExpanded(false);

    classes.setExpanded(false);

    // Minimum and preferred sizes of 120 by 120, with the pane in the WEST slot, hold the task
    // column near 120 pixels wide.
    jScrollPane1.setMinimumSize(new Dimension(120, 120));
    jScrollPane1.setOpaque(false);
    jScrollPane1.setPreferredSize(new Dimension(120, 120));
    jScrollPane1.setRequestFocusEnabled(true);

    actions.setExpanded(false);

    // The users list is built but disabled, so it shows but does not respond.
    users.setEnabled(false);

    system.setExpanded(false);

    actions.setHelpSubject("Binaries");
    classes.setHelpSubject("Patches");
    system.setHelpSubject("Log Files");
    this.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(mainTitleLabel, BorderLayout.CENTER);
    this.add(jScrollPane1, BorderLayout.WEST);
    jScrollPane1.getViewport().add(jPanel1, null);
    jPanel1.add(users, null);
    users.add(component1, BorderLayout.SOUTH);
    jPanel1.add(new JSeparator(), null);
    jPanel1.add(menus, null);
    menus.add(component2, BorderLayout.SOUTH);
    jPanel1.add(new JSeparator(), null);
    jPanel1.add(actions, null);
    actions.add(component3, BorderLayout.SOUTH);
    jPanel1.add(new JSeparator(), null);
    jPanel1.add(vis, null);
    vis.add(component4, BorderLayout.SOUTH);
    jPanel1.add(new JSeparator(), null);
    jPanel1.add(classes, null);
    jPanel1.add(new JSeparator(), null);
    jPanel1.add(system, null);
    system.add(jScrollPane2, BorderLayout.NORTH);
    jScrollPane2.add(jTree1, null);
  }

  public BasicOS getObjectServer() {
    return this.m_objectServer;
  }

  /**
   * For a BasicOS, the stored server comes from getOS(), which is filled by super.configureObject,
   * not directly from o; false means no connection, a failed metadata probe, or an object that is
   * not a BasicOS.
   */
  public boolean configureObject(Object o) {

    try {

      super.configureObject(o);

      if (o instanceof BasicOS) {
	this.m_objectServer = (BasicOS) getOS();

	ConfigurationContext.setCurrentObjectServerNode(m_objectServer);

	try {
	  // A null connection returns false before the metadata call and shows the user no message.
	  if (m_objectServer.getConnection() == null) {
	    return false;
	  }
	  // Calling getMetaData tests whether the server responds; a failure goes to the catch, which
	  // logs a warning and shows "Connection to <name> failed."
	  m_objectServer.getMetaData();
	}
	catch (Exception err) {

	  Lib.
	      log(Lib.WARNING,
		  "RMAOSFilesPanel: Failed to contact server", err);

	  ConfigurationContext
	      .displayInformationMessage(
		  1,
		  "Connection to "
		  + this.m_objectServer.getName()
		  + " failed.");
	  return false;
	}

	// The button is reselected only after the server has answered, so the restored sub-editor is
	// configured with a live server.
	activateLastButton();
	return true;
      }
      else {
	return false;
      }

    }
    catch (Exception ex) {
    }

    return false;
  }

  public void loadResources() {}

  private String getPanelFileName() {
    return fileName;
  }

  /**
   * Unwraps a dragged tree node and configures with its user object, so the same BasicOS check
   * applies.
   */
  public boolean configureObject(JmDraggableNode jmd) {
    return configureObject(jmd.getUserObject());
  }

  /**
   * Saves the reporting sub-editor's tab label under group "ui.preferences" and key
   * "last.selected.nco_admin.panel", which the constructor reads, then configures the sub-editor
   * with the current server.
   */
  public void dataChanged(EditorShownEvent event) {
    if (event.getSource() instanceof DefaultEditor) {
      lastSelectedButton = ( (DefaultEditor) event.getSource()).getTabLabel();
      Lib.setPersonalAttributeString("ui.preferences",
				     "last.selected.nco_admin.panel",
				     lastSelectedButton);

      ( (DefaultEditor) event.getSource()).configureObject(m_objectServer);
    }
  }

  /**
   * Republishes this panel's server as the current node whenever a sub-editor is shown, so the
   * context follows whichever panel is visible.
   */
  public void panelShown(EditorShownEvent event) {
    ConfigurationContext.setCurrentObjectServerNode(m_objectServer);

    if (event.getSource() instanceof DefaultEditor) {
      ( (DefaultEditor) event.getSource()).getTabLabel();

      ( (DefaultEditor) event.getSource()).configureObject(m_objectServer);

    }

  }

  public void showSubEditor(JPanel editor) {
  }

  String fileName = "com.velvedex.centralconfig.editors.RMAOSFilesPanel";

  /**
   * Hiding a sub-editor rebuilds the toolbar uplink from ConfigurationContext.
   */
  public void panelHidden(EditorShownEvent event) {
    tryUplinking();

  }

  void cardPanel_componentAdded(ContainerEvent e) {
    System.out.println("added " + e);
  }

}
