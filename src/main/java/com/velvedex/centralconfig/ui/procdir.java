/*
 * Rewrites text files in place. The constructor lists a directory through an EndsWithFilter for
 * file_type and copies each file line by line through Replace into a ".out" file. It then keeps
 * the original as ".old" and renames the output to the original name. Replace swaps the first
 * target in a line for replace_target, and any of the five "Logger.*" names also gets a running
 * counter kept in static fields. Non-file entries are descended into only when recurse is set, and
 * I/O errors end the process.
 */
package com.velvedex.centralconfig.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;

class procdir
{
  public final static int DEBUG = 10000;
  public final static int INFO = 20000;
  public final static int WARN = 30000;
  public final static int ERROR = 40000;
  public final static int FATAL = 50000;

  public final static String s_DEBUG = "Logger.DEBUG";
  public final static String s_INFO = "Logger.INFO";
  public final static String s_WARN = "Logger.WARN";
  public final static String s_ERROR = "Logger.ERROR";
  public final static String s_FATAL = "Logger.FATAL";

  /**
   * Start at 1 and are post-incremented, so the first DEBUG replacement yields "Logger.DEBUG + 1"
   * and the next "Logger.DEBUG + 2". Being static, they never reset across files, directories or
   * recursive calls.
   */
  public static int m_DEBUG = 1;
  public static int m_INFO = 1;
  public static int m_WARN = 1;
  public static int m_ERROR = 1;
  public static int m_FATAL = 1;

  /**
   * Throws the unchecked IllegalArgumentException when dirname is missing or is not a directory.
   * Otherwise File.list applies the filter to each entry name.
   */
  public String[] list_directory(String dirname, FilenameFilter filter)
      throws IOException
  {
    File file = new File(dirname);
    if (file.isDirectory())
      return file.list(filter);
    else
      throw new IllegalArgumentException("list_directory: no such directory");
  }

  /**
  * Replaces the first occurrence of the tag s2 in s1 with the expanded
  * replacement string built from s3.
  */
  public static String Replace(String s1, String s2, String s3)
  {
    StringBuffer buf = new StringBuffer();

    int i = s1.indexOf(s2); //This is the tag we're looking for

    // Only the first occurrence is replaced. For example s1 "x TAG y TAG", s2 "TAG" and s3 "Z"
    // give "x Z y TAG". Each hit calls replaceString once, so a counter advances once per changed
    // line.
    if (i > -1)
    {
      System.out.println(" HIT");
      buf.append(s1.substring(0, i)); //up to the tag
      buf.append(replaceString(s3)); //replace tag with replacement string
      buf.append(s1.substring(i + s2.length(), s1.length())); //after the tag
      return buf.toString();
    }

    buf.append(s1);
    return buf.toString();

  }



  /**
   * Matches only exact equality with one of the five level names. Any other string, such as
   * "Logger.debug", comes back unchanged with no counter.
   */
  public static String replaceString(String inputstring)
  {
    if(inputstring.equals(s_DEBUG) )
        return replaceDebug(inputstring);
    if(inputstring.equals(s_INFO) )
        return replaceInfo(inputstring);
    if(inputstring.equals(s_WARN) )
        return replaceWarn(inputstring);
    if(inputstring.equals(s_ERROR) )
        return replaceError(inputstring);
    if(inputstring.equals(s_FATAL) )
        return replaceFatal(inputstring);

    return inputstring;
  }
  
  static String replaceDebug(String inputString)
  {
      // Post-increment appends the current value and then bumps it.
      return inputString + " + " + m_DEBUG++;
  }

  static String replaceInfo(String inputString)
  {
      return inputString + " + " + m_INFO++;
  }

  static String replaceWarn(String inputString)
  {
      return inputString + " + " + m_WARN++;
  }

  static String replaceError(String inputString)
  {
      return inputString + " + " + m_ERROR++;
  }

  static String replaceFatal(String inputString)
  {
      return inputString + " + " + m_FATAL++;
  }

  public procdir(String dir_name, String file_type, String target, String replace_target, boolean
                 recurse)
      throws IOException
  {
    File   target_file = null;
    File   source_dir = null;
    File   source_file = null;
    File   old_file = null;
    File   new_file = null;

    // An exception here aborts this directory and, through the recursive call, the enclosing walk.
    String[] dir_list = list_directory(dir_name, new EndsWithFilter(file_type));
    source_dir = new File(dir_name);

    for (int i = 0; i < dir_list.length; i++)
    {
    }

    for (int i = 0; i < dir_list.length; i++)
    {
      try
      {
        source_file = new File(source_dir, dir_list[i]);
        // Only prints names ending in ".java" and does not affect processing.
        if (dir_list[i].endsWith(".java"))
          System.out.println(".class " + source_dir + "\\" + dir_list[i]);
      }
      catch (Throwable ex)
      {
        System.exit(1);
      }

      if (source_file.isFile())
      {
        FileInputStream in = new FileInputStream(source_file);
        StringBuffer outfile_buf = new StringBuffer();
        StringBuffer oldfile_buf = new StringBuffer();
        int extension_index;

        // The base name ends at the first dot, so "a.b.java" gives "a.out"; the backup name ends
        // at the last dot, giving "a.b.old".
        if ( (extension_index = dir_list[i].indexOf('.')) != -1)
        {
          outfile_buf.append(dir_list[i].substring(0, extension_index));
          outfile_buf.append(".out");
          oldfile_buf.append(dir_list[i].substring(0, dir_list[i].lastIndexOf('.')));
          oldfile_buf.append(".old");
        }
        FileOutputStream out = new FileOutputStream(new File(source_dir,
            outfile_buf.toString()));
        old_file = new File(source_dir, oldfile_buf.toString());
        target_file = new File(source_dir, outfile_buf.toString());
        DataInputStream this_in = new DataInputStream(in);
        DataOutputStream this_out = new DataOutputStream(out);
        String this_line = null;

        try
        {
          // DataInputStream.readLine strips each line terminator, and every line is written back
          // with "\r\n", so LF endings become CRLF. writeBytes keeps only the low byte of each
          // char.
          while( (this_line = this_in.readLine()) != null)
          {
            this_out.writeBytes( Replace(this_line, target, replace_target) + "\r\n");
          }
          // Both streams are closed before the renames so the output file is complete when it
          // takes the original's name.
          in.close();
          out.close();

          // Removes an earlier backup so the following rename to the ".old" name has a free
          // target.
          if (old_file.exists())
            old_file.delete();

          // keep the original as .old and move the processed output into its place
          new_file = source_file;
          // The order matters: the original moves to ".old" first, freeing its name, and then the
          // ".out" file takes that name.
          source_file.renameTo(old_file);
          target_file.renameTo(new_file);

        }
        catch (IOException e)
        {
          // Any IOException during copying or closing exits with status 1 and leaves the partial
          // ".out" file beside the original.
          System.out.println("I/O Error");
          System.exit(1);
        }
      }
      else
      {
        // Entries that are not plain files are entered only when recurse is set.
        if (recurse)
          new procdir(source_file.getPath(), file_type, target, replace_target, recurse);
      }
    }
  }
}
