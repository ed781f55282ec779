package com.velvedex.centralconfig.util;

import java.util.Stack;

public class ThreadPool
{
  /**
   * Each pool has its own stack of idle threads, as well as its own _max and _workerClass.
   */
  private Stack _waiting = new Stack();
  private int _max;
  private Class _workerClass;

  /**
   * Construct a new ThreadPool, for the given amount of concurrent threads.
   * The workerClass specified must correctly implement the interface Worker,
   * and should have a zero-arg constructor.
   */
  public ThreadPool(int maxWaiting, Class workerClass)
      throws java.lang.Exception
  {
    _max = maxWaiting;
    _workerClass = workerClass;
    // Each thread blocks in run() until wake() hands it data.
    for (int i = 0; i < _max; i++)
    {
      // verify the given class implements Worker
      Worker worker = (Worker) _workerClass.newInstance();

      // start the worker thread to use
      WorkerThread wt = new WorkerThread("ThreadPoolWorker#" + i, worker);
      wt.start();
      _waiting.push(wt);
    }
  }

  /**
   * Assign something to work on to the first waiting Thread. Wake that
   * thread to do the work via its run(Object) method.<br/>
   * If no worker Threads are available, the work will be done on a separate
   * additional thread to the pooled ones.
   */
  public void performWork(Object data) throws InstantiationException
  {
    WorkerThread worker = null;
    synchronized (_waiting)
    {
      // With no idle thread, each call starts a new one. It rejoins the stack after its work only
      // if there is room.
      if (_waiting.empty())
      {
        //try do do work on its own thread.
        try
        {
          worker = new WorkerThread("additional worker",
                                    (Worker) _workerClass.newInstance());
          worker.start();
        } catch (Exception e)
        {
          throw new InstantiationException(
              "Problem creating instance of Worker.class: " + e.getMessage());
        }
      } else
      {
        worker = (WorkerThread) _waiting.pop();
      }
    }
    // Called outside the _waiting lock, because wake() needs only the worker's own monitor.
    worker.wake(data);
  }

  /**
   * Adds the WorkerThread to the internal Stack, if there is room.
   */
  private boolean _push(WorkerThread toWait)
  {
    boolean wasPushed = false;
    synchronized (_waiting)
    {
      // This cap is how extra threads end: a thread refused here leaves its run loop.
      if (_waiting.size() < _max)
      {
        wasPushed = true;
        _waiting.push(toWait);
      }
    }
    return wasPushed;
  }

  /**
   * Represents a thread that can be "woken" to perform some unit of work.
   * Constructed with an instance of the Worker interface, which defines the
   * work to be performed, and invoked by the run(Object) method.
   */
  class WorkerThread
      extends Thread
  {
    private Worker _worker;
    private Object _data;

    WorkerThread(String name, Worker w)
    {
      super(name);
      _worker = w;
      _data = null;
    }

    /**
     * Wakes the Thread, assigning it the given dataObject, and invoking
     * all waiting threads to wake up.
     */
    synchronized void wake(Object dataObject)
    {
      _data = dataObject;
      notifyAll();
    }

    /**
     * Run must construct this object with data to work on (if none is
     * available, the WorkerThread will wait(). When a chunk of work is done,
     * the thread will attempt back into the ThreadPool, by invoking the
     * private _push(WorkerThread) method. <br/>
     * If this Thread fails to enter the ThreadPool, i.e. _push(this) returns
     * false, this Thread will complete.
     */
    public synchronized void run()
    {
      boolean stop = false;
      while (stop == false)
      {
        // If wake() ran before the thread got here, _data is already set and no wait happens.
        if (_data == null)
        {
          try
          {
            wait();
          } catch (InterruptedException ie)
          {
            // don't worry.. we'll keep looping
            ie.printStackTrace();
            continue;
          }
        }
        if (_data != null)
        {
          // do the work.
          _worker.run(_data);
        }
        _data = null;
        // Data is cleared first, so the next pass waits for a fresh wake().
        stop = !_push(this);
      }
    }
  }
}
