/*
 * Keeps destination contexts in a DESTINATION table and mirrors them in the shared entity cache.
 * put inserts a destination whose ID is -1 and lets the identity column assign its key, or else
 * updates the cache and the existing row; get answers from the cache first and falls back to the
 * table. resyncCacheObjects clears every cached destination and rebuilds them from all rows,
 * attaching each one's file context through the relations and file-context sub-repositories, so
 * those must already be usable.
 */
package com.velvedex.common.repository;

import java.net.URL;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides for the creation, modification and other operations on data repository destinations.
 *
 */
public class DataRepositoryDestination extends SubDataRepositoryBase {
    public static final String DESTINATION_TABLE = "DESTINATION";
    public static final String DESTINATION_TABLE_ID = "ID";
    public static final String DESTINATION_TABLE_IP = "INETADDRESS";
    public static final String DESTINATION_TABLE_ROOTDIR = "ROOTDIR";
    public static final String DESTINATION_TABLE_TRANSFERTIME = "TRANSFERTIME";
    public static final String DESTINATION_TABLE_FTP = "FTP";
    public static final String DESTINATION_TABLE_REPEATATIVE = "REPEATATIVE";
    /**
     * getVals builds its values in this same order, so a column added here needs a matching value
     * there and a definition in tables.
     */
    static final String[] DESTINATION_COLUMNS = new String[] { DESTINATION_TABLE_ID, DESTINATION_TABLE_IP,
                                                               DESTINATION_TABLE_ROOTDIR, DESTINATION_TABLE_TRANSFERTIME,
                                                               DESTINATION_TABLE_FTP, DESTINATION_TABLE_REPEATATIVE };
    /** Protocol, host (bracketed or not), port and file of a stored root directory. */
    private static final Pattern ROOTDIR_PARTS = Pattern.compile("(\\w+)://(\\[[^\\]]*\\]|[^:/]*)(?::(\\d+))?(.*)");

    /**
     * First entry is the table name, followed by column name and SQL type pairs, handed to
     * createTables by resyncDB; the address text must fit 15 characters and the root directory
     * 255.
     */
    private static String[][] tables = new String[][] { { DESTINATION_TABLE,
                                                          DESTINATION_TABLE_ID, "integer identity",
                                                          DESTINATION_TABLE_IP, "varchar(15)",
                                                          DESTINATION_TABLE_ROOTDIR, "varchar(255)",
                                                          DESTINATION_TABLE_TRANSFERTIME, "bigint",
                                                          DESTINATION_TABLE_FTP, "integer",
                                                          DESTINATION_TABLE_REPEATATIVE, "integer" }
    };


    public static String getRepositoryName() {
        return "Destination";
    }

    public DataRepositoryDestination() {
    }

    public DataRepositoryDestination(Connection dbConn, DataRepository dataRep, EntityCache entityCache) {
        super(dbConn, dataRep, entityCache);
    }

    /**
     * Stores a destination in the database and updates the associated cached destination if the destination already exists.  Returns -1 if
     * the create/update failed.
     */
    public int put(DestinationContext dest) {
        try {
            // Any ID other than -1 takes the update path, which gives -1 on failure instead of
            // inserting.
            if (dest.getID() != -1) {
                return update(dest);
            }

            String[] values = getVals(dest);
            // The leading null value leaves the ID to the identity column, and the key it assigns
            // becomes the destination's ID before it is cached.
            int result = DBInteractor.insertRowAndGetKey(dbConn, DESTINATION_TABLE, DESTINATION_COLUMNS, values);

            dest.setID(result);
            // The cast requires the destination to be an Entity; a ClassCastException, like any
            // other failure here, is caught below and gives -1.
            entityCache.putEntity((Entity) dest);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                        "putDestination: " + e.toString());
        }

        return -1;
    }

    /**
     * Retrieve a destination, from the cache if present, otherwise from the database.
     * Returns null if the destination could not be loaded.
     */
    public BasicDestinationContext get(int ID) {
        BasicDestinationContext dest = (BasicDestinationContext) entityCache.getEntity(ID, EntityID.DESTINATION_ENTITY);

        if (dest != null)
            return dest;

        ResultSet data;
        String currClause = DataRepositoryDestination.DESTINATION_TABLE_ID + " = " + ID;

        try {
            data = DBInteractor.querySingleTable(dbConn, DESTINATION_TABLE, DESTINATION_COLUMNS, currClause);

            if (data == null)
                return null;

            // Rows become destinations through the base class's getEntities and a cast; only the
            // first is cached and returned.
            BasicDestinationContext[] dests = getAll(data);

            if ( (dests == null) || (dests.length == 0)) {
                // A missing row lands in the catch below, so it is logged and the method returns
                // null.
                throw new Exception("failed to find destination " + ID);
            }
            else {
                entityCache.putEntity(dests[0]);

                return dests[0];
            }
        } catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                        "getDestination: " + e.toString());
        }

        return null;
    }

    private int update(DestinationContext dest) {
        try {
            if (dest.getID() == -1) {
                CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                            "updateDestination: attempt to destination with id of -1");

                return -1;
            }

            // The cache is updated before the row is written, so when updateRow fails the cache
            // already holds the new values while the method returns -1.
            updateCache((Entity) dest);

            String[] values = getVals(dest);
            String whereClause = DataRepositoryDestination.DESTINATION_TABLE_ID + " = " + dest.getID();

            if (!DBInteractor.updateRow(dbConn, DESTINATION_TABLE, DESTINATION_COLUMNS, values, whereClause)) {
                CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                            "updateDestination: failed to update row in destination table");

                return -1;
            }

            return dest.getID();
        } catch (SQLException e) {
            CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                        "updateDestination: " + e.toString());
        }

        return -1;
    }

    private String[] getVals(DestinationContext dest) {
        FileTransferProtocol fileTransferProtocol = dest.getFileTransferProtocol();
        // Stays the SQL literal null when no protocol is set, so the column is stored as NULL.
        String ftpVal = "null";

        if (fileTransferProtocol != null) {
            ftpVal = Integer.toString(fileTransferProtocol.getId());
        }

        // Quotes inside SQL string literals are doubled.
        return new String[] { "null",
                              "'" + String.valueOf(dest.getInetAddress()).replace("'", "''") + "'",
                              "'" + dest.getRootDirectory().toExternalForm().replace("'", "''") + "'",
                              Long.toString(dest.getTransferTime().getTime()), ftpVal, Integer.toString(dest.getRepeatative()) };
    }

    /**
     * Each entity from getEntities is cast, so one of another class throws ClassCastException.
     */
    private BasicDestinationContext[] getAll(ResultSet data) {
        EntityID[] entities = getEntities(data, EntityID.DESTINATION_ENTITY);
        BasicDestinationContext[] dests = new BasicDestinationContext[entities.length];

        for (int i = 0; i < entities.length; i++)
            dests[i] = (BasicDestinationContext)entities[i];

        return dests;
    }

    private BasicDestinationContext[] createDestinations(ResultSet data) {
        try {
            // Counting by jumping to the last row needs a scrollable result set; beforeFirst then
            // rewinds for the read loop.
            data.last();
            int numObjects = data.getRow();

            // An empty table gives null rather than an empty array.
            if (numObjects == 0)
                return null;

            BasicDestinationContext[] destinations = new BasicDestinationContext[numObjects];
            int counter = 0;
            data.beforeFirst();

            Entity[] fileContexts = null;
            BasicDestinationContext destination = null;

            while(data.next()) {
                destination = new BasicDestinationContext();
                destination.setID(data.getInt(DESTINATION_TABLE_ID));
                destination.setInetAddress(data.getString(DESTINATION_TABLE_IP));
                // The host may read "[host:agent]" (BasicFileDistributionSystem reads the agent
                // from it), which URL's parser refuses; the URL is built from its parts instead.
                Matcher root = ROOTDIR_PARTS.matcher(data.getString(DESTINATION_TABLE_ROOTDIR));
                // matches() must run before group() can be read; a stored value that does not
                // match makes group() throw IllegalStateException, caught below, so the whole load
                // returns null.
                root.matches();
                destination.setRootDirectory(new URL(root.group(1), root.group(2),
                        root.group(3) == null ? -1 : Integer.parseInt(root.group(3)), root.group(4)));
                destination.setTransferTime(new Date(data.getLong(DESTINATION_TABLE_TRANSFERTIME)));
                destination.setRepeatative(data.getInt(DESTINATION_TABLE_REPEATATIVE));

                // Set its associated file context.
                BasicFileContext fileContext = null;
                // Only the first file context linked to the destination by a CONTAINS relation is
                // used.
                fileContexts =  dataRep.getRelationsRep().getRelatedOfType(destination, DataRelationship.CONTAINS, EntityID.FILECONTEXT_ENTITY);

                // A destination with no related file context is still kept, just without one.
                if ((fileContexts == null) || (fileContexts.length == 0)) {
                    CentralRepository.logSystem(Logger.WARN,  "DataRepositoryDestination",
                                                "createDestinations: Failed to find a file context related to " +
                                                "destination (id = " + destination.getID() + ")");
                }
                else {
                    fileContext = dataRep.getFileContextRep().get(fileContexts[0].getID());

                    // A destination whose file context cannot be loaded is skipped; the array was
                    // sized from the row count, so each skip leaves a null entry at its end.
                    if (fileContext == null)
                        continue;

                    destination.setFileContext(fileContext);
                }

                destinations[counter] = destination;
                counter ++;
            }

            return destinations;
        } catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR, "DataRepositoryDestination",
                                        "createDestinations: " + e.toString());
        }

        return null;
    }

    /**
     * Removes a destination from the repository.
     */
    public boolean remove(EntityID key) {
        // Keys of any other entity type are refused with false and nothing is removed.
        if (key.getTypeID() == EntityID.DESTINATION_ENTITY)
            return removeEntity(key);
        else
            return false;
    }

    public boolean resyncCacheObjects() {
        try {
            // Cached destinations are dropped before the table is read, so afterwards the cache
            // holds only what createDestinations built.
            entityCache.removeAllEntities(EntityID.DESTINATION_ENTITY);
            ResultSet data = DBInteractor.querySingleTable(dbConn, DESTINATION_TABLE, DESTINATION_COLUMNS, null);
            entityCache.putEntities(createDestinations(data));

            return true;
        }
        catch (Exception e) {
            CentralRepository.logSystem(Logger.ERROR,  "DataRepositoryDestination",
                                        "resyncCache: " + e.toString());
        }

        return false;
    }

    public boolean resyncDB() {
        return createTables(tables);
    }

    public int getRepositoryEntityType() {
        return EntityID.DESTINATION_ENTITY;
    }
}
