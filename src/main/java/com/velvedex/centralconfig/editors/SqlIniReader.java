/*
 * Reads a sectioned INI-style file into a Hashtable that maps each [section] name to a list of
 * entry strings. processString turns each line into a short entry; getEntries adds it to that
 * section's list from getListForKey. The file is getFilePath if that is set; otherwise, on
 * Windows, it is NCHOME/ini/sql.ini.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;

import java.io.RandomAccessFile;
import java.util.Hashtable;

public class SqlIniReader extends CommonInterfacesReader {

    public SqlIniReader(String path) {
        NCHOME = path;
    }

    public SqlIniReader() {
    }

    /**
     * For example, with no file path set, NCHOME "C:\nc" and Lib.FS "\", Windows yields
     * C:\nc\ini\sql.ini.
     */
    public String getRootPath() {
        if (getFilePath() == null) {
            if (OpSys.isWindows()) {
                return NCHOME + Lib.FS + "ini" + Lib.FS + "sql.ini";
            } else {
                return "";
            }
        } else
            return getFilePath();
    }

    /**
     * Lines starting with # give "". Any other line is trimmed and split on space, comma and tab;
     * tokens a b c give "b:c", and four tokens a b c d give "b:c(SSL)". If fewer tokens make the
     * index fail, the trimmed line itself is returned.
     */
    String processString(String label) {
        String ret = "";
        label = label.trim();
        if (label.startsWith("#")) {
            return "";
        } else {
            try {
                String str[] = Lib.tokenize(label, " ,\t");
                if (str.length == 4)
                    ret = str[1] + ":" + str[2] + "(SSL)";
                else
                    ret = str[1] + ":" + str[2];
                return ret;
            } catch (Exception e) {
                return label;
            }
        }
    }

    public Hashtable getEntries() {
        Hashtable hash = new Hashtable();
        RandomAccessFile buffread = null;
        String temp = "";
        try {
            buffread = new RandomAccessFile(getRootPath(), "r");
            buffread.seek(0);
            String heading = "";
            String line;
            while (null != (line = buffread.readLine())) {
                // A bracketed line changes the current section; lines read before the first
                // section header are ignored.
                if (line.startsWith("[") && line.endsWith("]"))
                    heading = line.substring(1, line.length() - 1);
                if (heading.length() > 0) {
                    temp = processString(line);
                    // Skips empty results, lines that processString returned unchanged, and
                    // entries already in this section's list.
                    if ((temp.length() > 0) && (!temp.equals(line)) && (!getListForKey(heading).contains(temp))) {
                        // Entries on lines that begin with "master", in any case, go to the front
                        // of the list; all others are appended.
                        if (line.toLowerCase().startsWith("master"))
                            getListForKey(heading).addFirst(temp);
                        else
                            getListForKey(heading).addLast(temp);
                        // Put again after every addition; this is what adds a section to the table
                        // once it has at least one entry.
                        hash.put(heading, getListForKey(heading));
                    }
                }
            }

        } catch (Exception e) {
            // On any read error, the sections collected so far are returned; the finally block
            // still closes the file.
            System.err.println(e.toString());
            return hash;
        } finally {
            if (buffread != null) {
                try {
                    buffread.close();
                } catch (Exception e) {
                    System.err.println(e.toString());
                }
            }
        }
        return hash;
    }

    public static void main(String args[]) {
    }
}
