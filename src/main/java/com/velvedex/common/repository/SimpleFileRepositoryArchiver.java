package com.velvedex.common.repository;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.swing.filechooser.FileSystemView;

/**
 * <p>Title: SimpleFileRepositoryArchiver</p>
 *
 * <p>Description: A simple File archiver which backs up a source directory
 * by renaming it to sourcefilename_timestamp.
 *
 * Recursion is not handled by the backup or restore() methods of this class.
 *
 * Any subclasses should implement which ever fits.
 *
 * Before calling backup() user's should set source and archive paths using the
 * respective methods inherited from the FileArchiver parent class.
 * If attempting to restore a file then source and restoration method must be used.
 *
 * </p>
 */

public class SimpleFileRepositoryArchiver
    extends FileArchiver
{

    String version = "1.0 Beta";



    /**
     * Default constructor
     */
    public SimpleFileRepositoryArchiver()
    {
    }

    /**
     * convenience constructor, initialise to backup mode.
     * @param path String
     * @param archive String
     * @param recurse boolean
     */

    public SimpleFileRepositoryArchiver(String path, String archive, boolean recurse)
    {
        this();
        // A bad source path is only printed. The object is still built, and backup works from
        // whatever source path FileArchiver then holds.
        try
        {
            setSourceFilePath(path);

        }
        catch (IOException ex)
        {
            System.out.println("Failed to set source file path: "+path);
        }
        setArchiveFilePath(archive);
        setRecurse(recurse);

    }



    /**
     * constructor, for  restore mode
     * @param path String
     * @param restoration String
     */
    public SimpleFileRepositoryArchiver(String path,String restoration)
    {
         this();

           try
          {
              setSourceFilePath(path);

          }
          catch (IOException ex)
          {
              System.out.println("Failed to set source file path: "+path);
          }

        setRestorationDirectoryPath(restoration);
    }


    /**
     * Backup implementation for this class.
     * @return boolean, true if was successful
     */
    public boolean backup()
    {
        boolean result=false;

        // Returns false unless initialize has been called first.
        if (isInitialized())
        {
            File src=null;
            try
            {
                // Only a directory is archived. A plain file or a missing path leaves result
                // false.
                src = FileSystemView.getFileSystemView().createFileObject(getSourceFilePath());
                String srcname = src.getName();

                //if src is a directory, rename it with a timestamp suffix
                if (src.isDirectory())
                {
                    // Renames in place with a millisecond suffix: "/data/repo" becomes
                    // "/data/repo_123456789". It returns renameTo's result, so a failed rename
                    // gives false without an exception.
                    result = src.renameTo(new File(getSourceFilePath()+"_"+new Date().getTime()));
                }
            }
            catch (Exception ex)
            {
                // 30000 is the code decodeErrorCode maps to WARN. result stays false after the
                // failure.
                CentralRepository.logAudit(Logger.WARN,"SimpleFileRepositoryArchiver : backup ",ex.getMessage() );
            }

        }

        return result;
    }


    /**
     * Restore is not supported by this class.
     * @return boolean
     */
    public boolean restore()
    {
        throw new UnsupportedOperationException("Method restore() not yet implemented.");
    }


    /**
     * Cancel is not supported by this class.
     */
    public void cancel()
    {
        throw new UnsupportedOperationException("Method cancel() not yet implemented.");
    }

    /**
     * Marks this archiver as initialised.
     * @return boolean, true if initialized
     */
    public boolean initialize()
    {

        // Sets the flag without checking the source or archive paths.
        setInitialized(true);

        return isInitialized();
    }





}
