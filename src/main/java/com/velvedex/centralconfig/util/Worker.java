/*
 * Callback that performs one task on a single object passed in.
 */
package com.velvedex.centralconfig.util;

public interface Worker
{
    public abstract void run(Object obj);
}
