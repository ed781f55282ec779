/*
 * Abstract shaded panel for preference pages, also a preference persistor.
 */
package com.velvedex.swing;

public abstract class JmPreferencesPanel extends JmShadedPanel implements JmMainPreferencePersistor {
  public JmPreferencesPanel() {
    super();
  }

}
