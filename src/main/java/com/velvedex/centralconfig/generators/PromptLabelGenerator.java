/*
 * Draws prompt nodes with an icon chosen by prompt type and a label that is either the type name
 * or the prompt name. The image table is static and filled by the first constructor call, so all
 * instances share it. All icon queries funnel into getIconFor(Object). Node labels go through
 * getLabelFor(Object) and are stored in labelToDisplay.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class PromptLabelGenerator extends DefaultLabelGenerator
{
  static boolean imagesLoaded = false;
  /**
   * Indexed directly by PromptItem.getType, so types must lie in 0 to 7; any other value throws
   * ArrayIndexOutOfBoundsException in getIconFor.
   */
  final static ImageIcon[] images = new ImageIcon[8];
  /**
   * True by default, so labels show the prompt's type name until setShowPromptType(false) switches
   * them to the prompt's own name.
   */
  boolean showPromptType = true;
  /**
   * Overwritten with the item on every getLabelFor(Object) call for a prompt.
   */
  PromptItem pi;

  protected void installImages ()
  {
    images[0] = IconLib.getImageIcon ("resources/prompt_string.gif");
    images[1] = IconLib.getImageIcon ("resources/prompt_int.gif");
    images[2] = IconLib.getImageIcon ("resources/prompt_float.gif");
    images[3] = IconLib.getImageIcon ("resources/prompt_time.gif");
    images[4] = IconLib.getImageIcon ("resources/prompt_fixed_choice.gif");
    images[5] = IconLib.getImageIcon ("resources/prompt_lookup.gif");
    images[6] = IconLib.getImageIcon ("resources/prompt_password.gif");
    images[7] = IconLib.getImageIcon ("resources/prompt_dyn_choice.gif");
    imagesLoaded = true;
  }

  public PromptLabelGenerator ()
  {
    // The static flag means only the first instance loads the images; later instances reuse the
    // shared table.
    if (!imagesLoaded)
    {
      installImages ();
      imagesLoaded = true;
    }
  }

  public ImageIcon getOpenedIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode);
  }

  public ImageIcon getFolderClosedIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode);
  }

  public ImageIcon getIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getOpenedIconFor (Object o)
  {
    return getIconFor (o);
  }

  public ImageIcon getClosedIconFor (Object o)
  {
    return getIconFor (o);
  }

  public ImageIcon getIconFor (Object o)
  {
    if (o instanceof PromptItem)
    {
      return images[((PromptItem) o).getType ()];
    }
    else
      return super.getIconFor (o);
  }

  public ImageIcon getIconFor (String s)
  {
    return imageIcon;
  }

  /**
   * Node tooltips are a fixed placeholder text, while object tooltips use the default tooltip.
   */
  public String getTooltipFor (JmDraggableNode draggableNode)
  {
    return "Tool Tip Not Defined";
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    if (draggableNode.getUserObject () instanceof PromptItem)
    {
      draggableNode.labelToDisplay = getLabelFor (draggableNode.getUserObject ());
      return draggableNode.labelToDisplay;
    }
    else
    {
      return super.getLabelFor (draggableNode);
    }
  }

  public String getTooltipFor (Object o)
  {
    return getDefaultTooltip ();
  }

  public String getLabelFor (Object o)
  {
    if (o instanceof PromptItem)
    {
      pi = (PromptItem) o;
      if (showPromptType)
      {
        return PromptItem.getTypeName (pi.getType ());
      }
      else
      {
        return pi.getName ();
      }
    }
    else
    {
      return super.getLabelFor (o);
    }
  }

  public void setShowPromptType (boolean showPromptType)
  {
    this.showPromptType = showPromptType;
  }

}
