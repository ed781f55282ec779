/*
 * Picks icons and text for entries of a service and process view, where each entry is an
 * ObjectProxy whose type says what it holds, such as a service name or a process status. Proxy
 * types ServiceName and ServiceStatus go to the service icon rules and every other type goes to
 * the process rules; status values are then matched exactly against fixed strings. All icon images
 * are static, so they are loaded and scaled once when the class initialises and every instance
 * shares them. Each label is the entry's own string form.
 */
package com.velvedex.centralconfig.generators;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.ObjectProxy;

import javax.swing.ImageIcon;

public class ServicesLabelGenerator
    extends com.velvedex.centralconfig.generators.DefaultLabelGenerator {
  /**
   * A wider 24 by 16 pixel image, used as the process icon while the service view is on, which is
   * the starting state.
   */
  static ImageIcon tabbedProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/process_label.gif"), 24, 16);
  static ImageIcon normalProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/smallcog.gif"), 16, 16);
  /**
   * Per-instance choice between the tabbed and normal process images, switched by setServiceView.
   */
  ImageIcon processIcon = tabbedProcessIcon;
  static ImageIcon parentlessProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/smappprocess.gif"), 16, 16);
  static ImageIcon serviceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/service_label.gif"), 16, 16);
  static ImageIcon deadProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/dead_process_label.gif"), 16, 16);
  static ImageIcon pendingProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/pending_process_label.gif"), 16, 16);
  static ImageIcon waitingProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/waiting_process_label.gif"), 16, 16);
  static ImageIcon runningProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/running_process_label.gif"), 16, 16);
  static ImageIcon errorProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/error_process_label.gif"), 16, 16);
  static ImageIcon unknownProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/unknown_process_label.gif"), 16, 16);
  static ImageIcon marginalServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/marginal_service_label.gif"), 16, 16);
  static ImageIcon notFoundServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/not_found_service_label.gif"), 16, 16);
  static ImageIcon noTypeServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/no_type_service_label.gif"), 16, 16);

  static ImageIcon masterServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/master_service_label.gif"), 16, 16);
  static ImageIcon autoServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/auto_service_label.gif"), 16, 16);
  static ImageIcon masterAutoServiceIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/master_auto_service_label.gif"), 16, 16);
  static ImageIcon daemonProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/daemon_process_label.gif"), 16, 16);
  static ImageIcon paAwareProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/pa_aware_process_label.gif"), 16, 16);
  static ImageIcon notPaAwareProcessIcon = IconLib.createScaledImageIcon(IconLib.getImageIcon("resources/not_pa_aware_process_label.gif"), 16, 16);
  /**
   * Starts true to match the tabbed image given to processIcon above.
   */
  private boolean _serviceView = true;

  /**
   * Passing true restores the 24 by 16 tabbed image; false selects the 16 by 16 cog.
   */
  public void setServiceView(boolean value) {
    _serviceView = value;
    if (value)
      processIcon = tabbedProcessIcon;
    else
      processIcon = normalProcessIcon;
  }

    public ImageIcon getOpenedIconFor(java.lang.Object object) {

      return getIconFor(object);
    }

    public ImageIcon getClosedIconFor(java.lang.Object object) {

      return getIconFor(object);
    }

    // service entries and process entries use separate icon sets
    public ImageIcon getIconFor(java.lang.Object object) {
      // Objects that are not ObjectProxy instances get no icon.
      if (object instanceof ObjectProxy) {
        ObjectProxy op = (ObjectProxy) object;

        if (op.getType().equals("ServiceName") || op.getType().equals("ServiceStatus")) {
          return getIconsForService(op);
        } else {
          return getIconsForProcess(op);
        }
      }
      return null;
    }
    
    private ImageIcon getIconsForService(ObjectProxy op) {
      // The proxied object is cast to String, so status entries are expected to carry their value
      // as text.
      String objectString = (String)op.getObject();
      String programString = op.getType();

      if (programString.equals("ServiceName")) {
        return serviceIcon;
      } else if (programString.equals("ServiceStatus")) {
        // Running and Stopped services reuse the running and dead process images; any other status
        // returns null, so the caller gets no icon.
        if (objectString.equals("Marginal")) return marginalServiceIcon;
        else if (objectString.equals("Not Found")) return notFoundServiceIcon;
        else if (objectString.equals("Running")) return runningProcessIcon;
        else if (objectString.equals("Stopped")) return deadProcessIcon;
      } 
      return null;
    }
    
    private ImageIcon getIconsForProcess(ObjectProxy op) {
      String objectString = (String)op.getObject();
      String programString = op.getType();

      if (programString.equals("ProcessName")) {
        // A process name entry uses the parentless process image, not processIcon.
        return parentlessProcessIcon;
      } else if (programString.equals("ProcessStatus")) {
        if (objectString.equals("Running")) return runningProcessIcon;
        else if (objectString.equals("Pending")) return pendingProcessIcon;
        else if (objectString.equals("Waiting")) return waitingProcessIcon;
        else if (objectString.equals("Dead")) return deadProcessIcon;
        else if (objectString.equals("Error")) return errorProcessIcon;
        else if (objectString.equals("Unknown")) return unknownProcessIcon;
      }
      // Reached for unmatched statuses and for types other than ProcessName and ProcessStatus.
      return null;
    }

    public java.lang.String getTooltipFor(java.lang.Object object) {

      return getDefaultTooltip();
    }

    public String getLabelFor(java.lang.Object object) {

      // A null entry gets an empty label instead of the text null.
      return object != null ? object.toString() : "";
    }

}
