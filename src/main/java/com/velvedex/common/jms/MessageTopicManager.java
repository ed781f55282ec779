/*
 * Manages a publish/subscribe link to one named JMS topic. It looks up a connection factory
 * through JNDI, then opens one shared connection and session. A single publisher, listener-keyed
 * subscribers, an optional synchronous subscriber and a request/reply requestor are all built on
 * that session. openConnection must succeed before sending, receiving or requesting, because those
 * methods check the connected flag kept in the base class and use the shared session. A failed
 * publish clears that flag, and the next openConnection tears down the leftover objects before
 * rebuilding. closeConnection releases everything, publisher first and JNDI context last.
 */
package com.velvedex.common.jms;

import com.velvedex.common.repository.util.Lib;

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
import javax.jms.Session;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicRequestor;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.NamingException;

/*========== MessageTopicManager ==========*/
public class MessageTopicManager extends MessageManagerBase 
    implements ExceptionListener {

    /**
     * Set by lookUpTopic from JNDI or handed in through setConnectionInfo; closeTopicConnection
     * clears it so the next open looks it up again.
     */
    private TopicConnectionFactory topicConnectionFactory = null;
    private TopicConnection topicConnection = null;
    private TopicSession topicSession = null;
    /**
     * Created from the session by targetName in openConnectionForTopic rather than looked up in
     * JNDI; the publisher, every subscriber and the requestor all use it.
     */
    private Topic topic = null;
    /**
     * Single publisher shared by all sendMessage overloads; null until createSender or
     * ensureConnected builds it.
     */
    private TopicPublisher topicSender = null;
    /**
     * Maps each MessageListener to the TopicSubscriber delivering to it, so a listener has at most
     * one subscriber at a time.
     */
    private Hashtable topicReceivers = new Hashtable();
    /**
     * Subscriber created for a null listener; messages on it are pulled with getMessage instead of
     * pushed.
     */
    private TopicSubscriber nullListenerReceiver = null;
    /**
     * Made on demand by createRequestor or requestMessage and kept until closeRequestor or
     * closeConnection.
     */
    private TopicRequestor topicRequestor = null;

    protected MessageTopicManager() {
	super();
    }

    public MessageTopicManager(String topicName) {
	super();
	targetName = topicName;
    }

    public MessageTopicManager(String server, String topicName) 
	{
	super();
	setServer(server, false);
	targetName = topicName;
    }

    /**
     * Lets a caller supply its own factory and connection. lookUpTopic and createNewConnection
     * then skip building them, because both act only on null fields.
     */
    public void setConnectionInfo(TopicConnectionFactory factory,
		     TopicConnection existingConnection) {
	topicConnectionFactory = factory;
	topicConnection = existingConnection;
    }

    /**
     * On any failure the connected flag is cleared before rethrowing, so isConnected reports false
     * and the send and receive methods refuse to run until a later open succeeds.
     */
    public synchronized void openConnection(String iiopServer,
		  int iiopPort) throws Exception {
	try {
	    super.openConnection(iiopServer, iiopPort);
	    openConnectionForTopic();
	}
	catch (Exception ex) {
	    setConnected(false);
	    throw ex;
	}
    }

    public synchronized void openConnection() throws Exception {
	try {
	    super.openConnection();
	    openConnectionForTopic();
	}
	catch (Exception ex) {
	    setConnected(false);
	    throw ex;
	}
    }
    
    /*========== isSender() ==========*/
    /***********************************************************************
     *  This method is used to test if a sender has been
     *  created in order to send messages.
     *
     ***********************************************************************/
    public boolean isSender() {
	return (topicSender != null);
    }
    
    /**
     * Builds the topic state on top of the base class's open, in the order factory, started
     * connection, session, topic, because the topic comes from the session and the session comes
     * from the connection.
     */
    private void openConnectionForTopic() throws Exception {

	// A session left from a lost connection (a failed publish clears only the flag) is released
	// here as closeConnection does, so a new connection is made rather than the dead one reused.
	if (!isConnected() && topicSession != null) {
	    closeTopicSender();
	    closeTopicReceivers();
	    closeRequestor();
	    closeSession();
	    closeTopicConnection();
	}
	lookUpTopic();
	createNewConnection();
	// Starting before any subscriber exists is fine; createNewReceiver starts it again, which JMS
	// ignores on a running connection.
	topicConnection.start();
	createNewSession();
	topic = topicSession.createTopic(targetName);
	// These repeat calls do nothing once the first ones succeeded, since each builds only when its
	// field is still null.
	createNewConnection();
	createNewSession();
	// The flag is set only after every step has passed; an exception above leaves it for
	// openConnection to clear.
	setConnected(true);
    }

    /*========== sendMessage(control_type, serializable_object) ==========*/
  /***********************************************************************
   *  Sends message to each listener of type control_type (JMSType).
   *
   ***********************************************************************/
    public void sendMessage(String messageType,
			    Serializable payload) throws Exception     {

	// Creates the publisher on first use and throws if not connected. A JMSException is printed
	// and rethrown, so the caller can tell that the publish failed.
	ensureConnected();

	try {
      // Built from the shared session. Any JMSException while building or publishing marks the
      // connection lost.
      ObjectMessage msg = createObjectMessage();
      msg.setJMSType(messageType);
      msg.setObject(payload);
      topicSender.publish(msg);
    }
	catch(JMSException ex) {
      setConnected(false);
      System.out.println(ex.getMessage());
      throw ex; }
  }
    
    /*========== sendMessage(control_type, string) ==========*/
    /***********************************************************************
     *  Sends string value to each listener of type control_type (JMSType).
     *
     ***********************************************************************/
    public void sendMessage(String messageType, 
			    String payload) throws Exception {

	// Errors while building or publishing the message reach this catch; they are printed and
	// rethrown.
	ensureConnected();

	try {
	    // Unlike the object overload, a JMSException while building the text message does not
	    // clear the connected flag; only the publish inside sendMessage(msg) does.
	    TextMessage msg = topicSession.createTextMessage();
	    msg.setText(payload);
	    msg.setJMSType(messageType);
	    sendMessage(msg); 
	}
	catch(JMSException ex) {
	    System.out.println(ex.getMessage()); 
	    throw ex;
	}
    }
    
    /*========== sendMessage(msg) ==========*/
    /***********************************************************************
     *  Sends user defined msg to each listener which HAS set their
     *  message selector to be satisfied by the msg
     *
     ***********************************************************************/
    public void sendMessage(Message msg) throws Exception {
	// A null message, such as one createMessage returned after a failure, is dropped without
	// error.
	if (msg == null) {
	    return;
	}

	try {
	    // Expects the publisher to exist already. This overload does not call ensureConnected, so
	    // createSender or another sendMessage overload must have run first.
	    topicSender.publish(msg);
	}
	catch(JMSException ex) {
	    setConnected(false);
	    System.out.println(ex.getMessage()); 
	    throw ex;
	}  
    }  
    
    /**
     * Returns null, and marks the connection lost, when the session cannot create the message.
     */
    public Message createMessage() {
	try
	    {
		return topicSession.createMessage();
	    }
	catch(JMSException ex)
	    {
		setConnected(false);
		System.out.println(ex.getMessage());
	    }
	return null;
    }
    
  /*========== ensureConnected() ==========*/
  /***********************************************************************
   *  This method throws an exception if not connected, and makes sure
   *  that a sender has been created, creating one if needed.
   *
   ***********************************************************************/
    protected void ensureConnected() throws Exception {

	if (!isConnected()) {
	    throw new Exception("Not currently connected to the topic.");
	}

	if (!isSender()) {
	    try {
		createSender();
	    }
	    catch (Exception ex) {
	    throw ex;
		}
	}
    }

    /*========== createSender() ==========*/
    /***********************************************************************
     *  This method creates a sender of messages. Messages from here will
     *  be sent out to all listeners (What listeners received will depend
     *  on type specified inside messag).
     *
     ***********************************************************************/
    public void createSender() throws Exception {
	if (!isConnected()) {
	    throw new Exception("Not currently connected to topic.");
	}

	if (isSender()) {
	    return;
	}
	
	createContext();

	try {
	    lookUpTopic(); }
	catch (NamingException ex) {
	    // The naming failure is wrapped in a plain Exception, with a hint appended to its text.
	    throw new Exception(ex.toString() + " Check that JMS is running and topic exists."); }

	// After openConnection the connection and session already exist, so these calls reuse them and
	// only the publisher is new.
	createNewConnection();
	createNewSession();
	createNewSender();
    }  
    
    /*========== createReceiver(async_msg_listener, message_selector)
     * ==========*/
    /***********************************************************************
     *  This method is used to create a receiver and specifying a messageListener
     *  and a messageSelector.
     *
     ***********************************************************************/
    public void createReceiver(MessageListener receiver, String msgSelector)	throws Exception {
	if (!isConnected()) {
	    throw new Exception("Not currently connected to the topic.");
	}

	createContext();

	try {
	    lookUpTopic();  }
	catch (NamingException ex) {
	    throw ex; }
	
	
	createNewConnection();
	createNewSession();


	// A null selector is treated as empty, which the subscriber builders turn into a subscriber
	// with no selector.
	if (msgSelector == null) {
	    msgSelector = ""; }

    if (receiver == null) {
	    // With no listener, the subscriber becomes the synchronous receiver read through
	    // getMessage.
	    createNewReceiver(msgSelector, false);  }
	else {
	    createNewReceiver(receiver, msgSelector, false);
	    // createNewReceiver only prints its errors, so this map lookup is how a failed
	    // subscription is detected here.
	    if (!topicReceivers.containsKey(receiver)) {
		throw new Exception("Could not create the receiver.");
	    } }
  }
    
    /*========== createReceiver() ==========*/
    public void createReceiver() throws Exception {
  try {
	    createReceiver(null, "");  }
	catch (Exception ex) {
	    throw ex; }
    }

    /***********************************************************************
     * Return true if this MessageManagerBase has any sort of receiver 
     * attached, false otherwise.
     * 
     * @return true if a receiver exists, false otherwise.
     ***********************************************************************/
    public boolean isReceiver()
    {
	return ((nullListenerReceiver != null) ||
		((topicReceivers != null) && (!topicReceivers.isEmpty())));
    }

    
    /*========== getReceiverListeners() ==========*/
    /***********************************************************************
     *  Gets the MessageListeners that the MessageTopicManager has. This does not
     *  return listeners that were set on the receiver through setMessageListener.
     *
     ***********************************************************************/
    public Vector getReceiverListeners() {
	try {
	    MessageListener temp = null;
	    Vector listeners = new Vector();
	    // Listener keys come in Hashtable order, not creation order; a trailing null entry stands
	    // for the synchronous receiver.
	    Enumeration receivers = topicReceivers.keys();
	    while (receivers.hasMoreElements()) {
		temp = (MessageListener) receivers.nextElement();
		listeners.add(temp); 
	    }
	    if (nullListenerReceiver != null) {
		listeners.add(null);
	    }
	    return listeners;
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}
	return null;
    } 
    
    /*========== getReceiverSelectors() ==========*/
    /***********************************************************************
     *  Gets the MessageSelectors that the MessageTopicManager has. This does not
     *  return listeners that were set on the receiver through setMessageListener.
     *
     ***********************************************************************/
    public Vector getReceiverSelectors() {
	try {
	    String temp = null;
	    Vector selectors = new Vector();
	    // Only listener-keyed subscribers are read, so the synchronous receiver's selector never
	    // appears in this list.
	    Enumeration receivers = topicReceivers.elements();
	    while (receivers.hasMoreElements()) {
		temp = ((TopicSubscriber) receivers.nextElement()).getMessageSelector();
		selectors.add(temp); 
	    } 
	    return selectors;
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}
	return null;
    } 
        
    /*========== getReceiverSelector(receiver) ==========*/
    /***********************************************************************
     *  Gets the MessageSelector of the receiver.
     *
     ***********************************************************************/
    public String getReceiverSelector(MessageListener receiver) {
	try {
	    // A null listener with no synchronous receiver, or a listener not in the map, dereferences
	    // null; the exception is printed and null is returned.
	    if (receiver == null) 
		return nullListenerReceiver.getMessageSelector();
	    else
		return ((TopicSubscriber) topicReceivers.get(receiver)).getMessageSelector();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}

	return null;
    }     
    

    /*========== getMessage(timeout) ==========*/
    /***********************************************************************
     *  Gets the Message from the receiver ONLY if the receiver
     *  has not been made asynchronous with a MessageListener.
     *
     ***********************************************************************/
    public Message getMessage(int timeout) throws Exception {
	if (!isConnected()) {
	    throw new Exception("Not currently connected to the topic.");
	}

	if (nullListenerReceiver != null) {
	    try {
		// receive blocks for up to timeout milliseconds and returns null when nothing arrives;
		// under JMS a timeout of 0 waits with no limit. Example: getMessage(500) on an idle topic
		// returns null after about half a second.
		return nullListenerReceiver.receive(timeout);
	    }
	    catch (Exception ex) {
		System.out.println(ex.getMessage());
	    }
	}
	// Also returned when only listener-keyed subscribers exist.
	return null;
    }
    
    /*========== closeConnection() ==========*/
    public synchronized void closeConnection() {
	
	// Cleared before teardown, so isConnected already reads false while the objects are being
	// closed.
	setConnected(false);
	
	
	try {
	    // The order runs from the objects built on the session back to the connection and JNDI
	    // context. Each helper swallows its own errors, so every later step still runs.
	    closeTopicSender();
	    closeTopicReceivers();
	    closeRequestor();
	    closeSession();
	    closeTopicConnection();
	    closeContext();
	} catch ( Exception e ) {
	}
	
	jndiContext = null;
    }
    
    /*========== closeTopicSender() ==========*/
    private void closeTopicSender() {
	if (topicSender!=null)
	    {
		try {
		    topicSender.close();
		} catch (Exception e) {}
		topicSender = null;
	    }
    }
    
    /*========== closeTopicReceivers() ==========*/
    private void closeTopicReceivers() {
	// The synchronous receiver is closed and cleared here as well.
	if (nullListenerReceiver != null) {
	    try {
		nullListenerReceiver.close();
	    } catch (Exception e) {}
	    nullListenerReceiver = null;
	}
	if (!(topicReceivers.size()==0)) {
	    TopicSubscriber t = null;
	    Enumeration receivers = topicReceivers.elements();
	    while (receivers.hasMoreElements()) {
		try {
		    t = (TopicSubscriber)receivers.nextElement();
		    t.close();
		} catch (Exception e) {}
	    }
	    // Cleared after closing, so isReceiver reports false and getReceiverListeners returns an
	    // empty list.
	    topicReceivers.clear();
	}
    }
    
    /*========== closeSession() ==========*/
    private void closeSession() {
	if (topicSession != null)
	    {
		try {
		    topicSession.close();
		} catch(Exception e) {}
		topicSession = null;
	    }
	
    }
    
    /*========== closeTopicConnection() ==========*/
    private void closeTopicConnection() {
	if (topicConnection != null)
	    {
		try {
		    topicConnection.close();
		} catch (Exception e) {}
		
		topicConnection = null;
		// Dropping the factory as well makes the next lookUpTopic fetch it from JNDI again, even
		// if it came from setConnectionInfo.
		topicConnectionFactory = null;
	    }
    }
    
    /*========== closeContext() ==========*/
    private void closeContext() {
	if (jndiContext != null) {
	    try {
			jndiContext.close(); }
	    catch (Exception e) {}
	    
	    jndiContext = null; }
    }
    
    /*========== finalize() ==========*/
    protected void finalize() throws Throwable {
	super.finalize();
	setConnected(false);
	closeConnection();
    }
        
    /*========== removeReceiver(receiver) ==========*/
    public void removeReceiver(MessageListener receiver) {
	// The receiver must not be null, because Hashtable.get(null) throws. The subscriber is
	// detached, removed from the map and closed.
	try {
	    TopicSubscriber tempReceiver = (TopicSubscriber) topicReceivers.get(receiver);
	    if (tempReceiver != null) {
		tempReceiver.setMessageListener(null);
		topicReceivers.remove(receiver);
		tempReceiver.close();
	    }
	}
	catch (JMSException ex) {
	    System.out.println(ex.getMessage());
	}
    }  
    
    /*========== createNewReceiver(receiver, msgSelector, noLocal) ==========*/
    protected void createNewReceiver(MessageListener receiver, String msgSelector,
				     boolean noLocal) {
    	try {
	    
	    // Drops any subscriber already held for this listener. Calling twice with different
	    // selectors therefore leaves only the second one active.
	    removeReceiver(receiver);
	    
	    TopicSubscriber tempReceiver = null;
	    // noLocal is passed only together with a selector. An empty selector uses the plain
	    // overload, which also delivers this connection's own publications.
	    if (msgSelector.length() == 0) {
		tempReceiver = topicSession.createSubscriber(topic);  }
	    else {
		tempReceiver = topicSession.createSubscriber(topic, msgSelector, noLocal);  }
	    
	    tempReceiver.setMessageListener(receiver);
	    topicReceivers.put(receiver, tempReceiver);
	    // Starts delivery to the new listener; calling start on a connection that is already
	    // started has no effect under JMS.
	    topicConnection.start();
	}
	catch (Exception ex) {
	    // Failures are only printed here; createReceiver then finds no subscriber and throws.
	    System.out.println(ex.getMessage());
	}
    }
    
    /*========== createNewReceiver(msgSelector, noLocal) ==========*/
    protected void createNewReceiver(String msgSelector,
				     boolean noLocal) {
    	try {
	    TopicSubscriber tempReceiver = null;
	    if (msgSelector.length() == 0) {
		tempReceiver = topicSession.createSubscriber(topic);  }
	    else {
		tempReceiver = topicSession.createSubscriber(topic, msgSelector, noLocal);  }
	    
	    nullListenerReceiver = tempReceiver;
	    topicConnection.start();
	}
	catch (Exception ex) {
	    System.out.println(ex.getMessage());
	}
    }
        
    /*========== lookUpTopic() ==========*/
    protected void lookUpTopic() throws NamingException {
		
	// Only the connection factory is looked up, by a fixed JNDI name; the topic itself is created
	// from the session by name.
	if (topicConnectionFactory == null) {
	    try {
		topicConnectionFactory = (TopicConnectionFactory) 
		    jndiContext.lookup("JmsTopicConnectionFactory");  
	    }
	    catch (NamingException ex) {
		System.out.println("JNDI API lookup failed: " + ex.toString());
		System.out.println("Check that the JMS server is running and the message topic has been created.");
		throw ex;
	    }      
	}
    }
    
    /*========== createNewConnection() ==========*/
    protected void createNewConnection() {
	if (topicConnection == null) {
	    try {
		topicConnection = 
		    topicConnectionFactory.createTopicConnection();  
		// Registers this manager to be told of connection failures the provider reports
		// asynchronously.
		topicConnection.setExceptionListener(this);
	    }
	    catch (JMSException ex) {
		System.out.println(ex.getMessage()); 
	    }  
	}
    }  
    
    /*========== createNewSession() ==========*/
    protected void createNewSession() {
	if (topicSession == null) {
	    try {
		topicSession = 
		    topicConnection.createTopicSession(false,
						       Session.AUTO_ACKNOWLEDGE);  
	    }
	    catch (JMSException ex) {
		System.out.println(ex.getMessage()); 
	    }  
	}  
    }
    
    /*========== createNewSender() ==========*/
    protected void createNewSender() throws JMSException {
	if (topicSender == null) {
	    topicSender =
		topicSession.createPublisher(topic);
	}
    }
    
    /*========== createRequestor() ==========*/
    public void createRequestor() throws Exception {
	if (!isConnected())
	    throw new Exception("Not currently connected to the topic.");
	
	// Uses its own session on the manager's connection, since closing a TopicRequestor closes its
	// session, and the manager's topic. A JMSException is printed, leaving topicRequestor null.
	if (topicRequestor == null)
	    {
		try {
		    topicRequestor =
			new TopicRequestor(topicConnection.createTopicSession(false,
									     Session.AUTO_ACKNOWLEDGE), topic);
		}
		catch (JMSException ex)
		    {
			System.out.println(ex.getMessage());
		    }
	    }
    }
    
    public void closeRequestor() {
	try {
	    // With no requestor the null dereference is caught, so a second call is harmless; a close
	    // that throws leaves the field set.
	    topicRequestor.close();
	    topicRequestor = null;
	}
	catch (Exception ex) {}
    }
    public Object requestObjectReply(String msgType) throws Exception
    {
	// An empty message serves as the request; the Message-taking overload receives it together
	// with the type.
	Message dummyMsg = topicSession.createMessage();

	return requestObjectReply(dummyMsg, msgType);
    }

    public String requestStringReply(String msgType) throws Exception
    {
	Message dummyMsg = topicSession.createMessage();

	return requestStringReply(dummyMsg, msgType);	
    }

    public byte [] requestBytesReply(String msgType) throws Exception
    {
	Message dummyMsg = topicSession.createMessage();
	
	return requestBytesReply(dummyMsg, msgType);
    }
    
    public File requestFileReply(String msgType, String saveFilesTo,
			       String prefix)
	throws Exception
    {
	Message msg = topicSession.createMessage();
	
	// The overload is handed prefix before saveFilesTo.
	return requestFileReply(msg, msgType, prefix, saveFilesTo);
    }

    //  If you want a specific client to send reply, use this.
    public File requestCTSReply(String msgType, String saveFilesTo,
				String IDofClientTemplatesFor)
	throws Exception
    {
	Message msg = topicSession.createMessage();
	// The target client's ID is carried as the REQUESTEE_ID property, and no file prefix is
	// passed.
	msg.setStringProperty("REQUESTEE_ID", IDofClientTemplatesFor);
	
	return requestFileReply(msg, msgType, "", saveFilesTo);
    }


    protected Message requestMessage(String msgType, Message requestMsg)
	throws Exception {
	Message returnMsg = null;

	if (!isConnected())
	    throw new Exception("MessageTopicManager.requestObject: not currently connected to the topic.");

	// The requestor is built on demand, so callers need not call createRequestor first.
	if (topicRequestor == null)
	    createRequestor();

	requestMsg.setJMSType(msgType);

	// TopicRequestor.request publishes on the topic with a temporary reply topic set as
	// JMSReplyTo. It then blocks, with no timeout, until one reply arrives.
	returnMsg = topicRequestor.request(requestMsg);

	if (returnMsg == null)
	    return null;

	return returnMsg;
    }    
    
    protected TopicPublisher getReplyPublisher(Message requestMsg)
    {
	try
	    {
		Destination replyDest = requestMsg.getJMSReplyTo();
		TopicPublisher replySender = null;

		if (replyDest == null)
		    {
			return null;
		    }

		// Replies answer TopicRequestor requests, whose reply destination is a TemporaryTopic; any
		// other destination type throws ClassCastException, which this catch does not cover.
		TemporaryTopic replyTopic = (TemporaryTopic)replyDest;
		// A fresh publisher on the shared session for each reply; the caller must close it.
		replySender = topicSession.createPublisher(replyTopic);

		return replySender;
	    }
	catch (JMSException ex)
	    {
		System.out.println("Exception occurred in getReplyPublisher: " + ex.toString());

		return null;
	    }
    }
    
    protected BytesMessage createBytesMessage() throws Exception
    {
	return topicSession.createBytesMessage();
    }
    
    protected TextMessage createTextMessage() throws Exception
    {
	return topicSession.createTextMessage();
    }
    
    protected ObjectMessage createObjectMessage() throws Exception
    {
	return topicSession.createObjectMessage();
    }

    protected void dispatchReplyMessage(Message requestMsgFrom, Message replyMsg) throws Exception
    {
	try
	    {
		// A missing JMSReplyTo gives null here and a thrown Exception. A JMSException during
		// publish is printed and not rethrown, so the call returns normally.
		TopicPublisher replySender = getReplyPublisher(requestMsgFrom);
		
		if (replySender == null)
		    throw new Exception("dispatchReplyMessage failed to create reply sender.");
		
		try {
		    replySender.publish(replyMsg);
		}
		finally {
		    // Closed in finally, so the per-reply publisher is released whether or not publish
		    // throws.
		    replySender.close();
		}
	    }
	catch (JMSException ex)
	    {
		System.out.println("Exception occurred in dispatchReplyMessage: " + ex.toString());
	    }
    }
    
    /**
     * Demo run: connects to the bus topic on the local host and subscribes a ListenTopic to
     * messages of JMSType Test. It then publishes one such message and sleeps forever so the
     * listener stays alive.
     */
    public static void main(String[] argv) {
	MessageTopicManager messageManager = null;
	ListenTopic listener = null;
	boolean startReplier = false;

	try {
	    ArgParser argParser = new ArgParser(argv);
	    String server = Lib.getHostName();

	    if (argParser.isOptionUsed("-listener"))
		startReplier = true;

	    messageManager = new MessageTopicManager(server, "jms/velvedex_bus"); 	    
	    listener = new ListenTopic(messageManager);

	    messageManager.openConnection();
	    messageManager.createSender();
	    messageManager.addEventListener(listener);
	    messageManager.createReceiver(listener, "JMSType=\'Test\'");
	    messageManager.sendMessage("Test", "blah");
	    System.out.println("Finished sending.");

	    while (true)
		Thread.sleep(60000);
	}
	catch (Exception ex)
	    {
		System.out.println(ex.getMessage());
		System.exit(1);
	    }
    }
}
