/*
 * Checks the connection-import wizard through WizardFramework. One test builds a ROM in code whose
 * last panel entry is the Builder class Built, presses Next and Finish, and reads a static flag to
 * see that the builder ran. The other writes an interfaces file under the nc.home directory, runs
 * the import ROM with Next, Next, Finish, and compares the servers that the current central
 * repository then holds. Both tests start the main window fixture, and it is stopped once after
 * the whole class.
 */
package com.velvedex.centralconfig.wizards.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.centralconfig.util.Builder;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.events.ButtonBarButtonEvent;
import com.velvedex.common.repository.ui.WizardFramework;
import com.velvedex.common.repository.ui.WizardROM;

import java.io.File;
import java.io.FileWriter;
import java.util.TreeSet;

import org.junit.AfterClass;
import org.junit.Test;

public class ImportConnectionsWizardTest
{
  @AfterClass
  public static void stop() throws Exception
  {
    MainWindowFixture.stop();
  }

  /** A ROM's builder that is no help provider. */
  public static class Built implements Builder
  {
    /**
     * The framework gets only this class's name, never an instance, so a static flag is the test's
     * only way to see that build() ran; nothing resets it.
     */
    static boolean built = false;

    public boolean build()
    {
      built = true;
      return true;
    }

    public String giveReasonForFailure()
    {
      // build() always succeeds, so there is never a reason for failure to give.
      return "";
    }
  }

  @Test
  public void aBuilderWithoutHelpIsNoStep() throws Exception
  {
    MainWindowFixture.start();
    WizardROM rom = new WizardROM();
    rom.setPanels(new String[] { ImportConnectionsWelcome.class.getName(), ImportConnectionsSummary.class.getName(), Built.class.getName() });
    WizardFramework wf = new WizardFramework();
    assertTrue("the wizard loads", wf.loadROM(rom));
    // One Next and then Finish are enough here; the assertion below shows that finishing ran the
    // Built entry.
    for (String button : new String[] { "Next", "Finish" })
      wf.fireButtonButtonEvent(new ButtonBarButtonEvent(this, 0, button));
    assertTrue(Built.built);
  }

  @Test
  public void importsTheServersOfTheInterfacesFile() throws Exception
  {
    MainWindowFixture.start();
    File omnidat = new File(System.getProperty("nc.home"), "etc" + File.separator + "omni.dat");
    omnidat.getParentFile().mkdirs();
    FileWriter w = new FileWriter(omnidat);
    // Two sections: NCOMS with one primary on port 4100, and AGG_P with a primary on 4200 and a
    // backup on 4300; the expected names show that each member of a pair gets its role as a
    // suffix.
    w.write("[NCOMS]\n{\n    Primary: localhost 4100\n}\n[AGG_P]\n{\n    Primary: localhost 4200\n    Backup: localhost 4300\n}\n");
    w.close();

    WizardFramework wf = new WizardFramework();
    wf.loadROM("roms/objectservers_import.wrom");
    for (String button : new String[] { "Next", "Next", "Finish" })
      wf.fireButtonButtonEvent(new ButtonBarButtonEvent(this, 0, button));

    // A TreeSet sorts the "name:port" strings, so the comparison does not depend on repository
    // order; "AGG_P (backup):4300" sorts before "AGG_P (primary):4200" because 'b' comes before
    // 'p'.
    TreeSet<String> names = new TreeSet<String>();
    for (OS os : ConfigurationContext.getCurrentRemoteCentralRepository().getOSs())
      names.add(os.getName() + ":" + os.getPort());
    assertEquals("[AGG_P (backup):4300, AGG_P (primary):4200, NCOMS:4100]", names.toString());
  }
}
