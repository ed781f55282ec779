/*
 * Configuration package entity, typed as a package, that holds one file context and a
 * duplicate-free list of destination contexts that is created on the first add.
 */
package com.velvedex.common.repository;

import java.util.Vector;

/**
 * The Basic Configuration Package Object.
 */
public class BasicConfigurationPackage extends Entity implements ConfigurationPackage
{
    private FileContext fileContext = null;
    Vector destinationContext = null;


    public BasicConfigurationPackage()
    {
        setTypeID(EntityID.PACKAGE_ENTITY);
    }

    public FileContext getFileContext()
    {
        return (fileContext);
    }

    public void setFileContext(FileContext fc)
    {
        this.fileContext = fc;
    }

    public DestinationContext[] getDestinations()
    {
        // Returns null, not an empty array, until a destination has been added; once every
        // destination is removed it returns an empty array, since the list itself is kept.
        DestinationContext result[] = null;

        if (destinationContext != null)
        {
            destinationContext.trimToSize();

            result = new DestinationContext[destinationContext.size()];

            for (int i = 0; i < destinationContext.size(); i++)
                result[i] = (DestinationContext)destinationContext.elementAt(i);
        }

        return (result);
    }

    public void addDestinationContext(DestinationContext dc)
    {
        // Created lazily with capacity one and growing by one slot; trimToSize after each change
        // keeps the capacity equal to the count.
        if (destinationContext == null)
            destinationContext = new Vector(1, 1);

        if (!destinationContext.contains(dc))
        {
            destinationContext.add(dc);
            destinationContext.trimToSize();
        }
    }

    public void removeDestinationContext(DestinationContext dc)
    {
        if (destinationContext != null)
            if (destinationContext.contains(dc))
            {
                destinationContext.remove(dc);
                destinationContext.trimToSize();
            }
    }
}
