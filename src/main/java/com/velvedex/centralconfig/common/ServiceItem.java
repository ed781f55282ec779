/*
 * Describes a configured service: host, port, name, type, start mode, status, order, process count
 * and process names. It supports copying, comparison and AWT data transfer. clone builds a new
 * item through the constructor and copy rather than through the base clone, and createTransferable
 * returns a clone of this item. equals compares only a subset of fields. Unlike the other items
 * here, every constructor call rebuilds the static data flavors.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Vector;

public class ServiceItem extends BaseItem
{
  String _paHost = null;
  String _paPort = null;
  String _serviceName = null;
  /**
   * copy does not carry this field and equals does not compare it.
   */
  String _previousServiceName = null;
  int _serviceType;
  int _order;
  int _processCount;
  int _serviceStart = 0;
  String _serviceStatus = null;
  String[] _processNames = null;
  int _serviceID = 0;

  /**
   * Static and reassigned by each constructor call, so all instances share the pair built most
   * recently.
   */
  public static DataFlavor localBaseItemFlavor,  serialBaseItemFlavor;

  public ServiceItem() {
    setItemTypeID(SERVICE_ITEM);
    try {
      // A ClassNotFoundException is swallowed, so the local flavor keeps whatever value it had
      // before.
      localBaseItemFlavor = new DataFlavor(df + "com.velvedex.centralconfig.common.ServiceItem");
    }
    catch (ClassNotFoundException e) {
    }
    serialBaseItemFlavor = new DataFlavor(getClass(), "ServiceItem");
  }

  public ServiceItem (ServiceItem orig) {
    // this() runs first, so the flavors and item type are set before copy overwrites the fields,
    // including the item type.
    this();
    copy(orig);
  }

  public Transferable createTransferable(Object os)
  {
    // The argument is ignored; the transferable is a clone of this item.
    return (ServiceItem)clone();
  }

  public void copy (ServiceItem from) {
    setHost(from.getHost());
    // The ID and item type are copied too, so a copy compares equal on the ID; the previous
    // service name is not copied.
    setID(from.getID());
    setItemTypeID(from.getItemTypeID());
    setOrder(from.getOrder());
    setPort(from.getPort());
    setProcessCount (from.getProcessCount());
    // The array overload ignores null, so copying from an item without process names keeps this
    // item's existing names.
    setProcessNames (from.getProcessNames());
    setServiceName (from.getServiceName());
    setServiceStart(from.getServiceStart());
    setServiceType(from.getServiceType());
    setStatus(from.getStatus());
  }

  public Object clone() {
    // Built through the constructor and copy rather than super.clone, so the result gets fresh
    // flavors and a separate process-name array.
    ServiceItem newOne = new ServiceItem();
    newOne.copy(this);
    return newOne;
  }

  /**
   * Grows the array by one on each call by copying the old entries. For example, ["a","b"] plus
   * "c" gives a new array of length 3.
   */
  public void addProcessName (String name) {
    if (_processNames == null) {
      _processNames = new String[1];
      _processNames[0] = name;
    }
    else {
      String[] oldProcessNames = _processNames;
      _processNames = new String[oldProcessNames.length + 1];
      for (int x=0; x<oldProcessNames.length; x++) {
        _processNames[x] = oldProcessNames[x];
      }
      _processNames[oldProcessNames.length] = name;
    }
  }

  public void setProcessNames (Vector names) {
    // Elements are cast to String; a non-String element throws ClassCastException, and a null
    // vector throws NullPointerException.
    _processNames = new String[names.size()];
    for (int idx=0; idx < names.size(); idx++) {
      _processNames[idx] = (String)names.get(idx);
    }
  }

  public void setProcessNames (String[] names) {
    // Copies the caller's array, so later changes to it do not reach this item; null leaves the
    // current names as they are.
    if (names != null) {
      _processNames = new String[names.length];
      System.arraycopy(names, 0, _processNames, 0, names.length);
    }
  }

  public String[] getProcessNames () {
    // Returns the internal array itself, so writes into it change this item.
    return _processNames;
  }

  public void setServiceStart (int how) {
    _serviceStart = how;
  }

  public int getServiceStart () {
    return _serviceStart;
  }

  public void setStatus (String status) {
    _serviceStatus = status;
  }

  public String getStatus () {
    return _serviceStatus;
  }

  public void setID (int serviceID) {
    _serviceID = serviceID;
  }

  public int getID () {
    return _serviceID;
  }

  public void setHost(String newHost) {_paHost = newHost;}
  public String getHost() {return _paHost;}

  public void setPort(String newPort) {_paPort = newPort;}
  public String getPort() {return _paPort;}

  public void setServiceName(String newName) {_serviceName = newName;}
  public String getServiceName() {return _serviceName;}

  public void setPreviousServiceName(String oldName) {_previousServiceName = oldName;}
  public String getPreviousServiceName() {return _previousServiceName;}

  public void setServiceType (int type) {
    _serviceType = type;
  }

  public int getServiceType () {
    return _serviceType;
  }

  public String getServiceTypeAsString () {
    // Only 1 and 0 have names; any other value, such as 2, gives "Unknown".
    switch (_serviceType) {
      case 1:  return "Master";
      case 0:  return "Non-Master";
      default:  return "Unknown";
    }
  }

  public void setOrder(int newOrder){_order = newOrder;}
  public int getOrder(){return _order;}

  public void setProcessCount(int newCount){_processCount = newCount;}
  public int getProcessCount(){return _processCount; }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    return this;
  }

  //implementation of Transferable interface
  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[]{localBaseItemFlavor, serialBaseItemFlavor};
  }
  public boolean isDataFlavorSupported(DataFlavor flavor) {
    if (localBaseItemFlavor.equals(flavor)) {
      return true;
    }
    else if (serialBaseItemFlavor.equals(flavor)) {
      return true;
    }
    return false;
  }

  /**
   * Compares start mode, type, status, ID and process names (in order, ignoring case) only; host,
   * port, names, order and process count are not compared. A null status equals only another
   * null status.
   */
  public boolean equals (Object obj) {
    if (!(obj instanceof ServiceItem)) {
      return false;
    }
    ServiceItem sref = (ServiceItem)obj;

    // Status is compared with compareTo, which is case-sensitive, unlike the case-insensitive
    // comparison of process names below.
    if ((_serviceStart != sref.getServiceStart()) ||
        (getServiceType() != sref.getServiceType()) ||
        (_serviceStatus == null ? sref.getStatus() != null :
          (sref.getStatus() == null || _serviceStatus.compareTo(sref.getStatus()) != 0)) ||
        (_serviceID != sref.getID())) return false;

    String proceseList[] = sref.getProcessNames();

    // Example: ["a","B"] equals ["A","b"], but ["a"] does not equal ["a","b"]. A null list equals
    // only another null list, not an empty array.
    if ((_processNames != null) && (proceseList != null)) {
      if (_processNames.length != proceseList.length) {
        return false;
      }
      for (int x=0; x<_processNames.length; x++) {
        if (_processNames[x].equalsIgnoreCase(proceseList[x]) == false) {
          return false;
        }
      }
    }
    else { //if either list is null.
      if (!((_processNames == null) && (proceseList == null))) {
        return false; //one of the lists is null so they're not the same.
      }
    }
  return true; //they are the same.
    }

}
