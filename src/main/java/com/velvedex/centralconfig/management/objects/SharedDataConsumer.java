package com.velvedex.centralconfig.management.objects;

import com.velvedex.common.repository.util.TypedHashtable;

/**  interface needed for shared datamodel */
public interface SharedDataConsumer
{
    /**
     * Gives the consumer the table of the shared data model.
     */
    public void setSharedData(TypedHashtable sharedData);
}
