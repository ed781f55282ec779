/*
 * File context entity holding a duplicate-free list of file name strings, plus the repository
 * those files belong to.
 */
package com.velvedex.common.repository;

import java.util.LinkedList;

public class BasicFileContext extends Entity implements FileContext
{
    LinkedList files = new LinkedList();
    Repository repository = null;

    public BasicFileContext()
    {
        setTypeID(EntityID.FILECONTEXT_ENTITY);
    }

    public LinkedList getFiles()
    {
        // Returns the live list, so callers can change it directly and bypass the duplicate check
        // in addFile.
        return (files);
    }

    public Repository getRepository()
    {
        return (repository);
    }

    public void setRepository(Repository r)
    {
        this.repository = r;
    }

    public void removeFile(String name)
    {
        if (files.contains(name))
            files.remove(name);
    }

    public void addFile(String name)
    {
        if (!files.contains(name))
            files.add(name);
    }
}
