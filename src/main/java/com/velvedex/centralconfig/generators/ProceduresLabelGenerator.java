/*
 * Picks icons and labels for procedure nodes. All icon queries, whether opened, folder-closed or
 * plain, route through getIconFor(Object), which separates external procedures from the rest.
 * Labels use the procedure name and are stored on the node's labelToDisplay, falling back to the
 * parent class for other objects. Tooltips are blank for nodes and default for objects.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.common.ProcedureItem;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import javax.swing.ImageIcon;

public class ProceduresLabelGenerator extends DefaultLabelGenerator
{

  /**
   * Static, so these images load once when the class is loaded and are shared by all instances;
   * this closedIcon hides the inherited field of the same name.
   */
  static ImageIcon sqlProcedureIcon =
      IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/sql_procedure.gif"), 16, 16);
  static ImageIcon externalProcedureIcon =
      IconLib.createScaledImageIcon (IconLib.getImageIcon ("resources/ext_procedure2.gif"), 16, 16);
  static ImageIcon closedIcon = IconLib.getImageIcon ("resources/procedure.gif");

  public ProceduresLabelGenerator ()
  {
    openedIcon = closedIcon;
    imageIcon = closedIcon;
    install();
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

  /**
   * Non-procedure objects return null rather than the parent class icon.
   */
  public ImageIcon getIconFor (Object o)
  {
    if (o instanceof ProcedureItem)
    {
      // Any kind other than PROCEDURE_EXTERNAL is treated as an SQL procedure.
      if (((ProcedureItem) o).getProcedureKind () == ProcedureItem.PROCEDURE_EXTERNAL)
      {
        return externalProcedureIcon;
      }
      else
      {
        return sqlProcedureIcon;
      }
    }
    else
      return null;

  }

  public ImageIcon getIconFor (String s)
  {
    return imageIcon;
  }

  /**
   * Node tooltips are always an empty string, whereas object tooltips use the default tooltip.
   */
  public String getTooltipFor (JmDraggableNode draggableNode)
  {
    return "";
  }

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    if (draggableNode.getUserObject () instanceof ProcedureItem)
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
    if (o instanceof ProcedureItem)
    {
      return ((ProcedureItem) o).getProcedureName ();
    }
    else
    {

      return super.getLabelFor (o);
    }

  }
}
