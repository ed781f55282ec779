/*
 * A menu action that shows a host navigator editor, listing the repository's hosts sorted by name.
 * The editor, its list model and its renderer are static, so every instance shares one view.
 * actionPerformed builds the editor on the first call, then refills the model and shows the
 * editor. The action also listens for editor events, both through ConfigurationContext and on the
 * editor itself, and reloads the model when a host event with id 1, 2 or 4 arrives.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.HostNavCellRenderer;
import com.velvedex.centralconfig.editors.HostNavigatorEditor;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.DefaultListModel;

public class ListAllHosts extends JmAction implements JmEditorEventListener {
  /**
   * Orders hosts by name with String.compareTo, so the order is case-sensitive, e.g. "Zeta" comes
   * before "alpha".
   */
  static final Comparator hostComparator = new Comparator() {
    public int compare(Object o1, Object o2) {
      Host host1 = (Host) o1;
      Host host2 = (Host) o2;
      return host1.getName().compareTo(host2.getName());
    }

  };
  static HostNavigatorEditor editor = null;

  static HostNavCellRenderer renderer = new HostNavCellRenderer();
  /**
   * Per instance, and replaced with the current repository on each refill.
   */
  RemoteCentralRepository rcr = null;

  static DefaultListModel hostsModel = null;

  public ListAllHosts() {
    this("ListAllHosts");
  }

  public ListAllHosts(String s) {
    super(s);
    setEnabled(true);
    // hooked is static, so only the first instance built registers with ConfigurationContext;
    // later ones skip registration until unhookListeners clears it.
    if (!hooked) {
      hookListeners();
    }
  }

  static boolean hooked = false;

  public void hookListeners() {
    ConfigurationContext.registerJmEditorEventListener(this);
    hooked = true;
  }

  public void unhookListeners() {
    ConfigurationContext.deRegisterJmEditorEventListener(this);
    hooked = false;
  }

  public void editorEventFired(JmEditorEvent jmeevent) {
    try {
      // Events with id 128 or 131 are ignored before any other check.
      switch (jmeevent.id) {
        case 128:
          return;
        case 131:
          return;
      }
      // instanceof is false for null too, so events with no Host argument leave here.
      if (! (jmeevent.arg instanceof Host)) {
        return;
      }
      ConfigurationContext.showWorking(true);
      if ( (Host) jmeevent.arg == null) {
        ConfigurationContext.getLogger().logSystem(Logger.WARN,
            "ListAllHosts", "editorEventFired: editor event fired with null item");
        return;
      }

      // Ids 1, 2 and 4 put a fresh host list in the editor; id 8 and any other id change nothing.
      switch (jmeevent.id) {
        case 1:
        case 2:
        case 4:
          editor.getSelectionList().setModel(getHostsModel());
          // fall through
        case 8:

      }
    } catch (Exception e) {
      e.printStackTrace();
      ConfigurationContext.getLogger().logSystem(Logger.WARN,
          "ListAllHosts", "editorEventFired: " + e.toString());
    }
    finally {
      // Runs on every exit from the try, including the early returns taken before
      // showWorking(true) was called.
      ConfigurationContext.showWorking(false);
    }
  }

  /**
   * Clears the one shared model and refills it from the repository, sorted by name. Returns the
   * empty model when there is no repository. A failed host fetch leaves the model empty. The
   * process control panel gets its hosts through a separate getHosts call.
   */
  private DefaultListModel getHostsModel() {
    if (hostsModel == null) {
      hostsModel = new DefaultListModel();
    }

    hostsModel.clear();
    try {
      try {
        rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
      }
      catch (Exception ee) {}

      if (rcr == null)
        return hostsModel;

      Host hosts[] = null;

      try {
        hosts = rcr.getHosts();
      }
      catch (RemoteException re) {}

      if (hosts != null) {
        // Sorting is skipped when there are zero or one hosts, where there is nothing to order.
        if (hosts.length > 1)
          Arrays.sort(hosts, hostComparator);

        for (int count = 0; count < hosts.length; count++) {
          hostsModel.addElement(hosts[count]);
        }
      }

      ConfigurationContext.getMainPanel().getProcessControlPanel().addHosts(rcr.getHosts());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return hostsModel;
  }

  public DefaultEditor getEditor() {
    return editor;
  }

  /**
   * Only the first editor is accepted; later calls return without changing anything. The new
   * editor is marked as not editing an existing object, and this action listens to its events.
   */
  public void setEditor(HostNavigatorEditor editor) {
    if (getEditor() != null)
      return;

    editor.setEditingExistingObject(false);
    this.editor = editor;
    this.editor.addJmEditorEventListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    if (editor == null) {
      setEditor(new HostNavigatorEditor());
      editor.setTabLabel("Hosts");
      // Overrides the false value set by setEditor, so the shared editor ends up editing an
      // existing object.
      editor.setEditingExistingObject(true);
      editor.getSelectionList().setCellRenderer(renderer);
    }

    // Refilled on every click, so the list shows the repository's current hosts, not those of the
    // first opening.
    editor.getSelectionList().setModel(getHostsModel());

    ConfigurationContext.showTheUser(editor, editor.getTabLabel(), 2, true);
  }
}
