package com.velvedex.common.jms;

/**
 * Connection contract for loggers that send to a named JMS queue. State is checked through
 * isConnected.
 */
public interface LoggerQueueConnection
{
    // Uses the specified queue name
    public void connectToQueue(String queueName, String host, int port)
        throws Exception;

    public boolean isConnected();
}
