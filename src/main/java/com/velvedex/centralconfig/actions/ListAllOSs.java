/*
 * Lists the repository's ObjectServer records in a selection editor and opens an admin panel for a
 * record picked there. actionPerformed builds a SelectionEditor, fills its list from
 * getHostsModel, hands it to setEditor (which registers this action as its listener) and then
 * calls displayAndInsert, which shows it and unregisters again. editorEventFired handles the
 * editor's events by loading the event argument into a new NcoAdminPanel. The editor field holds
 * at most one editor at a time, from setEditor until displayAndInsert clears it.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.NcoAdminPanel;
import com.velvedex.centralconfig.editors.SelectionEditor;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.events.JmEditorEvent;
import com.velvedex.swing.events.JmEditorEventListener;

import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.DefaultListModel;

public class ListAllOSs
    extends JmAction
    implements JmEditorEventListener {
  /**
   * Re-read from ConfigurationContext on each getHostsModel call; if that lookup throws, the value
   * from the previous call is kept.
   */
  RemoteCentralRepository rcr = null;
  /**
   * Created once and then cleared and refilled on each call, so every list given this model sees
   * the latest contents.
   */
  DefaultListModel hostsModel = null;
  DefaultEditor editor = null;

  public ListAllOSs() {
    this("ListAllOSs");
  }

  public ListAllOSs(String name) {
    super(name);
    setEnabled(true);
  }

  /**
   * Events with id 8 are ignored; for any other event the arg must be a BasicOS, and a failed cast
   * or panel error is swallowed by the empty catch.
   */
  public void editorEventFired(JmEditorEvent _event) {
    try {
      if (_event.id == 8)
        return;

      System.out.println(" " + _event.arg);

      BasicOS obos = (BasicOS) _event.arg;
      NcoAdminPanel tc = new NcoAdminPanel();
      tc.setEditingExistingObject(true);

      tc.configureObject(obos);
      ConfigurationContext.showTheUser(tc.getVisualPlugin(),
                                       tc.getVisualPlugin().getTabLabel(),
                                       1);
    } catch (Exception e) {
    }

  }


  /**
   * Returns without doing anything unless setEditor stored an editor; clearing the field
   * afterwards lets the next setEditor call be accepted.
   */
  private void displayAndInsert() {
    if (getEditor() == null)
      return;
    ConfigurationContext.showTheUser(editor,
                                     editor.getTabLabel(),
                                     8,
                                     true);
    editor.removeJmEditorEventListener(this);
    editor = null;
  }

  private DefaultListModel getHostsModel() {

    if (hostsModel == null)
      hostsModel = new DefaultListModel();
    // Cleared even when reused, so a missing repository or a failed getOSs call leaves an empty
    // list rather than stale entries.
    hostsModel.clear();

    OS[] oss = null;
    try {
      try {
        rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
      } catch (Exception dee) {
      }
      // With no repository the method returns the empty model. A RemoteException from getOSs
      // also leaves an empty model.
      if (rcr == null)
        return hostsModel;

      try {
        oss = rcr.getOSs();
      } catch (RemoteException re) {}

      if (oss != null)
        for (int i = 0; i < oss.length; i++)
          hostsModel.addElement(oss[i]);

    } catch (Exception e) {
      e.printStackTrace();
    }
    return hostsModel;
  }

  public DefaultEditor getEditor() {
    return editor;
  }

  /**
   * Ignored while an editor is already held, so the first one is kept until displayAndInsert
   * releases it.
   */
  public void setEditor(DefaultEditor _editor) {
    if (getEditor() != null)
      return;
    // This overrides the true that actionPerformed set on the SelectionEditor, so the shown editor
    // ends up not marked as editing an existing object.
    _editor.setEditingExistingObject(false);
    editor = _editor;
    editor.addJmEditorEventListener(this);
  }

  /**
   *  Creates a selection editor listing the
   *  ObjectServers and displays it to the user.
   */
  public void actionPerformed(ActionEvent e) {

    SelectionEditor se = new SelectionEditor();
    se.setTabLabel("ObjectServers");
    se.setEditingExistingObject(true);
    se.getSelectionList().setModel(getHostsModel());
    setEditor(se);

    displayAndInsert();
  }

}
