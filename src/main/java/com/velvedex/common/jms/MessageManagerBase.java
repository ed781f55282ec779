/*
 * Wraps JMS sending and receiving behind one abstract class. Subclasses supply the sender,
 * receiver, requestor and message factories, while this class handles the JNDI context, request
 * and reply helpers, payload packing and connection recovery. openConnection builds an RMI JNDI
 * context from a host and port, or from system properties, and caches it in jndiContext before any
 * sender or receiver is created. Request helpers send through requestMessage and unwrap the reply
 * only when it is the expected message kind, and byte payloads always travel with a length
 * property. On a JMS exception the connection is closed, registered JMSEventListeners are told,
 * and a Timer runs a RetryConnectTask every autoRetryPeriod milliseconds until it is stopped.
 */
package com.velvedex.common.jms;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Timer;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

//////////////////////////////////////////////////////////////////////////////////////////////////////////////
// 
// Purpose:	Simplify use of JMS by providing a simple interface for sending and receiving messages
// 
//////////////////////////////////////////////////////////////////////////////////////////////////////////////	


public abstract class MessageManagerBase {
	
	/**
	 * Int property carrying the payload length. Writers set it and getBytesFromMessage sizes its
	 * buffer from it, so a message without a positive value reads as null.
	 */
	public static final String 		PROP_BYTES_BUFFER_LENGTH = "BYTES_BUFFER_LENGTH";
	/**
	 * String property holding a file name on both the request and the reply of requestFileReply.
	 */
	public static final String		PROP_FILE_NAME           = "PROP_FILE_NAME";
	public static final String		MESSAGE_GET_FILE         = "MESSAGE_GET_FILE";
	public static final String		MESSAGE_GET_FILE_REPLY   = "MESSAGE_GET_FILE_REPLY";
	public static final String		MESSAGE_GET_BYTES_REPLY   = "MESSAGE_GET_BYTES_REPLY";
	public static final String		MESSAGE_GET_STRING_REPLY   = "MESSAGE_GET_STRING_REPLY";
	public static final String		MESSAGE_GET_CTS_FILE     = "MESSAGE_GET_CTS_FILE";
	
	public static final String		MESSAGE_GET_LICENSE_FILE = "MESSAGE_GET_LICENSE_FILE";
	public static final String		MESSAGE_INITIATE_TRANSFER  = "MESSAGE_INITIATE_TRANSFER";
	public static final String		MESSAGE_INITIATE_SHUTDOWN  = "MESSAGE_INITIATE_SHUTDOWN";	
	
	/**
	 * Passed to each new RetryConnectTask.
	 */
	protected String targetName = null;					
			
	/**
	 * This class itself only sets it false, when openConnection fails; it becomes true through
	 * setConnected.
	 */
	private boolean bConnected = false;

	// JNDI context
	
	protected Context jndiContext = null;
	
	protected Vector eventListeners = new Vector();
	
	/**
	 * A non-null timer means a reconnect task is already scheduled, which stops startReconnectTask
	 * from scheduling a second one.
	 */
	protected Timer timer = null;
	
	private RetryConnectTask reconnectTask = null;

	// host and port given to openConnection(host, port), used again by the reconnect task
	protected String connectHost = null;
	protected int connectPort = -1;
	
	// set to true if you want to automatically retry to connect to the message consumer
	private boolean 	autoRetry = true;
	// retry period in milliseconds
	private int 		autoRetryPeriod = 15000;
	
	// call these methods to send an object or a string to a queue
	public abstract void sendMessage(String msgType, Serializable obj) throws Exception;
	public abstract void sendMessage(String msgType, String strData) throws Exception;
				
	// implement this method to create a default sender
	public abstract void createSender() throws Exception;

	// implement this method to create listener
	public abstract void createReceiver(MessageListener msgListener, String strMessageSelector) throws Exception;

	public abstract String getReceiverSelector(MessageListener msgListener);
	/**
	 * Must stay index-aligned with getReceiverListeners, because setServer pairs element i of each
	 * when rebuilding receivers.
	 */
	public abstract Vector getReceiverSelectors();								
	public abstract Vector getReceiverListeners();				
	
	// implement this method to create a receiver specific to the implementation
	public abstract void createReceiver() throws Exception;						

	// implement this method to create a requestor 
	public abstract void createRequestor() throws Exception;

	// must be called when no longer using createRequestor method
	public abstract void closeRequestor() throws Exception;
		
	// block and receive a JMS message.
	public abstract Message getMessage(int timeout) throws Exception;

	// used to perform any cleanup tasks necessary to connections 
	public abstract void closeConnection();

	public abstract boolean isSender();
	public abstract boolean isReceiver();

	// Used internally to create a bytesmessage
	protected abstract BytesMessage createBytesMessage() throws Exception;

	// Used internally to create a string message
	protected abstract TextMessage createTextMessage() throws Exception;

	// Used internally to create an object message
	protected abstract ObjectMessage createObjectMessage() throws Exception;
			
	// Request a reply message from a queue
	protected abstract Message requestMessage(String msgType, Message requestMsg) throws Exception;

	// Dispatch a reply message
	protected abstract void dispatchReplyMessage(Message requestMsg, Message replyMsg) throws Exception;

	// Open connection to JMS on the given host and port
	public synchronized void openConnection(String host, int port) throws Exception {
		// Host and port are stored before trying, so even a failed attempt leaves them for the
		// reconnect task.
		connectHost = host;
		connectPort = port;
		try {
			// Create the JNDI API context
			if (!createContext(host, port)) 
				throw new Exception("Failed to connect to JMS server");
		}
			
		// If any exception occurs, clean up and re-throw the exception
		catch (Exception e) {
			// flag MessageManager as not connected	to the queue
			setConnected(false);
			// Any cause, including a false from createContext, becomes a plain Exception carrying
			// the cause's text, and the connected flag is cleared.
			throw new Exception("Failed to connect to queue: " + e.toString());
		}
	}


	// Open connection to JMS
	public synchronized void openConnection() throws Exception {
		// Host and port come from system properties through createContext().
		try {
			// Create the JNDI API context
			if (!createContext()) 
				throw new Exception("Failed to connect to JMS server");
		}
			
		// If any exception occurs, clean up and re-throw the exception
		catch (Exception e) {
			// flag MessageManager as not connected	to the queue
			setConnected(false);
			throw new Exception("Failed to connect to queue: " + e.toString());
		}
	}

	// Close previous connections.  Connect to new host
	public void setServer(String serverHost, boolean bRestoreRoles) {
	
		// Null is treated as empty so the comparison below can run.
		if (serverHost == null)
			serverHost = "";

		// only change server if host name is different
		if (serverHost.equalsIgnoreCase(System.getProperty("org.omg.CORBA.ORBInitialHost")))
			return;
	
		// When connected, the current roles are captured, the connection closed, the host property
		// switched and a fresh connection opened, then the roles are restored if bRestoreRoles is
		// set. When not connected, only the property changes, and it takes effect at the next
		// openConnection().
		if (isConnected()) {
			try {
				// If connected, close existing connections
				boolean bResetRequestor = isSender() & bRestoreRoles;
				boolean bResetReceiver = isReceiver() & bRestoreRoles;
		
				Vector vReceivers = null;
				Vector vSelectors = null;
				
				if (bResetReceiver) {
					// Listeners and selectors are captured before closeConnection so each receiver
					// can be re-created with its own selector; the two vectors are paired by
					// index.
					vReceivers = getReceiverListeners();
					vSelectors = getReceiverSelectors();
				}
				
				closeConnection();
		
				// start new connections
				System.setProperty("org.omg.CORBA.ORBInitialHost", serverHost);
		
				// The property is set first because the no-argument openConnection reads the host
				// from it, unless jms.host overrides it.
				openConnection();
			
				if (bResetReceiver) {
					for (int i=0; i<vReceivers.size(); i++) 
						createReceiver((MessageListener) vReceivers.get(i), (String) vSelectors.get(i));
				}
				
				if (bResetRequestor)
					createSender();		
			}
			catch (Exception e) {
				// Failures while switching are only printed, so callers cannot tell whether the
				// roles were restored.
				System.out.println("MessageManagerBase.setServer: " + e.toString());
			}
		}
		else
			System.setProperty("org.omg.CORBA.ORBInitialHost", serverHost);
	}

	// Send a request message and wait for an object reply message
	public Object requestObjectReply(Message msg, String msgType) throws Exception {
		Message replyMsg = requestMessage(msgType, msg);
		
		// A null reply, or one of another kind, gives null rather than an error; the string, bytes
		// and file variants follow the same rule.
		if ((replyMsg instanceof ObjectMessage) == false)
			return null;
			
		return (Object) ((ObjectMessage) replyMsg).getObject();
	}

	// Send a request message and wait for a string reply message
	public String requestStringReply(Message msg, String msgType) throws Exception {
		Message replyMsg = requestMessage(msgType, msg);
		
		if ((replyMsg instanceof TextMessage) == false)
			return null;
			
		return ((TextMessage) replyMsg).getText();
	}


	// Send a request message and wait for a bytes reply message
	public byte[] requestBytesReply(Message msg, String msgType) throws Exception {
		Message replyMsg = requestMessage(msgType, msg);
		
		if ((replyMsg instanceof BytesMessage) == false)
			return null;

		return getBytesFromMessage((BytesMessage) replyMsg);				
	}


	// Send a request message and wait for a file reply message
	public File requestFileReply(Message msg, String msgType, String strFile, String strDir) throws Exception {

		// The request names the wanted file in PROP_FILE_NAME.
		msg.setStringProperty(PROP_FILE_NAME, strFile);
		Message replyMsg = requestMessage(msgType, msg);
		
		if ((replyMsg instanceof BytesMessage) == false)
			return null;

		BytesMessage replyBMsg = (BytesMessage) replyMsg;
		byte[] fileBytes = getBytesFromMessage(replyBMsg);				
		// The local name comes from the reply, not the request; for example, a reply name
		// "a/b.txt" with strDir "out" is written to out/b.txt where the separator is '/'.
		strFile = replyBMsg.getStringProperty(PROP_FILE_NAME);
		// Keep only the last name component so the file stays inside strDir
		if (strFile != null)
			strFile = new File(strFile).getName();

		// Add / if necessary to strDir
		if (strDir.length() > 0 && strDir.endsWith(File.separator) == false)
			strDir += File.separator;

		// Write bytes to file
		File outFile = new File(strDir + strFile);
		FileOutputStream fos = new FileOutputStream(outFile);
		if (outFile.canWrite()) {
			fos.write(fileBytes);
			fos.close();
		}
		else {
			fos.close();
			return null;
		}

		return outFile;
	}


	// Get bytes from bytes message
	public byte[] getBytesFromMessage(BytesMessage msg) {
		int bytesRead = 0;
		byte[] msgBytes = null;
		
		try {
			// get length of file 
			int msgByteLength = msg.getIntProperty(PROP_BYTES_BUFFER_LENGTH);

			// A missing or zero length, such as from an empty array sent by writeBytesToMessage,
			// returns null rather than an empty array.
			if (msgByteLength <= 0)
				return null;
			
			//Read the file data into the message byte array
			msgBytes = new byte[msgByteLength];
			// The buffer is exactly the advertised length, so a property of 1024 gives a 1024-byte
			// array; JMS errors are printed and give null.
			bytesRead = msg.readBytes(msgBytes);		
			
			return msgBytes;		
		}
		catch (JMSException e) {			
			System.out.println("MessageTopicManager.getBytesFromMessage: " + e.toString());
			return null;
		}
	}
	
	// Connection methods
	
	/**
	 * Returns true if connected to message queue
	 */
	public boolean isConnected() {
		return bConnected;
	}
	
	
	/**
	 * Set connected flag true or false
	 */
	public void setConnected(boolean bConnect) {
		bConnected = bConnect;
	}
	
			
	// Create a JNDI API InitialContext object and destination
	public boolean createContext() throws NamingException {
		// Starts from the ORB initial host and port 1199, then lets jms.host and jms.port override
		// them.
		String strHost = System.getProperty("org.omg.CORBA.ORBInitialHost");
		int nPort = 1199;
		
		try {
			// Host and port may be overridden by the jms.host / jms.port system properties
			String strJmsHost = System.getProperty("jms.host");
			String strPort = System.getProperty("jms.port");
			if (strJmsHost != null)
				strHost = strJmsHost;
			if (strPort != null) {
				// A port that does not parse is ignored without notice: with jms.host set and
				// jms.port "abc", the override host is used with port 1199.
				nPort = Integer.parseInt(strPort);
			}
		}
		catch (Exception e) {					
		}

		return createContext(strHost, nPort);
	}

	
	// Create a JNDI API InitialContext object if none exists yet 
	public boolean createContext(String strHost, int nPort)  throws NamingException {
		// An existing context counts as success without any check that it was made for the same
		// host and port.
		if (jndiContext == null) {
			try {
				jndiContext = getContext("rmi", strHost, Integer.toString(nPort), null, null);
				// getContext returns null instead of throwing on naming failures, and that is
				// reported here as false.
				if (jndiContext == null)
					return false;
			} 
			catch (NamingException e) { 
				System.out.println("Could not create JNDI API context: " + e.toString());
				throw e;
			}
		}
		
		return true;
	}
		
	
	public Context getContext(String strProtocol, String strHost, String strPort, String strPath, String strPassword) throws NamingException {
		InitialContext jndiContext = null;
		
		try {				
			Hashtable props = new Hashtable();

			// Default port
			if (strProtocol.equals("rmi")) {
				if (strPort == null || strPort.length() == 0)
					strPort = "1199";					  	
			}
			else if (strProtocol.equals("tcp") || strProtocol.equals("tcps")) {
				if (strPort == null || strPort.length() == 0)
					strPort = "3035";					  	
			}

			if (strPath == null)
				strPath = "";

			props.put("java.naming.provider.url", strProtocol + "://" + strHost + ":" + strPort + "/" + strPath);    				  

			jndiContext = new InitialContext(props);    				  
		}
		
		catch (NamingException ne) {
			return null;
		}

		return jndiContext;
	}
	

	/**
	 * The reply helpers all build a message, fill it and dispatch it through the subclass's
	 * dispatchReplyMessage, wrapping any failure in an Exception with the cause's text.
	 */
	public void replyWithFile(Message msg, File file) throws Exception {
		try {
			// Create a BytesMessage
			BytesMessage replyMsg = createBytesMessage();
			writeFileToMessage(file, replyMsg);
			dispatchReplyMessage(msg, replyMsg);						
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.toString());			
			throw new Exception("Failed to create reply message: " + e.toString());
		}
	}

	public void replyWithBytes(Message msg, byte[] bytes) throws Exception {
		try {
			// Create a BytesMessage
			BytesMessage replyMsg = createBytesMessage();
			writeBytesToMessage(bytes, replyMsg);
			dispatchReplyMessage(msg, replyMsg);						
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.toString());
			throw new Exception("Failed to create reply message: " + e.toString());
		}
	}

	public void replyWithString(Message msg, String string) throws Exception {
		try {
			// Create a TextMessage
			TextMessage replyMsg = createTextMessage();
			writeStringToMessage(string, replyMsg);
			dispatchReplyMessage(msg, replyMsg);						
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.toString());
			throw new Exception("Failed to create reply message: " + e.toString());
		}
	}

		
	public void writeFileToMessage(File file, BytesMessage replyMsg) throws Exception {
		try {
			// The file is read into one array sized from its length cast to int and sent with that
			// length. Its JMSType is set to MESSAGE_GET_FILE_REPLY, and PROP_FILE_NAME holds only
			// the bare name, without directory.
			int fileLength = (int) file.length();
			byte[] bytes = new byte[fileLength];
			FileInputStream fis = new FileInputStream(file);
			fis.read(bytes);
			fis.close();

			replyMsg.setIntProperty(PROP_BYTES_BUFFER_LENGTH, fileLength);
			replyMsg.writeBytes(bytes);
			replyMsg.setJMSType(MESSAGE_GET_FILE_REPLY);
			replyMsg.setStringProperty(PROP_FILE_NAME, file.getName());						
		}
		catch (Exception e) {
			throw new Exception("Failed to write file to message: " + e.toString());
		}			
	}			
						

	public void writeBytesToMessage(byte[] bytes, BytesMessage replyMsg) throws Exception {
		try {
			// The length property matches the array, so an empty array is sent with length 0 and
			// reads back as null on the receiving side.
			int byteLength = bytes.length;
			replyMsg.setIntProperty(PROP_BYTES_BUFFER_LENGTH, byteLength);
			replyMsg.writeBytes(bytes);
			replyMsg.setJMSType(MESSAGE_GET_BYTES_REPLY);
		}
		catch (JMSException e) {
			throw new Exception("Failed to write byte array to message: " + e.toString());
		}
	}			
						

	public void writeStringToMessage(String string, TextMessage replyMsg) throws Exception {
		try {
			replyMsg.setText(string);
			// The type marks the reply kind; requestStringReply itself checks only that the reply
			// is a TextMessage.
			replyMsg.setJMSType(MESSAGE_GET_STRING_REPLY);
		}
		catch (JMSException e) {
			throw new Exception("Failed to write string to message: " + e.toString());
		}
	}			
						

	/**
	 * Prints the timestamp, destination, id and type, plus the text for TextMessages; JMS errors
	 * are printed, not thrown.
	 */
	public static void printMessageInfo(Message msg) {
		try {
			System.out.println("--------------------------------------");
			System.out.println("Message info: ");
			Timestamp timeStamp = new Timestamp(msg.getJMSTimestamp());
			System.out.println("JMSTimeStamp: " + timeStamp.toString());
			Destination dest = msg.getJMSDestination();
			System.out.println("JMSDestination: " + dest.toString());
			System.out.println("JMSMessageID: " + msg.getJMSMessageID());
			System.out.println("JMSType: " + msg.getJMSType());
			if (msg instanceof TextMessage)
				System.out.println("Text: " + ((TextMessage) msg).getText());
			System.out.println("--------------------------------------");			
		}
		catch (JMSException e) {
			System.out.println("Exception occurred: " + e.toString());
		}
	}


	public void addEventListener(JMSEventListener listener) {
		// Duplicates are ignored, so a listener is notified once per event however often it
		// registers.
		if (eventListeners.contains(listener) == false)
			eventListeners.add(listener);
	}

	
	public void fireConnectionLost() {

		if (eventListeners.isEmpty())
			return;
			
		Vector listeners;
		
		// Take a copy of the listeners before notifying them
		synchronized (this) {
			// Callbacks run on a snapshot outside the lock, so a listener may add or remove
			// listeners during notification without disturbing this loop.
			listeners = (Vector) eventListeners.clone();
		}
	
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((JMSEventListener) it.next()).onJMSConnectionLost();
		}
	}


	
	public void fireConnectionRegained() {
		if (eventListeners.isEmpty())
			return;
			
		Vector listeners;
		
		// Take a copy of the listeners before notifying them
		synchronized (this) {
			// Same snapshot approach as fireConnectionLost.
			listeners = (Vector) eventListeners.clone();
		}
	
		for (Iterator it = listeners.iterator(); it.hasNext();) {
			((JMSEventListener) it.next()).onJMSConnectionRegained();
		}
	}



	public void removeEventListener(JMSEventListener listener) {
		if (eventListeners.contains(listener))
			eventListeners.remove(listener);
	}


	/**
	* Set to true if you want to automatically retry to connect to the message consumer.
	*/
	public void setAutoRetry(boolean autoRetry) {
		this.autoRetry = autoRetry;
	}
	
	/**
	* Returns true if the automatic connection retry is enabled.
	*/
	public boolean isAutoRetry() {
		return autoRetry;
	}
	

	/**
	* Set the period between connection retries in milliseconds.
	*/
	public void setAutoRetryPeriod(int period) {
		autoRetryPeriod = period;
	}
	
	
	/**
	* Returns the period between connection retries in milliseconds.
	*/
	public int getAutoRetryPeriod() {
		return autoRetryPeriod;
	}


	/**
	* Close connection, notify listeners and initiate reconnect loop if autoRetry enabled.
	*/
	public void onException(JMSException e) {
		// The connection is closed before listeners hear of the loss, so a listener reacting to it
		// already finds it closed; the retry starts last.
		closeConnection();
		
		fireConnectionLost();

		if (isAutoRetry())
			startReconnectTask();
	}

	/**
	* Start the reconnect task.
	*/
	public void startReconnectTask() {
		// An open connection is closed before retrying begins.
		if (isConnected())
			closeConnection();

		System.out.println("Starting JMS automatic reconnect task.  Retry period = " + getAutoRetryPeriod() + "ms.");

		// An existing task is reused. A new one is made only after stopReconnectTask has dropped
		// the old one, since a cancelled TimerTask cannot be scheduled again.
		if (reconnectTask == null)
			reconnectTask = new RetryConnectTask(this, targetName);

		if (timer == null) {
			timer = new Timer();
			// The first attempt comes one period after this call and then repeats every period;
			// with the default 15000 ms, retries run at 15 s, 30 s and so on.
			timer.schedule(reconnectTask, getAutoRetryPeriod(), getAutoRetryPeriod());
		}
	}
		
	/**
	* Kill the reconnect task.
	*/
	public void stopReconnectTask() {
		// Cancelling the timer discards its tasks; clearing both fields lets the next
		// startReconnectTask build a fresh timer and task.
		timer.cancel();
		timer = null;
		reconnectTask = null;
	}
}
