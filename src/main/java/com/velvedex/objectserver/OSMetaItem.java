/*
 * Holds an Object Server's name as a serializable, cloneable value object; unlike DatabaseMetaItem
 * it has no copy method, and clone relies on Object.clone alone.
 */
package com.velvedex.objectserver;

import java.io.Serializable;

/**
 * Object server metadata for an Object Server instance.
 */
public class OSMetaItem
    implements Serializable, Cloneable
{
    /**
     * Object Server name.
     */
    private String name;

    /** Initialize an empty OSMetaItem. */
    public OSMetaItem()
    {
    }

    /**
     * Accessor method for getting this field.
     *
     * @return String The current Object Server name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Setter method for this field.
     *
     * @param sName The new Object Server name.
     */
    public void setName( String sName )
    {
        this.name = sName;
    }

    /**
     * Implementation of the clone method.
     *
     * @return A cloned OSMetaItem.
     */
    public Object clone()
    {
        try
        {
            // Object.clone gives a new item whose name refers to the same immutable String.
            return super.clone();
        }
        catch( CloneNotSupportedException cnse )
        {
            // Not reached, since the class implements Cloneable.
            cnse.printStackTrace();
            return null;
        }
    }
}
