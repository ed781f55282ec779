package com.velvedex.centralconfig.common;

/**
 * Trigger group with a name and enabled flag, item type 32.
 */
public class TriggerGroupItem extends BaseItem
{
	String _groupName;
	boolean _isEnabled;

	/***
	 * Constructor for a trigger group item. The fields are not initialised.
	 */
	public TriggerGroupItem ()
	{
		// The name stays null and enabled stays false until set.
		setItemTypeID(TRIGGER_GROUP_ITEM);
	}

	/***
	 * Sets the group name to be equal to the parameter group.
	 * @param group The name of the group.
	 */
	public void setGroupName (String group)
	{
		_groupName = group;
	}

	/***
	 * Gets the group name at the moment.
	 * @return A String that is the group name.
	 */
	public String getGroupName ()
	{
		return _groupName;
	}

	/***
	 * Sets the enabled value of this group of triggers.
	 * @param enabled Whether or not to enable this group of triggers.
	 */
	public void setEnabled (boolean enabled)
	{
		_isEnabled = enabled;
	}

	/***
	 * Gets whether or not this group of triggers is currently enabled.
	 * @return True if the group is enabled.
	 */
	public boolean isEnabled ()
	{
		return _isEnabled;
	}


	public static void main (String args[])
	{
		new TriggerGroupItem ();
	}
}
