package com.velvedex.centralconfig.services;

public abstract interface UserNameProvider
{
    public abstract String getUserName();
    public abstract void setUserName(String userName);
}
