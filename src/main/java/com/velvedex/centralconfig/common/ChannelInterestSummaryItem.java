/*
 * Holds the storage details of a channel interest summary: database name, table name, channel id
 * and summary id. The drag-and-drop plumbing matches the other items, with class-wide local and
 * serializable flavors. The first is made from the class name at load time and the second on first
 * construction. getTransferData returns the item itself, while createTransferable returns a clone.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ChannelInterestSummaryItem extends BaseItem {

  /**
   * Set once the first instance exists; serialBaseItemFlavor is null until then.
   */
  static boolean installedDataFlavours = false;

  //Data Flavours where we can pass this Item around using DND
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;

  final static String df = "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType = df + ChannelInterestSummaryItem.class.getName();
  static {
    try {
      localBaseItemFlavor = new DataFlavor(localBaseItemType);
    }
    catch (ClassNotFoundException e) {}
  }

  @Override
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    // Hands out the live object for both flavors.
    return (Object) this;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {localBaseItemFlavor, serialBaseItemFlavor};
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // Checking the local flavor first means a local request works even while the serial flavor is
    // still null.
    if (localBaseItemFlavor.equals(flavor)) {
      return true;
    }
    if (serialBaseItemFlavor.equals(flavor)) {
      return true;
    }
    return false;
  }

  /**
   * Returns a clone of the argument; this is not used.
   */
  public Transferable createTransferable(ChannelInterestSummaryItem item) {
    return (ChannelInterestSummaryItem) item.clone();
  }

  //--------------------------------------------------
  // END ITme Handling stuff
  private int summaryID;
  private int position;
  private String databaseName;
  private int channelId;
  private String tableName;
  public ChannelInterestSummaryItem() {
      // Tags the BaseItem as a summary item before the flavor setup.
      setItemTypeID(CHANNEL_SUMMARY_ITEM);
      if (!installedDataFlavours) {
        serialBaseItemFlavor = new DataFlavor(getClass(), "ChannelInterestSummaryItem");
        installedDataFlavours =true;
      }
  }

  /**
   * position has no setter call here, so it keeps the int default of zero.
   */
  public ChannelInterestSummaryItem(String databaseName, String tableName, int channelId, int summaryID) {
      this();
      setChannelId(channelId);
      setSummaryID(summaryID);
      setDatabaseName(databaseName);
      setTableName(tableName);
  }

  public int  getSummaryID() {return summaryID; }
  public String getDatabaseName() {return databaseName; }
  public int getChannelId() {return channelId; }
  public String getTableName() {return tableName; }
  @Override
  public Object clone() {
    // Only BaseItem.clone does the copying; no field is set again here.
    return (ChannelInterestSummaryItem) super.clone();
  }

  public void setSummaryID(int id) {summaryID = id; }
  public void setDatabaseName(String name) {databaseName = name; }
  public void setChannelId(int id) {channelId = id; }
  public void setTableName(String name) {tableName = name; }


}
