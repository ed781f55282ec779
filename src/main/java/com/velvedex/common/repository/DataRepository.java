/*
 * Opens an HSQLDB database under the user's home directory and builds a fixed set of
 * sub-repositories that share its one connection and one entity cache. initialize must succeed
 * before the sub-repository getters return anything; it takes every sub-repository through table
 * creation, cached object loading, relation loading and an integrity check, in that order, and
 * commits only when all pass. If the standard database reports SQLState 08001, it connects to a
 * temporary copy of the database files, which shutDown deletes after compacting and closing.
 * createArchive adds the three database files to a jar archiver before the base archive runs.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

public class DataRepository extends BaseRepository {
    /**
     * Supplies the JDBC driver class name, read under the key jdbcDriverClass each time a
     * connection string is built.
     */
    static ResourceBundle res = ResourceBundle.getBundle("com.velvedex.common.repository.DataRepository");
    public static final String REPOSITORY_DIR = "REPOSITORY_DIR";
    public static final String REPOSITORY_NAME = "REPOSITORY_NAME";
    public static final String REPOSITORY_DATA = "REPOSITORY_DATA";
    /**
     * SQLState that initialize answers by falling back to a temporary copy of the database files.
     */
    private static final String DATABASE_ALREADY_IN_USE = "08001";
    public static final String REPOSITORY_DB_PREFIX = "data_rep";
    public static final String C_REPOSITORY_REL_PATH = "system" + File.separator + "database";
    public static final String L_REPOSITORY_REL_PATH = "." + "netcool" + File.separator;
    /**
     * Mutable and shared by every instance: the connection string and copyDB both append it to the
     * home directory, so changing it before initialize moves the database, e.g. home /home/u gives
     * /home/u/ + this path + data_rep.
     */
    public static String REPOSITORY_REL_PATH = L_REPOSITORY_REL_PATH;

    /**
     * Set only by copyDB; shutDown deletes the copied trio, so on a standard connection these stay
     * null and nothing is deleted.
     */
    private File originalDataFile = null;
    private File originalPropsFile = null;
    private File originalScriptFile = null;
    private File copiedDataFile = null;
    private File copiedPropsFile = null;
    private File copiedScriptFile = null;

    private Connection dbConn = null;
    /**
     * One cache handed to every sub-repository, so an entity cached by one is visible to all the
     * others.
     */
    private transient EntityCache entityCache = new EntityCache();
    private String userName;
    private String password;
    /**
     * Maps each sub-repository's getRepositoryName() to its instance; empty until
     * createRepositories fills it.
     */
    private Hashtable subRepositories = new Hashtable();

    /**
     * Filled as a side effect of building a connection string; shutDown uses it only in log
     * messages.
     */
    private String dbPath = null;

    public DataRepository() {
        userName = "sa";
        password = "";
    }

    public DataRepository(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getDbPath() {
        return this.dbPath;
    }

    public void setDbPath(String path) {
        this.dbPath = path;
    }

    /**
     * Rebuilds the table from scratch, then runs each phase across all fourteen sub-repositories
     * before starting the next. A Hashtable enumerates in no fixed order, so going phase by phase
     * rather than repository by repository is what ensures every table exists before any objects
     * load and every object is cached before relations are resolved.
     */
    private void createRepositories() throws Exception {
        subRepositories.clear();
        subRepositories.put(DataRepositoryLookup.getRepositoryName(), new DataRepositoryLookup(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryRelations.getRepositoryName(), new DataRepositoryRelations(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryTransaction.getRepositoryName(), new DataRepositoryTransaction(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryPackage.getRepositoryName(), new DataRepositoryPackage(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryDestination.getRepositoryName(), new DataRepositoryDestination(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryFileContext.getRepositoryName(), new DataRepositoryFileContext(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryGroup.getRepositoryName(), new DataRepositoryGroup(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryFile.getRepositoryName(), new DataRepositoryFile(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryOS.getRepositoryName(), new DataRepositoryOS(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryHost.getRepositoryName(), new DataRepositoryHost(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryPA.getRepositoryName(), new DataRepositoryPA(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryRMA.getRepositoryName(), new DataRepositoryRMA(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryRegion.getRepositoryName(), new DataRepositoryRegion(dbConn, this, entityCache));
        subRepositories.put(DataRepositoryGeneric.getRepositoryName(), new DataRepositoryGeneric(dbConn, this, entityCache));


        // Each phase gets a fresh enumeration because an Enumeration cannot be rewound once
        // walked.
        resyncRepositoryDBs(subRepositories.elements());
        resyncRepositoryObjects(subRepositories.elements());
        resyncRepositoryRelations(subRepositories.elements());

        entityIntegrityCheck(subRepositories.elements());
    }

    /**
     * An exception from one sub-repository's check propagates at once, so later ones in the
     * enumeration are not checked and initialize fails.
     */
    private void entityIntegrityCheck(Enumeration repositories) throws Exception {
        SubDataRepositoryBase repository = null;

        while (repositories.hasMoreElements()) {
            repository = (SubDataRepositoryBase) repositories.nextElement();
            repository.entityIntegrityCheck();
        }
    }

    /**
     * A failing sub-repository does not stop the loop, so every one still tries to create its
     * tables; a single exception afterwards reports that at least one failed.
     */
    private void resyncRepositoryDBs(Enumeration repositories) throws Exception {
        boolean success = true;
        SubDataRepositoryBase repository = null;

        while (repositories.hasMoreElements()) {
            repository = (SubDataRepositoryBase) repositories.nextElement();

            if (!repository.resyncDB())
                success = false;
        }

        if (!success)
            throw new Exception("resyncRepositoryDBs: One or more sub data repositories failed to initialize the database.");
    }

    /**
     * Same pattern as resyncRepositoryDBs: every sub-repository reloads its cache, then one
     * exception is thrown if any returned false.
     */
    private void resyncRepositoryObjects(Enumeration repositories) throws Exception {
        boolean success = true;
        SubDataRepositoryBase repository = null;

        while (repositories.hasMoreElements()) {
            repository = (SubDataRepositoryBase) repositories.nextElement();

            if (!repository.resyncCacheObjects())
                success = false;
        }

        if (!success)
            throw new Exception("resyncRepositoryObjects: One or more sub data repositories failed to initialize cached objects.");
    }

    /**
     * Anything resyncCacheRelations returns is ignored, so only an exception from it stops
     * initialization.
     */
    private void resyncRepositoryRelations(Enumeration repositories) throws Exception {
        SubDataRepositoryBase repository = null;

        while (repositories.hasMoreElements()) {
            repository = (SubDataRepositoryBase) repositories.nextElement();
            repository.resyncCacheRelations();
        }
    }

    /**
     * Returns null for an unknown name and for every name before createRepositories has run, so
     * the typed getters below also return null then.
     */
    public SubDataRepositoryBase getRepository(String repositoryName) {
        SubDataRepositoryBase repository = (SubDataRepositoryBase) subRepositories.get(repositoryName);

        if (repository != null)
            return repository;
        else
            return null;
    }

    /**
     * Acts only when the inherited initialised flag is set and a connection exists, otherwise
     * returns false without touching the database; a failed SQL call is logged, recorded as the
     * failure reason and gives false.
     */
    public boolean setPassoword(String password) {
        if (initialised & dbConn != null) {
            try {
                DBInteractor.executeUpdate(dbConn, "SET PASSWORD " + password);

                return true;
            }
            catch (Exception e) {
                CentralRepository.logSystem(Logger.ERROR, "DataRepository.setPassoword",
                                            "Failed to set the repository database password: " + e.toString());
                setReasonForFailure("Set password failure: " + e.getMessage());
            }
            return false;
        }
        else
            return false;
    }

    /**
     * Once initialised, later calls return true without reconnecting.
     */
    public boolean initialize() {
        if (initialised == true)
            return true;

        try {
            dbConn = getStandardDBConnection();
        }
        catch (SQLException e) {
            // Only SQLState 08001 leads to the temporary copy; any other SQL failure, or a failure
            // while building the copy, leaves dbConn null.
            if (e.getSQLState().equals(DATABASE_ALREADY_IN_USE)) {
                try {
                    dbConn = getTempDBConnection();
                } catch (Exception e2) {
                    CentralRepository.logSystem(Logger.FATAL, "DataRepository.initialize",
                                                "Exception while getting temp DB connection: " + e2.getMessage());
                    dbConn = null;
                }
            }
            else {
                CentralRepository.logSystem(Logger.FATAL, "DataRepository.initialize",
                                            "Exception while getting DB connection: " + e.getMessage());
                dbConn = null;
            }
        }
        catch (Exception e) {
            CentralRepository.logSystem(Logger.FATAL, "DataRepository.initialize",
                                        "Exception while getting DB connection: " + e.getMessage());
            dbConn = null;
        }

        // Every failure path above ends here with a null connection, marking the repository FAILED
        // with a reason.
        if (dbConn == null) {
            setReasonForFailure("Failed to get database connection.");
            setState(Repository.FAILED);

            return false;
        }

        try {
            // The commit runs only after all sub-repositories have been built and checked; a
            // failing phase skips it and marks the repository FAILED.
            createRepositories();
            dbConn.commit();
        } catch (Exception e) {
            CentralRepository.logSystem(Logger.FATAL, "DataRepository.initialize",
                                        "Exception: " + e.getMessage());
            setReasonForFailure("Failed to initialize sub data repositories.");
            setState(Repository.FAILED);

            return false;
        }

        setState(Repository.STARTED);
        initialised = true;

        // The result comes from isInitialized() rather than from the flag set just above.
        return isInitialized();
    }

    /**
     * Loads the driver class named in the bundle, then resolves the home directory (or ./ when
     * user.home is unset) to a canonical path with a trailing separator. For home /home/u and name
     * data_rep the result is jdbc:hsqldb:/home/u/ + REPOSITORY_REL_PATH + data_rep, and dbPath
     * becomes everything between the prefix and the name.
     */
    private String getDBConnectionString(String name) throws ClassNotFoundException, IOException {
        Class.forName(res.getString("jdbcDriverClass"));

        String directory = new File(System.getProperty("user.home", "." + File.separator)).getCanonicalPath();
        if (!directory.endsWith(File.separator))
            directory = directory.concat(File.separator);

      String p = directory + REPOSITORY_REL_PATH;
            setDbPath(p);
        return "jdbc:hsqldb:" + p + name;
    }

    /**
     * Also stores the connection in the dbConn field, not only in the return value.
     */
    private Connection getStandardDBConnection() throws IOException, ClassNotFoundException, SQLException {
        String connectionString = getDBConnectionString(REPOSITORY_DB_PREFIX);

        dbConn = DriverManager.getConnection(connectionString, userName, password);

        if (dbConn == null) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepository.getStandardDBConnection",
                                        connectionString, "Failed to connect to data repository database.");
            setReasonForFailure("Failed to get database connection.");
            setState(Repository.FAILED);
        }
        else
            CentralRepository.logSystem(Logger.INFO, "DataRepository.getStandardDBConnection",
                                        connectionString, "Connected to data repository database.");
        return dbConn;
    }

    private Connection getTempDBConnection() throws IOException, ClassNotFoundException, SQLException {
        // Only the generated name is used, made of the prefix, a generated part and tmp; the
        // copied database files take that name inside the repository directory, not in the system
        // temp directory.
        File tempFile = File.createTempFile(REPOSITORY_DB_PREFIX, "tmp");

        // The copy is made before connecting so the new connection opens a copy of the current
        // data.
        copyDB(tempFile.getName());

        String connectionString = getDBConnectionString(tempFile.getName());

        dbConn = DriverManager.getConnection(connectionString, userName, password);

        if (dbConn == null) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepository.getStandardDBConnection",
                                        connectionString, "Failed to connect to data repository database.");
            setReasonForFailure("Failed to get database connection.");
            setState(Repository.FAILED);
        }
        else
            CentralRepository.logSystem(Logger.INFO, "DataRepository.getStandardDBConnection",
                                        connectionString, "Connected to data repository database.");
        return dbConn;
    }


    /**
     * Builds the same directory as getDBConnectionString and copies the .data, .properties and
     * .script files of data_rep to files named after repName; copyFile's results are not checked,
     * so a missing source file is simply not copied.
     */
    private void copyDB(String repName) {
        File file = new File(System.getProperty("user.home", "." + File.separator));
        String directory = null;

        try {
            directory = file.getCanonicalPath();
        } catch (IOException e) {}
        if (!directory.endsWith(File.separator)) {
            directory = directory.concat(File.separator);
        }
        String repDir = directory + REPOSITORY_REL_PATH;
        String repFile1 = repDir + REPOSITORY_DB_PREFIX;
        String repFile2 = repDir + repName;

        // Kept in fields so shutDown can find and delete the copies.
        originalDataFile = new File(repFile1 + ".data");
        originalPropsFile = new File(repFile1 + ".properties");
        originalScriptFile = new File(repFile1 + ".script");

        copiedDataFile = new File(repFile2 + ".data");
        copiedPropsFile = new File(repFile2 + ".properties");
        copiedScriptFile = new File(repFile2 + ".script");

        copyFile(originalDataFile, copiedDataFile);
        copyFile(originalPropsFile, copiedPropsFile);
        copyFile(originalScriptFile, copiedScriptFile);
    }

    /**
     * Copies byte by byte; returns false if the source is missing or any read or write
     * fails.
     */
    private boolean copyFile(File original, File copy) {
        try {
            FileInputStream reader = new FileInputStream(original);
            FileOutputStream writer = new FileOutputStream(copy);
            int charRead = 0;

            // read() returns each byte as 0 to 255 and -1 only at end of file, which ends the
            // loop.
            while ((charRead = reader.read()) != -1) {
                writer.write(charRead);
            }

            reader.close();
            writer.close();
        }
        catch (FileNotFoundException e) {
            return false;
        }
        catch (IOException e) {
            return false;
        }

        return true;
    }

    /**
     * Issues an HSQLDB CHECKPOINT on the shared connection; true only if the statement ran, while
     * SQL errors are logged and give false.
     */
    public boolean checkPoint() {
        try {
            Statement stmt = dbConn.createStatement();
            stmt.execute("CHECKPOINT");
            stmt.close();

            return true;
        }
        catch (SQLException e) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepository", "checkPoint: " + e.toString());
        }

        return false;
    }

    public void shutDown() {
        try {
            Statement stmt;

            if (dbConn != null) {
                if (!dbConn.isClosed()) {
                    try {
                        stmt = dbConn.createStatement();
                        // A failure of SHUTDOWN COMPACT is logged on its own so the connection is
                        // still closed below.
                        stmt.execute("SHUTDOWN COMPACT");
                        stmt.close();
                    }
                    catch (Exception e) {
                        CentralRepository.logSystem(Logger.ERROR, "DataRepository.shutDown(1)",
                                                    getDbPath() + DataRepository.REPOSITORY_DB_PREFIX, "Exception: " + e.getMessage());
                    }
                }

                dbConn.close();
            }

            // Deletion follows the close so the database no longer has the files open.
            if (copiedDataFile != null)
                copiedDataFile.delete();

            if (copiedPropsFile != null)
                copiedPropsFile.delete();

            if (copiedScriptFile != null)
                copiedScriptFile.delete();
        }
        catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepository.shutDown(2)",
                                        getDbPath() + DataRepository.REPOSITORY_DB_PREFIX, "Exception: " + e.toString());
        }
    }

    public DataRepositoryLookup getLookupRep() {
        return (DataRepositoryLookup) getRepository(DataRepositoryLookup.getRepositoryName());
    }

    public DataRepositoryRelations getRelationsRep() {
        return (DataRepositoryRelations) getRepository(DataRepositoryRelations.getRepositoryName());
    }

    public DataRepositoryTransaction getTransactionRep() {
        return (DataRepositoryTransaction) getRepository(DataRepositoryTransaction.getRepositoryName());
    }

    public DataRepositoryPackage getPackageRep() {
        return (DataRepositoryPackage) getRepository(DataRepositoryPackage.getRepositoryName());
    }

    public DataRepositoryFileContext getFileContextRep() {
        return (DataRepositoryFileContext) getRepository(DataRepositoryFileContext.getRepositoryName());
    }

    public DataRepositoryDestination getDestinationRep() {
        return (DataRepositoryDestination) getRepository(DataRepositoryDestination.getRepositoryName());
    }

    public DataRepositoryGroup getGroupRep() {
        return (DataRepositoryGroup) getRepository(DataRepositoryGroup.getRepositoryName());
    }

    public DataRepositoryHost getHostRep() {
        return (DataRepositoryHost) getRepository(DataRepositoryHost.getRepositoryName());
    }

    public DataRepositoryPA getPARep() {
        return (DataRepositoryPA) getRepository(DataRepositoryPA.getRepositoryName());
    }

    public DataRepositoryRegion getRegionRep() {
        return (DataRepositoryRegion) getRepository(DataRepositoryRegion.getRepositoryName());
    }

    public DataRepositoryGeneric getGenericRep() {
        return (DataRepositoryGeneric) getRepository(DataRepositoryGeneric.getRepositoryName());
    }

    public DataRepositoryRMA getRMARep() {
        return (DataRepositoryRMA) getRepository(DataRepositoryRMA.getRepositoryName());
    }

    public DataRepositoryOS getOSRep() {
        return (DataRepositoryOS) getRepository(DataRepositoryOS.getRepositoryName());
    }

    public DataRepositoryFile getFileRep() {
        return (DataRepositoryFile) getRepository(DataRepositoryFile.getRepositoryName());
    }

    /**
     * Both removal methods go through the OS sub-repository, so initialize must have succeeded
     * first; before that getOSRep returns null.
     */
    public boolean removeEntity(EntityID entKey) {
        return getOSRep().removeEntity(entKey);
    }

    public boolean removeAllOfType(int type) {
        return getOSRep().removeAllOfType(type);
    }

    /**
     * Clears every sub-repository, visiting them in Hashtable order.
     */
    public void removeAll() {
        SubDataRepositoryBase repository = null;
        Enumeration repositories = subRepositories.elements();

        while (repositories.hasMoreElements()) {
            repository = (SubDataRepositoryBase) repositories.nextElement();
            repository.removeAll();
        }
    }

    /**
     * Liveness probe: the condition 1 = 2 selects no rows, so the query only proves the lookup
     * table can still be read on this connection. Any SQL error, a closed connection or no
     * connection gives false, and the statement is closed in every case.
     */
    public boolean polled() {
        if (dbConn == null)
            return false;

        ResultSet data;
        Statement stmt = null;

        try {
            if (!dbConn.isClosed()) {
                stmt = dbConn.createStatement();
                // See if we can still query.
                data = stmt.executeQuery("select ID from " + DataRepositoryLookup.LOOKUP_TABLE + " where 1 = 2");

                if (data != null)
                    return true;
                else
                    return false;
            }
            else
                return false;
        }
        catch (SQLException e) {
            return false;
        }
        finally {
            if (stmt != null)
                try {
                    stmt.close();
                } catch (SQLException e) {
                }
        }
    }

    /**
     * Only a JarFileRepositoryArchiver is told which files to back up, the three data_rep files by
     * bare name, and it is initialised on first use; the base createArchive runs for every
     * archiver and supplies the result.
     */
    public boolean createArchive() {
        Archiver arch = getArchiver();

        if (arch instanceof JarFileRepositoryArchiver) {
            JarFileRepositoryArchiver jarArch = (JarFileRepositoryArchiver) arch;

            if (!jarArch.isInitialized())
                jarArch.initialize();

            LinkedList files = new LinkedList();

            files.add(DataRepository.REPOSITORY_DB_PREFIX + ".data");
            files.add(DataRepository.REPOSITORY_DB_PREFIX + ".properties");
            files.add(DataRepository.REPOSITORY_DB_PREFIX + ".script");

            jarArch.setItemsToGo(files);
            jarArch.backup();
        }

        return super.createArchive();
    }

    public boolean restoreArchive() {
        return super.restoreArchive();
    }
}
