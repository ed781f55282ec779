/*
 * Builds the panels named in a configured list and places them in a button panel. install reads a
 * comma-separated list of class names under key, from either a user .properties file or a resource
 * bundle. It instantiates each class, keeps the JmPanel ones, calls install on each in order and
 * stores them. installPanels then adds the stored panels with their tab labels and icons.
 * setFileName and setKey must be called before install.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmButtonPanel;
import com.velvedex.swing.JmPanel;

import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

public class BasicPanelInstaller implements PanelInstaller {
  /**
   * Null until install finds a non-empty list; isViewable and resyncPanels need it set.
   */
  JmPanel[] panels;
  private ResourceBundle resources = null;

  boolean m_installed = false;

  private String resourceFilename = "";

  private String fileName;
  private String key;

  public BasicPanelInstaller() {
  }

  public String getServiceName() {
    return "PanelInstaller : class";
  }

  public boolean isInstalled() {
    return m_installed;
  }

  public void setInstalled(boolean b) {
    m_installed = b;
  }

  public void setFileName(String fileName) {
    this.fileName = fileName;
  }

  public String getFileName() {
    return fileName;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public String getKey() {
    return key;
  }

  public boolean isViewable() {
    return isInstalled() && panels.length > 0;
  }

  public java.lang.String getViewabilityMessage() {
    return "Failed to install.";

  }

  public void installPanels(JmButtonPanel view) {
    if (isInstalled()) {
      for (int i = 0; i < panels.length; i++) {
        view.
            addButtonedComponent(panels[i].getTabLabel(), panels[i],
                                 panels[i].getTabIcon());
      }
      // Called once, after every panel has been added, and only when installed.
      view.finishedAdding();
    }
  }

  public void resyncPanels() {
    for (int i = 0; i < panels.length; i++) {
      panels[i].setVisible(true);
    }
  }

  /**
   * Installs each JmPanel of the given Vector in order into a new array and leaves the panels
   * field unchanged. Returns null if an element is not a JmPanel or its install throws.
   */
  public JmPanel[] installInstalledPanels(java.util.Vector _panels) {
    try {
      // trimToSize makes capacity() equal size(), so the loop below covers each element once.
      _panels.trimToSize();

      JmPanel[] panels =
          new JmPanel[_panels.capacity()];

      JmPanel panel;

      for (int i = 0; i < _panels.capacity(); i++) {
        panel = (JmPanel) _panels.elementAt(i);
        panel.install();
        panels[i] = panel;
      }

      return panels;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * A missing bundle is logged and ends the JVM with exit status 1, which the catch in install
   * cannot intercept.
   */
  public void loadResources() {
    try {
      resources = (PropertyResourceBundle) PropertyResourceBundle.getBundle(
          resourceFilename);
    } catch (MissingResourceException e) {
      Lib.log(Lib.WARNING,
              "ConfigurationEditorDispatcher:: loadResources properties " +
              resourceFilename + " not found " + e.getMessage());
      System.exit(1);
    }
  }

  public boolean install() {
    try {
      String message = "",panelClassnamesString;
      // If setFileName was never called, the startsWith check below throws, and the catch marks
      // the install failed.
      resourceFilename = "";

      // A .properties file outside com.velvedex is read as user attributes. Anything else is
      // loaded as a resource bundle.
      if (!fileName.startsWith("com.velvedex") && fileName.endsWith(".properties")) {
        panelClassnamesString = Lib.getUserAttributeString(fileName, key, "");
      } else {
        resourceFilename = fileName;
        loadResources();
        panelClassnamesString = Lib.getResourceString(resources, key, "");
      }

    
      // An empty list returns false without touching m_installed, so an earlier successful install
      // still counts.
      if (panelClassnamesString == null || panelClassnamesString.equals(""))
        return false;

      String[] panelClassnames = Lib.tokenizeCsv(panelClassnamesString);
      Object obj;
      Vector installedPanels = new Vector();

      
       if (panelClassnames.length > 0) {
          for (int i = 0; i < panelClassnames.length; i++) {
            obj = Lib.getInstance(panelClassnames[i]);
            // Classes that do not yield a JmPanel are skipped with a console message rather than
            // failing the install.
            if (obj instanceof JmPanel) {
              installedPanels.addElement(obj);
            } else {
              System.out.println(" Wrong "+panelClassnames[i]);
            }
          }

          installedPanels.trimToSize();

         
          panels = new JmPanel[installedPanels.capacity()];

          JmPanel panel;

          for (int i = 0; i < installedPanels.capacity(); i++) {
            panel = (JmPanel) installedPanels.elementAt(i);
            panel.install();
            panels[i] = panel;
          }
        }
      
      
      setInstalled(true);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      // Any exception, including one from a panel's own install, marks the whole installer not
      // installed.
      setInstalled(false);
    }
    return isInstalled();
  }
}
