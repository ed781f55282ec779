/*
 * Declares one accessor for reaching an underlying BasicTableData.
 */
package com.velvedex.swing;

public interface HiddenTableModel {

  public BasicTableData getRealTableData();

}
