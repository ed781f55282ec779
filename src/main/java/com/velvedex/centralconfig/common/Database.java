/*
 * Holds a database's name, an object server name and a config server name, plus three flags for
 * system, write-enabled and hidden. These sit on top of the query behavior inherited from
 * NCQueryProvider. Each field has a plain getter and setter; flags start false and names start
 * null. The boolean getters carry an extra Is, as in isIsSystem.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.centralconfig.db.NCQueryProvider;

public class Database extends NCQueryProvider {

    private boolean isSystem;

    private boolean isWriteEnabled;

    private boolean isHidden;

    private String name;

    private String objectServerName;

    private String configServerName;

    public boolean isIsSystem() {
        return isSystem;
    }

    public void setIsSystem(boolean isSystem) {
        this.isSystem = isSystem;
    }

    public void setIsWriteEnabled(boolean isWriteEnabled) {
        this.isWriteEnabled = isWriteEnabled;
    }

    public boolean isIsWriteEnabled() {
        return isWriteEnabled;
    }

    public void setIsHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public boolean isIsHidden() {
        return isHidden;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setObjectServerName(String objectServerName) {
        this.objectServerName = objectServerName;
    }

    public String getObjectServerName() {
        return objectServerName;
    }

    public void setConfigServerName(String configServerName) {
        this.configServerName = configServerName;
    }

    public String getConfigServerName() {
        return configServerName;
    }
}
