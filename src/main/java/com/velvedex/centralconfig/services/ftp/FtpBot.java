package com.velvedex.centralconfig.services.ftp;

import com.velvedex.common.repository.util.Lib;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

/**
 * Copies files from an FTP server into a local directory tree, and a single file on to a second
 * FTP server. All clients, streams, paths and counters are static, so every instance shares them
 * and only one transfer can run per JVM.
 */
public class FtpBot
{
  static FTPClient sourceFtpClient = null;
  static FTPClient destinationFtpClient = null;

  static FTPClient lsFtpClient = null;
  /**
   * Opened by putFile and written by byteCopyFileToServer, so putFile must run first.
   */
  static OutputStream putFileStream = null;
  /**
   * Opened by getFile and drained by byteCopyServerToFile.
   */
  static InputStream getFileStream = null;
  /**
   * Set by each listing call; a listing called with a non-empty name reads whatever stream was
   * left here.
   */
  static InputStream lsStream = null;
  static InputStream lsBulkStream = null;
  static InputStream isFileStream = null;
  static InputStream lsFileStream = null;

  /** The Base Target Directory that FtpBot is currently writing files to. */
  static String currentlyTargetedDirectory = null;
  static String rootTargetDir = null;

  /** The base source directory that FtpBot is reading files from. */
  static String rootSourceDir = null;
  static String processingDir = null;

  /** The default port to connect to. */
  static long DEFAULT_PORT = 21;

  /** Flag to set to indicate a match. */
  static int THE_SAME = 0;

  /** Measures connection time, used to calculate time to elapse on FTPClient */
  static long connectionTime = 0;
  /**
   * These counters add up over the whole run and are never reset.
   */
  static int numberOfFilesReceived = 0;
  static int numberOfFilesSent = 0;
  static long totalDataTransfered = 0;
  private static String fileSeparator = System.getProperty("file.separator");
  /** the file separatore used on the ftp host machine */
  private static String hostFileSep = "/";
  /** the file separatore used on the ftp target machine */
  private static String targetFileSep = "\\";
  /** The os type values of the settings (hostos, targetos), as setFileSep reads them. */
  private static String UNIX = "unix";
  private static String NT = "nt";
  private static String hostos = "";
  private static String targetos = "";
  private String currentTargetDirectory = "";
  static int version = 4;

  public FtpBot()
  {
  }

  /**
   * Opens only sourceFtpClient; lsFtpClient is left unchanged. On failure the error is printed and
   * sourceFtpClient keeps its previous value.
   */
  public FtpBot(String _host)
  {

    try
    {
      sourceFtpClient = openClient(_host, (int) DEFAULT_PORT);
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }

  }

  private String unifyString(String _s)
  {
    String s =
        _s.replace('.','/').replace('\\','/'); //first replace .'s with '/' then
    // replace \'s with '/'
    return s;
  }

  /**
   * Turns backslashes into slashes, e.g. "a\b\c" becomes "a/b/c". The result is also printed.
   */
  private static String unixFormat(String _s)
  {
    String s = "";
    s = _s.replace('\\','/'); //replace \'s with '/'
    System.out.println("unixFormat " + s);
    return s;
  }

  /**
   * Turns slashes into backslashes, e.g. "a/b/c" becomes "a\b\c". The result is also printed.
   */
  private static String ntFormat(String _s)
  {
    String s = "";
    s = _s.replace('/','\\'); //replace /'s with '\'
    System.out.println("ntFormat " + s);
    return s;
  }

  /**
   * Set the ftp Target machine os type,  f.e. NT or UNIX
   * as a side effect this will set the appropriate file separator for the given os type.
   * @param _os String
   */
  public static void setTargetos(String _os)
  {
    System.out.println("settargetos +" + _os);
    // A settings file without the key gives null, taken as the unset "" (as setFileSep takes it).
    if (_os == null)
    {
      _os = "";
    }
    if (_os.compareTo(UNIX) == THE_SAME)
    {
      targetFileSep = "/";
    }
    else
    {
      targetFileSep = "\\";
    }
    targetos = _os;
  }

  /**
   * Set the ftp Host machine os type,  f.e. NT or UNIX
   * as a side effect this will set the appropriate file separator for the given os type.
   * @param _os String
   */
  public static void setHostos(String _os)
  {

    System.out.println("sethosttos +" + _os);
    if (_os == null)
    {
      _os = "";
    }
    if (_os.compareTo(UNIX) == THE_SAME)
    {
      hostFileSep = "/";
    }
    else
    {
      hostFileSep = "\\";
    }
    hostos = _os;
  }

  public static String getHostFileSep()
  {
    return hostFileSep;
  }

  public static String getTargetFileSep()
  {
    return targetFileSep;
  }

  /**
   * Opens two connections to the same server, one for transfers and one for listings. They are
   * stored statically, so a new instance replaces the clients of any earlier one.
   */
  public FtpBot(String _host, int _port)
  {

    try
    {
      sourceFtpClient = openClient(_host, _port);
      lsFtpClient = openClient(_host, _port);

    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
  }

  /**
   * Connects a client in passive mode, the mode the old JDK client used first.
   */
  static FTPClient openClient(String _host, int _port) throws IOException
  {
    FTPClient client = new FTPClient();
    client.connect(_host, _port);
    client.enterLocalPassiveMode();
    return client;
  }

  /**
   * Logs in, failing with an IOException as the old JDK client did.
   */
  static void login(FTPClient _client, String _username, String _password) throws IOException
  {
    if (!_client.login(_username, _password))
    {
      throw new IOException("login failed: " + _client.getReplyString());
    }
  }

  /**
   * The names in the current directory (NLST), as a stream of lines: processFileList takes each
   * line as a name to download.
   */
  static InputStream list(FTPClient _client) throws IOException
  {
    String[] names = _client.listNames();
    if (names == null)
    {
      throw new IOException("list failed: " + _client.getReplyString());
    }
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < names.length; i++)
    {
      sb.append(names[i]).append('\n');
    }
    return new ByteArrayInputStream(sb.toString().getBytes());
  }

  /**
   * The long listing of the current directory (LIST), as a stream of lines for processVector.
   */
  static InputStream listAll(FTPClient _client) throws IOException
  {
    FTPFile[] files = _client.listFiles();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < files.length; i++)
    {
      sb.append(files[i].getRawListing()).append('\n');
    }
    return new ByteArrayInputStream(sb.toString().getBytes());
  }

  /**
   * Test a line to see if it starts with 'd', which indicates a line in the
   * result of a directory listing that is a directory or '<DIR>' for NT.
   *
   * @param _entry
   * @return  true if _entry is a directory
   */
  private static boolean isdir(String _entry)
  {
    int i = _entry.indexOf( ("d"));
    int k = _entry.indexOf("<DIR>");
    if (i == 0 && k == -1)
    {
      return true;
    }
    else if (k > 0 && i != 0)
    {
      return true;
    }
    return false;
  }

  private static int getVersion()
  {
    return version;
  }

  /**
   * Tries to download each listed name into currentlyTargetedDirectory. Names whose download fails
   * are returned in reverse order, and callers descend into them as subdirectories.
   */
  private Vector processFileList(Vector _fileList)
  {
    String fileName = null;
    Enumeration dirEnum = null;
    Vector processedList = new Vector(0);

    for (dirEnum = _fileList.elements(); dirEnum.hasMoreElements(); )
    {
      fileName = ( (String) dirEnum.nextElement());
      // A name containing ".." could write outside the target tree or move the server directory
      // up, so it is dropped.
      if (!isPlainEntryName(fileName))
      {
        System.out.println("skipping entry " + fileName);
        continue;
      }
      try
      {
        if (getFile(fileName, currentlyTargetedDirectory + hostFileSep + fileName))
        {
        }
        else
        {
          processedList.insertElementAt(fileName, 0);
        }
      }
      catch (Exception e)
      {
        System.out.println("-dir- " + e.toString());
      }
    }

    return processedList;
  }

  /**
   * Tests that a name taken from a directory listing does not step up
   * out of the directory it is listed in.
   */
  private static boolean isPlainEntryName(String _name)
  {
    // Splits on either slash or backslash, so "a/../b" and "a\..\b" both yield a ".." part and are
    // rejected. The trim also catches " .. ".
    String[] parts = _name.split("[/\\\\]");
    for (int i = 0; i < parts.length; i++)
    {
      if (parts[i].trim().equals(".."))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Splits raw listing lines into a Vector whose element 0 holds file names and element 1 holds
   * directory names. A Unix line starting with 'd' is a directory; an NT line with "<DIR>" after
   * its start is a directory.
   */
  private Vector processVector(Vector _dirList)
  {
    String s = null;
    Enumeration dirEnum = null;
    Vector fileList = new Vector(50);
    Vector dirList = new Vector(20);
    Vector allList = new Vector(2);

    int ind = -1;
    int ind1 = -1;

    for (dirEnum = _dirList.elements(); dirEnum.hasMoreElements(); )
    {
      s = ( (String) dirEnum.nextElement());
      ind = s.indexOf( ("d"));
      ind1 = s.indexOf("<DIR>");
      if (ind == 0 && ind1 == -1)
      {
        // The name is cut at the last space, so it keeps that leading space.
        dirList.addElement(s.substring(s.trim().lastIndexOf(" ")));
      }
      if (ind1 > 0 && ind != 0)
      {
        // Skips the five characters of "<DIR>" and the space after them.
        dirList.addElement(s.substring(ind1 + 6).trim());
      }
      // Only lines with no 'd' anywhere and no "<DIR>" are taken as files.
      if (ind == -1 && ind1 == -1)
      {
        if (hostos.compareTo(UNIX) == THE_SAME)
        {
          fileList.addElement(s.substring(s.trim().lastIndexOf(" ")));
        }
        else
        {
          // A line that does not fit this parse throws and is silently dropped.
          try
          {
            fileList.addElement(s.substring(s.indexOf("M")).trim().
                                substring(s.indexOf(" ")).trim().
                                substring(s.indexOf(" ")).trim());
          }
          catch (Exception e)
          {
          }
        }
      }
    }
    fileList.trimToSize();
    dirList.trimToSize();
    allList.addElement(fileList);
    allList.addElement(dirList);
    allList.trimToSize();
    return allList;
  }

  /**
   * Returns a Vector of [files, dirs] in reverse input order. isFile always returns true, so every
   * name lands in the file list and the dir list stays empty.
   */
  public Vector detailDirectory(Vector _v)
  {
    String fileName = null;
    Enumeration dirEnum = null;
    Vector fileList = new Vector(0);
    Vector dirList = new Vector(0);

    Vector processedList = new Vector(2);

    for (dirEnum = _v.elements(); dirEnum.hasMoreElements(); )
    {
      fileName = ( (String) dirEnum.nextElement());
      try
      {
        if (isFile(fileName))
        {
          System.out.println("file ;" + fileName);
          fileList.insertElementAt(fileName, 0);
        }
        else
        {
          System.out.println("dir ;" + fileName);
          dirList.insertElementAt(fileName, 0);
        }
      }
      catch (Exception e)
      {
        System.out.println("-dir- " + e.toString());
      }
    }
    processedList.addElement(fileList);
    processedList.addElement(dirList);
    return processedList;
  }

  private static void mkTargetDirectory(String _dirName)
  {
    File f = null;
    if (targetos.compareTo(NT) == THE_SAME)
    {
      f = new File(ntFormat(_dirName));
    }
    else
    {
      f = new File( (unixFormat(_dirName)));
    }

    System.out.println("Request cd to " + _dirName);
    // The boolean result of mkdirs is ignored, so a directory that cannot be created only shows up
    // later when a file write fails.
    if (!f.exists())
    {
      f.mkdirs();
    }

  }

  /**
   * Just a simple wrapper for projecting a Vector of files and folders from the FtpBot.
   */
  public static Vector getFilesAndDirs(FtpBot _fc)
  {
    Vector dirList = _fc.getAllFileList();

    Vector fileList = _fc.getSourceFileList();

    Vector remoteFileVector = new Vector(0);
    remoteFileVector = _fc.processVector(dirList);
    remoteFileVector.trimToSize();
    return remoteFileVector;

  }

  /**  Processes a list of directories, fetching their files and recursing
   * into the next level's subdirectories.*/
  private Vector processDirList(String _previousDir, Vector _dirList)
  {
    Enumeration dirEnum = null;
    Vector fileList = new Vector(0);
    String dirName = null;
    boolean samelevel = false;
    // Kept locally because the recursive call overwrites the static currentlyTargetedDirectory.
    String previousDir = _previousDir;
    for (dirEnum = _dirList.elements(); dirEnum.hasMoreElements(); )
    {
      dirName = ( (String) dirEnum.nextElement());
      if (!isPlainEntryName(dirName))
      {
        System.out.println("skipping entry " + dirName);
        continue;
      }
      // Must come before getSourceFileList, since the listing is of the server's current
      // directory. cwd ends the process if the directory cannot be entered.
      cwd(dirName);
      currentlyTargetedDirectory = previousDir + targetFileSep + dirName;
      if (hostos.compareTo(UNIX) == THE_SAME)
      {
        currentlyTargetedDirectory = unixFormat(currentlyTargetedDirectory);
      }
      else
      {
        currentlyTargetedDirectory = ntFormat(currentlyTargetedDirectory);
      }
      mkTargetDirectory(currentlyTargetedDirectory);
      Vector dirList = getSourceFileList();
      if (dirList.size() > 0)
      {
        samelevel = true;
        Vector v1 = processFileList(dirList);
        if (v1.size() == 0)
        {
          samelevel = false;
        }

        if (samelevel)
        {
          if (processDirList(currentlyTargetedDirectory, v1).size() == 0)
          {
            samelevel = false;
          }
        }
      }
      // Undoes the cwd above so the next sibling is resolved from the same parent.
      cwd("..");
    }
    return fileList;
  }

  /** Returns a list of files or Vector from the location to which it has changed. */
  public Vector getFileList(FTPClient _client)
  {
    return getRemoteFileList(_client, "");
  }

  public Vector getAllFileList()
  {
    return getRemoteFileListAll(sourceFtpClient, "");
  }

  /** Returns a Vector of filtered files or files from the location to which it has changed. */
  private Vector getFilteredFileList(FTPClient _client, String _fileName)
  {
    return getRemoteFileList(_client, _fileName);
  }

  /** Returns a Vector of files or files from the location to which it has changed.
   */
  private Vector getRemoteFileList(FTPClient _client, String _fileName)
  {
    Vector fileNames = new Vector();

    int total = 0;
    int startIndex = 0;
    int chunkFactor = 2048;
    char[] resultByteArray = new char[chunkFactor];
    try
    {
      if (_fileName == "")
      {
        lsStream = list(_client);
      }

      byte bbuf[] = new byte[chunkFactor];
      int len = 0;
      while ( (len = lsStream.read(bbuf)) != -1)
      {
        if (startIndex == 0)
        {
          // Holds the length of the first read only; it stays 0 when the server sent nothing, and
          // that skips parsing.
          startIndex = len;
        }

        char[] cbuf = new char[len];
        for (int cnti = 0; cnti < len; cnti++)
        {
          // Each byte becomes one char, so the listing is read as single-byte text.
          cbuf[cnti] = (char) bbuf[cnti];
        }
        //add len to end of resultByteArray and re-create
        char[] cbuf1 = new char[total + len];
        // Grows the buffer to exactly the bytes read so far, e.g. reads of 2048 and 500 leave a
        // 2548-char array.
        System.arraycopy(resultByteArray, 0, cbuf1, 0, total);
        System.arraycopy(cbuf, 0, cbuf1, total, len);
        total += len;
        resultByteArray = new char[total];
        System.arraycopy(cbuf1, 0, resultByteArray, 0, total);
      }
      lsStream.close();

      if(startIndex > 0)
      {
        String s = null;
        BufferedReader dataIn = new BufferedReader(new CharArrayReader(resultByteArray));
        while ( (s = dataIn.readLine()) != null)
        {
          fileNames.addElement(s);
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
    fileNames.trimToSize();
    return fileNames;
  }


  /** Returns a Vector of files 
   */
  private Vector getRemoteFileListAll(FTPClient _client, String _fileName)
  {
    Vector fileNames = new Vector();

    int total = 0;
    int startIndex = 0;
    int chunkFactor = 2048;
    char[] resultByteArray = new char[chunkFactor];
    try
    {
      if (_fileName == "")
      {
        lsStream = listAll(_client);
      }

      byte bbuf[] = new byte[chunkFactor];
      int len = 0;
      while ( (len = lsStream.read(bbuf)) != -1)
      {
        if (startIndex == 0)
        {
          startIndex = len;
        }

        char[] cbuf = new char[len];
        for (int cnti = 0; cnti < len; cnti++)
        {
          cbuf[cnti] = (char) bbuf[cnti];
        }
        //add len to end of resultByteArray and re-create
        char[] cbuf1 = new char[total + len];
        System.arraycopy(resultByteArray, 0, cbuf1, 0, total);
        System.arraycopy(cbuf, 0, cbuf1, total, len);
        total += len;
        resultByteArray = new char[total];
        System.arraycopy(cbuf1, 0, resultByteArray, 0, total);
      }
      lsStream.close();

      if(startIndex > 0)
      {
        String s = null;
        BufferedReader dataIn = new BufferedReader(new CharArrayReader(resultByteArray));
        while ( (s = dataIn.readLine()) != null)
        {
          fileNames.addElement(s);
        }
      }
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }
    fileNames.trimToSize();
    return fileNames;
  }


  /** Returns a list of files or Vector from the location to which it has changed. */
  public Vector getSourceFileList()
  {
    return getFileList(sourceFtpClient);
  }

  /** Returns a Vector of filtered files or files from the location to which it has changed. */
  private Vector getDestinationFileList()
  {
    return getFileList(destinationFtpClient);
  }

  /**
   * Deltas are whole seconds, e.g. 10000 bytes in 2500 ms gives deltaT 2 and prints 5000 b/s.
   * Under one second the rate is skipped, which avoids dividing by 0. Copy errors are printed and
   * rethrown.
   */
  void byteCopyFileToServer(FileInputStream _is)
  {
    long ss = System.currentTimeMillis();
    long totalBytesCopied = 0;
    try
    {
      byte buffer[] = new byte[2048];
      int bytesRead = 0;
      while ( (bytesRead = _is.read(buffer)) != -1)
      {
        totalBytesCopied += bytesRead;
        putFileStream.write(buffer, 0, bytesRead);
      }
    }
    catch (Exception e)
    {
      System.out.println("byteCopyFileToServer :" + e.toString());
      throw new RuntimeException(e);
    }
    long ee = System.currentTimeMillis();
    long deltaT = (ee - ss) / 1000;
    totalDataTransfered += totalBytesCopied;
    if (deltaT == 0)
    {
      System.out.println(totalBytesCopied + " bytes in " + "< 1 second");
    }
    else
    {
      System.out.println(totalBytesCopied + " bytes in " + deltaT + " seconds");
      System.out.println(totalBytesCopied / deltaT + " b/s");
    }
  }

  /**
   * Uses an 8192-byte buffer. It does not close getFileStream; a read or write error is printed
   * and rethrown.
   */
  void byteCopyServerToFile(FileOutputStream _os)
  {
    long ss = System.currentTimeMillis();
    long totalBytesCopied = 0;
    try
    {
      byte buffer[] = new byte[8192];
      int bytesRead = 0;
      while ( (bytesRead = getFileStream.read(buffer)) != -1)
      {
        totalBytesCopied += bytesRead;
        _os.write(buffer, 0, bytesRead);
      }
    }
    catch (Exception e)
    {
      System.out.println("byteCopyServerToFile :" + e.toString());
      throw new RuntimeException(e);
    }
    long ee = System.currentTimeMillis();
    long deltaT = (ee - ss) / 1000;
    totalDataTransfered += totalBytesCopied;
    if (deltaT == 0)
    {
      System.out.println(totalBytesCopied + " bytes in " + "< 1 second");
    }
    else
    {
      System.out.println(totalBytesCopied + " bytes in " + deltaT + " seconds");
      System.out.println(totalBytesCopied / deltaT + " b/s");
    }
  }



  /**
   * Returns false when the remote file cannot be opened or the local file cannot be written.
   * processFileList treats false as a directory to descend into.
   */
  boolean getFile(String _remoteFile, String _localFile)
  {
    try
    {
      getFileStream = sourceFtpClient.retrieveFileStream(_remoteFile);
      if (getFileStream == null)
      {
        return false;
      }
      try
      {
        String logfile = "";
        // The local path takes the separators of the target OS before it is opened.
        if (targetos.compareTo(UNIX) == THE_SAME)
        {
          logfile = unixFormat(_localFile);
        }
        else
        {
          logfile = ntFormat(_localFile);
        }

        FileOutputStream fos = new FileOutputStream(new File(logfile));

        System.out.println("\nOS : " + targetos);
        System.out.println("\nget : " + _remoteFile);
        System.out.println(" as : " + logfile);
        byteCopyServerToFile(fos);
        getFileStream.close();
        sourceFtpClient.completePendingCommand();
        numberOfFilesReceived++;
        System.out.println("    =F= " + numberOfFilesReceived + " =B= " + totalDataTransfered);
        fos.close();
      }
      catch (Exception e)
      {
        System.out.println("getFile :" + e.toString());
        return false;
      }
    }
    catch (Exception e)
    {
      return false;

    }
    return true;

  }

  /** Always reports the entry as a file. */
  boolean isFile(String _remoteFile)
  {
    return true;
  }

  /**
   * Returns false if the remote file cannot be opened or the local file cannot be read.
   */
  boolean putFile(String _localFile, String _remoteFile)
  {
    try
    {
      putFileStream = destinationFtpClient.storeFileStream(_remoteFile);
      if (putFileStream == null)
      {
        return false;
      }
      try
      {
        FileInputStream fis = new FileInputStream(new File(_localFile));
        System.out.println("\nput : " + _localFile);
        System.out.println(" as : " + _remoteFile);
        byteCopyFileToServer(fis);
        putFileStream.close();
        destinationFtpClient.completePendingCommand();
        numberOfFilesSent++;
        fis.close();
      }
      catch (Exception e)
      {
        System.out.println("putFile :" + e.toString());
        return false;
      }
    }
    catch (Exception e)
    {
      System.out.println("putFile storeFileStream :" + e.toString());
      return false;
    }
    return true;
  }

  /**
   * The path is converted to the host OS's separators. Any failure ends the process with status 1,
   * so callers never continue in the wrong directory.
   */
  public static void cwd(String _dirName)
  {
    try
    {
      String unixPath = "";
      if (hostos.compareTo(NT) == THE_SAME)
      {
        unixPath = ntFormat(_dirName);
      }
      else
      {
        unixPath = (unixFormat(_dirName));
      }

      if (!sourceFtpClient.changeWorkingDirectory(unixPath))
      {
        throw new IOException(sourceFtpClient.getReplyString());
      }
    }
    catch (IOException e)
    {
      System.out.println("ERROR : directory " + _dirName +
                         " does not exist :" + e +
                         "\n");
      System.exit(1);
    }
  }

  /**
   * Ends the process if _username is null, the client cannot be created, or login fails. A null
   * host becomes "localhost" and a null password gets a default. Both the transfer and the listing
   * clients are logged in.
   */
  public static com.velvedex.centralconfig.services.ftp.FtpBot connect(String _host,
      long _port, String _username, String _password)
  {
    FtpBot fa = null;

    if (_username == null)
    {
      System.out.println(
          "Usage FtpBot [-host] -user [-password]\n"
          );
      System.exit(1);
    }
    if (_host == null)
    {
      _host = "localhost";
    }
    if (_password == null)
    {
      _password = "password";
    }

    // The long port is narrowed to int for the client constructor.
    fa = new com.velvedex.centralconfig.services.ftp.FtpBot(_host, (int)
        _port);
    if (sourceFtpClient == null)
    {
      System.out.println("Ftp Client Failed... on " + _host + ":" +
                         _port + " as " + _username + " \n");
      System.exit(1);

    }
    else
    {
      System.out.println("Ftp Client Started... on " + _host + ":" +
                         _port + " as " + _username + " \n");
    }
    try
    {
      System.out.println("login \n");
      login(lsFtpClient, _username, _password);
      login(sourceFtpClient, _username, _password);
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
      System.exit(1);
    }

    return fa;
  }

  private void close(FTPClient _clientToClose)
  {
    try
    {
      _clientToClose.disconnect();
    }
    catch (Exception e)
    {
      System.out.println(e.toString());

    }
  }

  /**
   * Sets the file separator depending on the operating system.
   * @param _os    - "nt" or "unix"
   */

  private static String setFileSep(String _os)
  {
    //first check to see if the operating system is unix or nt based
    if ("unix".equals(_os))
    {
      return "/";
    }
    else
    {
      if ("nt".equals(_os))
      {
        return "\\";
      }
      else
      {
        return "\\";
      }
    }
  }

  public static void setRootTargetDir(String _roottargetdir)
  {
    rootTargetDir = _roottargetdir;
  }

  public static String getRootTargetDir()
  {
    return rootTargetDir;
  }

  public static void setCurrentlyTargetedDirectory(String _dir)
  {
    currentlyTargetedDirectory = _dir;
  }

  public static String getCurrentlyTargetedDirectory()
  {
    return currentlyTargetedDirectory;
  }

  /**
   * Settings come from ftpsession.properties. The "file" key must be present, because trim is
   * called on its value. A "file" of "=*" copies the whole tree
   * below "dir"; any other value fetches that single file, saved as "targetfile" or under its own
   * name.
   */
  public static void main(String args[])
  {
    System.out.println("FtpBot-" + getVersion());

    String initializationFile = "ftpsession.properties";
    String host = null;
    long port = DEFAULT_PORT;
    String username = null;
    String password = null;
    String host2 = null;
    long port2 = DEFAULT_PORT;
    String username2 = null;
    String password2 = null;
    String f1 = null;
    String f2 = null;
    String t1 = null;
    String t2 = null;

    String os1 = null;
    String os2 = null;

    boolean recursive = false;
    host = Lib.getUserAttributeString(initializationFile, "host");
    username = Lib.getUserAttributeString(initializationFile, "user");
    password = Lib.getUserAttributeString(initializationFile, "password");

    host2 = Lib.getUserAttributeString(initializationFile, "host2");
    username2 = Lib.getUserAttributeString(initializationFile, "user2");
    password2 = Lib.getUserAttributeString(initializationFile, "password2");

    f1 = Lib.getUserAttributeString(initializationFile, "dir");
    f2 = Lib.getUserAttributeString(initializationFile, "file");
    t1 = Lib.getUserAttributeString(initializationFile, "targetdir");
    t2 = Lib.getUserAttributeString(initializationFile, "targetfile");

    os1 = Lib.getUserAttributeString(initializationFile, "hostos");
    os2 = Lib.getUserAttributeString(initializationFile, "targetos");

    recursive = Lib.getUserAttributeString(initializationFile, "recurse", "n").
        equals("y");

    if (t2 == null)
    {
      t2 = f2;
    }

    com.velvedex.centralconfig.services.ftp.FtpBot f =
        connect(host, port, username,
                password);

    setHostos(os1);
    setTargetos(os2);

    // Runs after setHostos/setTargetos, so these separators are the ones used.
    hostFileSep = setFileSep(os1);
    targetFileSep = setFileSep(os2);

    connectionTime = System.currentTimeMillis();

    if (t1 == null)
    {
      t1 = "auto";
    }
    rootTargetDir = t1;

    // The local root is created before any download writes into it.
    mkTargetDirectory(rootTargetDir);

    try
    {
      // Binary mode copies file bytes unchanged instead of letting ASCII mode convert line
      // endings.
      sourceFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }
    catch (Exception e)
    {
      System.out.println("BINARY SET " + e.toString());
      System.exit(1);
    }

    // The destination is the second host of the settings; a single file fetched below is put
    // there under the target file name.
    try
    {
      destinationFtpClient = openClient(host2, (int) port2);
      login(destinationFtpClient, username2, password2);
      destinationFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
    }
    catch (Exception e)
    {
      System.out.println(e.toString());
    }

       // Without "dir" the copy starts in the login directory.
       if (f1 == null)
    {
      f1 = "";
    }
    else
    {
      cwd(f1);
    }

    rootSourceDir = f1;
    currentlyTargetedDirectory = rootTargetDir + targetFileSep;
    System.out.println("Host  Box Starting out at:>" + currentlyTargetedDirectory + "<");
    System.out.println("Local Box Starting out at:>" + rootTargetDir + "<");
    if (f2.trim().compareTo(new String("=*")) == 0)
    {
      Vector dirList = f.getSourceFileList();
      if (dirList.size() > 0)
      {
        boolean samelevel = true;
        // samelevel is cleared before descending, so this loop body runs at most once.
        while (samelevel)
        {
          Vector v1 = f.processFileList(dirList);
          if (v1.size() == 0)
          {
            samelevel = false;
          }
          if (samelevel)
          {
            samelevel = false;
            dirList = f.processDirList(currentlyTargetedDirectory, v1);
          }
        }
      }
    }
    else
    {
      if (f.getFile(f2, currentlyTargetedDirectory + "/" + t2))
      {
        f.putFile(currentlyTargetedDirectory + "/" + t2, t2);
        System.out.println("Sent a total of " + numberOfFilesSent + " files");
      }
    }

    //only close telnet connections to hosts (don't care if target closed)
    System.out.println(
        "\nFtpBot-" + getVersion() +
        " connection is now closed. " +
        "\nConnected to server for a total of " +
        (System.currentTimeMillis() - connectionTime) / 1000 + " s. " +
        "\nReceived a total of " + numberOfFilesReceived + " files");
    f.close(sourceFtpClient);

  }
}
