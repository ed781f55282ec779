/*
 * Declares a connection record: numeric id, host, login name, application name, description and a
 * UserItem. Each has a getter and a setter, and the identity comes from EntityID.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.common.UserItem;

public interface ConnectionDetail
        extends EntityID {

    /* attribute access */
    public int getConnectionId();

    public void setConnectionId(int connectionId);

    public String getHost();

    public void setHost(String host);

    public String getLoginName();

    public void setLoginName(String loginName);

    public String getAppName();

    public void setAppName(String appName);

    public String getDescription();

    public void setDescription(String description);

    public UserItem getUserItem();

    public void setUserItem(UserItem userItem);

}
