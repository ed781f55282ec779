/*
 * Callback receiving a RepositoryEvent through repositoryEventFired; RepositoryManager extends it.
 */
package com.velvedex.common.repository;

import java.util.EventListener;

public
interface RepositoryEventListener
      extends EventListener
{
    public void repositoryEventFired( RepositoryEvent repositoryEvent );
}
