/*
 * Command-line routine that archives every entry listed in the current directory into one deflated
 * zip file at a fixed path, then prints an Adler32 checksum. Bytes pass through a buffered
 * ZipOutputStream into a CheckedOutputStream, so the checksum covers the archive as it is written
 * to disk.
 */
package com.velvedex.centralconfig.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Zip
{

    public Zip()
    {
    }

    /**
     * Chunk size in bytes; main uses the same 2048 directly for its buffer and for its reads.
     */
    static final int BUFFER = 2048;

    public static void main(String args[])
    {
        try
        {
            BufferedInputStream bufferedinputstream = null;
            FileOutputStream fileoutputstream = new FileOutputStream("c:\\zip\\myfigs.zip");
            CheckedOutputStream checkedoutputstream = new CheckedOutputStream(fileoutputstream, new Adler32());
            ZipOutputStream zipoutputstream = new ZipOutputStream(new BufferedOutputStream(checkedoutputstream));
            zipoutputstream.setMethod(ZipOutputStream.DEFLATED);
            byte buffer[] = new byte[2048];
            String files[] = (new File(".")).list();
            for(int i = 0; i < files.length; i++)
            {
                System.out.println("Adding: " + files[i]);
                try
                {
                    // A subdirectory or unreadable file fails here, before its entry is opened,
                    // and the loop moves on to the next name.
                    FileInputStream fileinputstream = new FileInputStream(files[i]);
                    bufferedinputstream = new BufferedInputStream(fileinputstream, 2048);
                    zipoutputstream.putNextEntry(new ZipEntry(files[i]));
                    int j;
                    while((j = bufferedinputstream.read(buffer, 0, 2048)) != -1) 
                        zipoutputstream.write(buffer, 0, j);
                    bufferedinputstream.close();
                }
                catch(IOException ioexception)
                {
                }
            }

            zipoutputstream.close();
            // This is read after close so that the final central-directory bytes are included.
            System.out.println("checksum:  " + checkedoutputstream.getChecksum().getValue());
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
