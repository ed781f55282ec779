/*
 * Exposes query text and a target class name from its own resource bundle; the bundle is static,
 * while the SQL and class name are copied into each instance.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ColorsProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ColorsProvider");
    private String sql = res.getString("sqlQuery");
    String targetClass = res.getString("applicableClass");

    /**
     * Looked up afresh on each call rather than cached, unlike the table data query.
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
