/*
 * Builds a small editor panel with a text field and OK and Cancel buttons. Each button's adapter
 * class calls back into a handler here. The handler raises an editor event through the inherited
 * generateEditorEvent, then asks ConfigurationContext to dispose of the panel's parent. OK sends
 * code 16 with the field's text, and Cancel sends code 8 with an empty string.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class TestEditor extends com.velvedex.centralconfig.editors.DefaultEditor
{
  JTextField jTextField1 = new JTextField();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Exceptions from jbInit are printed and swallowed, so the constructor still returns, possibly
   * with a partly built layout.
   */
  public TestEditor()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Only constructs the panel; it is never added to a window, so nothing appears on screen.
   */
  public static void main(String[] args)
  {
    new TestEditor();
  }

  private void jbInit() throws Exception
  {
    jTextField1.setText("");
    jTextField1.setBounds(new Rectangle(58, 4, 197, 30));
    this.setLayout(borderLayout1);
    jLabel1.setText("new txt");
    jLabel1.setBounds(new Rectangle(4, 4, 52, 25));
    jPanel1.setOpaque(false);
    jButton1.setOpaque(false);
    jButton1.setFocusPainted(false);
    jButton1.setMnemonic('O');
    jButton1.setText("OK");
    jButton1.addActionListener(new TestEditor_jButton1_actionAdapter(this));
    jButton2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jButton2.setOpaque(false);
    jButton2.setFocusPainted(false);
    jButton2.setMnemonic('C');
    jButton2.setText("Cancel");
    jButton2.addActionListener(new TestEditor_jButton2_actionAdapter(this));
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    // jPanel2 has no layout manager, so the label and text field are placed only by the absolute
    // bounds set earlier.
    jPanel2.setLayout(null);
    this.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton1, null);
    jPanel1.add(jButton2, null);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jLabel1, null);
    jPanel2.add(jTextField1, null);
  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    // The event is raised before the parent is disposed, so listeners receive the typed text while
    // the panel still exists.
    generateEditorEvent(16, jTextField1.getText());
    ConfigurationContext.panelDisposeParent(this);

  }

  void jButton2_actionPerformed(ActionEvent e)
  {
    generateEditorEvent(8, "");
    ConfigurationContext.panelDisposeParent(this);

  }
}
