package com.velvedex.common.jms;

/**
 * Receives notifications about the state of the JMS connection.
 */
public interface JMSEventListener
{
    /**
     * This event is called when the JMS connection is lost.
     */
    public void onJMSConnectionLost();

    /**
     * This event is called when the JMS connection is regained.
     */
    public void onJMSConnectionRegained();
}
