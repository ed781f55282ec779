/*
 * Holds one parameter of a signal: its name, the owning signal's name, a numeric data type, a
 * length and an ordinal position. It also lets the item travel through AWT data transfer. The
 * first construction creates two class-wide DataFlavors, and every later instance reuses them.
 * Either flavor returns the item itself, while createTransferable returns a clone of the item it
 * is given.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.objectserver.MetaData;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

public class SignalParameterItem
extends BaseItem
implements Transferable, Serializable, Cloneable {

  String _parameterName;
  String _signalName;
  /**
   * Holds the numeric data type; it stays 0 until one of the setters runs.
   */
  int _dataType;
  int _dataLength;
  int _ordinalPosition;

  /**
   * Shared by every instance, so the flavors are built once, by whichever constructor call runs
   * first.
   */
  static boolean installedDataFlavours = false;

  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;
  /**
   * MIME prefix for a JVM-local object reference; adding the class name below gives the type
   * string for localBaseItemFlavor.
   */
  static final String df = "application/x-java-jvm-local-objectref;class=";

  static final String localBaseItemType = df +
      "com.velvedex.centralconfig.common.SignalParameterItem";

  public SignalParameterItem() {
    setItemTypeID(SIGNAL_PARAMETER_ITEM);

    if (installedDataFlavours == false) {
      try {
        // DataFlavor parses the type string and loads the named class. If that throws
        // ClassNotFoundException, the exception is dropped, the field keeps its prior value and
        // the flag is still set.
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (java.lang.ClassNotFoundException e) {}

      // getClass() is the runtime class, so a subclass constructed first would be the class named
      // in this flavor.
      serialBaseItemFlavor = new DataFlavor(getClass(), "SignalParameterItem");

      installedDataFlavours = true;
    }
  }

  public void setParameterName(String name) {
    _parameterName = name;
  }

  public String getParameterName() {
    return _parameterName;
  }

  public void setSignalName(String signalName) {
    _signalName = signalName;
  }

  public String getSignalName() {
    return _signalName;
  }

  public void setDataType(int dataType) {
    _dataType = dataType;
  }

  /**
   * Matches the word ignoring case and stores the MetaData constant, so "varchar" gives
   * COLUMN_DATA_TYPE_VARCHAR. Whole-string equality keeps "Integer64" from matching the earlier
   * "Integer" test. An unknown word leaves _dataType unchanged, and a null argument throws
   * NullPointerException.
   */
  public void setDataTypeAsString(String dataTypeAsString) {
    if (dataTypeAsString.compareToIgnoreCase("Integer") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_INTEGER;
    }
    else if (dataTypeAsString.compareToIgnoreCase("UTC") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_UTC;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Char") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_CHAR;
    }
    else if (dataTypeAsString.compareToIgnoreCase("VarChar") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_VARCHAR;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Incr") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_INCR;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Unsigned") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_UNSIGNED;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Boolean") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_BOOLEAN;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Real") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_REAL;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Integer64") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_INTEGER64;
    }
    else if (dataTypeAsString.compareToIgnoreCase("Unsigned64") == 0){
      _dataType = MetaData.COLUMN_DATA_TYPE_UNSIGNED64;
    }
  }

  public int getDataType() {
    return _dataType;
  }

  public void setDataLength(int dataLength) {
    _dataLength = dataLength;
  }

  public int getDataLength() {
    return _dataLength;
  }

  public void setOrdinalPosition(int ordinalPosition) {
    _ordinalPosition = ordinalPosition;
  }

  public int getOrdinalPosition() {
    return _ordinalPosition;
  }

  /**
   * BaseItem.clone() supplies the copy, and then the five fields of this class are set on it again
   * through their setters.
   */
  public Object clone() {
    SignalParameterItem r = (SignalParameterItem)super.clone();

    r.setDataLength(getDataLength());
    r.setDataType(getDataType());
    r.setOrdinalPosition(getOrdinalPosition());
    r.setParameterName(getParameterName());
    r.setSignalName(getSignalName());

    return r;
  }

  public Object getTransferData(DataFlavor flavor) throws
      UnsupportedFlavorException {
    if (isDataFlavorSupported(flavor) == false) {
      throw new UnsupportedFlavorException(flavor);
    }

    // Returns the live item rather than a copy, so a receiver changes the source object.
    return this;
  }

  public DataFlavor[] getTransferDataFlavors() {
    return new DataFlavor[] {
        localBaseItemFlavor,
        serialBaseItemFlavor
    };
  }

  public boolean isDataFlavorSupported(DataFlavor flavor) {
    if (localBaseItemFlavor.equals(flavor) == true) {
      return true;
    }
    else if (serialBaseItemFlavor.equals(flavor) == true) {
      return true;
    }
    else {
      return false;
    }
  }


  public Transferable createTransferable(SignalParameterItem og) {
    // Clones the argument og, not this, so the transfer carries a separate object from the one in
    // the source view.
    return (SignalParameterItem)og.clone();
  }
}
