/*
 * Log record whose text form is its message followed by a newline; AenHistoryFormatter outputs
 * that text.
 */
package com.velvedex.aen;

import java.util.logging.Level;
import java.util.logging.LogRecord;

class AenHistoricalLogRecord extends LogRecord {
  public AenHistoricalLogRecord(Level level, String msg) {
    super(level, msg);
  }

  public String toString() {
    return super.getMessage() + "\n";
  }
}
