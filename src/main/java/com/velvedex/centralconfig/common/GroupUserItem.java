package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class GroupUserItem extends UserItem
{


  // ----------------------------------------------------
  // name : constructor
  //
  // GroupUserItem ( UserItem user )
  //
  // this constructor copies in the
  // contents of the given user
  // to this object
  //
  public GroupUserItem ( UserItem user )
  {
    // this() runs first, so the type ID and flavors are in place before copy fills in the user's
    // fields.
    this();
    copy ( user );
  }




  public GroupUserItem ( )
  {
    setItemTypeID ( GROUP_USER_ITEM );

    // Unlike the other items there is no installed flag, so every construction rebuilds the static
    // flavors. All instances share the latest pair.
    try
    {
      localBaseItemFlavor = new DataFlavor ( df +
          "com.velvedex.centralconfig." +
          "common.GroupUserItem");
    }
    catch ( ClassNotFoundException ce )
    {
      // A failure is only printed, and construction carries on to the serial flavor.
      System.out.println ( "UserItem: unable to create data flavor" );
    }
    serialBaseItemFlavor =
        new DataFlavor ( this.getClass ( ), "GroupUserItem");
  }




  // -----------------------------------------
  // name: clone
  //
  // return: Object
  //
  // function: clones the object and returns the new
  // instance
  //
  public Object clone ( )
  {
    // Each user field is set again on the copy. Groups and restriction filters are carried over by
    // the copy helpers.
    GroupUserItem user = ( GroupUserItem ) super.clone ( );
    user.setFullName ( getFullName ( ) );
    user.setId ( getId ( ) );
    user.setName ( getName ( ) );
    user.setPassword ( getPassword ( ) );
    user.setUserType ( getUserType ( ) );
    user.setPAM ( isPAM ( ) );
    user.setEnabled ( isEnabled ( ) );
    copyGroups ( this, user );
    copyRestrictionFilters ( this, user );

    return user;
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
    if ( !isDataFlavorSupported ( flavor ) )
      throw new UnsupportedFlavorException ( flavor );
    // Returns this object itself for either flavor, not a copy.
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
    // Throws a NullPointerException if called before any GroupUserItem has been constructed.
    if ( localBaseItemFlavor.equals ( ( Object ) flavor ) )
      return true;
    if ( serialBaseItemFlavor.equals ( ( Object ) flavor ) )
      return true;
    return false;
  }




  // --------------------------------------------
  // name: createTransferable
  //
  // return: Transferable
  //
  // function: creates an object that contains
  // the object data, ready for transfer.
  //
  public Transferable createTransferable ( GroupUserItem item )
  {
    // The transferable is a clone, so changes to it leave this item untouched.
    return ( GroupUserItem ) item.clone ( );
  }




  // data flavours to initialise first when
  // this class is called
  static public DataFlavor localBaseItemFlavor;

  static public DataFlavor serialBaseItemFlavor;
}
