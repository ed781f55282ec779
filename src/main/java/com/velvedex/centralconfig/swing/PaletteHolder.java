/*
 * Single-method interface for types that hand out a JPanel from getPaletteHolder().
 */
package com.velvedex.centralconfig.swing;

import javax.swing.JPanel;

public interface PaletteHolder {
  public JPanel getPaletteHolder();
}
