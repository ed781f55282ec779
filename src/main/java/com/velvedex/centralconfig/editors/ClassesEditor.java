/*
 * Presents a ClassesEditorPanel beneath a header in an editor tab and routes editor lifecycle,
 * listener, toolbar and data calls to that panel. jbInit, called from the constructor, builds the
 * header, lays out both parts and hands the panel's toolbar to the editor. configureObject stores
 * the object via the superclass and then calls download, which passes getObject() into the panel
 * and loads it. A main method shows the editor on its own in a frame.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class ClassesEditor extends DefaultEditor implements MDIUplink
{
  BorderLayout borderLayout1 = new BorderLayout();
  ClassesEditorPanel jPanel1 = new ClassesEditorPanel();
  /**
   * Stays null until jbInit creates it; if jbInit throws before that line, the field remains null.
   */
  JmHeaderPanel jPanel3 = null;
  /**
   * Uplink on/off flag, starting true; setOn, setOff and setUplinking write it, and isOn and
   * isUplinking read it.
   */
  boolean linkingActivated = true;
  /**
   * getTabIcon
   *
   * @return ImageIcon
   */
  public javax.swing.ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/snewclass.png");
  }


  /**
   * deactivate
   *
   */
  public void deactivate()
  {
    jPanel1.deactivate();
  }

  /**
   * setOn
   *
   */
  public void setOn()
  {
    setUplinking(true);
  }


  /**
   * setOff
   *
   */
  public void setOff()
  {
    setUplinking(false);
  }

  /**
   * isOn
   *
   * @return boolean
   */
  public boolean isOn()
  {
    return linkingActivated;
  }

  /**
   * setUplinking
   *
   * @param b boolean
   */
  public void setUplinking(boolean b)
  {
    linkingActivated = b;
  }


  /**
   * uplinkHelp
   *
   */
  public void uplinkHelp()
  {
  }

  /**
   * uplinkToolBar
   *
   * @param _tb JToolBar
   */
  public void uplinkToolBar(JToolBar _tb)
  {
    jPanel1.uplinkToolBar(_tb);
  }


  /**
   * uplinkMenus
   *
   * @param mb JMenuBar
   */
  public void uplinkMenus(JMenuBar mb)
  {
  }

  /**
   * isUplinking
   *
   * @return boolean
   */
  public boolean isUplinking()
  {
    return linkingActivated;
  }

  public boolean install()
  {
    try
    {
      return super.install();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public String getTabLabel()
  {
    return "Classes";
  }

  public ClassesEditor()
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

  public boolean configureObject(Object o)
  {
    super.configureObject(o);
    // Runs after the superclass call because download reads the object back through getObject();
    // true is returned regardless of the superclass result.
    download();
    return true;
  }

  public boolean configureObject(JmDraggableNode draggableNode)
  {
    return configureObject(draggableNode.getUserObject());
  }

  public void hookListeners()
  {
    jPanel1.hookListeners();
  }

  public void unhookListeners()
  {
    jPanel1.unhookListeners();
  }

  public void download()
  {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }


  private void jbInit() throws Exception
  {
    jPanel3 = new JmHeaderPanel("Classes ", "This panel show the Classes within the system",
        "resources/snewclass.png");

    this.setLayout(borderLayout1);
    this.setShaded(true);

    jPanel1.setEditingExistingObject(false);

    this.add(jPanel3, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);

    this.setUplinkToolBar(jPanel1.getUplinkToolBar());
  }

  void applyButton_actionPerformed(ActionEvent e)
  {
  }

  public boolean reconnect()
  {
    // Returns true whether or not the panel is present.
    if (jPanel1 != null)
      jPanel1.reconnect();
    return true;
  }

  public void resync()
  {
    if (jPanel1 != null)
      jPanel1.resync();
  }

  public static void main(String[] _Args)
  {
    ClassesEditor ce = new ClassesEditor();
    // download runs before any configureObject, so the panel receives whatever getObject() returns
    // on a freshly built editor.
    ce.download();

    JFrame jf = new JFrame();
    jf.getContentPane().add(ce);
    jf.show();
  }
}
