/*
 * Stands in for a queue-backed logger by building a MessageProperties record for each system or
 * audit entry and printing it to standard output with a " LOGGING@" prefix. connectToQueue only
 * logs a notice and leaves the connected flag as it is, so isConnected keeps returning its initial
 * false. initialize sets the initialized flag and returns it. redirectConsoleToFile swaps
 * System.out and System.err for one file stream, after which every printed entry goes to that
 * file.
 */
package com.velvedex.common.jms;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.Date;

import org.apache.log4j.Level;

/**
 * The class is used to debuf the Loggin utils it 
 * simply sends the message to the stdout system
 * 
 */

public class StdoutLoggerClient extends LoggerClient {

    private MessageQueueManager qManager = null;

    private InetAddress netAddress = null;

    private boolean bConnectedToQueue = false;

    private boolean initialized = false;

    public void connectToQueue() throws Exception {
        connectToQueue("STDOUT");
    }

    public void connectToQueue(String queueName) throws Exception {
        if(bConnectedToQueue)
            return;

        // Only announces the queue name; no queue is opened here.
        logSystem(Level.INFO_INT, "LoggerClient", 
            "Logging to queue " + queueName + " on " +"stdout");
    }

    private void startReconnectTask(String queueName) 
    {
        //NOOP
    }

    public boolean isConnected() 
    {
        return bConnectedToQueue;
    }

    public void logSystem(int severity, String source, String message) {
        MessageProperties mp = new MessageProperties();
        mp.setTime(new Date());
        mp.setSource(source);
        // log4j's Level.toLevel maps the integer to a Level and falls back to DEBUG for a value it
        // does not recognise.
        mp.setSeverityLevel(Level.toLevel(severity));
        mp.setMessage(message);
        mp.setIPAdress(netAddress);

        writeToConsole(1, mp);
    }

    public void logSystem(int level, String source, String pattern,
        Object[] arguments) {
        MessageProperties mp = new MessageProperties();
        mp.setTime(new Date());
        mp.setSource(source);
        mp.setSeverityLevel(Level.toLevel(level));
        mp.setIPAdress(netAddress);
        // MessageFormat fills the numbered placeholders from arguments, e.g. pattern "Started {0}"
        // with {"db"} gives "Started db".
        mp.setMessage(MessageFormat.format(pattern, arguments));

        writeToConsole(1, mp);

    }

    public void logAudit(int severity, String userName, long userId,
        String message) {
        MessageProperties mp = new MessageProperties();
        mp.setTime(new Date());
        mp.setSeverityLevel(Level.toLevel(severity));
        mp.setUserName(userName);
        mp.setUserId(userId);
        mp.setIPAdress(netAddress);
        mp.setMessage(message);

        writeToConsole(2, mp);
    }

    /**
     * The type (1 for system, 2 for audit) is not used, so both kinds print the same way through
     * MessageProperties.toString.
     */
    private void writeToConsole(int type, MessageProperties mp) {
        System.out.println(" LOGGING@" + mp);
    }

    public void setLogToLocalConsole(boolean bLogLocal) {
      //Not sure how to address this as we just ARE stdout....
    }

    public void redirectConsoleToFile(String fileName) {
        // An empty name becomes console.txt; a null name throws NullPointerException here.
        if(fileName.length() == 0) fileName = "console.txt";
        File f = new File(fileName);
        FileOutputStream fout = null;
        try {
            fout = new FileOutputStream(f);
        } catch(FileNotFoundException ex) {
            // On failure the error is printed to the current stdout and both streams stay as they
            // were.
            logSystem(Level.ERROR_INT, "StdoutLoggerClient",
                "Failed to redirect output to file: " + fileName);
            return;
        }

        // Autoflush is off, so lines are buffered until the stream fills or is flushed.
        PrintStream pw = new PrintStream(fout, false);
        System.setOut(pw);
        System.setErr(pw);
    }

    public void reset() 
    {

    }

    public boolean isInitialized() 
    {
        return initialized;
    }

    public boolean initialize() 
    {
        setInitialized(true);
        return isInitialized();
    }

    public void setInitialized(boolean setTo) 
    {
        initialized = setTo;
    }

}
