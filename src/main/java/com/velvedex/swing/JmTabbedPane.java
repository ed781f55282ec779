/*
 * Tabbed pane that holds two boolean settings, usesCheckBox and checkHide, which callers set and
 * read through plain accessors; nothing in this class reads them to change the pane.
 */
package com.velvedex.swing;

import javax.swing.JTabbedPane;

public class JmTabbedPane extends JTabbedPane{
  private boolean usesCheckBox;
  private boolean checkHide;
  public JmTabbedPane() {
  }

  public static void main(String[] args) {
    new JmTabbedPane();
  }

  public void setUsesCheckBox(boolean isCheckBox) {
    this.usesCheckBox = isCheckBox;
  }

  public boolean isUsesCheckBox() {
    return this.usesCheckBox;
  }

  public void setCheckHide(boolean checkHide) {
    this.checkHide = checkHide;
  }

  public boolean isCheckHide() {
    return checkHide;
  }
}
