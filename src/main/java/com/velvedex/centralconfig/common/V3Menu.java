/*
 * Plain holder for one menu's identifier, name, owner, enabled text and sub-menu flag, plus its
 * menu nodes as an array and a separate contents list; it does no validation or copying.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.swing.jt.NcoMenuNode;

import java.util.Vector;

public class V3Menu
{
  
  private String menuID;
  private String name;
  private String owner;
  private String enabled;
  private boolean subMenu = false;
  private NcoMenuNode[] items;
  /**
   * Starts empty with room for 20 entries and grows 5 at a time; setContents replaces this Vector
   * outright, so the menu shares whatever list the caller passes in.
   */
  private Vector contents = new Vector( 20, 5 );
  
  public V3Menu()
  {
  }
  
  public boolean isSubMenu()
  {
    return subMenu;
  }
  
  public void setSubMenu( boolean subMenu )
  {
    this.subMenu = subMenu;
  }
  
  public void setItems( NcoMenuNode[] items )
  {
    this.items = items;
  }
  
  public NcoMenuNode[] getItems()
  {
    return items;
  }
  
  public void setMenuID( String menuID )
  {
    this.menuID = menuID;
  }
  
  public String getMenuID()
  {
    return menuID;
  }
  
  public void setName( String name )
  {
    this.name = name;
  }
  
  public String getName()
  {
    return name;
  }
  
  public void setOwner( String owner )
  {
    this.owner = owner;
  }
  
  public String getOwner()
  {
    return owner;
  }
  
  public void setEnabled( String enabled )
  {
    this.enabled = enabled;
  }
  
  public String getEnabled()
  {
    return enabled;
  }
  
  public void setContents( Vector contents )
  {
    this.contents = contents;
  }
  
  public Vector getContents()
  {
    return contents;
  }
}
