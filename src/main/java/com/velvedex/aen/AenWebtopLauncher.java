/*
 * Opens a web view of one event in a browser. A filter expression is built from the event's column
 * values, or else from its server identity, then percent-encoded and appended to a URL whose path
 * comes from a per-version resource bundle entry. launch picks that path from the configured
 * version and hands off to _launch, which joins scheme, server name, path, filter and view and
 * starts the browser. The version-to-path table and the HTTPS flag are static and shared by every
 * instance, while the filter operator and the chosen scheme belong to each instance.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.omnibus.niduc.NIducClientNamedValue;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class AenWebtopLauncher extends AenDefaultLauncher {
    /**
     * The bundle must hold a comma-separated "versions" key and, for each listed version v, a
     * "url_v" key giving that version's URL path.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.aen.WebtopURLS");

    static Hashtable urls = null;

    static String webtop_versions = res.getString("versions");

    static String url_ = "url_";

    static boolean usesHTTPS = false;

    public static final String AND = " AND ";

    public static final String OR = " OR ";

    static final String _http = "http://";

    static final String _https = "https://";

    /**
     * Joins conditions in processValues and in the server name/serial fallback filter; set it to
     * OR to match any condition instead of all.
     */
    String filterOp = AND;

    String currentHttp = _http;

    String aelString = "";

    public String getFilterOp() {
        return filterOp;
    }

    public void setFilterOp(String s) {
        filterOp = s;
    }

    public String percentify(String value)
            throws Exception {
        // UTF-8 form encoding turns spaces into '+' and quotes and '=' into percent escapes, so "A
        // = 1" becomes %22A+%3D+1%22.
        return URLEncoder.encode(value, "UTF-8");
    }

    public AenWebtopLauncher() {
        installURLS();
    }

    String processValue(NIducClientNamedValue value) {
        // With C as the column name, a quoted-type value ab'c gives C = 'ab''c', embedded single
        // quotes doubled, while a number 5 gives C = 5.
        String retval = "";
        // string-typed values are quoted in the filter
        if (value.getType() == 7)
            retval = value.getName() + " = '"
                    + String.valueOf(value.getValue()).replace("'", "''") + "'";
        else
            retval = value.getName() + " = " + value.getValue();
        return retval;
    }

    String processValues(NIducClientNamedValue values[]) {
        String retval = "";
        // One value skips the join; for more, each condition gets filterOp appended and the
        // trailing one is cut off, so A = 1 and B = 'x' with AND give "A = 1 AND B = 'x'", double
        // quotes included. An empty array yields just the two quotes.
        if (values.length == 1)
            retval = processValue(values[0]);
        else {
            retval = "";
            for (int i = 0; i < values.length; i++) {
                String temp = processValue(values[i]);
                temp += filterOp;
                retval += temp;
            }
            if (retval.endsWith(filterOp))
                retval = retval.substring(0, retval.lastIndexOf(filterOp));
        }
        return "\"" + retval + "\"";
    }

    public String generateFilterString(AenTimedEvent aenTimedEvent) {
        String actualColnames[] = AenEventProcessor
                .getColumnsToFilter(aenTimedEvent);
        NIducClientNamedValue values[] = AenMsgManager.getFilterArgs(
                aenTimedEvent, actualColnames);
        String outVal = "";
        // A single NO_COLUMNS entry means there are no filter columns, so the filter falls back to
        // server name and serial, then to the row serial, and last to the primary keys.
        if (actualColnames.length == 1
                && actualColnames[0].equals("NO_COLUMNS")) {
            String serv_name_serial = AenMsgManager
                    .getServerNameServerSerial(aenTimedEvent);
            String serv_name = "";
            String serv_serial = "";
            if (serv_name_serial != null) {
                // The combined value must contain "::": the name is the text before the first one
                // and the serial the text after the last, so SRV::1234 gives "ServerName = 'SRV'
                // AND  ServerSerial = 1234 " with the serial unquoted.
                serv_name = serv_name_serial.substring(0,
                        serv_name_serial.indexOf("::"));
                serv_serial = serv_name_serial.substring(serv_name_serial
                        .lastIndexOf("::") + 2, serv_name_serial.length());

                outVal = "\"ServerName = '" + serv_name + "'" + getFilterOp()
                        + " ServerSerial = " + serv_serial + " \"";

                return outVal;
            } else {
                if (AenMsgManager.getRowSerial(aenTimedEvent) != null) {
                    outVal = "" + "\"(Serial = "
                            + AenMsgManager.getRowSerial(aenTimedEvent) + ")"
                            + "\"";
                    return outVal;
                } else {
                    return processValues(AenMsgManager
                            .getPrimaryKeys(aenTimedEvent));
                }
            }

        }
        return processValues(values);
    }

    static void installURLS() {
        if (urls == null)
            urls = new Hashtable();
        String versions[] = Lib.tokenize(webtop_versions, ",");
        for (int i = 0; i < versions.length; i++) {
            urls.put(versions[i], res.getString(url_ + versions[i]));
        }
    }

    String getURLForVersion(String version) {
        // The version must be one of the bundle's keys; otherwise get returns null and the
        // toString call throws.
        return urls.get(version).toString();
    }

    @Override
    public int launch(Hashtable data) {
        String version = AenApplicationContext.APPLICATION_PROPERTIES
                .getString("connection.webtop.version");
        data.put("connection.webtop.view",
                AenApplicationContext.APPLICATION_PROPERTIES
                        .getString("connection.webtop.view"));
        aelString = getURLForVersion(version);
        return _launch(data);
    }

    public static Enumeration getWebtopVersions() {
        if (urls == null)
            installURLS();
        return urls.keys();
    }

    String getAel() {
        return aelString;
    }

    int _launch(Hashtable launchData) {
        String filterString = "";
        int retval = 0;

        AenTimedEvent aenTimedEvent = (AenTimedEvent) launchData
                .get("appliation.launch.msg");

        // Without an event under "appliation.launch.msg" nothing is built or started.
        if (aenTimedEvent == null) {
            retval = -1;
            return retval;
        }

        filterString = generateFilterString(aenTimedEvent);

        // The scheme is re-read on every launch, and only the value 1 selects https.
        setUsesHTTPS(AenApplicationContext.APPLICATION_PROPERTIES
                .getInteger("connection.webtop.https").intValue() == 1);

        launchData.get("appliation.launch.url").toString();
        String razeServerName = launchData.get(
                "application.launch.args").toString();
        String view = launchData.get("connection.webtop.view").toString();
        String ael = getAel();
        String param = "";

        retval = 0;

        String webtopBrowser = AenApplicationContext.getBrowser();
        view = "&view=\"" + view + "\"";

        try {
            param = "filter=" + percentify(filterString);
            String fullURL = getCurrentHttp() + razeServerName + ael + param
                    + view;
            // On Windows an empty browser setting hands the URL to the system's default handler
            // through rundll32; elsewhere a browser must be configured, or the launch logs an
            // error and returns -1.
            if (OpSys.isWindows()) {
                if (webtopBrowser.equals("")) {
                    Runtime.getRuntime().exec(
                            "rundll32 url.dll,FileProtocolHandler "
                                    + (fullURL));
                } else {
                    AenApplicationContext.spawnBrowser(webtopBrowser, fullURL);
                }
            } else {
                if (!webtopBrowser.equals("")) {
                    AenApplicationContext.spawnBrowser(webtopBrowser, fullURL);
                } else {
                    AenApplicationContext.logError(AenErrorCodes.WEBTOP_LAUNCH,
                            " No browser");
                    retval = -1;
                }
            }

        } catch (Exception e) {
            // Encoding or process-start failures are logged and reported as -1 instead of thrown.
            AenApplicationContext.logError(AenErrorCodes.WEBTOP_LAUNCH, e
                    .getMessage());
            retval = -1;
        }

        return retval;
    }

    public void setUsesHTTPS(boolean p_usesHTTPS) {
        // usesHTTPS is static and shared by all launchers, but currentHttp belongs to each
        // instance and changes only here.
        usesHTTPS = p_usesHTTPS;
        if (usesHTTPS)
            currentHttp = _https;
        else
            currentHttp = _http;
    }

    public String getCurrentHttp() {
        return currentHttp;
    }

}
