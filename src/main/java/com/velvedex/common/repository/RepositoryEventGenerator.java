/*
 * Contract for objects that register and deregister RepositoryEventListener instances and expose
 * fireRepositoryEvent for delivering a RepositoryEvent.
 */
package com.velvedex.common.repository;

public
interface RepositoryEventGenerator
{
    public void fireRepositoryEvent( RepositoryEvent repositoryEvent );

    public void addRepositoryListener( RepositoryEventListener repositoryEventListener );

    public void removeRepositoryListener( RepositoryEventListener repositoryEventListener );
}
