/*
 * Generates source for a new menu action from a shared TypedHashtable of settings. run binds the
 * table, and createCode builds a directory from packageName under the user root's auto folder and
 * writes <className>.java through the writer helpers. It then backs up and writes the action's
 * keys under <className>.keys and, when goNoGo is set, writes a <className>GoNoGo.java stub. The
 * writer methods all print through filePrintln to the output field, so they must run only while
 * createCode has a file open and after internalData is set. Any exception inside createCode is
 * caught and printed, so a partial set of files can remain.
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
import java.util.Date;

import javax.swing.DefaultListModel;

public class CreateAction
	implements Service, SharedDataConsumer, Worker
{
	/**
	 * Settings table the generators read by key, such as packageName, className, ownThread,
	 * goNoGo, the menu fields and the list models. It is null until setSharedData or run supplies
	 * it, and writeIndividualKeysFile adds a keysFile entry to it.
	 */
	TypedHashtable	internalData	= null;

	/**
	 * Stream of the file being generated; createCode replaces it for the action class and again
	 * for the GoNoGo class.
	 */
	protected OutputStream	stream;

	/**
	 * Autoflushing writer over stream that filePrintln prints to; it is closed after each
	 * generated file.
	 */
	protected PrintWriter	output;

	static final String		SPACE_STAR	= " *";

	/**
	 * File separator character, used to turn package names into directory paths.
	 */
	private static final char sepChar = Lib.FS.toCharArray()[0];

	/**
	 * Folder under Lib.getUserRoot() that receives the generated sources, the keys file and the
	 * backup folder.
	 */
	protected String GENERATED_CODE	= "auto";

	boolean	installed	= false;

	public CreateAction()
	{}

	public String getServiceName()
	{
		return "Action Code Generator";
	}

	public void setSharedData( TypedHashtable sharedData )
	{
		this.internalData = sharedData;
	}

	/**
	 * Any argument that is not a TypedHashtable is ignored; otherwise the table is bound and every
	 * file is generated in one call, so the instance can be reused with a new table.
	 */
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

	void createCode()
	{

		try
		{


			// An empty packageName stops generation before any directory or file is made; if
			// getString returns null, the equals call throws and the catch below reports it.
			if ( internalData.getString( "packageName" ).equals( "" ) )
				return;


			String packageName = internalData.getString( "packageName" );

			// Example: packageName x.y with a '/' separator gives <userRoot>auto/x/y, since each
			// dot becomes a directory level; mkdirs creates any levels that are missing.
			String packageNameDirs = Lib.getUserRoot() + GENERATED_CODE + Lib.FS + packageName.replace( '.', sepChar );
			File f = new File( packageNameDirs );
			f.mkdirs();


			// For className Foo the source goes to <userRoot>auto/x/y/Foo.java, and
			// FileOutputStream overwrites any existing file there.
			String pathNamePlusClassName = packageNameDirs + Lib.FS + internalData.getString( "className" ) + ".java";

			stream = new FileOutputStream( pathNamePlusClassName );
			output = new PrintWriter( stream, true );


			writeActionCode();

			output.flush();
			// The action file is closed before the keys step and before output is reassigned for
			// the GoNoGo file.
			output.close();

			// Keys are written only after the source is written, so an exception while writing the
			// source skips both the keys and the GoNoGo file.
			writeIndividualKeysFile();

			if ( internalData.isTrue( "goNoGo" ) )
			{
				String pathNamePlusGoNoGoClassName = packageNameDirs + Lib.FS + internalData.getString( "className" ) + "GoNoGo.java";

				stream = new FileOutputStream( pathNamePlusGoNoGoClassName );
				output = new PrintWriter( stream, true );


				writeGoNoGoClassCode();

				output.flush();
				output.close();
			}

		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
	}

	void writeActionCode()
	{
		String packageName = internalData.getString( "packageName" );


		outputCopyright();
		filePrintln( " *      " + internalData.getString( "className" ) + ".java" );
		outputCoprightEnd();


		if ( packageName == null || packageName.length() < 1 )
			filePrintln( "// Place actions in a unique package " );
		else
			filePrintln( "package " + packageName + ";\n" );

		outputActionImports();
		filePrintln( " " );
		filePrintln( " " );
		// The generated class extends JmAction. Its no-argument constructor passes className as
		// the action id to the String constructor, which enables the action.
		filePrintln( "public class " + internalData.getString( "className" ) + " extends JmAction {" );
		filePrintln( " " );
		filePrintln( "    public " + internalData.getString( "className" ) + "()" );
		filePrintln( "    {" );
		filePrintln( "        this(\"" + internalData.getString( "className" ) + "\");" );
		filePrintln( "    }" );
		filePrintln( " " );
		filePrintln( " " );
		filePrintln( "    public " + internalData.getString( "className" ) + "(String id)" );
		filePrintln( "    {" );
		filePrintln( "        super( id );" );
		filePrintln( "        setEnabled(true);" );
		filePrintln( "    }" );
		filePrintln( " " );
		filePrintln( "  " );
		filePrintln( "  " );
		// actionPerformed is opened here and left open; the chosen branch below supplies its body
		// and closing brace, and the last line closes the class.
		filePrintln( "    public void actionPerformed(ActionEvent e) {" );

		if ( internalData.isTrue( "ownThread" ) )
			outputThreadCore();
		else
			outputFunctionCore();

		filePrintln( "} // end of file.... " );

	}


	void outputCopyright()
	{
		filePrintln( "/**" );
		filePrintln( " *" );
		filePrintln( " *  Example Corp. Confidential" );
		filePrintln( " *" );
		filePrintln( " *  OCO Source Materials" );
		filePrintln( " *" );
		filePrintln( " *  (C) Copyright Example Corp. 2002" );
		filePrintln( " *" );
		filePrintln( " *  The source code for this program is not published or" );
		filePrintln( " *  otherwise divested of its trade secrets, irrespective of" );
		filePrintln( " *  what has been deposited with the U.S. Copyright Office." );
		filePrintln( " *" );

	}

	void outputCoprightEnd()
	{

		// A null or empty simpleDescription falls back to a default text, and the Date line stamps
		// the generation time in Date.toString form.
		String desc = internalData.getString( "simpleDescription" );

		if ( desc == null || desc.length() < 1 )
			desc = "Basic Template ";

		filePrintln( " *" );
		filePrintln( " *   Description: " + desc );

		filePrintln( " *" );
		filePrintln( " *        Author: Example Corp." );
		filePrintln( " *" );
		filePrintln( " *              : Machine Generated File." );
		filePrintln( " *" );
		filePrintln( " *       Version: 1.0" );
		filePrintln( " *" );
		filePrintln( " *          Date: " + new Date() );
		filePrintln( " *" );
		filePrintln( " */\n\n" );

	}

	/**
	 * Writes an actionPerformed body that runs handleAction on a new thread and logs failures both
	 * when starting it and while running it, then closes actionPerformed. It then opens
	 * handleAction and lets outputFunctionCore fill and close it, so the generated event handler
	 * returns without waiting for the work.
	 */
	void outputThreadCore()
	{

		filePrintln( " " );
		filePrintln( "      try{" );
		filePrintln( "          Thread appThread = new Thread() {" );
		filePrintln( "            public void run() {            " );
		filePrintln( "              try {" );
		filePrintln( "                handleAction();" );
		filePrintln( "              }" );
		filePrintln( "              catch (Exception exception1) {" );
		filePrintln( "               Lib.log(Lib.WARNING,\"Failure handling action\",exception1);" );
		filePrintln( "               }" );
		filePrintln( "              }" );
		filePrintln( "              };" );
		filePrintln( " " );
		filePrintln( "            appThread.start();" );
		filePrintln( "          }" );
		filePrintln( "          catch(Exception exception2){" );
		filePrintln( "             Lib.log(Lib.WARNING,\"Thread Failure\",exception2);" );
		filePrintln( "           }" );
		filePrintln( "    } " );
		filePrintln( "  " );
		filePrintln( "    void handleAction() {" );

		outputFunctionCore();
	}

	/**
	 * Writes the placeholder body, which shows an information message naming the class, plus the
	 * brace that closes whichever method is open.
	 */
	void outputFunctionCore()
	{

		filePrintln( "    // To Do: INSERT YOUR OWN CODE HERE " );
		filePrintln( "     ConfigurationContext.displayInformationMessage(Lib.INFORMATION,\"" + internalData.getString( "className" ) + "\");" );
		filePrintln( " " );
		filePrintln( "    } " );

	}


	void outputActionImports()
	{
		filePrintln( "import   java.awt.event.*;" );
		filePrintln( "import   com.velvedex.centralconfig.*;" );
		filePrintln( "import   com.velvedex.centralconfig.util.*;" );
		filePrintln( "import   com.velvedex.centralconfig.swing.*;" );
		filePrintln( "import   com.velvedex.swing.*;" );
	}

	void outputGoNoGoImports()
	{
		filePrintln( "import   com.velvedex.centralconfig.*;" );
		filePrintln( "import   com.velvedex.centralconfig.util.*;" );
	}

	/**
	 * Create a stub GoNoGo class.
	 */
	void writeGoNoGoClassCode()
	{
		String packageName = internalData.getString( "packageName" );


		outputCopyright();
		filePrintln( " * " + internalData.getString( "className" ) + "GoNoGo.java" );
		outputCoprightEnd();

		if ( packageName == null || packageName.length() < 1 )
			filePrintln( "// Place actions in a unique package " );
		else
			filePrintln( "package " + packageName + ";\n" );


		filePrintln( " " );


		outputGoNoGoImports();
		filePrintln( " " );
		// The stub class name is className plus GoNoGo, and its isGo returns true until the
		// generated code is edited.
		filePrintln( "public class " + internalData.getString( "className" ) + "GoNoGo implements GoNoGo {" );


		filePrintln( " " );
		filePrintln( "  public boolean isGo()" );
		filePrintln( "  { " );
		filePrintln( "    // TO DO : WRITE CODE TO RETURN TRUE OR FALSE" );
		filePrintln( "    return true;" );
		filePrintln( "  }" );
		filePrintln( "} // End of file" );
	}

	/**
	 * Write the keys for this action into its own keys file.
	 */
	void writeIndividualKeysFile()
	{
		String className = internalData.getString( "className" );
		String id = className + ".keys";
		// The path is <userRoot>auto/Foo.keys, outside the package folders; it is stored as
		// keysFile so that writeKeys can read it back from the table.
		String pathNamePlusClassName = Lib.getUserRoot() + GENERATED_CODE + Lib.FS + id;
		internalData.put( "keysFile", pathNamePlusClassName );
		// The backup runs before writeKeys so that it copies the keys file as it was before this
		// run.
		doBackup( id );

		writeKeys( id );
	}

	void writeKeys( String id )
	{
		String className = internalData.getString( "className" );

		File keysFile = new File( internalData.getString( "keysFile" ) );


		// Every key is prefixed with className. For Foo in x.y, the Action key gets x.y.Foo, the
		// class declared in the generated source.
		Lib.setPersonalAttributeString( id, className + "Action", internalData.getString("packageName") + "." + internalData.getString("className"));

		// menuShortCut and menuMneomic both write the Mnemonic key, and menuMneomic is written
		// second. An empty value skips its key, while a null value would throw from equals.
		if ( !internalData.getString( "menuShortCut" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "Mnemonic", internalData.getString( "menuShortCut" ) );

		if ( !internalData.getString( "menuImage" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "Image", internalData.getString( "menuImage" ) );

		if ( !internalData.getString( "menuTooltipText" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "Tooltip", internalData.getString( "menuTooltipText" ) );

		if ( !internalData.getString( "menuMneomic" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "Mnemonic", internalData.getString( "menuMneomic" ) );

		if ( !internalData.getString( "menuLabel" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "Label", internalData.getString( "menuLabel" ) );

		Lib.setPersonalAttributeString( id, className + "Task", "");
		// The three list keys take getModelAsStrings, which returns an empty string for any model,
		// so they are written empty; the DefaultListModel casts still throw ClassCastException if
		// the table holds another type.
		Lib.setPersonalAttributeString( id, className + "ApplicableGroup", getModelAsStrings( (DefaultListModel) internalData.get( "userModes" ) ).trim() );

		Lib.setPersonalAttributeString( id, className + "Context", getModelAsStrings( (DefaultListModel) internalData.get( "applicableClasses" ) ).trim() );
		Lib.setPersonalAttributeString( id, className + "Exclude", getModelAsStrings( (DefaultListModel) internalData.get( "excludedClasses" ) ).trim() );


		// The Popup and RequiresSelection keys are written only when true, through the boolean
		// overload.
		if ( internalData.isTrue( "isPopup" ) )
			Lib.setPersonalAttributeString( id, className + "IsPopup", internalData.isTrue( "isPopup" ) );

		// The GoNoGo key names the stub class generated above, for example x.y.FooGoNoGo.
		if ( internalData.isTrue( "goNoGo" ) )
			Lib.setPersonalAttributeString( id, className + "GoNoGo", internalData.getString( "packageName" ) + "." + internalData.getString( "className" ) + "GoNoGo" );

		if ( internalData.isTrue( "requiresSelection" ) )
			Lib.setPersonalAttributeString( id, className + "RequiresSelection", internalData.isTrue( "requiresSelection" ) );

		// PID is subSystem upper-cased, so ui becomes UI; an empty subSystem also yields UI.
		if ( !internalData.getString( "subSystem" ).equals( "" ) )
			Lib.setPersonalAttributeString( id, className + "PID", internalData.getString( "subSystem" ).toUpperCase() );
		else
			Lib.setPersonalAttributeString( id, className + "PID", "UI" );

	}

	String getModelAsStrings( DefaultListModel m )
	{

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
			// Copies from <userRoot>auto/ into <userRoot>auto/backup/Foo.keys/. The result is only
			// logged, so a failed backup does not stop the keys from being written.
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

	/**
	 * output is null until createCode opens the first file, so calling this earlier throws.
	 */
	void filePrintln( String s )
	{
		output.println( s );
	}
}
