/*
 * Opens the editor for a chosen host from the host list and leaves the list open; all the logic
 * sits in the OK handler.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * The hosts navigator: the repository's hosts in a list (filled by actions/ListAllHosts). Choosing
 * a host (OK, Enter or a double click) opens the editor registered for its type, as the Hosts
 * report does, and the navigator stays open.
 */
public class HostNavigatorEditor extends SelectionEditor {

  public HostNavigatorEditor() {
    super();
    setTabLabel("Hosts");
  }

  public ImageIcon getTabIcon() {
    return IconLib.loadImageIcon("resources/realsmallhost.gif");
  }

  /**
   * Runs for OK, Enter or a double click, and reads only the single selected value.
   */
  void okButton_actionPerformed(ActionEvent e) {
    Object o = getSelectionList().getSelectedValue();
    // Nothing is opened when the selection is empty or is not a BasicHost.
    if (!(o instanceof BasicHost))
      return;
    ConfigurationEditor hep = ConfigurationContext.getConfigurationEditorDispatcher()
        .getConfigurationEditor(((BasicHost) o).getType());
    // If no editor is registered for the host's type, the choice is ignored without a message.
    if (hep == null)
      return;
    // The flag is set before configureObject, because configureObject can read it;
    // PromptEditorPanel, for example, locks the name field from it.
    hep.setEditingExistingObject(true);
    hep.configureObject(o);
    ConfigurationContext.showTheUser(hep.getVisualPlugin(), hep.getVisualPlugin().getTabLabel(), 8);
  }
}
