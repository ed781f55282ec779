/*
 * Application frame that turns on window events and sets the product frame icon, ignoring any
 * exception raised while setting it, such as one from a null icon.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.oem.OEM;
import com.velvedex.swing.JmApplicationFrame;

import java.awt.AWTEvent;

import javax.swing.ImageIcon;

public class DummyFrame extends JmApplicationFrame
{
  final ImageIcon frameIcon = OEM.getProductFrameIcon ();


  public DummyFrame() {
    enableEvents (AWTEvent.WINDOW_EVENT_MASK);
    try {
      super.setIconImage (frameIcon.getImage ());
    }
    catch (Exception ex) {
     }
  }


}
