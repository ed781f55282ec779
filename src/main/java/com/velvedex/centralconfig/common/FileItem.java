/*
 * Holds a file setting (file name, path, maximum file count, maximum size and an enabled flag) and
 * offers it through AWT data transfer. The first construction builds this class's own static pair
 * of flavors, and getTransferDataFlavors and isDataFlavorSupported check against that pair.
 * getTransferData returns this instance itself. createTransferable hands out a copy made by clone,
 * which sets each of the five fields on the copy from this one.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.Serializable;

public class FileItem
    extends BaseItem
    implements Transferable, Serializable, Cloneable
{
  public final static long MAX_GIGABYTES = 4;
  public final static long MAX_MEGABYTES = MAX_GIGABYTES * 1024;
  public final static long MAX_KILOBYTES = MAX_MEGABYTES * 1024;
  /**
   * Each limit multiplies the one above by 1024: 4 GB is 4096 MB, 4194304 KB and 4294967296 bytes,
   * which exceeds the int range and fits only in a long.
   */
  public final static long MAX_BYTES = MAX_KILOBYTES * 1024;

  String _filename;

  String _filepath;

  int _maxFiles;

  /**
   * setMaxSize stores any value; nothing in this class checks it against MAX_BYTES.
   */
  long _maxSize;

  boolean _enabled;

  public FileItem ( )
  {
    setItemTypeID ( FILE_ITEM );
    // This flag is static to FileItem and separate from the other item classes' flags, so only the
    // first FileItem built sets up these flavors.
    if ( !installedDataFlavours ) {
      try {
        localBaseItemFlavor = new DataFlavor ( df +
                                               "com.velvedex.centralconfig." +
                                               "common.FileItem");
      }
      catch ( ClassNotFoundException ce ) {
      }
      // The flavor is built from the runtime class of the first instance constructed, so a
      // subclass constructed first would set its own class here.
      serialBaseItemFlavor = new DataFlavor ( this.getClass(), "FileItem");
      installedDataFlavours = true;
    }
  }




  public void setFilename ( String filename )
  {
    _filename = filename;
  }




  public String getFilename ( )
  {
    return _filename;
  }




  public void setFilepath ( String filepath )
  {
    _filepath = filepath;
  }




  public String getFilepath ( )
  {
    return _filepath;
  }




  public void setMaxFiles ( int maxFiles )
  {
    _maxFiles = maxFiles;
  }




  public int getMaxFiles ( )
  {
    return _maxFiles;
  }




  public void setMaxSize ( long maxSize )
  {
    _maxSize = maxSize;
  }




  public long getMaxSize ( )
  {
    return _maxSize;
  }




  public void setEnabled ( boolean enabled )
  {
    _enabled = enabled;
  }




  public boolean isEnabled ( )
  {
    return _enabled;
  }




  public Object clone ( )
  {
    // All five fields are strings or primitives, so setting them again on the copy gives it values
    // that later setter calls on either object don't affect.
    FileItem obj = ( FileItem ) super.clone ( );
    obj.setEnabled ( isEnabled ( ) );
    obj.setFilename ( getFilename ( ) );
    obj.setFilepath ( getFilepath ( ) );
    obj.setMaxFiles ( getMaxFiles ( ) );
    obj.setMaxSize ( getMaxSize ( ) );
    return obj;
  }




  // ------------------------------------
  // name: getTransferData
  //
  // return: Object
  //
  // function: get the transferrable data of
  // this object.
  //
  public Object getTransferData ( DataFlavor flavor )
      throws UnsupportedFlavorException
  {
    // Any flavor other than the two statics raises UnsupportedFlavorException; for a supported
    // one, the live object is returned, not a copy.
    if ( !isDataFlavorSupported ( flavor ) )
      throw new UnsupportedFlavorException ( flavor );
    return ( Object ) this;
  }




  // ----------------------------------------
  // name : getTransferDataFlavors
  //
  // return: DataFlavor[]
  //
  // function: returns the supported data flavors.
  // for this object.
  //
  public DataFlavor[] getTransferDataFlavors ( )
  {
    return new DataFlavor[]
        {
        localBaseItemFlavor, serialBaseItemFlavor
    };
  }




  // -----------------------------------------
  // name: isDataFlavorSupported
  //
  // return: boolean
  //
  // function: return true if its data flavour
  // (local or serial) is supported.
  //
  public boolean isDataFlavorSupported ( DataFlavor flavor )
  {
    if ( localBaseItemFlavor.equals ( ( Object ) flavor ) )
      return true;
    if ( serialBaseItemFlavor.equals ( ( Object ) flavor ) )
      return true;
    return false;
  }




  // ------------------------------------------
  // name: createTransferable
  //
  // return: Transferable
  //
  // function: creates an object that contains
  // the object data, ready for transfer.
  //
  public Transferable createTransferable ( FileItem item )
  {
    // The clone is itself a FileItem, so the transferable offers the same two flavors as this
    // object.
    return ( FileItem ) item.clone ( );
  }




  // data flavours to initialise first when
  // this class is called
  static boolean installedDataFlavours = false;

  /**
   * Null until the first FileItem is constructed, after which every instance shares it.
   */
  public static DataFlavor localBaseItemFlavor;

  public static DataFlavor serialBaseItemFlavor;

  static final String df =
      "application/x-java-jvm-local-objectref;class=";
  static final String localBaseItemType = df +
      "com.velvedex.centralconfig.common.FileItem";
}
