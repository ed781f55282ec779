/*
 * Contract for objects that hold an Archiver and create, restore or cancel archives through it.
 */
package com.velvedex.common.repository;

public interface Archivable
{
    public void setArchiver(Archiver archiver);

    public Archiver getArchiver();

    public boolean createArchive(Archiver archiver);

    public boolean createArchive();

    public boolean restoreArchive();

    public void cancelArchive();

}
