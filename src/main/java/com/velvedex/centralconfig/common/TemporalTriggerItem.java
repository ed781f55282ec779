package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Temporal trigger data held for editing; getTriggerItem turns it into a TriggerItem of kind 2.
 */
public class TemporalTriggerItem extends BaseTriggerItem
{
	/* copy of the data for the trigger */
	String _comment;
	String _evaluate;
	String _bindAs;
	String _when;
	String _declarations;
	String _actions;
	/**
	 * _every counts units of _everyUnit, which takes HOURS, MINUTES or SECONDS.
	 */
	int _every, _everyUnit;


	/* for values in _everyUnit */
	public static final int HOURS = 0;
	public static final int MINUTES = 1;
	public static final int SECONDS = 2;

	/* careful linking with these variables, they are null until the first instance is created */
	public static DataFlavor localBaseItemFlavor;
	public static DataFlavor serialBaseItemFlavor;
	static final String df = "application/x-java-jvm-local-objectref;class=";
	static final String localBaseItemType = df + "com.velvedex.centralconfig.common.TemporalTriggerItem";

	static boolean installedDataFlavours = false;

	/**
	 * Hands back this instance itself, so the receiver shares it with the sender.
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
	 * this is called, or equals is called on null.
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
	 * @param clone TemporalTriggerItem
	 * @return Transferable
	 */
	public Transferable createTransferable (TemporalTriggerItem clone)
	{
		// Clones the argument, not this item, and blanks the trigger name so the copy does not
		// carry the source's name.
		TemporalTriggerItem cloned = ( (TemporalTriggerItem) clone.clone ());

		cloned.setTriggerName("");

		return (Transferable) cloned;
	}


	/**
	 * Create a temporal trigger item and register the default data flavours that it can handle.
	 */
	public TemporalTriggerItem ()
	{
		super ();

		setItemTypeID(TEMPORAL_TRIGGER_ITEM);

		// Flavours are built once per class and shared by every later instance.
		if (!installedDataFlavours)
		{
			try
			{
				// A failed class lookup is ignored, leaving localBaseItemFlavor null.
				localBaseItemFlavor = new DataFlavor (localBaseItemType);
			}
			catch (ClassNotFoundException cnfe)
			{
			}

			// getClass() is the runtime class, so the first instance constructed fixes this
			// flavour's class.
			serialBaseItemFlavor = new DataFlavor (getClass(), "TemporalTriggerItem");
			installedDataFlavours = true;
		}
	}

	/**
	 * Clones this BaseItem.
	 * @return new BaseItem.
	 */
	public Object clone ()
	{
		// Each trigger field is set again through its setter on the copy returned by
		// super.clone().
		TemporalTriggerItem tti = ( (TemporalTriggerItem) super.clone ());

		tti.setActions (getActions ());
		tti.setBindAs (getBindAs ());
		tti.setComment (getComment ());
		tti.setDeclarations (getDeclarations ());
		tti.setEvaluate (getEvaluate ());
		tti.setEvery (getEvery ());
		tti.setEveryUnit (getEveryUnit ());
		tti.setWhenClause (getWhenClause ());

		return (Object) tti;
	}

	/**
	 * Tests if any of the fields in this temporal trigger have changed.
	 * @param tti the temporal trigger object to test against
	 * @return true if any published values changed otherwise false.
	 */
	public boolean haveTemporalValuesChanged(TemporalTriggerItem tti)
	{
		// Comparison ignores case, so an edit that only changes letter case counts as unchanged.
		// A null string field matches only null. Priority, group,
		// enabled and debug are not compared.
		if (  sameText (getActions (), tti.getActions ())
		   && sameText (getBindAs (), tti.getBindAs ())
		   && sameText (getComment (), tti.getComment ())
		   && sameText (getDeclarations (), tti.getDeclarations ())
		   && sameText (getEvaluate (), tti.getEvaluate ())
		   && (getEvery () == tti.getEvery ())
		   && (getEveryUnit () == tti.getEveryUnit ())
		   && sameText (getTriggerName (), tti.getTriggerName ())
		   && sameText (getWhenClause (), tti.getWhenClause ()))
			return false;
		else
			return true;
	}

	private static boolean sameText (String a, String b)
	{
		if (a == null || b == null)
			return a == b;
		return a.compareToIgnoreCase (b) == 0;
	}

	public void setComment (String comment)
	{
		_comment = comment;
	}

	public String getComment ()
	{
		return _comment;
	}


	public void setWhenClause (String whenClause)
	{
		_when = whenClause;
	}

	public String getWhenClause ()
	{
		return _when;
	}

	public void setDeclarations (String dec)
	{
		_declarations = dec;
	}

	public String getDeclarations ()
	{
		return _declarations;
	}

	public void setActions (String actions)
	{
		_actions = actions;
	}

	public String getActions ()
	{
		return _actions;
	}

	public void setEvery (int every)
	{
		_every = every;
	}

	/**
	 * Sets the count and its unit together.
	 */
	public void setEvery (int every, int unit)
	{
		_every = every;
		_everyUnit = unit;
	}

	public int getEvery ()
	{
		return _every;
	}

	public void setEveryUnit (int nUnit)
	{
		_everyUnit = nUnit;
	}

	public int getEveryUnit ()
	{
		return _everyUnit;
	}

	/**
	 * Any unit other than 0, 1 or 2 gives null.
	 */
	public String getEveryUnitAsString ()
	{
		switch (_everyUnit)
		{
			case HOURS:
				return "hours";
			case MINUTES:
				return "minutes";
			case SECONDS:
				return "seconds";
			default:
				break;
		}

		return null;
	}

	public void setBindAs (String bindAs)
	{
		_bindAs  = bindAs;
	}

	public String getBindAs ()
	{
		return _bindAs;
	}

	public void setEvaluate (String start)
	{
		_evaluate = start;
	}

	public String getEvaluate ()
	{
		return _evaluate;
	}

	/**
	 * Release the internal info into the trigger item to be merged into its database.
	 * @return TriggerItem
	 */
	public TriggerItem getTriggerItem ()
	{
		// Actions become the trigger code and the when clause its condition. TriggerItem holds no
		// interval, so the every interval and its unit are not carried over.
		TriggerItem ti = new TriggerItem ();

		ti.setBindAs (getBindAs ());
		ti.setCode (getActions ());

		ti.setComment (getComment ());
		ti.setCondition (getWhenClause ());

		ti.setDebug (isDebug ());
		ti.setDeclarations (getDeclarations ());
		ti.setEnabled (isEnabled ());
		ti.setEvaluate (getEvaluate ());

		ti.setPriority (getPriority ());
		ti.setTriggerGroup (getTriggerGroup ());
		ti.setTriggerName (getTriggerName ());
		// 2 is the temporal trigger kind
		ti.setTriggerKind (2);

		return ti;
	}


	public static void main (String args[])
	{
	}
}
