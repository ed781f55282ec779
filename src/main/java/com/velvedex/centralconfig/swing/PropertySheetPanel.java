/*
 * Hosts a tabbed pane for property sheets and defines the suffixes used to build keys into the
 * panel's shared data.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;

import javax.swing.JTabbedPane;

public class PropertySheetPanel extends JmPanel {
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();

  /**
   * Each constant is appended to an identifier to form a shared-data key; for example, an
   * attribute ID "font" plus KEYS gives "fontKeys".
   */
  public final static String KEYS = "Keys";
  public final static String TYPE = "Type";
  public final static String GROUP = "Group";
  public final static String INDEX = "Index";
  public final static String PAGE = "Page";
  public final static String DATA = "Data";
  public final static String UIC = "UIC";
  public final static String SELECTION = "Selection";
  public final static String DEFAULT = "Default";

  public PropertySheetPanel()
  {
    try {
      jbInit();
      setTabLabel("PropertySheet");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**Component initialization*/
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    this.add(jTabbedPane1, BorderLayout.CENTER);
  }

  void addAttributeGroups()
  {
  }

  void addAttibutes(String attGroup)
  {

  }



  /**
   * Reads the String[] stored under the attribute ID plus "Keys", then looks up each key plus
   * "Type". The shared data must hold that array, because its length is read at once.
   */
  void decodeAttributeData(String selectedAttributeID)
  {
    String keys[] = (String[]) this.getSharedData().get(selectedAttributeID + KEYS);

    for (int i = 0; i < keys.length; i++) {
      String key = keys[i];
      String uiComponent = this.getSharedData().getString(key + TYPE);
    }

  }


}
