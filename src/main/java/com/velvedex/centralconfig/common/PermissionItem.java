/*
 * Holds one permission entry as a BaseItem: the application it belongs to, the type and name of
 * the object it covers, the grantee, and three long bit masks for allowed, denied and grant-option
 * rights. Integer codes for applications and object types are kept as constants. The two
 * object-type lookups translate between those codes and display names in both directions, giving
 * "Unknown" or 0 when nothing matches. Apart from the item type id set in the constructor, every
 * field starts at Java's default of 0 or null.
 */
package com.velvedex.centralconfig.common;

public class PermissionItem
	extends BaseItem
{
   /**
    * Application codes held in _applicationID; getApplicationIDAsString turns 1 to 3 into display
    * names.
    */
   public static final int APP_OBJSERV = 1;
   public static final int APP_PAD = 2;
   public static final int APP_CCSERV = 3;
   /**
    * Object-type codes held in _objectType; OT_GROUP is 16 and OT_RESTRICT_FILTER is 15, so
    * numeric order differs from declaration order.
    */
   public static final int OT_SYSTEM = 1;
   public static final int OT_DATABASE = 2;
   public static final int OT_TABLE = 3;
   public static final int OT_VIEW = 4;
   public static final int OT_TRIGGER_GROUP = 5;
   public static final int OT_TRIGGER = 6;
   public static final int OT_MEMSTORE = 7;
   public static final int OT_FILE = 8;
   public static final int OT_PROCEDURE = 9;
   public static final int OT_EXTERNAL_PROCEDURE = 10;
   public static final int OT_EVENT = 11;
   public static final int OT_SYSTABLE = 12;
   public static final int OT_USER = 13;
   public static final int OT_ROLE = 14;
   public static final int OT_GROUP = 16;
   public static final int OT_RESTRICT_FILTER = 15;

   /**
    * Display names paired with the OT_ codes; getObjectTypeAsString returns them and
    * getObjectIDFromString matches against them ignoring case, so changing a name changes both
    * directions.
    */
   public static final String OT_SYSTEM_NAME = "System";
   public static final String OT_DATABASE_NAME = "Database";
   public static final String OT_TABLE_NAME = "Table";
   public static final String OT_VIEW_NAME = "View";
   public static final String OT_TRIGGER_NAME = "Trigger";
   public static final String OT_TRIGGER_GROUP_NAME = "Trigger Group";
   public static final String OT_MEMSTORE_NAME = "MemStore";
   public static final String OT_FILE_NAME = "File";
   public static final String OT_PROCEDURE_NAME = "SQL Procedure";
   public static final String OT_EXTERNAL_PROCEDURE_NAME = "External Procedure";
   public static final String OT_EVENT_NAME = "Signal";
   public static final String OT_SYSTABLE_NAME = "System Table";
   public static final String OT_USER_NAME = "User";
   public static final String OT_ROLE_NAME = "Role";
   public static final String OT_GROUP_NAME = "Group";
   public static final String OT_RESTRICT_FILTER_NAME =
	   "Restriction Filter";

   /**
    * Object-type codes for the other applications reuse small numbers such as 1, so an object type
    * has meaning only together with the application id.
    */
   public static final int OT_PAD_SYSTEM = 1;

   public static final int OT_CCSERV_SYSTEM = 1;
   public static final int OT_CCSERV_MODULE = 2;

   int _applicationID;
   int _objectType;
   String _object;
   int _granteeType;
   int _granteeID;
   /**
    * The three masks are stored as given; nothing in this class combines them or checks one
    * against another.
    */
   long _allows;
   long _denies;
   long _grantOptions;

   public PermissionItem()
	{
	// Only the item type id is set here; all other fields stay 0 or null until their setters run.
	setItemTypeID(PERMISSION_ITEM);
	}

   public void setApplicationID(int applicationID)
	{
	_applicationID = applicationID;
	}

   public int getApplicationID()
	{
	return _applicationID;
	}

   public String getApplicationIDAsString()
	{
	// Any code outside 1 to 3, including the 0 of a fresh item, yields "Unknown".
	switch(_applicationID)
	   {
	   case APP_OBJSERV:
		  return "ObjectServer";

	   case APP_PAD:
		  return "Process Administrator Daemon";

	   case APP_CCSERV:
		  return "Central Configuration Server";

	   default:
		  return "Unknown";
	   }
	}

   public void setObjectType(int objectType)
	{
	_objectType = objectType;
	}

   public int getObjectType()
	{
	return _objectType;
	}

   public String getObjectTypeAsString()
	{
	return getObjectTypeAsString(_objectType);
	}

   /**
    * Takes the code as an argument so a caller can name any type, not only this item's own; for
    * example 15 gives "Restriction Filter", while 0 or 17 gives "Unknown".
    */
   public String getObjectTypeAsString(int objectType)
	{
	switch(objectType)
	   {
	   case OT_SYSTEM:
		  return OT_SYSTEM_NAME;

	   case OT_DATABASE:
		  return OT_DATABASE_NAME;

	   case OT_TABLE:
		  return OT_TABLE_NAME;

	   case OT_VIEW:
		  return OT_VIEW_NAME;

	   case OT_TRIGGER_GROUP:
		  return OT_TRIGGER_GROUP_NAME;

	   case OT_TRIGGER:
		  return OT_TRIGGER_NAME;

	   case OT_MEMSTORE:
		  return OT_MEMSTORE_NAME;

	   case OT_FILE:
		  return OT_FILE_NAME;

	   case OT_PROCEDURE:
		  return OT_PROCEDURE_NAME;

	   case OT_EXTERNAL_PROCEDURE:
		  return OT_EXTERNAL_PROCEDURE_NAME;

	   case OT_EVENT:
		  return OT_EVENT_NAME;

	   case OT_SYSTABLE:
		  return OT_SYSTABLE_NAME;

	   case OT_USER:
		  return OT_USER_NAME;

	   case OT_ROLE:
		  return OT_ROLE_NAME;

	   case OT_RESTRICT_FILTER:
		  return OT_RESTRICT_FILTER_NAME;

	   case OT_GROUP:
		  return OT_GROUP_NAME;

	   default:
		  return "Unknown";
	   }
	}

   /**
    * Inverse of getObjectTypeAsString: the name is compared with each display name ignoring case,
    * so "sql procedure" gives 9 and "VIEW" gives 4. The results are written as literals and must
    * be kept equal to the OT_ constants by hand. An unmatched name leaves i at 0, which no OT_
    * constant uses, and a null name throws NullPointerException at the first compare.
    */
   public int getObjectIDFromString(String name)
	{
	int i = 0;
	if(name.compareToIgnoreCase(OT_SYSTEM_NAME) == 0)
	   i = 1;
	else
	if(name.compareToIgnoreCase(OT_DATABASE_NAME) == 0)
	   i = 2;
	else
	if(name.compareToIgnoreCase(OT_TABLE_NAME) == 0)
	   i = 3;
	else
	if(name.compareToIgnoreCase(OT_VIEW_NAME) == 0)
	   i = 4;
	else
	if(name.compareToIgnoreCase(OT_TRIGGER_GROUP_NAME) == 0)
	   i = 5;
	else
	if(name.compareToIgnoreCase(OT_TRIGGER_NAME) == 0)
	   i = 6;
	else
	if(name.compareToIgnoreCase(OT_MEMSTORE_NAME) == 0)
	   i = 7;
	else
	if(name.compareToIgnoreCase(OT_FILE_NAME) == 0)
	   i = 8;
	else
	if(name.compareToIgnoreCase(OT_PROCEDURE_NAME) == 0)
	   i = 9;
	else
	if(name.compareToIgnoreCase(OT_EXTERNAL_PROCEDURE_NAME) == 0)
	   i = 10;
	else
	if(name.compareToIgnoreCase(OT_EVENT_NAME) == 0)
	   i = 11;
	else
	if(name.compareToIgnoreCase(OT_SYSTABLE_NAME) == 0)
	   i = 12;
	else
	if(name.compareToIgnoreCase(OT_USER_NAME) == 0)
	   i = 13;
	else
	if(name.compareToIgnoreCase(OT_ROLE_NAME) == 0)
	   i = 14;
	else
	if(name.compareToIgnoreCase(OT_GROUP_NAME) == 0)
	   i = 16;
	else
	if(name.compareToIgnoreCase(OT_RESTRICT_FILTER_NAME) == 0)
	   i = 15;

	return i;
	}

   public void setObject(String object)
	{
	_object = object;
	}

   public String getObject()
	{
	return _object;
	}

   public void setGranteeType(int granteeType)
	{
	_granteeType = granteeType;
	}

   public int getGranteeType()
	{
	return _granteeType;
	}

   public void setGranteeID(int granteeID)
	{
	_granteeID = granteeID;
	}

   public int getGranteeID()
	{
	return _granteeID;
	}

   public void setAllows(long allows)
	{
	_allows = allows;
	}

   public long getAllows()
	{
	return _allows;
	}

   public void setDenies(long denies)
	{
	_denies = denies;
	}

   public long getDenies()
	{
	return _denies;
	}

   public void setGrantOptions(long grantOptions)
	{
	_grantOptions = grantOptions;
	}

   public long getGrantOptions()
	{
	return _grantOptions;
	}

   public static void main(String[] args)
	{
	}
}
