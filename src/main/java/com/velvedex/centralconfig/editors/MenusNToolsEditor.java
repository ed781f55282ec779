/*
 * Shows a menu tree table for editing. The two-argument constructor wraps the given model in a
 * ListTableEditingPanel and keeps both the model and the table's TreeTableModelAdapter. jbInit
 * then builds the rest of the layout: a toolbar strip of move buttons, two combo boxes and two
 * view buttons above the table, and a read-only description area below. When editing is false the
 * toolbar strip is hidden. A click on a row resolves its node through the adapter. A Meta click
 * while the strip is visible appends a child node, reloads it in the model and refreshes the
 * table. The no-argument constructor builds the layout without any table.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.ListTableEditingPanel;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.jt.AbstractTreeTableModel;
import com.velvedex.swing.jt.NcoMenuModel;
import com.velvedex.swing.jt.NcoMenuNode;
import com.velvedex.swing.jt.TreeTableModelAdapter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class MenusNToolsEditor extends DefaultEditor {

  BorderLayout borderLayout1 = new BorderLayout();

  JPanel jPanel1 = new JPanel();

  JToolBar jToolBar1 = new JToolBar();

  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Stays null unless the two-argument constructor runs; jbInit only adds the table when this is
   * non-null.
   */
  ListTableEditingPanel table = null;

  JPanel jPanel2 = new JPanel();

  JScrollPane jScrollPane1 = new JScrollPane();

  JTextArea jTextArea1 = new JTextArea();

  BorderLayout borderLayout3 = new BorderLayout();

  TitledBorder titledBorder7;

  JButton toTop = new JButton();

  JButton upOne = new JButton();

  JButton downOne = new JButton();

  JButton toBottom = new JButton();

  JComboBox classesCombo = new JComboBox();

  JComboBox groupsCombo = new JComboBox();

  JButton seeTools = new JButton();

  JButton seePrompts = new JButton();

  ImageIcon upOneImageIcon = IconLib.getImageIcon("resources/upone.gif");

  ImageIcon toTopImageIcon = IconLib.getImageIcon("resources/totop.gif");

  ImageIcon downOneImageIcon = IconLib.getImageIcon("resources/downone.gif");

  ImageIcon toBottomImageIcon = IconLib.getImageIcon("resources/tobottom.gif");

  ImageIcon seeToolsImageIcon = IconLib.getImageIcon("resources/seetools.gif");

  ImageIcon seePromptsImageIcon = IconLib.getImageIcon("resources/seeprompts.gif");

  Component component1;

  Component component2;

  JPopupMenu jPopupMenu1 = new JPopupMenu();

  JMenu jMenu1 = new JMenu();

  JMenuItem jMenuItem1 = new JMenuItem();

  JMenuItem jMenuItem2 = new JMenuItem();

  JMenuItem jMenuItem3 = new JMenuItem();

  JMenuItem jMenuItem4 = new JMenuItem();

  JMenuItem jMenuItem5 = new JMenuItem();

  JPanel jPanel3 = new JPanel();

  /**
   * Maps table row indexes back to tree nodes for table_mouseClicked. It is set only by the
   * two-argument constructor, which is also the only place the click listener is registered.
   */
  TreeTableModelAdapter tma = null;

  /**
   * Kept so table_mouseClicked can cast it to NcoMenuModel and reload a node's children; that cast
   * requires the model passed in to be an NcoMenuModel.
   */
  AbstractTreeTableModel model = null;

  public String getTitle() {
    return "Define Menus";
  }

  public String getTabLabel() {
    return "Menus and Tools";
  }

  public MenusNToolsEditor() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The order matters. The table and adapter must exist before jbInit, because jbInit adds the
   * table only when it is non-null.
   */
  public MenusNToolsEditor(AbstractTreeTableModel model, boolean editing) {
    try {
      // The panel is built with false whatever the editing argument is; editing only controls the
      // toolbar strip below.
      table = new ListTableEditingPanel(model, false);
      this.model = model;
      table.getTreeTable().addMouseListener(new MouseAdapter() {

        @Override
        public void mouseClicked(MouseEvent e) {
          table_mouseClicked(e);
        }
      });

      // The cast relies on the tree table's model being a TreeTableModelAdapter; otherwise a
      // ClassCastException lands in the catch below.
      tma = (TreeTableModelAdapter) table.getTreeTable().getModel();
      jbInit();
      // Hiding jPanel1 also turns off the Meta-click branch in table_mouseClicked, which checks
      // the strip's visibility.
      if (!editing)
        jPanel1.setVisible(false);
      else
        setEditing(editing);

      installGroups();
      installClasses();

    } catch (Exception e) {
      // Any construction failure is printed and swallowed, which can leave the editor partly
      // initialised.
      e.printStackTrace();
    }
  }

  /**
   * Returns true regardless of what the superclass does with the object.
   */
  public boolean configureObject(Object o) {
    super.configureObject(o);
    return true;
  }

  public boolean configureObject(JmDraggableNode o) {
    return configureObject(o.getUserObject());
  }

  private void jbInit() throws Exception {
    titledBorder7 = new TitledBorder("");
    // Fixed gaps of 15 and 13 pixels separate the move buttons, the combo boxes and the two view
    // buttons on the toolbar.
    component1 = Box.createHorizontalStrut(15);
    component2 = Box.createHorizontalStrut(13);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(titledBorder7);
    jPanel2.setOpaque(false);
    jTextArea1.setPreferredSize(new Dimension(100, 100));
    jTextArea1.setEditable(false);
    titledBorder7.setTitle("Description");
    seePrompts.setBorder(null);
    // Only seePrompts is pinned to 23 by 23 pixels through its minimum, maximum and preferred
    // sizes; the other buttons take their size from their icons.
    seePrompts.setMaximumSize(new Dimension(23, 23));
    seePrompts.setMinimumSize(new Dimension(23, 23));
    seePrompts.setPreferredSize(new Dimension(23, 23));
    seePrompts.setToolTipText("See Prompts");
    seePrompts.setHorizontalTextPosition(SwingConstants.CENTER);
    seePrompts.setIcon(seePromptsImageIcon);
    seePrompts.setMargin(new Insets(0, 0, 0, 0));
    seeTools.setBorder(null);
    seeTools.setToolTipText("See Tools");
    seeTools.setIcon(seeToolsImageIcon);
    seeTools.setMargin(new Insets(0, 0, 0, 0));
    toBottom.setBorder(null);
    toBottom.setToolTipText("Move Selection To Bottom");
    toBottom.setIcon(toBottomImageIcon);
    toBottom.setMargin(new Insets(0, 0, 0, 0));
    downOne.setBorder(null);
    downOne.setToolTipText("Move Selection Down One");
    downOne.setIcon(downOneImageIcon);
    downOne.setMargin(new Insets(0, 0, 0, 0));
    upOne.setBorder(null);
    upOne.setToolTipText("Move Selection Up One");
    upOne.setIcon(upOneImageIcon);
    upOne.setMargin(new Insets(0, 0, 0, 0));
    toTop.setBorder(null);
    toTop.setToolTipText("Move Selection To Top");
    toTop.setIcon(toTopImageIcon);
    toTop.setMargin(new Insets(0, 0, 0, 0));
    // All six toolbar buttons get a mouse listener from the menu provider, fetched with a separate
    // call for each button.
    toTop.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    upOne.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    downOne.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    toBottom.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    seeTools.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    seePrompts.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    // Capping both combos at 190 by 21 pixels keeps the toolbar's layout from stretching them
    // across the free width.
    groupsCombo.setMaximumSize(new Dimension(190, 21));
    groupsCombo.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        groupsCombo_actionPerformed(e);
      }
    });
    classesCombo.setMaximumSize(new Dimension(190, 21));
    classesCombo.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        classesCombo_actionPerformed(e);
      }
    });
    setShaded(false);
    setOpaque(false);
    jMenu1.setText("New Tool");
    jMenuItem1.setText("New");
    jMenuItem2.setText("New Seperator");
    jMenuItem3.setText("New Sub Menu");
    jMenuItem4.setText("Edit");
    jMenuItem5.setText("Rename");

    jPanel3.setOpaque(false);
    jToolBar1.setOpaque(false);
    jPanel1.setOpaque(false);
    // Final layout: toolbar strip at PAGE_START, table in CENTER, description area SOUTH, and the
    // empty transparent jPanel3 WEST.
    this.add(jPanel1, BorderLayout.PAGE_START);
    if (table != null)
      this.add(table, BorderLayout.CENTER);

    this.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);

    this.add(jPanel3, BorderLayout.WEST);
    jScrollPane1.getViewport().add(jTextArea1, null);
    jPanel1.add(jToolBar1, BorderLayout.CENTER);
    jToolBar1.add(toTop, null);
    jToolBar1.add(upOne, null);
    jToolBar1.add(downOne, null);
    jToolBar1.add(toBottom, null);
    jToolBar1.add(component1, null);
    jToolBar1.add(groupsCombo, null);
    jToolBar1.add(classesCombo, null);
    jToolBar1.add(component2, null);
    jToolBar1.add(seeTools, null);
    jToolBar1.add(seePrompts, null);

    // Resulting popup order: the New Tool submenu, New Seperator, a separator, New Sub Menu, Edit
    // and Rename. Inside the submenu a separator comes before New, because addSeparator runs
    // before jMenuItem1 is added.
    jPopupMenu1.add(jMenu1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.addSeparator();
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.add(jMenuItem4);
    jPopupMenu1.add(jMenuItem5);
    jMenu1.addSeparator();
    jMenu1.add(jMenuItem1);

  }

  private void setEditing(boolean b) {
  }

  void installGroups() {
  }

  void installClasses() {
  }

  /**
   * Resolves the selected row to its node through the adapter and returns early when there is
   * none, so the cast and both branches always see a real node.
   */
  void table_mouseClicked(MouseEvent e) {
    if (tma.getNodeForRow(table.getTreeTable().getSelectedRow()) == null)
      return;

    NcoMenuNode n = (NcoMenuNode) tma.getNodeForRow(table.getTreeTable().getSelectedRow());

    // Exact equality means only Meta with no other modifier matches; Meta plus Shift falls through
    // to the else branch.
    // The toolbar strip is visible only when editing, so read-only tables also fall through.
    if (e.getModifiers() == MouseEvent.META_MASK && jPanel1.isVisible()) {
      // Prints the node and dumps it before and after the change, to trace the insertion on the
      // console.
      System.out.println(" P " + n);
      // addChildren takes an array, so the single new node, built with n as its first argument, is
      // wrapped in a one-element array.
      NcoMenuNode[] m = new NcoMenuNode[1];
      System.out.println("  ");
      n.dump();
      m[0] = new NcoMenuNode(n, "new", "AT", "new thing", null);
      n.addChildren(m);
      n.dump();
      ((NcoMenuModel) model).reloadChildren(n);
      tma.fireTableDataChanged();
    } else {
      // Every other click, including any modified click and any click in read-only mode, only
      // prints the node.
      System.out.println(" > " + n);
    }
  }

  void groupsCombo_actionPerformed(ActionEvent e) {
  }

  void classesCombo_actionPerformed(ActionEvent e) {

  }


}
