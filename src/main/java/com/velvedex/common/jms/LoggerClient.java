package com.velvedex.common.jms;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;

import org.apache.log4j.Level;

/**
 * This class provides methods for sending log messages to a JMS queue.
 * It inherits from the Logger class for log message formatting and message codes.
 */
public class LoggerClient
    extends Logger
    implements JMSEventListener
{
    // true if messages should be sent to queue.
    private boolean bSendToServer = false;

    /**
     * A Boolean flag for checking for initialization.
     */
    private boolean initialized = false;

    /**
     * Connects to the logger queue.
     */
    @Override
    public void connectToQueue(String host, int port)
        throws Exception
    {
        // Default logger queue name.
        connectToQueue("jms/velvedex_logger", host, port);
    }

    /**
     * Connects to the specified queue.
     */
    @Override
    public void connectToQueue(String queueName, String host, int port)
        throws Exception
    {
        // Check whether already connected
        if (isConnected() == true)
        {
            // When already connected, a different host, port or queue name is ignored.
            return;
        }

        setHost(host);
        setPort(port);
        // Set before the connection attempt. After a failed connect, queue sends start once
        // isConnected reports true.
        bSendToServer = true;
        strQueue = queueName;

        // Connect to the queue indicated.
        if (qManager != null)
        {
            // Any previous manager is closed and dropped before a new one replaces it.
            qManager.closeConnection();
            qManager = null;
        }

        qManager = new MessageQueueManager(queueName);

        // Registered before openConnection so that lost and regained events from the retry task
        // reach this logger.
        qManager.addEventListener(this);

        try
        {
            qManager.openConnection(host, port);
        }
        catch (Exception ex)
        {
            // Print a message if a connection cannot be
            // established when this method is called.
            logSystemToConsole(WARN,
                               "LoggerClient.connectToQueue",
                               "Failed to connect to queue - starting periodic retry.");

            // Retrying starts before the rethrow. The caller still sees the failure, but the
            // manager keeps trying to connect.
            qManager.startReconnectTask();

            throw ex;
        }

        // Report the host we are connected to
        String host2 = System.getProperty("org.omg.CORBA.ORBInitialHost");

        // Prefers the ORB initial host property and falls back to the local host name.
        if (host2 == null || host2.length() == 0)
            host2 = netAddress.getHostName();

        logSystem(INFO,
                  "LoggerClient",
                  "Logging to queue " + queueName + " on " + host2);
    }

    @Override
    public void logSystem(String source, Exception ex)
    {
        // ex must not be null. A null exception message is logged as "Exception: null".
        logSystem(ERROR, source, null,
                  "Exception: " + ex.getMessage());
    }

    @Override
    public void logSystem(int code, String resource, String text)
    {
        logSystem(code, resource, null, text);
    }

    @Override
    public void logSystem(int code, String resource, String category, String text)
    {
        // System messages use level 1 and put the resource after the null. logAudit uses level 2
        // and passes the resource one position earlier.
        MessageProperties mp = getMessageProperties(code, null, resource,
                                                    category, text);

        if (bSendSystemToConsole == true)
        {
            logToConsole(SYSTEM_LOG, mp);
        }

        if (getLogger(SYSTEM_LOG) != null)
        {
            logToFile(SYSTEM_LOG, mp);
        }

        // Send failures are only reported to the console, so logging never throws to the caller.
        if (bSendToServer == true && isConnected() == true)
        {
            try
            {
                qManager.sendMessage("LogSystem", mp);
            }
            catch (Exception e)
            {
                logSystemToConsole(ERROR,
                                   "LoggerClient.logSystem",
                                   "Exception while sending message: " +
                                   e.getMessage());
                logSystemToConsole(ERROR,
                                   "LoggerClient.logSystem",
                                   "Ensure that connectToQueue is called before logging messages.");
            }
        }
    }

    public void logToFile(int targetLogType, MessageProperties mp)
    {
        String formattedMessage = formatMessage(targetLogType, mp);
        Level severity = mp.getSeverityLevel();
        writeLogMessage(targetLogType, severity, formattedMessage);
    }

    @Override
    public void logSystem(int code, String resource, String text, Object[] args)
    {
        logSystem(code, resource, null, text, args);
    }

    @Override
    public void logSystem(int code, String resource, String category, String text,
                          Object[] args)
    {
        MessageProperties mp = getMessageProperties(code, null, resource,
                                                    category, text);
        // Formatted after the properties are built, then replaces their message. "arg1 = {0}" with
        // 99 gives "arg1 = 99". A single quote starts MessageFormat quoting, so "don't {0}" gives
        // "dont {0}". Like the four-argument form, this path also writes the file log.
        text = MessageFormat.format(text, args);
        mp.setMessage(text);

        if (bSendSystemToConsole == true)
        {
            logToConsole(SYSTEM_LOG, mp);
        }

        if (getLogger(SYSTEM_LOG) != null)
        {
            logToFile(SYSTEM_LOG, mp);
        }

        if (bSendToServer == true && isConnected() == true)
        {
            try
            {
                qManager.sendMessage("LogSystem", mp);
            }
            catch (Exception e)
            {
                logSystemToConsole(ERROR,
                                   "LoggerClient.logSystem",
                                   "Exception while sending message: " +
                                   e.getMessage());
                logSystemToConsole(ERROR,
                                   "LoggerClient.logSystem",
                                   "Ensure that connectToQueue is called before logging messages.");
            }
        }
    }

    @Override
    public void logAudit(int code, String resource, String text)
    {
        logAudit(code, resource, null, text);
    }

    @Override
    public void logAudit(int code, String resource, String category, String text)
    {
        MessageProperties mp = getMessageProperties(code, resource, null,
                                                    category, text);

        if (bSendAuditToConsole == true)
        {
            logToConsole(AUDIT_LOG, mp);
        }

        if (getLogger(AUDIT_LOG) != null)
        {
            logToFile(AUDIT_LOG, mp);
        }

        if (bSendToServer == true && isConnected() == true)
        {
            try
            {
                qManager.sendMessage("LogAudit", mp);
            }
            catch (Exception e)
            {
                logSystemToConsole(ERROR,
                                   "LoggerClient.logAudit",
                                   "Exception while sending message: " +
                                   e.getMessage());
                logSystemToConsole(ERROR,
                                   "LoggerClient.logAudit",
                                   "Ensure that connectToQueue is called before logging messages.");
            }
        }
    }

    /**
     * The id is dropped.
     */
    @Override
    public void logAudit(int code, String resource, long id, String text)
    {
        // the id is ignored
        logAudit(code, resource, text);
    }

    /**
     * Redirects the console output (both from System.out and System.err)
     * to the file specified.
     * @param filename Name for the console log file to write to.
     * Pass empty string to use default name: console.log
     */
    public void redirectConsoleToFile(String filename)
    {
        // filename must not be null. An empty name writes console.log in the working directory.
        if (filename.length() == 0)
        {
            filename = "console.log";
        }

        File logFile = new File(filename);
        FileOutputStream os;

        try
        {
            // An existing file is truncated.
            os = new FileOutputStream(logFile);
        }
        catch (FileNotFoundException ex)
        {
            logSystemToConsole(ERROR,
                               "LoggerClient.redirectConsoleToFile",
                               "Exception while accessing file " + filename +
                               ": " + ex.getMessage());
            return;
        }

        // Auto-flush is off, so output reaches the file only when the buffer fills or is flushed.
        PrintStream ps = new PrintStream(os, false);
        // Both streams share one PrintStream, so their output interleaves in the order it is
        // written.
        System.setOut(ps);
        System.setErr(ps);
    }

    /**
     * @return True if this logger has been initialized.
     */
    public boolean isInitialized()
    {
        return initialized;
    }

    /**
     * Marks this logger as initialized.
     * @return True after initialization.
     */
    public boolean initialize()
    {
        // Only sets the flag, so this always returns true.
        setInitialized(true);
        return isInitialized();
    }

    /**
     * Set a boolean value to indicate whether this logger has been initialized
     * @param trueOrFalse a boolean value to indicate it's initialized state.
     */
    public void setInitialized(boolean trueOrFalse)
    {
        initialized = trueOrFalse;
    }

    /**
     * This event is called when the JMS connection is lost.
     */
    public void onJMSConnectionLost()
    {
        logSystemToConsole(WARN, "LoggerClient.onJMSConnectionLost",
                      "Connection to JMS has been lost.");
    }

    /**
     * This event is called when the JMS connection is regained.
     */
    public void onJMSConnectionRegained()
    {
        logSystemToConsole(WARN, "LoggerClient.onJMSConnectionRegained",
                      "Connection to JMS has been regained.");
    }

    public static void main(String[] args)
    {
        Object host = null;
        int testPort = -1;
        int sysmsgCount = 5;
        int delay = 0;

        Lib.showEnvironment();

        ArgParser parser = new ArgParser(args);

        if (parser.isOptionUsed("-help") == true)
        {
            System.out.println(
                "LoggerClient [-server <host>] [-sysnum <message count>] [-delay <milliseconds>]");
            System.exit(1);
        }

        Vector optionArgs = parser.getOptionArgs("-sysnum");

        if (optionArgs != null)
        {
            // Only the first value is used. A non-numeric value, or the option given with no
            // value, throws.
            sysmsgCount = Integer.parseInt((String) optionArgs.get(0));
        }

        optionArgs = parser.getOptionArgs("-delay");

        if (optionArgs != null)
        {
            delay = Integer.parseInt((String) optionArgs.get(0));
        }

        optionArgs = parser.getOptionArgs("-server");

        if (optionArgs != null)
        {
            String testHost = (String) optionArgs.get(0);
        }

        // The queue host and port come from the jms.host and jms.port system properties.
        host = System.getProperty("jms.host");

        // jms.port defaults to 1199 when unset or not an integer.
        testPort = Integer.getInteger("jms.port", 1199).intValue();

        LoggerClient lc = new LoggerClient();

        try
        {
            lc.startLogToConsole(SYSTEM_LOG | AUDIT_LOG);
        }
        catch (Exception ex1)
        {
            ex1.printStackTrace();
        }

        // log a message before a connection is made.
        lc.logSystem(INFO, "LoggerClient",
                     "Test message before connected to queue");

        // A failed connect is caught, so messages still go to the console and queue sending starts
        // if the retry task connects.
        try
        {
            System.out.println("Connecting to queue...");
            lc.connectToQueue((String) host, testPort);
            System.out.println("Connected.");
        }
        catch (Exception ex)
        {
            System.out.println("Failed to connect");
        }

        for (int i = 0; i < sysmsgCount; i++)
        {
            Date sysNow = new Date();
            lc.logSystem(INFO, "LoggerClient",
                         "Test message, " + i + ", " + sysNow.getTime());

            try
            {
                Thread.sleep(delay);
            }
            catch (InterruptedException I)
            {}
        }

        // test with object array appropriate elements.
        lc.logSystem(INFO, "LoggerClient",
                     "Formatted test message arg1 = {0}, arg2 = {1}",
                     new Object[]
                     {
                     new Integer(99), "blah"});

        // Captured once, so every periodic message below carries the same timestamp.
        Date now = new Date();
        lc.logAudit(INFO, "TestUser", 0L, "Finished sending test messages");

        // Runs until the process is stopped.
        while (true)
        {
            lc.logSystem(INFO, "LoggerClient",
                         "Periodic test message (" + now.getTime() + ")");

            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException i)
            {}
        }
    }
}
