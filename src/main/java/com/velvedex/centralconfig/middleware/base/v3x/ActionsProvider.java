/*
 * Supplies query strings and an applicable class name, all read from a resource bundle named after
 * this class; the bundle loads once when the class initializes and all instances share it.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ActionsProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ActionsProvider");
    private String sql = res.getString("sqlQuery");
    String targetClass = res.getString("applicableClass");

    /**
     * Reads the bundle on every call, while the table query is copied into a field when the object
     * is built.
     */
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
