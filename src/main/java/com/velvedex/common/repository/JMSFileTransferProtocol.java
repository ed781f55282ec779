/*
 * Implements FileTransferProtocol for JMS: moveFile prints the source and destination and returns
 * 0, or 40000 if an exception is caught, and getId reports JMS.
 */
package com.velvedex.common.repository;

import java.net.URL;

public class JMSFileTransferProtocol implements FileTransferProtocol {
  public JMSFileTransferProtocol() {

  }

  public int moveFile(URL source, URL destination) {
    int result = 0;
    try {
      System.out.println(" Send " + source + " to " + destination);
    }
    catch (Exception ex) {

      CentralRepository.logSystem(Logger.WARN, "JMSFileTransferProtocol Transfer ", ex.getMessage());
      result = 40000;
    }
    return result;
  }

  public int getId() {
    return FileTransferProtocol.JMS;
  }

  public String getIdName() {
    return "JMS File Transfer Protocol ";

  }

}
