/*
 * Holds the settings of an external procedure (name, executable, host, arguments, numeric user and
 * group, and a vector of SQLParameterItem entries) and lets it move through AWT data transfer. The
 * first construction builds the two static flavors, and getTransferDataFlavors and
 * isDataFlavorSupported compare against them. getTransferData hands back this same instance. clone
 * sets each field on the copy again and fills its parameters with clones from cloneParameters, and
 * createTransferable uses such a copy with a blank procedure name. getParameterListSQL joins the
 * parameters' SQL syntax into one comma-separated string.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.Iterator;
import java.util.Vector;

public class ExternalProcedureItem extends BaseItem
{

  String _procedureName;

  /**
   * Elements are expected to be SQLParameterItem objects, since getParameterListSQL and
   * cloneParameters cast each one to that type.
   */
  Vector _parameters = new Vector();

  String _executable;

  String _host;

  String _arguments;

  int _user;

  int _group;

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
    // Only the two static flavors are accepted, and any other flavor raises
    // UnsupportedFlavorException; no copy is made, so the receiver gets this live object.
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
    // The accepted set is exactly the two static flavors built by the constructor, matched by
    // DataFlavor equality.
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
  // The copy has an empty procedure name.
  //
  public Transferable createTransferable ( ExternalProcedureItem item )
  {
    // The returned object is a clone whose procedure name is set to the empty string, so the
    // receiver gets the settings without the original's name.
    ExternalProcedureItem obj =
        ( ExternalProcedureItem ) item.clone ( );

    obj.setProcedureName ( "" );
    return obj;
  }




  // ----------------------------------------------

  public ExternalProcedureItem ( )
  {
    setItemTypeID ( EXTERNAL_PROCEDURE_ITEM );

    // The flag is static, so only the first construction builds the flavors, and every later
    // instance reuses them.
    if ( !installedDataFlavours )
    {
      try
      {
        // The MIME type names this class as a local object reference; if the class lookup fails,
        // the exception is ignored and the serial flavor below is still built and the flag set.
        localBaseItemFlavor = new DataFlavor ( df +
            "com.velvedex.centralconfig." +
            "common.ExternalProcedureItem" );
      }
      catch ( ClassNotFoundException ce )
      {
      }
      // The flavor is built from the runtime class of the first instance constructed, so a
      // subclass constructed first would put its own class here.
      serialBaseItemFlavor =
          new DataFlavor ( this.getClass ( ), "ExternalProcedureItem" );
      installedDataFlavours = true;
    }
  }




  public void setProcedureName ( String _procedureName )
  {
    this._procedureName = _procedureName;
  }




  public String getProcedureName ( )
  {
    return _procedureName;
  }




  public void setParameters ( Vector parameters )
  {
    // The elements are copied into the existing vector rather than keeping the caller's vector, so
    // later changes to the argument vector don't show here, though the element objects themselves
    // are shared.
    this._parameters.clear ( );
    this._parameters.addAll ( parameters );
  }




  public Vector getParameters ( )
  {
    // Returns the live vector, so callers that add or remove entries change this item directly.
    return _parameters;
  }




  public void setExecutable ( String _executable )
  {
    this._executable = _executable;
  }




  public String getExecutable ( )
  {
    return _executable;
  }




  public void setHost ( String _host )
  {
    this._host = _host;
  }




  public String getHost ( )
  {
    return _host;
  }




  public void setArguments ( String _arguments )
  {
    this._arguments = _arguments;
  }




  public String getArguments ( )
  {
    return _arguments;
  }




  public void setUser ( int _user )
  {
    this._user = _user;
  }




  public int getUser ( )
  {
    return _user;
  }




  public void setGroup ( int _group )
  {
    this._group = _group;
  }




  public int getGroup ( )
  {
    return _group;
  }




  // ------------------------------------
  // name: getParameterListSQL
  //
  // return: String
  //
  // function: returns SQL compatible parameter list
  // for this procedure.
  //
  public  String getParameterListSQL ( )
  {
    Iterator it = null;
    SQLParameterItem item = null;
    String list = "";

    try
    {
      it = _parameters.iterator ( );
      while ( it.hasNext ( ) )
      {
        item = ( SQLParameterItem ) it.next ( );
        // Each item's SQL syntax is appended, with ", " only when another item follows; for
        // example, three parameters give "a, b, c", and an empty vector gives "".
        list += item.getSQLSyntax ( );

        // is not last parameter
        if ( it.hasNext ( ) )
          list += ", ";
      }
    }
    catch ( Exception e )
    {
      // Any failure, such as an element that isn't an SQLParameterItem, prints the stack trace and
      // returns an empty string rather than a partial list.
      e.printStackTrace ( );
      list = "";
    }

    return list;
  }




  public Object clone ( )
  {
    // After the base clone, each field is set again on the copy, and its parameters are replaced
    // with the element clones built by cloneParameters.
    ExternalProcedureItem obj = ( ExternalProcedureItem ) super.clone ( );
    obj.setArguments ( getArguments ( ) );
    obj.setExecutable ( getExecutable ( ) );
    obj.setGroup ( getGroup ( ) );
    obj.setHost ( getHost ( ) );
    obj.setProcedureName ( getProcedureName ( ) );
    obj.setUser ( getUser ( ) );
    obj.setParameters ( cloneParameters ( ) );

    return obj;
  }




  private Vector cloneParameters ( )
  {
    // Each element is cast and cloned in order, so the new vector keeps the same size and order;
    // an element of another type throws ClassCastException here.
    Vector params = getParameters ( );
    Vector newParams = new Vector ( );
    SQLParameterItem newParam = null;

    for ( Iterator i = params.iterator ( ); i.hasNext ( ); )
    {
      SQLParameterItem data = ( SQLParameterItem ) i.next ( );
      newParam = ( SQLParameterItem ) data.clone ( );
      newParams.add ( newParam );
    }
    return newParams;
  }




  // data flavours to initialise first when
  // this class is called
  static public DataFlavor localBaseItemFlavor;

  /**
   * Static and shared by all instances; it stays null until the first instance is constructed.
   */
  static public DataFlavor serialBaseItemFlavor;

  static final String df =
      "application/x-java-jvm-local-objectref;class=";

  static final String localBaseItemType =
      df + "com.velvedex.centralconfig.common.ExternalProcedureItem";

  /**
   * Set by the first constructor call, so the flavor setup in the constructor runs only once per
   * class.
   */
  static boolean installedDataFlavours = false;
}
