/*
 * Shows a long message with its hide option, ticks that box and closes the dialog, then expects
 * ShowDialog.okToShow to refuse the same text.
 */
package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertFalse;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.swing.JmCheckBox;

import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * A message the user chose to hide is not shown again.
 */
public class ShowDialogTest {
  @Rule
  public final TestRule userHome = MainWindowFixture.keepingUserHome();

  @Test
  public void aLongMessageTickedHiddenIsNotShownAgain() throws Exception {
    System.setProperty("user.home", Files.createTempDirectory("hidden").toString());
    // Thirty NUL characters each become "a long message ", giving a 450-character text.
    final String message = new String(new char[30]).replace("\0", "a long message ");
    // Queued on the event thread without waiting, so this thread can go on to find the pane.
    SwingUtilities.invokeLater(() -> ShowDialog.showMessage(null, "Info", message, true));
    final JOptionPane shown = (JOptionPane) MainWindowFixture.waitFor(JOptionPane.class);
    SwingUtilities.invokeAndWait(() -> {
      ((JmCheckBox) MainWindowFixture.find(shown, JmCheckBox.class)).doClick();
      SwingUtilities.getWindowAncestor(shown).dispose();
    });
    assertFalse(ShowDialog.okToShow(message));
  }
}
