package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velvedex.centralconfig.MainWindowFixture.find;
import static com.velvedex.centralconfig.MainWindowFixture.run;
import static com.velvedex.centralconfig.MainWindowFixture.waitFor;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.find.UserFinder;
import com.velvedex.centralconfig.swing.PropertiesInstallerPanel;
import com.velvedex.centralconfig.swing.TipOfTheDayDialog;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * With the default user settings that PropertiesInstaller unpacks, the Component Manager shows
 * its installer panel (and the program stays up), Find shows its finder panel and Tip of the Day
 * shows a tip.
 */
public class DefaultSettingsJobsTest {
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  @BeforeClass
  public static void installTheDefaults() {
    new PropertiesInstaller().checkAndInstall();
  }

  /** Whether the panel of the type shows; its frame is made visible after the panel is found in it. */
  static boolean showing(Class type) throws Exception {
    Component c = waitFor(type);
    for (int tries = 0; tries < 50 && !c.isShowing(); tries++)
      Thread.sleep(100);
    return c.isShowing();
  }

  @Test
  public void componentManagerShowsItsInstallerPanel() throws Exception {
    run("ShowComponentManager");
    assertTrue(showing(PropertiesInstallerPanel.class));
  }

  @Test
  public void findShowsItsFinderPanel() throws Exception {
    run("SearchAction");
    assertTrue(showing(UserFinder.class));
  }

  @Test
  public void tipOfTheDayShowsATip() throws Exception {
    run("ShowTipOfTheDay");
    final TipOfTheDayDialog dialog = (TipOfTheDayDialog) waitFor(TipOfTheDayDialog.class);
    assertNotNull(dialog);
    String text = ((JEditorPane) find(dialog, JEditorPane.class)).getText();
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        dialog.dispose();
      }
    });
    assertTrue(text, text.contains("Reports bar"));
  }
}
