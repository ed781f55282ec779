/*
 * Models one database as its metadata item plus a Hashtable of its TableNode objects, and lets
 * that node be moved through AWT data transfer. The first constructor call installs two
 * DataFlavors into static fields shared by every instance, and the Transferable methods answer
 * only for those two flavors. Rename and storage-kind changes walk every table so that the tables'
 * own metadata follows the database. clone copies the map but shares its tables, while
 * cloneStructure rebuilds each table through the table's own cloneStructure.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class DatabaseNode implements Transferable, Serializable, Cloneable {
  public DatabaseMetaItem metaItem = null;
  public Hashtable tables = null;


  /**
   * Set once the shared flavors exist, so later constructions skip rebuilding them.
   */
  static boolean installedDataFlavours = false;
  public static DataFlavor localBaseItemFlavor, serialBaseItemFlavor;
  static final String df = DataFlavor.javaJVMLocalObjectMimeType + ";class=",
      localBaseItemType = df + DatabaseNode.class.getName();

  public DatabaseNode() {
    if (!installedDataFlavours) {
      try {
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (ClassNotFoundException e) {}
      serialBaseItemFlavor = new DataFlavor(this.getClass(), "DatabaseNode");
      
      installedDataFlavours = true;
    }
  }

  public DatabaseNode(DatabaseMetaItem metaItem, Hashtable tables) {
    this();
    this.metaItem = metaItem;
    this.tables = tables;
  }

  /**
   * Shares the same metadata item and table map with node rather than copying them.
   */
  public DatabaseNode(DatabaseNode node) {
    metaItem = node.metaItem;
    tables = node.tables;
  }

  public void changeDatabaseName(String name) { 
    metaItem.setName(name);
    TableNode tnode = null;
    // Each table's metadata carries its database name, so renaming only the database item would
    // leave the tables holding the old name; tables must be non-null here.
    for (Enumeration en = tables.elements(); en.hasMoreElements(); ) {
      tnode = (TableNode)en.nextElement();
      tnode.metaItem.setDatabaseName(name);
    } 
  }

  public void changeStorageKindToPersistent() {
    TableNode tn = null;
    // Storage-kind changes are delegated to each table; the database metadata itself is not
    // touched.
    for (Enumeration en = tables.elements(); en.hasMoreElements(); ) {
      tn = (TableNode)en.nextElement();
      tn.changeStorageKindToPersistent();
    }
  }

  public void changeSystemProperty(boolean flag) {
    metaItem.setIsSystem(flag);
  }


  @Override
  public Object clone() {
    try {
      DatabaseNode tn = (DatabaseNode)super.clone();
      tn.metaItem = (DatabaseMetaItem)metaItem.clone();
      // Hashtable.clone copies the map but not its values, so the clone holds the very same
      // TableNode objects as the original, unlike cloneStructure.
      tn.tables = (Hashtable)tables.clone();
      return tn;
    }
    catch (CloneNotSupportedException e) {
		e.printStackTrace();
      return null;
    }
  }

  /**
   * Clone a node, copying across its metadata and the structure
   * of each of its tables.
   */
  public DatabaseNode cloneStructure() {
    try {
      DatabaseMetaItem dbi = null;
      DatabaseNode tn = null;
      Hashtable tables = new Hashtable();
      // The new map is keyed by each table's metadata name, so every duplicated table ends up
      // under its own name whatever key it had before.
      for (Enumeration en = this.tables.elements(); en.hasMoreElements(); ) {
        TableNode node = (TableNode)en.nextElement();
        TableNode dup = node.cloneStructure();
        tables.put(node.metaItem.getName(), dup);
      }
      dbi = new DatabaseMetaItem(metaItem);
      // Building through the two-argument constructor also runs the flavor setup; any exception
      // along the way is logged and null is returned.
      tn = new DatabaseNode(dbi, tables);
      return tn;
    } catch (Exception e) {
      ConfigurationContext.getLogger().logSystem("DatabaseNode.cloneStructure", e);
    }  
    return null;
  } 

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (isDataFlavorSupported(flavor) == false)
      throw new UnsupportedFlavorException(flavor);
    // Hands back this node itself, not a copy, for either supported flavor.
    return this;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return (new DataFlavor[] {localBaseItemFlavor, serialBaseItemFlavor });
  }

  public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
    if (localBaseItemFlavor.equals(dataFlavor))
      return true;
    if (serialBaseItemFlavor.equals(dataFlavor))
      return true;
    return false;
  }
  public Transferable createTransferable(DatabaseNode node) {
    return new DatabaseNode(node);
  }
}
