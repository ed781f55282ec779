/*
 * Renders table cells and turns any AenTimedEvent value into a one-line HTML summary coloured by
 * its severity. getEventText walks the event's summary fields and places each in one of five popup
 * slots. It finds the slot through the popup map the filter manager keeps for the event's channel
 * and table. UTC and coded values are converted on the way by getValueOrConversion.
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

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;

  public class AenTableRenderer extends DefaultTableCellRenderer {

    boolean isUTC(String column) {
      return AenApplicationContext.appContext.getCurrentClient().utcKeeper.isUTC("alerts", "status", column);
    }

    boolean hasConversion(String column) {
        return AenApplicationContext.hasConversion(column);
    }

    /**
     * UTC values are seconds, so they are multiplied by 1000 for Date: a value of 60 becomes 60000
     * ms and is shown as a medium date-time in parentheses. A non-numeric UTC or coded value
     * throws NumberFormatException, and a null plain value prints as null.
     */
    String getValueOrConversion(String column, Object value) {
      if ( isUTC(column) ){
       // get UTC date and format it 
        Date t = new Date( Long.parseLong(value.toString()) * 1000 );
        return "  (" + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM ).format( t ) + ")";
      } else if ( hasConversion(column) ){
        return AenApplicationContext.getConversionFor(column, (new Integer(value.toString())).intValue()) + ""; 
      } else {
          return value + "";
      }
    }

    String getEventText(AenTimedEvent evt) {
      NIducClientConnMsgEvtFT event = evt.getEvent();
      Vector summaryList = event.getSummaryList();
      String values[] = new String[5];
      for ( int i=0; i<values.length; i++ )
        values[i] = "";
      // The map is indexed by each summary field's position, so summary order must match the
      // column order it was built from; -1 drops a field.
      int popupmap[] = AenApplicationContext.getFilterManager().getPopupMapForTable(event.getChannelName(), event.getTableName());
      NIducClientNamedValue  item;
      int sev = -1;
      Color color = Color.white;
      for ( int c=0; c<summaryList.size(); c++ ) { 
        item = (NIducClientNamedValue)summaryList.elementAt(c);
        // A severity of -1, or no colour for it, leaves the background white.
        if ( item.getName().equals("Severity") ) {
          sev = (new Integer(item.getValue().toString()));
          if ( sev != -1 ) {
            color = AenApplicationContext.appContext.getColorForSeverity(sev);
          }
          if ( color == null )
            color = Color.white;
          }
          // Each mapped value is appended with SEP, so several fields sharing one slot run on in a
          // single string.
          if ( popupmap[c] != -1 )
            values[popupmap[c]] += getValueOrConversion( item.getName(), item.getValue() ) + 
                AenTableRenderer.SEP;
        }

        return "<html><font bgcolor=rgb(" + 
            color.getRed() + "," + 
            color.getGreen() + "," + 
            color.getBlue() + ")>" +
            "<b>@</b>" +
            "<font color=black> " + evt.getTime() + " <b>" + values[0] + 
            "  " +
            "<font color=red>" + values[3] + "</font></b></red> " +
            "<font color=blue><b>" + values[1] + "</b> " + values[2] + " " + 
	     values[4] + 
            "</font></html> ";
    }

    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
        int column) {
          // Passing false for isSelected keeps selected rows in normal colours; only focus shows,
          // through the black focusedBorder instead of the inherited noFocusBorder.
          Component comp = super.getTableCellRendererComponent(table, value, false, hasFocus, row, column);
          if ( hasFocus ) {
              setBorder(focusedBorder);
            } else {
              setBorder(noFocusBorder); 
            }
          if ( value instanceof AenTimedEvent ) {
            ((JLabel)comp).setText( getEventText((AenTimedEvent)value) );
          }
          return comp;
    }

    final static String SEP = " ";
    static Color color0 = SystemColor.black;
    protected static final Border focusedBorder =
        new LineBorder(color0, 1);
}
