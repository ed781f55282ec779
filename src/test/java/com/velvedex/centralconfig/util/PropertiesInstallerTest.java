/*
 * Points user.home at a fresh temporary folder so the user root starts empty, then runs the
 * installer once. The check reads components.properties and the unpacked tips from
 * Lib.getUserRoot(). The user.home change is made under the keepingUserHome rule.
 */
package com.velvedex.centralconfig.util;

import static org.junit.Assert.assertEquals;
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
 * The default user settings are installed from properties.jar into an empty user root, and the
 * installed version is recorded.
 */
public class PropertiesInstallerTest {
  @Rule
  public final TestRule userHome = MainWindowFixture.keepingUserHome();

  @Test
  public void installsTheDefaultSettings() throws Exception {
    // Lib.getUserRoot() is read after this call, so the test relies on it following this property.
    System.setProperty("user.home", Files.createTempDirectory("settings").toString());

    new PropertiesInstaller().checkAndInstall();

    Properties installed = new Properties();
    installed.load(new FileInputStream(Lib.getUserRoot() + "components.properties"));
    // The version is stored and compared as text.
    assertEquals("10000", installed.getProperty("installedVersion"));
    assertTrue(new File(Lib.getUserRoot() + "tips" + Lib.FS + "tip1.html").isFile());
  }
}
