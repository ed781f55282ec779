/*
 * Holds a wizard definition: display name, context text, image name and ordered panel class names.
 * The String constructor stores a ROM file name, and initROM fills a Properties table by matching
 * that name's ending in inity. It then copies Label, Context, Icon and the comma-separated
 * Elements into the fields. These values come from inity, not from reading the file.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;

import java.net.URL;
import java.util.Properties;

public class WizardROM {

  private String image = null;

  private String context = "";

  private String selectorPanel = "";

  private boolean polymorphic = false;

  private String[] panels = null;

  private String name = "";

  private String wdfFile;

  /**
   * Created when the class loads; instanceClass holds its class.
   */
  static WizardROM rootInstance = new WizardROM();
  static Class instanceClass = rootInstance.getClass();
  static URL resourceURL;
  /**
   * ROM_1 and ROM_2 hold the same path, joined with Lib.FS.
   */
  static final String ROM_1 = "roms" + Lib.FS + "pppcw.wrom";
  static final String ROM_2 = "roms" + Lib.FS + "pppcw.wrom";

  /**
   * Requires wdfFile to be set, since endsWith is called on it. Matching on the ending lets a name
   * like roms/config_import.wrom match.
   */
  public void inity(Properties prop) {
    if (wdfFile.endsWith("pppcw.wrom")) {
      prop.put("Label", Strings.ProcessAgent + " Consistency Wizard");
      prop.put("Context", Strings.ProcessAgent + " Consistency Checker");
      prop.put("Elements",
               "com.velvedex.centralconfig.wizards.pa.PAPostPasteConsistancyWelcome ,com.velvedex.centralconfig.wizards.pa.PAServiceNProcesses ,com.velvedex.centralconfig.wizards.pa.PAPasteSummary,com.velvedex.centralconfig.wizards.pa.PAPasteWizardHelper");
      prop.put("Icon", "");

    }

    else if (wdfFile.endsWith("objectservers_import.wrom")) {
      prop.put("Label", "Import Connections Wizard");
      prop.put("Context", "Import Connection Details");
      prop.put("Elements",
               "com.velvedex.centralconfig.wizards.store.ImportConnectionsWelcome,com.velvedex.centralconfig.wizards.store.ImportObjectServers,com.velvedex.centralconfig.wizards.store.ImportConnectionsSummary,com.velvedex.centralconfig.wizards.store.ImportConnectionsWizardHelper");
      prop.put("Icon", "");
    }
    else if (wdfFile.endsWith("config_import.wrom")) {
      prop.put("Label", "Import Connections Wizard");
      prop.put("Context", "Import Connection Details");
      prop.put("Elements",
               "com.velvedex.centralconfig.wizards.store.ImportConnectionsWelcome,com.velvedex.centralconfig.wizards.store.ImportObjectServers,com.velvedex.centralconfig.wizards.store.ImportPAs,com.velvedex.centralconfig.wizards.store.ImportConnectionsSummary,com.velvedex.centralconfig.wizards.store.ImportConnectionsWizardHelper");
      prop.put("Icon", "");
    }
    else if (wdfFile.endsWith("configurationpackage.wrom")) {
      prop.put("Label", "Package Creation Wizard");
      prop.put("Context", "Package Details");
      prop.put("Elements",
               "com.velvedex.centralconfig.wizards.fms.ConfigurationPackageWelcome,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageName ,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageFiles,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageDistribution,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageTime ,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageSummary,com.velvedex.centralconfig.wizards.fms.ConfigurationPackageWizardHelper");

      prop.put("Icon", "");

    }

  }

  /**
   * For an unmatched file name, the properties stay empty and getProperty returns null for each
   * key.
   */
  public void initROM() {
    Properties prop = new Properties();
    try {
      inity(prop);
      // Context, name and image are stored before the panel list is parsed, so they keep their
      // values if parsing throws. Any exception is logged with the ROM file name.
      setContext(prop.getProperty("Context"));
      setName(prop.getProperty("Label"));
      setImage(prop.getProperty("Icon"));
      setPanels(Lib.tokenizeCsv(prop.getProperty("Elements")));
    }
    catch (Exception e) {
      Lib.log(Lib.WARNING, "ROM failure : " + getROMFile(), e);
      e.printStackTrace();
    }

  }

  public String getImage() {
    return image;
  }

  public String getContext() {
    return context;
  }

  public String[] getPanels() {
    return panels;
  }

  public boolean isPolymorphic() {
    return polymorphic;
  }

  public String getSelectionPanel() {
    return selectorPanel;
  }

  public void setContext(String value) {
    context = value;
  }

  public void setImage(String value) {
    image = value;
  }

  public void setPanels(String[] value) {
    // Copies the array so later changes to the caller's array do not affect panels; a null
    // argument throws.
    panels = new String[value.length];
    System.arraycopy(value, 0, panels, 0, panels.length);
  }

  public void setPolymorphic(boolean value) {
    polymorphic = value;
  }

  public void setSelectionPanel(String value) {
    selectorPanel = value;
  }

  public void setName(String value) {
    name = value;
  }

  public String getName() {
    return name;
  }

  public void setROMFile(String value) {
    wdfFile = value;
  }

  public String getROMFile() {
    return wdfFile;
  }

  public WizardROM() {

  }

  public WizardROM(String romFile) {
    this();

    // The file name must be set before initROM, because inity matches on it.
    setROMFile(romFile);
    initROM();

  }

  public static void main(String args[]) {

    // Loads the config_import ROM into a new framework without showing it.
    new WizardFramework().loadROM("config_import.wrom");
  }
}
