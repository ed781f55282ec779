package com.velvedex.common.jms;

import javax.jms.MessageListener;

/**
 * This class manages <code>DownloadMessage</code>'s to indicate when
 * a download is initiated.
 */
public class DownloadMessageHandler
{
    public static final String MESSAGE_BUS = "jms/velvedex_bus";
    public static final String MESSAGE_TYPE_INITIATE_TRANSFER = "MESSAGE_INITIATE_TRANSFER";

    MessageTopicManager messMan = null;
    String messageType = null;

    /**
     * Leaves messMan null, so listen returns false.
     */
    protected DownloadMessageHandler()
    {
    }

    public DownloadMessageHandler(MessageTopicManager messMan)
    {
        this.messMan = messMan;
        messageType = DownloadMessageHandler.MESSAGE_TYPE_INITIATE_TRANSFER;
    }

    /**
     * Listen for any <code>DownloadMessage</code> messages. The messages
     * will be passed on to the message listener.
     */
    public boolean listen(MessageListener l)
    {
        // Returns false both without a manager and when the receiver cannot be created.
        if (messMan == null)
            return false;

        try
        {
         // The type is wrapped in single quotes in the selector, so it must not contain one.
         messMan.createReceiver(l, "JMSType='" + messageType + "'");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
