/*
 * Formats a state number as text, e.g. 3 gives Code(3).
 */
package com.velvedex.centralconfig.editors;

public class PAStateDecoder {
    private PAStateDecoder() {}

    public static String stateToString(int state) {
        return "Code(" + state + ")";
    }
}
