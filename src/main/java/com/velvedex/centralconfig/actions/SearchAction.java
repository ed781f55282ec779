/*
 * Builds a new FindFramework each time the action fires, installs it, and shows it as Finder only
 * when it reports itself viewable.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.FindFramework;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class SearchAction
    extends JmAction {

  public SearchAction() {

  }

  public SearchAction(String label) {
    super(label);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent e) {

    FindFramework find = new FindFramework();
    find.install();
    // When the finder is not viewable, its own viewability message explains the failure in a
    // warning dialog instead.
    if(find.isViewable()){
        // Uplinking is switched on only for a finder that is about to be shown.
        find.setUplinking(true);
        ConfigurationContext.showTheUser(find, "Finder");
    }else{
        ShowDialog.showWarning(null, "Finder Initialisation", "The finder failed to initialise : \nReason "+"\n"+find.getViewabilityMessage(), true);
    }

  }


}
