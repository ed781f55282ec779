/*
 * Pulls single fields out of a comma-separated agent UID and turns an agent state bitmask into
 * readable text; every method is static and the class cannot be instantiated.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.util.Lib;

public class RMAStateDecoder {
    private RMAStateDecoder() {
    }

    /**
     * Each getter tokenizes the UID again and picks one position: 0 host, 1 port, 2 type, 3 name,
     * 4 id. Any exception while indexing, such as too few fields, yields an empty string instead.
     */
    public static String getId(String UID) {
        String[] tokens = Lib.tokenizeCsv(UID);

        try {
            return tokens[4];
        } catch (Exception e) {
        }

        return "";
    }

    public static String getHost(String UID) {
        String[] tokens = Lib.tokenizeCsv(UID);

        try {
            return tokens[0];
        } catch (Exception e) {
        }

        return "";
    }

    public static String getPort(String UID) {
        String[] tokens = Lib.tokenizeCsv(UID);

        try {
            return tokens[1];
        } catch (Exception e) {
        }

        return "";
    }

    public static String getName(String UID) {
        String[] tokens = Lib.tokenizeCsv(UID);

        try {
            return tokens[3];
        } catch (Exception e) {
        }

        return "";
    }

    public static String getType(String UID) {
        String[] tokens = Lib.tokenizeCsv(UID);

        try {
            return tokens[2];
        } catch (Exception e) {
        }

        return "";
    }

    /**
     * The access-request bit 0x400 decides the result on its own. Otherwise the text starts as
     * Indeterminate or Trusted and each further set bit appends a word, so 0x340 gives Trusted
     * Failed Poll available.
     */
    public static String stateToString(int state) {
        if ((state & 0x400) == 0x400) {
            return "REQESTS ACCESS";
        }

        String s = "Indeterminate";

        if ((state & 0x200) == 0x200)
            s = "Trusted";

        if ((state & 0x100) == 0x100)
            s += " Failed Poll";

        if ((state & 0x80) == 0x80)
            s += " offline";

        if ((state & 0x40) == 0x40)
            s += " available";

        if ((state & 0x1) == 0x1)
            s += " unknown";

        return s;
    }


}
