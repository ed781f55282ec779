/*
 * Opens the TEP view for an event by running a browser command. launch stores the configured view
 * name in the parameter table and calls _launch, which builds a quoted filter from the event's
 * columns, or from its server name and serial, row serial or primary keys, and URL-encodes it. It
 * then runs the command with an http or https prefix chosen by setUsesHTTPS from the
 * connection.tep.https property; filterOp joins multiple column conditions.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.omnibus.niduc.NIducClientNamedValue;

import java.net.URLEncoder;
import java.util.Hashtable;

public class AenTEPLauncher extends AenDefaultLauncher {
  String ael_13 = "/AELView?";
  static boolean usesHTTPS = false;
  public static final String AND = " AND ";
  public static final String OR = " OR ";
  static final String _http = "http://";
  static final String _https = "https://";
  String filterOp = AND;
  String currentHttp = _http;

  String aelString = "";

  public AenTEPLauncher() {
  }

  public String getFilterOp() {
    return filterOp;
  }

  public void setFilterOp(String filterOp) {
    this.filterOp = filterOp;
  }

  public String percentify(String s) throws Exception {
    return URLEncoder.encode(s, "UTF-8");
  }

  /**
   * Non-string values are written bare; in string values each single quote is doubled, so O'Brien
   * becomes Name = 'O''Brien'.
   */
  String processValue(NIducClientNamedValue value) {
    String str = "";
    // type 7 is a string column, so its value is quoted
    if (value.getType() == 7) {
      str = value.getName() + " = '" + String.valueOf(value.getValue()).replace("'", "''") + "'";
    }
    else {
      str = value.getName() + " = " + value.getValue();
    }
    return str;
  }

  /**
   * Joins the conditions with filterOp, removes the trailing separator, then wraps the whole in
   * double quotes. Example with AND: A = 1 and B = 'x' give "A = 1 AND B = 'x'". An empty array
   * yields just two quote characters.
   */
  String processValues(NIducClientNamedValue[] values) {
    String filter = "";
    if (values.length == 1) {
      filter = processValue(values[0]);
    }
    else {
      String str = "";
      for (int i = 0; i < values.length; i++) {
        str = processValue(values[i]) + filterOp;
        filter = filter + str;
      }
      if (filter.endsWith(filterOp))
        filter = filter.substring(0, filter.lastIndexOf(filterOp));
    }
    return "\"" + filter + "\"";
  }


  /**
   * The NO_COLUMNS marker means no filter columns apply. Server details are split on "::", taking
   * the text before the first and after the last, so "S1::42" gives ServerName = 'S1' AND
   * ServerSerial = 42; without them the row serial, then the primary keys, are used.
   */
  public String generateFilterString(AenTimedEvent event) {
    String[] columns = AenEventProcessor.getColumnsToFilter(event);
    NIducClientNamedValue[] values = AenMsgManager.getFilterArgs(event, columns);
    String msg = "";

    if (columns.length == 1 && columns[0].equals("NO_COLUMNS")) {// set a filter with server name and serial
      String serialDetails = AenMsgManager.getServerNameServerSerial(event);
      if (serialDetails != null) {
        String serverName_serial = serialDetails.substring(0, serialDetails.indexOf("::"));
        String serverSerial = serialDetails.substring(serialDetails.lastIndexOf("::") + 2, serialDetails.length());
        msg = "\"ServerName = '" + serverName_serial + "'" + getFilterOp() + " ServerSerial = " + serverSerial + " \"";
        return msg;
      }
      else if (AenMsgManager.getRowSerial(event) != null) {
        return "\"(Serial = " + AenMsgManager.getRowSerial(event) + ")\"";
      }
      else
        msg = processValues(AenMsgManager.getPrimaryKeys(event));
      return msg;
    }
    msg = processValues(values);
    return msg;
  }


  /**
   * The view must be in the table before _launch, which reads it back as connection.tep.view.
   */
  public int launch(Hashtable h) {
    h.put("connection.tep.view", AenApplicationContext.APPLICATION_PROPERTIES.getString("connection.tep.view"));
    return _launch(h);
  }

  String getAel() {
    return this.aelString;
  }

  /**
   * Returns -1 without an event under the key appliation.launch.msg, 0 once the command has been
   * started, and -1 after logging any exception from encoding or exec. Missing url, args or view
   * entries throw NullPointerException from toString before the try, so they reach the caller.
   */
  int _launch(Hashtable h) {
    AenTimedEvent event = (AenTimedEvent)h.get("appliation.launch.msg");
    if (event == null) {
      return -1;
    }

    String filterString = generateFilterString(event);

    // The https choice is reread from the properties on every launch, so a changed setting applies
    // to the next launch.
    setUsesHTTPS(AenApplicationContext.APPLICATION_PROPERTIES.getInteger("connection.tep.https").intValue()==1);

    String url = h.get("appliation.launch.url").toString();
    String args = h.get("application.launch.args").toString();
    String view = h.get("connection.tep.view").toString();

    String ael = this.getAel();

    // The view name is put in literal quotes without encoding, while the filter is URL-encoded,
    // where spaces become '+' and double quotes %22.
    String modView = "&view=\"" + view + "\"";

    try {

      String modFilter = "filter=" + percentify(filterString);

      Runtime rt;

      // On Windows the URL is handed to rundll32's FileProtocolHandler; elsewhere the url entry is
      // the program run, with the URL as its argument. Runtime.exec(String) splits the command on
      // whitespace, so the encoded filter stays one token.
      if (OpSys.isWindows()) {
        rt = Runtime.getRuntime();

        Process p = rt.exec("rundll32 url.dll,FileProtocolHandler " +
                            getCurrentHttp() +
                            args +
                            ael +
                            modFilter +
                            modView);
      }
      else {
        rt = Runtime.getRuntime();

        Process p = rt.exec(url + " " +
                            getCurrentHttp() +
                            args +
                            ael +
                            modFilter +
                            modView);
      }
      return 0;

    }
    catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.TEP_LAUNCH, e.getMessage());
      return -1;
    }
  }

 /**
  * usesHTTPS is static and shared by all instances, while currentHttp belongs to this instance.
  */
 public void setUsesHTTPS(boolean b){
   AenTEPLauncher.usesHTTPS = b;
   if(usesHTTPS){
     currentHttp = _https;
   }else{
     currentHttp = _http;
   }

 }
 public String getCurrentHttp(){
   return currentHttp;
 }
}
