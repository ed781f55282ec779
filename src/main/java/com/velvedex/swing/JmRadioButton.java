package com.velvedex.swing;

import com.velvedex.swing.plaf.basic.JmRadioButtonUI;

import javax.swing.Icon;
import javax.swing.JRadioButton;

public class JmRadioButton extends JRadioButton {
  /**
   * Only stored and returned here.
   */
  private boolean advancedUI = false;

  /**
   * Creates an initially unselected radio button
   * with no set text.
   */
  public JmRadioButton() {
    this(null, null, false);
  }

  /**
   * Creates an initially unselected radio button
   * with the specified image but no text.
   *
   * @param icon the image that the button should display
   */
  public JmRadioButton(Icon icon) {
    this(null, icon, false);
  }

  /**
   * Creates a radio button where properties are taken from the
   * Action supplied or uses defaults.
   */
  public JmRadioButton(JmAction a) {
    // setAction runs after the defaults, so the action's properties replace them.
    this();
    setAction(a);
  }

  /**
   * Creates a radio button that has the specified
   * image and selection state, but no text.
   *
   * @param icon     the image that the button should display
   * @param selected a boolean value indicating
   *                 the initial selection state.  If true
   *                 the button is selected
   */
  public JmRadioButton(Icon icon, boolean selected) {
    this(null, icon, selected);
  }

  /**
   * Creates an unselected radio button with
   * the specified text.
   *
   * @param text the string displayed on the radio button
   */
  public JmRadioButton(String text) {
    this(text, null, false);
  }

  /**
   * Creates a radio button with the specified text
   * and selection state.
   *
   * @param text     the string displayed on the radio button
   * @param selected a boolean value indicating
   *                 the initial selection state. If true
   *                 the button is selected
   */
  public JmRadioButton(String text, boolean selected) {
    this(text, null, selected);
  }

  /**
   * Creates a radio button that has the specified
   * text and image, and that is initially unselected.
   *
   * @param text the string displayed on the radio button
   * @param icon the image that the button should display
   */
  public JmRadioButton(String text, Icon icon) {
    this(text, icon, false);
  }

  /**
   * Creates a radio button that has the specified
   * text, image, and selection state.
   *
   * @param text     the string displayed on the radio button
   * @param icon     the image that the button should display
   * @param selected if true, the button is initially selected;
   *                 otherwise, the button is initially unselected
   */
  public JmRadioButton(String text, Icon icon, boolean selected) {
    // All constructors end here. They install JmRadioButtonUI, hide the border and align left.
    super(text, icon, selected);
    setBorderPainted(false);
    setHorizontalAlignment(LEFT);
    setUI(new JmRadioButtonUI());

    // On a new, enabled button neither branch of setReadOnly runs, so readOnly keeps its default
    // false.
    setReadOnly(false);
  }

  private boolean readOnly;

  public boolean isReadOnly() {
    return readOnly;
  }

  /**
   * Package-private way to set the flag without touching the enabled state.
   */
  void storeReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  /**
   * Setting read-only disables the button. Clearing it never re-enables the button; that is left
   * to setEnabled. Clearing on an enabled button does nothing.
   */
  public void setReadOnly(boolean readOnly) {
    if (!readOnly && !isEnabled()) {// not readOnly while disabled: only store the flag
      storeReadOnly(readOnly);
    }
    else if (readOnly) {// readOnly: disable, then store
      setEnabled(!readOnly);
      storeReadOnly(readOnly);
    }
  }

  public void setAdvancedUI(boolean advancedUI) {
    this.advancedUI = advancedUI;
  }

  public boolean isAdvancedUI() {
    return advancedUI;
  }

}
