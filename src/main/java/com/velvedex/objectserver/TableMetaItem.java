/*
 * Holds one table's catalog description as plain serializable state: name, owning database,
 * status, dependant count, id, table kind and storage kind. The copy constructor and clone both go
 * through copy, which transfers every field, so a new field must be added to copy or both will
 * lose it. Defaults describe an ordinary persistent table: tableKind 0, so isView is false, and
 * storageKind 1.
 */
package com.velvedex.objectserver;

import java.io.Serializable;

/**
 * Object server metadata for a database table instance.
 */
public class TableMetaItem
    implements Serializable, Cloneable
{
    /**
     * Table name.
     */
    private String name;
    /**
     * The name of the database to which this table belongs.
     */
    private String databaseName;
    /**
     * Table status.
     */
    private int status = 0;
    /**
     * Count of dependants, starting at zero; carried over by copy like the other fields and not
     * checked or derived anywhere in this class.
     */
    private int numDependants = 0;
    /**
     * Table identifier.
     */
    private int tableId = 0;
    /**
     * Kind of table; 2 denotes a view.
     */
    private int tableKind = 0;
    /**
     * Storage kind: 1 persistent, 2 virtual, 3 transient.
     */
    private int storageKind = 1;

    /** Initialize an empty TableMetaItem. */
    public TableMetaItem()
    {
    }

    /**
     * Copy constructor for this class.
     *
     * @param tableItem The TableMetaItem to copy.
     */
    public TableMetaItem( TableMetaItem tableItem )
    {
        // Delegates to copy, so the argument must be non-null; every field, including both names,
        // is taken from it.
        this.copy( tableItem );
    }

    /**
     * Accessor method for getting this field.
     *
     * @return String The current table name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Setter method for this field.
     *
     * @param sName The new table name.
     */
    public void setName( String sName )
    {
        this.name = sName;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return String The current table's database name.
     */
    public String getDatabaseName()
    {
        return this.databaseName;
    }

    /**
     * Setter method for this field.
     *
     * @param sDatabaseName The new table's database name.
     */
    public void setDatabaseName( String sDatabaseName )
    {
        this.databaseName = sDatabaseName;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return int The current status.
     */
    public int getStatus()
    {
        return this.status;
    }

    /**
     * Setter method for this field.
     *
     * @param nStatus The new status.
     */
    public void setStatus( int nStatus )
    {
        this.status = nStatus;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return int The current numDependants.
     */
    public int getNumDependants()
    {
        return this.numDependants;
    }

    /**
     * Setter method for this field.
     *
     * @param nNumDependants The new numDependants.
     */
    public void setNumDependants( int nNumDependants )
    {
        this.numDependants = nNumDependants;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return int The current tableId.
     */
    public int getTableId()
    {
        return this.tableId;
    }

    /**
     * Setter method for this field.
     *
     * @param nTableId The new tableId.
     */
    public void setTableId( int nTableId )
    {
        this.tableId = nTableId;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return int The current tableKind.
     */
    public int getTableKind()
    {
        return this.tableKind;
    }

    /**
     * Setter method for this field.
     *
     * @param nTableKind The new tableKind.
     */
    public void setTableKind( int nTableKind )
    {
        this.tableKind = nTableKind;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return int The current storageKind.
     */
    public int getStorageKind()
    {
        return this.storageKind;
    }

    /**
     * Setter method for this field.
     *
     * @param nStorageKind The new storageKind.
     */
    public void setStorageKind( int nStorageKind )
    {
        this.storageKind = nStorageKind;
    }

    /**
     * Accessor method for getting this field.
     *
     * @return boolean <code>true</code> if view else <code>false</code>.
     */
    public boolean isView()
    {
        // Only a tableKind of exactly 2 counts as a view; kind 0, the default, and any other value
        // return false.
        return this.getTableKind() == 2;
    }

    /**
     * Copy method for this class.
     *
     * @param tableItem The TableMetaItem to copy.
     */
    public void copy( TableMetaItem tableItem )
    {
        // Strings are shared by reference, which is enough because String is immutable; the five
        // ints are copied by value, so the two items stay independent afterwards.
        this.name = tableItem.getName();
        this.databaseName = tableItem.getDatabaseName();
        this.status = tableItem.getStatus();
        this.numDependants = tableItem.getNumDependants();
        this.tableId = tableItem.getTableId();
        this.tableKind = tableItem.getTableKind();
        this.storageKind = tableItem.getStorageKind();
    }

    /**
     * Implementation of the clone method.
     *
     * @return A cloned TableMetaItem.
     */
    public Object clone()
    {
        try
        {
            // super.clone already makes a field-by-field copy; the copy call below then sets the
            // same values again through the getters, so the result matches this item exactly.
            TableMetaItem clonedTableInstanceItem = ( TableMetaItem )super.clone();
            clonedTableInstanceItem.copy( this );
            return clonedTableInstanceItem;
        }
        catch( CloneNotSupportedException cnse )
        {
            // On failure the trace is printed to standard error and null is returned, so callers
            // that cast the result must allow for null.
            cnse.printStackTrace();
            return null;
        }
    }
}
