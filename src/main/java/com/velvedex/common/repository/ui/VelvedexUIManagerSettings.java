/*
 * Installs a colour scheme into Swing's UIManager defaults. doSetup first calls loadColors, which
 * writes lb to every key in the normal background list and tx to every key in the normal
 * foreground list through setUIColor. It then puts individual keys, overwriting some of the keys
 * the loops just set, so the bulk pass has to stay first. All colours and key lists are static, so
 * every instance and the static methods share one set of values. getAppletColorParam separately
 * turns a hex applet parameter into a colour.
 */
package com.velvedex.common.repository.ui;

import java.applet.Applet;
import java.awt.Color;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;

/**
 * Sets the UIManager settings
 *
 */

public class VelvedexUIManagerSettings implements UIManagerSettings
{
  /**
   * RGB (12, 5, 51); doSetup uses it only for MenuBar.background.
   */
  static Color db = new Color (12, 5, 51);
  /**
   * RGB (0, 102, 153); the base colour for all normal background keys, and also put on ToolBar,
   * Tree, ToggleButton, Button and Menu.selectionForeground in doSetup.
   */
  static Color lb = new Color (0, 102, 153);
  /**
   * RGB (0, 102, 255); doSetup puts it on ToolTip.background, replacing the lb value that key got
   * from the normal background list.
   */
  static Color sb = new Color (0, 102, 255);
  /**
   * Black; setForegroundColor writes it to every normal foreground key, and doSetup repeats it for
   * ToggleButton and Button.
   */
  static Color tx = new Color (0, 0, 0);
  /**
   * White; doSetup gives it to the four menu foreground keys after the bulk pass has set them to
   * tx.
   */
  static Color stx = new Color (255, 255, 255);

  /**
   * UIManager default keys that setBackgroundColor sets to lb, including the lower-case "menu"
   * key; the strings go to UIManager.put unchanged, so a misspelt key just adds an entry nothing
   * reads.
   */
  static Object _normalBackgroundItems[] =
      {
      "Label.background",
      "RadioButtonMenuItem.background",
      "TextArea.caretBackground",
      "Separator.background",
      "PasswordField.caretBackground",
      "ToolTip.background",
      "ToolBar.floatingBackground",
      "ComboBox.background",
      "RadioButtonMenuItem.acceleratorBackground",
      "TextPane.background",
      "RadioButton.background",
      "EditorPane.background",
      "ComboBox.listBackground",
      "ToggleButton.background",
      "TabbedPane.background",
      "ScrollBar.background",
      "TextPane.caretBackground",
      "Viewport.background",
      "MenuItem.background",
      "MenuItem.acceleratorBackground",
      "Panel.background",
      "Menu.background",
      "CheckBox.background",
      "TextField.caretBackground",
      "OptionPane.messageBackground",
      "Menu.acceleratorBackground",
      "TextField.background",
      "OptionPane.background",
      "Tree.textBackground",
      "ToolBar.background",
      "TextArea.background",
      "ProgressBar.background",
      "Table.background",
      "TableHeader.background",
      "DesktopIcon.background",
      "CheckBoxMenuItem.acceleratorBackground",
      "Button.background",
      "List.background",
      "Slider.background",
      "ToolBar.dockingBackground",
      "PopupMenu.background",
      "CheckBoxMenuItem.background",
      "EditorPane.caretBackground",
      "Tree.background",
      "ScrollPane.background",
      "ScrollBar.track",
      "menu"
          };
  /**
   * Selection background keys, kept as a group so one setUIColor call can give them all the same
   * colour.
   */
  static Object _selectedBackgroundItems[] =
      {
      "CheckBoxMenuItem.acceleratorSelectionBackground",
      "MenuItem.acceleratorSelectionBackground",
      "Menu.acceleratorSelectionBackground",
      "EditorPane.selectionBackground",
      "Table.selectionBackground",
      "RadioButtonMenuItem.selectionBackground",
      "Tree.selectionBackground",
      "TextPane.selectionBackground",
      "List.selectionBackground",
      "TextArea.selectionBackground",
      "MenuItem.selectionBackground",
      "ComboBox.selectionBackground",
      "PasswordField.selectionBackground",
      "TextField.selectionBackground",
      "ProgressBar.selectionBackground",
      "ColorChooser.background",
      "CheckBoxMenuItem.selectionBackground",
      "Menu.selectionBackground",
      "RadioButtonMenuItem.acceleratorSelectionBackground",
      "InternalFrame.activeTitleBackground",
      "TabbedPane.selected"
          };
  static Object _pressedBackgroundItems[] =
      {
        "MenuItem.pressedBackground",
      "Menu.pressedBackground",
      "Button.pressedBackground",
      "ToggleButton.pressedBackground",
      "MenuItem.acceleratorPressedBackground",
      "Button.pressed"
  };
  static Object _inactiveBackgroundItems[] =
      {
      "EditorPane.inactiveBackground",
      "InternalFrame.inactiveTitleBackground",
      "TextPane.inactiveBackground",
      "TextField.inactiveBackground"
          };
  static Object _disabledBackgroundItems[] =
      {
      "Menu.disabledBackground",
      "MenuItem.disabledBackground",
      "CheckBoxMenuItem.disabledBackground",
      "PasswordField.inactiveBackground",
      "Label.disabledBackground",
      "RadioButtonMenuItem.disabledBackground",
      "ComboBox.disabledBackground",
      "ScrollBar.shadow",
      "SplitPane.shadow",
      "ScrollBar.thumbLightShadow",
      "TabbedPane.darkShadow",
      "Slider.shadow",
      "ScrollBar.thumbDarkShadow",
      "controlShadow",
      "Label.disabledShadow",
      "ScrollBar.darkShadow",
      "ScrollBar.thumbShadow",
      "TabbedPane.shadow",
      "controlDkShadow"
          };
  static Object _highlightedBackgroundItems[] =
      {
        "ProgressBar.backgroundHighlight",
      "TextArea.inactiveBackground",
      "PasswordField.background",
      "MenuBar.background",
      "textHighlight",
      "ProgressBar.backgroundHighlight",
      "ProgressBar.backgroundHighlight",
      "ScrollBar.trackHighlight"
  };
  static Object _focusedBackgroundItems[] =
      {
      "Table.focusCellBackground"
  };
  /**
   * UIManager default keys that setForegroundColor sets to tx; Menu.foreground,
   * MenuItem.foreground, CheckBoxMenuItem.foreground and RadioButtonMenuItem.foreground are later
   * replaced with stx by doSetup.
   */
  static Object _normalForegroundItems[] =
      {
      "Label.foreground",
      "RadioButtonMenuItem.foreground",
      "TextArea.caretForeground",
      "Separator.foreground",
      "PasswordField.caretForeground",
      "ToolTip.foreground",
      "ToolBar.floatingForeground",
      "ComboBox.foreground",
      "RadioButtonMenuItem.acceleratorForeground",
      "TextPane.foreground",
      "RadioButton.foreground",
      "EditorPane.foreground",
      "ComboBox.listForeground",
      "ToggleButton.foreground",
      "TabbedPane.foreground",
      "ScrollBar.foreground",
      "TextPane.caretForeground",
      "Viewport.foreground",
      "MenuItem.foreground",
      "MenuItem.acceleratorForeground",
      "Panel.foreground",
      "Menu.foreground",
      "CheckBox.foreground",
      "TextField.caretForeground",
      "OptionPane.messageForeground",
      "Menu.acceleratorForeground",
      "TextField.foreground",
      "OptionPane.foreground",
      "Tree.textForeground",
      "ToolBar.foreground",
      "TextArea.foreground",
      "ProgressBar.foreground",
      "Table.foreground",
      "TableHeader.foreground",
      "DesktopIcon.foreground",
      "CheckBoxMenuItem.acceleratorForeground",
      "Button.foreground",
      "List.foreground",
      "Slider.foreground",
      "ToolBar.dockingForeground",
      "PopupMenu.foreground",
      "CheckBoxMenuItem.foreground",
      "EditorPane.caretForeground",
      "Tree.foreground",
      "ScrollPane.foreground",
      "MenuBar.foreground"
          };
  static Object _selectedForegroundItems[] =
      {
      "CheckBoxMenuItem.acceleratorSelectionForeground",
      "MenuItem.acceleratorSelectionForeground",
      "Menu.acceleratorSelectionForeground",
      "EditorPane.selectionForeground",
      "Table.selectionForeground",
      "RadioButtonMenuItem.selectionForeground",
      "Tree.selectionForeground",
      "TextPane.selectionForeground",
      "TextArea.selectionForeground",
      "MenuItem.selectionForeground",
      "ComboBox.selectionForeground",
      "List.selectionForeground",
      "PasswordField.selectionForeground",
      "TextField.selectionForeground",
      "ProgressBar.selectionForeground",
      "ColorChooser.foreground",
      "CheckBoxMenuItem.selectionForeground",
      "Menu.selectionForeground",
      "RadioButtonMenuItem.acceleratorSelectionForeground",
      "InternalFrame.activeTitleForeground"
          };
  static Object _pressedForegroundItems[] =
      {
        "MenuItem.pressedForeground",
      "Menu.pressedForeground",
      "Button.pressedForeground",
      "ToggleButton.pressedForeground",
      "MenuItem.acceleratorPressedForeground"
  };
  static Object _inactiveForegroundItems[] =
      {
      "EditorPane.inactiveForeground",
      "InternalFrame.inactiveTitleForeground",
      "TextPane.inactiveForeground",
      "TextField.inactiveForeground"
          };
  static Object _disabledForegroundItems[] =
      {
      "Menu.disabledForeground",
      "MenuItem.disabledForeground",
      "CheckBoxMenuItem.disabledForeground",
      "PasswordField.inactiveForeground",
      "Label.disabledForeground",
      "RadioButtonMenuItem.disabledForeground",
      "ComboBox.disabledForeground"
          };
  static Object _highlightedForegroundItems[] =
      {
      "ProgressBar.foregroundHighlight",
      "TextArea.inactiveForeground",
      "PasswordField.foreground",
      "ProgressBar.foregroundHighlight",
      "Table.focusCellHighlightBorder",
      "List.focusCellHighlightBorder",
      "TabbedPane.selectHighlight",
      "ProgressBar.foregroundHighlight",
      "Separator.highlight",
      "controlHighlight",
      "ScrollBar.thumbHighlight",
      "Separator.shadow",
      "Slider.highlight",
      "SplitPane.highlight",
      "TabbedPane.highlight",
      "TabbedPane.lightHighlight",
      "ScrollBar.trackHighlight"
          };
  static Object _focusedForegroundItems[] =
      {
      "Table.focusCellForeground"
  };


  /**
   * Holds no state; any instance configures the same shared UIManager defaults.
   */
  public VelvedexUIManagerSettings()
  {}

  /**
   * UIManager defaults are read when a component installs its UI, so components built before this
   * call keep their old colours until their UI is updated.
   */
  public void doSetup ()
  {
    // Runs first because the puts below overwrite several keys the bulk pass writes, such as
    // ToolBar.background, Button.foreground and Menu.foreground; reversing the order would undo
    // those overrides.
    loadColors ();

    UIManager.put ("ToolBar.background", lb);
    // MenuBar.background is not in the normal background list, so this is the only place doSetup
    // gives it a value.
    UIManager.put ("MenuBar.background", db);
    UIManager.put ("Tree.background", lb);

    // The explicit puts use plain Color objects, while the bulk pass stores ColorUIResource
    // wrappers, which Swing treats as look-and-feel defaults it may replace when a look and feel
    // is installed.
    UIManager.put ("ToggleButton.background", lb);
    UIManager.put ("ToggleButton.foreground", tx);

    UIManager.put ("Button.background", lb);
    UIManager.put ("Button.foreground", tx);

  // Selected menus get the same colour as the normal background as their text colour.
  UIManager.put ("Menu.selectionForeground", lb);

    UIManager.put ("Menu.foreground", stx);
    UIManager.put ("MenuItem.foreground", stx);
    UIManager.put ("CheckBoxMenuItem.foreground", stx);
    UIManager.put ("RadioButtonMenuItem.foreground", stx);

    UIManager.put("ToolTip.background", sb);

  }

  /**
   * Applies only the normal background and normal foreground lists; it can be called on its own
   * without the per-key overrides of doSetup.
   */
  public static void loadColors ()
  {

    setBackgroundColor ();
    setForegroundColor ();


  }

  public static void setBackgroundColor()
  {
     // lb is a non-final static, so it is checked; when null no background keys are touched.
     if (lb == null)
      return;

    // Wrapping marks the colour as a look-and-feel default rather than a value set by the
    // application.
    ColorUIResource ci = new ColorUIResource(lb);
    ColorUIResource dark1 = new ColorUIResource( lb.darker()) ;
    ColorUIResource dark2 = new ColorUIResource( lb.darker().darker()) ;
    ColorUIResource dark3 = new ColorUIResource( lb.darker().darker().darker()) ;

    ColorUIResource light1 = new ColorUIResource( lb.brighter() );
    ColorUIResource light2 = new ColorUIResource( lb.brighter() );
    ColorUIResource dark4 = new ColorUIResource( lb.darker().darker().darker().darker() );

    // Every key in the list receives this same ColorUIResource instance.
    setUIColor( _normalBackgroundItems, ci);
  }

  /**
   * Sets all the foreground color items
   */
   public static void setForegroundColor()
   {


     // Same guard as for backgrounds: a null tx leaves all foreground keys unchanged.
     if (tx == null)
    return;

    ColorUIResource ci = new ColorUIResource(tx);
    ColorUIResource dark1 = new ColorUIResource( tx.darker()) ;
    ColorUIResource dark2 = new ColorUIResource( tx.darker().darker()) ;
    ColorUIResource dark3 = new ColorUIResource( tx.darker().darker().darker()) ;

    ColorUIResource light1 = new ColorUIResource( tx.brighter() );
    ColorUIResource light2 = new ColorUIResource( tx.brighter().brighter().brighter() );
    ColorUIResource dark4 = new ColorUIResource( tx.darker().darker().darker().darker() );



    // Normal foreground keys all get the same wrapped tx instance.
    setUIColor( _normalForegroundItems, ci);
  }


/**
 * Return color specified for applet parameter, or null if it can't be
 * parsed or doesn't exist.
 */
  protected static Color getAppletColorParam (Applet applet, String name)
  {
    ColorUIResource colorResult = null;
    int colorVal;
    // getParameter returns null for an absent parameter, which is passed straight back to the
    // caller.
    String colorStr = applet.getParameter (name);
    if (colorStr == null)
    {
      return null;
    }
    // Only a single leading '#' is removed; a "0x" prefix stays and then fails to parse, giving
    // null.
    if (colorStr.indexOf ('#') == 0)
    {
      colorStr = colorStr.substring (1, colorStr.length ());
    }
    try
    {
      // Parsed as base 16, e.g. "#0066FF" becomes "0066FF", which is 26367, and the colour takes
      // the low 24 bits as RGB (0, 102, 255). A value such as "FFFFFFFF" exceeds int range and
      // throws.
      colorVal = Integer.parseInt (colorStr, 16);
      colorResult = new ColorUIResource (colorVal);
    }
    catch (NumberFormatException e)
    { ; }
    // Stays null when parsing failed, so callers see bad text the same way as a missing parameter.
    return colorResult;
  }

/**
 * Set a bunch of colors to the same value.
 */
  protected static void setUIColor (Object[] uiItemNames, ColorUIResource color)
  {
    // Puts the same colour object under each key in order; a key listed twice is simply written
    // twice, and a null colour would remove the keys from UIManager, which both callers prevent
    // with their null checks.
    for (int i = 0; i < uiItemNames.length; i++)
    {
      UIManager.put (uiItemNames[i], color);
    }
  }

}
