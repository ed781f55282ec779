/*
 * Wraps a MessageTopicManager to exchange PA status messages on the bus topic. Each message
 * carries a JMSType of pa.update or pa.request, plus properties for activity, name, host, port and
 * user. Construction opens the manager's connection and publisher when needed, because the send
 * methods publish through sendMessage(Message), which needs an existing publisher. Listeners
 * subscribe with a JMSType selector, and the static readers let them classify incoming messages.
 * requestAllData and replyToAllDataRequest form a request/reply pair, with the reply sent to the
 * request's reply destination.
 */
package com.velvedex.common.jms;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.ui.ObjectArrayProxy;

import java.net.InetAddress;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

public class PAMessageHandler
{
	// lets make sure we send n receive off correct bus
public static final String  MESSAGE_BUS =				"jms/velvedex_bus";
	// JMS_TYPE of messages
	public static final String MESSAGE_TYPE_PA_UPDATE =  "pa.update";
	public static final String MESSAGE_TYPE_PA_REQUEST = "pa.request";
	// FILTER/SWITCH for activity
	public static final String MESSAGE_PA_ACTIVITY = "activity";
   	public static final String MESSAGE_PA_ACTIVITY_UPDATE = "update";
   	public static final String MESSAGE_PA_ACTIVITY_CONNECTION_LOSS = "connection.loss";
	public static final String MESSAGE_PA_ACTIVITY_CONNECTION_AVAILABLE = "connection.available";
	// Property names identifying the PA a message is about
	public static final String MESSAGE_PA_NAME = "name";
	public static final String MESSAGE_PA_HOST = "host";
	public static final String MESSAGE_PA_PORT = "port";
	public static final String MESSAGE_PA_USER = "user";

	// for this module
	MessageTopicManager messMan = null;
	String host = null;
	String osHost = null;
	int osPort = -1;

	private PAMessageHandler()
	{
	}

	/**
	 * Needs a manager that can connect; failures from openConnection or createSender propagate out
	 * of the constructor.
	 */
	public PAMessageHandler( MessageTopicManager messMan)
	        throws Exception
	{
		this.messMan = messMan;

		if( !messMan.isConnected())
         {
            messMan.openConnection();
        }

		// I only want 1 sender thank you
		if( !messMan.isSender())
         {
            messMan.createSender();
        }

		// note the host and port of the current object server
		BasicOS bos = null;

		// Records the current object server's host and port when one is configured, along with the
		// local host name.
		bos = ConfigurationContext.getCurrentObjectServerNode();

		if( bos != null && bos instanceof BasicOS)
		{
			BasicOS os = bos;

            osHost = os.getHost().getName();
			osPort = os.getPort();
		}

		host = InetAddress.getLocalHost().getHostName();
	}

	public void listenForUpdates( MessageListener listener)
        throws Exception
	{
		if( messMan == null)
         {
            throw new Exception( "MessageTopicManager is null.");
        }

		// Selector JMSType='pa.update'. The manager keeps one subscriber per listener, so passing
		// the same listener to listenForRequests afterwards replaces this subscription.
		messMan.createReceiver( listener, "JMSType='" + MESSAGE_TYPE_PA_UPDATE + "'");
	}

    public void closeConnection()
    {
		try
		{
			// The requestor is closed explicitly first; closeConnection closes it again, and that
			// second close is ignored.
			messMan.closeRequestor() ;
			messMan.closeConnection() ;
		}
		catch( Exception x)
		{
			x.printStackTrace() ;
		}
    }

	public void listenForRequests( MessageListener listener)
        throws Exception
	{
		if( messMan == null)
         {
            throw new Exception( "MessageTopicManager is null.");
        }

		messMan.createReceiver( listener, "JMSType='" + MESSAGE_TYPE_PA_REQUEST + "'");
	}

	public boolean listenAll( MessageListener listener)
        throws Exception
	{
		if( messMan == null || !messMan.isConnected())
		{
			throw new Exception( "PA MessageTopicManager is not connected");
		}

		// An empty selector subscribes to every message on the topic, updates and requests alike.
		messMan.createReceiver( listener, "");

		return true;
	}

	public void sendUpdated( String name, String host, int port, String user, ObjectArrayProxy oapProxy)
        throws Exception
	{
		// check I'm connected
		if( messMan == null || !messMan.isConnected())
		{
			throw new Exception( "PA MessageTopicManager is not connected");
		}

		// create message to send
		ObjectMessage smm = messMan.createObjectMessage();

		setStandardMessageProperties( smm, MESSAGE_TYPE_PA_UPDATE, MESSAGE_PA_ACTIVITY_UPDATE, name, host, port, user);
		smm.setObject( oapProxy);

		// send message
		messMan.sendMessage( smm);
	}

	public void sendOnline( String name, String host, int port, String user)
        throws Exception
	{
		// check I'm connected
		if( messMan == null || !messMan.isConnected())
		{
			throw new Exception( "PA MessageTopicManager is not connected");
		}

		// create message to send
		Message msg = messMan.createMessage();

		setStandardMessageProperties( msg, MESSAGE_TYPE_PA_UPDATE, MESSAGE_PA_ACTIVITY_CONNECTION_AVAILABLE, name, host, port, user);

		// send message
		messMan.sendMessage( msg );
	}

	public void sendOffline( String name, String host, int port, String user)
        throws Exception
	{
		// check I'm connected
		if( messMan == null || !messMan.isConnected())
		{
			throw new Exception( "PA MessageTopicManager is not connected");
		}

		// create message to send
		Message msg = messMan.createMessage();

		// Example: sendOffline("pa1", "h", 9000, "u") publishes JMSType pa.update with activity
		// connection.loss and those four identifying properties.
		setStandardMessageProperties( msg, MESSAGE_TYPE_PA_UPDATE, MESSAGE_PA_ACTIVITY_CONNECTION_LOSS, name, host, port, user);

		// send message
		messMan.sendMessage(msg);
	}

	public ObjectArrayProxy requestAllData( String name, String host, int port, String user)
        throws Exception
	{
		// create message to send
		Message msg = messMan.createMessage();

		// The request carries an empty activity, so none of the isActivity checks match it.
		setStandardMessageProperties( msg, MESSAGE_TYPE_PA_REQUEST, "", name, host, port, user);

		Object o = messMan.requestObjectReply( msg, MESSAGE_TYPE_PA_REQUEST);

		// Any other reply object, including null, yields null.
		if( o instanceof ObjectArrayProxy)
		{
			return ( ObjectArrayProxy )o;
		}
		return null;
	}

	public void replyToAllDataRequest( Message requestMessage, ObjectArrayProxy oapData) throws Exception
	{
		// create message to send
		ObjectMessage msg = messMan.createObjectMessage();

		// The reply reuses the request's name, host, port and user, and is marked as an update.
		setStandardMessageProperties( msg, MESSAGE_TYPE_PA_UPDATE, MESSAGE_PA_ACTIVITY_UPDATE, requestMessage.getStringProperty( MESSAGE_PA_NAME),requestMessage.getStringProperty( MESSAGE_PA_HOST),requestMessage.getIntProperty( MESSAGE_PA_PORT),requestMessage.getStringProperty( MESSAGE_PA_USER));
		msg.setObject( oapData);

		// send message
		messMan.dispatchReplyMessage( requestMessage, msg);
	}

	/**
	 * Every outgoing PA message goes through here, so the properties read back by the static
	 * getters are all set in one place.
	 */
	private void setStandardMessageProperties( Message msg, String jmsType, String activity, String name, String host, int port, String user) throws Exception
	{
		msg.setJMSType( jmsType);
		msg.setStringProperty( MESSAGE_PA_ACTIVITY, activity);
		msg.setStringProperty( MESSAGE_PA_NAME, name);
		msg.setStringProperty( MESSAGE_PA_HOST, host);
		msg.setIntProperty( MESSAGE_PA_PORT, port);
		msg.setStringProperty( MESSAGE_PA_USER, user);
	}

	public static String getActivity( Message msg)
	{
		// get the activity property
		try
		{
			return msg.getStringProperty( MESSAGE_PA_ACTIVITY);
		}
		catch( JMSException x)
		{
		}
		return null;
	}

	public static boolean isActivityUpdate( Message msg)
	{
		// get the activity property
		String activity = PAMessageHandler.getActivity( msg);

		// A missing property, or a read that fails, counts as not this activity.
		if( activity == null)
         {
            return false;
        }

		return activity.equals( PAMessageHandler.MESSAGE_PA_ACTIVITY_UPDATE);
	}

	public static boolean isActivityConnectionLoss( Message msg)
	{
		// get the activity property
		String activity = PAMessageHandler.getActivity( msg);

		if( activity == null)
         {
            return false;
        }

		return activity.equals( PAMessageHandler.MESSAGE_PA_ACTIVITY_CONNECTION_LOSS);
	}

	public static boolean isActivityConnectionAvailable( Message msg)
	{
		// get the activity property
		String activity = PAMessageHandler.getActivity( msg);

		if( activity == null)
         {
            return false;
        }

		return activity.equals( PAMessageHandler.MESSAGE_PA_ACTIVITY_CONNECTION_AVAILABLE);
	}

	public static String getPAName( Message msg)
	{
		// get name property
		try
		{
			return msg.getStringProperty( MESSAGE_PA_NAME);
		}
		catch( JMSException x)
		{
		}
		return null;
	}

	public static String getPAHost( Message msg)
	{
		// get host property
		try
		{
			return msg.getStringProperty( MESSAGE_PA_HOST);
		}
		catch( JMSException x)
		{
		}
		return null;
	}

	public static int getPAPort( Message msg)
	{
		// get port property
		try
		{
			return msg.getIntProperty( MESSAGE_PA_PORT);
		}
		catch( JMSException x)
		{
		}
		// -1 is returned when reading the port fails.
		return -1;
	}

	public static void main(String[] args)
	{
	}
}
