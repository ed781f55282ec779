/*
 * Lets an object report whether it is viewable, along with a message.
 */
package com.velvedex.centralconfig.util;

public interface Viewability
{
    public abstract boolean isViewable();
    public abstract String getViewabilityMessage();
}
