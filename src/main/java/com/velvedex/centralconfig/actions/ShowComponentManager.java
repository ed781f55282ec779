/*
 * Creates and installs a ComponentsManager on first use, configured from
 * componentsmanager.properties under the key "panels". After that, each trigger builds a fresh
 * 600×400 panel whose card panel the manager fills, and shows it. If installation fails, the
 * application exits with status 1111.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.ComponentsManager;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmAction;
import com.velvedex.swing.JmCardPanel;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

public class ShowComponentManager extends JmAction
{
  /**
   * Kept between triggers so installation happens once. It is transient, so it is not serialized
   * with the action.
   */
  transient ComponentsManager manager = null;

  public ShowComponentManager()
  {
  }

  public ShowComponentManager(String s)
  {
    super(s);
    setEnabled(true);
  }

  public void actionPerformed(ActionEvent actionevent)
  {
    if (manager == null)
    {
      manager = new ComponentsManager();

      manager.setFileName("componentsmanager.properties");
      manager.setKey("panels");
      manager.install();
    }
    // The check runs on every trigger, including after a successful first install.
    if (manager.isInstalled())
    {
      JmPanel jmpanel = new JmPanel();
      jmpanel.setSize(600, 400);
      jmpanel.setTabLabel("Component Manager");
      JmCardPanel jmcardpanel = new JmCardPanel();
      manager.installPanels(jmcardpanel);
      jmpanel.setLayout(new BorderLayout());
      jmpanel.add((JPanel)jmcardpanel, "Center");

      ConfigurationContext.showTheUser(jmpanel, "Component Manager");
    }
    else
    {
      Lib.log(2, "ComponentsManager failed to install");
      // Exiting ends the whole application, not just this action.
      System.exit(1111);
      manager = null;
    }
  }
}
