/*
 * Formats each log record as its own toString text, in place of SimpleFormatter's usual layout.
 */
package com.velvedex.aen;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

class AenAppCtxFormatter extends SimpleFormatter
{
  public AenAppCtxFormatter ()
  {
  }

  public String format (LogRecord record)
  {

    return record.toString ();
  }
}
