/*
 * Renders object server nodes: the icon reflects the server's status and the label combines its
 * name, host and port. Node-based calls unwrap the user object and delegate to the Object
 * overloads, and the tooltip reuses the label. Anything that is not an object server falls back to
 * the parent class behaviour for icons and labels.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.EntityID;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class ObjectServerLabelGenerator extends DefaultLabelGenerator
{
  ImageIcon onLineImage = IconLib.getImageIcon ("resources/realsmallos.gif");
  ImageIcon errorImage = IconLib.getImageIcon ("resources/error16x16.gif");
  ImageIcon offLineImage = IconLib.getImageIcon ("resources/false.gif");

  public ImageIcon getIconFor (JmDraggableNode draggableNode)
  {
    return getIconFor (draggableNode.getUserObject ());
  }

  public ImageIcon getIconFor (Object o)
  {
    // Error, offline and OK statuses map to their own images; any other status drops through to
    // the parent icon.
    if (o instanceof com.velvedex.common.repository.OS)
    {
      if (((com.velvedex.common.repository.OS) o).getStatus () == EntityID.ENTITY_STATUS_ERROR)
      {
        return errorImage;
      }

      if (((com.velvedex.common.repository.OS) o).getStatus () == EntityID.ENTITY_STATUS_OFFLINE)
      {
        return offLineImage;
      }

      if (((com.velvedex.common.repository.OS) o).getStatus () == EntityID.ENTITY_STATUS_OK)
      {
        return onLineImage;
      }
      return super.getIconFor (o);
    }
    else
    {
      return super.getIconFor (o);
    }
  }

  public ImageIcon getIconFor (String s)
  {
    return imageIcon;
  }

  public String getTooltipFor (JmDraggableNode draggableNode)
  {
    return getLabelFor (draggableNode);
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    // String user objects are shown as they are and stored in labelToDisplay. Any other non-null
    // user object is cast to BasicOS, so a different type throws ClassCastException.
    if (draggableNode.getUserObject () instanceof String)
    {
      draggableNode.labelToDisplay = draggableNode.getUserObject () + "";
      return draggableNode.labelToDisplay;
    }
    else if (draggableNode.getUserObject () != null)
    {
      com.velvedex.common.repository.BasicOS bos = (com.velvedex.common.repository.BasicOS) draggableNode.getUserObject ();
      if (bos.getName () != null)
      {
        return getLabelFor (bos);
      }
    }

    // Reached for a null user object or a null server name, and returns whatever label the node
    // already holds.
    return draggableNode.labelToDisplay;
  }

  public String getLabelFor (Object o)
  {
    if ((o instanceof com.velvedex.common.repository.BasicOS))
    {
      com.velvedex.common.repository.BasicOS os = (com.velvedex.common.repository.BasicOS) o;
      // Builds name,host:port, adding a trailing ,SSL when SSL is on: OS1 on hostA port 4100 with
      // SSL gives "OS1,hostA:4100,SSL".
      if (os.isSsl ())
        return os.getName () + "," + os.getHost ().getName () + ":" + os.getPort () + ",SSL";
      else
        return os.getName () + "," + os.getHost ().getName () + ":" + os.getPort ();
    }
    else
    {
      return super.getLabelFor (o);
    }
  }

  public ObjectServerLabelGenerator ()
  {
    imageIcon = IconLib.getImageIcon ("resources/realsmallos.gif");
    openedIcon = imageIcon;
    closedIcon = imageIcon;
    install();
  }

}
