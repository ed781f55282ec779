/*
 * Declares what a tray indicator must offer: icon loading and updates, window placement and
 * listener registration. It also needs fire methods that tell those listeners of clicks and menu
 * choices, and switches to enable each menu action.
 */
package com.velvedex.aen;

import javax.swing.JFrame;

/**
 * Used by tray/icon like animations
 */

public interface AenTray {

    boolean initialize();
    /**
     * Returns a handle for the image number; AenUnixIndicator simply returns the number it is
     * given.
     */
    int loadImage(int number);
    public void freeImage(int number);
    public void show();
    public void fireIcon(int x, int y);
    public void update(int image, String tooltip);
    public void hide();
    public void toTop(JFrame f, int x, int y, int w, int h);
    public void toIE(String htmfile, String topic);
    public void addAenIndicatorListener( AenIndicatorListener listener );
    public void removeAenIndicatorListener( AenIndicatorListener listener );
    public void fireClicked();
    public void fireSignIn();
    public void fireSignOut();
    public void fireProperties();
    public void fireHistory();
    public void fireExit();
    public int getSystrayIconX();
    public int getSystrayIconY();

    public void enableHistory();
    public void disableHistory();
    public void enableProperties();
    public void disableProperties();
    public void enableSignIn();
    public void disableSignIn();
    public void enableSignOut();
    public void disableSignOut();

}
