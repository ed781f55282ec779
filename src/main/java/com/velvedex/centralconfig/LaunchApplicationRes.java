/*
 * Supplies the launch sequence's messages, an image path and a few settings as a fixed table of
 * key/String pairs, read through getContents.
 */
package com.velvedex.centralconfig;

import java.util.ListResourceBundle;

public class LaunchApplicationRes
    extends ListResourceBundle {

  /**
   * Declared as String[][], so every value is a String and getString works for each key. Keys must
   * be unique within the bundle.
   */
  static final Object[][] contents = new String[][] {
      {"useSplash", "useSplash"}, {"ui_preferences", "ui.preferences"},
      {"images_event_gif", "resources/event.gif"}, {"date", "date"},
      {"Core_initialization", "Core initialization"}, {"Interface",
      "Interface initialization"},
      {"Done_", "Done."}, {"Ready", "Ready"},
      {"Startup_Failure_", "Startup Failure..."},
      {"Reason_Scheduler", "Reason: Scheduler failure."},
      {"Reason_Core_failure_", "Reason: Core failure."},
      {"Reason_", "Reason: "},
      {"version", "7.2"},
  };

  /**
   * Returns the static table itself, not a copy, so every instance of the bundle serves the same
   * pairs.
   */
  public Object[][] getContents() {
    return contents;
  }

}
