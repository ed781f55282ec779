/*
 * Formats each log record as its own toString, so AenHistoricalLogRecord entries come out as their
 * message followed by a newline.
 */
package com.velvedex.aen;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

class AenHistoryFormatter
    extends SimpleFormatter {
  AenHistoryFormatter() {
  }

  public String format(LogRecord record) {
    return record.toString();
  }

}
