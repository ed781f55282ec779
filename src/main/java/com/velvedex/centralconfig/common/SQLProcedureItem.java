/*
 * Holds an SQL procedure's name, its ordered parameter list, its declarations and its actions
 * text. It offers the item for AWT data transfer through flavors built once per JVM. clone
 * deep-copies the parameters through cloneParameters, so the copy's list can change independently
 * of the original. createTransferable returns such a clone. getParameterListSQL joins each
 * parameter's getSQLSyntax with commas to form the parameter list text.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Iterator;
import java.util.Vector;

public class SQLProcedureItem extends BaseItem {

  String _procedureName;
  /**
   * Expected to hold SQLParameterItem objects: cloneParameters and getParameterListSQL cast every
   * element to that type.
   */
  Vector _parameters = new Vector();
  String _declarations;
  String _actions;

  public static DataFlavor localBaseItemFlavor,  serialBaseItemFlavor;
  static final String df = "application/x-java-jvm-local-objectref;class=",
          localBaseItemType =
          (df + "com.velvedex.centralconfig.common.SQLProcedureItem");

  static boolean installedDataFlavours = false;

  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
    if (!isDataFlavorSupported(flavor)) {
      throw new UnsupportedFlavorException(flavor);
    }
    // Hands out this instance itself, not a copy.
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

  public Transferable createTransferable( SQLProcedureItem spi ) {
    // The transferable is a clone, so edits at the drop site do not reach the item passed in.
    return (SQLProcedureItem)spi.clone();

  }

  public Object clone() {
    SQLProcedureItem e = (SQLProcedureItem)super.clone();
    e.setActions(getActions());
    e.setDeclaration(getDeclarations());
    // The clone gets a new vector of cloned parameters instead of sharing the original's list.
    e.setParameters(cloneParameters());
    e.setProcedureName(getProcedureName());
    return e;
  }

  /**
   * Clones each element in order; an empty list gives an empty vector, and a non-parameter element
   * throws ClassCastException.
   */
  private Vector cloneParameters () {
    Vector p = getParameters();
    Vector result = new Vector();

    Iterator iter = null;
    SQLParameterItem parameter = null;

    for (iter = p.iterator(); iter.hasNext(); ) {
      parameter = (SQLParameterItem)iter.next();
      result.add((SQLParameterItem)parameter.clone());
    }
    return result;
  }

  public SQLProcedureItem() {
    setItemTypeID(SQL_PROCEDURE_ITEM);
    if (!installedDataFlavours) {
      try {
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (ClassNotFoundException e) {
        System.out.println("SQLProcedureItem: unable to create data flavor");
      }
      serialBaseItemFlavor = new DataFlavor(getClass(), "SQLProcedureItem");
      installedDataFlavours = true;
    }

  }

  public void setProcedureName(String name) {
    _procedureName = name;
  }

  public String getProcedureName() {
    return _procedureName;
  }

  public void setParameters(Vector params) {
    // The same Vector object is kept and refilled. Passing the vector returned by getParameters
    // empties it before the copy, so it ends up empty.
    _parameters.clear();
    _parameters.addAll(params);
  }

  public void addParameter(SQLParameterItem param) {
    _parameters.add(param);
  }

  public void clearParameters () {
    _parameters.clear();
  }

  /**
   * Returns the live list, so changes made through it change this item.
   */
  public Vector getParameters() {
    return _parameters;
  }

  public String getParameterListSQL() {
    Iterator iter = null;
    String result = "";
    SQLParameterItem param = null;
    try {
      // Example: two parameters give "in a <type>, out b <type>", with a separator only between
      // entries; no parameters give "".
      for (iter = _parameters.iterator(); iter.hasNext(); ) {
        param = (SQLParameterItem)iter.next();
        result = result + param.getSQLSyntax();
        if (iter.hasNext()) result = result + ", ";
      }
    }
    catch(Exception e) {
      e.printStackTrace();
      return "";
    }
    return result;
  }

  public void setDeclaration(String decl) {
    _declarations = decl;
  }

  public String getDeclarations() {
    return _declarations;
  }

  public void setActions(String actions) {
    _actions = actions;
  }

  public String getActions() {
    return _actions;
  }

  public static void main(String[] args) {
    // Constructing one instance runs the first-time flavor setup and nothing else.
    new SQLProcedureItem();
  }
}
