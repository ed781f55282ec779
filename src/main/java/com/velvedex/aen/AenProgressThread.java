package com.velvedex.aen;

/**
 * <p>
 * Description: Helper class used to display the AenProgressPanel on a separate
 * thread
 * </p>
 */
public class AenProgressThread extends Thread {
  AenProgressPanel ap = new AenProgressPanel();

  boolean silent = false;


  /**
   * setState(true) comes first so the window exists before it is taken off screen.
   */
  public void hide() {
    ap.setState(true);
    ap.removeFromScreen();
    ap.setVisible(false);
  }


  public void run() {
    if (!silent) {
      ap.setState(true);
    }
  }


  public void setState(boolean newstate) {
    ap.setState(newstate);
  }


  public AenProgressThread(boolean silent) {
    this.silent = silent;
  }


  public AenProgressThread() {
  }

}
