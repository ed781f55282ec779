/*
 * Pairs a display string with an underlying object, so a view can show the text while keeping the
 * real value. The text can be changed later, but the value can only be set through a constructor.
 */
package com.velvedex.centralconfig.editors;

public class ReadOnlyValue {
  private String displayString;
  private Object realValue;

  public ReadOnlyValue() {
  }

  public ReadOnlyValue(String displayString) {
    this.displayString = displayString;
  }

  public ReadOnlyValue(String displayString, Object realValue) {
    this.displayString = displayString;
    this.realValue = realValue;
  }

  public String getDisplayString() {
    return displayString;
  }
  public void setDisplayString(String dispStr) {
    this.displayString = dispStr;
  }
  public Object getRealValue() {
    return realValue;
  }
}
