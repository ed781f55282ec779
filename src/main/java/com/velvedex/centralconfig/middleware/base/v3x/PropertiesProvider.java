/*
 * Exposes SQL text and an applicable class name from a class-named resource bundle; the bundle is
 * loaded once, and each instance copies the table query and class name into its fields.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class PropertiesProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.PropertiesProvider");
    private String sql = res.getString("sqlQuery");
    String targetClass = res.getString("applicableClass");

    /**
     * Fetched from the bundle on every call, unlike the cached table data query.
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
