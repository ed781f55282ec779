/*
 * Tree node for a host that only tracks whether its children are marked loaded. LoadChildren sets
 * that flag and reports success with Boolean.TRUE. getDisplayString gives the fixed label "Host",
 * apart from the name set through setName.
 */
package com.velvedex.centralconfig.common;

public class Host extends BaseItem
{

  boolean loaded = false;

  Boolean NDE_SUCCESS = Boolean.TRUE;

  private String name;

  private String classTypeString = "Host";




  // ----------------------------------------------

  public void setName ( String name )
  {
    this.name = name;
  }




  public String getDisplayString ( )
  {

    return classTypeString;
  }




  public String getName ( )
  {

    return name;
  }




  /**
   * Both branches return the same success value; the only effect of a first call is to set loaded,
   * which setChildrenLoaded can clear again.
   */
  public Object LoadChildren ( )
  {
    if ( loaded )
      return NDE_SUCCESS;
    loaded = true;
    return NDE_SUCCESS;
  }




  public  boolean childrenLoaded  ( )
  {
    return loaded;
  }




  public void setChildrenLoaded ( boolean active )
  {
    this.loaded = active;
  }




  public boolean reloadChildren ( )
  {
    return true;
  }




  public void removeChildren ( )
  {
  }




}
