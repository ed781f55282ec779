/*
 * A tab editor labelled "Menu" with its own icon. It shows a MenuEditorPanel that fills a shaded
 * BorderLayout area.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

public class MenuEditor extends DefaultEditor
{
  BorderLayout borderLayout1 = new BorderLayout();
  MenuEditorPanel jPanel1 = new MenuEditorPanel();

  @Override
  public ImageIcon getTabIcon ()
  {
    return IconLib.loadImageIcon("resources/snewmenu.png");
  }
  /**
   * Layout errors are only printed, so the tab can still be created without its panel.
   */
  public MenuEditor()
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


  @Override
  public String getTabLabel() {
    return "Menu";
  }

  void applyButton_actionPerformed(ActionEvent e)
  {

  }
  private void jbInit() throws Exception
  {
    setLayout(borderLayout1);
    setShaded(true);
    add(jPanel1, BorderLayout.CENTER);
  }
}
