/*
 * Fetches a transaction's file from a JMS topic bus, places it under the agent root and reports
 * the outcome back over the same bus. The constructor reads the agent identity, UUID and
 * transaction id from the task data. run then sends a get-file request naming package_<id>.zip and
 * waits for the file to land in a temporary transfer directory. A zip is extracted and reported
 * with state 256, and any other file is moved and reported with state 1. A failed fetch is also
 * reported with state 1, and the connection is closed before the running flag is cleared.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;
import com.velvedex.common.repository.FileLib;

import java.io.File;

public class DoJmsFileRetrieval
  extends BasicTask {

  /**
   * When rma.agent.root is unset this is empty, so both the extract root and the rename target
   * start at a bare separator.
   */
  String AGENT_ROOT = System.getProperty("rma.agent.root", "");
  
  String            callSign  = "";
  String            uuid      = "";
  int               xactId    = -1;
  FileLib fileLib = new FileLib();

  Structure m_data = null;

  static boolean    IO_REDIRECTED = false;

  /**
   * This guard belongs to each instance: a second call to run on the same object while the first
   * is active returns at once, but separate instances are not held back.
   */
  boolean running = false;

  public DoJmsFileRetrieval(Structure data) {
    super(data);

    m_data = data;
    callSign = m_data.getString("AGENT_IDENT");
    uuid = m_data.getString("AGENT_UUID");
    // Appending an empty string turns the stored value into text whatever its type, so a stored 42
    // or "42" both give 42. Text that is not a whole number makes the Integer constructor throw
    // NumberFormatException.
    String sXactId = m_data.get("TRANSACTION_ID") + "";
    xactId = new Integer(sXactId).intValue();
  }

  private void addMessageFunctions() {
  }

  public void run() {

    if (running) {
      return; // ensure that only one is running at a time
    }

    running = true;
    boolean connected = true;
    com.velvedex.common.jms.MessageTopicManager messMan = null;

    try
    {

      if (connected) {

        messMan = new com.velvedex.common.jms.MessageTopicManager(System.getProperty("jms.host"), "jms/velvedex_bus");

        // The sender and receiver must both exist before requestFileReply is used.
        messMan.openConnection();
        messMan.createSender();
        messMan.createReceiver();

        javax.jms.Message getDetails = messMan.createMessage();

        getDetails.setStringProperty("AGENT_HOST", com.velvedex.common.repository.util.Lib.getHostName());
        // For transaction 42 the requested file is package_42.zip.
        getDetails.setStringProperty("AGENT_FILE", "package_"+xactId+".zip");
        getDetails.setStringProperty("AGENT_IDENT", "xactId");
        getDetails.setStringProperty("REQUESTEE_ID", callSign);
        getDetails.setStringProperty("AGENT_UUID", uuid);
        getDetails.setIntProperty("TRANSACTION_ID", xactId);

        boolean gotFile      = false;
        File mFile = null;
        try
        {
          String tempFileDirPath = com.velvedex.common.repository.util.Lib.getUserRoot();
          com.velvedex.common.repository.util.Lib.ensureDirExists(tempFileDirPath);

          // Each level is created in turn, so the full path, such as <user
          // root>/rmatempfiles/xfer, exists before the reply file is written into it.
          tempFileDirPath += com.velvedex.common.repository.util.Lib.FS +"rmatempfiles";
          com.velvedex.common.repository.util.Lib.ensureDirExists(tempFileDirPath);


          tempFileDirPath += com.velvedex.common.repository.util.Lib.FS+"xfer";
          com.velvedex.common.repository.util.Lib.ensureDirExists(tempFileDirPath);

          mFile = messMan.requestFileReply(getDetails, "MESSAGE_GET_FILE", "", tempFileDirPath);
          gotFile = true;
        } catch (Exception ex)
        {
          ex.printStackTrace();

          // A fresh message reports state 1 so the requester learns the fetch failed. gotFile
          // stays false, so the block below is skipped, and if this send also throws, the outer
          // catch prints Failed.
          getDetails = messMan.createMessage();

          getDetails.setStringProperty("REQUESTEE_ID", callSign);
          getDetails.setStringProperty("AGENT_UUID", uuid);
          getDetails.setIntProperty("TRANSACTION_ID", xactId);
          getDetails.setIntProperty("TRANSACTION_STATE", 1);
          messMan.requestFileReply(getDetails, "MESSAGE_GET_FILE_REPLY", "", "");
        }

          boolean transactionOk = false;
          if(gotFile){
            // The extension test ignores case, so .ZIP also counts.
            if(mFile.getName().toLowerCase().endsWith(".zip")){
              System.out.println(" extracting "+mFile.getName());
              String extractRoot = AGENT_ROOT;
              if (!extractRoot.endsWith(com.velvedex.common.repository.util.Lib.FS)) {
                extractRoot += com.velvedex.common.repository.util.Lib.FS;
              }
              // Extraction targets AGENT_ROOT with a trailing separator, so /opt/agent becomes
              // /opt/agent/.
              com.velvedex.centralconfig.util.UnZip.main(new String[]{mFile.getAbsolutePath(), extractRoot, "false"});
              transactionOk = true;
            } else {
              // A file that is not a zip is moved as it is, and transactionOk stays false, so the
              // reply below carries state 1.
              fileLib.renameFile(mFile.getAbsolutePath(), AGENT_ROOT + com.velvedex.common.repository.util.Lib.FS + mFile.getName());
            }
            getDetails = messMan.createMessage();

            getDetails.setStringProperty("REQUESTEE_ID", callSign);
            getDetails.setStringProperty("AGENT_UUID", uuid);
            getDetails.setIntProperty("TRANSACTION_ID", xactId);
            if (transactionOk)
            {
              getDetails.setIntProperty("TRANSACTION_STATE", 256);
            }
            else
            {
              getDetails.setIntProperty("TRANSACTION_STATE", 1);
            }

            messMan.requestFileReply(getDetails, "MESSAGE_GET_FILE_REPLY", "", "");
            System.out.println("<><><> messMan.requestFileReply "+transactionOk );
          }

        } else {
        System.out.println("Could not connect");
      }
    } catch (Exception e) {
      System.out.println("Failed"+e.getMessage());
    } finally {
      if (messMan != null) {
        messMan.closeConnection();
      }
    }

    // Both normal completion and a caught exception reach this point, which frees the guard for
    // the next call.
    running = false;

  }

  public String getDescription() {
    return "Used to perform obtain a File over JMS";
  }

}
