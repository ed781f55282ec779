/*
 * Holds a trigger tied to a signal: its comment, signal name, select command, bind name, when
 * clause, declarations and actions, on top of the trigger fields of BaseTriggerItem. Like the
 * parameter item, the first construction creates two class-wide DataFlavors, and getTransferData
 * returns the item itself. createTransferable instead returns a clone with the trigger name
 * emptied. haveSignalValuesChanged compares two items, and getTriggerItem converts the item into a
 * plain TriggerItem.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class SignalTriggerItem
extends BaseTriggerItem {
  /*
  * The comment.
  */
  String _comment;
  String _signalName;
  String _selectCommand;
  String _bindAs;
  /*
  * The when clause.
  */
  String _when;
  /*
  * The declarations.
  */
  String _declarations;
  /*
  * The code.
  */
  String _actions;

  /**
   * This flag is separate from the one in SignalParameterItem, so each class installs its own pair
   * of flavors.
   */
  static boolean installedDataFlavours = false;

  public Object getTransferData(DataFlavor flavor) throws
      UnsupportedFlavorException {
    // Only the two flavors created by the constructor are accepted; any other flavor raises
    // UnsupportedFlavorException.
    if (isDataFlavorSupported(flavor) == false) {
      throw new UnsupportedFlavorException(flavor);
    }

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

  /**
   * These statics are null until the first constructor call, even though they are declared after
   * the methods that read them.
   */
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;
  static final String df = "application/x-java-jvm-local-objectref;class=";

  static final String localBaseItemType = df +
      "com.velvedex.centralconfig.common.SignalTriggerItem";

  /**
   * The clone gets an empty trigger name, so the copy does not carry the source trigger's name.
   */
  public Transferable createTransferable(SignalTriggerItem ot) {
    SignalTriggerItem nt = (SignalTriggerItem)ot.clone();
    nt.setTriggerName("");

    return nt;
  }

  public Object clone() {
    // super.clone() brings the BaseTriggerItem fields, such as name, priority and group; the seven
    // string fields of this class are then set again through their setters.
    SignalTriggerItem t = (SignalTriggerItem)super.clone();

    t.setActions(getActions());
    t.setBindAs(getBindAs());
    t.setComment(getComment());
    t.setDeclarations(getDeclarations());
    t.setSelectCommand(getSelectCommand());
    t.setSignalName(getSignalName());
    t.setWhenClause(getWhenClause());

    return t;
  }

  /**
   * Returns false only when all eight values, including the trigger name, are equal ignoring case.
   * An edit that only changes case therefore reports no change. A null value matches only null.
   */
  public boolean haveSignalValuesChanged(SignalTriggerItem sti) {
    if (sameText(getActions(), sti.getActions()) &&
        sameText(getBindAs(), sti.getBindAs()) &&
        sameText(getComment(), sti.getComment()) &&
        sameText(getDeclarations(), sti.getDeclarations()) &&
        sameText(getSelectCommand(), sti.getSelectCommand()) &&
        sameText(getSignalName(), sti.getSignalName()) &&
        sameText(getTriggerName(), sti.getTriggerName()) &&
        sameText(getWhenClause(), sti.getWhenClause()))
      return false;

    return true;
  }

  /**
   * Two nulls match and one null never matches. Otherwise "SELECT" and "select" compare equal,
   * because compareToIgnoreCase returns 0 for them.
   */
  private static boolean sameText(String a, String b) {
    if (a == null || b == null)
      return a == b;
    return a.compareToIgnoreCase(b) == 0;
  }

  /**
   * Sets the type ID and builds the flavors on the first call; the type string uses this class's
   * own name.
   */
  public SignalTriggerItem() {
    setItemTypeID(SIGNAL_TRIGGER_ITEM);

    if (installedDataFlavours == false) {
      try {
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (java.lang.ClassNotFoundException e) {}

      serialBaseItemFlavor = new DataFlavor(getClass(), "SignalTriggerItem");

      installedDataFlavours = true;
    }
  }

/**
* Sets property:
* comment
*
* @param comment The new comment.
*/
  public void setComment(String comment) {
    _comment = comment;
  }

/**
* Gets property:
* comment
*
* @return The comment.
*/
  public String getComment() {
    return _comment;
  }

/**
* Sets property:
* whenClause
*
* @param whenClause The new whenClause.
*/
  public void setWhenClause(String whenClause) {
    _when = whenClause;
  }

/**
* Gets property:
* whenClause
*
* @return The whenClause.
*/
  public String getWhenClause() {
    return _when;
  }

/**
* Sets property:
* declarations
*
* @param declarations The new declarations.
*/
  public void setDeclarations(String declarations) {
    _declarations = declarations;
  }

/**
* Gets property:
* declarations
*
* @return The declarations.
*/
  public String getDeclarations() {
    return _declarations;
  }

/**
* Sets property:
* actions
*
* @param actions The new actions.
*/
  public void setActions(String actions) {
    _actions = actions;
  }

/**
* Gets property:
* actions
*
* @return The actions.
*/
  public String getActions() {
    return _actions;
  }

  public void setSignalName(String signalName) {
    _signalName = signalName;
  }

  public String getSignalName() {
    return _signalName;
  }

  public void setSelectCommand(String selectCommand) {
    _selectCommand = selectCommand;
  }

  public String getSelectCommand() {
    return _selectCommand;
  }

  public void setBindAs(String bindAs) {
    _bindAs = bindAs;
  }

  public String getBindAs() {
    return _bindAs;
  }

  /**
   * Builds a general TriggerItem. Actions become its code, and bind name, comment, declarations,
   * debug, enabled, priority, group and name are carried over. The signal name, select command and
   * when clause are not passed on.
   */
  public TriggerItem getTriggerItem() {
    TriggerItem ti = new TriggerItem();

    ti.setBindAs(getBindAs());
    ti.setCode(getActions());
    ti.setComment(getComment());
    // Condition and evaluate are set to empty strings, not taken from this item.
    ti.setCondition("");
    ti.setDebug(isDebug());
    ti.setDeclarations(getDeclarations());
    ti.setEnabled(isEnabled());
    ti.setEvaluate("");
    ti.setPriority(getPriority());
    ti.setTriggerGroup(getTriggerGroup());
    ti.setTriggerName(getTriggerName());
    // The kind is always 1 for items made here, whatever the source holds.
    ti.setTriggerKind(1);

    return ti;
  }

  public static void main(String[] args) {
  }
}
