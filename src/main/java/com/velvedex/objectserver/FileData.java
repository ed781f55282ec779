/*
 * Creates, alters, drops and lists file definitions in the object server's catalog.files table by
 * building command strings and running them through DBInteractor on the dbConn connection
 * inherited from ObjectServerData. addFile sends a CREATE statement and then always calls
 * alterFile to apply the enabled flag as a second command. Reads come from getAllFiles and
 * getFile, which wrap the query results in MuseResultSet. The validateAdd overloads scan every
 * existing row through getAllFiles before range-checking the numbers, and they return an error
 * message, or null when the input passes. main runs the operations in the order add, list, get,
 * alter, remove.
 */
package com.velvedex.objectserver;

import com.velvedex.centralconfig.common.FileItem;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.util.MuseResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The FileData handles the File operations on
 * the Object Server.
 *
 */
public class FileData extends ObjectServerData
{

    // File Details

    public static final String FILE_DATABASE = "catalog";
    public static final String FILE_TABLE = "files";
    /**
     * Evaluates to "catalog.files", the qualified table name used by both queries in this class.
     */
    public static final String FILE_DATABASE_TABLE = FILE_DATABASE + "." + FILE_TABLE;

    public static final String FILE_NAME = "FileName";
    public static final String FILE_PATH = "FilePath";
    public static final String FILE_MAX_FILES = "MaximumFiles";
    public static final String FILE_MAX_SIZE = "MaximumSize";
    public static final String FILE_IS_ENABLED = "IsEnabled";

    /**
     * Both queries request these columns, and validateAdd reads FILE_NAME and FILE_PATH from the
     * result by name.
     */
    public static final String FILE_COLUMNS[] =
           {
           FILE_NAME, FILE_PATH, FILE_MAX_FILES, FILE_MAX_SIZE, FILE_IS_ENABLED
    };


    public FileData()
    {

    }

    /**
     * Create a new FileData object..
     * @param oosc ObjectServerConnect object.
     * @param dbc Connection a valid SQL connection
     */
    public FileData(ObjectServerConnect oosc, Connection dbc) throws Exception
    {
        super(oosc, dbc);
    }

    /**
     * Add a new file to the object server.
     */
    public boolean addFile(FileItem fi, boolean replace) throws SQLException
    {
        // Copies each FileItem field into the six-argument form, and replace is passed through
        // unchanged.
        return addFile(fi.getFilename(), fi.getFilepath(), fi.getMaxFiles(),
                       fi.getMaxSize(), fi.isEnabled(), replace);
    }

    /**
     * Add a new file to the object server.
     */
    public boolean addFile(String filename
                           , String filepath
                           , int maxFiles
                           , long maxSize
                           , boolean isEnabled
                           , boolean replace) throws SQLException
    {

        // Physical file path may contain single quotes and these
        // need a call to escapeForOs to avoid errors being thrown
        // by the object server.

        String ph = DBInteractor.escapeForOS(filepath);


        // For example, addFile("PETE", "/space/pete", 1, 10000, true, true) builds "CREATE OR
        // REPLACE file PETE '/space/pete' maxfiles 1 maxsize 10000 BYTES;". Only the path is
        // escaped and quoted, and the filename goes in as given.
        String cmd = "CREATE ";

        if(replace)
        {
            cmd = cmd.concat("OR REPLACE ");
        }

        cmd = cmd.concat("file " +
                         filename +
                         " \'" +
                         ph +
                         "\'");

        // A maxFiles of zero or less leaves out the maxfiles clause entirely.
        if(maxFiles > 0)
        {
            cmd += (" maxfiles " + Integer.toString(maxFiles));
        }
        // A negative maxSize leaves out the maxsize clause, but zero is still sent as "maxsize 0".
        if(maxSize >= 0)
        {
            cmd += (" maxsize " + Long.toString(maxSize));
        }

        cmd += " BYTES;";

        // The update count is not checked, so a failure here only reaches the caller as an
        // SQLException.
        DBInteractor.executeUpdate(dbConn, cmd);

        // The enabled state is set by a separate alter command that never truncates. The method
        // returns true whenever no exception was thrown, whatever alterFile returned.
        alterFile(filename, false, isEnabled);
        return true;

    }

    /**
     * validateAdd - Checks the parameters are consistant before
     * calling addFile.
     */

     public String validateAdd(FileItem fi)
     {
         return validateAdd(fi.getFilename(), fi.getFilepath(),
                            fi.getMaxFiles(), fi.getMaxSize());
     }

 	/**
 	 * Lets a caller skip only the lower bound on maximum size.
 	 */
 	public String validateAdd(FileItem fi,boolean ignoreSize)
	 {
	     return validateAdd(fi.getFilename(), fi.getFilepath(),
	                        fi.getMaxFiles(), fi.getMaxSize(),ignoreSize);
	 }

    public String validateAdd(String filename
                              , String filepath
                              , int maxFiles
                              , long maxSize)
	{
		return validateAdd(filename,filepath,maxFiles,maxSize,false);
	}
    /**
     * The checks run in a fixed order and the first failure's message is returned. Duplicate
     * detection comes before the field checks, and any exception thrown during the scan is
     * returned as its toString text instead of being thrown.
     */
    public String validateAdd(String filename
                              , String filepath
                              , int maxFiles
                              , long maxSize, boolean ignoreSize)
    {
        try
        {
            // Validate that the sepcified filename and filepath
            // does not duplicate any existing file.
            ResultSet files = getAllFiles();

            String fen, fep;

            while(files.next())
            {
                fen = files.getString(FILE_NAME);
                fep = files.getString(FILE_PATH);

                // Names are compared case-sensitively but paths case-insensitively, so
                // "/Space/Pete" clashes with an existing "/space/pete". With a null filename and
                // at least one row, equals throws a NullPointerException, which the catch turns
                // into the returned message.
                if(filename.equals(fen))
                {
                    return "Name " + filename + " already exists.";
                }
                else if(filepath.equalsIgnoreCase(fep))
                {
                    return "Physical file path:\n\n " + filepath +
                           "\n\nis already used by " + fen;
                }
            }
        }
        catch(Exception e)
        {
              e.printStackTrace();
              return e.toString();
        }

        // The accepted length is 1 to 1028 characters, and an empty name also gets this message.
        if(filename == null || filename.length() < 1 || filename.length() > 1028)
        {
            return "File Name must be no more than 1028 characters in length.";
        }
        if(maxFiles < 1)
        {
            return "Max. Files must be a positive value.";
        }
        // With ignoreSize true, 512 passes this check, while with false it fails. The upper bound
        // below applies in both cases.
        if((maxSize < 1024) && !ignoreSize)
        {
            return "Max. Size cannot be less than 1024 bytes.";
        }
        // The comparison is strictly greater, so a size of exactly 4294967296 is accepted.
        if(maxSize > 4294967296l)
        {
            return "Max. Size must be no more than 4 gigabytes.";
        }
        return (String)null;
    }
    /**
     * validateAdd - Checks the parameters are consistant before
     * calling addFile.
     */
    public String validateAdd(String filename
                              , String filepath
                              , int maxFiles)
    {
        // Runs the same duplicate scan and the same name and maxFiles checks as the five-argument
        // form, but applies no size checks at all.
        try
        {
            // Validate that the sepcified filename and filepath
            // does not duplicate any existing file.
            ResultSet files = getAllFiles();

            String fen, fep;

            while(files.next())
            {
                fen = files.getString(FILE_NAME);
                fep = files.getString(FILE_PATH);

                if(filename.equals(fen))
                {
                    return "Name " + filename + " already exists.";
                }
                else if(filepath.equalsIgnoreCase(fep))
                {
                    return "Physical file path:\n\n " + filepath +
                           "\n\nis already used by " + fen;
                }
            }
        }
        catch(Exception e)
        {
              e.printStackTrace();
              return e.toString();
        }

        if(filename == null || filename.length() < 1 || filename.length() > 1028)
        {
            return "File Name must be no more than 1028 characters in length.";
        }

        if(maxFiles < 1)
        {
            return "Max. Files must be a positive value.";
        }

        return (String)null;
    }


    /**
     * Fetch a list of all files configured to the Object Server.
     */
    public ResultSet getAllFiles() throws SQLException
    {

        ResultSet rs = null;


        // An empty filter string selects every row of catalog.files.
        rs = DBInteractor.querySingleTable(dbConn, FILE_DATABASE_TABLE, FILE_COLUMNS, "");


        return new MuseResultSet(rs);
    }

    /**
     * Get the details for a particular file.
     */
    public ResultSet getFile(String filename) throws SQLException
    {


        ResultSet rs = null;

        String[] colKeys =
                {FILE_NAME};
        // The name is escaped and wrapped in single quotes so it is compared as a string literal,
        // and it is paired by position with the FILE_NAME key.
        String[] colVals =
                {
                "'" + DBInteractor.escapeForOS(filename) + "'"};

        rs = DBInteractor.queryAndSingleTable(dbConn, FILE_DATABASE_TABLE, FILE_COLUMNS, colKeys,
                                 colVals);

        return new MuseResultSet(rs);
    }

    /**
     * Remove a particular file from the Object Server.
     */
    public int removeFile(String filename) throws SQLException
    {
        // The filename goes in unquoted, as in addFile, and the update count is returned as is.
        String cmd = "drop file " + filename + ";";

        return DBInteractor.executeUpdate(dbConn, cmd);
    }

    /**
     * AlterFile truncates the file and sets the enabled state.
     * @param truncate - true will truncate the file
     * @param enabled  - true is enabled
     */
    public int alterFile(String filename, boolean truncate,
                         boolean enabled) throws SQLException
    {
        int res = 0;
        // alterFile("PETE", false, false) sends "alter file PETE set enabled false;". A non-zero
        // result returns at once, so truncation only runs after the enable step has returned 0.
        String cmd = "alter file " + filename + " ";
        cmd += ("set enabled " + Boolean.toString(enabled) + ";");
		res= DBInteractor.executeUpdate(dbConn, cmd);
		if (res != 0) return res;

         if (truncate==true) {
              cmd += ("alter file  " + filename + " truncate");
         return DBInteractor.executeUpdate(dbConn, cmd);
        } 
		return res;
    }

    /**
     * The connection details come from args through testConnectionSetup. Every path ends in
     * System.exit(1), including a successful run.
     */
    public static void main(String args[])
    {
        try
        {
            ObjectServerConnect oosc = new ObjectServerConnect();

            Connection dbc = testConnectionSetup(args, oosc);

            if(dbc == null)
            {
                System.out.println(
                        "Failed to connect to the object server");
                System.exit(1);
            }

            FileData fd = new FileData(oosc, dbc);


            System.out.println("About to add a new file");

            // With replace set to true, the CREATE OR REPLACE form is sent.
            if(fd.addFile("PETE", "/space/pete", 1, 10000l, true, true) == false)
            {
                System.out.println("Failed to add a new file");

            }

            System.out.println("About to get the list of all files");
            printResultSet(fd.getAllFiles());

            System.out.println("About to get a single file description");
            printResultSet(fd.getFile("PETE"));


            System.out.println("About to alter file");
            // Disables PETE without truncating it, so the listing that follows shows the changed
            // IsEnabled value.
            fd.alterFile("PETE", false, false);

            printResultSet(fd.getAllFiles());

            System.out.println("About to remove file");
            fd.removeFile("PETE");
            printResultSet(fd.getAllFiles());
        }
        catch(Exception e)
        {
            System.out.println(e.toString());
            e.printStackTrace();
        }
        System.exit(1);
    }
}
