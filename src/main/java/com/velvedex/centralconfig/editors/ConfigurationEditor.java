/*
 * Defines what an editor of configuration objects must offer: menu items, the object being edited,
 * ways to configure it from an object or a tree node, a display mode, a title, an owning plugin
 * and resync. It also acts as a UI component provider and as both a source and a listener of
 * editor events.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.plugin.Plugin;
import com.velvedex.centralconfig.services.UIComponentProvider;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.events.JmEditorEventGenerator;
import com.velvedex.swing.events.JmEditorEventListener;

import javax.swing.JMenuItem;

/**
 * <p>Title: Configuration Editor interface.</p>
 * <p>Description: Any class which edits Agents should implement this interface
 */

public interface ConfigurationEditor
    extends UIComponentProvider, JmEditorEventGenerator, JmEditorEventListener {
  /**
   * MDI, FRAMED, WIZARD and TAB are the distinct int codes 0 to 3; getDisplayMode and
   * setDisplayMode carry the mode as an int.
   */
  public final static int MDI = 0;

  public final static int FRAMED = 1;

  public final static int WIZARD = 2;

  public final static int TAB = 3;

  public JMenuItem[] getJMenuItems();

  public JMenuItem[] getPopupJMenuItems();

  public Object getObject();

  /**
   * Both forms report success as a boolean; in ConversionsEditor, the node form forwards the
   * node's user object to this form.
   */
  public boolean configureObject(Object object);

  public boolean configureObject(JmDraggableNode node);

  public void terminate();

  public int getDisplayMode();

  public void setDisplayMode(int mode);

  public String getTitle();

  public Plugin getPlugin();

  public void setPlugin(Plugin plugin);

  /**
   * Flags whether the editor works on an object that already exists rather than on a new one.
   */
  boolean isEditingExistingObject();

  void setEditingExistingObject(boolean editingExistingObject);

  public void resync();

}
