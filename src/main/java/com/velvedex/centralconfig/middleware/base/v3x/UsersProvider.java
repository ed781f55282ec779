/*
 * Supplies query text and a target class name from a class-named resource bundle; the bundle loads
 * once per class, while each instance copies the SQL and class name into its fields.
 */
package com.velvedex.centralconfig.middleware.base.v3x;

import com.velvedex.centralconfig.middleware.Provider;

import java.sql.ResultSet;
import java.util.ResourceBundle;

public class UsersProvider extends Provider {
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.centralconfig.middleware.base.v3x.UsersProvider");
    /**
     * A missing key makes construction throw MissingResourceException rather than leaving the
     * query null.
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
