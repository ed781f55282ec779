/*
 * Holds query strings and an applicable class name taken from a class-named resource bundle; the
 * static bundle is read once, and each new instance copies the SQL and class name into its fields.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ConversionsProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ConversionsProvider");
    /**
     * A missing sqlQuery key throws MissingResourceException and aborts construction.
     */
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
}
