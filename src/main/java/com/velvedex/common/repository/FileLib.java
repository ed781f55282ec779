/*
 * Wraps java.io file operations: lookup, delete, copy, rename, folder creation and byte writes.
 * Each operation reports success as a boolean instead of throwing. Batch methods loop over the
 * single-file methods and keep going after a failure, so one failure makes the whole call false.
 * Path helpers and stream copying are delegated to Lib, and every outcome is printed through
 * logSystem. The initialized flag and the repository root directory are plain caller-set state;
 * none of the file methods read them.
 */
package com.velvedex.common.repository;

import com.velvedex.common.centralrepository.ConfigResourceBundle;
import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.Serializable;

public class FileLib implements Serializable, Initializable, Version{

    private static String filesep = System.getProperty("file.separator");
    private static ConfigResourceBundle rsrc = ConfigResourceBundle.getInstance();

    /**
     * Upper bound on the buffer passed to Lib.copyFile: 1024 * 4000 = 4,096,000 bytes. Smaller
     * files use their own length instead.
     */
    static int DEFAULT_BUFFER_SIZE = 1024 * 4000;
    File repositoryRootDirectory = null;
    boolean initialised = false;
    String  version = "1.0 Beta";


    public FileLib() {

    }

	public void setInitialized(boolean init){
	    initialised = init;
	}

	public boolean isInitialized(){
	    return initialised;
	}

	/**
	 * Always sets the flag and returns true.
	 */
	public boolean initialize(){
	    setInitialized(true);
	    return isInitialized();
	}

	public String getVersion(){
	    return version;
	}

    public File getRepositoryRootDirectory() {
        return repositoryRootDirectory;
    }

    public void setRepositoryRootDirectory(File newRepositoryRootDirectory) {
        repositoryRootDirectory = newRepositoryRootDirectory;
    }

    public boolean createBackup() {
        return false;
    }

    public boolean restoreBackup() {
        return false;
    }

    /**
     * level is ignored. Every message, errors included, goes to standard output as "where
     * message".
     */
    public void logSystem(int level, String where, String message)
    {
      System.out.println(where+" "+message);
    }

    /**
     * An empty name logs an error and returns null. A null name throws NullPointerException from
     * length(). Existence is not checked.
     */
    public File getFile(String filename)
    {
      File f = null;
      if ( 0 < filename.length() )
      {
          f = new File(filename);
      } else
      {
          logSystem(Logger.ERROR, "FMS getFile", "Invalid Filename ");
      }
      return f;
    }

    /**
     * The result keeps the input's length and order. Empty names leave null entries.
     */
    public File[] getFiles(String[] filenames)
    {
        File[] files = new File[filenames.length];
        for (int i = 0; i < filenames.length; i++)
        {
            files[i] = getFile(filenames[i]);
        }
        return files;
    }

    /**
     * Empty names and failures return false and log an ERROR; an exception logs a WARN as well.
     */
    public boolean deleteFile(String filename)
    {
      boolean result = false;
      File f = null;
      if ( 0 < filename.length() )
      {
         f = new File(filename);
      }

      if ( null != f )
      {
          try
          {

            // For a directory, Lib.deleteDirectory's own result is not used. Success means the
            // directory no longer exists afterwards.
            if (f.isDirectory())
            {
                Lib.deleteDirectory(f, true);
                result = !f.exists();
            }
            else
            {
                result = f.delete();
            }

                logSystem(Logger.INFO, "FMS deleteFile", f.getAbsolutePath()+" "+result);
          }
          catch (Exception ex)
          {
              result = false;
              logSystem(Logger.WARN, "FMS deleteFile", " exception "+ex.getMessage());
          }
      } else
      {
          result = false;
      }
      if (false == result )
      {
              logSystem(Logger.ERROR, "FMS deleteFile", " Failed to delete file: " + (null != f ? f.getAbsolutePath() : filename));
      }
      return result;
    }

    /**
     * Every name is attempted even after a failure. The result is false if any single delete
     * failed, and true for an empty array.
     */
    public boolean deleteFiles(String[] filenames)
    {
        boolean result = true;
        int size = filenames.length;
        for (int i = 0; i < size; i++)
        {
            getFile(filenames[i]);
            if (false == deleteFile(filenames[i])) result = false;
        }

        return result;
    }

    /**
     * Names pair by index. A length mismatch returns false before any copy. An empty name only
     * marks the result false, and the loop goes on to the next pair.
     */
    public boolean copyFiles(String[] filenames, String[] destFileNames)
    {
        boolean result = true;
        if (filenames.length != destFileNames.length)
        {
            result = false;
            logSystem(Logger.ERROR,  "FMS copyFiles", " Supplied arrays must be the same size ");
            return result;
        }
        int size = filenames.length;
        for (int i = 0; i < size; i++)
        {
            if ((0 < filenames[i].length()) && (0 < destFileNames[i].length()))
            {
                if (false == copyFile(filenames[i], destFileNames[i])) result = false;
            }
            else
                result = false;
        }
        return result;
    }

    /**
     * BUFFER_SIZE is a flag here, not a size. It becomes 0 when either stream fails to open, and
     * then no copy is tried.
     */
    public boolean copyFile(String filename, String destFileName)
    {

        int BUFFER_SIZE = 1;
        boolean result = false;
        BufferedInputStream sourceStream = null;
        BufferedOutputStream destinationStream = null;
        File source = new File(filename);
        File destination = new File(destFileName);
        String destFName = destFileName;

        // make sure the destination's parent directory exists
        Lib.ensureDirExists(Lib.allBut(destFileName, Lib.getFileNameFromFilePathName(destFileName)));

        try
        {

            sourceStream = new BufferedInputStream(new FileInputStream(filename));
            destinationStream = new BufferedOutputStream(new FileOutputStream(destFileName));
        }
        catch (FileNotFoundException fnfe)
        {
           BUFFER_SIZE = 0;
           logSystem(Logger.ERROR, "FMS copyFile", " FileNotFoundException "+fnfe.getMessage());
        }


        // The buffer length is capped. A 10,000,000-byte source uses 4,096,000; a 5,000-byte
        // source uses 5,000.
        if (BUFFER_SIZE == 0)
            result = false;
        else if (source.length() > DEFAULT_BUFFER_SIZE)
            result = Lib.copyFile(sourceStream, destinationStream, DEFAULT_BUFFER_SIZE);
        else
            result = Lib.copyFile(sourceStream, destinationStream, (int) source.length());

            logSystem(Logger.INFO, "FMS copyFile", filename+" -> "+destFName + " " + result);


        if (!result)
        {
            logSystem(Logger.ERROR, "FMS copyFile", " Failed to copy file: " + filename +" to: "+destFName);
        }

        return result;
    }

    /**
     * The destination's parent directory is created before the rename, even when an empty name
     * means no rename happens. File.renameTo signals failure by returning false, not by throwing.
     */
    public boolean renameFile(String filename, String destFileName)
    {
        boolean result = false;
        File source = getFile(filename);
        File destination = getFile(destFileName);


        Lib.ensureDirExists(Lib.allBut(destFileName, Lib.getFileNameFromFilePathName(destFileName)));

        if ((null != source) && (null != destination))
        {
            result = source.renameTo(destination);
            logSystem(Logger.INFO,"FMS renameFile", filename+" -> "+destFileName + " " + result);
        }
        if (!result)
        {
            logSystem(Logger.ERROR, "FMS renameFile","Failed to rename: " + filename +" to: "+ destFileName);
        }
        return result;
    }

    /**
     * Returns true unless Lib.ensureDirExists throws. The directory's existence is not checked
     * afterwards.
     */
    public boolean createFolder(String folderPath) {
        try {
          Lib.ensureDirExists(folderPath);
          return true;
        }
        catch (Exception ex) {
          return false;
        }
    }

    /**
     * append chooses between extending the file and truncating it. Any exception, such as a
     * missing parent directory or null content, is printed and turned into false.
     */
    public boolean writeFile(byte[] content, String filePath, boolean append) {
      try{
        File aFile = new File(filePath);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(aFile, append));
        bos.write(content,0,content.length);
        bos.flush();
        bos.close();
      }
      catch(Exception e){
        System.out.println("Exception occured: " + e);
        return false;
       }
       return true;
    }

    /**
     * Always overwrites, because append is passed as false.
     */
    public boolean putFile(String filename, byte[] payload)
    {
      return writeFile(payload,filename,false);
    }

    public boolean putFiles(String[] filenames)
    {
        boolean result = true;
        int size = filenames.length;

        Object obj = null;
        for (int i = 0; i < size; i++)
        {

            obj = null;
        }
        return result;
    }

    /**
     * A length mismatch returns false without renaming anything. Otherwise every pair is tried,
     * and any failure makes the result false.
     */
    public boolean renameFiles(String[] filenames, String[] destFileNames)
    {
        boolean result = true;
        if (filenames.length != destFileNames.length)
            result = false;
        if (result)
        {
            for (int i = 0; i < filenames.length; i++)
            {
                if (false == renameFile(filenames[i], destFileNames[i])) result = false;
            }
        }

        return result;
    }
    private static String getCmdExtension() {
      if (!(System.getProperty("file.separator").equals("\\"))) {
        return "";
      } else {
        return ".bat";
      }
    }

}
