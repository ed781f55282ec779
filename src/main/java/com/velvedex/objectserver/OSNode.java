/*
 * Wraps an Object Server's meta item and its database nodes, keyed by name, so the node can be
 * moved through data transfer as itself. Two class-wide DataFlavors, set up by the first
 * constructor call, are the only flavours it offers and accepts. clone copies the node and its
 * table but shares the database nodes, while cloneStructure rebuilds the table from each database
 * node's own structure copy.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.ConfigurationContext;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Transferable node of an Object Server, holding its database nodes.
 */
public class OSNode implements Serializable, Cloneable, Transferable
{
  /** The meta item information about this node. */
  public OSMetaItem metaItem = null;

  /** The database nodes of this node, keyed by name.*/
  public Hashtable databases = null;

  /**
   * Set once the first constructor has built the static flavours, so later nodes reuse them.
   */
  static boolean installedDataFlavours = false;

  public static DataFlavor localBaseItemFlavor;
  public static DataFlavor serialBaseItemFlavor;

  final static String df = "application/x-java-jvm-local-objectref;class=";

  final static String localBaseItemType = df+"com.velvedex.objectserver.OSNode";

  /** Default constructor; installs the data flavours once. */
  public OSNode()
  {
    if (!installedDataFlavours)
    {

      try
      {
        // If the class named in localBaseItemType cannot be loaded, the exception is ignored and
        // this flavour stays unset.
        localBaseItemFlavor = new DataFlavor(localBaseItemType);
      }
      catch (ClassNotFoundException e)
      {
      }

      // This flavour carries the node in serialized form, with "OSNode" as its readable name.
      serialBaseItemFlavor = new DataFlavor(getClass(), "OSNode");

      installedDataFlavours = true;
    }

  }

  public OSNode( Hashtable databases )
  {
    this();
    this.metaItem = new OSMetaItem();
    // The given table is stored as is, not copied, so later changes to it show in this node.
    this.databases = databases;
  }

  public Object getTransferData( DataFlavor p1 )
      throws UnsupportedFlavorException
  {
    // Either supported flavour yields this same node, not a copy.
    if (isDataFlavorSupported( p1 ))
      return this;
    else
      throw new UnsupportedFlavorException( p1 );
  }

  public DataFlavor[] getTransferDataFlavors()
  {
    return new DataFlavor[]
        {
        localBaseItemFlavor,
        serialBaseItemFlavor
    };
  }

  public boolean isDataFlavorSupported( DataFlavor df )
  {
    if (localBaseItemFlavor.equals( df ))
      return true;

    if (serialBaseItemFlavor.equals( df ))
      return true;

    return false;
  }

  public Transferable createTransferable( DatabaseNode dn )
  {
    return new DatabaseNode( dn );
  }

  /**
   * Clone this node, also cloning its meta item and its database table.
   *
   * @return Object
   */
  @Override
  public Object clone()
  {
    try
    {
      OSNode n = (OSNode) super.clone();
      n.metaItem = (OSMetaItem) metaItem.clone();

      // Hashtable.clone copies only the table, so both nodes hold the same DatabaseNode objects.
      n.databases = (Hashtable) databases.clone();

      return n;
    }
    catch (CloneNotSupportedException ex)
    {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Clone this node's structure, cloning the structure of each database node.
   *
   * @return OSNode
   */
  public OSNode cloneStructure()
  {
    try
    {
      OSNode n = new OSNode( new java.util.Hashtable() );
      n.metaItem = (OSMetaItem) metaItem.clone();


      Enumeration e = databases.elements();
      DatabaseNode database = null;
      DatabaseNode newDatabase = null;

      while (e.hasMoreElements())
      {
        database = (DatabaseNode) e.nextElement();

        newDatabase = database.cloneStructure();

        // Entries are keyed by each database's meta item name rather than by its key in the source
        // table.
        n.databases.put( database.metaItem.getName(), newDatabase );
      }

      return n;
    }
    catch (Exception ex)
    {
      // Any failure is logged and null returned instead of a partial copy.
      ConfigurationContext.getLogger().logSystem("OSNode.cloneStructure", ex);
      return null;
    }
  }
}
