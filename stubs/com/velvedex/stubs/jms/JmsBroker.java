/*
 * Stand-in for the JMS server the programs talk to: starts the served ActiveMQ 5 broker
 * (BrokerService) on this machine, without persistence, so that the topic jms/velvedex_bus and the
 * queue jms/velvedex_logger are carried between programs. jndi.properties points the code's
 * connection factories at it.
 */
package com.velvedex.stubs.jms;

import org.apache.activemq.broker.BrokerService;

public class JmsBroker
{
  public static BrokerService start(int port) throws Exception
  {
    BrokerService broker = new BrokerService();
    broker.setBrokerName("velvedex-" + port);
    // Messages are held only in memory and are gone when this process stops, whereas ActiveMQ by
    // default keeps persistent messages in a store across restarts.
    broker.setPersistent(false);
    broker.setUseJmx(false);
    broker.setUseShutdownHook(true);
    broker.addConnector("tcp://127.0.0.1:" + port);
    broker.start();
    broker.waitUntilStarted();
    return broker;
  }

  /** JmsBroker [port]: runs the broker until the process is stopped (default port 61616). */
  public static void main(String[] args) throws Exception
  {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 61616;
    start(port);
    System.out.println("JMS broker listening on tcp://127.0.0.1:" + port);
    Thread.currentThread().join();
  }
}
