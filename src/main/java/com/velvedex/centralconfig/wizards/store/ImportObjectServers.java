/*
 * Wizard page for choosing which connections are ObjectServers. Its twin-list panel holds every
 * connection read from the selected file on the source side and the chosen ObjectServers on the
 * destination side. On first use, setSharedData creates any missing lists in the shared table,
 * parses the file into "name value" lines and runs a name-suffix filter that preselects the
 * connections it treats as ObjectServers. getSharedData stores the panel's current models back
 * under ALL_CONNECTIONS and OS_CONNECTIONS, which the import helper later decodes.
 */
package com.velvedex.centralconfig.wizards.store;

import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.TwinListPanel;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JPanel;

public class ImportObjectServers
    extends WizardPanel
{
  ButtonGroup buttonGroup1 = new ButtonGroup();
  TwinListPanel connectionsPanel = new TwinListPanel();
  JPanel jPanel1 = new JPanel();

  /**
   * Lets the filter run only once per panel instance, so returning to the page keeps the user's
   * moves between the lists.
   */
  boolean firstTimeFilter = true;

  public ImportObjectServers()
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

  public void setSharedData(TypedHashtable adata)
  {

    data = adata;

    boolean fname = false;

    DefaultListModel alllist =
        (DefaultListModel) data.get(
        "ALL_CONNECTIONS");
    DefaultListModel oslist = (DefaultListModel) data.get("OS_CONNECTIONS");

    if (oslist == null)
    {
      oslist = new DefaultListModel();
      data.put("OS_CONNECTIONS", oslist);
    }

    if (alllist == null)
    {
      fname = true;
      alllist = new DefaultListModel();
      data.put("ALL_CONNECTIONS", alllist);
    }

    // The file is read only when ALL_CONNECTIONS was absent, so an existing list is never replaced
    // by a fresh read.
    if (fname)
      readFile();

    if (firstTimeFilter)
    {
      filter(alllist, oslist);
      firstTimeFilter = false;
    }

    this.connectionsPanel.getSrcList().setModel(alllist);
    this.connectionsPanel.getDstList().setModel(oslist);
    validateSettings();
  }

  public TypedHashtable getSharedData()
  {
    if (data == null)
      data = new TypedHashtable();

    DefaultListModel alllist = (DefaultListModel) this.connectionsPanel.getSrcList().
        getModel();
    data.put("ALL_CONNECTIONS", alllist);

    DefaultListModel oslist = (DefaultListModel) this.connectionsPanel.getDstList().
        getModel();
    data.put("OS_CONNECTIONS", oslist);

    return data;
  }

  void readFile()
  {
    InterfacesDefinitionReader fr = null;
    String datafile = data.getString("CONNECTIONS_FILE_NAME");
    String filepath = "";

    // The path is built under NC_HOME with the Lib.FS separator: ini/sql.ini for sql.ini and
    // etc/omni.dat for omni.dat.
    if (datafile.equalsIgnoreCase("sql.ini"))
    {
      filepath = data.getString("NC_HOME") + Lib.FS + "ini" + Lib.FS + "sql.ini";
      fr = new SqlIniReader();
    }
    else if (datafile.equalsIgnoreCase("omni.dat"))
    {
      filepath = data.getString("NC_HOME") + Lib.FS + "etc" + Lib.FS + "omni.dat";
      fr = new OmniDatReader();
    }

    fr.setFilePath(filepath);

    // Each key is joined to its value's text with a single space; the import helper later splits
    // the line at that first space to recover the name. Table enumeration order is unspecified, so
    // the list need not follow the file order.
    Hashtable rhash = fr.getEntries();
    DefaultListModel list = (DefaultListModel) data.get("ALL_CONNECTIONS");
    list.clear();


    String ename = null;

    for (Enumeration e1 = rhash.keys(); e1.hasMoreElements(); )
    {
      ename = (String) e1.nextElement();

      list.addElement(ename + " " + rhash.get(ename));
    }

    data.put("ALL_CONNECTIONS", list);
  }

  /**
   * Moves every connection whose name does not end in _PA, _PROXY or _GATE
   * from the full list into the ObjectServer list.
   */
  private void filter(DefaultListModel alllist, DefaultListModel oslist)
  {

    String line = null;
    String name = null;

    int indx = -1;

    for (Enumeration e = alllist.elements(); e.hasMoreElements(); )
    {
      line = (String) e.nextElement();

      // Line contains the name of the OS and a "[X, Y]" pair of hosts

      indx = line.indexOf(' ');
      if (indx == -1)
        continue;

      // Upper-casing makes the suffix test case-insensitive, e.g. "ncoms_gate" stays in the full
      // list while "ncoms" moves. Lines without a space are never moved.
      name = line.substring(0, indx).toUpperCase();

      if (name.endsWith("_PA") ||
          name.endsWith("_PROXY") ||
          name.endsWith("_GATE"))
        continue;

      oslist.addElement(line);
    }

    // Remove all the oslist entries from alllist ...

    String aname = null;
    // Removal runs after the first loop, so the full list is not changed while it is still being
    // enumerated.
    for (Enumeration en = oslist.elements(); en.hasMoreElements(); )
    {
      aname = (String) en.nextElement();
      alllist.removeElement(aname);
    }

  }

  void validateSettings()
  {
    this.connectionsPanel.syncButtons();

    // Both Finish and Next are sent with code 2 whatever the lists contain, so this page imposes
    // no selection requirement.
    fireButtonBarEvent(new ButtonBarEvent(this, 2, "Finish"));
    fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));

  }

  private void jbInit()
      throws Exception
  {
    this.setHelpText("This section of the Wizard allows you to specify which " +
                     Strings.ObjectServer + "s will be available within " +
                     OEM.getProductId() +
                     ". The Wizard may be invoked at anytime to change this selection.");
    this.setTitle(Strings.ObjectServer + " Connections");
    this.setImageName("resources/somnibus.png");

    this.add(connectionsPanel, BorderLayout.CENTER);
    connectionsPanel.setSourceListName("All Connections");
    connectionsPanel.setDestinationListName(Strings.ObjectServer + "s");
  }

  void omnihomeTextField_keyReleased(KeyEvent e)
  {
    validateSettings();
  }

  void omnihomeTextField_focusLost(FocusEvent e)
  {
    validateSettings();
  }

  void omnihomeTextField_focusGained(FocusEvent e)
  {
    omnihomeTextField_focusLost(e);
  }

  void omnihomeTextField_keyTyped(KeyEvent e)
  {
    validateSettings();
  }
}
