/*
 * Holds one channel's id, name and description as a BaseItem that can be moved by drag and drop.
 * The class keeps two shared data flavors: the local object-reference one, built from the class
 * name when the class loads, and the serializable one, built the first time an item is
 * constructed. getTransferData answers either flavor with the item itself, while
 * createTransferable gives a clone. toString lists the padded channel id followed by the channel
 * name.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.common.repository.util.Lib;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ChannelItem
    extends BaseItem {

  int channelId = 0;
  private String description="";
  private String channelName="";

  /**
   * Guard so serialBaseItemFlavor is made once for the class; it is null before the first
   * constructor call.
   */
  static boolean installedDataFlavours = false;
  //Data Flavours where we can pass this Item around using DND
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;
  final static String df = "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType = df +
      ChannelItem.class.getName();

  static { // DND connections
    try {
      localBaseItemFlavor = new DataFlavor(localBaseItemType);
    }
    catch (ClassNotFoundException e) {}
  }

   @Override
   public Object getTransferData(DataFlavor flavor) throws
       UnsupportedFlavorException {
     if (!isDataFlavorSupported(flavor)) {
        throw new UnsupportedFlavorException(flavor);
   }
   // The same instance is returned; changes by the receiver affect this item.
   return (Object) this;

   }

   @Override
   public DataFlavor[] getTransferDataFlavors() {
     return new DataFlavor[] {
         localBaseItemFlavor, serialBaseItemFlavor};
   }

   @Override
   public boolean isDataFlavorSupported(DataFlavor flavor) {
     // The local flavor is compared first, so the null serial flavor is only reached for other
     // flavors.
     if (localBaseItemFlavor.equals(flavor)) {
       return true;
     }
     if (serialBaseItemFlavor.equals(flavor)) {
       return true;
     }
     return false;
   }

   /**
    * Clones the given item, not this.
    */
   public Transferable createTransferable(ChannelItem item) {
     return (ChannelItem)item.clone();

   }


   //--------------------------------------------------
   // END ITme Handling stuff


   public ChannelItem() {
     // The item type id marks this BaseItem as a channel.
     setItemTypeID(CHANNEL_ITEM);
     if (!installedDataFlavours) {
       serialBaseItemFlavor = new DataFlavor(getClass(), "ChannelItem");
       installedDataFlavours =  true;
     }
   }

  public ChannelItem(int channelId,String channelName, String description) {
      this();
      setChannelName(channelName);
      setChannelId(channelId);
      setDescription(description);
    }
   public int getChannelId() { return channelId; }
   public String getDescription() { return description; }
   public String getChannelName() {   return channelName; }

   public void setChannelId(int id) { channelId=id; }
   public void setDescription(String description) {  this.description = description;  }
   public void setChannelName(String name) { channelName=name; }


  @Override
  public String toString() {
    // Example: id 7 is passed as "7" to Lib.pad with spaces and width 16, then a space and the
    // channel name follow.
    return Lib.pad(Integer.toString(channelId), ' ', 16) +" "+getChannelName();
  }

  @Override
  public Object clone() {
     // channelId and description are set again after super.clone, while channelName is carried
     // over only as far as BaseItem.clone copies it.
     ChannelItem item = (ChannelItem)super.clone();
     item.setChannelId(getChannelId());
     item.setDescription(getDescription());

     return item;
  }


}
