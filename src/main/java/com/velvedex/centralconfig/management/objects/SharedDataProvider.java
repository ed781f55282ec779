package com.velvedex.centralconfig.management.objects;

import com.velvedex.common.repository.util.TypedHashtable;

/**  interface needed for shared datamodel */
public interface SharedDataProvider
{
    /**
     * Exposes the table that consumers receive through setSharedData.
     */
    public TypedHashtable getSharedData();
}
