package com.velvedex.common.jms;

import javax.jms.Message;
import javax.jms.MessageListener;

/**
 * Test listener that prints each message and resubscribes after the connection comes back.
 */
class ListenTopic
    implements MessageListener, JMSEventListener
{
    MessageTopicManager messMan = null;

    public ListenTopic(MessageTopicManager messManParam)
    {
        messMan = messManParam;
    }

    //-------------------------------------------------------------------------------------------
    // MessageListener Methods
    //-------------------------------------------------------------------------------------------

    /**
     * Handle the message
     */
    public void onMessage(Message m)
    {
        try
        {
            // Null messages are skipped.
            if (m != null)
                MessageManagerBase.printMessageInfo(m);
        }
        catch (Exception jMSException)
        {
            System.out.println(jMSException.getMessage());
        }
    }

    //-------------------------------------------------------------------------------------------
    // JMSEventListener Methods
    //-------------------------------------------------------------------------------------------

    /**
     * This event is called when the JMS connection is lost.
     */
    public void onJMSConnectionLost()
    {
        System.out.println("onJMSConnectionLost");
    }

    /**
     * This event is called when the JMS connection is regained.
     * Re-registers this listener and its receiver, then sends a test message.
     */
    public void onJMSConnectionRegained()
    {
        System.out.println("onJMSConnectionRegained");

        try
        {
            // Registration and receiver are set up again on every regain. The selector
            // JMSType='Test' matches the message sent next, so that message should come back to
            // onMessage. A failure in any step skips the later ones.
            this.messMan.addEventListener(this);
            this.messMan.createReceiver(this, "JMSType='Test'");
            this.messMan.sendMessage("Test", "regained connection");
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
    }
}
