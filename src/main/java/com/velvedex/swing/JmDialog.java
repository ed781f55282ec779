/*
 * Base dialog that ties a Swing dialog to the application's active desktop and central
 * configuration. dialogInit binds Enter, Escape and F1 on the layered pane to okay, cancel and
 * online help, and jbInit installs adapters that route window, focus and resize events into the
 * handlers here. While the dialog has focus the desktop's current internal frame is deselected,
 * and it is selected again on deactivation or close. The closed handler ends the dialog's task and
 * deregisters it and its button panel from ConfigurationContext.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLayeredPane;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class JmDialog extends JDialog {
  /**
   * Set to this in jbInit; the key actions read it only when fired, so they pass the dialog itself
   * to ConfigurationContext.
   */
  JmDialog self;

  public void dispose() {
    super.dispose();
  }

  /**
   * The JDialog constructor calls this before jbInit runs, so self is still null here; the actions
   * below read it only later, when a key is pressed.
   */
  protected void dialogInit() {
    super.dialogInit();
    // Closing the window disposes it, and windowClosed then runs the
    // cleanup below.
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    JLayeredPane l = getLayeredPane();

    // The WHEN_FOCUSED map acts only while the layered pane has focus, and the
    // WHEN_IN_FOCUSED_WINDOW map acts anywhere in the focused window.
    l.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "do-enter");
    l.getActionMap().put("do-enter", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.fireDoOkay(self);
      }
    });

    l.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(
        KeyEvent.VK_F1, 0),
                         "do-effone");

    // F1 shows help only if a JmHeaderPanel is found under the layered pane; otherwise the key
    // does nothing.
    l.getActionMap().put("do-effone", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        JmHeaderPanel hp = Lib.getJmHeaderPanel(getLayeredPane());

        if (hp != null)
          hp.showOnLineHelp();

      }
    });

    l.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
    l.getActionMap().put("close-it", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.fireDoCancel(self);
      }
    });

    l.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "do-enter");
    l.getActionMap().put("do-enter", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.fireDoOkay(self);
      }
    });

    l.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "do-enter");
    // A put under an existing action name replaces the earlier action, so each name keeps a single
    // action in the map.
    l.getActionMap().put("do-enter", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.fireDoOkay(self);
      }
    });

    l.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
    l.getActionMap().put("close-it", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        ConfigurationContext.fireDoCancel(self);
      }
    });

  }

  /**
   * Guards this_componentResized while it resizes the dialog itself.
   */
  boolean autoResize = false;

  /**
   * Exceptions from jbInit are printed and swallowed, so construction still completes.
   */
  public JmDialog() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JmDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JmDialog(Dialog dialog, String title, boolean modal) {
    super(dialog, title, modal);
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    JmDialog jmDialog1 = new JmDialog();
  }

  private void jbInit() throws Exception {
    self = this;

    this.addComponentListener(new
                              JmDialog_this_componentAdapter(this));
    this.addWindowListener(new JmDialog_this_windowAdapter(this));
    this.addWindowFocusListener(new JmDialog_this_windowFocusAdapter(this));
  }

  /**
   * Kept in step by the window focus handlers below and returned by isFocused in place of Window's
   * own state.
   */
  private boolean hasFocus;

  /**
   * Deselects the active desktop's current internal frame and clears the selection so only the
   * dialog appears active; a vetoed deselection is ignored and the flag is set either way.
   */
  void this_windowGainedFocus(WindowEvent e) {

    try {
      if (ConfigurationContext.getActiveDesktop() != null && ConfigurationContext.getActiveDesktop().getJmDesktopManager().
          getCurrentInternalFrame() != null) {
        ConfigurationContext.getActiveDesktop().getJmDesktopManager().
            getCurrentInternalFrame().setSelected(false);
        ConfigurationContext.clearSelection();
      }
    } catch (PropertyVetoException ex) {
    }

    setFocused(true);
  }

  void this_windowLostFocus(WindowEvent e) {
    setFocused(false);
  }

  public boolean isFocused() {
    return hasFocus;
  }

  public void setFocused(boolean flag) {
    hasFocus = flag;
  }

  void this_windowClosing(WindowEvent e) {

  }

  /**
   * Reselects the desktop's current internal frame when the dialog stops being the active window;
   * a veto is ignored.
   */
  void this_windowDeactivated(WindowEvent e) {
    try {
      if (ConfigurationContext.getActiveDesktop() != null && ConfigurationContext.getActiveDesktop().getJmDesktopManager().
          getCurrentInternalFrame() != null)
        ConfigurationContext.getActiveDesktop().getJmDesktopManager().
            getCurrentInternalFrame().setSelected(true);

    } catch (PropertyVetoException ex) {
    }

  }

  /**
   * Resets the dialog to exactly its preferred size whenever either side falls below it: preferred
   * 400x300 resized to 350x320 gives setSize(400,300), so the larger height is lost too. An empty
   * content pane is left at any size.
   */
  void this_componentResized(ComponentEvent e) {

    if (autoResize)
      return;

    if ((getContentPane().getComponentCount() == 0) ||
        ((getSize().width >= getPreferredSize().width) &&
         (getSize().height >= getPreferredSize().height))) {
      return;
    } else {
      // Raised around setSize so a resize event handled meanwhile returns at once instead of
      // resizing again.
      autoResize = true;
      setSize(getPreferredSize());
      autoResize = false;
    }

  }

  void this_windowClosed(WindowEvent e) {

    ConfigurationContext.finishedTask(this.getTitle());

    if (getOwner() != null)
      getOwner().setFocusable(true);

    if (ConfigurationContext.getActiveDesktop() != null && ConfigurationContext.getActiveDesktop().getJmDesktopManager().
        isInMaximisedMode()) {

    }

    try {
      if (ConfigurationContext.getActiveDesktop() != null && ConfigurationContext.getActiveDesktop().getJmDesktopManager().
          getCurrentInternalFrame() != null)
        ConfigurationContext.getActiveDesktop().getJmDesktopManager().
            getCurrentInternalFrame().setSelected(true);

    } catch (PropertyVetoException ex) {
    }

    // Component 0 of a JDialog is its root pane, so the search for a JmDialogButtons covers the
    // whole dialog; that panel is deregistered here as well as in its own finalize.
    JmDialogButtons jdb = Lib.getJmDialogButtons((JComponent) this.
                                                 getComponents()[0]);

    if (jdb != null)
      ConfigurationContext.deRegisterJmPanelEventListener(jdb);

    ConfigurationContext.deregisterDialog(this);

  }

}
