/*
 * Handles JMS file messages for repository agents, with onMessage dispatching by JMS type. One
 * handler updates a transaction's status from a reply. Another sends back a requested file from
 * the outbound area and then applies the same status update. A third records an agent's connection
 * time in a cts.txt file under the certificates tree and sends that file back. Paths built from
 * message properties are checked with isInsideDirectory and dropped when their canonical form
 * falls outside the intended root. Errors are printed, logged or ignored rather than thrown to the
 * caller.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

public class FileRequestTopicListener implements MessageListener {

  public FileRequestTopicListener() {
  }

  /**
   * Writes contents starting at the beginning of the file and creates the file first if needed; an
   * IOException is logged, and the File is returned in either case.
   */
  public File addEntry(String dirString, String fileName, String contents) {
    boolean result = false;
    RandomAccessFile logFile = null;
    try {
      File newAgentDir = new File(dirString + Lib.FS + fileName);
      newAgentDir.createNewFile();

      logFile = new RandomAccessFile(dirString + Lib.FS + fileName, "rw");

      logFile.seek(0);
      logFile.writeBytes(contents);
      result = true;
    }
    catch (IOException ioe) {
      CentralRepository.logSystem(Logger.ERROR, "addEntry" +
                                  dirString + " " + fileName + " " + contents, ioe.getMessage());
      result = false;
    }
    finally {
      // Closing in finally releases the file handle even when the write fails.
      try {
        if (logFile != null) {
          logFile.close();
        }
      }
      catch (Exception e) {
        CentralRepository.logSystem(Logger.WARN, "Repository",
                                    "addEntry " + e.getMessage());
      }
    }

    return new File(dirString + Lib.FS + fileName);
  }

  private File getFileForTransaction(Message message) {
    try {
      String transIdStr = message.getStringProperty("TRANSACTION_ID");
      // A non-numeric TRANSACTION_ID throws NumberFormatException, which makes this method return
      // null.
      int transactionID = new Integer(transIdStr).intValue();
      String agentHost = message.getStringProperty("AGENT_HOST");
      String outboundDir = System.getProperty("repository.root", "") + Lib.FS +
          "system" + Lib.FS + "outbound";
      String agentHostDir = outboundDir + Lib.FS + agentHost;
      String agentFileName = message.getStringProperty("AGENT_FILE");
      // Requested files resolve to repository.root/system/outbound/AGENT_HOST/AGENT_FILE.
      String agentFileAsString = agentHostDir + Lib.FS + agentFileName;
      File agentFile = new File(agentFileAsString);
      // The check covers the whole outbound tree rather than the host directory, so AGENT_HOST and
      // AGENT_FILE together may point anywhere below outbound, but not above it.
      if (!isInsideDirectory(new File(outboundDir), agentFile)) {
        return null;
      }

      System.out.println(" >>getfile>> " +
                         message.getStringProperty("AGENT_IDENT"));
      System.out.println(" >>getfile>> " + transactionID);

      return agentFile;

    }
    catch (NumberFormatException e) {
    }

    catch (JMSException e) {
    }
    catch (IOException e) {
    }
    // Reached after any of the caught failures.
    return null;

  }

  /**
   * Compares canonical paths, which resolve .. and symbolic links, and appends a separator so a
   * sibling sharing a prefix is rejected: base /r/outbound does not contain /r/outbound2/x. The
   * base itself does not count as inside.
   */
  private static boolean isInsideDirectory(File base, File target) throws IOException {
    String basePath = base.getCanonicalPath();
    String targetPath = target.getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    return targetPath.startsWith(prefix);
  }

  void handleFileReply(Message message) {

    try {
      String transIdStr = message.getStringProperty("TRANSACTION_ID");
      // The transaction is looked up by the numeric TRANSACTION_ID and given the integer
      // TRANSACTION_STATE; any failure ends in the printed stack trace.
      int transactionID = new Integer(transIdStr).intValue();
      int state = message.getIntProperty("TRANSACTION_STATE");
      System.out.println(" >>handleFileReply>> " +
                         message.getStringProperty("AGENT_IDENT"));
      System.out.println(" >>handleFileReply>> " + transactionID);
      System.out.println(" >>handleFileReply>> " + message.getStringProperty("TRANSACTION_STATE"));
      Transaction tr = CentralRepository.m_centralRepository.
          getTransaction(transactionID);
      CentralRepository.m_centralRepository.setTransactionStatus(tr, state);

    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void handleGetFileRequest(Message message) {

    try {
      // getFileForTransaction passes null here when the path is rejected or a property fails to
      // parse.
      CentralRepository.getFileManagementSystem().
          getMessageTopicManager().replyWithFile(message,
                                                 getFileForTransaction(
          message));
      // The status update comes after the reply, so a reply that throws skips it.
      handleFileReply(message);
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  void handleCTSMEssage(Message message) {

    try {
      String rmaStr = message.getStringProperty("REQUESTEE_ID");

      CentralRepository.logSystem(Logger.INFO, "Repository",
                                  "RMA {1} on the network {2} ",
                                  new Object[] {message,
                                  message.getStringProperty("REQUESTEE_ID")});

      // REQUESTEE_ID must hold at least five comma-separated fields; with fewer, the indexing
      // below throws ArrayIndexOutOfBoundsException, which is swallowed at the end of the method.
      String parts[] = Lib.tokenizeCsv(rmaStr);
      String AGENT_VERSION = parts[0];
      String OPERATING_SYSTEM_TYPE = parts[1];
      String OPERATING_SYSTEM_VERISON = parts[2];
      String AGENT_TYPE = parts[3];
      String AGENT_INSTANCE = parts[4];

      String repositoryRoot = System.getProperty("repository.root");

      // Each field becomes one directory level: certificates/version/os/osversion/type/instance.
      String stateDirString = repositoryRoot + Lib.FS + "system" + Lib.FS +
          "certificates";

      String agentVersionString = stateDirString + Lib.FS + AGENT_VERSION;
      String agentOSDirectory = agentVersionString + Lib.FS +
          OPERATING_SYSTEM_TYPE;
      String agentOSversionDir = agentOSDirectory + Lib.FS +
          OPERATING_SYSTEM_VERISON;
      String agentTypeDir = agentOSversionDir + Lib.FS + AGENT_TYPE;
      String agentInstanceDir = agentTypeDir + Lib.FS + AGENT_INSTANCE;

      // Fields that climb out of the certificates tree end handling without creating or sending
      // anything.
      if (!isInsideDirectory(new File(stateDirString), new File(agentInstanceDir))) {
        return;
      }

      // Created before addEntry, because its createNewFile needs the parent directory to exist.
      Lib.ensureDirExists(agentInstanceDir);

      // Each call writes the current connection time over the start of cts.txt.
      File mfile = addEntry(agentInstanceDir, "cts.txt",
               "agent.connection.time=" + new Date());

      CentralRepository.getFileManagementSystem().
          getMessageTopicManager().replyWithFile(message, mfile);

    }
    catch (Exception ex) {
      // failures are silently ignored
    }

  }

  public void onMessage(Message message) {
    try {
      if (message != null) {

        // Types other than the three below are ignored.
        if (message.getJMSType().equals("MESSAGE_GET_FILE_REPLY")) {
          System.out.println(" MESSAGE_GET_FILE_REPLY");
          handleFileReply(message);

        }
        else if (message.getJMSType().equals("MESSAGE_GET_FILE")) {
          System.out.println(" MESSAGE_GET_FILE");
          handleGetFileRequest(message);

        }
        else if (message.getJMSType().equals("MESSAGE_GET_CTS_FILE")) {
          System.out.println(" MESSAGE_GET_CTS_FILE");

          handleCTSMEssage(message);

        }

      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
