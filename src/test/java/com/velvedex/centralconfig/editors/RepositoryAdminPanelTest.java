/*
 * Sets the log file name in the Repository Settings panel, clicks Apply, then polls the repository
 * until it reports that name. The test does not assume the click has reached the repository by the
 * time doClick returns.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.RemoteCentralRepository;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Repository Settings against the embedded repository: Apply sends the edited settings.
 */
public class RepositoryAdminPanelTest
{
  @ClassRule
  public static final TestRule program = MainWindowFixture.program();

  @Test
  public void applySendsTheSettingsToTheRepository() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    RepositoryAdminPanel p = new RepositoryAdminPanel();
    p.configureObject(rcr);
    p.jFileName2.setText("applied.log");
    p.jButton1.doClick();
    // Polls at most 100 times with 100 ms between tries, so the wait is capped at about ten
    // seconds; the assertion below then reports the last value read.
    for (int i = 0; i < 100 && !"applied.log".equals(rcr.getLogFileNameRMI()); i++)
      Thread.sleep(100);
    assertEquals("applied.log", rcr.getLogFileNameRMI());
  }
}
