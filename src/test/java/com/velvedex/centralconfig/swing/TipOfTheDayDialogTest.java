/*
 * Writes two tip files and a totd.properties starting at iTip=0 into a fresh user root before each
 * test, and puts user.home back afterwards. The test checks the dialog's static counters and that
 * the next button wraps from the last tip to the first.
 */
package com.velvedex.centralconfig.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The tip of the day dialog shows the text of the tip files under the user root, and steps
 * through them.
 */
public class TipOfTheDayDialogTest {
  /**
   * The user.home value in force before the test, which restoreHome puts back.
   */
  String home;

  @Before
  public void makeTips() throws Exception {
    home = System.getProperty("user.home");
    System.setProperty("user.home", Files.createTempDirectory("totd").toString());
    new File(Lib.getUserRoot() + "tips").mkdirs();
    Files.write(new File(Lib.getUserRoot() + "tips/tip1.html").toPath(), "<html><body>First tip</body></html>".getBytes());
    Files.write(new File(Lib.getUserRoot() + "tips/tip2.html").toPath(), "<html><body>Second tip</body></html>".getBytes());
    // With the stored index at 0, the dialog opens on the first tip and tipIndex reads 1, as
    // asserted below.
    Files.write(new File(Lib.getUserRoot() + "totd.properties").toPath(), "iTip=0\n".getBytes());
  }

  @After
  public void restoreHome() {
    System.setProperty("user.home", home);
  }

  @Test
  public void showsTheTipTexts() {
    TipOfTheDayDialog dialog = new TipOfTheDayDialog(null, "Tip Of The Day", false);
    try {
      // maxIndex and tipIndex are static, so they are read from the class and not from the dialog.
      assertEquals(2, TipOfTheDayDialog.maxIndex);
      assertEquals(1, TipOfTheDayDialog.tipIndex);
      assertTrue(dialog.detailedText.getText().contains("First tip"));
      dialog.nextButton.doClick();
      assertTrue(dialog.detailedText.getText().contains("Second tip"));
      // With two tips, stepping past tip2 wraps back to tip1.
      dialog.nextButton.doClick();
      assertTrue(dialog.detailedText.getText().contains("First tip"));
    } finally {
      dialog.dispose();
    }
  }
}
