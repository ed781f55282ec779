/*
 * Builds a RepositoryAdminPanel over the embedded repository, edits its fields, presses Apply
 * through jButton1.doClick, then polls the repository's RMI getters for up to about ten seconds
 * until the new value arrives, so the test does not assume the send finishes before doClick
 * returns.
 */
package com.velvedex.centralconfig.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.RemoteCentralRepository;

import java.util.Calendar;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Repository Settings against the embedded repository: Apply sends the edited settings, the Daily
 * Archive choice and its time among them.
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
    for (int i = 0; i < 100 && !"applied.log".equals(rcr.getLogFileNameRMI()); i++)
      Thread.sleep(100);
    assertEquals("applied.log", rcr.getLogFileNameRMI());
  }

  @Test
  public void applySendsTheUncheckedDailyArchiveAndItsTime() throws Exception
  {
    RemoteCentralRepository rcr = ConfigurationContext.getCurrentRemoteCentralRepository();
    // Backup is switched on first so the click on makeBackupCheck below unchecks it; the final
    // assertFalse depends on this starting state.
    rcr.setBackupEnabledRMI(true);
    RepositoryAdminPanel p = new RepositoryAdminPanel();
    p.configureObject(rcr);
    // hrs and mins are given Long values; the repository must then report 5 as HOUR_OF_DAY and 7
    // as MINUTE.
    p.hrs.setValue(5L);
    p.mins.setValue(7L);
    p.makeBackupCheck.doClick();
    p.jButton1.doClick();
    // The loop waits on the minute alone, then the hour and the now unchecked backup flag are
    // checked as well.
    for (int i = 0; i < 100 && rcr.getBackupTimeRMI().get(Calendar.MINUTE) != 7; i++)
      Thread.sleep(100);
    assertEquals(5, rcr.getBackupTimeRMI().get(Calendar.HOUR_OF_DAY));
    assertEquals(7, rcr.getBackupTimeRMI().get(Calendar.MINUTE));
    assertFalse(rcr.isBackupEnabledRMI());
  }
}
