package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A class providing a representation of the prompt tag.
 * <p>
 * This class is part of the Common package and is used to store a representation of the Prompt module details. The PromptItem is used to represent:
 * <p>
 * <ul>
 * <li>a prompt value for a configuration definition item. This can be used to provide prompt, type and default values and the prompt can restrict the choice of values available to fixed choices, a lookup or a choice from a dynamic list.</li>
 * <li>a prompt value for a menu item. This can be used to provide prompt, type and default values for a menu prompt.</li>
 * </ul>
 * </p>
 */
public class PromptItem
	extends BaseItem
{

   /**  A constant identifier for the prompt item type String.  */
   public static final int PROMPT_TYPE_STRING = 0;

   /**  A constant identifier for the prompt item type Integer.  */
   public static final int PROMPT_TYPE_INTEGER = 1;

   /**  A constant identifier for the prompt item type Float.  */
   public static final int PROMPT_TYPE_FLOAT = 2;

   /**  A constant identifier for the prompt item type Time.  */
   public static final int PROMPT_TYPE_TIME = 3;

   /**  A constant identifier for the prompt item type Fixed Choice.  */
   public static final int PROMPT_TYPE_FIXED_CHOICE = 4;

   /**  A constant identifier for the prompt item type Lookup.  */
   public static final int PROMPT_TYPE_LOOKUP = 5;

   /**  A constant identifier for the prompt item type Password.  */
   public static final int PROMPT_TYPE_PASSWORD = 6;

   /**  A constant identifier for the prompt item type Dynamic Choice.  */
   public static final int PROMPT_TYPE_DYNAMIC_CHOICE = 7;

   /**  A defined String describing the type String.  */
   public static final String PROMPT_TYPE_STRING_STRING = "String";

   /**  A defined String describing the type Integer.  */
   public static final String PROMPT_TYPE_INTEGER_STRING = "Integer";

   /**  A defined String describing the type Float.  */
   public static final String PROMPT_TYPE_FLOAT_STRING = "Float";

   /**  A defined String describing the type Time.  */
   public static final String PROMPT_TYPE_TIME_STRING = "Time";

   /**  A defined String describing the type FixedChoice.  */
   public static final String PROMPT_TYPE_FIXED_CHOICE_STRING =
	   "Fixed Choice";

   /**  A defined String describing the type Lookup.  */
   public static final String PROMPT_TYPE_LOOKUP_STRING = "Lookup";

   /**  A defined String describing the type Password.  */
   public static final String PROMPT_TYPE_PASSWORD_STRING = "Password";

   /**  A defined String describing the type Dynamic Choice.  */
   public static final String PROMPT_TYPE_DYNAMIC_CHOICE_STRING =
	   "Dynamic Choice";

   /**
    * The index into this array must equal the PROMPT_TYPE_ constant, because getTypeName relies on
    * it: PROMPT_TYPES[4] is "Fixed Choice". A new type must be appended here and given the next
    * constant number.
    */
   public static final String[] PROMPT_TYPES =
	   {
	   PROMPT_TYPE_STRING_STRING,
	   PROMPT_TYPE_INTEGER_STRING,
	   PROMPT_TYPE_FLOAT_STRING,
	   PROMPT_TYPE_TIME_STRING,
	   PROMPT_TYPE_FIXED_CHOICE_STRING,
	   PROMPT_TYPE_LOOKUP_STRING,
	   PROMPT_TYPE_PASSWORD_STRING,
	   PROMPT_TYPE_DYNAMIC_CHOICE_STRING};

   String name;
   String prompt;
   String defaultValue;
   String value;
   int type;
   MenuDefinitionItem menuDefItem = null;

   /**
    * These are PromptItem's own static fields, separate from same-named fields in other item
    * classes. They are set by the first constructed instance.
    */
   public static DataFlavor localBaseItemFlavor;
   public static DataFlavor serialBaseItemFlavor;

   /**
    * The constructor spells out the same MIME string as localBaseItemType. Change both together.
    */
   final static String df =
	   "application/x-java-jvm-local-objectref;class=";
   final static String localBaseItemType =
	   df + "com.velvedex.centralconfig.common.PromptItem";

   // The shared data flavours are only built by the first instance.
   static boolean installedDataFlavours = false;

   /**
	* Returns the data associated with this PromptItem.
	* <p>
	* This method returns this PromptItem if the requested flavour is supported. The only DataFlavors supported by this PromptItem are <i>PromptItem.localBaseItemFlavor</i> and <i>PromptItem.serialBaseItemFlavor</i>.
	* </p>
	* @param flavor The flavour of the data being requested.
	* @return The data associated with this PromptItem.
	* @exception UnsupportedFlavorException if the passed flavor is not 
	supported.
	*/
   public Object getTransferData(DataFlavor flavor)
	   throws UnsupportedFlavorException
	{
	if(!isDataFlavorSupported(flavor))
	   throw new UnsupportedFlavorException(flavor);
	return this;
	}

   /**
	* Returns the the DataFlavours supported by this PromptItem.
	* <p>
	* This method returns the the DataFlavours supported by this PromptItem.
	* </p>
	* @return An array of DataFlavours supported by this PromptItem.
	*/
   public DataFlavor[] getTransferDataFlavors()
	{
	DataFlavor adf[] =
	{
	localBaseItemFlavor,
	serialBaseItemFlavor
	};
	return adf;
	}

   /**
	* Returns true of the passed DataFlavor is supported by this PromptItem.
	* <p>
	* This method returns true of the passed DataFlavor is supported by this PromptItem.
	* </p>
	* @param flavor The DataFlavor to test the support for.
	* @return True if the PromptItem class supports the passed flavour.
	* @see java.awt.datatransfer.DataFlavor
	*/
   public boolean isDataFlavorSupported(DataFlavor flavor)
	{
	if(localBaseItemFlavor.equals(flavor))
	   return true;
	if(serialBaseItemFlavor.equals(flavor))
	   return true;
	else
	   return false;
	}

   /**
	* Returns a copy of the given PromptItem for the clipboard.
	* <p>
	* The PromptItem is copied, marked as just cloned and given an empty name, to allow the user to paste many data items from one source instance.
	* </p>
	* @param pItm The PromptItem to copy.
	* @return A Transferable instance representing the cloned prompt item.
	*/
   public Transferable createTransferable(PromptItem pItm)
	{
	// The clone gets a deep copy of the menu definition, so editing the pasted prompt leaves the
	// source's menu untouched.
	PromptItem clone = new PromptItem();
	clone.copy(pItm);
	clone.setJustCloned(true);
	clone.setName("");
	return (Transferable)clone;
	}

   /**
	* Opens a new PromptItem instance.
	* <p>
	* This method sets the item type identifier for this instance and, for the first instance, initialises the DataFlavours. It should be used to create a new PromptItem from scratch.
	* </p>
	*/
   public PromptItem()
	{
	super();
	setItemTypeID(PROMPT_ITEM);

	// The flavours are built only once. Later instances reuse the flavour taken from the first
	// instance's runtime class and item type, even if that instance was a subclass.
	if(!installedDataFlavours)
	   {
	   try
		  {
		  localBaseItemFlavor = new DataFlavor(
			  "application/x-java-jvm-local-objectref;class=com.velvedex.centralconfig.common.PromptItem");
		  }
	   catch(ClassNotFoundException cnfe)
		  {
		  }

	   // getItemType is read only after setItemTypeID(PROMPT_ITEM) above has run.
	   serialBaseItemFlavor = new DataFlavor(this.getClass(),
		   this.getItemType());
	   // The flag is set even if the local flavour failed to build. The attempt is never retried,
	   // and localBaseItemFlavor then stays null.
	   installedDataFlavours = true;
	   }
	}

   /**
	* Opens a new PromptItem instance.
	* <p>
	* This method opens a new PromptItem instance and initialises its values with those provided.
	* </p>
	* @param name The name to assign to this prompt item instance.
	* @param prompt The prompt of this prompt item instance.
	* @param defaultValue The default value of this prompt item instance.
	* @param value The value to assign to this prompt item instance.
	* @param type The prompt type to assign to this prompt item instance from the constants defined in this class.
	* @param menuDefItem The MenuDefinitionItem associated with this prompt item instance.
	*/
   public PromptItem(String name, String prompt, String defaultValue, String value, int type, MenuDefinitionItem menuDefItem)
	{
	// this() runs first so the item type and shared flavours are set before the values.
	this();
	this.setName(name);
	this.setPrompt(prompt);
	this.setDefaultValue(defaultValue);
	this.setValue(value);
	this.setType(type);
	// The reference is stored as given, so the caller and this prompt share one
	// MenuDefinitionItem.
	this.setMenuDefinitionItem(menuDefItem);
	}

   /**
	* Opens a new PromptItem instance.
	* <p>
	* This method creates a new PromptItem and copies the values of the passed PromptItem into it.
	* </p>
	* @param mI The PromptItem to copy.
	*/
   public PromptItem(PromptItem mI)
	{
	this();
	this.copy(mI);
	}

   /**
	* Set the menu definition item associated with this prompt item.
	* <p>
	* This method defines the attributes of the menu item to which this prompt item relates.
	* </p>
	* @param menuDefItem The MenuDefinitionItem to associate with this prompt item.
	*/
   public void setMenuDefinitionItem(MenuDefinitionItem menuDefItem)
	{
	this.menuDefItem = menuDefItem;
	}

   /**
	* Get the menu definition item associated with this prompt item.
	* <p>
	* This method returns the menu definition item associated with this prompt item. It will return null if the prompt item does not relate to a specific menu item.
	* </p>
	* @return the associated MenuDefinitionItem.
	*/
   public MenuDefinitionItem getMenuDefinitionItem()
	{
	return menuDefItem;
	}

   /**
	* Returns the name of this PromptItem.
	* <p>
	* This method returns the name of this PromptItem.
	* </p>
	* @return the name of this PromptItem.
	* @see com.velvedex.centralconfig.common.MenuDefinitionItem
	*/
   public String getName()
	{
	return this.name;
	}

   /**
	* Sets the name of this PromptItem.
	* <p>
	* This method sets the name of this PromptItem.
	* </p>
	* @param name The name to assign to this promptItem.
	*/
   public void setName(String name)
	{
	this.name = name;
	}

   /**
	* Returns the prompt of this PromptItem.
	* <p>
	* This method returns the prompt of this PromptItem. This prompt should succinctly explain to the end user what information should be entered (or selected) in order to determine the value of the associated configuration item.
	* </p>
	* @return the prompt of this PromptItem.
	*/
   public String getPrompt()
	{
	return this.prompt;
	}

   /**
	* Sets the prompt of this PromptItem.
	* <p>
	* This method sets the prompt of this PromptItem. This prompt should succinctly explain to the end user what information should be entered (or selected) in order to determine the value of the associated configuration item.
	* </p>
	* @param prompt The prompt to assign to this promptItem.
	*/
   public void setPrompt(String prompt)
	{
	this.prompt = prompt;
	}

   /**
	* Returns the defaultValue of this PromptItem.
	* <p>
	* This method returns the defaultValue of this PromptItem.
	* </p>
	* @return A String describing the defaultValue of this PromptItem
	*/
   public String getDefaultValue()
	{
	return this.defaultValue;
	}

   /**
	* Sets the defaultValue of this PromptItem.
	* <p>
	* This method sets the defaultValue of this PromptItem.
	* </p>
	* @param defaultValue The value to assign to this promptItem as the defaultValue of this PromptItem.
	*/
   public void setDefaultValue(String defaultValue)
	{
	this.defaultValue = defaultValue;
	}

   /**
	* Returns the value of this PromptItem.
	* <p>
	* This method returns the value of this PromptItem.
	* </p>
	* @return A String describing the value of this PromptItem
	*/
   public String getValue()
	{
	return this.value;
	}

   /**
	* Sets the value of this PromptItem.
	* <p>
	* This method sets the value of this PromptItem.
	* </p>
	* @param value The value to assign as the value of this PromptItem.
	*/
   public void setValue(String value)
	{
	this.value = value;
	}

   /**
	* Returns the type of this PromptItem.
	* <p>
	* This method returns the type of this PromptItem. The prompt type should be used to identify the type of value required for the associated configuration item.
	* </p>
	* @return An int describing the type of this PromptItem
	*/
   public int getType()
	{
	return this.type;
	}

   /**
	* Sets the type of this PromptItem.
	* <p>
	* This method sets the type of this PromptItem. The prompt type should be used to identify the type of value required for the associated configuration item and may be set to any of:
	* <ul>
	* <li>PROMPT_TYPE_STRING</li>
	* <li>PROMPT_TYPE_INTEGER</li>
	* <li>PROMPT_TYPE_FLOAT</li>
	* <li>PROMPT_TYPE_TIME</li>
	* <li>PROMPT_TYPE_FIXED_CHOICE</li>
	* <li>PROMPT_TYPE_LOOKUP</li>
	* <li>PROMPT_TYPE_PASSWORD</li>
	* <li>PROMPT_TYPE_DYNAMIC_CHOICE</li>
	* </ul>
	* @param type The type to assign to this PromptItem.
	*/
   public void setType(int type)
	{
	this.type = type;
	}

   /**
	* Returns the textual representation of the type of this PromptItem.
	* <p>
	* This method returns the textual representation of the given type, or null if the type is out of range.
	* </p>
	* @param type The int describing the type of this PromptItem.
	* @return a String describing the textual representation of the type of this PromptItem.
	*/
   public static String getTypeName(int type)
	{
	// Out-of-range values, whether negative or 8 and above, return null instead of throwing
	// ArrayIndexOutOfBoundsException. getTypeName(7) gives "Dynamic Choice" and getTypeName(8)
	// gives null.
	if(type < 0 || type >= PROMPT_TYPES.length)
	   return null;
	else
	   return PROMPT_TYPES[type];
	}

   /**
	* Defines a standard copy method for the PromptItem instance.
	* <p>
	* This method defines a standard copy method for the PromptItem instance. The data from the passed PromptItem is copied to this PromptItem. Where the PromptItem has a MenuDefinitionItem component, it is copied into this item's MenuDefinitionItem, which is created if needed.
	* </p>
	* @param pI The PromptItem from which to copy the data.
	*/
   public void copy(PromptItem pI)
	{
	this.setName(pI.getName());
	this.setPrompt(pI.getPrompt());
	this.setDefaultValue(pI.getDefaultValue());
	// value is assigned directly, while the other fields go through setters. A subclass overriding
	// setValue is not called for this field.
	this.value = pI.value;
	this.setType(pI.getType());
	// A null source menu clears this prompt's menu. Otherwise an existing menuDefItem is
	// overwritten in place, so any other holder of that same reference, such as a caller of the
	// six-argument constructor, sees the change.
	if(pI.getMenuDefinitionItem() == null)
	   {
	   this.menuDefItem = null;
	   }
	else
	   {
	   if(this.menuDefItem == null)
		  this.menuDefItem = new MenuDefinitionItem();
	   this.menuDefItem.copy(pI.getMenuDefinitionItem());
	   }
	}

   public static void main(String[] args)
	{
	new ConversionItem();
	}

}
