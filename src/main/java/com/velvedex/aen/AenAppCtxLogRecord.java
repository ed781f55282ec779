/*
 * A log record whose text form is the current time, a space, the message and a newline.
 */
package com.velvedex.aen;

import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.LogRecord;

class AenAppCtxLogRecord extends LogRecord
{
  public AenAppCtxLogRecord (Level level, String msg)
  {
    super (level, msg);
  }

  public String toString ()
  {
    StringBuffer sb = new StringBuffer ();
    // The time is read from Calendar when toString runs, not taken from the record's own creation
    // time.
    sb.append (Calendar.getInstance ().getTime () + " ");

    sb.append (super.getMessage ());
    sb.append ("\n");
    return sb.toString ();
  }

}
