/*
 * Lays out a group editor as a tabbed pane whose single General tab holds a GroupsPanel, with
 * Apply and Help buttons in a panel along the bottom edge; both configureObject overloads end in
 * DefaultEditor.configureObject.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class GroupEditor
    extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JButton applyButton = new JButton();
  JButton helpButton = new JButton();
  GroupsPanel jPanel1 = new GroupsPanel();

  /**
   * An exception from jbInit is printed and not rethrown, so construction always completes, even
   * with a partly built layout.
   */
  public GroupEditor()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getTabLabel()
  {
    return "Groups";
  }

  private void jbInit()
      throws Exception
  {
    this.setLayout(borderLayout1);

    applyButton.setMnemonic('A');
    applyButton.setText("Apply");
    helpButton.setMnemonic('H');
    helpButton.setText("Help");
    jPanel2.setOpaque(false);
    jPanel1.setOpaque(false);
    this.add(jPanel2, BorderLayout.PAGE_END);
    jPanel2.add(applyButton, null);
    jPanel2.add(helpButton, null);
    this.add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(jPanel1, "General");
  }
  public boolean configureObject(Object obj)
  {
    return super.configureObject(obj);
  }

  /**
   * Passes the node's user object rather than the node itself, so callers holding a tree node
   * configure the editor the same way as callers holding its payload.
   */
  public boolean configureObject(JmDraggableNode obj)
  {
    return configureObject(obj.getUserObject());
  }
}
