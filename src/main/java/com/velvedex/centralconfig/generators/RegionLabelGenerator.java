/*
 * Chooses icons and labels for region nodes: the region's status code selects one of several
 * images scaled to 18 by 18 pixels, and the label is the region name. The images are built in
 * install, which the constructor calls; the overriding version runs the superclass setup first.
 * Node-based calls pass the node's user object to the object-based overloads.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.BasicRegion;
import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.Color;

import javax.swing.ImageIcon;

public class RegionLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  ImageIcon onLineImage;
  ImageIcon offLineImage;
  ImageIcon okImage;
  ImageIcon errorImage;
  ImageIcon marginalImage;

  public RegionLabelGenerator() {
    install();
  }

  public void install() {
    super.install();
    okImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/DomImage3.gif"), 18, 18);

    errorImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/DomImage4.gif"), 18, 18);

    marginalImage = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/DomImage5.gif"), 18, 18);

    // White pixels of the two log images are made transparent after scaling.
    onLineImage = new javax.swing.ImageIcon(IconLib.createTransparentImage(IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/log.gif"), 18, 18).getImage(), Color.white));

    offLineImage = new javax.swing.ImageIcon(IconLib.createTransparentImage(IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/downlog.gif"), 18, 18).getImage(), Color.white));
  }

  public ImageIcon getOpenedIconFor(JmDraggableNode jdd) {
    return getIconFor(jdd);
  }

  // a region node without children shows the plain online icon
  public ImageIcon getFolderClosedIconFor(JmDraggableNode jdd) {
    // A region with children is coloured by its own status.
    if (jdd.getChildCount() == 0)
      return onLineImage;
    else
      return getIconFor(jdd);
  }

  public ImageIcon getIconFor(JmDraggableNode jdd) {
    return getIconFor(jdd.getUserObject());
  }

  // maps the region status code to its icon
  public ImageIcon getIconFor(java.lang.Object object) {
    // Error, offline and dead statuses all share errorImage, while marginal and ok have their own
    // images; any other status, or an object that is not a region, falls back to onLineImage.
    if (object instanceof BasicRegion) {
      int reg_status = ( (BasicRegion) object).getStatus();

      if (reg_status == EntityID.ENTITY_STATUS_ERROR) {
        return errorImage;
      }
      reg_status = ( (BasicRegion) object).getStatus();

      if (reg_status == EntityID.ENTITY_STATUS_OFFLINE) {
        return errorImage;
      }
      reg_status = ( (BasicRegion) object).getStatus();

      if (reg_status == EntityID.ENTITY_STATUS_MARGINAL) {
        return marginalImage;
      }
      reg_status = ( (BasicRegion) object).getStatus();

      if (reg_status == EntityID.ENTITY_STATUS_OK) {
        return okImage;
      }
      reg_status = ( (BasicRegion) object).getStatus();

      if (reg_status == EntityID.ENTITY_STATUS_DEAD) {

        return errorImage;
      }
    }

    return onLineImage;
  }

  public ImageIcon getIconFor(java.lang.String string) {
    return onLineImage;
  }

  /**
   * Objects that are not regions get the inherited default label rather than their string form.
   */
  public String getLabelFor(java.lang.Object object) {
    BasicRegion reg;
    if (object instanceof BasicRegion) {
      reg = (BasicRegion) object;

      return reg.getRegionName();
    } else
      return getDefaultLabel();
  }

  public String getLabelFor(JmDraggableNode jdd) {

    return getLabelFor(jdd.getUserObject());
  }
}
