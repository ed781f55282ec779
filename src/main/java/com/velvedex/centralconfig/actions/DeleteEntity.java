/*
 * Deletes entities from the remote central repository, taken from the current selection. For each
 * selected node it asks the repository for related entities. If any exist, it lists them in a
 * DependencyListPanel and stops. Otherwise it asks for confirmation, deletes the entity and fires
 * editor event 4 carrying that entity through the shared mediator.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DependencyListPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Entity;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Vector;

public class DeleteEntity extends JmAction {
  public DeleteEntity() {
  }

  public DeleteEntity(String name) {
    super(name);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent event) {
    boolean chosen_yes = false;
    Entity man = null;
    Vector ents = ConfigurationContext.getCurrentSelection();
    if (ents == null) {
      return;
    }
    for (int i = 0; i < ents.size(); i++) {
      Object nod = ents.elementAt(i);
      if (nod instanceof JmDraggableNode) {
        man = (Entity) ( (JmDraggableNode) nod).getUserObject();
      }

      if (man instanceof Entity) {
        Entity del[] = null;
        try {
          // The repository is fetched with an empty string, the same way as for the delete call
          // below.
          del = ConfigurationContext.getRemoteCentralRepository("").
              getAllRelatedRMI(man);
        }
        catch (RemoteException ex) {
          // A failed lookup ends the whole action, so any entities later in the selection are
          // skipped.
          ex.printStackTrace();
          return;
        }
        // Any related entity blocks deletion: the list is shown and the method returns, so later
        // selected items are not processed.
        if (del.length > 0) {
          DependencyListPanel dlp = new DependencyListPanel();
          dlp.showRelated(man, del);
          ConfigurationContext.showTheUser(dlp, "Dependency List", 2,
                                           true);
          return;
        }

        // The prompt names the entity's type, e.g. a type Host gives "remove the selected Host?".
        chosen_yes = ShowDialog.askYesNo(null, "Confirmation Required",
                                         "Are you sure you want to remove the selected " +
                                         man.getType() + "?");

        if (chosen_yes) {
          try {
            // The editor event is fired only when deleteEntityRMI returns true.
            if (ConfigurationContext.getRemoteCentralRepository("").deleteEntityRMI(man)) {
              ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new
                  JmEditorEvent(this, 4, man));
            }
          }
          catch (RemoteException ex1) {
            // A remote failure is shown as a warning, and the information message below still
            // appears afterwards.
            ShowDialog.showWarning(null, "Information",
                                   "Did not remove reference\n\n" +
                                   ex1.getMessage());

          }
          ConfigurationContext.displayInformationMessage(20000,
              "DeletePackage");
        }

      }
    }

  }

}
