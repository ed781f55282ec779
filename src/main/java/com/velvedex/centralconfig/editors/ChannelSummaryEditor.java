/*
 * Wraps a ChannelInterestSummaryEditorPanel under a header in an editor tab and forwards nearly
 * all editor and uplink calls to that panel. The constructor lays out the header and the panel,
 * then hands the panel's toolbar to the editor. configureObject stores the object through the
 * superclass and then calls download, which pushes getObject() into the panel and asks it to load.
 * An uplink on/off flag is kept here and starts true; isOn and isUplinking both read it, and it is
 * not passed on to the panel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class ChannelSummaryEditor extends DefaultEditor implements MDIUplink
{
  BorderLayout borderLayout1 = new BorderLayout();
  ChannelInterestSummaryEditorPanel jPanel1 = new ChannelInterestSummaryEditorPanel();
  JmHeaderPanel jPanel3 = new JmHeaderPanel("Channel Summary ", "This panel show the Channel Summary within the system",
      "resources/sfasttrack.png");

  /**
   * Shared by setOn, setOff and setUplinking; since isOn and isUplinking both return it, the two
   * readings can never disagree.
   */
  boolean linkingActivated = true;

  /**
   * getTabIcon
   *
   * @return ImageIcon
   */
  public javax.swing.ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/sfasttrack.png");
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
   * setOS -- delegate OS to jPanel1
   *
   * @param _os OS
   */
  public void setOS(OS _os)
  {
    // Goes straight to the panel without calling super.setOS, so the editor itself is not handed
    // the OS here.
    this.jPanel1.setOS(_os);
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
      // Any Exception from the superclass install is printed and reported as false instead of
      // propagating to the caller.
      return super.install();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
      return false;
    }
  }

  public ChannelSummaryEditor()
  {
    try
    {
      // A failure in jbInit is only printed, so the editor is still constructed with whatever
      // layout had been reached.
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public String getTabLabel()
  {
    return "Channels";
  }

  public boolean configureObject(Object o)
  {
    // The superclass call comes first because download reads the object back through getObject();
    // the result is true regardless of what the superclass returned.
    super.configureObject(o);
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
    this.setLayout(borderLayout1);
    setShaded(true);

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
    if (jPanel1 != null)
      jPanel1.reconnect();
    return true;
  }

  public void resync()
  {
    if (jPanel1 != null)
      jPanel1.resync();
  }
}
