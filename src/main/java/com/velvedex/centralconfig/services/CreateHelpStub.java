/*
 * Writes a stub HTML help page for an action. run binds a TypedHashtable, and createCode makes
 * <userRoot>auto and writes <className>.htm there, with a heading built from simpleDescription.
 * The other generator methods keep the action generator's names but have empty bodies. The
 * keys-path and backup helpers repeat the action generator's logic, and writeKeys writes nothing.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.management.objects.SharedDataConsumer;
import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.swing.DefaultListModel;

public class CreateHelpStub
	implements Service, SharedDataConsumer, Worker
{
	/**
	 * Settings table read by createCode and writeActionCode; it must be set before createCode
	 * runs.
	 */
	TypedHashtable	internalData	= null;

	protected OutputStream	stream;

	protected PrintWriter	output;

	static final String		SPACE_STAR	= " *";

	/**
	 * File separator character.
	 */
	private static final char sepChar = Lib.FS.toCharArray()[0];

	protected String GENERATED_CODE	= "auto";

	boolean	installed	= false;

	public CreateHelpStub()
	{}

	public String getServiceName()
	{
		return "Action Code Generator";
	}

	public void setSharedData( TypedHashtable sharedData )
	{
		this.internalData = sharedData;
	}

	public void run( Object o )
	{
		if ( o instanceof TypedHashtable )
		{
			setSharedData( ( TypedHashtable ) o );
			createCode();
		}
	}

	public boolean install()
	{
		setInstalled( true );
		return isInstalled();
	}

	public boolean isInstalled()
	{
		return installed;
	}

	public void setInstalled( boolean i )
	{
		installed = i;
	}

	/**
	 * Ensure filenames don't reference subdirectories.
	 */
	String sanitizeFilename( String s )
	{
		// Replaces '/', ',' and '\\' with '_', so a className such as a/b\\c becomes the single
		// name a_b_c.
		return s.replace('/','_').replace(',','_').replace('\\','_');
	}

	void createCode()
	{
		try
		{
			// There is no package folder here; pages go straight under <userRoot>auto.
			String 	 packageNameDirs = Lib.getUserRoot() + GENERATED_CODE + Lib.FS ;

			File f = new File( packageNameDirs );
			f.mkdirs();


			// FileOutputStream overwrites any existing page with the same sanitized name.
			String pathNamePlusClassName =  packageNameDirs + Lib.FS + sanitizeFilename( internalData.getString( "className" ) ) + ".htm";

			stream = new FileOutputStream( pathNamePlusClassName );
			output = new PrintWriter( stream, true );


			writeActionCode();

			output.flush();
			output.close();


		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	void writeActionCode()
	{
		  // Each string already ends in \r\n and println adds a line separator, so blank lines
		  // fall between elements; a null simpleDescription is printed as null by string
		  // concatenation.
		  filePrintln("<HTML>\r\n");

		  filePrintln("<HEAD><TITLE>Machine Generated File</TITLE>\r\n");
		  filePrintln("</HEAD>\r\n");

		  filePrintln("<BODY>");

		  filePrintln("<H1>This is a stub help file for " + internalData.getString( "simpleDescription" ) + "</H1>\r\n");

		  filePrintln("</BODY></HTML>\r\n");

		filePrintln( " " );

	}


	/**
	 * These methods write nothing, so calling them leaves the open page unchanged.
	 */
	void outputCopyright()
	{
	}

	void outputCoprightEnd()
	{
	}

	void outputThreadCore()
	{
	}

	void outputFunctionCore()
	{
	}


	void outputActionImports()
	{
	}

	void outputGoNoGoImports()
	{
	}

	void writeGoNoGoClassCode()
	{
	}

	/**
	 * Record the keys file path, back it up and write the keys.
	 */
	void writeIndividualKeysFile()
	{
		String className = internalData.getString( "className" );
		String id = className + ".keys";
		String pathNamePlusClassName = Lib.getUserRoot() + GENERATED_CODE + Lib.FS + id;
		// Stores <userRoot>auto/Foo.keys in the table, backs it up, then calls writeKeys, whose
		// body here is empty.
		internalData.put( "keysFile", pathNamePlusClassName );
		doBackup( id );

		writeKeys( id );
	}

	void writeKeys( String id )
	{
	}

	String getModelAsStrings( DefaultListModel m )
	{

		// Returns an empty string for any model, including null.
		return "";
	}

	/**
	 * Back up the given keys file before it is written.
	 */
	void doBackup( String appsKeysFile )
	{
		try
		{

			String sourceDir = Lib.getUserRoot() + GENERATED_CODE + Lib.FS;
			String targetDir = sourceDir + "backup" + Lib.FS;


			String backupfiles[] =
				{
				appsKeysFile
			};
			// Copies the keys file into backup/<name>/ under the auto folder; a failure is only
			// logged at information level.
			boolean ret = Lib.backupFiles( sourceDir, targetDir + appsKeysFile + Lib.FS, backupfiles, true );

			if ( !ret )
				Lib.log( Lib.INFORMATION, "Failed to create : " + appsKeysFile );
			else
				Lib.log( Lib.INFORMATION, "Created : " + appsKeysFile );

		}
		catch ( Exception e )
		{
			Lib.log( Lib.INFORMATION, "Failed to create : " + appsKeysFile, e );
		}
	}

	void filePrintln( String s )
	{
		// createCode must have opened output before this is called.
		output.println( s );
	}
}
