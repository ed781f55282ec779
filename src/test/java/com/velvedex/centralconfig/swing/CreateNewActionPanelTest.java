/*
 * Drives the new-action form through its public fields and generate button. It first points
 * user.home at a fresh temporary directory, so the keys file, found through Lib.getUserRoot,
 * starts out absent. Each test then checks what the button did or did not write.
 */
package com.velvedex.centralconfig.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * File > New > Menu Action: the form's generate button writes the new action's keys file, its
 * tooltip included; without a package nothing is written.
 */
public class CreateNewActionPanelTest {
  /**
   * Both tests overwrite the JVM-wide user.home property, and this rule is the only teardown the
   * class declares.
   */
  @Rule
  public final TestRule userHome = MainWindowFixture.keepingUserHome();

  @Test
  public void theKeysFileHoldsTheTooltip() throws Exception {
    System.setProperty("user.home", Files.createTempDirectory("actions").toString());
    CreateNewActionPanel panel = new CreateNewActionPanel();
    panel.packageName.setText("");
    panel.actionName.setText("SayHello");
    panel.labelToDisplay.setText("Say Hello");
    panel.updateShortCutCombo();
    panel.tipToDisplay.setText("Says hello to the user");
    // With the package empty, the click must write nothing. The same panel is reused, so the
    // second click differs only in its package.
    panel.generateButton.doClick();
    assertFalse(new File(Lib.getUserRoot() + "SayHello.keys").exists());

    panel.packageName.setText("com.example.tools");
    panel.generateButton.doClick();
    Properties keys = new Properties();
    // The keys are the action name with a suffix appended, so SayHello gives SayHelloTooltip and
    // SayHelloLabel.
    keys.load(new FileInputStream(Lib.getUserRoot() + "SayHello.keys"));
    assertEquals("Says hello to the user", keys.getProperty("SayHelloTooltip"));
    assertEquals("Say Hello", keys.getProperty("SayHelloLabel"));
  }

  @Test
  public void generatesWithoutALabel() throws Exception {
    System.setProperty("user.home", Files.createTempDirectory("actions").toString());
    CreateNewActionPanel panel = new CreateNewActionPanel();
    panel.packageName.setText("com.example.tools");
    panel.actionName.setText("SayHello");
    // No label, shortcut or tooltip is set. A package and an action name alone are enough for the
    // file to be written.
    panel.generateButton.doClick();
    assertTrue(new File(Lib.getUserRoot() + "SayHello.keys").exists());
  }
}
