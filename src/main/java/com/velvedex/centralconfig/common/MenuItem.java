/*
 * Represents a menu as a BaseItem tagged MENU_ITEM, with an id, name, owner and enabled flag, and
 * lets it be moved through AWT data transfer. The first constructor call installs two class-wide
 * DataFlavors: a JVM-local object reference flavour and a serialized-object flavour.
 * getTransferDataFlavors and isDataFlavorSupported rely on these. Ids 0 to 6 are kept for the
 * fixed root menus that isRootMenu recognises.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class MenuItem extends BaseItem implements MenuItemId
{
  public final static int ROOT_MENU_ALERTS_TOOLS = 0;
  public final static int ROOT_MENU_MAIN_EVENTLIST_TOOLS = 1;
  public final static int ROOT_MENU_SUB_EVENTLIST_TOOLS = 2;
  public final static int ROOT_MENU_CONDUCTOR_TOOLS = 3;
  public final static int ROOT_MENU_MAIN_OV_TOOLS = 4;
  public final static int ROOT_MENU_MAP_PAGE_TOOLS = 5;
  public final static int ROOT_MENU_SYMBOL_TOOLS = 6;

  /**
   * These are the bounds isRootMenu checks. Adding a root menu after SYMBOL_TOOLS also requires
   * moving ROOT_MENU_END.
   */
  public static final int ROOT_MENU_START = ROOT_MENU_ALERTS_TOOLS;
  public static final int ROOT_MENU_END = ROOT_MENU_SYMBOL_TOOLS;
  int menuId;
  String name;
  int owner;
  boolean enabled;

  public static boolean isRootMenu(int menuId)
  {
    // Both ends are inclusive, so 0 and 6 count as root menus while -1 and 7 do not.
    return (menuId >= MenuItem.ROOT_MENU_START && menuId <= MenuItem.ROOT_MENU_END);
  }

  public void setMenuId(int menuId)
  {
    this.menuId = menuId;
  }

  public int getMenuId()
  {
    return menuId;
  }

  public void setOwner(int owner)
  {
    this.owner = owner;
  }

  public int getOwner()
  {
    return owner;
  }

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean getEnabled()
  {
    return enabled;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

//Constructors
	public MenuItem() 
	{
	    super();
	    setItemTypeID(MENU_ITEM);
	    // The flavours are static, so they are built once on the first construction and shared by
	    // every later MenuItem.
	    if (!installedDataFlavours) {
	      try {
	        // The MIME type names this class, so DataFlavor has to load it. If loading fails the
	        // exception is ignored and the local flavour stays null.
	        localBaseItemFlavor = new DataFlavor(localBaseItemType);
	      }
	      catch (ClassNotFoundException cnfe) {
	      }
	      // The Class-based DataFlavor constructor gives the standard serialized-object MIME type
	      // for MenuItem.
	      serialBaseItemFlavor = new DataFlavor(this.getClass(),"MenuItem");
	      installedDataFlavours = true;
	    }	    
	}

	public MenuItem(int menuId, String name, int owner, boolean enabled) 
	{
	    this();
	    setMenuId( menuId);
	    setName(name);
	    setOwner(owner);
	    setEnabled(enabled);  
	}
	/**
	 * Calling this() first means the type id and flavour setup are done before the fields are
	 * copied in.
	 */
	public MenuItem(MenuItem mi) 
	{
	    //Call default constructor (need to make this explicit).
	    this();
	    copy(mi);
	}
  
//----------------------------------------------------------------------------
//Data Flavours
//----------------------------------------------------------------------------
  
	  protected static DataFlavor localBaseItemFlavor;
	  protected static DataFlavor serialBaseItemFlavor;
	  public static final String df = "application/x-java-jvm-local-objectref;class=";
	  public static final String localBaseItemType = df + "com.velvedex.centralconfig.common.MenuItem";
//	 Used to tell us if we have installed the data flavours
	  static boolean installedDataFlavours = false;

	  /** return this object as it is */
	  public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException {
	    // When the flavour is supported, the same object is returned rather than a copy, so a
	    // receiver in the same JVM works on this very instance.
	    if (isDataFlavorSupported(df) == false) {
	      throw new UnsupportedFlavorException(df);
	    }
	    return (Object)this;
	  }

	  public DataFlavor[] getTransferDataFlavors() {
	     DataFlavor[] copyDFlavor =
	        new DataFlavor[] {localBaseItemFlavor, serialBaseItemFlavor};
	     return copyDFlavor;
	  }

	  public boolean isDataFlavorSupported(DataFlavor flavor) {
	    if(localBaseItemFlavor.equals(flavor)) {
	    	return true;
	    }
	    if(serialBaseItemFlavor.equals(flavor)) {
			return true;
		}
	    return false;
	  }

	  /** this creates a transfer object for ourselves */
	  public Transferable createTransferable(MenuItem mi) {
	    // Copies the argument rather than this. menuId is set to -1 so the transferred copy is not
	    // taken for the original menu, and the copy is marked as just cloned.
	    MenuItem tip = new MenuItem();
	    tip.copy(mi);
	    tip.setMenuId(-1);
	    tip.setJustCloned(true);
	    return tip;
	  }

  public void copy(MenuItem menuItem)
  {
  	// All four fields are copied, menuId included.
  	name = menuItem.getName();
  	menuId = menuItem.getMenuId();
  	owner = menuItem.getOwner();
  	enabled = menuItem.getEnabled();
  }
  
  // implementations of interface methods
  public int getId()
  {
  	return getMenuId();
  }
	public static void main(String[] args) 
	{
	    new MenuItem();
	}

}
