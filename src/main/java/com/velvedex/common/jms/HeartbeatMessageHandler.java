/*
 * Sends heartbeat text messages on a topic and, acting as its own MessageListener, records that
 * one arrived. Both sendMessage forms tag the message with JMSType system.heartbeat and activity
 * textmessage, and the two-argument form adds an identity property. Passing this object to listen
 * makes onMessage print each heartbeat and set heartbeatFlag. Callers can poll that flag with
 * isHeartbeatFlagSet and clear it with resetHeartbeatFlag to see whether any heartbeat came in
 * since the last reset.
 */
package com.velvedex.common.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * This class manages <code>HeartbeatMessage</code> messages, which carry
 * text messages and an optional sender identity.
 */
public class HeartbeatMessageHandler
    implements MessageListener
{
    public static final String MESSAGE_BUS = "jms/velvedex_bus";
    public static final String HEARTBEAT_TYPE = "system.heartbeat";
    public static final String MESSAGE_ACTIVITY = "activity";
    public static final String HEARTBEAT_ACTIVITY_TEXTMESSAGE = "textmessage";
    public static final String HEARTBEAT_ACTIVITY_IDENT = "identity";
    public static final String MESSAGE_TEXT = "messagetext";

    MessageTopicManager messMan = null;
    String messageType = null;

    /**
     * Set by onMessage and cleared only by resetHeartbeatFlag.
     */
    boolean heartbeatFlag = false;

    protected HeartbeatMessageHandler()
    {
    }

    public HeartbeatMessageHandler(MessageTopicManager messMan)
    {
        this.messMan = messMan;
        messageType = HeartbeatMessageHandler.HEARTBEAT_TYPE;
    }

    /**
     * Listen for any heartbeat messages. The messages
     * will be passed on to the message listener.
     */
    public boolean listen(MessageListener l)
    {
        if (messMan == null)
            return false;

        try
        {
         messMan.createReceiver(l, "JMSType='" + messageType + "'");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void sendMessage(String message)
        throws Exception
    {
        // Unlike listen, which reports failure by returning false, sending throws when there is no
        // manager or it is not connected.
        if (messMan == null || !messMan.isConnected())
        {
            throw new Exception("Heartbeat MessageTopicManager is not connected");
        }

        Message m = messMan.createMessage();
        m.setJMSType(HeartbeatMessageHandler.HEARTBEAT_TYPE);
        m.setStringProperty(HeartbeatMessageHandler.MESSAGE_ACTIVITY,
                            HeartbeatMessageHandler.HEARTBEAT_ACTIVITY_TEXTMESSAGE);
        m.setStringProperty(HeartbeatMessageHandler.MESSAGE_TEXT, message);

        messMan.sendMessage(m);
    }

    public void sendMessage(String identity, String message)
        throws Exception
    {
        if (messMan == null || !messMan.isConnected())
        {
            throw new Exception("Heartbeat MessageTopicManager is not connected");
        }

        Message m = messMan.createMessage();
        m.setJMSType(HeartbeatMessageHandler.HEARTBEAT_TYPE);
        m.setStringProperty(HeartbeatMessageHandler.MESSAGE_ACTIVITY,
                            HeartbeatMessageHandler.HEARTBEAT_ACTIVITY_TEXTMESSAGE);
        m.setStringProperty(HeartbeatMessageHandler.MESSAGE_TEXT, message);
        // The identity is the only difference from the one-argument form, and onMessage prints it
        // before the text.
        m.setStringProperty(HeartbeatMessageHandler.HEARTBEAT_ACTIVITY_IDENT, identity);

        messMan.sendMessage(m);
    }

    public void onMessage(javax.jms.Message message)
    {
        try
        {
            // A message from the one-argument form has no identity property, so this prints "null"
            // followed by the text.
            System.out.println(message.getStringProperty(HeartbeatMessageHandler.HEARTBEAT_ACTIVITY_IDENT) + " " +
                               message.getStringProperty(HeartbeatMessageHandler.MESSAGE_TEXT));
        }
        catch (JMSException ex1)
        {
        }

        // The flag is set even when reading the properties failed, so any delivered message counts
        // as a heartbeat.
        heartbeatFlag = true;
    }

    public boolean isHeartbeatFlagSet()
    {
        return heartbeatFlag;
    }

    public void resetHeartbeatFlag()
    {
        heartbeatFlag = false;
    }
}
