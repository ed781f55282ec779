/*
 * Registers a JMS MessageListener with a MessageTopicManager under a JMSType selector, so the
 * listener only receives messages of this handler's type.
 */
package com.velvedex.common.jms;

import javax.jms.MessageListener;

public class SystemMessageHandler
{
	public static final String MESSAGE_BUS = "jms/velvedex_bus";
	public static final String MESSAGE_TYPE_SYSTEM_CORE = "System";

	MessageTopicManager messMan = null;
	String messageType = null;
	
	protected SystemMessageHandler()
	{
	}

	public SystemMessageHandler( MessageTopicManager messMan )
	{
		this.messMan = messMan;
		messageType = MESSAGE_TYPE_SYSTEM_CORE;
	}


	/**
	 * Returns false with no manager or when creating the receiver throws. The default type gives
	 * the selector JMSType='System'.
	 */
	public boolean listen( MessageListener whoToTell )
	{
		if( messMan == null )
			return false;
		try
		{
			messMan.createReceiver( whoToTell , "JMSType='" + messageType + "'" );
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			return false;
		}
		return true;
	}
}
