/*
 * Exercises messaging over an ActiveMQ broker that is started once on port 61616 and shared by all
 * tests. It covers topic publish and subscribe with a JMSType selector, reopening after the
 * connection dies, topic request and reply with a string and with a file, and the logging queue
 * from LoggerClient to a LoggerServer running both in a child JVM and in this process. Each test
 * opens and closes its own managers. sendAndAwaitInLog is the shared helper: it puts one system
 * message on the logging queue and polls a log file for it. The last test checks
 * EditorMessageHandler's origin test with no broker traffic.
 */
package com.velvedex.common.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.velvedex.common.repository.Logger;
import com.velvedex.stubs.jms.JmsBroker;

/** The bus topic, its request/reply and file transfer, and the log queue, on the broker of jndi.properties. */
public class JmsMessagingTest
{
  /**
   * Set in startBroker before any test and stopped in stopBroker after the last one.
   */
  static BrokerService broker;

  @BeforeClass
  public static void startBroker() throws Exception
  {
    broker = JmsBroker.start(61616);
  }

  @AfterClass
  public static void stopBroker() throws Exception
  {
    broker.stop();
    // Blocks until the broker has fully stopped, so shutdown is finished before the method
    // returns.
    broker.waitUntilStopped();
  }

  /**
   * Returns a manager on the bus topic that is already connected and has its sender, so it can
   * publish at once; the caller adds receivers or a requestor and must call closeConnection.
   */
  static MessageTopicManager bus() throws Exception
  {
    MessageTopicManager m = new MessageTopicManager("jms/velvedex_bus");
    m.openConnection();
    m.createSender();
    return m;
  }

  @Test
  public void busMessageReachesSubscriberOfAnotherConnection() throws Exception
  {
    MessageTopicManager publisher = bus();
    MessageTopicManager subscriber = bus();
    // Capacity 4 is ample for the at most two messages in play; add() on a full queue would throw
    // inside the listener.
    final BlockingQueue<Message> got = new ArrayBlockingQueue<Message>(4);
    subscriber.createReceiver(new MessageListener() {
      public void onMessage(Message m) { got.add(m); }
    }, "JMSType='Test'");
    publisher.sendMessage("Other", "ignored");
    publisher.sendMessage("Test", "blah");
    Message m = got.poll(10, TimeUnit.SECONDS);
    assertNotNull("the subscriber got nothing", m);
    assertEquals("Test", m.getJMSType());
    // A second poll that waits 500 ms and finds nothing shows that "Other" was filtered out and
    // "Test" arrived only once.
    assertEquals(null, got.poll(500, TimeUnit.MILLISECONDS));
    publisher.closeConnection();
    subscriber.closeConnection();
  }

  /** The given connection dies, so a publish fails; opening again must not reuse the dead one. */
  @Test
  public void busOpensAFreshConnectionAfterAFailedPublish() throws Exception
  {
    // Connects straight to the broker's TCP port, so the test owns the connection it later closes.
    ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("tcp://127.0.0.1:61616");
    TopicConnection given = factory.createTopicConnection();
    MessageTopicManager m = new MessageTopicManager("jms/velvedex_bus");
    // Hands the manager a connection that the test can kill behind the manager's back.
    m.setConnectionInfo(factory, given);
    m.openConnection();
    m.createSender();
    // Closing the given connection makes the next publish fail.
    given.close();
    try {
      m.sendMessage("Test", Integer.valueOf(1));
      fail("published on a closed connection");
    }
    catch (Exception expected) {
    }
    // This second open must create a new connection; if it reused the closed one, the following
    // send would throw.
    m.openConnection();
    m.sendMessage("Test", "after the reopen");
    assertTrue(m.isConnected());
    m.closeConnection();
  }

  @Test
  public void topicRequestGetsItsReplyAndFileLandsInTheGivenFolder() throws Exception
  {
    final MessageTopicManager replier = bus();
    // The replier sends this file back, so its text "file body" is what the requester must
    // receive.
    final File source = File.createTempFile("jmsfile", ".txt");
    try (FileOutputStream out = new FileOutputStream(source)) {
      out.write("file body".getBytes("UTF-8"));
    }
    // One listener serves both request types: ASK gets a string reply, and every other message the
    // selector admits, which means FILE, gets the file.
    replier.createReceiver(new MessageListener() {
      public void onMessage(Message m) {
        try {
          if (m.getJMSType().equals("ASK"))
            replier.replyWithString(m, "answer");
          else
            replier.replyWithFile(m, source);
        }
        catch (Exception e) {
          // onMessage cannot throw checked exceptions, so a failed reply is wrapped.
          throw new RuntimeException(e);
        }
      }
    }, "JMSType in ('ASK','FILE')");

    MessageTopicManager requester = bus();
    // The requestor must exist before requestStringReply or requestFileReply is called.
    requester.createRequestor();
    assertEquals("answer", requester.requestStringReply("ASK"));

    File dir = Files.createTempDirectory("jmsreply").toFile();
    // The assertions require that the reply is written straight into dir with the source file's
    // content unchanged.
    File got = requester.requestFileReply("FILE", dir.getPath(), "");
    assertNotNull(got);
    assertEquals(dir, got.getParentFile());
    assertEquals("file body", new String(Files.readAllBytes(got.toPath()), "UTF-8"));
    requester.closeConnection();
    replier.closeConnection();
  }

  @Test
  public void loggerClientMessagesReachRunningLoggerServer() throws Exception
  {
    File dir = Files.createTempDirectory("logsrv").toFile();
    File sys = new File(dir, "sys.log");
    File audit = new File(dir, "audit.log");
    // Starts LoggerServer in a child JVM with the same Java and classpath, pointed at the test
    // broker by jms.port; its output goes to out.txt, whose text is shown if the system-log
    // assertion fails.
    Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
        "-cp", System.getProperty("java.class.path"), "-Djms.port=61616",
        "com.velvedex.common.jms.LoggerServer", "-sysfile", sys.getPath(), "-auditfile", audit.getPath())
        .redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
    try {
      LoggerClient client = new LoggerClient();
      client.connectToQueue(null, 61616);
      // Both messages are sent again every 500 ms until each file contains its line or 30 s pass,
      // so lines sent before the child is listening do not fail the test.
      long end = System.currentTimeMillis() + 30000;
      boolean sysSeen = false, auditSeen = false;
      while (System.currentTimeMillis() < end && !(sysSeen && auditSeen)) {
        client.logSystem(Logger.ERROR, "JmsMessagingTest", "system line from the client");
        client.logAudit(Logger.INFO, "tester", "audit line from the client");
        Thread.sleep(500);
        sysSeen = sys.exists() && new String(Files.readAllBytes(sys.toPath())).contains("system line from the client");
        auditSeen = audit.exists() && new String(Files.readAllBytes(audit.toPath())).contains("audit line from the client");
      }
      assertTrue("system file: " + new String(Files.readAllBytes(new File(dir, "out.txt").toPath())), sysSeen);
      assertTrue("audit file", auditSeen);
    }
    finally {
      // Kills the child JVM even when an assertion fails.
      server.destroy();
    }
  }

  @Test
  public void loggerClientWritesAFormattedSystemMessageToItsFile() throws Exception
  {
    File log = File.createTempFile("client", ".log");
    LoggerClient client = new LoggerClient();
    // The client writes its system log to this file; stopLogToFile runs before the file is read.
    client.startLogToFile(Logger.SYSTEM_LOG, log.getPath(), false, 100000, 1);
    // The {0} in the pattern is filled from the argument array, so the file must contain "arg1 =
    // 99".
    client.logSystem(Logger.ERROR, "JmsMessagingTest", "arg1 = {0}", new Object[] {99});
    client.stopLogToFile(Logger.SYSTEM_LOG, log.getPath());
    String text = new String(Files.readAllBytes(log.toPath()));
    assertTrue(text, text.contains("arg1 = 99"));
  }

  @Test
  public void loggerServerListensAgainAfterTheConnectionIsRegained() throws Exception
  {
    File sys = File.createTempFile("regained", ".log");
    LoggerServer server = new LoggerServer();
    server.startLogToFile(Logger.SYSTEM_LOG, sys.getPath(), false, 100000, 1);
    server.connectToQueue(null, 61616);
    server.enableLogging(Logger.SYSTEM_LOG);
    // Stopping and reconnecting, then calling onJMSConnectionRegained, plays out a lost and
    // regained connection; a message sent afterwards must still reach the file.
    server.stopListeningToQueue();
    server.connectToQueue(null, 61616);
    server.onJMSConnectionRegained();

    sendAndAwaitInLog(sys, "sent after the connection came back");
    server.stopListeningToQueue();
  }

  @Test
  public void loggerServerLogsAgainWhenReenabledAfterAllWereDisabled() throws Exception
  {
    File sys = File.createTempFile("reenabled", ".log");
    LoggerServer server = new LoggerServer();
    server.startLogToFile(Logger.SYSTEM_LOG, sys.getPath(), false, 100000, 1);
    server.connectToQueue(null, 61616);
    server.enableLogging(Logger.SYSTEM_LOG);
    // Disabling the only enabled log and enabling it again must leave the server writing messages
    // from the queue.
    server.disableLogging(Logger.SYSTEM_LOG);
    server.enableLogging(Logger.SYSTEM_LOG);

    sendAndAwaitInLog(sys, "sent after logging was enabled again");
    server.stopListeningToQueue();
  }

  /** Sends a system log message on the logging queue and checks that it reaches the log file within 10 s. */
  static void sendAndAwaitInLog(File sys, String message) throws Exception
  {
    // Sends on LoggerServer.LOGGING_QUEUE, the queue the server listens to.
    MessageQueueManager sender = new MessageQueueManager(LoggerServer.LOGGING_QUEUE);
    sender.openConnection(null, 61616);
    MessageProperties props = new MessageProperties();
    props.setMessage(message);
    props.setSeverityLevel(org.apache.log4j.Level.ERROR);
    props.setTime(new java.util.Date());
    props.setSource("JmsMessagingTest");
    // Sent with type "LogSystem"; the file is then read every 200 ms for up to 10 s until it
    // contains the message.
    sender.sendMessage("LogSystem", props);
    long end = System.currentTimeMillis() + 10000;
    String text = "";
    while (System.currentTimeMillis() < end && !text.contains(message)) {
      Thread.sleep(200);
      text = new String(Files.readAllBytes(sys.toPath()));
    }
    // The sender is closed before the assertion, so it is closed whether the check passes or
    // fails.
    sender.closeConnection();
    assertTrue(text, text.contains(message));
  }

  /** An editor update as sent where no object server is chosen: no server host, port -1. */
  @Test
  public void editorUpdateWithoutObjectServerIsFromAnotherOne() throws Exception
  {
    // The handler's own server is omnihost:4100, while the update carries only port -1 and no
    // host, so isFromThisOS must return false.
    EditorMessageHandler handler = new EditorMessageHandler();
    handler.osHost = "omnihost";
    handler.osPort = 4100;
    ActiveMQMessage update = new ActiveMQMessage();
    update.setIntProperty(EditorMessageHandler.MESSAGE_PROPERTY_OS_PORT, -1);
    assertFalse(handler.isFromThisOS(update));
  }
}
