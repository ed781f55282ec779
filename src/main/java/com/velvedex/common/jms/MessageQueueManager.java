/*
 * Wraps one JMS point-to-point queue. Opening builds a JNDI context, looks up the queue connection
 * factory, creates and starts a connection, creates one non-transacted auto-acknowledge session
 * and binds the queue named by targetName. The sender, the receivers (keyed by listener, plus one
 * polled receiver with no listener) and the message factories all share that session and
 * connection. The requestor has its own session on the same connection. Sending, receiving and
 * requesting require isConnected(), which open and send failures reset to false. closeConnection
 * tears everything down in reverse order: sender, receivers, requestor, session, connection,
 * context.
 */
package com.velvedex.common.jms;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueRequestor;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.naming.NamingException;

/**
 * Registered as the connection's ExceptionListener in createNewConnection.
 */
public class MessageQueueManager extends MessageManagerBase
	implements ExceptionListener
{
	/**
	 * Cached so lookUpQueue only goes to JNDI when this is null; closeQueueConnection clears it,
	 * so the next open repeats the lookup.
	 */
	private QueueConnectionFactory queueConnectionFactory = null;
	private QueueConnection queueConnection = null;
	/**
	 * Created once by createNewSession and reused by every sender, receiver and message factory
	 * until closeSession clears it.
	 */
	private QueueSession queueSession = null;
	private Queue queue = null;
	private QueueSender queueSender = null;
	//map of MessageListener to QueueReceiver
	protected Hashtable queueReceivers = new Hashtable();
	//receiver that uses no message listener
	private QueueReceiver nullListenerReceiver = null;
	/**
	 * Created lazily by createRequestor or requestMessage and reused across requests.
	 */
	private QueueRequestor queueRequestor = null;

	// constructor
	public MessageQueueManager(String targetName)
	{
		// Only records the queue name; nothing is connected until openConnection is called.
		this.targetName = targetName;
	}

	public MessageQueueManager(String targetServer, String targetName)
	{
		this.targetName = targetName;
		setServer(targetServer, false);
	}

	public synchronized void openConnection(String host, int port)
		throws Exception
	{
		try
		{
			// The base connection is opened first; if it or the queue setup throws, the connected
			// flag is reset and the same exception is rethrown.
			super.openConnection(host, port);
			openConnectionForQueue();
		}
		catch (Exception e)
		{
			setConnected(false);
			throw e;
		}
	}

	public synchronized void openConnection()
		throws Exception
	{
		try
		{
			super.openConnection();
			openConnectionForQueue();
		}
		catch (Exception e)
		{
			setConnected(false);
			throw e;
		}
	}

	private void openConnectionForQueue()
		throws Exception
	{
		// The order matters: lookUpQueue reads jndiContext, createNewConnection needs the factory,
		// and the session needs the connection.
		createContext();
		lookUpQueue();
		createNewConnection();
		queueConnection.start();
		createNewSession();
		// The queue is created by name through the session instead of being looked up in JNDI.
		queue = queueSession.createQueue(targetName);

		// Set last, so isConnected() is only true once every step above has succeeded.
		setConnected(true);
	}

	/**
	 * @pre isConnected();
	 *		type != null;
	 *		object != null;
	 *		object is Serializable.
	 */
	public void sendMessage(String type, Serializable object)
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");

		// The sender is created on the first send, so callers need not call createSender first.
		if (!isSender())
		{
			try
			{
				createSender();
			}
			catch (Exception e1)
			{
				throw e1;
			}
		}

		try
		{
			ObjectMessage message = queueSession.createObjectMessage();
			// The type travels as JMSType, for example MessageProperties.SYSTEM_TYPE, which
			// receivers can filter with a selector.
			message.setJMSType(type);
			message.setObject(object);
			queueSender.send(message);
		}
		catch (JMSException jms)
		{
			// After a failed send, isConnected() stays false until the manager is reopened. Only
			// the exception's text is kept in the rethrown Exception.
			setConnected(false);
			System.out.println("Exception occurred: " + jms.toString());
			throw new Exception(jms.toString());
		}
	}

	/**
	 * Returns true if a queue sender exists.
	 */
	public boolean isSender()
	{
		return (queueSender != null);
	}

	/**
	 * @pre isConnected();
	 *		type != null;
	 *		text != null.
	 */
	public void sendMessage(String type, String text)
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");

		if (!isSender())
		{
			try
			{
				createSender();
			}
			catch (Exception e1)
			{
				throw e1;
			}
		}

		try
		{
			TextMessage message = queueSession.createTextMessage();
			message.setText(text);
			message.setJMSType(type);
			queueSender.send(message);
		}
		catch (JMSException jms)
		{
			setConnected(false);
			System.out.println("Exception occurred: " + jms.toString());
			throw new Exception(jms.toString());
		}
	}

	public void createSender()
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to queue.");

		// Idempotent: a second call keeps the existing sender.
		if (!isSender())
			createNewSender();
	}

	/**
	 * Creates a QueueReceiver for this listener, replacing any receiver
	 * already registered for it. A null listener creates the receiver
	 * that is polled through getMessage().
	 *
	 * @pre isConnected();
	 *		selector is a valid JMS selector expression.
	 */
	public void createReceiver(MessageListener listener, String selector)
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");

		//create context, look up queue, create connection and
			//create session
		createContext();

		// The factory, connection and session are only created when null, so on an open manager
		// these calls reuse the existing objects.
		try
		{
			lookUpQueue();
		}
		catch (NamingException naming)
		{
			throw naming;
		}

		createNewConnection();
		createNewSession();

		// A null selector becomes empty, which makes createNewReceiver use the createReceiver
		// overload without a selector.
		if (selector == null)
			selector = "";
		if (listener == null)
			createNewReceiver(selector);
		else
		{
			createNewReceiver(listener, selector);
			// createNewReceiver only prints its errors, so a missing map entry is the only sign
			// that it failed.
			if (!queueReceivers.containsKey(listener))
				throw new Exception("Could not create the receiver.");
		}
	}

	/**
	 * Just calls createReceiver(null, "").
	 *
	 * @pre isConnected().
	 */
	public void createReceiver()
		throws Exception
	{
		createReceiver(null, "");
	}

	/**
	 * @pre isConnected().
	 */
	public void createRequestor()
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");
		// The requestor is created once and reused; it has its own session, since closing a
		// QueueRequestor closes its session, and the queue of this manager.
		if (queueRequestor != null)
			return;

		try
		{
			// The requestor gets a separate session because closing a QueueRequestor also closes
			// the session it uses.
			queueRequestor = new QueueRequestor(queueConnection.createQueueSession(false,
				Session.AUTO_ACKNOWLEDGE), queue);
		}
		catch (JMSException jms)
		{
			throw new Exception("Failed to create requestor: " + jms.toString());
		}
	}

	/**
	 * @pre isConnected().
	 */
	public void closeRequestor()
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");
		// Closing when no requestor exists does nothing.
		if (queueRequestor == null)
			return;

		try
		{
			queueRequestor.close();
			queueRequestor = null;
		}
		catch (JMSException jms)
		{
			throw new Exception("Failed to close requestor: " + jms.toString());
		}
	}

	//request / reply methods
	public Object requestObjectReply(String type)
		throws Exception
	{
		// The request is an empty Message from the shared session, passed with the type to the
		// overload that takes a message.
		return requestObjectReply(queueSession.createMessage(), type);
	}
	public String requestStringReply(String type)
		throws Exception
	{
		return requestStringReply(queueSession.createMessage(), type);
	}
	public byte [] requestBytesReply(String type)
		throws Exception
	{
		return requestBytesReply(queueSession.createMessage(), type);
	}
	public File requestFileReply(String requestType, String path, String filename)
		throws Exception
	{
		// The arguments are passed as filename, then path, which is the reverse of this method's
		// parameter order.
		return requestFileReply(queueSession.createMessage(), requestType, filename,
			path);
	}
	/**
	 * @pre isConnected().
	 */
	protected Message requestMessage(String requestType, Message request)
		throws Exception
	{
		if (!isConnected())
		{
			throw new Exception("MessageTopicManager.requestObject: "
				+ "not currently connected to the topic.");
		}

		// QueueRequestor.request blocks until a reply arrives on its temporary queue.
		if (queueRequestor == null)
			createRequestor();

		request.setJMSType(requestType);
		Message reply = queueRequestor.request(request);
		if (reply == null)
			return null;
		return reply;
	}

	/**
	 * @pre isConnected().
	 */
	public Message getMessage(int wait)
		throws Exception
	{
		if (!isConnected())
			throw new Exception("Not currently connected to the queue.");

		// Only the receiver without a listener can be polled; listener receivers deliver through
		// onMessage callbacks, so without a polled receiver this returns null. A wait of 0 blocks
		// indefinitely, and main uses 1 ms.
		if (nullListenerReceiver != null)
		{
			try
			{
				return(nullListenerReceiver.receive(wait));
			}
			catch(Exception e)
			{
				// Receive errors are printed and returned as null, which callers cannot tell apart
				// from a timeout.
				System.out.println(e.getMessage());
				return null;
			}
		}
		else
		return null;
	}

    /**
	 * Sets connected flag to false.
	 * Calls closeTopicSender(), closeTopicReceivers(), closeRequestor(),
	 *		closeSession(), closeQueueConnection(), closeContext().
	 *
	 * @post isConnected() == false.
	 */
	public synchronized void closeConnection()
	{
		// The flag is cleared first, so methods that check isConnected() reject calls while
		// teardown runs.
		setConnected(false);
		// Each close step swallows its own errors, so later resources are still released.
		try
		{
			closeTopicSender();
			closeTopicReceivers();
			if (queueRequestor != null)
			{
				try
				{
					queueRequestor.close();
				}
				catch (Exception e)
				{
				}
				queueRequestor = null;
			}
			// The session is closed after its producers and consumers, and the connection after
			// the session.
			closeSession();
			// The session closed the listener-less receiver, so a reopen starts without one.
			nullListenerReceiver = null;
			closeQueueConnection();
			closeContext();
		}
		catch (Exception e)
		{
		}
		jndiContext = null;
	}

	private void closeTopicSender()
	{
		if (queueSender != null)
		{
			try
			{
				queueSender.close();
			}
			catch (Exception e)
			{
			}
			queueSender = null;
		}
	}

	private void closeTopicReceivers()
	{
		if (queueReceivers.size() == 0)
			return;

		QueueReceiver receiver = null;
		Enumeration elements= queueReceivers.elements();
		while (elements.hasMoreElements())
		{
			try
			{
				receiver = (QueueReceiver)elements.nextElement();
				receiver.close();
			}
			catch (Exception e)
			{}
		}
		// Clearing the map makes isReceiver() false unless a polled receiver exists, and empties
		// getReceiverListeners().
		queueReceivers.clear();
	}

	private void closeSession()
	{
		if (queueSession != null)
		{
			try
			{
				queueSession.close();
			}
			catch (Exception e)
			{
			}
			queueSession = null;
		}
	}

	private void closeQueueConnection()
	{
		if (queueConnection != null)
		{
			try
			{
				queueConnection.close();
			}
			catch (Exception e)
			{
			}
			queueConnection = null;
			// The factory is dropped with the connection, forcing a new JNDI lookup on the next
			// open.
			queueConnectionFactory = null;
		}
	}

	private void closeContext()
	{
		if (jndiContext != null)
		{
			try
			{
				jndiContext.close();
			}
			catch (Exception e)
			{
			}
			jndiContext = null;
		}
	}

	protected void finalize()
		throws Throwable
	{
		super.finalize();
		// Every close helper checks for null, so running this after an explicit closeConnection is
		// harmless.
		closeConnection();
	}

	public Vector getReceiverListeners()
	{
		try
		{

			Vector v = new Vector();
			Enumeration elements= queueReceivers.keys();
			while (elements.hasMoreElements())
			{
				v.add((MessageListener)elements.nextElement());
			}
			// A null element stands for the polled receiver.
			if (nullListenerReceiver != null)
				v.add((null));
			return v;
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}
	}

	public Vector getReceiverSelectors()
	{
		try
		{
			Vector v = new Vector();
			Enumeration elements= queueReceivers.elements();
			while (elements.hasMoreElements())
			{
				// Only listener receivers are listed here; the polled receiver's selector is left
				// out.
				v.add(((QueueReceiver)elements.nextElement()).getMessageSelector());
			}
			return v;
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}
	}

	public String getReceiverSelector(MessageListener listener)
	{
		try
		{
			// A null listener means the polled receiver. If that receiver, or the listener's
			// entry, is missing, the resulting NullPointerException is caught and null is
			// returned.
			if (listener == null)
				return nullListenerReceiver.getMessageSelector();
			else
			{
				QueueReceiver receiver =
					(QueueReceiver)queueReceivers.get(listener);
				return receiver.getMessageSelector();
			}
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
			return null;
		}
	}

	// private methods
	private void createNewReceiver(MessageListener listener, String selector)
		throws Exception
	{
		try
		{
			// Any receiver already registered for this listener is detached, removed and closed
			// before the new one is made, so the listener never receives from two receivers.
			QueueReceiver someReceiver = (QueueReceiver)queueReceivers.get(listener);

			if (someReceiver != null)
			{
				someReceiver.setMessageListener(null);
				queueReceivers.remove(listener);
				someReceiver.close();
			}

			QueueReceiver receiver = null;
			if (selector.length() == 0)
				receiver = queueSession.createReceiver(queue);
			else
				receiver = queueSession.createReceiver(queue, selector);

			receiver.setMessageListener(listener);
			queueReceivers.put(listener, receiver);
			// Starting a connection that is already started is ignored in JMS; this makes sure
			// delivery to the new listener begins.
			queueConnection.start();
		}
		catch(Exception e)
		{
			// Failures are only printed here; createReceiver then finds no receiver and throws.
			System.out.println(e.getMessage());
		}
	}

	protected void createNewReceiver(String selector)
	{
		try
		{
			QueueReceiver receiver = null;
			if (selector.length() == 0)
				receiver = queueSession.createReceiver(queue);
			else
				receiver = queueSession.createReceiver(queue, selector);

			// The new receiver is created before the old one is closed, so if creation throws, the
			// previous polled receiver stays in place.
			if (nullListenerReceiver != null)
				nullListenerReceiver.close();
			nullListenerReceiver = receiver;
			queueConnection.start();
		}
		catch(Exception e)
		{
			System.out.println(e.getMessage());
		}
	}

	public boolean isReceiver()
	{
		return(  (nullListenerReceiver != null) ||
				!(queueReceivers == null || queueReceivers.isEmpty()) );
	}

	private void lookUpQueue()
		throws Exception
	{
		if (queueConnectionFactory == null)
		{
			try
			{
				// The factory is always looked up under this fixed JNDI name.
				queueConnectionFactory = (QueueConnectionFactory)
					jndiContext.lookup("JmsQueueConnectionFactory");
			}
			catch (Exception jndi)
			{
				System.out.println("JNDI API lookup failed: " + jndi.toString());
				System.out.println("Check that JMS service is running and the "
					+ "message queue has been created.");
				throw jndi;
			}
		}
	}

	private void createNewConnection()
		throws Exception
	{
		if (queueConnection == null)
		{
			try
			{
				queueConnection = queueConnectionFactory.createQueueConnection();

				queueConnection.setExceptionListener(this);
			}
			catch (JMSException jms)
			{
				throw new Exception("Failed to create queue connection: " +
					jms.toString());
			}
		}
	}

	private void createNewSession()
		throws Exception
	{
		// Reused across calls; only closeSession resets it.
		if (queueSession == null)
		{
			try
			{
				// create queue session, not transacted, AUTO_ACKNOWLEDGE
				queueSession = queueConnection.createQueueSession(false,
					Session.AUTO_ACKNOWLEDGE);
			}
			catch (JMSException jms)
			{
				throw new Exception("Failed to create queue session: " +
					jms.toString());
			}
		}
	}

	private void createNewSender()
		throws Exception
	{
		if (queueSender == null)
		{
			try
			{
				queueSender = queueSession.createSender(queue);
			}
			catch (JMSException jms)
			{
				throw new Exception("Failed to create queue sender: " +
					jms.toString());
			}
		}
	}

	protected QueueSender getReplyPublisher(Message request)
	{
		try
		{
			// The reply goes to the request's JMSReplyTo, which is treated as a TemporaryQueue, as
			// QueueRequestor sets it. If there is none, null is returned.
			Destination dest = request.getJMSReplyTo();
			if (dest == null)
				return null;
			TemporaryQueue temp = (TemporaryQueue) dest;
			// A new sender is created for each reply; dispatchReplyMessage closes it.
			return queueSession.createSender(temp);
		}
		catch (JMSException jms)
		{
			System.out.println("Exception occurred in getReplyPublisher: " +
				jms.toString());
		}
		return null;
	}

	protected BytesMessage createBytesMessage()
		throws Exception
	{
		return queueSession.createBytesMessage();
	}
	protected TextMessage createTextMessage()
		throws Exception
	{
		return queueSession.createTextMessage();
	}
	protected ObjectMessage createObjectMessage()
		throws Exception
	{
		return queueSession.createObjectMessage();
	}

	protected void dispatchReplyMessage(Message request, Message reply)
		throws Exception
	{
		try
		{
			QueueSender replyPublisher = getReplyPublisher(request);
			// A missing reply destination is thrown as an Exception, while JMS errors from the
			// send are only printed.
			if (replyPublisher == null)
				throw new Exception("dispatchReplyMessage failed to create reply sender.");
			try
			{
				replyPublisher.send(reply);
			}
			finally
			{
				// The per-reply sender is closed even when send throws.
				replyPublisher.close();
			}
		}
		catch (JMSException jms)
		{
			System.out.println("Exception occurred in dispatchReplyMessage: " +
				jms.toString());
		}
	}

	/**
	 * A command-line check: it sends messCount text messages (3 by default) to the queue, then
	 * drains the queue with a polled receiver.
	 */
	static public void main(String[] args)
	{
		try
		{
			int messCount = 3;
			String hostName = null;
			String queueName = "jms/velvedex_logger";
			ArgParser argParser = new ArgParser(args);

			if (argParser.isOptionUsed("-help"))
			{
				System.out.println("MessageQueueManager " +
					"[-server <host>] [-queue <name>] " +
					"[-messcount <message count>]");
				System.exit(1);
			}

			Vector messcount = argParser.getOptionArgs("-messcount");
			// Only the first argument is used; a non-numeric value throws NumberFormatException,
			// which the outer catch prints.
			if (messcount != null)
				messCount = Integer.parseInt((String)messcount.get(0));

			Vector v = argParser.getOptionArgs("-server");
			if (v != null)
				hostName = (String)v.get(0);

			v = argParser.getOptionArgs("-queue");
			if (v != null)
				queueName = (String)v.get(0);

			MessageQueueManager queue = new MessageQueueManager(hostName, queueName);
			queue.openConnection();
			queue.createSender();
			for (int mc = 0; mc < messCount; mc++)
			{
				queue.sendMessage(MessageProperties.SYSTEM_TYPE, "test message " + mc);
			}
			// The receiver is created after sending; queued messages stay on the queue until
			// consumed, so it still drains them.
			queue.createReceiver();
			Message message = null;
			do
			{
				// The loop ends at the first poll that returns nothing within 1 ms, so messages
				// arriving later are not read.
				message = queue.getMessage(1);
				if (message != null)
					printMessageInfo(message);
			} while (message != null);

			System.exit(1);
		}
		catch (Exception e)
		{
			System.out.println("Exception occurred: " + e.toString());
			System.exit(1);
		}
	}
}
