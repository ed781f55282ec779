/*
 * Builds an about box with a header, then tabs for the product splash image, an information table
 * and a system-properties table with a garbage-collect button, and an OK button bar at the bottom.
 * jbInit fills the system-properties table from a copy of the JVM properties, after dropping the
 * keys in hiddenProps. The information table comes from Lib.getAboutInformation through
 * addToInformationText. Separate adapter classes route the button and component events back into
 * the package-private handlers here. print joins the pages of the two tables into one print job.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class JmAboutPanel
    extends JmShadedPanel
    implements Printable
{
  JmHeaderPanel productIdLabel;
  JTabbedPane jTabbedPane1 = new JTabbedPane ();
  JScrollPane jScrollPane1 = new JScrollPane ();
  JScrollPane jScrollPane2 = new JScrollPane ();

  JTextPane informationText = new JTextPane ();
  JTextPane componentsText = new JTextPane ();
  BorderLayout borderLayout1 = new BorderLayout ();
  /**
   * Loaded when the panel is constructed and shown on the About tab through jLabel1.
   */
  ImageIcon splashImage = OEM.getProductSplashImage ();
  JmTable informationTable;
  JPanel jPanel1 = new JPanel ();
  BorderLayout borderLayout2 = new BorderLayout ();
  JLabel jLabel1 = new JLabel ();
  JmShadedPanel jPanel2 = new JmShadedPanel ();
  JPanel jPanel3 = new JPanel ();
  JButton jButton1 = new JButton ();
  JmTable systemPropertiesTable;

  /**
   * Button bar with only an OK button; its action closes the panel's parent through
   * jButton2_actionPerformed.
   */
  JmDialogButtons jPanel4 = new JmDialogButtons (JmDialogButtons.BUTTON_OK);
  BorderLayout borderLayout4 = new BorderLayout ();
  BorderLayout borderLayout3 = new BorderLayout ();
  /**
   * A 3-pixel empty border, applied only to the system-properties table.
   */
  Border tableBorder;

  /**
   * Wraps o1 and o2 in a two-element row Vector and appends it to vector; trimToSize shrinks both
   * capacities to their sizes.
   */
  void insertObject (Vector vector, Object o1, Object o2)
  {
    Vector v = new Vector (2, 1);
    v.addElement (o1);
    v.addElement (o2);
    v.trimToSize ();

    vector.addElement (v);
    vector.trimToSize ();
  }

  /**
   * Keys removed from the copied properties before display; a key that is not present is simply
   * skipped by Properties.remove.
   */
  String[] hiddenProps =
      new String[] {"archive.restore.enable",
      "archive.restore.file.name",
      "backup.directory.name",
      "backup.hour",
      "backup.min",
      "backup.sec",
      "crepos.address",
      "crepos.http.port",
      "crepos.transport",
      "crepos.transport.port",
      "crepos.transport.subject",
      "crepos.transport.timeout",
      "jms.host",
      "jms.port",
      "license",
      "license.file",
      "license.host",
      "license.port",
      "license.retries",
      "messageservice.jmsserver.echo",
      "org.exolab.jms.rmi.retryCount",
      "org.omg.CORBA.ORBInitialHost",
      "repository.not.engaged",
      "repository.password",
      "repository.rmi.port",
      "shaddow.server.mode",
      "filerepository.version.control.type",
      "repository.web.root"};

  /**
   * The information table's pages come first, followed by the system properties table's pages.
   */
  public int print (Graphics g, PageFormat pageFormat, int page)
      throws PrinterException
  {
    // Pages inside the information table's range print from that table; any other page number
    // falls through to the properties table.
    if (this.informationTable.print (g, pageFormat, page) == PAGE_EXISTS)
      return PAGE_EXISTS;
    // The page number is shifted by the information table's page count. For example, with 2
    // information pages (0 and 1), page 2 becomes properties page 0. The count is recomputed on
    // every call.
    return systemPropertiesTable.print (g, pageFormat, page - countPages (this.informationTable, pageFormat));
  }

  private int countPages (JmTable table, PageFormat pageFormat)
      throws PrinterException
  {
    // A 1x1 off-screen image supplies a Graphics for dry-run printing, so counting pages does not
    // draw on the real printer.
    Graphics scratch = new BufferedImage (1, 1, BufferedImage.TYPE_INT_RGB).getGraphics ();
    int n = 0;
    try
    {
      // Asks for pages 0, 1, 2 and so on until the table stops answering PAGE_EXISTS; the first
      // missing index equals the page count.
      while (table.print (scratch, pageFormat, n) == PAGE_EXISTS)
        n++;
    }
    finally
    {
      // Released in finally so the scratch Graphics is freed even when table.print throws.
      scratch.dispose ();
    }
    return n;
  }

  public JmAboutPanel ()
  {
    try
    {
      jbInit ();
    }
    catch (Exception e)
    {
      // A failure during jbInit is only printed, so the panel can be left partly built.
      e.printStackTrace ();
    }
  }

  void removeSomeProperties (Properties props)
  {
    for (int i = 0; i < hiddenProps.length; i++)
      props.remove (hiddenProps[i]);
  }

  private void jbInit ()
      throws Exception
  {
    java.util.Properties props = null;

    // Cloning the Hashtable-backed Properties means the removals below affect only the copy, not
    // the JVM's own properties.
    props = (Properties) System.getProperties ().clone ();

    removeSomeProperties (props);

    systemPropertiesTable =
        Lib.hashToTable ("System Properties",
        IconLib.loadImageIcon ("resources/ismserver.gif"),
        props);

    // The table must exist before any of its setters below are called, so this construction comes
    // first in jbInit.
    systemPropertiesTable.setRightMousePopupActive (false);

    tableBorder = BorderFactory.createEmptyBorder (3, 3, 3, 3);

    this.setLayout (borderLayout1);
    new TableCopyAdapter (systemPropertiesTable.getTable ());
    productIdLabel = new JmHeaderPanel (OEM.getProductId () + " " + OEM.getProductDescription (),
                                        "Product and environment details",
                                        "resources/sabout.png");
    this.setFillDirection (JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    this.setSolidFill (true);
    this.setOpaque (false);
    jScrollPane1.setBorder (BorderFactory.createLoweredBevelBorder ());
    jScrollPane1.setOpaque (false);
    jScrollPane2.setBorder (BorderFactory.createLoweredBevelBorder ());
    jScrollPane2.setOpaque (false);
    informationText.setBorder (BorderFactory.createLineBorder (Color.black));
    informationText.setEditable (false);
    componentsText.setBorder (BorderFactory.createLineBorder (Color.black));
    componentsText.setEditable (false);
    productIdLabel.setSolidFill (true);
    jPanel1.setLayout (borderLayout2);
    jLabel1.setIcon (splashImage);
    jPanel2.setLayout (borderLayout4);
    jButton1.setOpaque (false);
    jButton1.setToolTipText ("Run the Garbage Collector");
    jButton1.setFocusPainted (false);
    jButton1.setHorizontalAlignment (SwingConstants.LEFT);
    jButton1.setHorizontalTextPosition (SwingConstants.CENTER);
    jButton1.setMnemonic ('G');
    jButton1.setText ("Garbage Collect");
    jButton1.addActionListener (new JmAboutPanel_jButton1_actionAdapter (this));
    jPanel3.setLayout (borderLayout3);
    systemPropertiesTable.setBorder (tableBorder);
    systemPropertiesTable.setOpaque (false);
    systemPropertiesTable.setPreferredSize (new Dimension (171, 100));
    systemPropertiesTable.setFilterable (false);
    systemPropertiesTable.setFilteredView (false);
    systemPropertiesTable.setStatusVisible (false);
    systemPropertiesTable.setFilterStorageMenuEnabled (false);
    systemPropertiesTable.setViewStorageMenuEnabled (false);
    systemPropertiesTable.addComponentListener (new
        JmAboutPanel_systemPropertiesTable_componentAdapter (this));

    jPanel3.setMinimumSize (new Dimension (109, 24));
    jPanel3.setOpaque (false);
    jPanel3.setPreferredSize (new Dimension (109, 24));
    jPanel4.addActionListener (JmDialogButtons.BUTTON_OK,
                               new JmAboutPanel_jButton2_actionAdapter (this));
    jPanel4.setOpaque (false);
    this.add (productIdLabel, BorderLayout.PAGE_START);
    this.add (jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add (jPanel1, "About");
    // Called after the About tab is added, so the tab order is About, Information, then System
    // Properties.
    addToInformationText (Lib.getAboutInformation ());
    jTabbedPane1.add (jPanel2, "System Properties");
    jPanel2.add (jPanel3, BorderLayout.SOUTH);
    jPanel3.add (jButton1, BorderLayout.EAST);
    jPanel2.add (systemPropertiesTable, BorderLayout.CENTER);
    this.add (jPanel4, BorderLayout.SOUTH);
    jPanel1.add (jLabel1, BorderLayout.CENTER);
    jScrollPane1.getViewport ().add (jScrollPane2, null);
    jScrollPane2.getViewport ().add (informationText, null);
  }

  /**
   * Every call builds a new table, replaces informationTable and adds one more Information tab.
   * print uses only the most recent table.
   */
  public void addToInformationText (Hashtable table)
  {
    informationTable = Lib.hashToTable ("Information",
                                        IconLib.loadImageIcon ("resources/blueinfo.gif"),
                                        table);

    this.informationTable.setOpaque (false);
    this.informationTable.setFilterable (false);
    this.informationTable.setFilteredView (false);
    this.informationTable.setStatusVisible (false);
    this.informationTable.setFilterStorageMenuEnabled (false);
    this.informationTable.setViewStorageMenuEnabled (false);
    this.informationTable.setRightMousePopupActive (false);

    // The same component-shown adapter is attached to both tables, so both route to
    // systemPropertiesTable_componentShown.
    informationTable.addComponentListener (new JmAboutPanel_systemPropertiesTable_componentAdapter (this));
    jTabbedPane1.add (informationTable, "Information");
  }

  void jButton1_actionPerformed (ActionEvent e)
  {
    Runtime rr = Runtime.getRuntime ();
    // Runtime.gc only requests a collection; the JVM may defer it or ignore it.
    rr.gc ();
  }

  void jButton2_actionPerformed (ActionEvent e)
  {
    ConfigurationContext.panelDisposeParent (this);
  }

  void systemPropertiesTable_componentShown (ComponentEvent e)
  {

  }
}
