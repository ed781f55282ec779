package com.velvedex.common.jms;

import java.net.InetAddress;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Level;

/**
 * Represents the properties that may be supplied for a log message.
 * 
 */
public class MessageProperties extends HashMap
{
	//define property names
	static final String MESSAGE_PROP        = "Message";
	static final String SEVERITY_LEVEL_PROP = "SeverityLevel";
	static final String TIMESTAMP_PROP      = "Timestamp";
	static final String USER_NAME_PROP      = "UserName";
	static final String USER_ID_PROP        = "UserId";
	static final String IP_ADDRESS_PROP     = "IPAdress";
	static final String SOURCE              = "Source";
	static final String TARGET              = "Target";

	//define log types
	public static final String ALL_LOG_TYPES = "Log";
	public static final String SYSTEM_TYPE = "LogSystem";
	public static final String AUDIT_TYPE = "LogAudit";

	//define severity levels
	public static final int DEBUG   = 10000;
	public static final int INFO    = 20000;
	public static final int WARN    = 30000;
	public static final int ERROR   = 40000;
	public static final int FATAL   = 50000;
	public static final int UNKNOWN = 60000;
	
	/**
	 * Rounds a level down to the start of its band of 10000. For example, 25000 gives INFO (20000)
	 * and 49999 gives ERROR. Values below DEBUG, and UNKNOWN or above, give 0.
	 */
	public int getActualSeverity(int severityLevel)
	{
		int actualSeverity = 0;
		
		if (severityLevel >= DEBUG && severityLevel < INFO) actualSeverity = DEBUG;
		else if (severityLevel >= INFO && severityLevel < WARN) actualSeverity = INFO;
		else if (severityLevel >= WARN && severityLevel < ERROR) actualSeverity = WARN;
		else if (severityLevel >= ERROR && severityLevel < FATAL) actualSeverity = ERROR;
		else if (severityLevel >= FATAL && severityLevel < UNKNOWN) actualSeverity = FATAL;
		
		return actualSeverity;
	}

	/**
	 * Sets message property of a log.
	 *
	 * @param message The message property.
	 */
    public void setMessage(String message)
    {
		put(MESSAGE_PROP, message);
    }
	
	/**
	 * Sets severity level property of a log.
	 *
	 * @param level The severity level property.
	 */
    public void setSeverityLevel(Level level)
    {
		// Stores the log4j int value rather than the Level, so getSeverityLevel rebuilds the Level
		// with Level.toLevel.
		put(SEVERITY_LEVEL_PROP, new Integer(level.toInt()));
    }
	
	/**
	 * Sets time property of a log.
	 *
	 * @param time The time property.
	 */
    public void setTime(Date time)
    {
		put(TIMESTAMP_PROP, time);
    }
	
	/**
	 * Sets user name property of a log.
	 *
	 * @param name The user name property.
	 */
    public void setUserName(String name)
    {
		put(USER_NAME_PROP, name);
    }
		
	/**
	 * Sets user id property of a log.
	 *
	 * @param id The user id property.
	 */
    public void setUserId(long id)
    {
		put(USER_ID_PROP, new Long(id));
    }
	
	/**
	 * Sets IP address property of a log.
	 *
	 * @param address IP address from which the log was generated.
	 */
	public void setIPAdress(InetAddress address)
    {
		put(IP_ADDRESS_PROP, address);
    }

	/**
	 * Sets source property of a log.
	 *
	 * @param source The source property.
	 */
    public void setSource(String source)
    {
		put(SOURCE, source);
    }
	
	/**
	 * Sets target property of a log.
	 *
	 * @param target The target property.
	 */
    public void setTarget(String target)
    {
		put(TARGET, target);
    }
    
	/**
	 * Gets the message property of a log.
	 * @return The log message.
	 */
    public String getMessage()
    {
        return (String)get(MESSAGE_PROP);
    }
	
	/**
	 * Gets the severity level property of a log.
	 * @return The log severity level.
	 */
    public Level getSeverityLevel()
    {
		// Throws NullPointerException when no severity level has been set, because the missing
		// Integer is unboxed through intValue().
		return Level.toLevel(((Integer)get(SEVERITY_LEVEL_PROP)).intValue());
    }
	
	/**
	 * Gets the time property of a log.
	 * @return The time the log was created.
	 */
    public Date getTime()
    {
        return (Date)get(TIMESTAMP_PROP);
    }
	
	/**
	 * Gets the user name property of a log.
	 * @return The user name associated with the log.
	 */
    public String getUserName()
    {
        return (String)get(USER_NAME_PROP);
    }
		
	/**
	 * Gets the user id associated to a log.
	 * @return The user id associated with the log.
	 */
    public Long getUserId()
    {
        // Returns null, not zero, when no user id has been set.
        return (Long)get(USER_ID_PROP);
    }
	
	/**
	 * Gets the IP address of a log.
	 * @return The IP from which the log was generated.
	 */
    public InetAddress getIPAdress()
    {
        return (InetAddress)get(IP_ADDRESS_PROP);
    }
	
	/**
	 * Gets the source property of a log.
	 * @return The source associated with the log.
	 */
    public String getSource()
    {
        return (String)get(SOURCE);
    }
		
	/**
	 * Gets the target associated to a log.
	 * @return The target associated to a log.
	 */
    public String getTarget()
    {
        return (String)get(TARGET);
    }
	
	
    public static void main(String arg[])
    {
    	// Only constructs an instance; nothing is set or printed.
    	MessageProperties prop = new MessageProperties();
    }
}
