/*
 * Describes a stored procedure by its name and kind, where the kind is PROCEDURE_SQL (0) or
 * PROCEDURE_EXTERNAL (1), and tags itself with the PROCEDURE_ITEM type id.
 */
package com.velvedex.centralconfig.common;

public class ProcedureItem
	extends BaseItem
{
   public static final int PROCEDURE_SQL = 0;
   public static final int PROCEDURE_EXTERNAL = 1;

   String _procedureName;
   int	_procedureKind;

   public ProcedureItem()
	{
	setItemTypeID(PROCEDURE_ITEM);
	}

   public void setProcedureName(String procedureName)
	{
	_procedureName = procedureName;
	}

   public String getProcedureName()
	{
	return _procedureName;
	}

   public void setProcedureKind(int procedureKind)
	{
	_procedureKind = procedureKind;
	}

   public int getProcedureKind()
	{
	return _procedureKind;
	}

   public String getProcedureKindAsString()
	{
	// Only 0 reads as "SQL"; every other value, including unknown codes, reads as "External".
	if(_procedureKind == PROCEDURE_SQL)
	   return "SQL";
	else
	   return "External";
	}
}
