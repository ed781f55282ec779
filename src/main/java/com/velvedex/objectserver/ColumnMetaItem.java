package com.velvedex.objectserver;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

/**
 * Contains meta information about a column in the object server.  Column information
 * includes information such as the name of the column, the data type, the length,
 * if it is primary key, the ordinal position of the column, if it is a hidden
 * column or if modification of this column by the operator is allowed.
 */
public class ColumnMetaItem implements Transferable, Serializable, Cloneable
{
  /** Column information */
  private String name = "";                        // Column name
  /**
   * Length matters only for the types that ColumnData.addColumn writes with "(length)", data types
   * 2 and 10.
   */
  private int dataType = 0;                        // Data type
  private int length = 1;                          // Length if String type
  private boolean isPrimaryKey = false;            // If primary key or not
  private int ordinalPosition = 0;                 // Ordinal position of column
  private boolean isHidden = false;                // If column is hidden or not
  private boolean isNoModify = false;              // If column values may be modified
  private boolean isNoDefault = false;             // If column is nodefault
  /**
   * This flag is copied and cloned, but ColumnData.addColumn does not write it into a column
   * definition.
   */
  private boolean isSystem = false;

    /** Data flavours for the transferable interface */
  static boolean installedDataFlavours = false;
  /**
   * These are static and shared by all instances. They stay null until the first constructor call
   * sets them.
   */
  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;

  /** MIME type prefix for local object references */
  final static String df = "application/x-java-jvm-local-objectref;class=";
  final static String localBaseItemType =
      df + "com.velvedex.objectserver.ColumnMetaItem";

  /**
   * Creates an instance of a column meta data object
   */
  public ColumnMetaItem()
  {
    // The flag is static, so only the first instance constructed builds the flavours.
    if ( !installedDataFlavours )
    {
      try
      {
        // If the class cannot be resolved, the exception is swallowed and localBaseItemFlavor
        // stays null.
        localBaseItemFlavor = new DataFlavor( localBaseItemType );
      }
      catch ( ClassNotFoundException e )
      {}

      // getClass() is the runtime class, so for a subclass this flavour names the subclass.
      serialBaseItemFlavor = new DataFlavor( getClass(),
          "ColumnMetaItem" );

      installedDataFlavours = true;
    }
  }


  /**
   * Creates an instance of a metaItem from an existing metaItem object
   */
  public ColumnMetaItem( ColumnMetaItem sourceToCopy )
  {
    // this() runs first, so the flavours exist before the fields are copied.
    this();
    copy( sourceToCopy );
  }


  /**
   * Return the name for this column
   */
  public String getName()
  {
    return name;
  }


  /**
   * Set the name for this column
   */
  public void setName( String name )
  {
    this.name = name;
  }


  /**
   * Get the data type for this row
   */
  public int getDataType()
  {
    return dataType;
  }


  /**
   * Set the data type for this row
   */
  public void setDataType( int dt )
  {
    this.dataType = dt;
  }


  /**
   * If this is a TYPE_STRING column, return the length for this column
   */
  public int getLength()
  {
    return length;
  }


  /**
   * If this is a TYPE_STRING column, set the length for this column
   */
  public void setLength( int length )
  {
    this.length = length;
  }


  /**
   * Return true if this column is a primary key column, otherwise
   * false will returned.
   */
  public boolean getIsPrimaryKey()
  {
    return isPrimaryKey;
  }


  /**
   * Set this column to be primary key or not.
   */
  public void setIsPrimaryKey( boolean isPrimaryKey )
  {
    this.isPrimaryKey = isPrimaryKey;
  }


  /**
   * Returns the ordinal position of this column in the table.
   */
  public int getOrdinalPosition()
  {
    return ordinalPosition;
  }


  /**
   * See getOrdinalPosition
   */
  public void setOrdinalPosition( int ordinalPosition )
  {
    this.ordinalPosition = ordinalPosition;
  }


  /**
   * If this column is a hidden column in the object server, return true
   * otherwise false will be returned.
   */
  public boolean getIsHidden()
  {
    return isHidden;
  }


  /**
   * Set this column to be either a hidden or visible column
   */
  public void setIsHidden( boolean isHidden )
  {
    this.isHidden = isHidden;
  }


  /**
   * If this column can be modified by an operator, return false.
   * If this column is not modifiable by an operator, return true.
   */
  public boolean getIsNoModify()
  {
    return isNoModify;
  }


  /**
   * Allow this column to be modifiable or not modifiable by an
   * operator.
   */
  public void setIsNoModify( boolean isNoModify )
  {
    this.isNoModify = isNoModify;
  }


  /**
   * Returns true if this is a nodefault column.
   */
  public boolean getIsNoDefault()
  {
    return isNoDefault;
  }


  /**
   * Set this column to be a nodefault column or not.
   */
  public void setIsNoDefault( boolean isNoDefault )
  {
    this.isNoDefault = isNoDefault;
  }


  /**
   * Returns a boolean to indicate if this is a system column, false otherwise.
   *
   * @return true if this is a system column, false otherwise
   */
  public boolean getIsSystem()
  {
    return this.isSystem;
  }


  /**
   * Sets this column to be a system column, or a user defined column
   *
   * @param trueFalse if true, set this column to be a system column
   */
  public void setIsSystem( boolean trueFalse )
  {
    this.isSystem = trueFalse;
  }


  /**
   * Copies the information from the source specified into this object.
   *
   * @param source the ColumnMetaItem to make a copy of
   */
  public void copy( ColumnMetaItem source )
  {
    name = source.getName();
    dataType = source.getDataType();
    length = source.getLength();
    isPrimaryKey = source.getIsPrimaryKey();
    ordinalPosition = source.getOrdinalPosition();
    isHidden = source.getIsHidden();
    isNoModify = source.getIsNoModify();
    isNoDefault = source.getIsNoDefault();
    isSystem = source.isSystem;
  }


  /**
   * Override of clone method
   *
   * @return an object containing a copy of this object
   */
  public Object clone()
  {
    try
    {
      // super.clone already copies every field, because all are primitives or Strings. copy()
      // assigns the same values again.
      ColumnMetaItem newItem = (ColumnMetaItem) super.clone();

      newItem.copy( this );

      return newItem;
    }
    catch ( CloneNotSupportedException e )
    {
      e.printStackTrace();
    }
    return null;
  }


  /**
   * Implementation of the transferable interface.  Used for Drag & Drop
   *
   * @return this object if the flavor is supported
   * @exception UnsupportedFlavorException if the flavor is not supported
   */
  public Object getTransferData( DataFlavor flavor ) throws UnsupportedFlavorException {
      if (!isDataFlavorSupported( flavor ) ) {
          throw new UnsupportedFlavorException( flavor );
      }
      // This object itself is handed over, not a copy, so the receiver shares this instance.
      return this;
  }


  /**
   * Returns an array of data flavors supported by this class
   *
   * @return an array of data flavors
   */
  public DataFlavor[] getTransferDataFlavors()
  {

      // The local flavour is listed first, so by the Transferable contract it is preferred over
      // the serial one.
      return new DataFlavor[]
                   {
                   localBaseItemFlavor,
                   serialBaseItemFlavor};
  }


  /**
   * Returns true if the flavor passed in is one of the supported
   * data flavors.
   *
   * @param flavor the data flavor to compare against
   * @return true if the specified data flavor is supported, false
   *      otherwise
   */
  public boolean isDataFlavorSupported( DataFlavor flavor )
  {
    if ( localBaseItemFlavor.equals( flavor ) )
    {
      return true;
    }

    if ( serialBaseItemFlavor.equals( flavor ) )
    {
      return true;
    }
    return false;
  }


  /**
   * Creates a transferable clone of the source specified
   */
  public Transferable createTransferable( ColumnMetaItem source )
  {
    // This returns a new, separate copy, so later changes to source do not affect the transferred
    // item.
    return new ColumnMetaItem( source );
  }
}
