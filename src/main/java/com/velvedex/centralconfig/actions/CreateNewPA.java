/*
 * Opens a dialog for creating a new PA: a fresh BasicPA is marked editable, handed to a
 * BasicPaEditor through configureObject, and the editor is shown as a dialog titled New PA.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.BasicPaEditor;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.swing.JmAction;

import java.awt.event.ActionEvent;

public class CreateNewPA extends JmAction {
  public CreateNewPA() {
  }

  public CreateNewPA(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {

    BasicPaEditor epa = new BasicPaEditor();
    BasicPA bpa = new BasicPA();
    bpa.setEditable(true);
    epa.configureObject(bpa);
    ConfigurationContext.showTheUser(epa, "New PA", ConfigurationContext.DIALOG);
  }

}
