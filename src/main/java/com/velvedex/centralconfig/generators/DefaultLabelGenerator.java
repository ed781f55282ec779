/*
 * Supplies the base icons, labels and tooltips for tree nodes; subclasses replace the icon fields
 * in their constructors and override the lookups they need. Labels come from the node's user
 * object unless a default label has been set, in which case every node gets that text. install()
 * is an empty hook that subclass constructors call after setting their icons.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

/**
 * Gives the user the ability to add customisations to the tree.
 */
public class DefaultLabelGenerator
    implements LabelGenerator {

  /**
   * Field initializers run before subclass constructors, so this base icon is loaded first and
   * then replaced by subclasses that assign their own.
   */
  ImageIcon imageIcon = IconLib.getImageIcon("resources/netcool.gif");
  ImageIcon openedIcon = IconLib.getImageIcon("resources/netcool.gif");
  ImageIcon closedIcon = IconLib.getImageIcon("resources/netcool.gif");
  static boolean uploaded = false,
      uploadAbandoned = false;
  /**
   * An empty string means no default has been set; getLabelFor checks the label's length for this.
   */
  private String defaultLabel = "", defaultTooltip = "", defaultContext = "";


  /**
   * Does nothing here; ConnectionLabelGenerator overrides it to build its icon table.
   */
  public void install() {
  }

  public ImageIcon getOpenedIconFor(JmDraggableNode node) {
    return this.openedIcon;
  }

  public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
    return this.closedIcon;
  }

  public ImageIcon getIconFor(JmDraggableNode node) {
    return this.imageIcon;
  }

  public ImageIcon getOpenedIconFor(Object object) {
    return this.openedIcon;
  }

  public ImageIcon getClosedIconFor(Object object) {
    return this.closedIcon;
  }

  public ImageIcon getIconFor(Object object) {
    return this.imageIcon;
  }

  public ImageIcon getIconFor(String s) {
    return this.imageIcon;
  }

  /**
   * Node tooltips are this fixed text and ignore defaultTooltip. The Object overload below returns
   * defaultTooltip instead, which is empty unless set.
   */
  public String getTooltipFor(JmDraggableNode node) {
    return "Tool Tip Not Defined";
  }

  public String getLabelFor(JmDraggableNode node) {
    // With no default label, the user object's string form (including "null") is stored on the
    // node and returned. Once a default is set, every node gets that text and labelToDisplay is
    // not updated.
    if (defaultLabel.length() == 0) {
      node.labelToDisplay = node.getUserObject() + "";
      return node.getUserObject() + "";
    }

    return getDefaultLabel();
  }

  public String getTooltipFor(Object object) {
    return getDefaultTooltip();
  }

  public String getLabelFor(Object object) {
    // Same rule as the node overload, but nothing is written to a node.
    if (defaultLabel.length() == 0)
      return object + "";

    return getDefaultLabel();
  }

  public void setDefaultLabel(String defaultLabel) {
    this.defaultLabel = defaultLabel;
  }

  public String getDefaultLabel() {
    return defaultLabel;
  }

  public void setDefaultTooltip(String defaultTooltip) {
    this.defaultTooltip = defaultTooltip;
  }

  public String getDefaultTooltip() {
    return defaultTooltip;
  }

  public void setDefaultContext(String defaultContext) {
    this.defaultContext = defaultContext;
  }

  public String getDefaultContext() {
    return this.defaultContext;
  }
}
