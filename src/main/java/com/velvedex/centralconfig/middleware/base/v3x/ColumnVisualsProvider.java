/*
 * Provides the name query, the table data query and the applicable class name, all read from a
 * resource bundle named after this class; the bundle is loaded once per class and shared by
 * instances.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ColumnVisualsProvider extends Provider {
    /**
     * If the bundle cannot be found, getBundle throws and the class fails to initialize.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ColumnVisualsProvider");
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
