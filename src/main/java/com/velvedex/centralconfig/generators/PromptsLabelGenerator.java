/*
 * Supplies tree icons and labels for prompt entries: the prompt's type indexes a class-wide table
 * of eight images to pick the icon, and the prompt's name is the label. The table and its loaded
 * flag are static, so the first instance constructed loads the images and later instances reuse
 * them. Node-based calls pass the node's user object to the object-based overloads.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class PromptsLabelGenerator
    extends DefaultLabelGenerator {
  /**
   * Shared by all instances; once true, the constructor skips reloading the icon table.
   */
  static boolean imagesLoaded = false;
  /**
   * Slot order must match the prompt type codes, since getIconFor uses the type directly as the
   * array index.
   */
  static final ImageIcon images[] = new ImageIcon[8];

  protected void installImages() {
    images[0] = IconLib.getImageIcon("resources/prompt_string.gif");
    images[1] = IconLib.getImageIcon("resources/prompt_int.gif");
    images[2] = IconLib.getImageIcon("resources/prompt_float.gif");
    images[3] = IconLib.getImageIcon("resources/prompt_time.gif");
    images[4] = IconLib.getImageIcon("resources/prompt_fixed_choice.gif");
    images[5] = IconLib.getImageIcon("resources/prompt_lookup.gif");
    images[6] = IconLib.getImageIcon("resources/prompt_password.gif");
    images[7] = IconLib.getImageIcon("resources/prompt_dyn_choice.gif");

    imagesLoaded = true;
  }

  public PromptsLabelGenerator() {
    if (!imagesLoaded) {
      installImages();
      imagesLoaded = true;
    }
  }

  /**
   * Holds the last prompt item passed to getLabelFor(Object).
   */
  PromptItem pi;

  public ImageIcon getOpenedIconFor(JmDraggableNode node) {
    return getIconFor(node);
  }

  public ImageIcon getFolderClosedIconFor(JmDraggableNode node) {
    return getIconFor(node);
  }

  public ImageIcon getIconFor(JmDraggableNode node) {

    return getIconFor(node.getUserObject());
  }

  public ImageIcon getOpenedIconFor(java.lang.Object object) {
    return getIconFor(object);
  }

  public ImageIcon getClosedIconFor(java.lang.Object object) {
    return getIconFor(object);
  }

  // the prompt type indexes the icon table
  public ImageIcon getIconFor(java.lang.Object object) {
    // A type outside 0 to 7 throws ArrayIndexOutOfBoundsException; any object that is not a prompt
    // gets no icon.
    if (object instanceof PromptItem)
      return images[((PromptItem) object).getType()];
    return null;
  }

  public ImageIcon getIconFor(java.lang.String string) {
    return imageIcon;
  }

  public java.lang.String getTooltipFor(JmDraggableNode node) {
    return "Tool Tip Not Defined";
  }

  public String getLabelFor(JmDraggableNode jdd) {
    // Only prompt items cache their name in the node's labelToDisplay; other user objects are
    // labelled by the superclass.
    if (jdd.getUserObject() instanceof PromptItem) {
      jdd.labelToDisplay = getLabelFor(jdd.getUserObject());
      return jdd.labelToDisplay;
    } else
      return super.getLabelFor(jdd);
  }

  public java.lang.String getTooltipFor(java.lang.Object object) {
    return getDefaultTooltip();
  }

  public String getLabelFor(java.lang.Object object) {
    if (object instanceof PromptItem) {
      pi = (PromptItem) object;
      return pi.getName();
    } else
      return super.getLabelFor(object);
  }
}
