/*
 * File distribution system that stores packages in the primary data repository, caches them by id,
 * and sends a package by zipping its files and copying the zip to each reachable remote agent.
 * sendPackage builds a temporary zip under the repository root. For each destination whose host
 * part names a known agent port, it copies the zip into a per-host outbound directory and
 * broadcasts a download message carrying a number taken from the package name. It then deletes the
 * temporary zip. getPackage finds only packages that setPackage stored successfully.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.LinkedList;

public class BasicFileDistributionSystem implements FileDistributionSystem
{
    Hashtable sentPackages = new Hashtable();
    Hashtable allPackages = new Hashtable();

    boolean initialised = false;

    public BasicFileDistributionSystem()
    {
    }

    public DistributionPackage[] listPackages()
    {
        return(null);
    }

    /**
     * Returns true on every call, because the flag is set just before it is returned, whatever
     * setInitialized stored.
     */
    public boolean isInitialized()
    {
        try
        {
            initialised = true;
        }
        catch (Exception e)
        {
        }
        return (initialised);
    }

    public void setInitialized(boolean status)
    {
        this.initialised = status;
    }

    public boolean initialize()
    {
        setInitialized(true);

        return (isInitialized());
    }

    void ensureDirExists(String path)
    {
        (new File(path)).mkdirs();
    }

    public DistributionPackage[] listSentPackages()
    {
        return(null);
    }

    public DistributionPackage createPackage(String name)
    {
        DistributionPackage result = null;

        result = new BasicDistributionPackage();

        result.setName(name);

        return (result);
    }

    public DistributionPackage getPackage(String id)
    {
        // need to add the concept of package groups and the
        // ability to record the last successful distribution date
        // based on the name and group.

        if (allPackages.containsKey(id))
            return ((DistributionPackage)allPackages.get(id));

        return (null);
    }

    public void setPackage(String id, DistributionPackage p)
    {
        // Looked up on every call as the DATA repository named PRIMARY; the cast requires it to be
        // a DataRepository.
        DataRepository dr = (DataRepository)CentralRepository.getRepositoryManager().getRepository("DATA", "PRIMARY");
        try
        {
            DataRepositoryPackage pkgRep = dr.getPackageRep();

            // The package is renamed to the id before it is stored, so deletePackage, which keys
            // on the name, finds it under the same key.
            p.setName(id);

            boolean ret = true;


            ret &= (pkgRep.put(p) != -1);

            // Cached only when the repository stored it.
            if (ret)
                allPackages.put(id, p);
        }
		catch(Exception e)
		{
			e.printStackTrace();
		}

    }

    public void deletePackage(String id)
    {
        DistributionPackage p = getPackage(id);

        if (p != null)
            deletePackage(p);
    }

    public void deletePackage(DistributionPackage p)
    {
        // p must not be null.
        String key = p.getName();

        if (key != null)
            if (allPackages.containsKey(key))
                allPackages.remove(key);
    }

    public void sendPackage(String id)
    {
        // need to add the concept of package groups and the
        // ability to record the last successful distribution date
        // based on the name and group.

        DistributionPackage p = null;

        if ((p = getPackage(id)) != null)
            sendPackage(p);
    }

    /**
     * Synchronized so that concurrent sends never write to the same temporary zip path at the same
     * time.
     */
    public synchronized void sendPackage(DistributionPackage dp)
    {
        DestinationContext destinations[] = dp.getDestinations();
        FileContext fc = dp.getFileContext();

        // The file context must not be null; an empty file list or no destinations sends
        // nothing.
        if (fc.getFiles().size() == 0 || destinations == null)
        {
            return;
        }

        LinkedList tempList = fc.getFiles();

        fc.getFiles().iterator();


        JarFileRepositoryArchiver jfra = new JarFileRepositoryArchiver();

        // The repository.root system property, empty by default, is the root for the temporary zip
        // and the outbound copies, and it is set as the archiver's source path.
        String srcRoot = System.getProperty("repository.root", "");

        String jarDirPath = srcRoot + Lib.FS + "system" + Lib.FS + "temp";

        ensureDirExists(jarDirPath);

        // Example with a separator of /: root /r and package pkg_12 give
        // /r/system/temp/pkg_12.zip.
        jarDirPath += Lib.FS + dp.getName() + ".zip";

        jfra.setArchiveFilePath(jarDirPath);
        jfra.initialize();

        jfra.setItemsToGo(tempList);

        try
        {
            jfra.setSourceFilePath(srcRoot);
        }
		catch (IOException e)
		{
		    e.printStackTrace();
		}

        // The zip is built once here and reused for every destination below.
        jfra.makeJarEntries();

        for (int i = 0; i < destinations.length; i++)
        {
            URL currDest = null;

            if (destinations[i].getFileTransferProtocol() != null)
            {
                currDest = destinations[i].getRootDirectory();

                destinations[i].getTransferTime();

                destinations[i].getFileContext();

                String inetAddress = currDest.getHost();
                int portNumber = -1;

                try
                {
                    // the host part carries the agent port after a ':'
                    if (inetAddress.indexOf(":") != -1)
                    {
                        // Strips the first and last characters, taken to be brackets, before
                        // splitting on ':'. Example: host [web1:4005] gives web1:4005 and port
                        // 4005.
                        String thisAddr = inetAddress.substring(1, inetAddress.length() - 1);

                        String bits[] = Lib.tokenize(thisAddr, ":");

                        portNumber = new Integer(bits[1]).intValue();
                    }
                }
                catch (NumberFormatException nfe)
                {
                    nfe.printStackTrace();
                    // A non-numeric port makes only this destination get skipped; the send goes on
                    // with the others.
                    portNumber = -1;
                }

                if (portNumber != -1)
                {
                    // The port number selects the agent; a port with no agent gets no copy and no
                    // message.
                    BasicRMA rma = (BasicRMA)CentralRepository.m_centralRepository.getRMA(portNumber);
                    if (rma != null)
                    {
                        String dirName = srcRoot + Lib.FS + "system" + Lib.FS + "outbound" + Lib.FS + rma.getHost().getName();
                        ensureDirExists(dirName);
                        String destFile1 = dirName + Lib.FS + dp.getName() + ".zip";
                        /* copy the file only */
                        CentralRepository.getFileManagementSystem().copyFile(jarDirPath, destFile1);
                        long linkId = -1;
                        String sLinkId = dp.getName();
                        // The link id is the text after the last underscore in the package name.
                        // Example: pkg_12 gives 12, and a name with no underscore is parsed whole.
                        String whatsLeft = sLinkId.substring(sLinkId.lastIndexOf("_") + 1, sLinkId.length());
                        linkId = (new Integer(whatsLeft)).intValue();

                        try
                        {
                            System.out.println("<>>><< MSG TO " + rma.getHost().getName() + ":" + rma.getAgentId() + " " + linkId);

                            // The message is addressed as the host name, a colon, then the agent
                            // id.
                            CentralRepository.m_centralRepository.broadcastDownloadMessage(rma.getHost().getName() + ":" + rma.getAgentId(), (int)linkId);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }

        // Only the temporary zip is removed; the per-host outbound copies stay in place.
        CentralRepository.getFileManagementSystem().deleteFile(jarDirPath);
    }
}
