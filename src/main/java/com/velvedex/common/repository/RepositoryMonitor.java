/*
 * A class holding no state whose only constructor takes no arguments and does nothing.
 */
package com.velvedex.common.repository;

public
class RepositoryMonitor
{
    public RepositoryMonitor()
    {
        
    }

}
