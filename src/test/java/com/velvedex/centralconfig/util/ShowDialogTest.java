package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertFalse;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.swing.JmCheckBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.JDialog;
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

  static JmCheckBox hideBox(Container c) {
    for (Component k : c.getComponents()) {
      JmCheckBox box = k instanceof JmCheckBox ? (JmCheckBox) k
          : k instanceof Container ? hideBox((Container) k) : null;
      if (box != null)
        return box;
    }
    return null;
  }

  @Test
  public void aLongMessageTickedHiddenIsNotShownAgain() throws Exception {
    System.setProperty("user.home", Files.createTempDirectory("hidden").toString());
    final String message = new String(new char[30]).replace("\0", "a long message ");
    SwingUtilities.invokeLater(() -> ShowDialog.showMessage(null, "Info", message, true));
    JDialog dialog = null;
    for (int i = 0; i < 50 && dialog == null; i++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          dialog = (JDialog) w;
    }
    final JDialog shown = dialog;
    SwingUtilities.invokeAndWait(() -> {
      hideBox(shown.getContentPane()).doClick();
      shown.dispose();
    });
    assertFalse(ShowDialog.okToShow(message));
  }
}
