/*
 * Serves a name query, a table data query and an applicable class name, all taken from a matching
 * resource bundle that loads once, when the class is first initialized.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class ClassesProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.ClassesProvider");
    /**
     * getString throws if the key is absent, so construction fails instead of leaving a null
     * query.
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
