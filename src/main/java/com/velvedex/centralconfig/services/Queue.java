/*
 * Provides a blocking FIFO work queue guarded by the object's monitor. addWork appends to the tail
 * and addFirst pushes to the head; both wake any threads waiting in getWork, which blocks until an
 * item is present. The constructor calls install, so each instance reports itself installed.
 */
package com.velvedex.centralconfig.services;

import java.util.LinkedList;

public class Queue implements Service
{
	boolean m_installed = false;

    LinkedList queue = new LinkedList();
    
	public boolean install()
	{
		setInstalled( true );

		return true;
	}

	public boolean isInstalled()
	{
		return m_installed;
	}

	public void setInstalled( boolean i )
	{
		m_installed = i;
	}

    public String getServiceName()
    {
        return "Q : class";
    }
    
	public Queue()
	{
		install();
	}

    public LinkedList getList()
    {
        return queue;
    }
    
    public void setList(LinkedList l)
    {
        queue = l;
    }
    
    public synchronized void addWork(Object w)
    {
        queue.addLast(w);
        // notifyAll wakes every waiting consumer; each one checks the size again in getWork.
        notifyAll();
    }
    
    public synchronized boolean hasWork()
    {
        return !queue.isEmpty();
    }
    
    public synchronized void addFirst(Object w)
    {
        queue.addFirst(w);
        notifyAll();
    }

    // Blocks until work is available
    public  synchronized Object getWork() throws InterruptedException
    {
        // A loop is used because a woken thread may find the queue already emptied by another
        // consumer.
        while(queue.size() == 0)
            wait();
        
        return queue.removeFirst();
    }
}
