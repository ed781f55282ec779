/*
 * Builds a small shaded panel, an icon above a text label, and hosts it in an undecorated,
 * always-on-top AenDraggableFrame that the user can drag by either label. The constructor lays out
 * the components, reads the saved window position from the application properties and shows the
 * frame there. Mouse events from both labels go through the two adapter classes to the titleLabel_
 * methods, which hand them to the frame. After each release, updateWindowPosition stores the
 * frame's new coordinates, so the next construction opens at the same place.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class AenIndicatorHolder extends JmShadedPanel {
   final ImageIcon dotsImage = IconLib.getImageIcon( "resources/dotline.gif" );
   /**
    * Loaded when the panel is constructed; jbInit sets it as jLabel2's icon.
    */
   final ImageIcon activeImage = IconLib.getImageIcon( "resources/notconnected.gif" );
   final ImageIcon triImage = IconLib.getImageIcon( "resources/idibmlogo.gif" );

   BorderLayout borderLayout1 = new BorderLayout();
   JLabel jLabel2 = new JLabel();
   /**
    * Host window; the constructor adds this panel to it, and the titleLabel_ methods drive its
    * dragging.
    */
   AenDraggableFrame iFrame = new AenDraggableFrame( "" );
   String title = "AEN_UNIX_HOLDER";

   Border border1 = BorderFactory.createBevelBorder( BevelBorder.RAISED, Color.white, SystemColor.activeCaption, new Color( 115, 114, 105 ), new Color( 165, 163, 151 ) );
   JPanel jPanel1 = new JPanel();
   BorderLayout borderLayout2 = new BorderLayout();
   Border border2 = BorderFactory.createLineBorder( SystemColor.activeCaption, 3 );
   Border border3 = BorderFactory.createBevelBorder( BevelBorder.RAISED, Color.white, SystemColor.activeCaption, new Color( 115, 114, 105 ), new Color( 165, 163, 151 ) );
   Border border4 = BorderFactory.createLineBorder( UIManager.getColor( "InternalFrame.activeTitleBackground" ), 3 );
   JPanel jPanel2 = new JPanel();
   BorderLayout borderLayout3 = new BorderLayout();
   JLabel jLabel1 = new JLabel();

   public AenIndicatorHolder() {
      // Any exception from layout or frame setup is printed and swallowed, so construction always
      // returns, possibly without the frame shown.
      try {
         jbInit();

         // Position defaults to (0, 0); if either property lookup throws, the handler resets both,
         // so a stored x is never paired with a default y.
         int _x = 0, _y = 0;
         try {
            _x = AenApplicationContext.getContext().APPLICATION_PROPERTIES.getIntegerValue( "system.unix.window.x" );
            _y = AenApplicationContext.getContext().APPLICATION_PROPERTIES.getIntegerValue( "system.unix.window.y" );

         } catch ( Exception e ) {
            _x = 0;
            _y = 0;
         }

         // Frame setup must come before pack and setVisible: setUndecorated throws
         // IllegalComponentStateException once the frame is displayable, and pack sizes the frame
         // to this panel's preferred size.
         iFrame.setAlwaysOnTop( true );
         iFrame.setUndecorated( true );
         iFrame.setTitle( title );
         iFrame.setLocation( _x, _y );
         iFrame.getContentPane().add( this );
         iFrame.pack();
         iFrame.setVisible( true );

      } catch ( Exception ex ) {
         ex.printStackTrace();
      }
   }

   /**
    * Reads the frame's current coordinates, turns them into strings by concatenation and writes
    * them to the application properties, which the constructor reads, and through Lib under
    * aen.properties. A frame dragged to (120, 45) stores "120" and "45".
    */
   void updateWindowPosition() {
      String _x = iFrame.getX() + "";
      String _y = iFrame.getY() + "";

      AenApplicationContext.getContext().APPLICATION_PROPERTIES.put( "system.unix.window.x", _x );
      AenApplicationContext.getContext().APPLICATION_PROPERTIES.put( "system.unix.window.y", _y );

      Lib.setPersonalAttributeString( "aen.properties", "system.unix.window.x", _x );
      Lib.setPersonalAttributeString( "aen.properties", "system.unix.window.y", _y );
   }

   /**
    * Standalone launch: the constructor already shows the frame at the saved position, and this
    * then moves it to (10, 10).
    */
   public static void main( String[] args ) {
      AenIndicatorHolder aenHolder = new AenIndicatorHolder();
      aenHolder.iFrame.setVisible( true );
      aenHolder.iFrame.setLocation( 10, 10 );

   }

   private void jbInit()
         throws Exception {
      // Replaces the field initializer's value, so jPanel1 gets a 2-pixel dark shadow line instead
      // of a 3-pixel caption-colored one.
      border2 = BorderFactory.createLineBorder( SystemColor.controlDkShadow, 2 );
      border3 = BorderFactory.createBevelBorder( BevelBorder.RAISED, Color.white, SystemColor.activeCaption, SystemColor.activeCaption, new Color( 165, 163, 151 ) );
      this.setBorder( null );
      this.setRightColor( SystemColor.controlDkShadow );
      this.setShaded( true );
      this.setFillDirection( JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT );
      this.setTaskFill( true );
      this.setLayout( borderLayout1 );
      // Both labels get the same adapters, so pressing and dragging on either the icon or the text
      // moves the frame, and releasing on either saves the position.
      jLabel2.addMouseMotionListener( new AenIndicatorHolder_titleLabel_mouseMotionAdapter( this ) );
      jLabel2.addMouseListener( new AenIndicatorHolder_titleLabel_mouseAdapter( this ) );
      jLabel1.addMouseMotionListener( new AenIndicatorHolder_titleLabel_mouseMotionAdapter( this ) );
      jLabel1.addMouseListener( new AenIndicatorHolder_titleLabel_mouseAdapter( this ) );
      jLabel2.setBorder( BorderFactory.createEtchedBorder() );
      jLabel2.setHorizontalAlignment( SwingConstants.CENTER );
      jLabel2.setHorizontalTextPosition( SwingConstants.CENTER );
      jLabel2.setIcon( activeImage );
      jPanel1.setLayout( borderLayout2 );
      jPanel1.setBorder( border2 );
      jPanel1.setOpaque( false );
      jPanel2.setBorder( BorderFactory.createRaisedBevelBorder() );
      // Gives the icon area a 54 by 54 minimum and preferred size, which pack uses when sizing the
      // frame.
      jPanel2.setMinimumSize( new Dimension( 54, 54 ) );
      jPanel2.setOpaque( false );
      jPanel2.setPreferredSize( new Dimension( 54, 54 ) );
      jPanel2.setLayout( borderLayout3 );
      jLabel1.setBackground( SystemColor.control );
      jLabel1.setBorder( BorderFactory.createRaisedBevelBorder() );
      jLabel1.setOpaque( true );
      jLabel1.setToolTipText( "Netcool/OMNIbus Accelerated Event Notifier" );
      jLabel1.setHorizontalAlignment( SwingConstants.CENTER );
      jLabel1.setHorizontalTextPosition( SwingConstants.CENTER );
      jLabel1.setIconTextGap( 0 );
      jLabel1.setText( "Notifier" );
      // Nesting: jPanel2 (raised bevel) holds jPanel1 (line border), which holds the icon label;
      // the text label sits below in the SOUTH slot.
      this.add( jPanel2, BorderLayout.NORTH );
      jPanel1.add( jLabel2, BorderLayout.CENTER );
      this.add( jLabel1, BorderLayout.SOUTH );
      jPanel2.add( jPanel1, BorderLayout.CENTER );
      // Enables tooltips application-wide through the shared ToolTipManager, so jLabel1's tooltip
      // can appear.
      ToolTipManager.sharedInstance().setEnabled( true );
   }

   /**
    * The four titleLabel_ methods only forward the event to the frame, which does the dragging;
    * the release adapter adds the position save.
    */
   public void titleLabel_mousePressed( MouseEvent e ) {
      iFrame.mousePressed( e );
   }

   public void titleLabel_mouseDragged( MouseEvent e ) {
      iFrame.mouseDragged( e );
   }

   public void titleLabel_mouseClicked( MouseEvent e ) {
      iFrame.mouseClicked( e );
   }

   public void titleLabel_mouseReleased( MouseEvent e ) {
      iFrame.mouseReleased( e );
   }

}
