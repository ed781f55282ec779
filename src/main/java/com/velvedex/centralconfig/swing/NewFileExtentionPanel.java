/*
 * Small form for entering a list of file extensions plus a comment. Pressing OK packs both trimmed
 * texts into a TypedHashtable under "Elements" and "Context", attaches it to a JmDataEvent and
 * passes it to uiDataSet on every registered JmDataListener; Cancel does nothing in this class.
 * Listeners are held in a Vector without duplicates, and each fire method walks that Vector in
 * registration order.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataEventGenerator;
import com.velvedex.swing.events.JmDataListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NewFileExtentionPanel
    extends JmPanel
    implements JmDataEventGenerator {
  JmLabel jLabel1 = new JmLabel();
  JmLabel jLabel2 = new JmLabel();
  JTextField extentions = new JTextField();
  JTextField comment = new JTextField();
  JmShadedPanel jPanel1 = new JmShadedPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();

  /**
   * Kept trimmed after every add and remove so that capacity() equals size(); the fire loops count
   * up to capacity() and depend on that.
   */
  Vector listeners = new Vector();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public NewFileExtentionPanel() {
    try {
      jbInit();
      setTabLabel("File Extensions");
      setSize(200, 200);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jLabel1.setLeftToRight(false);
    jLabel1.setLabelFor(comment);
    jLabel1.setText("Comment:");
    this.setLayout(borderLayout1);
    jLabel2.setLeftToRight(false);
    jLabel2.setLabelFor(extentions);
    jLabel2.setText("Extention:");
    extentions.setToolTipText("Comma separated list of  . file extentions ");
    comment.setToolTipText("A comment about the extentions");
    jPanel1.setRightColor(SystemColor.control);
    jPanel1.setLeftColor(Color.white);
    jPanel1.setLeftToRight(false);
    jPanel1.setShaded(false);
    jPanel1.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    jPanel1.setLayout(gridBagLayout1);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    this.setPreferredSize(new Dimension(380, 140));
    jPanel2.setOpaque(false);
    // Labels sit in column 0 with no weight and the fields in column 1 with weightx 1.0, so only
    // the fields stretch horizontally; ipadx 242 adds that much to each field's minimum width.
    jPanel1.add(extentions,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(11, 0, 0, 26), 242, 0));
    jPanel1.add(jLabel2,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(11, 24, 0, 0), 25, 4));
    jPanel1.add(comment,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(16, 0, 33, 26), 242, 0));
    jPanel1.add(jLabel1,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(17, 24, 33, 0), 20, 4));
    // Button row along the bottom, with the form filling the centre.
    this.add(jPanel2, BorderLayout.PAGE_END);
    jPanel2.add(okButton, null);
    jPanel2.add(cancelButton, null);
    this.add(jPanel1, BorderLayout.CENTER);
  }

  /**
   * Only a listener already present, by equals, is removed; trimming afterwards keeps capacity
   * equal to size.
   */
  public void removeJmDataListener(JmDataListener listener) {
    if (isListener(listener)) {
      listeners.remove(listener);
      listeners.trimToSize();
    }
  }

  /**
   * A listener already present is ignored, so no listener is called twice for one event.
   */
  public void addJmDataListener(JmDataListener listener) {
    if (!isListener(listener)) {
      listeners.addElement(listener);
      listeners.trimToSize();
    }
  }

  public boolean isListener(JmDataListener listener) {
    return listeners.contains(listener);
  }

  /**
   * trimToSize first makes capacity() equal size(), so the loop calls each listener once; with no
   * listeners the capacity is zero and nothing happens. A listener that throws stops the ones
   * after it.
   */
  public void fireUiDataGet(JmDataEvent event) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++) {
      ( (JmDataListener) listeners.elementAt(i)).uiDataGet(event);
    }
  }

  /**
   * Same loop, calling uiDataSet; okButton_actionPerformed relies on this one.
   */
  public void fireUiDataSet(JmDataEvent event) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++) {
      ( (JmDataListener) listeners.elementAt(i)).uiDataSet(event);
    }
  }

  public void fireUiDataError(JmDataEvent event) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++) {
      ( (JmDataListener) listeners.elementAt(i)).uiDataError(event);
    }
  }

  public void fireUiDataUpdate(JmDataEvent event) {
    listeners.trimToSize();
    for (int i = 0; i < listeners.capacity(); i++) {
      ( (JmDataListener) listeners.elementAt(i)).uiDataUpdate(event);
    }
  }

  /**
   * Empty handler: Cancel fires no event and does not clear the fields.
   */
  void cancelButton_actionPerformed(ActionEvent e) {

  }

  /**
   * For example, typing " .txt,.log " in the extension field stores ".txt,.log" under "Elements":
   * only the surrounding spaces go and the list is not split. The event is built with 1 and "New",
   * and both fields keep their text afterwards.
   */
  void okButton_actionPerformed(ActionEvent e) {
    JmDataEvent event = new JmDataEvent(this, 1, "New");
    TypedHashtable hash = new TypedHashtable();
    hash.put("Elements",extentions.getText().trim());
    hash.put("Context",comment.getText().trim());
    event.setSharedData(hash);
    fireUiDataSet(event);

  }
}
