/*
 * Holds one column of a channel interest summary: summary id, column position, column name and
 * channel id. Its two data flavors work as in the other items and are shared by the class. The
 * local flavor is built from the class name at class load, and the serializable flavor is built by
 * the first constructor call. getTransferData returns the item itself, while createTransferable
 * returns a clone.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ChannelInterestSummaryColumnItem extends BaseItem {

  /**
   * Set by the first constructor call so the serial flavor is built once for the class; before
   * that, serialBaseItemFlavor is null.
   */
  static boolean installedDataFlavours = false;

  //Data Flavours where we can pass this Item around using DND
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;

  final static String df = "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType = df + ChannelInterestSummaryColumnItem.class.getName();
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
    // The same object is returned for both flavors; no copy is made.
    return (Object) this;
  }

  @Override
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {localBaseItemFlavor, serialBaseItemFlavor};
  }

  @Override
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    // Checking the local flavor first lets a local-flavor request succeed even before the serial
    // flavor exists.
    if (localBaseItemFlavor.equals(flavor)) {
      return true;
    }
    if (serialBaseItemFlavor.equals(flavor)) {
      return true;
    }
    return false;
  }

  /**
   * Clones the argument, not this.
   */
  public Transferable createTransferable(ChannelInterestSummaryColumnItem item) {
    return (ChannelInterestSummaryColumnItem) item.clone();
  }

  //--------------------------------------------------
  // END ITme Handling stuff
  private int summaryID;
  private int position;
  private String columnName;
  private int channelID;

  public ChannelInterestSummaryColumnItem() {
      // The item type id set here is how the BaseItem is marked as a summary column.
      setItemTypeID(CHANNEL_SUMMARY_COLUMNS_ITEM);
      if (!installedDataFlavours) {
        serialBaseItemFlavor = new DataFlavor(getClass(), "ChannelInterestSummaryColumnItem");
        installedDataFlavours =true;
      }
  }

  public ChannelInterestSummaryColumnItem(String columnName,int summaryID, int channelId, int position) {
      this();
      setSummaryID(summaryID);
      setPosition(position);
      setColumnName(columnName);
      setChannelID(channelId);
  }

  public int getSummaryID() {     return summaryID;   }

  public int getPosition() {     return position;   }

  public String getColumnName() {     return columnName;   }

  public int getChannelID() {     return channelID;   }

  @Override
  public Object clone() {
    // Copies only what BaseItem.clone copies; no fields are set again here.
    return (ChannelInterestSummaryColumnItem) super.clone();
  }

  public void setSummaryID(int id) {     summaryID=id;   }

  public void setPosition(int pos) {     position=pos;   }

  public void setColumnName(String name) {     columnName=name;   }

  public void setChannelID(int id) {     channelID=id;   }



}
