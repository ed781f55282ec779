/*
 * Downloads one file over plain HTTP and writes it to a local path when run() is called. run reads
 * the server name, port, source path and destination path from the Structure given to the
 * constructor and copies them into the fields. It then builds the URL from those fields and
 * streams the response body into the destination file. A static running flag shared by all
 * instances makes a call return at once while another transfer is in progress. Optional
 * redirection of standard output and error to a temporary log happens before the transfer starts.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;

public class DoURLFileRetrieval extends BasicTask
{
  String serverName = "";
  String serverPort = "";
  String fileName = "";
  String destFileName = "";
  Structure data;
  /**
   * Static, so the setting applies to every instance; redirectStreams acts only while this is
   * true.
   */
  static boolean IO_REDIRECTED = false;
  static boolean running = false;

  public DoURLFileRetrieval(Structure _data)
  {
    data = _data;
  }

  private static void redirectStreams()
  {
    if (IO_REDIRECTED)
      try
      {
        File tmp = new File("installation.log");
        // The log file is created in the system temp directory with the "nco_http_get_" prefix,
        // the ".installlog" suffix and a generated middle part.
        tmp = File.createTempFile("nco_http_get_", ".installlog");

        System.out.println("Logging to :" + tmp.getAbsolutePath());
        FileOutputStream foStream = new FileOutputStream(tmp);
        BufferedOutputStream outStream = new BufferedOutputStream(foStream, 2048);
        // Autoflush sends each println to the file at once, and setErr/setOut replace the streams
        // for the whole JVM, not just this task.
        PrintStream fOut = new PrintStream(outStream, true);
        System.setErr(fOut);
        System.setOut(fOut);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
  }

  public static void main(String[] args)
  {
    Structure s = new Structure();
    s.setAttributeValue("SERVER_NAME", "fileserver.example");
    s.setAttributeValue("SERVER_PORT", "80");
    s.setAttributeValue("SRC_FILE_NAME", "zips.zip");
    s.setAttributeValue("DST_FILE_NAME", "c:\\a1zip.zip");

    new DoURLFileRetrieval(s).run();
  }

  public void run()
  {
    // running is static, so this skips the call whenever any instance is mid-transfer.
    if (running)
      return;

    running = true;

    redirectStreams();

    setServerName(data.getString("SERVER_NAME"));
    setServerPort(data.getString("SERVER_PORT"));
    setFileName(data.getString("SRC_FILE_NAME"));
    setDestFileName(data.getString("DST_FILE_NAME"));

    try
    {
      URL url = new URL("http://" + getServerName() + ":" + getServerPort() + "/" + getFileName());

      InputStream is = new BufferedInputStream(url.openStream());
      OutputStream out = new BufferedOutputStream(new FileOutputStream(getDestFileName()));
      int read;
      byte[] buffer = new byte[1024];

      // read returns -1 only at end of stream, so every chunk of up to 1024 bytes is copied until
      // the body is exhausted.
      while ((read = is.read(buffer)) >= 0)
        out.write(buffer, 0, read);

      is.close();
      out.close();
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }

    // Reached after success and after any caught Throwable, so a failed download does not block
    // later runs.
    running = false;
  }

  public String getDescription()
  {
    return "Used to perform an HTTP file transfer";
  }

  public long getRepeatRate()
  {
    // repeatRate is inherited from BasicTask and is not set in this class.
    return repeatRate;
  }

  public String getServerPort()
  {
    return serverPort;
  }

  public void setServerPort(String serverPort)
  {
    this.serverPort = serverPort;
  }

  public void setServerName(String serverName)
  {
    this.serverName = serverName;
  }

  public String getServerName()
  {
    return serverName;
  }

  public String getFileName()
  {
    return fileName;
  }

  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  public void setDestFileName(String destFileName)
  {
    this.destFileName = destFileName;
  }

  public String getDestFileName()
  {
    return destFileName;
  }

}
