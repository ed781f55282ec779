/*
 * Lays out a process editor with a toolbar row of Start, Stop, New, Delete, Processes and Update
 * buttons at the top. An optional tree-table list sits in the centre, and a read-only Description
 * text area sits at the bottom. The three-argument constructor wraps the given tree-table model in
 * a ListTableEditingPanel, adds a click listener that prints the selected row, and then chooses
 * which button groups show. The no-argument constructor creates no table, so the centre stays
 * empty.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.ListTableEditingPanel;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.jt.AbstractTreeTableModel;
import com.velvedex.swing.jt.JTreeTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.border.TitledBorder;

public class TriggersNActionsEditor extends DefaultEditor
{

  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  TitledBorder titledBorder5;
  TitledBorder titledBorder6;

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton startButton = new JButton();
  JButton stopButton = new JButton();
  JToolBar jToolBar1 = new JToolBar();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton newButton = new JButton();
  JButton deleteButton = new JButton();
  JButton updateButton = new JButton();
  JButton editProcessesButton = new JButton();
  /**
   * Stays null unless the three-argument constructor builds it; jbInit checks this before adding
   * it.
   */
  ListTableEditingPanel table = null;


  JPanel jPanel2 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextArea jTextArea1 = new JTextArea();
  BorderLayout borderLayout3 = new BorderLayout();

  TitledBorder titledBorder7;

  public String getTitle()
  {
    return "Define Process";

  }

  public TriggersNActionsEditor()
  {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public TriggersNActionsEditor(AbstractTreeTableModel dataModel, boolean controling,
                       boolean editing)
  {
    try {
      table = new ListTableEditingPanel(dataModel, false);
      // The listener is attached to the inner tree table, so table_mouseClicked can cast the event
      // source to JTreeTable.
      table.getTreeTable().addMouseListener(new MouseAdapter() {

        public void mouseClicked(MouseEvent e)
        {
          table_mouseClicked(e);
        }
      });
      // jbInit runs after the table exists, because it adds the table to the layout only when it
      // is non-null.
      jbInit();
      // With both flags false the whole toolbar row is hidden; otherwise each group follows its
      // flag, so controling true and editing false shows Start and Stop and hides New, Processes,
      // Delete and Update.
      if (controling || editing) {
        setControling(controling);
        setEditing(editing);
      }
      else
        jPanel1.setVisible(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object c)
  {
    // Returns true whatever the superclass returns; unlike TriggersEditor, no download follows.
    super.configureObject(c);
    return true;

  }
  public boolean configureObject(JmDraggableNode c)
  {
    return configureObject(c.getUserObject());
  }

  private void jbInit() throws Exception
  {
    // All five borders start with empty titles; the real titles are set further down, and
    // titledBorder7 titles the description panel.
    titledBorder3 = new TitledBorder("");
    titledBorder4 = new TitledBorder("");
    titledBorder5 = new TitledBorder("");
    titledBorder6 = new TitledBorder("");
    titledBorder7 = new TitledBorder("");
    this.setLayout(borderLayout1);
    titledBorder3.setTitle("Messages");
    titledBorder4.setTitle("Control");
    titledBorder5.setTitle("Definition");
    titledBorder6.setTitle("Processes");
    startButton.setText("Start");
    startButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        startButton_actionPerformed(e);
      }
    });
    stopButton.setText("Stop");
    stopButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        stopButton_actionPerformed(e);
      }
    });
    jPanel1.setLayout(borderLayout2);
    newButton.setText("New");
    newButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        newButton_actionPerformed(e);
      }
    });
    deleteButton.setText("Delete");
    deleteButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        deleteButton_actionPerformed(e);
      }
    });
    updateButton.setText("Update");
    updateButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        updateButton_actionPerformed(e);
      }
    });
    editProcessesButton.setText("Processes");
    editProcessesButton.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e)
      {
        editProcessesButton_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout3);
    jPanel2.setBorder(titledBorder7);
    jPanel2.setOpaque(false);
    // The text area is fixed at 100 by 100 preferred size inside its scroll pane and cannot be
    // edited.
    jTextArea1.setPreferredSize(new Dimension(100, 100));
    jTextArea1.setEditable(false);
    titledBorder7.setTitle("Description");
    this.setShaded(false);
    jToolBar1.setOpaque(false);
    jPanel1.setOpaque(false);
    // The toolbar row sits at the top, the table in the centre and the description panel at the
    // bottom.
    this.add(jPanel1, BorderLayout.PAGE_START);
    if (table != null)
      this.add(table, BorderLayout.CENTER);
    jToolBar1.add(startButton, null);
    jToolBar1.add(stopButton, null);
    jToolBar1.add(newButton, null);
    jToolBar1.add(deleteButton, null);
    jToolBar1.add(editProcessesButton, null);
    jToolBar1.add(updateButton, null);
    this.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTextArea1, null);
    jPanel1.add(jToolBar1, BorderLayout.CENTER);
  }
  /**
   * Shows or hides the four editing buttons together.
   */
  private void setEditing(boolean b)
  {
    newButton.setVisible(b);
    editProcessesButton.setVisible(b);
    deleteButton.setVisible(b);
    updateButton.setVisible(b);
  }

  /**
   * Shows or hides Start and Stop together.
   */
  private void setControling(boolean c)
  {
    startButton.setVisible(c);
    stopButton.setVisible(c);
  }

  private void setViewing()
  {}

  void jTextField1_keyReleased(KeyEvent e)
  {

  }

  void startButton_actionPerformed(ActionEvent e)
  {

  }

  void stopButton_actionPerformed(ActionEvent e)
  {

  }

  void newButton_actionPerformed(ActionEvent e)
  {

  }

  void deleteButton_actionPerformed(ActionEvent e)
  {

  }

  void editProcessesButton_actionPerformed(ActionEvent e)
  {

  }

  void updateButton_actionPerformed(ActionEvent e)
  {

  }

  void table_mouseClicked(MouseEvent e)
  {
    // Prints the selected row of the tree table that was clicked.
    JTreeTable source = (JTreeTable) e.getSource();
    System.out.println(" MCLICKED " + source.getSelectedRow());

  }
}
