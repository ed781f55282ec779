/*
 * Contract for panels whose settings can be loaded and saved.
 */
package com.velvedex.swing;

public interface JmMainPreferencePersistor {

    void loadPreferences();

    void savePreferences();

}
