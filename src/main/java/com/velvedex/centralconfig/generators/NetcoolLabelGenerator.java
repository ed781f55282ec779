/*
 * Labels its node with the OEM product id and uses the OEM product icon for every icon state. The
 * constructor also re-registers this generator class with the shared label-generator dispatcher
 * under the product id, replacing whatever context it was registered under. The uploaded flag
 * stops this from repeating once it succeeds, and uploadAbandoned stops further attempts after one
 * fails.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

public class NetcoolLabelGenerator extends DefaultLabelGenerator
{
  /**
   * Read once per instance when the object is built; the label, SQL and URL getters all return
   * this same value.
   */
  String PRODUCTID = OEM.getProductId ();

  public String getLabelFor (JmDraggableNode draggableNode)
  {
    return PRODUCTID;
  }

  public String getSQLFor (JmDraggableNode draggableNode)
  {
    return PRODUCTID;
  }

  public String getURLFor (JmDraggableNode draggableNode)
  {
    return PRODUCTID;
  }

  public NetcoolLabelGenerator ()
  {
    openedIcon = OEM.getProductIcon ();
    closedIcon = OEM.getProductIcon ();
    imageIcon = OEM.getProductIcon ();

    if (uploadAbandoned)
    {
      return;
    }

    try
    {
      if (!uploaded)
      {
        if (ConfigurationContext.getLabelGeneratorDispatcher () != null)
        {
          java.lang.Class c = Lib.loadClassForName ("com.velvedex.centralconfig.generators.NetcoolLabelGenerator");

          if (c != null)
          {
            String contextForGenerator = ConfigurationContext.getLabelGeneratorDispatcher ().getContextForGenerator (c);
            ConfigurationContext.getLabelGeneratorDispatcher ().removeGenerator (contextForGenerator);
            ConfigurationContext.getLabelGeneratorDispatcher ().installGenerator (PRODUCTID, c);
            uploaded = true;
          }
        }
      }
    }
    catch (Exception e)
    {
      Lib.log (Lib.ERROR, "Problem OEM customisation " + e.getMessage ());
      uploadAbandoned = true;
    }
  }

}
