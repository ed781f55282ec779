/*
 * Prints the received object and casts it to TypedHashtable; a failed cast is caught and its stack
 * trace printed.
 */
package com.velvedex.centralconfig.util.workers;

import com.velvedex.centralconfig.util.Worker;
import com.velvedex.common.repository.util.TypedHashtable;

public class DoLoginWorker implements Worker
{
    public DoLoginWorker()
    {
    }

    public void run(Object obj)
    {
        System.out.println("IN LOGIN WORKER" + obj);
        try
        {
            TypedHashtable typedhashtable = (TypedHashtable)obj;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
