/*
 * Keeps a list of string values that use a comma as separator and a backslash as escape.
 * parseEscapedValueList replaces the list with the values split from one escaped string.
 * parseValue appends a single value with its commas escaped. getValueList joins the stored values
 * with commas and adds no escaping of its own.
 */
package com.velvedex.centralconfig.common;

import java.util.Iterator;
import java.util.Vector;

public class CSVString {
    char separator = ',';
    char escape ='\\';
    private Vector values = new Vector();

    public CSVString() {
    }

    public CSVString(String s) {
        parseEscapedValueList(s);
    }

    public void parseValue(String s) {
        String res = "";
        char c;

        // Each comma becomes backslash-comma and backslashes are not doubled, so "a,b" is stored
        // as "a\,b".
        for (int i = 0; i < s.length(); i++) {
            c = s.charAt(i);
            if (c == separator) {
                res += escape;
                res += c;
            }
            else
                res += c;
        }
        values.add(res);
    }

    public void parseEscapedValueList(String s) {
        String res = "";
        char chr;
        char next = 0;
        int escapeCount = 0;

        // Any values already held are discarded before parsing.
        values.clear();
        for (int i = 0; i < s.length(); i++) {
            chr = s.charAt(i);
            if (chr == escape) {
                // escapeCount counts the backslashes in the current run, and any other character
                // resets it.
                escapeCount = escapeCount + 1;
                if (i < s.length() - 1) {
                    next = s.charAt(i + 1);

                    if (next == separator) {
                        // an odd run of escapes escapes the separator
                        if ((escapeCount % 2) == 0)
                            res += chr;
                        else {
                            res += separator;
                            // Skips the comma that was just stored as literal text.
                            i++;
                            escapeCount = 0;
                        }
                    }
                    else
                        res += chr;
                }
                else
                    res += chr;
            }
            else if (chr == separator) {
                    escapeCount = 0;
                    values.add("" + res);
                    res = "";
            }
            else {
                escapeCount = 0;
                res += chr;
            }

        }
        // The last value is always added, so empty input gives one empty value and a trailing
        // comma gives a trailing empty value.
        values.add("" + res);
    }

    public String getValueList() {
        String res = "";

        for (Iterator e = values.iterator(); e.hasNext();) {
            res += (String) e.next();
            if (e.hasNext()) {
                // A separator goes only between values, never after the last one.
                res += separator;
            }
        }
        return res;
    }

    public Vector getValues() {
        return values;
    }

}
