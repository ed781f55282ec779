/*
 * Renders process agent nodes with status-coloured icons scaled to 18 by 18 pixels and with name,
 * host and port labels. Node calls unwrap the user object and delegate to the Object overloads.
 * Non-agent objects get the parent icon but the default label rather than the parent label.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class PALabelGenerator extends DefaultLabelGenerator
{
  /**
   * Each status image is scaled once per instance when the generator is created.
   */
  ImageIcon onLineImage = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServiceGreen.gif"),
                                                         18, 18);
  ImageIcon errorImage = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServiceRed.gif"), 18, 18);
  ImageIcon offLineImage = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServices.gif"), 18, 18);
  ImageIcon marginalImage = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServiceBlue.gif"),
                                                          18, 18);
  ImageIcon waitingImage = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServiceYellow.gif"),
                                                         18, 18);

  public PALabelGenerator ()
  {
    closedIcon = IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/smallServices.gif"), 18, 18);
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
  }

  public ImageIcon getIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getIconFor (Object o)
  {
    if (o instanceof com.velvedex.common.repository.BasicPA)
    {
      com.velvedex.common.repository.BasicPA bpa = (com.velvedex.common.repository.BasicPA) o;

      // Error and dead statuses share the red error image.
      if (bpa.getStatus () == EntityID.ENTITY_STATUS_ERROR)
      {
        return errorImage;
      }

      if (bpa.getStatus () == EntityID.ENTITY_STATUS_DEAD)
      {
        return errorImage;
      }

      if (bpa.getStatus () == EntityID.ENTITY_STATUS_OFFLINE)
      {
        return offLineImage;
      }

      if (bpa.getStatus () == EntityID.ENTITY_STATUS_MARGINAL)
      {
        return marginalImage;
      }

      if (bpa.getStatus () == EntityID.ENTITY_STATUS_OK)
      {
        return onLineImage;
      }
      // Any status not matched above gets the waiting image rather than the parent icon.
      return waitingImage;
    }
    else
    {
      return super.getIconFor (o);
    }
  }

  /**
   * String lookups ignore the text and return the default icon set in the constructor.
   */
  public ImageIcon getIconFor (String s)
  {
    return imageIcon;
  }

  public String getLabelFor (Object o)
  {
    if (o instanceof com.velvedex.common.repository.BasicPA)
    {
      com.velvedex.common.repository.BasicPA pa = (com.velvedex.common.repository.BasicPA) o;
      // Uses the same format as object servers: PA1 on hostB port 4200 without SSL gives
      // "PA1,hostB:4200", and with SSL ",SSL" is appended.
      if (pa.isSsl ())
        return pa.getName () + "," + pa.getHost ().getName () + ":" + pa.getPort () + ",SSL";
      else
        return pa.getName () + "," + pa.getHost ().getName () + ":" + pa.getPort ();
    }
    else
    {
      return getDefaultLabel ();
    }
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    // The result is not stored in the node's labelToDisplay.
    return getLabelFor (draggableNode.getUserObject ());
  }

}
