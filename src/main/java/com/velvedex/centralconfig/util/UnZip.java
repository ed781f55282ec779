/*
 * Command-line extractor: reads a zip archive and writes each entry under a destination directory
 * or, without one, under the current directory. Entry paths lose a leading
 * backslash-plus-host-name prefix, are canonicalised, and are skipped if they resolve outside the
 * destination; directory entries are only created. With a destination and backups on, an existing
 * file is copied into a backup folder before being replaced. An Adler32 checksum of the archive
 * bytes read is printed at the end.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZip
{
	public static final String BACKUP_DIR_POSTFIX  = "unzip_backup";

	/**
	 * Compares canonical paths; the separator is appended to the base so that base /out accepts
	 * /out and /out/a but not /outside/a. canonicalPath must already be canonical.
	 */
	private static boolean isWithin (String baseDir, String canonicalPath) throws IOException
	{
		String base = new File (baseDir).getCanonicalPath ();
		String prefix = base.endsWith (File.separator) ? base : base + File.separator;
		return canonicalPath.equals (base) || canonicalPath.startsWith (prefix);
	}

	/**
	 * Unzips an archive
	 * @param args zipFileName [destinationDir [bBackup]]
	 */
	public static void main (String args[])
	{
		ZipInputStream zis = null;
		String dir = System.getProperty ("user.dir");
		boolean bBackup = true;

		// The backup flag is read only when exactly three arguments are given; if parsing throws,
		// backups stay on.
		if (args.length == 3)
		{
			try
			{
				bBackup = Lib.isTrue (args[2]);
			}
			catch (Exception bberr)
			{
				// don't worry
			}
		}

		String uns = System.getProperties ().getProperty ("user.dir");
		if (args.length > 1)
		{
			// The earlier user.dir value is kept in uns so it can be put back afterwards.
			System.setProperty ("user.dir", args[1]);
		}

		try
		{
			BufferedOutputStream dest = null;
			FileInputStream fis = new FileInputStream (args[0]);
			// The checksum sits beneath the buffering and unzipping layers, so it covers the
			// compressed archive bytes as read from the file, not the extracted contents.
			CheckedInputStream checksum = new CheckedInputStream (fis, new Adler32 ());
			zis = new ZipInputStream (new BufferedInputStream (checksum));
			ZipEntry entry = null;
			FileOutputStream fos = null;
			final String usrDir = args.length > 1 ? args[1] : null;
			while ( (entry = zis.getNextEntry ()) != null)
			{
				System.out.println (" get "+entry.getName ());

				//strip a leading host name from the entry path
				String newEntryName = entry.getName ();
				// With host pc1, an entry named \pc1\conf\a.xml becomes \conf\a.xml before it is
				// resolved.
				String hostname = "\\"+ Lib.getHostName();
				if (newEntryName.startsWith (hostname))
				{
					newEntryName = newEntryName.substring (hostname.length (), newEntryName.length ());
					System.out.println (" mod "+ newEntryName);
				}


				//if there is a specified destination directory then use it
				//UnZip operates on relative paths from the destination path
				String bakFpn = null;
				if (args.length > 1)
				{
					String baseDir;
					// Avoids a doubled separator; either way baseDir ends with Lib.FS and bakFpn
					// is the canonical target path.
					if (usrDir.endsWith (Lib.FS))
					{
						bakFpn = new File( args[1] + newEntryName ).getCanonicalPath ();
						baseDir = args[1];
					}
					else
					{
						bakFpn = new File( args[1] + Lib.FS + newEntryName ).getCanonicalPath ();
						baseDir = args[1] + Lib.FS;
					}

					// An entry such as ..\x.txt resolves above the destination and is skipped
					// instead of written.
					if (! isWithin (baseDir, bakFpn))
					{
						System.err.println ("10000 UnZip skipping entry outside destination: "+ entry.getName ());
						continue;
					}

					if (entry.isDirectory ())
					{
						//if the entry is a directory and we want it at the destination location then create it and
						//we will use it included if the file is contained in it
						Lib.ensureDirExists (bakFpn);
						continue;
					}
				}
				else
				{
					// Without a destination the entry resolves against the process working
					// directory, the same base that "." canonicalises to.
					bakFpn = new File(newEntryName).getCanonicalPath ();
					if (! isWithin (".", bakFpn))
					{
						System.err.println ("10000 UnZip skipping entry outside destination: "+ entry.getName ());
						continue;
					}
					if (entry.isDirectory ())
					{
						Lib.ensureDirExists (bakFpn);
						continue;
					}
				}


				// Copy buffer; each entry is streamed 2048 bytes at a time.
				byte data[] = new byte[2048];
				boolean bWriteFile = false;

				try
				{
					if (args.length > 1)
					{
						Lib.allBut (bakFpn, Lib.getFileNameFromFilePathName (bakFpn));
					}
					File entryFile = new File (bakFpn);
					if (entryFile.exists ())
					{
						// An existing file is copied under the destination plus unzip_backup and
						// then deleted. With backups off or no destination, the FileOutputStream
						// overwrites it.
						if (bBackup && usrDir != null)
						{
							if (usrDir.endsWith (Lib.FS))
							{
								Lib.backupFiles (args[1], args[1] + UnZip.BACKUP_DIR_POSTFIX, new String[]{newEntryName}, true, true);
							}
							else
							{
								Lib.backupFiles (args[1], args[1] + Lib.FS + UnZip.BACKUP_DIR_POSTFIX, new String[]{newEntryName}, true, true);
							}
							entryFile.delete ();
						}
					}
					else //create parent dir is necessary
					{
						String path = entryFile.getPath ();
						String parent = path.substring (0, path.lastIndexOf (Lib.FS) );
						File d = new File (parent);
						if (! d.exists ())
						{
							d.mkdirs ();
						}
					}
					fos = new FileOutputStream (bakFpn);
					bWriteFile = true;
				}
				catch (FileNotFoundException fnfex)
				{
					// If the output file cannot be opened the entry is reported and left unread;
					// getNextEntry then skips the rest of its data.
					System.err.println ("10000 UnZip (FNF)restoring:  "+ fnfex.getMessage ());
				}

				if (bWriteFile)
				{
					dest = new BufferedOutputStream (fos, 2048);
					int count;
					// read returns -1 at the end of the current entry, not of the whole archive.
					while ( (count = zis.read (data, 0, 2048)) != - 1)
					{
						dest.write (data, 0, count);
					}
					dest.flush ();
					dest.close ();
				}
			}
			zis.close ();
			System.out.println ("20000 UnZip restoring: Checksum:  "+ checksum.getChecksum ().getValue ());
		}
		catch (Exception ex)
		{
			// Any other failure ends extraction for all remaining entries; the stream is closed
			// and the method returns normally.
			System.err.println ("40000 UnZip restoring: "+ ex);
			try
			{
				if (zis != null)
				{
					zis.close ();
				}
			}
			catch (IOException ioex)
			{
				System.err.println ("40000 UnZip (IOE)restoring: "+ ioex.getMessage ());
			}
		}

			System.setProperty ("user.dir now ", dir);
			if (args.length == 2)
			{
				System.setProperty ("user.dir", uns);
			}

			System.setProperty ("user.dir set", dir);
	}
}
