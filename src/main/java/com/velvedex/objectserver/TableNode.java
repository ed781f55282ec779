/*
 * Pairs a table's TableMetaItem with a Hashtable of its columns, keyed by column name and holding
 * ColumnMetaItem values, and exposes the pair as a Transferable for drag-and-drop or clipboard
 * use. The two DataFlavor objects are static and created by the first constructor call, so every
 * instance advertises the same pair. clone shares the column objects, while cloneStructure builds
 * a new node from copies of only the visible columns.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class TableNode
    implements Serializable, Cloneable, Transferable
{
    public TableMetaItem metaItem = null;
    public Hashtable columns = null;
    /**
     * Set once the flavors exist, so later constructor calls skip creating them again.
     */
    static boolean installedDataFlavours = false;
    static public DataFlavor localBaseItemFlavor;
    static public DataFlavor serialBaseItemFlavor;
    final static String df = DataFlavor.javaJVMLocalObjectMimeType + ";class=";
    /**
     * MIME type for passing the node by reference inside one JVM; its class parameter names this
     * class.
     */
    final static String localBaseItemType = df + "com.velvedex.objectserver.TableNode";

    public TableNode()
    {
        if( installedDataFlavours == false )
        {
            try
            {
                localBaseItemFlavor = new DataFlavor( localBaseItemType );
            }
            catch( ClassNotFoundException cnfe )
            {
            }
            // Built from the runtime class, and since the flavors are static and made once, the
            // first instance constructed fixes the class for all nodes.
            serialBaseItemFlavor = new DataFlavor( getClass(), "TableNode" );
            installedDataFlavours = true;
        }
    }


    public TableNode( TableMetaItem metaItem, Hashtable columns )
    {
        this();
        this.metaItem = metaItem;
        this.columns = columns;
    }

    public void changeTableName( String name )
    {
        this.metaItem.setName( name );
    }


    public void changeStorageKindToPersistent()
    {
        this.metaItem.setStorageKind( 1 );
    }


    /* implements java.awt.datatransfer.Transferable interface */
    public Object getTransferData( DataFlavor flavor )
        throws UnsupportedFlavorException
    {
        if( isDataFlavorSupported( flavor ) )
        {
            // Returns this node itself, not a copy, for either supported flavor, so receivers that
            // change it change the original.
            return ( Object )this;
        }
        else
        {
            throw new UnsupportedFlavorException( flavor );
        }
    }

    public DataFlavor[] getTransferDataFlavors()
    {
        DataFlavor[] fl = {localBaseItemFlavor, serialBaseItemFlavor};
        return fl;
    }

    public boolean isDataFlavorSupported( DataFlavor flavor )
    {
        if( localBaseItemFlavor.equals( flavor ) )
        {
            return true;
        }
        else if( serialBaseItemFlavor.equals( flavor ) )
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public Transferable createTransferable( DatabaseNode data )
    {
        // Ignores this node and wraps a new DatabaseNode built from the given one.
        return new DatabaseNode( data );
    }

    /* overriding protected method Object::clone */
    public Object clone()
    {
        try
        {
            TableNode table = ( TableNode )super.clone();
            table.metaItem = ( TableMetaItem )this.metaItem.clone();
            // Hashtable.clone is shallow: the new table holds the same ColumnMetaItem objects, so
            // changing a column through either node affects both, while the metaItem is copied
            // separately above.
            table.columns = ( Hashtable )this.columns.clone();
            return table;
        }
        catch( CloneNotSupportedException e )
        {
            ConfigurationContext.getLogger().logSystem( "MetaData.clone", e );
            return null;
        }
    }

    public TableNode cloneStructure()
    {
        try
        {
            TableNode table = null;
            ColumnMetaItem clonedCol = null;
            TableMetaItem ti = null;
            Hashtable cols = null;
            String columnName = null;
            ColumnMetaItem col;

            cols = new Hashtable();
            Enumeration enumeration = this.columns.keys();
            while( enumeration.hasMoreElements() )
            {
                columnName = ( String )enumeration.nextElement();
                col = ( ColumnMetaItem )this.columns.get( columnName );
                // Hidden columns are left out, so the copy carries only visible columns under
                // their original names; a node with no visible columns gives an empty table.
                if( col.getIsHidden() == false )
                {
                    clonedCol = new ColumnMetaItem( col );
                    cols.put( columnName, clonedCol );
                }
            }

            ti = new TableMetaItem( this.metaItem );
            table = new TableNode( ti, cols );

            return table;
        }
        catch( Exception e )
        {
            // Any failure, such as a null column map, is logged and turned into a null result.
            ConfigurationContext.getLogger().logSystem( "TableNode.cloneStructure", e );
            return null;
        }
    }
}
