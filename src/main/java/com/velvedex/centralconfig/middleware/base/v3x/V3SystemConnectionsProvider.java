/*
 * Turns a connection details file into CommunicationDetail records, and also serves query strings
 * and a class name from a static resource bundle. parseDetailsFile checks each trimmed line with
 * isKey, isMaster and isQre, groups a bracketed key with the master and query lines that follow
 * it, and collects the records in a Vector that is copied to an array at the end.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.util.ResourceBundle;
import java.util.Vector;

public class V3SystemConnectionsProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ActionsProvider");
    private String sql = res.getString("sqlQuery");
    String targetClass = res.getString("applicableClass");

    public String getNameQuery() {
        return res.getString("getNameQuery");
    }

    public String getTableDataQuery() {
        return sql;
    }

    public ResultSet doNameQuery() {
        return null;
    }

    public ResultSet doTableDataQuery() {
        return null;
    }

    public String getApplicableClass() {
        return targetClass;
    }

    boolean isMaster(String s) {
        return s.startsWith("master");
    }

    boolean isQre(String s) {
        return s.startsWith("query");
    }

    /**
     * A key is a whole line wrapped in brackets, such as [site].
     */
    boolean isKey(String s) {
        return s.startsWith("[") && s.endsWith("]");
    }

    /**
     * The flags fk, m and r record whether a key is open and whether its master and query lines
     * have been seen; a record is stored when both lines arrive, at the next key, or at end of
     * file. For example, the lines [a], master=x, query=y, [b], master=z give two records.
     */
    public CommunicationDetail[] parseDetailsFile(File file) {
        try {
            Vector v = new Vector();
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(isr);
            String s = "";
            CommunicationDetail cd = null;
            boolean fk = false;
            boolean m = false;
            boolean r = false;
            while ((s = reader.readLine()) != null) {
                s = s.trim();
                if ((s.startsWith("#")) || (s.startsWith(";")) || (s.length() == 0)) {
                    continue;
                }
                System.out.println("\n PROCESSING " + s);
                //If it's a key and we already have existing details
                //We assume the information parsed now is a new one.
                if ((this.isKey(s)) && (fk)) {
                    if (!m)
                        cd.setMaster("master=not,given,1");
                    if (!r)
                        cd.setQuery("query=not,given,1");

                    v.add(cd);
                    cd = new CommunicationDetail();
                    cd.setKey(s);
                    //New set of details is invalid when a key is created.
                    m = false;
                    r = false;
                }
                    //First key parsed
                else if (this.isKey(s) && (!fk)) {
                    fk = true;
                    cd = new CommunicationDetail();
                    cd.setKey(s);
                } else if (this.isMaster(s)) {
                    cd.setMaster(s);
                    m = true;
                    // Once both lines are present the record is stored and fk is cleared, so the
                    // next key takes the first-key branch.
                    if ((fk) && (r)) {
                        fk = false;
                        m = false;
                        r = false;
                        v.add(cd);
                    }
                } else if (this.isQre(s)) {
                    cd.setQuery(s);
                    r = true;
                    if ((fk) && (m)) {
                        fk = false;
                        m = false;
                        r = false;
                        v.add(cd);
                    }
                }
            }

            // A record still open at end of file gets the same defaults and is stored.
            if (fk) {
                if (!m)
                    cd.setMaster("master=not,given,1");
                if (!r)
                    cd.setQuery("query=not,given,1");

                v.add(cd);
            }

            System.out.println(" ***** dv " + v);
            reader.close();
            isr.close();
            fis.close();
            v.trimToSize();
            // After trimToSize the capacity equals the element count, so the array has exactly one
            // slot per record.
            CommunicationDetail[] details = new CommunicationDetail[v.capacity()];
            for (int i = 0; i < details.length; i++) {
                details[i] = (CommunicationDetail) v.elementAt(i);
                System.out.println("[" + i + "]" + details[i]);
            }
            return details;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public V3SystemConnectionsProvider() {
        System.out.println("*** V3SystemConnectionsProvider");
    }
}
