/*
 * Represents one menu entry as a BaseItem tagged MENU_ITEM_ITEM, with a title, description,
 * enabled flag, position, accelerator, tool details and invoke settings. It can also be moved
 * through AWT data transfer. It keeps its own static DataFlavors, separate from MenuItem's,
 * installed the first time any MenuItemItem is constructed. Through MenuItemId, getId reports
 * menuItemId and getName reports the title, so menus and menu entries can be read the same way.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class MenuItemItem extends BaseItem implements MenuItemId
{
	/**
	 * These are the values for invokeType: a plain entry, a separator, or a sub menu.
	 * setInvokeType stores any int without checking it.
	 */
	public static final int INVOKE_TYPE_MENU_ITEM = 0;
	public static final int INVOKE_TYPE_SEPARATOR = 1;
	public static final int INVOKE_TYPE_SUB_MENU  = 2;

	private String keyField = "";
	/**
	 * menuId, menuItemId and invokeId default to -1 until set. toolName starts as null, while the
	 * other strings start empty.
	 */
	private int 	menuId = -1;
	private int 	menuItemId = -1;
	private String	title = "";
	private String 	description = "";
	private boolean	enabled = true;
	private int		invokeType = INVOKE_TYPE_MENU_ITEM;
	private int		invokeId = -1;
	private int		position = 0;
	private String	accelerator = "";
	private String toolName;
	private boolean toolEnabled;

//---------------------------------------------
//Data Flavours
//---------------------------------------------
  protected static DataFlavor localBaseItemFlavor;
  protected static DataFlavor serialBaseItemFlavor;
  protected static final String df = "application/x-java-jvm-local-objectref;class=";
  protected static final String localBaseItemType = df + "com.velvedex.centralconfig.common.MenuItemItem";
  static boolean installedDataFlavours = false;
//---------------------------------------------
//End of Data Flavours
//---------------------------------------------  
  
  
	public MenuItemItem() 
	{
	    super();
	    setItemTypeID(MENU_ITEM_ITEM);
	    // The flavours are static, so they are built on the first construction only and shared by
	    // every later MenuItemItem.
	    if (!installedDataFlavours) {
	      try {
	        // If the named class cannot be loaded, the exception is ignored and the local flavour
	        // stays null.
	        localBaseItemFlavor = new DataFlavor(localBaseItemType);
	      }
	      catch (ClassNotFoundException cnfe) {
	      }
	      serialBaseItemFlavor = new DataFlavor(this.getClass(),"MenuItemItem");
	      installedDataFlavours = true;
	    }	    
	}
	
    public MenuItemItem(MenuItemItem mi) 
    {
        //Call default constructor (need to make this explicit).
        this();
        // Copying comes after this(), so the type id and flavours are already in place.
        copy(mi);
    }	
	
	public void setKeyField(String val) {keyField = val;}
	public String getKeyField() {return keyField;}

	public int getMenuId() {return menuId;	}
	public void setMenuId(int val) {menuId = val;}

	public int getMenuItemId() {return menuItemId;	}
	public void setMenuItemId(int val) {menuItemId = val;}

	public String getTitle() {return title;	}
	public void setTitle(String val) {title = val;}

	public String getDescription() {return description;	}
	public void setDescription(String val) {description = val;	}

	public boolean getEnabled() {return enabled;}
	public void setEnabled(boolean val) {enabled = val;}
	
	public int getInvokeType() {return invokeType;}
	public void setInvokeType(int val) {
		invokeType = val;
	}

	public int getInvokeId() {return invokeId;}
	public void setInvokeId(int val) {invokeId = val;}

	public int getPosition() {return position;}
	public void setPosition(int val) {position = val;}

	public String getAccelerator() {return accelerator;	}
	public void setAccelerator(String val) {accelerator = val;	}
	
	public String getToolName() {return toolName;}
	public void setToolName(String toolName) { this.toolName = toolName;}	
	
	public boolean isToolEnabled() {return toolEnabled;}
	public void setToolEnabled(boolean toolEnabled) { this.toolEnabled = toolEnabled;}	


	//----------------------------------------------------------------------------
	//Data Flavours
	//----------------------------------------------------------------------------
	  
	  
		  /** return this object as it is */
		  public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException {
		    // When the flavour is supported, the same object is returned rather than a copy.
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
		  public Transferable createTransferable(MenuItemItem mi) {
		    // The copy constructor takes over every field. menuId is then reset to -1 to detach
		    // the copy from its parent menu, while menuItemId keeps the source's value.
		    MenuItemItem tip = new MenuItemItem(mi);
		    tip.setMenuId(-1);
		    tip.setJustCloned(true);
		    return tip;
		  }
  
  	public void copy(MenuItemItem menuItemItem)
  	{
		// All twelve fields are copied. description and enabled are read directly from the fields,
		// which gives the same values as their getters.
		keyField = menuItemItem.getKeyField();
	  	menuId = menuItemItem.getMenuId();
	  	menuItemId = menuItemItem.getMenuItemId();
	  	title = menuItemItem.getTitle();
    	description = menuItemItem.description;
	  	enabled = menuItemItem.enabled;
	  	invokeType = menuItemItem.getInvokeType();
	  	invokeId = menuItemItem.getInvokeId();
	  	position = menuItemItem.getPosition();
	  	accelerator = menuItemItem.getAccelerator();
	  	toolName = menuItemItem.getToolName();
	  	toolEnabled = menuItemItem.isToolEnabled();
  	}
	
  // implementations of interface methods
  public int getId()
  {
  	return getMenuItemId();
  }
  public String getName()
  {
  	return getTitle();
  }
	public static void main(String[] args) 
	{
	    new ConversionItem();
	}
}
