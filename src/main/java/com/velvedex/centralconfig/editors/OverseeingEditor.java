/*
 * Contract for an editor that can display a sub-editor panel.
 */
package com.velvedex.centralconfig.editors;

import javax.swing.JPanel;

public interface OverseeingEditor {
  public void showSubEditor(JPanel jcp);
}
