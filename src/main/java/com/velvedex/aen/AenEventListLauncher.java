/*
 * Writes an event list filter for one AenTimedEvent to an .elf file and starts an external event
 * list program on it. launch gets the filter clause from generateFilterString, has writeELF wrap
 * it in fixed header and footer lines, then builds the command line from the server, the current
 * client's credentials, the filter file and the view file and passes it to Runtime.exec. writeELF
 * opens the stream and output fields that writeActionCode writes through, so writeActionCode must
 * run only inside writeELF.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.omnibus.niduc.NIducClientNamedValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

public class AenEventListLauncher extends AenDefaultLauncher {

    String ELF_DIR = "elf";
    private static final String HEADER1 = "#AEN_NCO_FILTER (Machine Generated)";
    private static final String HEADER2 = "#";
    private static final String HEADER3 = "# Netcool/OMNIbus Filter File V";
    private static final String HEADER4 = "#";
    private static final String LINE1 = "filter_name = ";
    private static final String LINE2 = "filter_text = ";
    private static final String LINE3 = "filter_metric = 'sum(Tally)';";
    private static final String TAIL = "# End of File";

    public static final String AND = " AND ";
    public static final String OR = " OR ";

    /**
     * Joiner between clauses in processValues and between the ServerName and ServerSerial clauses;
     * AND unless setFilterOp changes it.
     */
    String filterOp = AND;

    public String getFilterOp() {
        return filterOp;
    }

    public void setFilterOp(String filterOp) {
        this.filterOp = filterOp;
    }

    static final String ELF_FILENAME = "aen_generated";
    /**
     * The OutputStream that we write to.
     */
    protected OutputStream stream;
    /**
     * The PrintWriter that we use to actually write to the stream.
     */
    protected PrintWriter output;

    /**
     * For type 7 the value's single quotes are doubled and the value sits between
     * backslash-escaped quotes, since the clause lands inside the single-quoted filter_text; e.g.
     * Node with O'Neil gives (Node = \'O\'\'Neil\'). Other types go in as they are, e.g. (Severity
     * = 5).
     */
    String processValue(NIducClientNamedValue value) {
        String result = "";
        // type 7 values are quoted as strings
        if(value.getType() == 7) {
            result = value.getName() + " = \\'"
                    + String.valueOf(value.getValue()).replace("'", "\\'\\'") + "\\'";
        }
        else {
            result = value.getName() + " = " + value.getValue();
        }

        return "(" + result + ")";
    }

    void filePrintln(String s) {
        output.println(s);
    }

    void writeActionCode(String s) {
        filePrintln(HEADER1);
        filePrintln(HEADER2);
        filePrintln(HEADER3 + AenApplicationContext.BUILD_ID);
        filePrintln(HEADER4);
        filePrintln(LINE1 + "'AEN_Filter';");
        filePrintln(LINE2 + s);
        filePrintln(LINE3);
        filePrintln(TAIL);
    }

    /**
     * Exceptions are logged under AEN_WRITE_ELF and not rethrown; the path is still returned if
     * the failure came after it was built, and is empty if it came before.
     */
    private String writeELF(String filename, String actionText) {
        String elfPath = "";
        try {
            String elfDirectory = Lib.getUserRoot() + ELF_DIR;
            new File(elfDirectory).mkdirs();
            elfPath = elfDirectory + Lib.FS + filename + ".elf";
            stream = new FileOutputStream(elfPath);
            output = new PrintWriter(stream, true);
            writeActionCode(actionText);
            output.flush();
            output.close();
        }
        catch(Exception ex) {
            AenApplicationContext.logError(AenErrorCodes.AEN_WRITE_ELF, ex.getMessage());
        }
        return elfPath;
    }

    /**
     * With AND, clauses (A = 1) and (B = 2) give  '((A = 1) AND (B = 2))';. The loop leaves a
     * trailing joiner that is cut off below; an empty array yields  '()';.
     */
    String processValues(NIducClientNamedValue[] values) {
        String result = "";
        String element;
        if(values.length == 1) {
            result = processValue(values[0]);
        }
        else {
            element = "";
            for(int i = 0; i < values.length; i++) {
                element = processValue(values[i]) + filterOp;
                result += element;
            }
            if(result.endsWith(filterOp)) {
                result = result.substring(0, result.lastIndexOf(filterOp));
            }
        }
        return " '(" + result + ")';";
    }

    /**
     * Preference order: the selected columns' values; else ServerName and ServerSerial; else the
     * row Serial; else the primary keys.
     */
    public String generateFilterString(AenTimedEvent event) {
        String[] columnsToFilter = AenEventProcessor.getColumnsToFilter(event);
        if(columnsToFilter.length == 1 && columnsToFilter[0].equals(AenEventProcessor.NO_COLUMNS)) {
            String serverName_ServerSerial = AenMsgManager.getServerNameServerSerial(event);
            if(serverName_ServerSerial != null) {
                // The value must contain ::; NCOMS::1234 gives server NCOMS and serial 1234.
                String serverName = serverName_ServerSerial.substring(0, serverName_ServerSerial.indexOf("::"));
                String serverSerial = serverName_ServerSerial.substring(serverName_ServerSerial.lastIndexOf("::") + 2,
                        serverName_ServerSerial.length());
                return "'((ServerName = \\'" + serverName + "\\')" + getFilterOp() + "(ServerSerial = " + serverSerial + ")) ';";
            }
            else {
                String rowSerial = AenMsgManager.getRowSerial(event);
                if(rowSerial != null)
                    return "'(Serial = " + rowSerial + ")';";
                else
                    return processValues(AenMsgManager.getPrimaryKeys(event));
            }
        }
        return processValues(AenMsgManager.getFilterArgs(event, columnsToFilter));
    }

    /**
     * Returns 0 once the program starts, and -1 if the table has no event, a given view file is
     * missing, or exec throws. The URL entry must be present, since toString is called on it.
     */
    public int launch(Hashtable launchParams) {

        AenTimedEvent event = (AenTimedEvent)launchParams.get("appliation.launch.msg");
        if(event == null) {
            return -1;
        }

        String[] launchCmd = new String[11];

        String filter = writeELF(ELF_FILENAME, generateFilterString(event));
        String ufile = launchParams.get("appliation.launch.url").toString();
        Object view = launchParams.get("appliation.launch.view");
        String vfile = view != null ? view.toString() : null;

        AenApplicationContext.appContext.getInterfacesManager();

        String name = AenInterfacesManager.getRootName(
                AenApplicationContext.APPLICATION_PROPERTIES.get("connection.eventlist.server").toString());
        String pwd = AenApplicationContext.getContext().getCurrentClient().get_pwd();
        String usr = AenApplicationContext.getContext().getCurrentClient().get_uname();

        String server = "-server";
        String username = "-username";
        String password = "-password";

        String elfFlag = filter;

        String elf = "-elf";
        String elv = "-elv";

        String elvValue = "";

        // Flag names differ by system: -elf and -elv on Windows, -ffile and -vfile elsewhere.
        if(OpSys.isWindows()) {
            elf = "-elf";
            elv = "-elv";
        }
        else {
            elf = "-ffile";
            elv = "-vfile";
        }

        // An empty view string passes and is sent as an empty argument; a non-empty one must
        // exist. Without a view, the OMNIHOME default for the system is used.
        if(vfile != null) {
            if(vfile.length() > 0 && !Lib.fileExists(vfile)) {
                AenApplicationContext.showError("Launch Error", "Can not file:\n" +
                        vfile + "\n\nPlease check you property settings.");
                return -1;
            }
            elvValue = vfile;
        }
        else {
            if(OpSys.isWindows()) {
                elvValue = "$(OMNIHOME)/ini/default.elv";
            }
            else
                elvValue = "${OMNIHOME}/desktop/default.elv";
        }

        if(pwd.length() < 1)
            pwd = "";

        launchCmd[0] = ufile;
        launchCmd[1] = server;
        launchCmd[2] = name;
        launchCmd[3] = username;
        launchCmd[4] = usr;
        launchCmd[5] = password;
        launchCmd[6] = pwd;
        launchCmd[7] = elf;
        launchCmd[8] = elfFlag;
        launchCmd[9] = elv;
        launchCmd[10] = elvValue;

        try {
            Runtime.getRuntime().exec(launchCmd);
            return 0;
        } catch(Exception ex) {
            AenApplicationContext.logError(AenErrorCodes.AEN_EVENTLIST_LAUNCH, ex.getMessage());
            return -1;
        }
    }

}
