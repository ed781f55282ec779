/*
 * Holds a restriction filter's name, table, database and condition text, and lets the item be
 * passed through AWT data transfer. The first constructor call in the JVM, guarded by a static
 * flag, builds the two shared data flavors. getTransferDataFlavors and isDataFlavorSupported then
 * compare against those flavors, and getTransferData hands back the item itself.
 * createTransferable clones the given item and blanks the clone's filter name, so a copied filter
 * arrives unnamed.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class RestrictionFilterItem extends BaseItem {

  String _restrictionFilterName;
  String _tableName;
  String _databaseName;
  String _conditionText;

  /**
   * Static and shared by every instance; both stay null until the first constructor call assigns
   * them.
   */
  public static DataFlavor localBaseItemFlavor,  serialBaseItemFlavor;
  /**
   * MIME prefix for JVM-local object references; appending this class's name gives the type string
   * for the local flavor.
   */
  static final String df = "application/x-java-jvm-local-objectref;class=",
          localBaseItemType =
          (df + "com.velvedex.centralconfig.common.RestrictionFilterItem");

  /**
   * Set once the first constructor has built the flavors, so later instances reuse them instead of
   * rebuilding.
   */
  static boolean installedDataFlavours = false;

  public Object getTransferData(DataFlavor flavor) throws
          UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    // Returns the live instance rather than a copy, so the receiver sees any later change to this
    // item.
    return this;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[]{localBaseItemFlavor,
            serialBaseItemFlavor};
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // Only the two static flavors are accepted; any other flavor, including null, falls through to
    // false.
    if (localBaseItemFlavor.equals(flavor)) {
      return true;
    }
    else if (serialBaseItemFlavor.equals(flavor)) {
      return true;
    }
    return false;
  }

  public Object clone() {
      // After the BaseItem clone, the four filter fields are set again through the setters.
      RestrictionFilterItem newone = (RestrictionFilterItem) super.clone();
      newone.setConditionText(getConditionText());
      newone.setDatabaseName(getDatabaseName());
      newone.setRestrictionFilterName(getRestrictionFilterName());
      newone.setTableName(getTableName());

      return newone;
  }

  public Transferable createTransferable(RestrictionFilterItem tli ) {
	  RestrictionFilterItem d = (RestrictionFilterItem)tli.clone();
	  // Only the copy loses its name; the item passed in keeps its own.
	  d.setRestrictionFilterName("");
	  return d;
	}

  public RestrictionFilterItem() {
    setItemTypeID(RESTRICTION_FILTER_ITEM);
    if (!installedDataFlavours) {
      try {
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (ClassNotFoundException e) {
        // On failure the error is printed and construction goes on, so the serial flavor is still
        // built and the flag is still set.
        System.out.println("RestrictionFilterItem: unable to create data flavor");
      }
      // getClass() gives the runtime class of whichever instance is constructed first.
      serialBaseItemFlavor = new DataFlavor(getClass(),
                                            "RestrictionFilterItem");
      installedDataFlavours = true;
    }
  }

  public void setRestrictionFilterName(String name) {
    _restrictionFilterName = name;
  }

  public String getRestrictionFilterName() {
    return _restrictionFilterName;
  }

  public void setTableName(String table) {
    _tableName = table;
  }

  public String getTableName() {
    return _tableName;
  }

  public void setDatabaseName(String dbName) {
    _databaseName = dbName;
  }

  public String getDatabaseName() {
    return _databaseName;
  }

  public void setConditionText(String text) {
    _conditionText = text;
  }

  public String getConditionText() {
    return _conditionText;
  }

  /**
   * Unlike clone, this writes only these four fields onto an existing item; anything held by
   * BaseItem is left as it was.
   */
  public void copy(RestrictionFilterItem from) {
    setConditionText(from.getConditionText());
    setDatabaseName(from.getDatabaseName());
    setRestrictionFilterName(from.getRestrictionFilterName());
    setTableName(from.getTableName());
  }
}
