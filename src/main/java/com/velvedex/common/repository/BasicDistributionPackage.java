/*
 * Distribution package entity whose file context and destinations are kept as two CONTAINS
 * relationships created in the constructor. Only the first file context is read, and
 * setFileContext clears any earlier one before adding.
 */
package com.velvedex.common.repository;

import java.util.Date;

public class BasicDistributionPackage extends Entity implements DistributionPackage
{
    String name = null;
    protected RelatedVector fileContexts = null;
    protected RelatedVector destinationContexts = null;

    public BasicDistributionPackage()
    {
        setTypeID(EntityID.PACKAGE_ENTITY);

        fileContexts = createRelationship(DataRelationship.CONTAINS, EntityID.FILECONTEXT_ENTITY, false);
        destinationContexts = createRelationship(DataRelationship.CONTAINS, EntityID.DESTINATION_ENTITY, false);
    }

    public FileContext getFileContext()
    {
        if (fileContexts.size() == 0)
            return (null);
        else
            return ((BasicFileContext)fileContexts.get(0));
    }

    public void setFileContext(FileContext fc)
    {
        fileContexts.clear();

        fileContexts.add(fc);
    }

    public DestinationContext[] getDestinations()
    {
        // Returns null, not an empty array, when there are no destinations, so callers must check
        // for null.
        if (destinationContexts.size() == 0)
            return (null);

        // The array's runtime type is BasicDestinationContext[], so every stored destination must
        // be of that class.
        BasicDestinationContext result[] = new BasicDestinationContext[destinationContexts.size()];

        for (int i = 0; i < result.length; i++)
            result[i] = (BasicDestinationContext)destinationContexts.elementAt(i);

        return (result);
    }

    public void addDestinationContext(DestinationContext dc)
    {
        destinationContexts.add(dc);
    }

    public void removeDestinationContext(DestinationContext dc)
    {
        destinationContexts.remove(dc);
    }

    public String getName()
    {
        // With no name set, each call builds a new name from the class name and the current time
        // in milliseconds, so two calls can return different names.
        return (name == null ? getClass().getName() + new Date().getTime() : name);
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String xtoString()
    {
        String result = "";

        result = getClass().getName() + " " + getName();

        if (getFileContext() != null)
        {
            result = getFileContext().getFiles().toString();
        }

        result += " destinations ";

        for (int i = 0; i < getDestinations().length; i++)
            result += getDestinations()[i];

        return (result);
    }

    public RelatedVector getDestinationContexts()
    {
        return(destinationContexts);
    }

    public RelatedVector getFileContexts()
    {
        return(fileContexts);
    }

}
