/*
 * Tabbed container, with its tabs at the bottom, that hosts panels which may take part in
 * MDIUplink toolbar linking. addPanel adds a JmPanel under its own tab label, selects it and, if
 * it is uplinking, links it to the toolbar from the configuration context's menu provider. Every
 * remove path deactivates an uplinking child before Swing detaches it, so the link is released
 * while the child is still in the pane.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.DispatchingPanel;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.util.Lib;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

public class JmTabbedPanel
    extends JTabbedPane
    implements DispatchingPanel {

  TitledBorder titledBorder1;

  private void installEditors() {
  }

  /**
   * Setup errors are printed rather than thrown, so construction always returns a pane.
   */
  public JmTabbedPanel() {
    titledBorder1 = new TitledBorder("");
    try {
      jbInit();
      this.setTabPlacement(BOTTOM);
      installEditors();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setOpaque(true);

  }

  public JComponent getParentPanel() {
    return (JComponent) this.getParent();
  }

  public void remove(Component comp) {
    checkAndUnlink(comp);
    super.remove(comp);
  }

  public void remove(int index) {
    // The component is looked up before super.remove, while the index still points at the tab
    // being removed.
    checkAndUnlink(getComponent(index));
    super.remove(index);
  }

  public void removeAll() {
    // Each child is deactivated while still attached; the whole set is then cleared in one call.
    for (int i = 0; i < getComponentCount(); i++) {
      checkAndUnlink(getComponent(i));
    }

    super.removeAll();
  }

  protected void checkAndUnlink(Component comp) {
    if (comp instanceof MDIUplink && ( (MDIUplink) comp).isUplinking()) {
      ( (MDIUplink) comp).deactivate();
    }
  }

  public void setTitle(String p_title) {
    titledBorder1.setTitle(p_title);
  }

  public void addPanel(JPanel p_panel, String p_description) {
    Lib._Assert(p_panel != null);
    Lib._Assert(p_description != null);

    try {
      // Only a JmPanel is added here, because its tab label comes from getTabLabel.
      if (p_panel instanceof JmPanel) {
        add(((JmPanel) p_panel).getTabLabel(), p_panel);
      }
      setSelectedComponent(p_panel);

      if (p_panel instanceof MDIUplink && ( (MDIUplink) p_panel).isUplinking()) {
        ( (MDIUplink) p_panel).uplinkToolBar(ConfigurationContext.getMenuProvider().getToolbar());
      }

    }
    catch (Exception e) {
      // Any exception from adding, selecting or uplinking is logged as a warning and not passed
      // on, so the caller carries on after a failed tab.
      Lib.log(Lib.WARNING, "Tab error", e);
    }
  }
}
