package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A full trigger definition; its kind picks Database, Signal or Temporal handling.
 */
public class TriggerItem extends BaseItem
{
	/* copy of the data for the trigger */
	String _triggerName;
	String _triggerGroup;
	/**
	 * Defaults to 0, shown as "Database" until set.
	 */
	int _triggerKind;
	boolean _debug;
	boolean _enabled;
	int _priority;
	String _comment;

	/**
	 * Body parts of the trigger; TemporalTriggerItem fills code from its actions and condition
	 * from its when clause.
	 */
	String _evaluate;
	String _bindAs;
	String _condition;
	String _declare;
	String _code;


	/* careful linking with these variables, they are null until the first instance is created */
	public static DataFlavor localBaseItemFlavor;
	public static DataFlavor serialBaseItemFlavor;
	static final String df = "application/x-java-jvm-local-objectref;class=";
	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.TriggerItem";

	static boolean installedDataFlavours = false;

	/**
	 * Hands back this instance itself, not a copy.
	 */
	public Object getTransferData(DataFlavor prof) throws UnsupportedFlavorException
	{
		if (!isDataFlavorSupported (prof))
			throw new UnsupportedFlavorException (prof);

		return (Object) this;
	}

	public DataFlavor[] getTransferDataFlavors()
	{
		return new DataFlavor[]
				    {
				    localBaseItemFlavor, serialBaseItemFlavor
				    };
	}

	/**
	 * The flavours are static and set by the first constructor, so an instance must exist before
	 * this is called.
	 */
	public boolean isDataFlavorSupported (DataFlavor flavour)
	{
		if (localBaseItemFlavor.equals (flavour))
			return true;
		else if (serialBaseItemFlavor.equals (flavour))
			return true;
		else
			return false;
	}

	/**
	 * Clone the passed in item and return a transferable of it.
	 * @param ti TriggerItem
	 * @return Transferable
	 */
	public Transferable createTransferable (TriggerItem ti)
	{
		// Clones the argument, flags the copy as just cloned and blanks its name so it does not
		// carry the source's name.
		TriggerItem cloned = ( (TriggerItem) ti.clone ());

		cloned.setJustCloned  (true);
		cloned.setTriggerName ("");

		return (Transferable) cloned;
	}

	/**
	 * Clones this BaseItem.
	 * @return new BaseItem.
	 */
	public Object clone ()
	{
		// Each trigger field is set again through its setter on the copy returned by
		// super.clone().
		TriggerItem ti = ( (TriggerItem) super.clone ());

		ti.setBindAs (getBindAs ());
		ti.setCode (getCode ());
		ti.setComment (getComment ());
		ti.setCondition (getCondition ());
		ti.setDebug (getDebug ());
		ti.setDeclarations (getDeclarations ());
		ti.setEnabled (getEnabled ());
		ti.setEvaluate (getEvaluate ());
		ti.setPriority (getPriority ());
		ti.setTriggerGroup (getTriggerGroup ());
		ti.setTriggerKind (getTriggerKind ());
		ti.setTriggerName (getTriggerName ());

		return (Object) ti;
	}

	/**
	 * Create a trigger item and register the default data flavours that it can handle.
	 */
	public TriggerItem ()
	{
		super ();

		setItemTypeID (TRIGGER_ITEM);

		// Flavours are built once per class; a failed class lookup leaves localBaseItemFlavor
		// null.
		if (!installedDataFlavours)
		{
			try
			{
				localBaseItemFlavor = new DataFlavor (localBaseItemType);
			}
			catch (ClassNotFoundException cnfe)
			{
			}

			serialBaseItemFlavor = new DataFlavor (this.getClass (), "TriggerItem");
			installedDataFlavours = true;
		}
	}


	public void setTriggerName (String tname)
	{
		_triggerName = tname;
	}

	public String getTriggerName ()
	{
		return _triggerName;
	}

	public void setTriggerGroup (String tgroup)
	{
		_triggerGroup = tgroup;
	}

	public String getTriggerGroup ()
	{
		return _triggerGroup;
	}

	public void setTriggerKind (int tkind)
	{
		_triggerKind = tkind;
	}

	public int getTriggerKind ()
	{
		return _triggerKind;
	}

	public String getTriggerKindAsString ()
	{
		return getTriggerKindAsString (_triggerKind);
	}

	/**
	 * 0 is Database, 1 is Signal, 2 is Temporal; any other value gives "UNKNOWN", never null.
	 */
	public static String getTriggerKindAsString (int kind)
	{
		String kindString = null;

		switch (kind)
		{
			case 0:
				kindString = "Database";
				break;
			case 1:
				kindString = "Signal";
				break;
			case 2:
				kindString = "Temporal";
				break;
			default:
				kindString = "UNKNOWN";
				break;
		}

		return kindString;
	}
	/**
	 * Mutator for whether or not to debug this trigger item.
	 * @param debugThis boolean
	 */
	public void setDebug (boolean debugThis)
	{
		_debug = debugThis;
	}

	/**
	 * Query for whether to debug this trigger item.
	 * @return boolean.
	 */
	public boolean getDebug ()
	{
		return _debug;
	}

	/**
	 * Mutator for whether to enable this trigger item.
	 * @param enabled boolean
	 */
	public void setEnabled (boolean enabled)
	{
		_enabled = enabled;
	}

	/**
	 * Query for whether trigger item enabled.
	 * @return boolean
	 */
	public boolean getEnabled ()
	{
		return _enabled;
	}

	/**
	 * Mutator for the priority of this trigger item.
	 * @param priority int
	 */
	public void setPriority (int priority)
	{
		_priority = priority;
	}

	/**
	 * Query for the priority of this trigger item.
	 * @return int
	 */
	public int getPriority ()
	{
		return _priority;
	}

	/**
	 * Mutator for the comment of this trigger item.
	 * @param comment String
	 */
	public void setComment (String comment)
	{
		_comment = comment;
	}

	/**
	 * Query for the comment of this trigger item.
	 * @return String
	 */
	public String getComment ()
	{
		return _comment;
	}

	/**
	 * Mutator for the evaluate part of this trigger item.
	 * @param evaluate String
	 */
	public void setEvaluate (String evaluate)
	{
		_evaluate = evaluate;
	}

	/**
	 * Query for the evaluate part of this trigger item.
	 * @return String
	 */
	public String getEvaluate ()
	{
		return _evaluate;
	}


	/**
	 * Mutator for the bindAs part of this trigger item.
	 * @param bindAs String
	 */
	public void setBindAs (String bindAs)
	{
		_bindAs = bindAs;
	}

	/**
	 * Query for the bindAs part of this trigger item.
	 * @return String
	 */
	public String getBindAs ()
	{
		return _bindAs;
	}

	public void setCondition (String condition)
	{
		_condition = condition;
	}

	/**
	 * Query for the condition part of this trigger item.
	 * @return String
	 */
	public String getCondition ()
	{
		return _condition;
	}


	/**
	 * Mutator for the declarations part of this trigger item.
	 * @param declarations String
	 */
	public void setDeclarations (String declarations)
	{
		// Declarations are kept in _declare.
		_declare = declarations;
	}

	/**
	 * Query for the declarations part of this trigger item.
	 * @return String
	 */
	public String getDeclarations ()
	{
		return _declare;
	}

	/**
	 * Mutator for the code part of this trigger item.
	 * @param code String
	 */
	public void setCode (String code)
	{
		_code = code;
	}

	/**
	 * Query for the code part of this trigger item.
	 * @return String
	 */
	public String getCode ()
	{
		return _code;
	}

	public static void main (String args[])
	{
		new TriggerItem ();
	}
}
