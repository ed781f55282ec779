/*
 * Writes the files of a directory tree into a zip archive. Each makeZip opens the static stream
 * zos, walks the tree depth first through recurseFiles, which adds one entry per file, and closes
 * the stream. Because zos is static, calls on different instances must not overlap. Entry names
 * come from Lib.allBut applied to the path and rootDir plus a separator when rootDir is set, or
 * from the whole path otherwise. Directories get no entries of their own, so empty ones do not
 * appear.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class RecursiveZip
{
  /**
   * Static, so it holds whatever stream the latest makeZip call opened, across all instances.
   */
  private static ZipOutputStream zos;
  private String rootDir = "";    /* if there is a rootDir then the ziped files do not contain it */
  private String dstDir = "";
  private String zipFileName = "";

  /**
   * Sample run that zips c:\docs into c:\docs.zip with rootDir set to c:\test.
   */
  public static void main (String [] argv)
  {
    String srcZipUp = "c:\\docs";

    try
    {
      RecursiveZip x = new RecursiveZip ();

      x.setRootDir ("c:\\test");
      x.setDstDir ("c:\\zipups");

      x.makeZip (srcZipUp);
    }
    catch (Exception e)
    {
      System.err.println (e);
    }
  }

  /**
   * Zips the whole rootDir tree into rootDir/excepDir/fileName and skips the excepDir child of
   * rootDir, so the archive being written is not read into itself. excepDir must already exist,
   * since FileOutputStream creates no directories. Example: rootDir "c:\test", excepDir "out" and
   * fileName "a.zip" write c:\test\out\a.zip.
   */
  public void makeZip (String fileName, String excepDir) throws IOException, FileNotFoundException
  {
    File Dir = new File (getRootDir ());

    zos = new ZipOutputStream (new FileOutputStream (Dir + Lib.FS + excepDir + Lib.FS + fileName));

    recurseFiles (Dir, excepDir);
    zos.close ();
  }

  /**
   * Zips the tree at relativePath into its path plus ".zip", beside the directory; for example
   * c:\docs becomes c:\docs.zip.
   */
  public void makeZip (String relativePath) throws IOException, FileNotFoundException
  {
    File Dir = new File (relativePath);

    zos = new ZipOutputStream (new FileOutputStream (Dir + ".zip"));

    recurseFiles (Dir);

    zos.close ();
  }

  /**
   * A directory recurses into each child. list returns null on an I/O error, and that directory is
   * then skipped. Anything that is not a directory is read in 1 KB chunks into a new entry.
   */
  private void recurseFiles (File currentDir) throws IOException, FileNotFoundException
  {
    if (currentDir.isDirectory ())
    {
      String [] dirList = currentDir.list ();

      if (dirList != null)
      {
        for (int i = 0; i < dirList.length; i++)
        {
          recurseFiles (new File (currentDir, dirList [i]));
        }
      }
    }
    else
    {
      int len;
      byte [] buffer = new byte[1024];
      ZipEntry nextZipEntry;

      if (rootDir.length () > 0)
        nextZipEntry = new ZipEntry (Lib.allBut (currentDir.toString () , rootDir + Lib.FS));
      else
        nextZipEntry = new ZipEntry (currentDir.toString ());

      FileInputStream toBeZipedInn = new FileInputStream(currentDir);
      BufferedInputStream bufIn = new BufferedInputStream(toBeZipedInn);

      zos.putNextEntry (nextZipEntry);

      while ((len = bufIn.read (buffer)) >= 0)
        zos.write (buffer, 0, len);

      // cleanup the streams
      bufIn.close ();
      // closeEntry finishes this entry so the next putNextEntry starts a fresh one.
      zos.closeEntry ();
    }
  }

  /**
   * Same walk as the one-argument version, except that children named excepDir are skipped. The
   * name test applies only at this level, because each child is walked by the one-argument
   * version.
   */
  private void recurseFiles (File currentDir, String excepDir) throws IOException, FileNotFoundException
  {
    if (currentDir.isDirectory ())
    {
      String [] dirList = currentDir.list ();

      if ( dirList != null )
      {
        for ( int i = 0; i < dirList.length; i++ )
	{
          // The comparison is by name alone, so a matching child is skipped whether it is a file
          // or a directory.
          if ( !dirList[i].equals(excepDir) )
	  {
            recurseFiles (new File (currentDir, dirList [i]) );
          }
        }
      }
    }
    else
    {
      int len;
      byte [] buffer = new byte[1024];
      ZipEntry nextZipEntry;

      if (rootDir.length () > 0)
        nextZipEntry = new ZipEntry (Lib.allBut(currentDir.toString(), rootDir + Lib.FS));
      else
        nextZipEntry = new ZipEntry (currentDir.toString ());

      FileInputStream toBeZipedInn = new FileInputStream(currentDir);
      BufferedInputStream bufIn = new BufferedInputStream(toBeZipedInn);

      zos.putNextEntry (nextZipEntry);

      while ((len = bufIn.read (buffer)) >= 0)
        zos.write(buffer, 0, len);

      // cleanup the streams
      bufIn.close();
      zos.closeEntry();
    }
  }

  public String getRootDir ()
  {
    return rootDir;
  }

  public String getZipFileName ()
  {
    return zipFileName;
  }

  public void setZipFileName (String s)
  {
    this.zipFileName = s;
  }

  /**
   * Drops one trailing separator so that rootDir + Lib.FS in recurseFiles forms a single
   * separator; for example "c:\test\" becomes "c:\test" when FS is a backslash.
   */
  public void setRootDir (String rootDir)
  {
    this.rootDir = rootDir;

    if (this.rootDir.endsWith (Lib.FS))
      this.rootDir = this.rootDir.substring (0, this.rootDir.lastIndexOf (Lib.FS));
  }

  public void setDstDir (String dstDir)
  {
    this.dstDir = dstDir;
  }

  public String getDstDir ()
  {
    return dstDir;
  }
}
