/*
 * A DefaultEditor that shows a ConversionsEditorPanel under a header. Configuring, downloading,
 * hooking and unhooking listeners, reconnect and resync are all passed on to that panel.
 * configureObject hands the object to the superclass and then downloads, and download pushes
 * getObject's result into the panel before asking it to download.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ConversionsEditor extends DefaultEditor 
{

  BorderLayout borderLayout1 = new BorderLayout ();
  ConversionsEditorPanel jPanel1 = new ConversionsEditorPanel ();
  JmHeaderPanel jPanel3 = new JmHeaderPanel ( "Conversions ",
      "This panel show the Conversions within the system", "resources/snewconversion.png" );

  public String getTabLabel ()
  {
    return "Conversions";
  }

  /**
   * Any exception from the superclass install is printed and reported as false.
   */
  public boolean install ()
  {
    try
    {
      return super.install ();
    }
    catch ( Exception e )
    {
      e.printStackTrace ();
      return false;
    }
  }

  public ConversionsEditor ()
  {
    try
    {
      jbInit ();
    }
    catch ( Exception e )
    {
      e.printStackTrace ();
    }
  }

  public boolean configureObject ( Object o )
  {
    // The result of super.configureObject is ignored; after the download this method always
    // returns true.
    super.configureObject ( o );
    download ();
    return true;
  }

  public boolean configureObject ( JmDraggableNode node )
  {
    // Only the node's user object is edited, through the object form of configureObject.
    return configureObject ( node.getUserObject () );
  }

  public ImageIcon getTabIcon ()
  {
    // The icon comes from the header built in jbInit, which replaces the one created in the field
    // initializer.
    return jPanel3.getCurrentImage ();
  }

  /**Main method*/
  public static void main ( String[] args )
  {
    ConversionsEditor editor = new ConversionsEditor ();

    // Calls download without any configureObject call first, so the panel gets whatever getObject
    // returns at that point.
    editor.download ();

    JFrame frame = new JFrame ();
    frame.getContentPane ().add ( editor );
    frame.show ();
  }

  public void hookListeners ()
  {
    jPanel1.hookListeners ();
  }

  public void unhookListeners ()
  {
    jPanel1.unhookListeners ();
  }

  public void download ()
  {
    // The panel is pointed at the current object before download, so it downloads for that object.
    jPanel1.configureObject ( this.getObject () );
    jPanel1.download ();
  }

  /**Component initialization*/
  private void jbInit () throws Exception
  {
    jPanel3 = new JmHeaderPanel ( "Conversions ", "This panel show the Conversions within the system", "resources/snewconversion.png" );
    this.setLayout ( borderLayout1 );
    this.setShaded ( true );

    this.add ( jPanel1, BorderLayout.CENTER );
    this.add ( jPanel3, BorderLayout.NORTH );
    // The editor takes the panel's own uplink toolbar as its uplink toolbar.
    setUplinkToolBar ( jPanel1.getUplinkToolBar () );
  }

  void applyButton_actionPerformed ( ActionEvent e )
  {
  }

  public boolean reconnect ()
  {
    // Passes reconnect on only when the panel exists, and returns true either way.
    if ( jPanel1 != null )
    {
      jPanel1.reconnect ();
    }
    return true;
  }

  public void resync ()
  {
    if ( jPanel1 != null )
    {
      jPanel1.resync ();
    }
  }
}
