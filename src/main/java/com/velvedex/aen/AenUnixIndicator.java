/*
 * Implements the tray indicator as a small always-on-top window whose label shows a status icon
 * and opens a popup menu on right-click. Menu choices reach listeners along one path: the item,
 * its adapter class, the matching jMenuItemN_actionPerformed, then a fire method that notifies
 * every registered AenIndicatorListener. update swaps the label's icon and tooltip, and the enable
 * and disable calls grey out the matching menu items. Properties is the one choice deferred to the
 * event queue.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class AenUnixIndicator extends AenIndicatorHolder implements AenTray {
    /**
     * Last image number and tooltip passed to update.
     */
    private int image;
    private String tooltip;
    /**
     * Fire methods notify a clone of this Vector, so a listener that adds or removes listeners
     * does not disturb the loop in progress.
     */
    private Vector listeners = new Vector();
    private int handler = 0;
    /**
     * These start at -1 and nothing in this class assigns them; the getters return these values.
     */
    int systrayIconX = -1;
    int systrayIconY = -1;

    /**
     * The prompts must stay above the menu items, because field initializers run in order and a
     * later prompt would still be null when an item is built.
     */
    String SIGN_IN_PROMPT = "Sign in...";
    String SIGN_OUT_PROMPT = "Sign out";
    String HISTORY_PROMPT = "History...";
    String PROPERTIES_PROMPT = "Properties...";
    String EXIT_PROMPT = "Exit";


    final ImageIcon activeImage = IconLib.getImageIcon("resources/notconnected.gif");
    final ImageIcon connectedImage = IconLib.getImageIcon("resources/connected.gif");
    final ImageIcon messagesImage = IconLib.getImageIcon("resources/notifications.gif");

    /**
     * Maps an image number, as a decimal string, to its icon; both constructors fill it.
     */
    Hashtable imageTable = new Hashtable();

    JPopupMenu jPopupMenu1 = new JPopupMenu();
    /**
     * Item numbers run from Exit (1) to Sign in (5), and each number has its own adapter class and
     * handler.
     */
    JMenuItem jMenuItem1  = new JMenuItem( EXIT_PROMPT );
    JMenuItem jMenuItem2  = new JMenuItem( PROPERTIES_PROMPT );
    JMenuItem jMenuItem3  = new JMenuItem( HISTORY_PROMPT );
    JMenuItem jMenuItem4  = new JMenuItem( SIGN_OUT_PROMPT );
    JMenuItem jMenuItem5  = new JMenuItem( SIGN_IN_PROMPT );
    AenIndicatorHolder holder = null;


    void buildMenus() {

        jMenuItem5.addActionListener(new AenUnixIndicator_jMenuItem5_actionAdapter(this));
        jMenuItem4.addActionListener(new AenUnixIndicator_jMenuItem4_actionAdapter(this));
        jMenuItem3.addActionListener(new AenUnixIndicator_jMenuItem3_actionAdapter(this));
        jMenuItem2.addActionListener(new AenUnixIndicator_jMenuItem2_actionAdapter(this));
        jMenuItem1.addActionListener(new AenUnixIndicator_jMenuItem1_actionAdapter(this));

        // Menu order is sign in and sign out, then history and properties, then exit, with
        // separators between the groups.
        jPopupMenu1.add( jMenuItem5 );
        jPopupMenu1.add( jMenuItem4 );
        jPopupMenu1.addSeparator();
        jPopupMenu1.add( jMenuItem3 );
        jPopupMenu1.add( jMenuItem2 );
        jPopupMenu1.addSeparator();
        jPopupMenu1.add( jMenuItem1 );
        jLabel2.addMouseListener(new AenUnixIndicator_jLabel2_mouseAdapter(this));
    }

    public void jLabel2_mouseClicked(MouseEvent e) {
        // isPopupTrigger is not reported the same way on every platform in mouseClicked, so
        // isMetaDown, which AWT sets for the right button, also opens the menu.
        if (e.getClickCount() == 1 && (e.isPopupTrigger() || e.isMetaDown())) {
           jPopupMenu1.show(jLabel2, e.getX(), e.getY());
         }
    }

    public void disableHistory() {
       jMenuItem3.setEnabled( false );
    }

    public void disableProperties() {
       jMenuItem2.setEnabled( false );
    }

    public void enableHistory() {
       jMenuItem3.setEnabled( true );
    }

    public void enableProperties() {
       jMenuItem2.setEnabled( true );
    }


    public void disableSignIn() {
       jMenuItem5.setEnabled( false );
    }

    public void disableSignOut() {
       jMenuItem4.setEnabled( false );
    }

    public void enableSignIn() {
       jMenuItem5.setEnabled( true );
    }

    public void enableSignOut() {
       jMenuItem4.setEnabled( true );
    }


    public boolean initialize() {
        return true;
    }

    /**
     * No native images are loaded; the number serves as its own handle.
     */
    public int loadImage(int number) {
        return number;
    }

    public void freeImage(int number) {
    }

    public AenUnixIndicator() {
        buildMenus();
     imageTable.put("102", activeImage);
     imageTable.put("103", connectedImage);
     imageTable.put("104", messagesImage);
     // Pins the inherited frame on top at its current place, sized to this component.
     toTop(iFrame, iFrame.getX(), iFrame.getY(), getWidth(),getHeight());
    }

    public AenUnixIndicator(int image, String tooltip) {
        buildMenus();
     imageTable.put("102", activeImage);
     imageTable.put("103", connectedImage);
     imageTable.put("104", messagesImage);
     toTop(iFrame, iFrame.getX(), iFrame.getY(), getWidth(),getHeight());
     update( image, tooltip );
    }

    public void fireIcon(int x, int y) {
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
          l.onAenIndicatorMouseLocation( x, y );
        }
    }

    public void update( int image, String tooltip ){
        // assume image is index     
        this.image = image;
        this.tooltip = tooltip;
     // Unknown numbers find no icon and leave the current one, though the tooltip still changes;
     // update(103, ...) shows the connected icon.
     Object thisImage = imageTable.get(image+"");
     if ( thisImage instanceof ImageIcon )
       jLabel2.setIcon((ImageIcon)thisImage);

     jLabel2.setToolTipText( tooltip );
    }

    public void toTop(JFrame f, int X, int Y, int W, int H){
     f.setAlwaysOnTop(true);
            f.setLocation(X, Y);
    f.setSize(W, H);   
    }

    public void toIE(String url, String topic) {
    }

    public void fireClicked(){
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorClicked( this );
        }
    }


    public void fireSignIn(){
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorSignIn( this );
        }
    }

    public void fireSignOut(){
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorSignOut( this );
        }
    }

    public void fireProperties(){
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorProperties( this );
        }
    }

    public void fireHistory(){
        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorHistory( this );
        }
    }


    public void fireExit(){

        Vector v;

        v = (Vector)listeners.clone();
        Enumeration e = v.elements();
        AenIndicatorListener l;
        while ( e.hasMoreElements() ) {
          l = (AenIndicatorListener)e.nextElement();
            l.onAenIndicatorExit( this );
        }
    }


    public void addAenIndicatorListener( AenIndicatorListener l ) {
      listeners.addElement(l);
    }

    public void removeAenIndicatorListener( AenIndicatorListener l ) {
      listeners.removeElement(l);
    }

    protected void finalize(){
        setVisible(false);
    }

    public int getSystrayIconX() {
      return systrayIconX;
    }

    public int getSystrayIconY() {
      return systrayIconY;
    }

    public void jMenuItem5_actionPerformed(ActionEvent e) {
        fireSignIn();
    }

    public void jMenuItem4_actionPerformed(ActionEvent e) {
        fireSignOut();
    }

    public void jMenuItem3_actionPerformed(ActionEvent e) {
        fireHistory();
    }

    public void jMenuItem2_actionPerformed(ActionEvent e) {
        // propsThread is used only as a Runnable here: its run method executes later on the event
        // dispatch thread, and no thread is started.
        SwingUtilities.invokeLater( propsThread );
        jLabel2.repaint();
    }

    public void jMenuItem1_actionPerformed(ActionEvent e) {
        fireExit();
    }


    /**
     * Shared by all instances, so a nested Properties request is skipped while fireProperties
     * runs. If a listener throws, the flag stays true and later requests are skipped too.
     */
    static boolean running = false;

  Thread propsThread = new Thread() {
    public void run() {
      if ( ! running ) {
        running = true;
        fireProperties();
        running = false;
      }
    }
  };


}
