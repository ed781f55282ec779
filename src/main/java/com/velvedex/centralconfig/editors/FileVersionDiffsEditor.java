/*
 * Dialog panel that collects a file path and two version identifiers for comparing versions of a
 * file. configureObject copies the path of a RemotableFileDescriptor into a read-only field, and
 * the user types the two versions, either of which may be blank. The panel registers with
 * ConfigurationContext as an editor event generator once it is built. The Apply and Cancel
 * handlers, reached through adapters attached to the JmDialogButtons strip, each call
 * panelDisposeParent and then deregister the panel. Apply first copies the three fields into the
 * data table under the keys fn, v1 and v2, and wasCanceled afterwards tells the caller which
 * button ended the dialog.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.RemotableFileDescriptor;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileVersionDiffsEditor extends DefaultEditor {
  /**
   * Result table filled by decodePanel; the same instance is reused and returned on every call, so
   * each call overwrites the values of the one before.
   */
  TypedHashtable data = new TypedHashtable();
  Host host = null;
  /**
   * Static, so every instance shares it; applyButton clears it, cancelButton sets it, and
   * wasCanceled reports whichever of them ran last in any instance.
   */
  static boolean cancelPressed = false;
  JmHeaderPanel mainTitleLabel;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  /**
   * Overriding getInsets gives a fixed 7-pixel margin on every side, in place of the insets the
   * etched border would otherwise supply.
   */
  JmShadedPanel contentPanel = new JmShadedPanel() {

    public Insets getInsets() {
      return new Insets(7, 7, 7, 7);
    }
  };
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Registration comes after jbInit, so if jbInit throws, the exception is printed and the panel
   * is never registered.
   */
  public FileVersionDiffsEditor() {
    try {
      jbInit();
      ConfigurationContext.registerJmEditorEventGenerator(this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public String getTabLabel() {
    return "Host Editor";
  }

  public void setEditingExistingObject(boolean editingExistingObject) {
    super.setEditingExistingObject(editingExistingObject);
  }

  /**
   * Any other kind of object is ignored and true is still returned, and the version fields keep
   * whatever text they already hold.
   */
  public boolean configureObject(Object o) {
    if (o instanceof RemotableFileDescriptor) {
      RemotableFileDescriptor dt = (RemotableFileDescriptor) o;
      jTextField1.setText(dt.getAbsolutePath());
    }
    return true;
  }

  public boolean configureObject(JmDraggableNode node) {
    return configureObject(node.getUserObject());
  }

  /**
   * Text is stored untrimmed. For example, a file of /a/b.txt, a first version of "1.2" and a
   * blank second version give fn=/a/b.txt, v1=1.2 and v2 as an empty string.
   */
  public Object decodePanel() {
    data.put("fn", jTextField1.getText());

    data.put("v1", jTextField2.getText());
    data.put("v2", jTextField3.getText());

    return data;
  }

  /**
   * Accepts any input, so applyButton never stops at its check.
   */
  boolean validSettings() {
    return true;
  }

  void applyButton_actionPerformed(ActionEvent e) {
    // Cleared first, because the shared static flag may still be true from a Cancel in this or
    // another instance.
    cancelPressed = false;
    if (!validSettings())
      return;

    // The return value is dropped; the filled table stays in data, and later decodePanel calls
    // return that same instance.
    decodePanel();
    ConfigurationContext.panelDisposeParent(this);
    ConfigurationContext.deRegisterJmEditorEventGenerator(this);
  }

  void setComponentsActive(boolean e) {

  }

  public boolean wasCanceled() {
    return cancelPressed;
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Nothing is copied into data on Cancel, so the table keeps whatever an earlier Apply put
    // there.
    cancelPressed = true;
    ConfigurationContext.panelDisposeParent(this);
    ConfigurationContext.deRegisterJmEditorEventGenerator(this);
  }

  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Version Differences",
                                       "Used to allow yo uto see differences bewteen versions of a file.",
                                       "resources/scfiles.png");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

    Dimension _pref = mainTitleLabel.getPreferredSize();

    // A preferred width of zero with the measured height stops the header's text from setting the
    // editor's width, while the north slot of the BorderLayout still stretches the header across.
    mainTitleLabel.setPreferredSize(new Dimension(0, _pref.height));
    buttonPanel.addActionListener(1, new
                                  FileVersionDiffsEditor_applyButton_actionAdapter(this));
    buttonPanel.addActionListener(4, new
                                  FileVersionDiffsEditor_cancelButton_actionAdapter(this));
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(new BorderLayout());
    this.setFillDirection(32);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("File:");
    jLabel2.setText("Version 1:");
    jLabel3.setText("Version 2:");
    // The file path comes only from configureObject, so the user cannot type into this field.
    jTextField1.setEditable(false);
    jTextField1.setText("");
    jTextField2.setToolTipText("First revision to compare ( or blank ) ");
    jTextField2.setText("");
    jTextField3.setToolTipText("Seconf version to compare ( or blank )");
    jTextField3.setText("");
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    contentPanel.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(11, 12, 0, 0), 31, 0));
    jPanel1.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(11, 12, 0, 12), 224, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(11, 12, 0, 0), 0, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(11, 12, 11, 0), 0, 0));
    jPanel1.add(jTextField2, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(11, 12, 0, 12), 224, 0));
    jPanel1.add(jTextField3, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.WEST,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(11, 12, 11, 12),
                                                    224, 0));
    this.add(buttonPanel, BorderLayout.SOUTH);
  }
}
