/*
 * Turns alert events into one-line text for a Swing list, filling up to five summary slots and
 * colouring a marker by severity. getListCellRendererComponent applies selection and focus
 * styling, then replaces the label text with the HTML from getEventText. getBasicEventText builds
 * the same slots as plain text. Both builders read the event's summary list and route values to
 * slots, either by position or through the filter manager's popup map for "alerts.status",
 * converting each value with getValueOrConversion. The severity colour lives in the instance field
 * col, so it carries over from one rendered event to the next.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducClientConnMsgEvtFT;
import com.velvedex.omnibus.niduc.NIducClientNamedValue;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class AenHistoryListRenderer extends DefaultListCellRenderer
{
  static String SEP = " ";
  static Color color1 = SystemColor.white;
  static Color color2 = SystemColor.white;
  static Color color0 = SystemColor.black;

  /**
   * Severity colour used for the marker in getEventText. Only a "Severity" value other than -1
   * changes it, so an event without one reuses the last colour.
   */
  Color col = Color.white;
  protected static final Border focusedBorder = new LineBorder(color0, 1);
  JLabel label = new JLabel();

  public AenHistoryListRenderer()
  {
  }

  /**
   * Names whose values are read as seconds since the epoch and shown as a formatted date instead
   * of a number.
   */
  boolean isUTC(String name)
  {
    if (name.equals("FirstOccurrence"))
      return true;

    if (name.equals("StateChange"))
      return true;

    if (name.equals("InternalLast"))
      return true;

    if (name.equals("LastOccurrence"))
      return true;

    return false;
  }

  boolean hasConversion(String name)
  {
    return AenApplicationContext.hasConversion(name);
  }

  /**
   * Epoch-second fields become a medium date-time in parentheses after two spaces. Fields with a
   * registered conversion are parsed as an int and mapped through the application context. Every
   * other value uses its string form.
   */
  String getValueOrConversion(String name, Object value)
  {
    if (isUTC(name))
    {
      // Seconds are scaled to the milliseconds Date expects, e.g. 90 becomes 90000 ms.
      Date d = new Date(Long.parseLong(value.toString()) * 1000);
      return "  " + "(" + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(d) + ")";
    }

    if (hasConversion(name))
    {
      return (AenApplicationContext.getConversionFor(name, (new Integer(value.toString())).intValue()) + "");
    }

    return value + "";
  }

  public String getBasicEventText(AenTimedEvent ev)
  {
    NIducClientConnMsgEvtFT f = ev.getEvent();
    String e = null;
    Vector v = f.getSummaryList();
    String s[] = new String[5];

    for (int i = 0; i < s.length; i++)
      s[i] = "";

    // For each summary index, the map holds the slot (0 to 4) that value goes to, or -1 to drop
    // it. Null means no map exists for this channel.
    int map[] = (AenApplicationContext.getFilterManager()).getPopupMapForTable(f.getChannelName(), "alerts.status");

    if (map == null)
    {
      // Without a map, the first five values fill slots 0 to 4 in order and later values are
      // dropped; e.g. with seven values, values 5 and 6 are ignored.
      for (int i = 0; i < v.size(); i++)
      {
        if (i < 5)
        {
          NIducClientNamedValue namedValue = (NIducClientNamedValue) v.elementAt(i);

          String out = getValueOrConversion(namedValue.getName(), namedValue.getValue());
          s[i] = out + SEP;
        }
      }

      // Slots are printed in the order 0, 3, 1, 2, 4.
      e = ev.getTime() + s[0] + "  " + s[3] + s[1] + s[2] + " " + s[4];
      return e;
    }

    Integer sev = new Integer( -1);

    // With a map, values that share a slot are appended in summary order, each followed by SEP.
    // The Severity value sets col even when the map drops it.
    for (int i = 0; i < v.size(); i++)
    {
      NIducClientNamedValue namedValue = (NIducClientNamedValue) v.elementAt(i);

      if (namedValue.getName().equals("Severity"))
      {
        sev = new Integer(namedValue.getValue().toString());

        // A value of -1 keeps the previous colour, and a null colour from the context falls back
        // to white.
        if (sev.intValue() != -1)
          col = AenApplicationContext.appContext.getColorForSeverity(sev.intValue());

        if (col == null)
          col = Color.white;

      }

      if (map[i] != -1)
      {
        String out = getValueOrConversion(namedValue.getName(), namedValue.getValue());
        s[map[i]] = s[map[i]] + out + SEP;
      }
    }

    e = ev.getTime() + " " + s[0] + "  " + s[3] + s[1] + s[2] + s[4];
    return e;
  }

  public String getEventText(AenTimedEvent ev)
  {
    NIducClientConnMsgEvtFT f = ev.getEvent();
    String e = null;
    Vector v = f.getSummaryList();
    String s[] = new String[5];

    for (int i = 0; i < s.length; i++)
      s[i] = "";

    int map[] = (AenApplicationContext.getFilterManager()).getPopupMapForTable(f.getChannelName(), "alerts.status");

    if (map == null)
    {
      for (int i = 0; i < v.size(); i++)
      {
        if (i < 5)
        {
          NIducClientNamedValue namedValue = (NIducClientNamedValue) v.elementAt(i);

          String out = getValueOrConversion(namedValue.getName(), namedValue.getValue());
          s[i] = out + SEP;
        }
      }

      // This branch never updates col, so the marker shows whatever colour the previous event
      // left, or white at first.
      e = "<html><font bgcolor=rgb(" +
          col.getRed() + "," +
          col.getGreen() + "," +
          col.getBlue() + ")><b>@</b><font color=black> " +
          ev.getTime() +
          s[0] +
          "  " +
          s[3] + s[1] + s[2] +
          "</font> " +
          s[4] +
          "</html> ";
      return e;
    }

    Integer sev = new Integer( -1);

    for (int i = 0; i < v.size(); i++)
    {
      NIducClientNamedValue namedValue = (NIducClientNamedValue) v.elementAt(i);

      if (namedValue.getName().equals("Severity"))
      {
        sev = new Integer(namedValue.getValue().toString());

        if (sev.intValue() != -1)
          col = AenApplicationContext.appContext.getColorForSeverity(sev.intValue());

        if (col == null)
          col = Color.white;

      }

      if (map[i] != -1)
      {
        String out = getValueOrConversion(namedValue.getName(), namedValue.getValue());
        s[map[i]] = s[map[i]] + out + SEP;
      }
    }

    // Slot 0 is bold, slot 3 red and bold, slot 1 blue and bold, slot 2 blue and slot 4 plain, all
    // after the severity-coloured marker.
    e = "<html><font bgcolor=rgb(" +
        col.getRed() + "," +
        col.getGreen() + "," +
        col.getBlue() + ")><b>@</b><font color=black> " +
        ev.getTime() + " <b>" +
        s[0] + "  " +
        "<font color=red>" + s[3] + "</font></b></red> " +
        "<font color=blue><b>" + s[1] + "</b> " + s[2] + "</font> " + s[4] +
        "</html> ";
    return e;
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                boolean cellHasFocus)
  {
    // DefaultListCellRenderer returns itself, so label is this renderer, already set up with the
    // list's colours and the value's text.
    label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

    if (isSelected)
      super.setForeground(color0);

    // The later setBorder call wins, so a focused cell ends up with the one-pixel black line
    // border.
    if (cellHasFocus)
    {
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      super.setForeground(color0);
      this.setBorder(focusedBorder);
    }
    else
    {

      setBorder(noFocusBorder);
    }

    // Only AenTimedEvent values get event text; any other value keeps the text the superclass set.
    if (value instanceof AenTimedEvent)
    {
      AenTimedEvent ev = (AenTimedEvent) value;

      label.setText(getEventText(ev));
    }

    // A non-opaque label does not paint its own background, so the selection background is not
    // filled. Colour comes only from the HTML marker.
    label.setOpaque(false);
    return label;
  }
}
