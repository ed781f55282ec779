/*
 * Holds a database's name and its system flag as a serializable, cloneable value object. copy is
 * the one place that transfers both fields, and both the copy constructor and clone go through it.
 * A new item has a null name and is not a system database.
 */
package com.velvedex.objectserver;

import java.io.Serializable;

/**
 * Object server metadata for a database instance.
 */
public class DatabaseMetaItem
    implements Serializable, Cloneable
{
    /**
     * Database name.
     */
    private String name;
    /**
     * Whether this is a system database.
     */
    private boolean system = false;

    /** Initialize an empty DatabaseMetaItem. */
    public DatabaseMetaItem()
    {
    }

    /**
     * Copy constructor for this class.
     *
     * @param databaseItem The DatabaseMetaItem to copy.
     */
    public DatabaseMetaItem( DatabaseMetaItem databaseItem )
    {
        // databaseItem must not be null, since copy calls its getters.
        this.copy( databaseItem );
    }

    /**
     * Accessor method for getting this field.
     *
     * @return String The current database name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Setter method for this field.
     *
     * @param sName The new database name.
     */
    public void setName( String sName )
    {
        this.name = sName;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return boolean <code>true</code> if a system database else <code>false</code>.
     */
    public boolean isSystem()
    {
        return this.system;
    }

    /**
     * Setter method for this field.
     *
     * @param bSystem The new system flag.
     */
    public void setIsSystem( boolean bSystem )
    {
        this.system = bSystem;
    }

    /**
     * Copy method for this class.
     *
     * @param databaseItem The DatabaseMetaItem to copy.
     */
    public void copy( DatabaseMetaItem databaseItem )
    {
        this.name = databaseItem.getName();
        // The name String reference is shared with the source rather than duplicated; String is
        // immutable, so later changes to either item do not affect the other.
        this.system = databaseItem.isSystem();
    }

    /**
     * Implementation of the clone method.
     *
     * @return A cloned DatabaseMetaItem.
     */
    public Object clone()
    {
        try
        {
            // Object.clone already copies both fields because the class implements Cloneable;
            // copy(this) then assigns the same values again.
            DatabaseMetaItem clonedDatabaseItem = ( DatabaseMetaItem )super.clone();
            clonedDatabaseItem.copy( this );
            return clonedDatabaseItem;
        }
        catch( CloneNotSupportedException cnse )
        {
            // Not reached, since the class implements Cloneable and Object.clone throws this
            // exception only otherwise.
            cnse.printStackTrace();
            return null;
        }
    }
}
