/*
 * Connects the remote management agent to a JMS topic and forwards transfer-request messages to
 * it. Nearly all state is static. The first call to the public constructor builds one private
 * instance, stores the agent and opens the topic connection. If that works, it registers the
 * private instance as listener with a system-message handler and a download-message handler;
 * otherwise messaging is marked unused. onMessage passes only messages of type
 * MESSAGE_INITIATE_TRANSFER on to the agent's registerDownload.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.common.jms.DownloadMessageHandler;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.jms.SystemMessageHandler;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

public class RMAJMSSystemBridge implements MessageListener
{
  /**
   * Holds the only instance registered as a listener; the object returned by the public
   * constructor is not itself registered.
   */
  static RMAJMSSystemBridge m_RMAJMSSystemBridge = null;
  static RemoteManagementAgentInterface agent = null;
  static MessageTopicManager messMan = null;
  static DownloadMessageHandler downloadMessageHandler = null;
  static SystemMessageHandler systemMessageHandler = null;
  static boolean useMessaging = true;
  Message lastMessage;

  /**
   * messMan is null before connecting and after a failed connect, so this requires a successful
   * connectToMessageTopic; isConnectedToMessageTopic can be checked first.
   */
  public static boolean isConnected()
  {
    return messMan.isConnected();
  }

  private RMAJMSSystemBridge()
  {

  }

  public RMAJMSSystemBridge(RemoteManagementAgentInterface _RemoteManagementAgentInterface)
  {

    // Later constructions find the instance already set and change nothing, not even the agent.
    if (m_RMAJMSSystemBridge == null)
    {
      m_RMAJMSSystemBridge = new RMAJMSSystemBridge();
      m_RMAJMSSystemBridge.setAgent(_RemoteManagementAgentInterface);
      if (m_RMAJMSSystemBridge.connectToMessageTopic())
      {
        m_RMAJMSSystemBridge.hookUpJMS();
        m_RMAJMSSystemBridge.setUseMessaging(true);
      }
      else
        m_RMAJMSSystemBridge.setUseMessaging(false);
    }
  }

  protected static boolean connectToMessageTopic()
  {
    System.out.println(" RMAJMSSystemBridge connection...");
    try
    {
      // The broker host comes from the jms.host system property.
      messMan = new MessageTopicManager(System.getProperty("jms.host"), "jms/velvedex_bus");
      messMan.openConnection();
      messMan.createSender();
      return true;
    }
    catch (Exception _ex)
    {
      _ex.printStackTrace();
      // Reset to null so that isConnectedToMessageTopic reports the failure.
      messMan = null;
      return false;
    }
  }

  public void hookUpJMS()
  {

    System.out.println(" RMAJMSSystemBridge hookup");
    systemMessageHandler = new SystemMessageHandler(messMan);
    systemMessageHandler.listen(this);

    downloadMessageHandler = new DownloadMessageHandler(messMan);
    downloadMessageHandler.listen(this);
  }

  public static void setUseMessaging(boolean _useMessaging)
  {
    useMessaging = _useMessaging;
  }

  public static boolean isUseMessaging()
  {
    return useMessaging;
  }

  public static boolean isConnectedToMessageTopic()
  {
    return messMan != null;
  }

  private void handleDoDownload(Message theMessage)
  {

    // Only the immediately preceding message is remembered, so an equal message arriving back to
    // back is dropped, but one arriving after a different message is passed on again.
    if ((lastMessage != null) && lastMessage.equals(theMessage))
      return;

    lastMessage = theMessage;

    try
    {
      System.out.println("> BRIDGE handleDoDownload" + theMessage);
      System.out.println(" AGENT " + agent);
      agent.registerDownload(theMessage);

      System.out.println("> BRIDGE handleDoDownload passed on");

    }
    catch (Exception _ex)
    {
      _ex.printStackTrace();
    }
  }

  public void onMessage(Message message)
  {
    if (message == null)
      return;
    System.out.println(" BRIDGE  onMessage" + message);

    try
    {
      System.out.println(" BRIDGE   mgs type " + message.getJMSType());
      String jmsMessageType = message.getJMSType();

      // Messages of other types are printed above and otherwise ignored.
      if (jmsMessageType.equals("MESSAGE_INITIATE_TRANSFER"))
      {
        handleDoDownload(message);
      }
    }
    catch (JMSException _ex)
    {
      _ex.printStackTrace();
    }

  }

  public RemoteManagementAgentInterface getAgent()
  {
    return agent;
  }

  public void setAgent(RemoteManagementAgentInterface _agent)
  {
    agent = _agent;
  }

}
