/*
 * Forwards click, press and release events on the holder's labels to the holder. After a release
 * it saves the window position once the frame has handled the release, so the stored coordinates
 * are where the drag ended.
 */
package com.velvedex.aen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AenIndicatorHolder_titleLabel_mouseAdapter extends MouseAdapter {
   private AenIndicatorHolder adaptee;
   AenIndicatorHolder_titleLabel_mouseAdapter( AenIndicatorHolder adaptee ) {
      this.adaptee = adaptee;
   }
   public void mouseClicked( MouseEvent e ) {
      adaptee.titleLabel_mouseClicked( e );
   }

   public void mousePressed( MouseEvent e ) {
      adaptee.titleLabel_mousePressed( e );
   }

   public void mouseReleased( MouseEvent e ) {
      adaptee.titleLabel_mouseReleased( e );

      adaptee.updateWindowPosition();
   }
}
