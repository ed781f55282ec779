/*
 * Adds a procedure name to an SQLParameterItem, carries it through clone and copy, and uses it as
 * the display string.
 */
package com.velvedex.centralconfig.common;

public class ProcedureParameterItem
	extends SQLParameterItem
{
   String _procedureName;

   public void setProcedureName(String procedureName)
	{
	_procedureName = procedureName;
	}

   public String getProcedureName()
	{
	return _procedureName;
	}

   public Object clone()
	{
	ProcedureParameterItem item = (ProcedureParameterItem)super.clone();

	// Overwrites the fields of the clone from this item, the parent's fields first and then the
	// procedure name.
	item.copy(this);

	return item;
	}

   public String getDisplayString()
	{
	return getProcedureName();
	}

   public void copy(ProcedureParameterItem item)
	{
	super.copy(item);

	this.setProcedureName(item.getProcedureName());
	}
}
