package com.velvedex.common.repository;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * Provides a interface to the Repository objects which form the centralised
 * Central Repository component of the Distribution System.<br>
 * <br>
 *
 * <p>Each of the <code>Repository</code> objects used by the Data Repository
 * is named.</p>
 */

public
interface RepositoryManager
      extends
      RepositoryEventListener,
      PropertyChangeListener,
      Initializable,
      Auditable,
      Poller,
      Serializable

{
    /**
     * Interface fields are implicitly public static final, so these are constants even though
     * final is not written.
     */
    public static String PRIMARY   = "PRIMARY";
    public static String SECONDARY = "SECONDARY";
    public static String ONLINE = "ONLINE";
    /**
     * RemoteCentralRepository also declares OFFLINE, as the int 128. A class implementing both
     * interfaces must qualify the name, because an unqualified OFFLINE is ambiguous and will not
     * compile.
     */
    public static String OFFLINE = "OFFLINE";

    /**
     * A repository is addressed by a type and an identifier together, as in setRepository and
     * getRepository. getRepositoryState reports state as a String, while Repository.getState
     * returns an int.
     */
    public static String FILE   = "FILE";
    public static String DATA   = "DATA";
    public static String TRANSACTION   = "TRANSACTION";


    /**
     * Sets the repository of the given type under the given identifier.
     * @param type the repository type
     * @param identifier the identifier of the repository
     * @param repository the <code>Repository</code> to be set
     */
    public void setRepository( String type, String identifier, Repository repository );

    /**
     * Returns the repository of the given type with the given identifier.
     * @param type the repository type
     * @param identifier the identifier of the repository
     */
    public Repository getRepository( String type, String identifier );

    /**
     * Returns the state of the repository of the given type with the given identifier.
     * @param type the repository type
     * @param identifier the identifier of the repository
     */
    public String getRepositoryState( String type, String identifier );

    /**
     * Provides the location string which is used by
     * the repository as the root path for the data store
     * @param rootDirectoryString the String used to identify the
     * location.
     */
    public void setRepositoryRoot( String rootDirectoryString );

    public void shutDown();

    /**
     * Allows the user to remove the <code>Repository</code> from the manager.
     * @param repository the <code>Repository</code> to be removed
     */
    public void removeRepository(Repository repository);

    /**
     * Synchronisation of two Repositories into 1
     * @param fromRepository the Repository from whom data will come
     * @param toRepository the Repository to whom data will go to
     * @throws RepositorySynchronisationException when a problem arises during
     * the synchronisation task
     */
    public void synchroniseRepository(Repository fromRepository, Repository toRepository)
          throws RepositorySynchronisationException;


    /**
     * Allows the swapping of two repositories.
     *
     * @param fromRepository the Repository to be removed and replaced by the second
     * @param toRepository the Repository who will take over from the first
     */
    public void swapRepository(Repository fromRepository, Repository toRepository);


    /**
     * Sets the <code>PollingEngine</code> responsible for controlling the
     * poll for this RepositoryManager.
     * @param pollingEngine the <code>PollingEngine</code> to be set for this
     * Manager
     */
    public void setPollingEngine(PollingEngine pollingEngine);
    public PollingEngine getPollingEngine();

    /**
     * If the Manager will support repository fail over.
     * @param supportingFailover true enables the failover, false disables it.
     */
    public void setSupportingFailover(boolean supportingFailover);
    public boolean isSupportingFailover();

    public FileManagementSystem getFileManagementSystem();
    public void setFileManagementSystem(FileManagementSystem managementSystem);

}
