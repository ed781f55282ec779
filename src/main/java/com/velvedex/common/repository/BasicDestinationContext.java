/*
 * Destination entity naming a host address, a root directory URL, a file transfer protocol, a file
 * context and a repeat count for a transfer. Serialization writes the URL as its protocol, host,
 * port and file after the default fields, and readObject rebuilds it from those four parts in the
 * same order.
 */
package com.velvedex.common.repository;

import java.net.URL;
import java.util.Date;

/**
 * The Basic Destination Context.
 */
public class BasicDestinationContext extends Entity implements DestinationContext
{
    String inetAddress = null;
    /**
     * Sent as its parts (writeObject): its host may read "[host:agent]", which URL's own
     * deserialization refuses.
     */
    transient URL rootDirectory = null;
    Date transferTime = null;

    FileTransferProtocol protocol = null;
    FileContext fileContext = null;
    int repeatative = 0;

    public BasicDestinationContext()
    {
        setTypeID(EntityID.DESTINATION_ENTITY);
    }

    public void setInetAddress(String inet)
    {
        this.inetAddress = inet;
    }

    public String getInetAddress()
    {
        return (inetAddress);
    }

    public void setRootDirectory(URL url)
    {
        this.rootDirectory = url;
    }

    public URL getRootDirectory()
    {
        return (rootDirectory);
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException
    {
        out.defaultWriteObject();
        out.writeObject(rootDirectory == null ? null : new Object[] {rootDirectory.getProtocol(),
            rootDirectory.getHost(), Integer.valueOf(rootDirectory.getPort()), rootDirectory.getFile()});
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        Object[] url = (Object[]) in.readObject();
        // A null marker leaves rootDirectory null; otherwise the URL is rebuilt from the four
        // parts in the order they were written.
        if (url != null)
            rootDirectory = new URL((String) url[0], (String) url[1], ((Integer) url[2]).intValue(), (String) url[3]);
    }

    public void setTransferTime(Date date)
    {
        this.transferTime = date;
    }

    public Date getTransferTime()
    {
        // An unset transfer time is replaced with the instant one millisecond after the epoch and
        // stored, so this never returns null and later calls return that same Date object.
        if (transferTime == null)
            setTransferTime(new Date(1));

        return (transferTime);
    }

    public FileTransferProtocol getFileTransferProtocol()
    {
        return (protocol);
    }

    public void setFileTransferProtocol(FileTransferProtocol ftp)
    {
        this.protocol = ftp;
    }

    public void setFileContext(FileContext fc)
    {
        this.fileContext = fc;
    }

    public FileContext getFileContext()
    {
        return (fileContext);
    }

    public void setRepeatative(int repeatative)
    {
        this.repeatative = repeatative;
    }

    public int getRepeatative()
    {
        return (repeatative);
    }

    public String toString()
    {
        String retVal = null;

        retVal = getClass().getName() + " ";
        retVal += getInetAddress() + " ";
        retVal += " root dir : " + getRootDirectory() + "  ";
        retVal += " xfer Time : " + getTransferTime().toString() + "\n";

        return (retVal);
    }
}
