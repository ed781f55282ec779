/*
 * Receives log records from a JMS queue and writes them to local log files and to the console.
 * connectToQueue builds a MessageQueueManager and registers this object for connection events.
 * enableLogging sets bits in logsEnabled and calls listenToQueue, which creates a receiver
 * filtered by a selector built from those bits. Incoming ObjectMessages reach onMessage, either
 * through that receiver or through the startBlockingReceive polling loop. Each message is dropped
 * unless its type's bit is enabled. main sets up file rotation from its arguments, connects,
 * enables both log types and then sleeps forever.
 */
package com.velvedex.common.jms;

import com.velvedex.common.repository.Logger;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;

import org.apache.log4j.Level;

public class LoggerServer extends Logger implements MessageListener, LoggerQueueConnection, JMSEventListener {
	public static final String LOGGING_QUEUE = "jms/velvedex_logger";
	
	public static final String CONSOLE_LOG   = "ConsoleLog";

	private String jmsServerHost = null;
	/**
	 * Bit mask of SYSTEM_LOG and AUDIT_LOG, where zero means nothing is enabled; it drives both
	 * the receiver selector and the filter in onMessage.
	 */
	private int logsEnabled = 0;

	// This can be used to switch between synchronous or asynchronous reception
	private boolean bContinueSyncReceive = false;

    // Class constructors
    ////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor - no JMS server host
	 */
	public LoggerServer() {
		initialise(null);
	}		


	/**
	 * Constructor
	 */
	public LoggerServer(String jmsServerHost) {
		initialise(jmsServerHost);
	}		
	

	/**
	 * Initialise the logger server.
	 */
	protected void initialise(String jmsHost) {
		jmsServerHost = jmsHost;
		setOrbHost(jmsHost);
	}


    // Logger specific methods
    ////////////////////////////////////////////////////////////////////////////

	/**
	 * Connect to a queue.
	 */
	@Override
	public void connectToQueue(String host, int port) throws Exception {
		connectToQueue(LOGGING_QUEUE, host, port);
	}

	/**
	 * Connect to a queue.
	 * Init queue manager and connect to it
	 */
	@Override
	public void connectToQueue(String queueName, String host, int port) throws Exception {
		// While connected, any later call is ignored, even one with a different queue name, host
		// or port.
		if (isConnected())
			return;
		
		setHost(host);
		setPort(port);
		logSystemToConsole(INFO,"LoggerServer.connectToQueue","Connecting to queue: " + queueName);
		
		// Before opening connection, destroy previous connection
		if (qManager != null) {
			qManager.closeConnection();
			qManager = null;
		}

		// A null or empty server host chooses the single-argument MessageQueueManager constructor.
		if (jmsServerHost == null || jmsServerHost.length() == 0)
			qManager = new MessageQueueManager(queueName);
		else			
			qManager = new MessageQueueManager(jmsServerHost, queueName);
		
		try {
			qManager.openConnection(host, port);
			qManager.addEventListener(this);
		}
		catch (Exception e) {
			logSystemToConsole(ERROR, "LoggerServer.connectToQueue","Exception when opening connection: " + e.toString());
			logSystemToConsole(INFO, "LoggerServer.connectToQueue","Failed to connect to queue - starting periodic retry.");
			// The reconnect task is started before the exception is rethrown, so the caller sees
			// the failure while the manager keeps retrying; main relies on this by polling
			// isConnected.
			qManager.startReconnectTask();
			throw e;
		}
	}


	/**
	 * Start synchronous reception
	 */
	public void startBlockingReceive() throws Exception {
		Message msg = null;
		bContinueSyncReceive = true;
		// The flag is only rechecked after each getMessage call returns, so stopBlockingReceive
		// takes effect after the current wait ends.
		while (bContinueSyncReceive) {
			msg = qManager.getMessage(1); 
			if (msg != null)
				onMessage(msg);
		}
		
	}


	/**
	 * Stop synchronous reception
	 */
	public void stopBlockingReceive() {
		bContinueSyncReceive = false;
	}


	/**
	 * Listen to specified queue selecting messages by selector
	 */
    public void listenToQueue(String queue) throws Exception {		
		// Asking for the queue already stored is a no-op, so callers that need a new selector
		// first reset strQueue to an empty string.
		if (strQueue.equals(queue))
			return;
			
		strQueue = queue;
	
		if (qManager == null)
			throw new Exception("Not connected to queue.  Check that connectToQueue is called before listenToQueue");

		// The selector reflects logsEnabled as it is at this moment, so the receiver must be
		// recreated whenever the mask changes.
		qManager.createReceiver(this, getSelector(logsEnabled));				
	}
  
  
	/**
	 * Stop listening to queue
	 */
	public void stopListeningToQueue() {
		if (qManager != null)
			qManager.closeConnection();
	}
	
	

	/**
	 * Get selector string from log code (1 = system, 2 = audit, 3 = both).
	 * For use with createReceiver 
	 */
	private String getSelector(int logCode) {
		if (logCode == SYSTEM_LOG)
			return "JMSType = 'LogSystem'";
			
		if (logCode == AUDIT_LOG)
			return "JMSType = 'LogAudit'"; 
			
		// With both bits set, for example logsEnabled equal to SYSTEM_LOG | AUDIT_LOG, one IN
		// selector matches both types; any other value, including zero, yields null.
		if (logCode == (SYSTEM_LOG | AUDIT_LOG))
			return "JMSType in ('LogSystem', 'LogAudit')";
			
		return null;
	}


	/**
	 * Enable logging of specified type from queue (audit, system)
	 */
	public void enableLogging(int logCode) throws Exception {
		// disableLogging of every type closed the connection through stopListeningToQueue
		boolean bReopen = (logsEnabled == 0 && qManager != null && !isConnected());
		// bReopen is true only when every type had been disabled and the connection closed. For
		// example, after both are disabled, enableLogging(AUDIT_LOG) reopens with the stored host
		// and port, then listens with the 'LogAudit' selector.
		logsEnabled = logsEnabled | logCode;

		try {			
			if (bReopen)
				qManager.openConnection(getHost(), getPort());
			if (isConnected()) {
				// Clearing strQueue forces listenToQueue past its same-queue check, so a receiver
				// is created with the updated selector.
				strQueue = "";
				listenToQueue(LOGGING_QUEUE);
			}
		}
		catch (Exception e) {
			throw e;
		}			
	}


	/**
	 * Disable logging of specified type from queue (audit, system)
	 */
	public void disableLogging(int logCode) throws Exception {
		// Unlike enableLogging, this requires a live connection and throws otherwise.
		if (!isConnected())
			throw new Exception("Not connected to queue.  Ensure connectToQueue has been called.");

		// Clears only the given bits. For example, with the mask at SYSTEM_LOG | AUDIT_LOG,
		// disabling SYSTEM_LOG re-listens for audit only, and disabling the remaining type closes
		// the connection.
		logsEnabled = logsEnabled & ~logCode;
		if (logsEnabled == 0)
			stopListeningToQueue();
		else {
			try {
				strQueue = "";
				listenToQueue(LOGGING_QUEUE);
			}
			catch (Exception e) {
				throw e;
			}			
		}
	}

	
	/**
	 * Log system message
	 */
	 @Override
	 public void logSystem(String strSource, Exception e) {
	 	// Severity is fixed at 1 and only the exception's message text is kept.
	 	logSystem(1, strSource, null, "Exception: " + e.getMessage());
	 }
	
	
	/**
	 * Log system message
	 */
	@Override
	public void logSystem(int severity, String strSource, String strMessage) {
		logSystem(severity, strSource, null, strMessage);
	}
	
	/**
	 * Log system message
	 */
	@Override
	public void logSystem(int severity, String strSource, String strUser, String strMessage) {
		// System records pass the source third and the user fourth, leaving the second argument
		// null; audit records instead put the user second and the domain fourth.
		MessageProperties msgProps = getMessageProperties(severity, null, strSource, strUser, strMessage);	
		if (bSendSystemToConsole)
			logToConsole(SYSTEM_LOG, msgProps);
		
		log(SYSTEM_LOG, msgProps);
	}
		

	/**
	 * Log system message with extra formatting parameters
	 */
	@Override
 	public void logSystem(int severity, String strSource, String strMessage, Object[] messageParams) {
		logSystem(severity, strSource, null, strMessage, messageParams);
	}
	
	/**
	 * Log system message with extra formatting parameters
	 */
	@Override
  	public void logSystem(int severity, String strSource, String strUser, String strMessage, Object messageParams[]) {
		MessageProperties msgProps = getMessageProperties(severity, null, strSource, strUser, strMessage);
		// The raw pattern is stored first and then replaced by its formatted form. For example,
		// "Disk {0} full" with {"C"} becomes "Disk C full".
		msgProps.setMessage(MessageFormat.format(strMessage, messageParams));
		if (bSendSystemToConsole)
			logToConsole(SYSTEM_LOG, msgProps);
		
		log(SYSTEM_LOG, msgProps);
	}


	
	/**
	 * Log audit message
	 */
	@Override
	public void logAudit(int severity, String strUser, long timeStamp, String strMessage) {
		logAudit(severity, strUser, strMessage); 		
	}

	/**
	 * Log audit message
	 */
	@Override
	public void logAudit(int severity, String strUser, String strMessage) {
		logAudit(severity, strUser, null, strMessage); 
	}

	
	/**
	 * Log audit message
	 */
	@Override
	public void logAudit(int severity, String strUser, String strDomain, String strMessage) {
		MessageProperties msgProps = getMessageProperties(severity, strUser, null, strDomain, strMessage);
		// The console copy is written before the local file, and only when the audit console flag
		// is set.
		if (bSendAuditToConsole)
			logToConsole(AUDIT_LOG, msgProps);
		
		log(AUDIT_LOG, msgProps);
	}

	
	/**
	 * Log message to local log file
	 */
	private void log(int logType, Level level, String strFmtMsg) {
		// Writes already formatted text directly; main and the JMS error path use it for messages
		// that have no MessageProperties.
		writeLogMessage(logType, level, strFmtMsg);					
	}


	/**
	 * Format message and write it to local log file
	 */
	private void log(int logType, MessageProperties msgProps) {
		String strFmtMsg = formatMessage(logType, msgProps);

		// The severity level written comes from the record itself, not from the log type.
		writeLogMessage(logType, msgProps.getSeverityLevel() , strFmtMsg);								
	}

	
	/**
	 * Handle incoming message from listening queue
	 */
	public void onMessage(Message msg) {		
		// Messages that are not ObjectMessages are ignored without any log entry.
		if (msg instanceof ObjectMessage) {
			int logType = SYSTEM_LOG;
			MessageProperties msgProps = null;
			
			try {
				msgProps = (MessageProperties) ((ObjectMessage) msg).getObject();
				// The mask is checked again here, independent of the receiver's selector, so a
				// message whose type is disabled, or is neither LogSystem nor LogAudit, is
				// dropped.
				if (msg.getJMSType().equals("LogSystem")) {
					if ((logsEnabled & SYSTEM_LOG) != 0)
						logType = SYSTEM_LOG;
					else
						return;
				}
				else {
					if (msg.getJMSType().equals("LogAudit")) {
						if ((logsEnabled & AUDIT_LOG) != 0)
							logType = AUDIT_LOG;
						else
							return;
					}
					else
						return;
				}
					
				log(logType, msgProps);
			}
			catch (JMSException e) {
				logSystemToConsole(ERROR, "LoggerServer.onMessage", "Exception: " + e.toString());
				// A JMS failure is reported both to the console and to the local system log.
				log(SYSTEM_LOG, Level.ERROR, e.toString());	
			}
		}
    }
  
	
	/**
	 * Connection lost to queue.
	 */
	public void onJMSConnectionLost() {	
		// Only warns; listening resumes through onJMSConnectionRegained.
		logSystemToConsole(WARN,"LoggerServer.onJMSConnectionLost","Connection to JMS has been lost.");			
	}


	
	/**
	 * Connection has been regained to queue.
	 */
	public void onJMSConnectionRegained() {
		logSystemToConsole(WARN,"LoggerServer.onJMSConnectionRegained","Connection to JMS has been regained.");				
		// the new session has no receiver yet: listen again with the enabled selector
		strQueue = "";
		try {
			// With an empty mask no receiver is created, matching the state left by disabling
			// every type.
			if (logsEnabled != 0)
				listenToQueue(LOGGING_QUEUE);
		}
		catch (Exception e) {
			logSystemToConsole(ERROR, "LoggerServer.onJMSConnectionRegained", "Exception: " + e.toString());
		}
	}




	/**
	 * LoggerServer main program
	 */
	 public static void main(String[] args) throws InterruptedException {
		ArgParser argParser = new ArgParser(args);
		Vector vOptions;

		// Defaults of 100000 bytes and 3 backups apply to every log file started below unless
		// overridden.
		long maxFileSize = 100000;
  		int numBackups= 3; 
  		
		if (argParser.isOptionUsed("-help")) {
			System.out.println("LoggerServer [-sysfile < file name list>] [-auditfile < file name list>] [-maxsize <bytes>] [-maxbackups <number>]");
			System.exit(1);		
		}

		try {
			// This host only selects the two-argument MessageQueueManager constructor; the address
			// actually opened comes from the jms.host and jms.port properties.
			String host = "jmshost.example";
			
			LoggerServer logger = new LoggerServer(host);
			
			// These two options are read before any file is started so they apply to all files;
			// only the first value of each is used, and a value that is not a number ends the
			// program through the outer catch.
			vOptions = argParser.getOptionArgs("-maxsize");
			if (vOptions != null)
				maxFileSize = Long.parseLong((String) vOptions.get(0));

			vOptions = argParser.getOptionArgs("-maxbackups");
			if (vOptions != null)
				numBackups = Integer.parseInt((String) vOptions.get(0));

			vOptions = argParser.getOptionArgs("-sysfile");
			if (vOptions != null) {
				// Each listed name starts its own system log file; without the option, a single
				// default file is used.
				for (int i=0; i<vOptions.size(); i++)
					logger.startLogToFile(SYSTEM_LOG, (String) vOptions.get(i), false, maxFileSize, numBackups);
			}
			else {
				String systemLogFile = "syslog.txt";
				logger.startLogToFile(SYSTEM_LOG, systemLogFile, false, maxFileSize, numBackups);
			}

			vOptions = argParser.getOptionArgs("-auditfile");
			if (vOptions != null) {
				for (int i=0; i<vOptions.size(); i++)
					logger.startLogToFile(AUDIT_LOG, (String) vOptions.get(i), false, maxFileSize, numBackups);
			}
			else {
				String auditLogFile = "auditlog.txt";
				logger.startLogToFile(AUDIT_LOG, auditLogFile, false, maxFileSize, numBackups);
			}

			logger.startLogToConsole(SYSTEM_LOG | AUDIT_LOG);
			
			Timestamp timeStamp = new Timestamp(new Date().getTime());
			logger.log(SYSTEM_LOG, Level.INFO, "Starting system log (" + timeStamp.toString() + ")");

			String jmsHost = System.getProperty("jms.host");
			// The port defaults to 1199 when the property is absent or not an integer.
			int jmsPort = Integer.getInteger("jms.port", 1199).intValue();

			try {
				System.out.println("Connecting to queue...");
				
				logger.connectToQueue(jmsHost, jmsPort);			

				System.out.println("Connected.");
			}
			catch (Exception e) {
				System.out.println("Exception occurred: " + e.toString());
				// connectToQueue has already started the reconnect task, so this loop waits,
				// checking once a second, until that task succeeds.
				while (!logger.isConnected())
					Thread.sleep(1000);
			}
			
			// Enabling both types creates the receiver with the combined selector.
			logger.enableLogging(SYSTEM_LOG | AUDIT_LOG);
		}
		catch (Exception e) {
			System.out.println("Exception occurred: " + e.toString());
			System.exit(1);
		}	
		
		// Keeps the process alive while messages are delivered to the listener on other threads.
		while (true)
			Thread.sleep(60000);
	}


}
