/*
 * Uses the program fixture shared by the class, locks the main window with the LockOut menu action
 * on the event thread, and then works the lock dialog. showing finds the lock dialog on screen and
 * submit fills it in and clicks OK. Each submit closes the dialog it used, so after a wrong
 * password the test looks up the new dialog before it submits again.
 */
package com.velvedex.centralconfig.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * File > Lock hides the main window behind the lock dialog; OK stays disabled until a user name is
 * typed. A wrong password shows the dialog again; the repository's password (empty in the embedded
 * repository) shows the main window again.
 */
public class LockedOutPanelTest {
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  @Test
  public void okWithTheRightPasswordAloneShowsTheMainWindowAgain() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        String name = "com.velvedex.centralconfig.actions.LockOut";
        ConfigurationContext.getMenuProvider().rtLoadAction(name).actionPerformed(new ActionEvent(this, 1, name));
      }
    });
    LockedOutPanel dialog = showing();
    assertNotNull(dialog);
    assertFalse(ConfigurationContext.getApplicationFrame().isVisible());
    assertTrue(dialog.passwordField.isShowing());
    // Nothing has been typed yet, so OK starts disabled.
    assertFalse(dialog.okButton.isEnabled());

    submit(dialog, "secret");
    assertFalse(ConfigurationContext.getApplicationFrame().isVisible());
    assertFalse(dialog.isShowing());
    LockedOutPanel again = showing();
    assertNotNull(again);

    submit(again, "");
    assertTrue(ConfigurationContext.getApplicationFrame().isVisible());
    assertFalse(again.isShowing());
  }

  static LockedOutPanel showing() {
    LockedOutPanel dialog = null;
    for (Window w : Window.getWindows()) {
      // Keeps the last showing match; with none showing the result stays null.
      if (w instanceof LockedOutPanel && w.isShowing()) {
        dialog = (LockedOutPanel) w;
      }
    }
    return dialog;
  }

  static void submit(final LockedOutPanel shown, final String password) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        shown.nameField.setText("admin");
        shown.passwordField.setText(password);
        // setText fires no key event, so a key release on the name field is dispatched by hand in
        // place of typing.
        shown.nameField.dispatchEvent(new KeyEvent(shown.nameField, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'n'));
        shown.okButton.doClick();
      }
    });
  }
}
