/*
 * Registers the agent with the repository by fetching an authorisation file over JMS. run first
 * connects a shared logger client to the queue at jms.host and jms.port. Only if that succeeds
 * does it open a topic manager on jms/velvedex_bus, request authorisation.file under the agent's
 * call sign and print the name of the file it receives. The logger client and the running guard
 * are static, so every instance shares them.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

import java.io.File;

public class DoJmsRegistration
  extends BasicTask {

  String            callSign  = "";

  static boolean    IO_REDIRECTED = false;

  static com.velvedex.common.jms.LoggerClient loggerClient = null;

  static boolean running = false;

  public DoJmsRegistration(Structure data) {
    super(data);

    callSign = data.getString("AGENT_IDENT");

    addMessageFunctions();
  }

  private void addMessageFunctions() {
  }


  public static void main(String[] args) {

  }

  public void run() {

    if (running) {
      return; // ensure that only one is running at a time
    }

    running = true;

    try
    {

      if (loggerClient == null) {
        loggerClient = new com.velvedex.common.jms.LoggerClient();
      }

      String jms_host = System.getProperty("jms.host");
      // If jms.port is unset or not a number, Integer.getInteger returns null and the unboxing
      // throws into the outer catch.
      int jms_port = Integer.getInteger("jms.port").intValue();
      boolean connected = false;
      try {
        loggerClient.connectToQueue(jms_host, jms_port);
        connected = true;
      } catch(Exception e){

      }

      System.out.println("Connected "+System.getProperty("jms.host"));

      if (connected) {

        com.velvedex.common.jms.MessageTopicManager messMan = new com.velvedex.common.jms.MessageTopicManager(System.getProperty("jms.host"), "jms/velvedex_bus");

        try {
          messMan.openConnection();
          messMan.createSender();
          messMan.createReceiver();

          File mFile = messMan.requestCTSReply("MESSAGE_GET_CTS_FILE", "authorisation.file", callSign);

          System.out.println("Got reply: "+mFile.getName());
        } finally {
          messMan.closeConnection();
        }
      } else {
        System.out.println("Could not connect");
      }
    } catch (Exception e) {
      System.out.println("Failed"+e);
    }

    running = false;

  }

  public String getDescription() {
    return "Used to auto register with the Repository";
  }


}
