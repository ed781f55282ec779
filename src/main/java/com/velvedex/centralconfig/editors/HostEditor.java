/*
 * Edits one repository Host: its name and IP address through an IP panel, its platform through a
 * combo placed inside that panel, and a hidden editable flag. configureObject copies a Host's
 * values into the controls and keeps a reference to it. getPanelSettingsToHost later writes the
 * controls back into that same object, so configureObject must run first.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.Host;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmIPPanel;
import com.velvedex.swing.JmLabel;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.net.UnknownHostException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;

public class HostEditor
    extends DefaultEditor {
  Host host = null;

  JComboBox platformCombo = new JComboBox();

  JmLabel platformLabel = new JmLabel();

  JmIPPanel ipAddressField;

  JCheckBox canEdit = new JCheckBox();

  HostCellRenderer renderer = new HostCellRenderer();

  public HostEditor() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public String getTabLabel() {
    return "Hosts Editor";
  }

  public void setEditingExistingObject(boolean b) {
    super.setEditingExistingObject(b);
    // you cant change the IP or name of an existing host.
    ipAddressField.setEditable(!b);
  }

  public boolean configureObject(Object target) {

    if (target instanceof Host) {
      host = (Host) target;
      ipAddressField.setHostName(host.getName());
      ipAddressField.setInetAddress(host.getIpAddress());
      canEdit.setSelected(host.isEditable());
      setComponentsActive(host.isEditable());
      // If selecting the stored platform throws, the combo falls back to "Unknown". A platform
      // that is not in the list does not throw; it just leaves the selection unchanged, since the
      // combo is not editable.
      try {
        platformCombo.setSelectedItem(host.getPlatform());
      }
      catch (Exception ex) {
        platformCombo.setSelectedItem("Unknown");
      }
      return true;
    }
    return false;
  }

  public boolean configureObject(JmDraggableNode target) {

    return configureObject(target.getUserObject());
  }

  public static void main(String[] args) {
    HostEditor editor = new HostEditor();
    JFrame f = new JFrame();
    f.getContentPane().add(editor);
    f.show();
  }

  /**
   * After storing the trimmed host name, it asks the IP panel to try to fill in an IP address,
   * ignoring an unresolved name, and stores whatever address string the panel then holds. A null
   * platform selection is stored as an empty string. Because canEdit is never shown, the editable
   * flag normally goes back exactly as configureObject loaded it.
   */
  Host getPanelSettingsToHost() {
    String hn = ipAddressField.getHostName().trim();
    host.setName(hn);
    String ip = ipAddressField.getAddressString();
    try {
      ipAddressField.tryAndFillInIPAddress();
    }
    catch (UnknownHostException e) {
      // ignore it
    }
    ip = ipAddressField.getAddressString();
    host.setIpAddress(ip);
    host.setEditable(canEdit.isSelected());
    try {
      String s = platformCombo.getSelectedItem().toString();
      host.setPlatform(s);
    }
    catch (NullPointerException e) {
      host.setPlatform("");

    }

    return host;
  }

  void setComponentsActive(boolean state) {
  }

  void canEdit_actionPerformed(ActionEvent e) {
    setComponentsActive(canEdit.isSelected());
  }

  void platformCombo_actionPerformed(ActionEvent e) {

  }

  private void jbInit() throws Exception {
    platformCombo.setEditable(false);
    platformCombo.setRenderer(renderer);
    installPlatforms();
    platformLabel.setText("Platform: ");
    platformCombo.addActionListener(new
                                    HostEditor_platformCombo_actionAdapter(this));
    platformCombo.setLightWeightPopupEnabled(false);
    platformCombo.setPopupVisible(false);
    ipAddressField = new JmIPPanel();
    ipAddressField.setOpaque(false);
    ipAddressField.setAddressString("000.000.000.000");
    // The platform label and combo are handed to the IP panel through addField rather than added
    // to this editor directly.
    ipAddressField.addField(platformLabel, platformCombo);
    canEdit.setOpaque(false);
    canEdit.setVisible(false);
    canEdit.setText("Read Only: ");
    canEdit.addActionListener(new HostEditor_canEdit_actionAdapter(this));
    this.setLayout(new FlowLayout(FlowLayout.LEFT));
    this.setOpaque(false);

    this.add(ipAddressField);
    this.add(canEdit);
  }

  private void installPlatforms() {
    DefaultComboBoxModel dcbm;
    dcbm = new DefaultComboBoxModel(Host.PLATOFRM_LIST);
    platformCombo.setModel(dcbm);
  }

}
