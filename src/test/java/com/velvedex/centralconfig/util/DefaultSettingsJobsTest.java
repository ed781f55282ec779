package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.find.UserFinder;
import com.velvedex.centralconfig.swing.PropertiesInstallerPanel;
import com.velvedex.centralconfig.swing.TipOfTheDayDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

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

  static void run(final String action) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        String name = "com.velvedex.centralconfig.actions." + action;
        ConfigurationContext.getMenuProvider().rtLoadAction(name).actionPerformed(new ActionEvent(this, 1, name));
      }
    });
  }

  static Component find(Container root, Class type) {
    if (type.isInstance(root) && root.isShowing()) {
      return root;
    }
    for (int i = 0; i < root.getComponentCount(); i++) {
      Component c = root.getComponent(i) instanceof Container ? find((Container) root.getComponent(i), type) : null;
      if (c != null) {
        return c;
      }
    }
    return null;
  }

  static Component waitFor(Class type) throws Exception {
    for (int tries = 0; tries < 100; tries++) {
      for (Window w : Window.getWindows()) {
        Component c = find(w, type);
        if (c != null) {
          return c;
        }
      }
      Thread.sleep(100);
    }
    return null;
  }

  @Test
  public void componentManagerShowsItsInstallerPanel() throws Exception {
    run("ShowComponentManager");
    assertNotNull(waitFor(PropertiesInstallerPanel.class));
  }

  @Test
  public void findShowsItsFinderPanel() throws Exception {
    run("SearchAction");
    assertNotNull(waitFor(UserFinder.class));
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
