/*
 * Describes one tool entry as public fields, alongside platform name constants and helpers, and
 * offers itself for drag and drop through two data flavours. The first constructor call builds the
 * static flavours, and every later instance reuses them. createTransferable and the copy
 * constructor both build a fresh ToolItem and take the source's fields through copy.
 * createTransferable then clears name and actionId. isUnixPlatform and isWindowsPlatform sort
 * platform strings by substring search.
 */
package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class ToolItem extends BaseItem
{

	// some hard codes to identifiers for different platforms
	public static final String GENERIC_UNIX = "UNIX";
	/**
	 * The PLATFORM_NAME_* strings are the substrings that isUnixPlatform and isWindowsPlatform
	 * search for, so the NT entry lets a name without WINDOWS still count as Windows.
	 */
	public static final String PLATFORM_NAME_WINDOWS = "WINDOWS";
	public static final String PLATFORM_NAME_NT = "NT";
	public static final String PLATFORM_NAME_HPUX = "HPUX";
	public static final String PLATFORM_NAME_AIX = "AIX";
	public static final String PLATFORM_NAME_SOLARIS = "SOLARIS";
	public static final String PLATFORM_NAME_LINUX = "LINUX";
	public static final String DEFAULT_DATABASE = "alerts";
	public static final String DEFAULT_TABLE = "status";

	// useful numbers
	public static final int PLATFORM_WINDOWS = 1;
	public static final int PLATFORM_HPUX = 2;
	public static final int PLATFORM_AIX = 3;
	public static final int PLATFORM_SUNOS = 4;

	//
	// The list of supported platforms.
	//
	public static final String SUPPORTED_PLATFORM_WINDOWS = "WINDOWS";
	public static final String SUPPORTED_PLATFORM_UNIX = "UNIX";
	public static final String SUPPORTED_PLATFORM_AIX3 = "AIX3";
	public static final String SUPPORTED_PLATFORM_AIX4 = "AIX4";
	public static final String SUPPORTED_PLATFORM_AIX5 = "AIX5";
	public static final String SUPPORTED_PLATFORM_HPUX9 = "HPUX9";
	public static final String SUPPORTED_PLATFORM_HPUX10 = "HPUX10";
	public static final String SUPPORTED_PLATFORM_HPUX11 = "HPUX11";
	public static final String SUPPORTED_PLATFORM_LINUX2X86 = "LINUX2X86";
	public static final String SUPPORTED_PLATFORM_SOLARIS2 = "SOLARIS2";
	public static final String SUPPORTED_PLATFORM_SOLARIS7 = "SOLARIS7";
	public static final String SUPPORTED_PLATFORM_SOLARIS8 = "SOLARIS8";
	public static final String SUPPORTED_PLATFORM_SOLARIS9 = "SOLARIS9";

	/**
	 * Filled in the static block below, SUPPORTED_PLATFORMS holds all thirteen
	 * SUPPORTED_PLATFORM_* names in declaration order.
	 */
	public static final String[] SUPPORTED_PLATFORMS;

	public static final String[] AIX_GROUP;
	public static final String[] HPUX_GROUP;
	public static final String[] SOLARIS_GROUP;
	public static final String[] LINUX_GROUP;

	static
	{
		SUPPORTED_PLATFORMS = new String[]{	SUPPORTED_PLATFORM_WINDOWS, SUPPORTED_PLATFORM_UNIX,
											SUPPORTED_PLATFORM_AIX3, SUPPORTED_PLATFORM_AIX4, SUPPORTED_PLATFORM_AIX5,
											SUPPORTED_PLATFORM_HPUX9, SUPPORTED_PLATFORM_HPUX10, SUPPORTED_PLATFORM_HPUX11,
											SUPPORTED_PLATFORM_LINUX2X86,
											SUPPORTED_PLATFORM_SOLARIS2, SUPPORTED_PLATFORM_SOLARIS7,
											SUPPORTED_PLATFORM_SOLARIS8, SUPPORTED_PLATFORM_SOLARIS9 };

		// Each group lists the versioned names of one Unix family; WINDOWS and the generic UNIX
		// belong to no group.
		AIX_GROUP = new String[] { SUPPORTED_PLATFORM_AIX3, SUPPORTED_PLATFORM_AIX4, SUPPORTED_PLATFORM_AIX5 };
		HPUX_GROUP = new String[] { SUPPORTED_PLATFORM_HPUX9, SUPPORTED_PLATFORM_HPUX10, SUPPORTED_PLATFORM_HPUX11 };
		SOLARIS_GROUP = new String[] { SUPPORTED_PLATFORM_SOLARIS2, SUPPORTED_PLATFORM_SOLARIS7,
					     					 SUPPORTED_PLATFORM_SOLARIS8, SUPPORTED_PLATFORM_SOLARIS9 };
		LINUX_GROUP = new String[] { SUPPORTED_PLATFORM_LINUX2X86 };

	}

	/**
	 * -1 is the starting value for actionId and owner, and createTransferable puts actionId back
	 * to -1 on a copy.
	 */
	public int actionId = -1;
	public String name = "";
	public int owner = -1;
	public boolean isEnabled = false;
	public String description = "";
	public boolean hasInternal = false;
	public String internalAction = "";
	public boolean internalForEach = false;
	public boolean hasExternal = false;
	public String externalAction = "";
	public boolean externalForEach = false;
	public boolean redirectOut = false;
	/**
	 * Errors start out redirected while standard output does not.
	 */
	public boolean redirectErr = true;
	public String platform = "";
	public String journalText = "";
	public boolean journalForEach = false;
	public boolean hasForcedJournal = false;


	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported (flavor))
			throw new UnsupportedFlavorException (flavor);

		return (Object) this;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]
				    {
				    localBaseItemFlavor, serialBaseItemFlavor
				    };
	}

	public boolean isDataFlavorSupported (DataFlavor flavour)
	{
		// DataFlavor.equals compares MIME type and representation class, so an equal flavour built
		// elsewhere matches, not only these exact objects.
		if (localBaseItemFlavor.equals (flavour))
			return true;
		else if (serialBaseItemFlavor.equals (flavour))
			return true;
		else
			return false;
	}

	/**
	 * Copy the passed in tool and return a transferable of it.
	 * @param tti ToolItem
	 * @return Transferable
	 */
	public Transferable createTransferable (ToolItem tti)
	{
		// A new instance is built rather than a clone, so only the seventeen fields that copy
		// assigns come from tti, and any BaseItem state comes from the new instance.
		ToolItem cloned = new ToolItem ();
		cloned.copy (tti);
		cloned.setJustCloned (true);
		// Only name and actionId are reset; every other field, including platform and both
		// actions, stays as copied from tti.
		cloned.name = "";
		cloned.actionId = -1;
		return (Transferable) cloned;
	}

	public static DataFlavor localBaseItemFlavor;
	public static DataFlavor serialBaseItemFlavor;
	static final String df = "application/x-java-jvm-local-objectref;class=";
	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.ToolItem";

	static boolean installedDataFlavours = false;

	/**
	 * Create a tool item and register the default data flavours that it can handle.
	 */
	public ToolItem ()
	{
		super ();

		// hard code the item type
		setItemTypeID (TOOL_ITEM);

		// The static flag lets this block run for the first instance only, and all later ToolItem
		// objects share the flavours it builds. If the MIME type cannot be resolved, the empty
		// catch leaves localBaseItemFlavor as it was, which is null on the first run.
		if (!installedDataFlavours)
		{
			try
			{
				localBaseItemFlavor = new DataFlavor (localBaseItemType);
			}
			catch (ClassNotFoundException cnfe)
			{
			}

			// The flavour's presentable name comes from getItemType(), called after
			// setItemTypeID(TOOL_ITEM).
			serialBaseItemFlavor = new DataFlavor (this.getClass (), this.getItemType ());
			installedDataFlavours = true;
		}

	}

	public ToolItem (ToolItem tti)
	{
		// this() runs first, so the type ID is set and the flavours exist before copy overwrites
		// the fields.
		this ();
		this.copy (tti);
	}

	public void copy (ToolItem tti)
	{
		// Plain field assignment, so each string field ends up referring to the same String object
		// as in tti.
		actionId = tti.actionId;
		name = tti.name;
		owner = tti.owner;
		isEnabled = tti.isEnabled;
		description = tti.description;
		hasInternal = tti.hasInternal;
		internalAction = tti.internalAction;
		internalForEach = tti.internalForEach;
		hasExternal = tti.hasExternal;
		externalAction = tti.externalAction;
		externalForEach = tti.externalForEach;
		redirectOut = tti.redirectOut;
		redirectErr = tti.redirectErr;
		platform = tti.platform;
		journalText = tti.journalText;
		journalForEach = tti.journalForEach;
		hasForcedJournal = tti.hasForcedJournal;
	}

	/**
	 * Case-sensitive substring test: "AIX5", "SOLARIS9" and the generic "UNIX" count as Unix.
	 * A null platform throws.
	 */
	public static boolean isUnixPlatform (String platform)
	{
		// For example, "HPUX11" matches on HPUX and "LINUX2X86" on LINUX, while a lower-case
		// "aix5" matches no test and returns false.
		if (platform.indexOf (GENERIC_UNIX) != -1)
			return true;
		if (platform.indexOf (PLATFORM_NAME_HPUX) != -1)
			return true;
		if (platform.indexOf (PLATFORM_NAME_AIX) != -1)
			return true;
		if (platform.indexOf (PLATFORM_NAME_SOLARIS) != -1)
			return true;
		if (platform.indexOf (PLATFORM_NAME_LINUX) != -1)
			return true;

		return false;
	}

	public static boolean isWindowsPlatform (String platform)
	{
		// "WINDOWS" from SUPPORTED_PLATFORMS passes the first test; a null platform throws here as
		// it does in isUnixPlatform.
		if (platform.indexOf (PLATFORM_NAME_WINDOWS) != -1)
			return true;
		if (platform.indexOf (PLATFORM_NAME_NT) != -1)
			return true;

		return false;
	}

	public static void main (String args[])
	{
	}

}
