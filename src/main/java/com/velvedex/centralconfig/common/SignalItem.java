/*
 * Holds a signal's name, a system flag, a comment and an optional vector of SignalParameterItem.
 * It offers AWT data transfer through flavors built once per JVM. clone copies the scalar fields
 * and, when a parameter vector is present, fills a new vector with clones of each parameter.
 * createTransferable hands back such a clone.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class SignalItem extends BaseItem implements Transferable, Serializable, Cloneable {
  String _signalName;
  boolean _isSystem;
  String _comment;
   /**
    * Null until setParameters is called; setParameters stores the caller's vector itself, and
    * getParameters returns it.
    */
   Vector parameters = null;

  /**
   * Set after the first constructor call builds the flavors, so later instances reuse them.
   */
  static boolean installedDataFlavours = false;

  public static DataFlavor localBaseItemFlavor,  serialBaseItemFlavor;
  static final String df = "application/x-java-jvm-local-objectref;class=",
  localBaseItemType = (df + "com.velvedex.centralconfig.common.SignalItem");

  public SignalItem() {
    setItemTypeID(SIGNAL_ITEM);
    if (! installedDataFlavours) {
      try {
        // A ClassNotFoundException here is ignored silently, and the serial flavor and flag are
        // still set below.
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
        }
      catch (ClassNotFoundException e) {
        }
      serialBaseItemFlavor = new DataFlavor(getClass(), "SignalItem");
      installedDataFlavours = true;
      }

    }
  public void setSignalName(String name) {_signalName = name;}
  public String getSignalName() {return _signalName;}

  public void setIsSystem( boolean b){ _isSystem = b;    }
  public boolean isSystem(){ return _isSystem;    }

  public void setComment(String s){ _comment = s;    }
  public String getComment(){ return _comment;    }
  
  public Vector getParameters() { return parameters; }
  public void setParameters(Vector parameters) { this.parameters = parameters; }
  
  public Object clone() {
  	SignalItem si = (SignalItem)super.clone();
  	si.setComment(getComment());
  	si.setSignalName(getSignalName());
  	si.setIsSystem(isSystem());
  	// With no parameter vector, no vector is built here, and the clone keeps whatever the base
  	// clone holds.
  	if (parameters != null) {
  		Vector tmpParams = new Vector();
  		Iterator iter = null;
  		SignalParameterItem sParam = null;
  		for (iter = parameters.iterator(); iter.hasNext() ;) {
  		  // Each element is cast to SignalParameterItem and cloned, so the copy's parameters can
  		  // change without touching the original's.
  		  sParam = (SignalParameterItem)iter.next();
  		  tmpParams.add(sParam.clone());
  		}
  		si.setParameters(tmpParams);
  	}
  	return si;
  }

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
      }
    // Returns this instance itself rather than a copy.
    return this;
    }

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

  public Transferable createTransferable( SignalItem si ){
   // Returns a clone of the given item, so later edits to the original do not reach the
   // transferred copy.
   return (SignalItem)si.clone();
  }

}
