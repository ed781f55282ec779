/*
 * Tests the configuration-package wizard's pages and its final helper. One test starts the program
 * and fills a TypedHashtable with the keys the pages leave. It hands that table to
 * ConfigurationPackageWizardHelper.setSharedData, then checks the repository holds one more
 * package with the chosen agent and time. The other two build single pages directly and check the
 * name page's header title and the distribution page's empty host tree when no REPOSITORY entry is
 * given.
 */
package com.velvedex.centralconfig.wizards.fms;

import static org.junit.Assert.assertEquals;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.MainWindowFixture;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.DestinationContext;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.DefaultListModel;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * The wizard's last step, handed the shared data its pages leave: package name, files, the chosen
 * agent and distribution date.
 */
public class ConfigurationPackageWizardTest
{
  @AfterClass
  public static void stop() throws Exception
  {
    // Only the package test starts the program, so it is stopped once for the whole class.
    MainWindowFixture.stop();
  }

  @Test
  public void createsAPackageForTheChosenAgentAtTheChosenTime() throws Exception
  {
    MainWindowFixture.start();
    RemoteCentralRepository repository = ConfigurationContext.getCurrentRemoteCentralRepository();
    // Count taken before the helper runs; the new package is then expected as exactly one more,
    // read as the last in the array.
    int before = repository.getAllPackagesRMI().length;

    BasicRMA agent = new BasicRMA(new BasicHost("agenthost"));
    agent.setPort(1299);
    DefaultListModel agents = new DefaultListModel();
    agents.addElement(agent);
    DefaultListModel files = new DefaultListModel();
    files.addElement("etc/rules/syslog.rules");
    // One hour ahead (3,600,000 ms), the time the single destination is expected to carry back
    // unchanged.
    Date when = new Date(System.currentTimeMillis() + 3600000L);

    TypedHashtable data = new TypedHashtable();
    data.put("CONFIG_PACKAGE_NAME", "rules");
    data.put("FILES_LIST", files);
    data.put("DESTINATION_HOST_LIST", agents);
    data.put("DISTRIBUTION_DATE", when);
    ConfigurationPackageWizardHelper helper = new ConfigurationPackageWizardHelper();
    // Setting the shared data is the only call made on the helper before the repository is read
    // again, so it must create the package.
    helper.setSharedData(data);

    BasicDistributionPackage[] packages = repository.getAllPackagesRMI();
    assertEquals(before + 1, packages.length);
    DestinationContext[] dests = packages[packages.length - 1].getDestinations();
    assertEquals(1, dests.length);
    assertEquals("agenthost", dests[0].getInetAddress());
    assertEquals(when, dests[0].getTransferTime());
  }

  /** A step shown on its own carries its header with its title. */
  @Test
  public void namePageShowsItsTitleInItsHeader()
  {
    ConfigurationPackageName page = new ConfigurationPackageName();
    // The page is expected to use a BorderLayout with its header in the NORTH slot; either cast
    // fails otherwise.
    JmHeaderPanel header = (JmHeaderPanel) ((BorderLayout) page.getLayout()).getLayoutComponent(BorderLayout.NORTH);
    assertEquals("Configuration Package Name", header.getHeadingText());
  }

  /** The hosts page found no repository, so it left an empty host list and no REPOSITORY. */
  @Test
  public void distributionPageOpensWithNoAgentsWithoutARepository()
  {
    TypedHashtable data = new TypedHashtable();
    data.put("HOST_LIST", new DefaultListModel());
    ConfigurationPackageDistribution page = new ConfigurationPackageDistribution();
    page.addButtonBarListener(event -> {});
    page.setSharedData(data);
    // With no repository in the data, the tree's root is expected to get no agent nodes.
    assertEquals(0, page.hostTree.getRootNode().getChildCount());
  }
}
