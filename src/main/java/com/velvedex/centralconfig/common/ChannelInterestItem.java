/*
 * Holds one channel interest (channel, element, host, application, group flag and interest id) as
 * a BaseItem that can be dragged and dropped. Two data flavors are shared by all instances: a
 * local object-reference flavor built in the static block from the class name, and a serializable
 * flavor created by the first constructor call. getTransferData hands out the item itself for
 * either flavor, while createTransferable hands out a clone.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.common.repository.util.Lib;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ChannelInterestItem
    extends BaseItem {

  int channelId = 0;
  /**
   * Class-wide guard so that serialBaseItemFlavor is created only once; until some instance is
   * constructed, that flavor stays null.
   */
  static boolean installedDataFlavours = false;
  //Data Flavours where we can pass this Item around using DND
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;

  /**
   * MIME prefix for passing a reference inside one JVM; the class name after "class=" names the
   * type carried.
   */
  final static String df = "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType = df +
      ChannelInterestItem.class.getName();
  static {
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
   // Returns this object, not a copy, for both supported flavors.
   return (Object) this;

   }

   @Override
   public DataFlavor[] getTransferDataFlavors() {
     return new DataFlavor[] {
         localBaseItemFlavor, serialBaseItemFlavor};
   }

   @Override
   public boolean isDataFlavorSupported(DataFlavor flavor) {
     // The local flavor is compared first; the serial comparison needs serialBaseItemFlavor to
     // exist, which an earlier constructor call ensures.
     if (localBaseItemFlavor.equals(flavor)) {
       return true;
     }
     if (serialBaseItemFlavor.equals(flavor)) {
       return true;
     }
     return false;
   }

   /**
    * Works on the argument, not on this; the clone it returns is itself Transferable.
    */
   public Transferable createTransferable(ChannelInterestItem item) {
     return (ChannelInterestItem)item.clone();

   }


   //--------------------------------------------------
   // END ITme Handling stuff

   private boolean group=false;

   private String hostName="";

   private String appName="";

   private String appDescription="";

   private String elementName="";

   private int interestID=-1;


   public ChannelInterestItem() {
     setItemTypeID(CHANNEL_INTEREST_ITEM);
     if (!installedDataFlavours) {
       serialBaseItemFlavor = new DataFlavor(getClass(),
                                              "ChannelInterestItem");
       installedDataFlavours =true;
     }
   }

   public ChannelInterestItem(int interestID,int channelId,String elementName, int group,String hostName,String appName, String appDescription) {
      this();
      setElementName(elementName);
      setChannelId(channelId);
      setInterestID(interestID);
      // The int flag is turned into text and passed to Lib.isTrue to get the boolean.
      setGroup(Lib.isTrue(group+""));
      setHostName(hostName);
      setAppName(appName);
      setAppDescripion(appDescription);

   }

   public int getChannelId() {  return channelId; }
   public boolean isGroup() {   return group; }
   public String getHostName() {   return hostName; }
   public String getAppName() {  return appName; }
   public String getAppDescription() { return appDescription; }
   public String getElementName() { return elementName; }
   public int getInterestID() {    return interestID; }

   public void setChannelId(int id) { channelId=id; }
   public void setGroup(boolean flag) { group=flag; }
   public void setHostName(String host) { hostName=host; }
   public void setAppName(String app) { appName=app; }

   public void setAppDescripion(String desc)
   {
      appDescription=desc;

   }

   public void setElementName(String name) { elementName=name; }
   /**
    * Sets the same field as setAppDescripion above; both spellings are in use.
    */
   public void setAppDescription(String desc) { appDescription=desc; }
   public void setInterestID(int id) { interestID=id; }


  @Override
  public String toString() {
    // Channel id padded by Lib.pad with spaces to 16 characters, then the BaseItem name.
    return Lib.pad(Integer.toString(channelId), ' ', 16) +" "+getName();
  }

  @Override
  public Object clone() {
     // Only channelId, elementName and appDescription are set again after super.clone; the other
     // fields carry over only as far as BaseItem.clone copies them.
     ChannelInterestItem item = (ChannelInterestItem)super.clone();
     item.setChannelId(getChannelId());
     item.setElementName(getElementName());
     item.setAppDescripion(getAppDescription());
     return item;
  }


}
