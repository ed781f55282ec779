/*
 * Builds a button in a button group that, when released after a single click, selects itself,
 * creates its panel from a class name on first use, and asks the parent editor to show it. It then
 * saves its own text as the last selected panel preference. Given an image, it shows a grey copy
 * normally and the full-colour image on rollover and when selected.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.OverseeingEditor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class JmToggleButton extends JToggleButton {
  OverseeingEditor parentPanel = null;
  JPanel panel = null;
  String panelClass = "";
  ImageIcon buttonImage;

  public JmToggleButton(String name, String aclass, ImageIcon buttonImage,
                        OverseeingEditor parentPanel, ButtonGroup bg) {
    // Runs jbInit through the no-argument constructor first, so this button's own mouse adapter is
    // registered before the menu provider's adapter added at the end.
    this();
    this.setText (name);
    this.setParentPanel (parentPanel);
    // bg must not be null; joining the group deselects the other buttons whenever this one is
    // selected.
    bg.add (this);
    this.setPanelClass (aclass);
    if (buttonImage != null)
    {
      this.setRolloverIcon (buttonImage);
      this.setSelectedIcon (this.getRolloverIcon ());
      this.setIcon (new ImageIcon (IconLib.createGreyImage(buttonImage.getImage())));
      this.setBorderPainted (false);
    }
    this.addMouseListener (ConfigurationContext.getMenuProvider ().getButtonMouseAdapter ());
  }

  public JmToggleButton() {
    try {
      jbInit ();
    }
    catch (Exception ex) {
      ex.printStackTrace ();
    }
  }

  /**
   * Returns only what setButtonImage stored; the constructor uses its image parameter for the
   * icons without keeping it here.
   */
  public ImageIcon getButtonImage () {
    return buttonImage;
  }

  public JPanel getPanel () {
    return panel;
  }

  public String getPanelClass () {
    return panelClass;
  }

  public void setPanelClass (String panelClass) {
    this.panelClass = panelClass;
  }

  public void setPanel (JPanel panel) {
    this.panel = panel;
  }

  public void setButtonImage (ImageIcon buttonImage) {
    this.buttonImage = buttonImage;
  }

  public OverseeingEditor getParentPanel () {
    return parentPanel;
  }

  public void setParentPanel (OverseeingEditor parentPanel) {
    this.parentPanel = parentPanel;
  }

  /**
   * Selects the button before anything can fail. An exception from creating or showing the panel
   * is printed, and the preference is still written. The created panel is cached, so later fires
   * reuse it, and a panel supplied through setPanel means panelClass is never instantiated.
   */
  public void fire () {
    this.setSelected(true);
    try {
      if (this.panel == null)
      {
        this.panel = (JPanel) Lib.getNewInstance (this.panelClass);
      }
      parentPanel.showSubEditor (this.panel);
    }
    catch (Exception ex) {
      ex.printStackTrace ();
    }
    Lib.setPersonalAttributeString ("ui.preferences","last.selected.nco_admin.panel",this.getText ());
  }

  public Insets getInsets() {
    return new Insets(7, 4, 4, 4);
  }

  private Color getShadowColor() {
    Color lColor = Color.black;
    Container parent = getParent();
    if ((parent != null) && (parent.getBackground() != null))
      lColor = parent.getBackground().darker();
    return lColor;
  }

  private Color getHighlightColor() {
    Color lColor = Color.WHITE;
    Container parent = getParent();
    if ((parent != null) && (parent.getBackground() != null))
      lColor = parent.getBackground().brighter();
    return lColor;
  }

  private void jbInit() throws Exception {
    this.setOpaque (false);
    this.setMargin (new Insets(0, 0, 0, 0));
    this.setHorizontalTextPosition (SwingConstants.CENTER);
    this.setVerticalAlignment (SwingConstants.CENTER);
    this.setVerticalTextPosition (SwingConstants.BOTTOM);
    this.addMouseListener(new JmToggleButton_this_mouseAdapter(this));
    this.setFocusPainted(false);
  }

  /**
   * The second release of a double click reports a count of 2, so it does not fire again.
   */
  void this_mouseReleased(MouseEvent e) {
    if (e.getClickCount() == 1)
      fire();
  }

}
