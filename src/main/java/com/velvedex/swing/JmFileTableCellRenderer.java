/*
 * Table cell renderer that takes the label built by the JmTableRenderer superclass and places,
 * ahead of its text, the icon FileLabelGenerator chooses for the cell value. jbInit, run once from
 * the constructor, assembles a shaded panel holding a label with a fixed icon.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.generators.FileLabelGenerator;
import com.velvedex.common.repository.ui.IconLib;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class JmFileTableCellRenderer extends JmTableRenderer {
  ImageIcon debugIcon = IconLib.getImageIcon("resources/debug.gif");

  JmShadedPanel jPanel1 = new JmShadedPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();

  FileLabelGenerator gen = new FileLabelGenerator();


  public JmFileTableCellRenderer() {
    try {
      // A failure here is only printed; the per-cell rendering path does not use the panel or
      // label set up by jbInit.
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
          // The cast assumes the superclass renders with a JLabel; otherwise every cell raises
          // ClassCastException.
          JLabel component = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    // Looked up on each call, so every cell gets the icon for its own value.
    component.setIcon(gen.getIconFor(value));

    component.setHorizontalAlignment(JLabel.LEADING);
    component.setHorizontalTextPosition(SwingConstants.RIGHT);
  return component;

  }


  public void setValue(Object value) {
    super.setValue(value);
  }

  private void jbInit() throws Exception {
    jLabel1.setHorizontalAlignment(JLabel.LEADING);
    jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel1.setIcon(debugIcon);
    jLabel1.setIconTextGap(4);
    jLabel1.setText("a");
    jPanel1.setLayout(borderLayout1);
    jPanel1.setFillDirection(JmShadedPanel.TOP_TO_DOWN);
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jPanel1.setOpaque(false);

    jPanel1.add(jLabel1, BorderLayout.CENTER);
  }
}
