/*
 * Contract for moving a file between two URLs, returning an int status, an id and a display name.
 * Apart from UNKNOWN, the constants are distinct powers of two, so they can be combined as bit
 * flags.
 */
package com.velvedex.common.repository;

import java.io.Serializable;
import java.net.URL;

public interface FileTransferProtocol extends Serializable {
   final static int UNKNOWN               = 0;
   final static int ENCRYPTED             = 1;
   final static int COMPRESSED            = 2;

   //End Point Type.
   final static int SOCKET                = 4;
   final static int FTP                   = 8;
   final static int FTP_OVER_HTTP         = 16;
   final static int JMS                   = 32;
   final static int SOAP                  = 64;
  final static int JAR      = 128;

  public int moveFile(URL source, URL destination);

  public int getId();

  public String getIdName();

}
