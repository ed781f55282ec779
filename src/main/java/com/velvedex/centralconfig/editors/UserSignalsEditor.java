/*
 * Wraps a UserSignalsPanel that fills the editor and passes its lifecycle on to that panel.
 * configureObject stores the object through DefaultEditor, then download hands it to the panel and
 * makes the panel load. Listener hooking, reconnect and resync go straight to the panel, and the
 * editor's uplink toolbar is taken from the panel during jbInit.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class UserSignalsEditor extends DefaultEditor {
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Created when the field is initialised, so it exists before jbInit adds it and asks it for its
   * toolbar.
   */
  UserSignalsPanel jPanel1 = new UserSignalsPanel();



      /**
       * Also stores the label through setTabLabel on every call, so the stored and returned text
       * stay the same.
       */
      public String getTabLabel()
      {

        setTabLabel("User Defined Signals");
        return "User Defined Signals";
      }

      public ImageIcon getTabIcon()
      {
        return IconLib.getIcon("resources/scuds.png");
      }

      /**
       * Any exception from DefaultEditor.install is printed and reported as false instead of
       * propagating.
       */
      public boolean install()
      {
        try
        {
          return super.install();
        }
        catch(Exception ex)
        {
          ex.printStackTrace();
          return false;
        }
      }

  public UserSignalsEditor() {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns true whatever the superclass returns, after download has pushed the newly stored
   * object into the panel.
   */
  public boolean configureObject(Object o) {
    super.configureObject(o);

    download();
    return true;
  }

  public boolean configureObject(JmDraggableNode node) {
    return configureObject(node.getUserObject());
  }

  public void hookListeners() {
    jPanel1.hookListeners();
  }

  public void unhookListeners() {
    jPanel1.unhookListeners();
  }

  /**
   * The panel must be configured with the current object before its own download runs, so it loads
   * data for that object.
   */
  public void download()
  {
    jPanel1.configureObject(getObject());
    jPanel1.download();
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setShaded(true);
    this.setBackground(Color.white);

    this.add(jPanel1, BorderLayout.CENTER);
    // The panel's toolbar becomes this editor's uplink toolbar, so both refer to the same toolbar.
    setUplinkToolBar( jPanel1.getUplinkToolBar() );
  }

  public boolean reconnect()
  {
    if(jPanel1 != null)
    {
      jPanel1.reconnect();
    }

    return true;
  }

  public void resync()
  {
    if(jPanel1 != null)
    {
      jPanel1.resync();
    }
  }



  /**
   * Shows the editor in a bare frame; download runs with whatever getObject returns, because no
   * object is configured first.
   */
  public static void main(String [] args)
  {
        UserSignalsEditor test = new UserSignalsEditor();
        test.download();

        JFrame f = new JFrame();

        f.getContentPane().add(test);
        f.show();
  }
}
