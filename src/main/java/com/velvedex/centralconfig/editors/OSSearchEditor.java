/*
 * Fills a five-column table with one row per address read from the interfaces file. Each row shows
 * whether a TCP connection to that address succeeded within 500 ms. The constructor builds the
 * layout and scans at once; rescan and the refresh button read the file again and replace every
 * row. answers and scan are static and touch no panel state.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.swing.ColumnData;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Locates ObjectServers: lists the servers of the interfaces file ($nc.home/etc/omni.dat) with
 * whether each of their addresses answers. The sibling of AgentSearchEditor and
 * ProbeSearchEditor; the refresh button scans again.
 */
public class OSSearchEditor extends DefaultEditor {
  ImageIcon image = IconLib.getImageIcon("resources/refresh24.gif");
  JPanel tableHolder = new JPanel(new BorderLayout());
  JButton rescanButton = new JButton();
  JmTable table = null;

  public String getTitle() { return "ObjectServer Search Editor"; }
  public String getTabLabel() { return "ObjectServer Locator"; }

  /**
   * The first scan runs inside the constructor and can wait up to 500 ms per silent address. Four
   * addresses that do not answer hold it for about two seconds.
   */
  public OSSearchEditor() {
    try {
      jbInit();
      rescan();
    }
    catch (Exception e) {
      // A failure in layout or scanning is only printed, and the editor is still created.
      e.printStackTrace();
    }
  }

  public boolean configureObject(Object newo) {
    super.configureObject(newo);
    return true;
  }

  public boolean configureObject(JmDraggableNode newNode) {
    return configureObject(newNode.getUserObject());
  }

  /**
   * True when something listens on the address, tried for at most half a second.
   */
  static boolean answers(String host, int port) {
    // A new socket is used per probe. It is closed in finally whether the connect succeeded or
    // not.
    Socket s = new Socket();
    try {
      s.connect(new InetSocketAddress(host, port), 500);
      return true;
    }
    catch (Exception e) {
      // An unknown host, a refused connection and a timeout all count as not answering.
      return false;
    }
    finally {
      try { s.close(); } catch (Exception e) {}
    }
  }

  /**
   * One row per address of each server, in column order: status, name, host, port, SSL.
   */
  static Vector scan(InterfacesDefinitionReader reader) {
    Vector rows = new Vector();
    // Hashtable key order is unspecified, so the rows come out in no set order of server name.
    Hashtable entries = reader.getEntries();
    for (Enumeration e = entries.keys(); e.hasMoreElements(); ) {
      String name = (String) e.nextElement();
      LinkedList addresses = (LinkedList) entries.get(name);
      for (int i = 0; i < addresses.size(); i++) {
        String entry = (String) addresses.get(i);
        String host = reader.getHostFromEntry(entry);
        String port = reader.getPortFromEntry(entry);
        // An address with no host or port gets no row at all.
        if (host == null || port == null)
          continue;
        // The SSL marker is removed from the port text, so 4100(SSL) becomes 4100. The SSL column
        // reports SSL through getSSLFromEntry instead.
        port = port.replace("(SSL)", "");
        boolean up = false;
        try {
          // A port that is not a number is never probed. Its row is still added, and it shows Not
          // responding.
          up = answers(host, Integer.parseInt(port.trim()));
        }
        catch (NumberFormatException ex) {}
        Vector row = new Vector(5);
        row.add(up ? "Running" : "Not responding");
        row.add(name);
        row.add(host);
        row.add(port);
        row.add(Boolean.valueOf(reader.getSSLFromEntry(entry)));
        rows.add(row);
      }
    }
    return rows;
  }

  void rescan() {
    // The reader is built from the nc.home system property on every rescan, so changes to the file
    // show after a refresh.
    table.setNewData(scan(new OmniDatReader(System.getProperty("nc.home"))));
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    setShaded(false);
    tableHolder.setBorder(BorderFactory.createLoweredBevelBorder());
    tableHolder.setOpaque(false);
    rescanButton.setPreferredSize(new Dimension(36, 36));
    rescanButton.setToolTipText("Refresh Table");
    rescanButton.setFocusPainted(false);
    rescanButton.setIcon(image);
    rescanButton.setMargin(new Insets(0, 0, 0, 0));
    rescanButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rescan();
      }
    });
    // The column order here must match the value order built in scan.
    Vector columns = new Vector(5);
    columns.addElement(new ColumnData("Status", 100, SwingConstants.LEADING, false));
    columns.addElement(new ColumnData("Name", 100, SwingConstants.LEADING, false));
    columns.addElement(new ColumnData("Host", 100, SwingConstants.LEADING, false));
    columns.addElement(new ColumnData("Port", 60, SwingConstants.LEADING, false));
    columns.addElement(new ColumnData("SSL", 40, SwingConstants.CENTER, false));
    table = new JmTable("ObjectServers", columns, new Vector());
    tableHolder.add(table, BorderLayout.CENTER);
    JPanel top = new JPanel(new BorderLayout());
    top.setOpaque(false);
    top.add(rescanButton, BorderLayout.EAST);
    this.add(top, BorderLayout.NORTH);
    this.add(tableHolder, BorderLayout.CENTER);
  }
}
