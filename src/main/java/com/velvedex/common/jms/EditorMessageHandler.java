/*
 * Publishes and filters editor update messages through a MessageTopicManager. The constructor
 * records the current object server's host and port and the local host name. sendUpdated stamps
 * those values and the editor name onto each outgoing message. Receivers compare the same
 * properties on incoming messages against their own fields with the isFrom methods. listen
 * subscribes with a JMSType selector, while listenAll uses none. After the protected constructor
 * messMan stays null, so the listen methods return false and sendUpdated does nothing.
 */
package com.velvedex.common.jms;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicOS;

import java.net.InetAddress;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * This class manages <code>EditorMessage</code>'s to indicate when file have been updated and should be synced.
 */
public class EditorMessageHandler
{
    public static final String MESSAGE_BUS = "jms/velvedex_bus";
    public static final String MESSAGE_TYPE_UPDATE_EDITOR = "editor.update";
    public static final String MESSAGE_PROPERTY_EDITOR = "editor";
    public static final String MESSAGE_PROPERTY_HOST = "host";
    public static final String MESSAGE_PROPERTY_OS_HOST = "oshost";
    public static final String MESSAGE_PROPERTY_OS_PORT = "osport";

    MessageTopicManager messMan = null;
    String messageType = null;

    String editorName = null;
    String host = null;
    String osHost = null;
    /**
     * Stays -1 when no BasicOS object server node is found, and is then sent as -1.
     */
    int osPort = -1;

    protected EditorMessageHandler ()
    {
    }

    public EditorMessageHandler (MessageTopicManager messMan, String editorName)
    {
        this.messMan = messMan;
        this.editorName = editorName;
        this.messageType = EditorMessageHandler.MESSAGE_TYPE_UPDATE_EDITOR;

        // record the current object server host and port and the local host name
        try
        {
            Object obj = ConfigurationContext.getCurrentObjectServerNode ();

            // Any other kind of node leaves osHost null and osPort -1.
            if (obj != null && obj instanceof BasicOS)
            {
                BasicOS os = (BasicOS) obj;
                this.osHost = os.getHost ().getName ();
                this.osPort = os.getPort ();
            }

            host = InetAddress.getLocalHost ().getHostName ();
        }
        catch (Exception e)
        {
            // Failures are only printed. The object server lookup runs first, so an exception
            // there also leaves host null. A failed local host lookup after it keeps osHost and
            // osPort set.
            e.printStackTrace ();
        }
    }

    // host property
    public boolean isFromThisHost (Message message)
    {
        try
        {
            // This local shadows the host field, which holds the receiver's own host name. A
            // message without a host property, or a receiver whose own host is null, gives false.
            String host = message.getStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_HOST);

            // Skip update sent from another host
            if (host == null || !host.equals (this.host))
            {
                return false;
            }

            return true;
        }
        catch (JMSException ex)
        {
            ex.printStackTrace ();
            return false;
        }
    }

    public boolean isFromThisOS (Message message)
    {
        try
        {
            String host = message.getStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_OS_HOST);
            // The port is checked with propertyExists first because getIntProperty, unlike
            // getStringProperty, has no null result for an absent property.
            if (host == null || !message.propertyExists (EditorMessageHandler.MESSAGE_PROPERTY_OS_PORT))
            {
                return false;
            }
            int port = message.getIntProperty (EditorMessageHandler.MESSAGE_PROPERTY_OS_PORT);

            // Skip update sent from another object server
            if (!host.equals (this.osHost) || port != this.osPort)
            {
                return false;
            }

            return true;
        }
        catch (JMSException ex)
        {
            ex.printStackTrace ();
            return false;
        }
    }

    public boolean isFromThisEditorType (Message message)
    {
        try
        {
            String name = message.getStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_EDITOR);

            if (name == null)
            {
                return false;
            }

            // compareTo is zero only for equal strings, so this is an exact, case-sensitive name
            // match.
            if (name.compareTo (this.editorName) != 0)
            {
                return false;
            }

            return true;
        }
        catch (JMSException ex)
        {
            ex.printStackTrace ();
            return false;
        }
    }

    public boolean isEditorMessage (String name)
    {
        // This is a prefix test: "editor.update" and "editor.update.x" both pass, but "editor"
        // does not.
        if (name.startsWith (EditorMessageHandler.MESSAGE_TYPE_UPDATE_EDITOR))
        {
            return true;
        }

        return false;
    }

    /*
     * Listen for any editor update messages. The messages
     * will be passed on to the message listener.
     */
    public boolean listen (MessageListener l)
    {
        if (messMan == null )
            return false;

        try
        {
            // The selector becomes JMSType='editor.update', matching the type that sendUpdated
            // sets.
            messMan.createReceiver (l, "JMSType='" + messageType + "'");
        }
        catch (Exception e)
        {
            e.printStackTrace ();
            return false;
        }

        return true;
    }

    public boolean listenAll (MessageListener l)
    {
        if (messMan == null)
        {
            return false;
        }

        try
        {
            // Passes an empty selector in place of the JMSType filter that listen uses.
            messMan.createReceiver (l, "");
        }
        catch (Exception e)
        {
            e.printStackTrace ();
            return false;
        }

        return true;
    }

    public void sendUpdated ()
    {
        if (messMan == null )
        {
            return;
        }

        try
        {
            // Each message carries the type plus the four properties that the isFrom methods read
            // back. Null values recorded by the constructor are sent as they are.
            Message mess = messMan.createMessage ();
            mess.setJMSType (messageType);
            mess.setStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_EDITOR, editorName);
            mess.setStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_HOST, host);
            mess.setStringProperty (EditorMessageHandler.MESSAGE_PROPERTY_OS_HOST, osHost);
            mess.setIntProperty (EditorMessageHandler.MESSAGE_PROPERTY_OS_PORT, osPort);

            messMan.sendMessage (mess);
        }
        catch (Exception ex)
        {
            // Send failures are only printed, and the caller gets no result.
            ex.printStackTrace ();
        }
    }
}
