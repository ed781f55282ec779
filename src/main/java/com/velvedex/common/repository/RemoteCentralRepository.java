/*
 * Declares the Java RMI contract that remote clients use to drive the central repository: sessions
 * and users, regions, hosts, PAs, RMAs, OSs and file repositories, transactions and distribution
 * packages, task locks, logging and audit files, backup and restore, repository file operations,
 * and per-host and global key-value lookups. Because the interface extends Remote, every method
 * declares RemoteException, which callers must handle as a network or server failure distinct from
 * a false or empty result. The constants are state values and string names shared by client and
 * server.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.ui.ClientSessionToken;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * This is the remote interface used for the <CODE>CentralRepository</CODE>.<br>
 *
 */

public
interface RemoteCentralRepository extends Remote
{
    /**
     * The state values 1, 64, 128, 256, 512 and 1024 are distinct powers of two, so no two share a
     * bit; combined with bitwise OR they stay separable, e.g. TRUSTED | OK is 576, and 576 & OK is
     * nonzero while 576 & OFFLINE is 0.
     */
    public static final int                UNTRUSTED      = 1024;

    public static final int                TRUSTED        = 512;

    public static final int                FAILEDPOLL     = 256;
    public static final int                OFFLINE        = 128;

    public static final int                OK             = 64;
    /**
     * This UNKNOWN is 1, while Repository.UNKNOWN is 0 and RepositoryEvent.UNKNOWN is -1, so the
     * three constants of that name cannot be swapped for one another.
     */
    public static final int                UNKNOWN        = 1;

    public static final String             NAME           = "name";
    public static final String             STATE          = "state";
    public static final String             LOCATION       = "location";

    public static final String             PRIMARY_FILES        = "primaryFiles";
    public static final String             SECONDARY_FILES      = "secondaryFiles";

    public static final String             PRIMARY_DATA        = "primaryData";
    public static final String             SECONDARY_DATA      = "secondaryData";

    /**
     * These two hold the shortened values "primaryXact" and "secondaryXact" rather than their
     * spelled-out names, so code matching these strings must refer to the constants instead of
     * retyping text.
     */
    public static final String             PRIMARY_TRANSACTIONS        = "primaryXact";
    public static final String             SECONDARY_TRANSACTIONS      = "secondaryXact";


    boolean dropUserRMI( String user ) throws RemoteException;

    String[] getUsersRMI() throws RemoteException ;

    /**
     * Exchanges an EncryptedPacket for a ClientSessionToken; that token is what doLogoff,
     * clientToCRHeartbeatRMI and the process agent status open and close calls take back, so a
     * client logs on before using them.
     */
    ClientSessionToken doLogon( EncryptedPacket encryptedPacket) throws RemoteException;

    void doLogoff(ClientSessionToken session_token) throws RemoteException;


    public void broadcastDownloadMessageRMI(String caller, int loglevel) throws RemoteException;

    public String getServiceNameRMI() throws RemoteException;

    public void updatePasswordRMI(String newpassordstring) throws RemoteException;

    /**
     * RMI tells the two authenticateRMI overloads apart by parameter list; this one additionally
     * passes an OS, the other omits it.
     */
    public boolean authenticateRMI(EncryptedPacket ep, int logon_usertype, OS os) throws RemoteException;

    public int putRelationshipRMI(DataRelationship dr) throws RemoteException;

    public boolean removeRelationshipRMI(DataRelationship dr) throws RemoteException;

    public boolean authenticateRMI(EncryptedPacket ep, int logon_usertype) throws RemoteException;

    public boolean isValidPasswordRMI (String newpassordstring)  throws RemoteException;

    public OS [] getObjectServerCallStackRMI()  throws RemoteException;

    public void hupTimerRMI()  throws RemoteException;

    /**
     * Only the three-argument forms of getRelatedRMI and getInverseRelatedRMI take a depth; the
     * two-argument forms take none, so any depth they use is chosen by the implementation.
     */
    public Entity[] getRelatedRMI (EntityID entity_id, int obj_rel_type, int depth) throws RemoteException;

    public Entity[] getRelatedRMI (EntityID entity_id, int obj_rel_type) throws RemoteException;

    /**
     * Takes just the id with no relationship type, unlike getRelatedRMI, which filters by
     * obj_rel_type.
     */
    public Entity[] getAllRelatedRMI (EntityID id) throws RemoteException;

    public Entity[] getInverseRelatedRMI (EntityID entity_id, int obj_rel_type, int depth) throws RemoteException;

    public Entity[] getInverseRelatedRMI (EntityID entity_id, int obj_rel_type) throws RemoteException;

    public Entity[] getAllInverseRelatedRMI (EntityID id) throws RemoteException;

    public String getIdent() throws RemoteException ;

    public String getIdentRMI() throws RemoteException ;

    public String getHostName()  throws RemoteException ;

    public boolean isVCSAppliedRMI()  throws RemoteException ;

    public String getVCSPrefixRMI() throws RemoteException ;

    public void logSystemRMI(int log_level,  String source, String source_id) throws RemoteException;

    public void logSystemRMI(int log_level,  String source, String source_id, Object[] params) throws RemoteException;

    public void logAuditRMI(int log_level,  String user, long timeStamp, String message) throws RemoteException;

    public void sendPackageRMI(int packageid) throws RemoteException;

    /**
     * Overloads sendPackageRMI by package id or by a DistributionPackage object; if
     * DistributionPackage is not itself a remote object, RMI sends a serialized copy, so
     * server-side changes do not reach the caller's instance.
     */
    public void sendPackageRMI(DistributionPackage newpackage) throws RemoteException;

    public DistributionPackage createPackageRMI(String packagename) throws RemoteException;

    public boolean deleteEntityRMI(Entity d) throws RemoteException;

    public Region[] getRegions() throws RemoteException;

    public boolean deleteRegion(Region region) throws RemoteException;

    public int addRegion(Region region) throws RemoteException;


    public boolean updateRegion (Region region) throws RemoteException;


    public Region getRegion (String region_name) throws RemoteException;


    public Host[] getHosts() throws RemoteException;


    public void checkHostRMI(Host host) throws RemoteException;


    public boolean deleteHost(Host host) throws RemoteException;


    public int addHost(Host host) throws RemoteException;


    public boolean updateHost (Host host) throws RemoteException;


    public Host getHost (String service_name) throws RemoteException;


    /**
     * The one-argument getHost looks up by service name alone; this overload narrows the search
     * with a host name as well.
     */
    public Host getHost (String service_name, String host_name) throws RemoteException;


    public Host findHost (String host_name) throws RemoteException;


    public boolean newRepositoryRMI( String newreppath ) throws RemoteException;

    public boolean rmRepositoryRMI() throws RemoteException;



    public PA[] getPAs() throws RemoteException;

    public boolean deletePA(PA pa) throws RemoteException;


    public int addPA(PA pa) throws RemoteException;


    public boolean updatePA (PA pa) throws RemoteException;



    public RMA[] getRMAs() throws RemoteException;


    /**
     * Looks up an RMA by five network values at once, all passed as strings except the int
     * priority.
     */
    public RMA getRMA (String ip_address, int priority, String gateway, String subnet_mask, String service_address) throws RemoteException;


    public boolean deleteRMA (RMA rma) throws RemoteException;


    public int addRMA (RMA rma) throws RemoteException;

    public int pingPARMI(PA pa) throws RemoteException;


    public boolean updateRMA (RMA rma) throws RemoteException;


    public OS[] getOSs() throws RemoteException;


    public boolean deleteOS (OS os) throws RemoteException;


    public int addOS (OS os) throws RemoteException;


    public boolean updateOS (OS os) throws RemoteException;


    public OS findOS (String version, String manufacture, String os) throws RemoteException;


    public PA findPA (String host, String name, String port) throws RemoteException;



    public Transaction[] getAllTransactions () throws RemoteException;



    /**
     * Only getTransactionRMI takes an int id; the status, removal, store and history calls below
     * take the Transaction object itself.
     */
    public Transaction getTransactionRMI (int transactionID) throws RemoteException;


    public int getTransactionStatusRMI (Transaction xact) throws RemoteException;


    public boolean removeTransactionRMI (Transaction xact) throws RemoteException;


    public int putTransactionRMI (Transaction xact) throws RemoteException;


    public boolean setTransactionStatusRMI( Transaction xact, int state) throws RemoteException;




    public Object[] getTransactionHistoryRMI( Transaction xact) throws RemoteException;




    /**
     * Reads return the Basic types and take int ids, stores take DestinationContext, FileContext
     * or DistributionPackage, and the single removals below take an EntityID.
     */
    public BasicDistributionPackage[] getAllPackagesRMI ( ) throws RemoteException;



    public BasicDestinationContext getDestinationRMI( int destinationID) throws RemoteException;




    public BasicFileContext getFileContextRMI( int fileContextID) throws RemoteException;


    public BasicDistributionPackage getPackageRMI( int packageID) throws RemoteException;


    public int putDestinationRMI( DestinationContext dest) throws RemoteException;


    public int putFileContextRMI( FileContext fContext) throws RemoteException;


    public int putPackageRMI( DistributionPackage rep) throws RemoteException;


    /**
     * Covers all distribution data in one call, while the three methods after it each remove only
     * destinations, file contexts or packages.
     */
    public boolean removeAllDistributionDataRMI() throws RemoteException;


    public boolean removeAllDestinationsRMI() throws RemoteException;


    public boolean removeAllFileContextsRMI() throws RemoteException;


    public boolean removeAllPackagesRMI() throws RemoteException;


    public boolean removeDestinationRMI( EntityID d ) throws RemoteException;


    public boolean removeFileContextRMI( EntityID d ) throws RemoteException;



    public boolean removePackageRMI( EntityID d ) throws RemoteException;



    /**
     * The restore settings pair a startup flag with an archive file name set and read by the
     * following two methods.
     */
    public void setRestoreOnStartupRMI(boolean decision) throws RemoteException;

    public void setRestoreOnStartupArchiveRMI(String filename) throws RemoteException;

    public String getRestoreArchiveNameRMI() throws RemoteException;

    public void setRestoreEnabledRMI(boolean decision) throws RemoteException;

    public boolean isRestoreEnabledRMI() throws RemoteException;

    public boolean isVersionControlEnabledRMI() throws RemoteException;

    public boolean setVersionControlTypeRMI(String type) throws RemoteException;

    public void setVersionControlAppliedRMI(boolean decision) throws RemoteException;

    public void setEncryptionLevelRMI(int level) throws RemoteException;

    public int getEncryptionLevelRMI() throws RemoteException;

    public String getMOTD() throws RemoteException;

    public void setMOTD(String Motd) throws RemoteException;

    public String getStatusMessage() throws RemoteException;

    public void getStatusMessage(String status) throws RemoteException;


    /**
     * Takes the name of the user requesting the shutdown, as dropUserRMI takes the user to drop.
     */
    public void shutDownRMI(String user) throws RemoteException;

    public void restartRMI() throws RemoteException;

    public void setTimerActiveRMI(boolean decision) throws RemoteException;


    public FileRepository[] getFileRepositorysRMI() throws RemoteException;

    public boolean deleteFileRepository(FileRepository rep) throws RemoteException;

    public int addFileRepository(FileRepository rep) throws RemoteException;

    public boolean updateFileRepository(FileRepository rep) throws RemoteException;



    /**
     * Returns a remote interface type selected by the id string, so operations on the result are
     * RMI calls with their own RemoteException and CRException.
     */
    public RemoteFileManagementSystem getRemoteFileManagementSystem( String id ) throws RemoteException;




    public Object[] getSupportedPlatforms() throws RemoteException;



    /**
     * The task control calls from here through getTaskData all start with a task name string that
     * identifies the task.
     */
    public boolean canPerform(String taskID, int perform, int timeout) throws RemoteException;



    public boolean isLocked(String taskID, int hostname, int ide) throws RemoteException;



    /**
     * Takes the same name, type and id parameters as lockTask below.
     */
    public boolean freeTask(String task_mame, int task_type, int task_id) throws RemoteException;

    /*..Locks down a task...*/


    public boolean lockTask(String task_mame, int task_type, int task_id) throws RemoteException;



    public String getWhoIsRunnig(String task_mame) throws RemoteException;


    public void clearTaskData(String task_mame, int task_station, int timeout) throws RemoteException;


    /**
     * Returns a raw Hashtable, so callers get no key or value types from the signature and must
     * cast entries themselves.
     */
    public Hashtable getTaskData(String task_mame, int task_station, int timeoutint) throws RemoteException;


    /**
     * The log and audit settings come as matching get and set pairs for file name, maximum size
     * and maximum count, with the log directory after them.
     */
    public String getLogFileNameRMI()  throws RemoteException ;

    public void setLogFileNameRMI(String lfn)  throws RemoteException ;

    public String getAuditFileNameRMI()  throws RemoteException ;

    public void setAuditFileNameRMI(String auditFileName)  throws RemoteException ;

    public int getLogFileMaxSizeRMI() throws RemoteException ;

    public void setLogFileMaxSizeRMI(int lfms) throws RemoteException ;

    public int getAuditFileMaxSizeRMI() throws RemoteException ;

    public void setAuditFileMaxSizeRMI(int afms) throws RemoteException ;

    public int getLogFileMaxCountRMI() throws RemoteException ;

    public void setLogFileMaxCountRMI(int lfmc) throws RemoteException ;

    public int getAuditFileMaxCountRMI() throws RemoteException ;

    public void setAuditFileMaxCountRMI(int afmc) throws RemoteException ;

    public String getLogDirectoryRMI() throws RemoteException ;

    public void setLogDirectoryRMI(String fld) throws RemoteException ;

    public boolean isBackupEnabledRMI() throws RemoteException ;

    public void setBackupEnabledRMI(boolean decision) throws RemoteException ;

    /**
     * Calendar is Serializable, so RMI delivers a copy; changing the returned Calendar has no
     * effect until it is sent back through setBackupTimeRMI.
     */
    public Calendar getBackupTimeRMI() throws RemoteException ;

    public void setBackupTimeRMI(Calendar timefromdatein) throws RemoteException ;

    public String[] getBackupFilesRMI()  throws RemoteException ;

    public boolean rmArchiveFileRMI(String filename)  throws RemoteException ;

    public boolean rmAuditFileRMI(String filename)  throws RemoteException ;

    public boolean rmLogFileRMI(String filename)  throws RemoteException ;



    public String[] getLoggingFilesRMI()  throws RemoteException ;

    public String[] getAuditingFilesRMI()  throws RemoteException ;

    public boolean doBackupRMI(String rootp)  throws RemoteException ;

    public boolean doRestoreRMI(String rootp)  throws RemoteException ;

    public String getRepositoryRootRMI()  throws RemoteException ;



    public boolean newFolderRMI(String path)  throws RemoteException ;

    public boolean newFileRMI(String path)  throws RemoteException ;

    /**
     * The entire file content travels as one byte array in a single call, so its size is limited
     * by memory on both client and server.
     */
    public boolean mkFileRMI(String path, byte[] content)  throws RemoteException;

    public boolean rmFileRMI(String path)  throws RemoteException ;

    public boolean SaveRMI()  throws RemoteException ;




    public boolean cpFileRMI(String oldpath, String newpath)  throws RemoteException ;

    public boolean mvFileRMI(String oldpath, String newpath)  throws RemoteException ;



    /**
     * Per-host lookups are keyed by host name plus key; String and boolean values use separate
     * getters and an overloaded putHostLookupRMI, while the global lookups below offer only a
     * String form.
     */
    public String getHostLookupStringRMI(String hostname, String lookupKey) throws RemoteException;
    public boolean putHostLookupRMI(String hostname, String lookupKey, String lookupValue) throws RemoteException;
    public boolean getHostLookupBoolRMI(String hostname, String key) throws RemoteException;
    public boolean putHostLookupRMI(String hostname, String key, boolean value) throws RemoteException;
    public void  removeHostLookupRMI(String hostname, String key) throws RemoteException;


    public String getLookupStringRMI(String key) throws RemoteException;

    public boolean putLookupRMI(String key, String value) throws RemoteException;

    public void removeLookupRMI(String key) throws RemoteException;



    /**
     * fetches status from the PA.
     */
    public Object[] getProcessAgentStatusRMI(String host_name, String port, String user) throws RemoteException;
    /**
     * These calls share the host, port and user triple that doesPAConnectionExistRMI
     * takes.
     */
    public int [] getProcessAgentStatusOverviewRMI(String host_name, String port, String user) throws RemoteException;

    /**
     * Opening needs the password, an ssl flag, the session token and a paOn flag, while closing
     * needs only host, port, user and the token.
     */
    public boolean  openProcessAgentStatusObjectRMI(String host_name, String port, String user, String password, boolean ssl, ClientSessionToken session, boolean paOn) throws RemoteException;
    public boolean  closeProcessAgentStatusObjectRMI(String host_name, String port, String user, ClientSessionToken session) throws RemoteException;
    public boolean doesPAConnectionExistRMI(String host_name, String port, String user) throws RemoteException;




	public int clientToCRHeartbeatRMI(ClientSessionToken key) throws RemoteException;
    
	/**
	 * The JMS port and host are fetched by two separate calls.
	 */
	public int getJMSPortRMI() throws RemoteException;
	
	public String getJMSHostRMI() throws RemoteException;

}
