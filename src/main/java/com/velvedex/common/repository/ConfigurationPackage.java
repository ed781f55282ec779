/*
 * Declares a package that holds one FileContext and a set of DestinationContexts, which can be
 * added, removed and read as an array.
 */
package com.velvedex.common.repository;

public interface ConfigurationPackage
        extends EntityID {

    FileContext getFileContext();

    void setFileContext(FileContext fileContext);

    DestinationContext[] getDestinations();

    void addDestinationContext(DestinationContext dc);

    void removeDestinationContext(DestinationContext dc);

}
