/*
 * Archiver that saves a Hashtable to a named file in a directory through Lib, and on restore reads
 * it back in place of the held data. backup and restore both return false unless the directory,
 * name and data are all non-null. initialize only sets a flag, which neither of them checks.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

import java.util.Hashtable;

public class SimpleDataRepositoryArchiver
    implements Archiver
{
    String version = "1.0 Beta";
    boolean initialised = false;
    String repositoryName = null;
    String repositoryDirectory = null;
    Hashtable repositoryData = null;


    public boolean isInitialized()
    {
        return initialised;
    }

    public void setInitialized(boolean initialised)
    {
        this.initialised = initialised;
    }

    public boolean initialize()
    {
        setInitialized(true);
        return true;
    }

    /**
     * Returns false when directory, name or data is null.
     */
    public boolean backup()
    {
        if (!isTargetSet())
            return false;


        Lib.saveHashtable(repositoryData, repositoryDirectory, repositoryName);
        return true;
    }

    public boolean restore()
    {
        if (!isTargetSet())
            return false;

        // restore also needs repositoryData to be non-null, because isTargetSet checks it, even
        // though this line then replaces it.
        repositoryData = Lib.readHashtable(repositoryDirectory, repositoryName);
        return true;
    }

    public void cancel()
    {
        // Always throws, whatever the archiver's state.
        throw new UnsupportedOperationException("Method cancel() not yet implemented.");
    }

    public String getVersion()
    {
        return version;
    }

    private boolean isTargetSet()
    {
        if (repositoryDirectory == null || repositoryName == null || repositoryData == null)
        {
            System.out.println("SimpleDataRepositoryArchiver.setTarget: invalid argument(s)");
            return false;
        }
        return true;
    }

    public static void main(String[] args)
    {
        SimpleDataRepositoryArchiver simpleDataRepositoryArchiver1 = new SimpleDataRepositoryArchiver();
    }
}
