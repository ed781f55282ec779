/*
 * Shows a ClassEditorPanel filling a shaded editor tab that carries the Class Editor label and the
 * new-class icon. jbInit builds the layout once from the constructor; if it fails, the error is
 * printed and the editor is still created.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.v3.ClassEditorPanel;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class ClassEditor extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  ClassEditorPanel jPanel1 = new ClassEditorPanel();

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/snewclass.png");
  }

  public String getTabLabel()
  {
    return "Class Editor";
  }

  public ClassEditor()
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

  private void jbInit() throws Exception
  {

    // The layout must be set before add, so that the CENTER constraint is honoured by the
    // BorderLayout.
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.add(jPanel1, BorderLayout.CENTER);
  }


  void applyButton_actionPerformed(ActionEvent e)
  {

  }
}
