package com.velvedex.centralconfig.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * A class providing a representation of the process tag.
 * <p>
 * This class is part of the Common package and is used to store a representation of the Process module details.
 * </p>
 */
public class ProcessItem
	extends BaseItem
{

   /**  A constant identifier for a daemon (non-pa aware) process.  */
   public static final int PROCESS_TYPE_DAEMON = 0;
   /**  A constant identifier for a pa aware process.  */
   public static final int PROCESS_TYPE_PA_AWARE = 1;
   /**  A constant identifier for a pa non-aware process.  */
   public static final int PROCESS_TYPE_NOT_PA_AWARE = 2;

   /**
    * The dependency type defaults to NOT_PA_AWARE and the process type defaults to PA_AWARE. The
    * two fields share constants but are set independently.
    */
   int _dependType = ProcessItem.PROCESS_TYPE_NOT_PA_AWARE;
   int _dependTime;
   /**
    * The String fields start as "" because equals calls .equals on this item's strings. Keep them
    * non-null, or equals throws NullPointerException.
    */
   String _dependProcess = "";
   String _processName = "";
   String _hostName = "";
   String _command = "";
   int _userID;
   boolean _managed = true;
   String _restartMsg = "";
   String _alertMsg = "";
   int _processID;
   int _processType = PROCESS_TYPE_PA_AWARE;
   int _retries;
   String _status = "";
   String _parentService = "";

   /**
    * These flavours are static, so all instances share them. Every constructor call rebuilds both,
    * and the last instance built wins.
    */
   public static DataFlavor localBaseItemFlavor;
   public static DataFlavor serialBaseItemFlavor;

   /**
	* Opens a new ProcessItem instance.
	* <p>
	* This method sets the item type identifier for this instance and 
    * initialises the DataFlavours. It should be used to create a new ProcessItem from scratch.
	* </p>
	*/
   public ProcessItem()
	{
	super();
	setItemTypeID(PROCESS_ITEM);

	try
	   {
	   // A ClassNotFoundException is ignored here. localBaseItemFlavor then keeps its previous
	   // value, which is null if no earlier instance succeeded.
	   localBaseItemFlavor = new DataFlavor(df + "com.velvedex.centralconfig.common.ProcessItem");
	   }
	catch(ClassNotFoundException cnfe)
	   {
	   }

	// The flavour is built from the runtime class, so constructing a subclass replaces the shared
	// flavour with one for that subclass.
	serialBaseItemFlavor = new DataFlavor(this.getClass(), "ProcessItem");
	}

   /**
	* Opens a new ProcessItem instance from another ProcessItem.
	* <p>
	* This method copies all values stored within the specified ProcessItem.
	* </p>
	*/
   public ProcessItem(ProcessItem sI)
	{
	// this() runs first so the type ID and flavours are in place before the field values are
	// copied.
	this();
	this.copy(sI);
	}

   /**
    * Returns this instance, not a copy, so the receiver shares its state with the sender.
    */
   public Object getTransferData(DataFlavor flavor)
	   throws UnsupportedFlavorException
	{
	if(!isDataFlavorSupported(flavor))
	   throw new UnsupportedFlavorException(flavor);
	return this;
	}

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
    * Needs at least one constructed instance, since the flavours stay null until the constructor
    * runs. A null localBaseItemFlavor makes this call throw.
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
	* Returns a clone of this item as a Transferable.
	*/
   public Transferable createTransferable(ServiceItem sI)
	{
	return (Transferable)this.clone();
	}

   /**
	* Sets the dependant type on this process item.
	* <p>
	* This method sets the dependant type on this process item. The dependant type should be set to one of the following constants:
	* <p>
	* <ul>
	* <li>
	* PROCESS_TYPE_DAEMON - a non-pa aware process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_PA_AWARE - a pa aware (spawned) process which will be launched after the parent process.</li>
	* </ul>
	* </p>
	* @param depnType A value describing the process type.
	*/
   public void setDependType(int depnType)
	{
	_dependType = depnType;
	}

   /**
	* Returns the dependant type of this process item.
	* <p>
	* This method retrieves the dependant type of this process item. The returned dependant type will be one of the following constants:
	* <p>
	* <ul>
	* <li>
	* PROCESS_TYPE_DAEMON - a non-pa aware process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_PA_AWARE - a pa aware (spawned) process which will be launched after the parent process.</li>
	* </ul>
	* </p>
	* @return A value describing the dependant type.
	*/
   public int getDependType()
	{
	return _dependType;
	}

   /**
	* Sets the dependant time on this process item.
	* <p>
	* This method sets the dependant time on this process item.
	* </p>
	* @param time A value describing the dependant time.
	*/
   public void setDependTime(int time)
	{
	_dependTime = time;
	}

   /**
	* Returns the dependant time of this process item.
	* <p>
	* This method retrieves the dependant time of this process item.
	* </p>
	* @return A value describing the dependant time.
	*/
   public int getDependTime()
	{
	return _dependTime;
	}

   /**
	* Sets the dependant process on this process item.
	* <p>
	* This method sets the dependant process name on this process item.
	* </p>
	* @param name The name of the dependant process.
	*/
   public void setDependProcess(String name)
	{
	_dependProcess = name;
	}

   /**
	* Returns the dependant process name stored in this process item.
	* <p>
	* This method retrieves the dependant process name stored in this process item.
	* </p>
	* @return A value describing the dependant process name.
	*/
   public String getDependProcess()
	{
	return _dependProcess;
	}

   /**
	* Sets the process name stored in this process item.
	* <p>
	* This method sets the name of the process.
	* </p>
	* @param name The name of the process.
	*/
   public void setProcessName(String name)
	{
	_processName = name;
	}

   /**
	* Returns the process name stored in this process item.
	* <p>
	* This method retrieves the name of the process.
	* </p>
	* @return The name of the process.
	*/
   public String getProcessName()
	{
	return _processName;
	}

   /**
	* Sets the hostname stored within this process item.
	* <p>
	* This method sets the host name of the machine on which the selected process will execute.
	* </p>
	* @param name The host name.
	*/
   public void setHostName(String name)
	{
	_hostName = name;
	}

   /**
	* Returns the host name stored in this process item.
	* <p>
	* This method retrieves the host name from this process item.
	* </p>
	* @return The host name.
	*/
   public String getHostName()
	{
	return _hostName;
	}

   /**
	* Sets the command which will be used to execute the process.
	* <p>
	* This method sets the command which will be used to execute the process.
	* </p>
	* @param command The command
	*/
   public void setCommand(String command)
	{
	_command = command;
	}

   /**
	* Returns the command which will be used to execute the process.
	* <p>
	* This method returns the command which will be used to execute the process.
	* </p>
	* @return A String describing the command.
	*/
   public String getCommand()
	{
	return _command;
	}

   /**
	* Sets the userID of the process described by this item.
	* <p>
	* This method sets the userID of the process described by this item.
	* </p>
	* @param userID The ID of the user who has the required permissions to execute the described process.
	*/
   public void setUserID(int userID)
	{
	_userID = userID;
	}

   /**
	* Returns the userID of the process described by this item.
	* <p>
	* This method returns the userID of the process described by this item.
	* </p>
	* @return An int describing the user ID.
	*/
   public int getUserID()
	{
	return _userID;
	}

   /**
	* Defines whether the process described by this item is managed.
	* <p>
	* The default value is true.
	* </p>
	* @param isManaged The managed status of this process.
	*/
   public void setManaged(boolean isManaged)
	{
	_managed = isManaged;
	}

   /**
	* Returns the managed status of the described process.
	* <p>
	* This method returns the managed status of the described process.
	* </p>
	* @return The managed status of this process.
	*/
   public boolean isManaged()
	{
	return _managed;
	}

   /**
	* Sets an internal reference to the process restart message.
	* <p>
	* This method sets the internal reference to the message sent when the process is restarted. A null message is stored as a single space.
	* </p>
	* @param message The process restart message.
	*/
   public void setRestartMessage(String message)
	{
	// A null message is stored as " " rather than null so that equals can call .equals on it.
	// Because of this, a null set here reads back as " ".
	if(message != null)
	   {
	   _restartMsg = message;
	   }
	else
	   {
	   _restartMsg = " ";
	   }
	}

   /**
	* Returns the process restart message.
	* <p>
	* This method returns the message sent when the process is restarted.
	* </p>
	* @return The process restart message.
	*/
   public String getRestartMessage()
	{
	return _restartMsg;
	}

   /**
	* Sets an internal reference to the process alert message.
	* <p>
	* This method sets the internal reference to the message sent when the process has failed. A null message is stored as a single space.
	* </p>
	* @param message The process alert message.
	*/
   public void setAlertMessage(String message)
	{
	if(message != null)
	   {
	   _alertMsg = message;
	   }
	else
	   {
	   _alertMsg = " ";
	   }
	}

   /**
	* Returns the process alert message.
	* <p>
	* This method returns the message sent when the process has failed.
	* </p>
	* @return The process alert message.
	*/
   public String getAlertMessage()
	{
	return _alertMsg;
	}

   /**
	* Sets the system ID of the process.
	* <p>
	* This method sets the system ID of the process.
	* </p>
	* @param processID The process ID.
	*/
   public void setProcessID(int processID)
	{
	_processID = processID;
	}

   /**
	* Returns the system ID of the process.
	* <p>
	* This method returns the system ID of the process.
	* </p>
	* @return The process ID.
	*/
   public int getProcessID()
	{
	return _processID;
	}

   /**
	* Sets the process type of the process.
	* <p>
	* This method sets the process type of the process. The value passed should be set to one of the following constants:
	* <p>
	* <ul>
	* <li>
	* PROCESS_TYPE_DAEMON - a non-pa aware process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_PA_AWARE - a pa aware (spawned) process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_NOT_PA_AWARE - a pa non-aware (non-spawned) process which will be launched after the parent process.</li>
	* </ul>
	* </p>
	* @param processType The value describing the process type.
	*/
   public void setProcessType(int processType)
	{
	_processType = processType;
	}

   /**
	* Returns the process type of the process.
	* <p>
	* This method returns the process type of the process. The value present should be one of the following constants:
	* <p>
	* <ul>
	* <li>
	* PROCESS_TYPE_DAEMON - a non-pa aware process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_PA_AWARE - a pa aware (spawned) process which will be launched after the parent process.</li>
	* <li>
	* PROCESS_TYPE_NOT_PA_AWARE - a pa non-aware (non-spawned) process which will be launched after the parent process.</li>
	* </ul>
	* </p>
	* @return A value describing the process type.
	*/
   public int getProcessType()
	{
	return _processType;
	}

   /**
	* Returns the process type of the process in a String form.
	* <p>
	* This method returns the process type of the process as "Daemon", "PA Aware", "Not PA Aware" or "Unknown".
	* </p>
	* @return A String describing the process type.
	*/
   public String getProcessTypeAsString()
	{
	switch(_processType)
	   {
	   case PROCESS_TYPE_DAEMON:
		  return "Daemon";

	   case PROCESS_TYPE_PA_AWARE:
		  return "PA Aware";

	   case PROCESS_TYPE_NOT_PA_AWARE:
		  return "Not PA Aware";

	   default:
		  return "Unknown";
	   }
	}

   /**
	* Sets the number of retries that a process should attempt.
	* <p>
	* This method sets the number of retries that should be attempted when restarting a process.
	* </p>
	* @param retries The number of retry attempts.
	*/
   public void setRetries(int retries)
	{
	_retries = retries;
	}

   /**
	* Describes the number of retries that a process should attempt.
	* <p>
	* This method describes the number of retries that should be attempted when restarting a process.
	* </p>
	* @return The number of retries.
	*/
   public int getRetries()
	{
	return _retries;
	}

   /**
	* Sets the status of the process.
	* <p>
	* This method sets the status of the process.
	* </p>
	* @param status The status of the process.
	*/
   public void setStatus(String status)
	{
	_status = status;
	}

   /**
	* Returns the status of the process.
	* <p>
	* This method returns the status of the process.
	* </p>
	* @return The status of the process as a String.
	*/
   public String getStatus()
	{
	return _status;
	}

   /**
	* Sets the parent service name of the process.
	* <p>
	* This method sets the parent service name of the process.
	* </p>
	* @param pService The parent service name.
	*/
   public void setParentService(String pService)
	{
	_parentService = pService;
	}

   /**
	* Returns the parent service name of the process.
	* <p>
	* This method returns the parent service name of the process.
	* </p>
	* @return The parent service name as a String.
	*/
   public String getParentService()
	{
	return _parentService;
	}

   /**
	* Defines a standard copy method for the ProcessItem instance.
	* <p>
	* This method defines a standard copy method for the ProcessItem instance. The process data from the passed ProcessItem is copied to this ProcessItem.
	* </p>
	* @param sI The ProcessItem from which to copy the data.
	*/
   public void copy(ProcessItem sI)
	{
	// Copies only the fifteen process fields, none of the BaseItem state. Messages go through
	// their setters, so the null-to-space rule applies.
	this.setDependProcess(sI.getDependProcess());
	this.setDependTime(sI.getDependTime());
	this.setDependType(sI.getDependType());
	this.setProcessName(sI.getProcessName());
	this.setProcessType(sI.getProcessType());
	this.setProcessID(sI.getProcessID());
	this.setHostName(sI.getHostName());
	this.setCommand(sI.getCommand());
	this.setUserID(sI.getUserID());
	this.setRestartMessage(sI.getRestartMessage());
	this.setAlertMessage(sI.getAlertMessage());
	this.setManaged(sI.isManaged());
	this.setParentService(sI.getParentService());
	this.setStatus(sI.getStatus());
	this.setRetries(sI.getRetries());
	}

   /**
	* Defines a standard clone method for the ProcessItem instance.
	* <p>
	* This method creates a new ProcessItem and copies the process specific fields of this instance into it.
	* </p>
	* @return obj The cloned ProcessItem.
	*/
   public Object clone()
	{
	// Builds a fresh ProcessItem instead of using Object.clone. Subclasses get a plain
	// ProcessItem, and only the process fields are carried across. The constructor call also
	// rebuilds the shared flavours.
	ProcessItem obj = new ProcessItem();
	obj.copy(this);
	return obj;
	}

   /**
	* Defines a standard equals method for the ProcessItem instance.
	* <p>
	* This method tests each member variable against the passed ProcessItem's member variable. If all member variables match, the equals operation returns true.
	* </p>
	* @param obj The object to be compared with this instance.
	* @return True if the passed object is a ProcessItem with equal values.
	*/
   public boolean equals(Object obj)
	{
	// Compares the same fifteen fields that copy sets, so an item equals its own clone. BaseItem
	// state takes no part in the comparison.
	if(obj == this)
	   return true;
	if(!(obj instanceof ProcessItem))
	   return false;

	ProcessItem sI = (ProcessItem)obj;

	// A null string on the other item compares unequal here. A null on this item throws instead.
	if(!this._hostName.equals(sI.getHostName()))
	   return false;
	if(!this._processName.equals(sI.getProcessName()))
	   return false;
	if(!this._command.equals(sI.getCommand()))
	   return false;
	if(!this._restartMsg.equals(sI.getRestartMessage()))
	   return false;
	if(!this._alertMsg.equals(sI.getAlertMessage()))
	   return false;
	if(this._userID != sI.getUserID())
	   return false;
	if(this._managed != sI.isManaged())
	   return false;
	if(this._processID != sI.getProcessID())
	   return false;
	if(this._processType != sI.getProcessType())
	   return false;
	if(this._retries != sI.getRetries())
	   return false;
	if(this._dependType != sI.getDependType())
	   return false;
	if(this._dependTime != sI.getDependTime())
	   return false;
	if(!this._dependProcess.equals(sI.getDependProcess()))
	   return false;
	if(!this._status.equals(sI.getStatus()))
	   return false;
	if(!this._parentService.equals(sI.getParentService()))
	   return false;

	return true;
	}

}
