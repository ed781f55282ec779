/*
 * Runs tasks at given times on their own threads, driven by a java.util.Timer that calls taskCheck
 * every second once run() is called. Each task is held twice: as a plain Task in allTasks for id
 * lookup and listing, and as a TaskTimingDetails entry in tasks that carries its next due time.
 * taskCheck refreshes the static currentTime, starts every due entry on a JobRunner thread, then
 * moves repeating entries forward and removes one-shot ones. addTask, removeTask and taskCheck are
 * synchronized on the scheduler, so the timer thread and callers never change the lists at the
 * same time.
 */
package com.velvedex.centralconfig.rmi;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TaskScheduler {
	/**
	 * Timing entries checked on every tick; removeTask(Task) keeps this list and allTasks in step.
	 */
	LinkedList 	tasks 				= new LinkedList();
	
	/**
	 * Static, so ids keep increasing across all scheduler instances, starting at 0.
	 */
	static int 	m_taskID			= 0;
	
	int			completedTaskCount 	= 0;
	int			nbTasks				= 0;
	
	boolean		m_installed			= false;
	
	static int	jobsStarted			= 0;
    static int 	jobsRunning			= 0;
    static int 	jobsFinished		= 0;

    /**
     * Fixed when the scheduler is constructed; addTask compares absolute start times against this
     * instant, not against the current time.
     */
    Date 		now 				= new Date();
    /**
     * Serves as both the timer interval and the width of the due window in isTime, so consecutive
     * ticks check adjacent one-second windows.
     */
    long		period				= 1000;			// 1 sec
    long 		delay				= 0;    
    boolean	 	on 					= false;	
	
	Vector 		allTasks			= new Vector();
	
    /**
     * Static and refreshed by getCurrentTime at the start of every taskCheck; isTime and
     * incrementTaskTime both measure against it.
     */
    static long currentTime		= -1;
    
    Vector 		startedJobs			= new Vector();

	public void setOn() {
		on = true;
	}
	
	public void setOff() {
		on = false;
	}
	
	public boolean isOn() {
		return on; 
	}
	
	public String getServiceName() {
		return "AgentTaskScheduler";
	}
	
	/**
	 * Pairs a task with its next due time and its repeat interval in milliseconds; run and
	 * inProgress record whether a JobRunner has finished the task or is still executing it.
	 */
	class TaskTimingDetails {
		long	taskTime	= 0;
		long	repeatTime	= 0;
		Task 	task;
		boolean run			= false;
		boolean inProgress	= false;
		
		public boolean hasRun() {
			return run;
		}
		
		public boolean isRunning() {
			return inProgress;
		}
		
		public void setRunning() {
			inProgress = true;
		}
		
		public void stop() {
			run = true;
			inProgress = false;
		}
		
		public String toString() {
			return " TaskTimingDetails " + getTask().getDescription() + " " + taskTime + " " + repeatTime + " " + isRepeatTimer();
		}
		
		public TaskTimingDetails(Task t, long tim, long repeat) {
			task 		= t;
			taskTime	= tim;
			repeatTime	= repeat;
		}
		
		public Task getTask() {
			return task;
		}
		
		/**
		 * The next run is set from the current check, not from the previous due time; e.g.
		 * currentTime 50000 with repeat 60000 gives 110000.
		 */
		public void incrementTaskTime() {
			taskTime = currentTime + repeatTime;
		}
		
		/**
		 * An entry is due when taskTime lies in [tim, tim + period). With tim 10000 and period
		 * 1000, 10500 is due, 11000 waits for the next tick, and 9999 is matched by neither this
		 * check nor any later one.
		 */
		public boolean isTime(long tim) {
			long	currTime 	= tim + period;
			boolean rslt1		= taskTime >= tim;
			boolean rslt2		= taskTime <  currTime;
			boolean isTheTime	= rslt1 && rslt2;
			
			if( getTask().getDescription().indexOf("FTP") > -1 ) {
				System.out.println( "\n" + getTask().getDescription() + " " + isTheTime + " " + rslt1 + " " + rslt2 );
				System.out.println( getTask().getDescription() + " " + currTime + " " + taskTime + " " + tim );			
				System.out.println( getTask().getDescription() + " " + new Date(currTime).toGMTString() + " " +
					new Date(taskTime).toGMTString() + " " + new Date(tim).toGMTString() );		
			}
			
			// An entry whose previous run is still in progress is skipped even when it is due.
			return isTheTime && !isRunning();
		}
		
		public boolean isRepeatTimer() {
			return repeatTime != 0;
		}
	}
	
	/**
	 * Only records the time and the installed flag; the timer starts in run().
	 */
	public boolean install() {
		currentTime = (Calendar.getInstance()).getTime().getTime();

		setInstalled(true);

		return isInstalled();
	}
	
	public boolean isInstalled() {
		return m_installed;
	}
	
	public void setInstalled(boolean b) {
		m_installed	= b;
	}
	
	/**
	 * An unknown id makes getTask return null, and removeTask(null) then throws on setStartTime,
	 * so the catch turns that case into false.
	 */
	public boolean removeTask(int i) {
		boolean done = false;
		
		try {
			removeTask( getTask( i ) );
			done = true;
		} catch (Exception e) {	}
		
		return done;
	}

	public Task getTask(int i) {
		Task task = null;
		
		for( int q = 0; q < allTasks.size() && task == null; q++ ) 
			if( ((Task)allTasks.elementAt(q)).getTaskId() == i ) 
				task = (Task)allTasks.elementAt(q);
				
		return task;
	}
	
	public Task[] getScheduledTasks() {
		Task[] t = null;
		
		t = new Task[allTasks.size()];
		
		for( int q = 0; q < allTasks.size(); q++ ) 
			t[q] = (Task)allTasks.elementAt(q);
		
		return t;
	}

	/**
	 * Zeroes the start time and repeat rate on the task itself, then drops it from allTasks by
	 * equals and from the timing list by identity.
	 */
	synchronized public boolean removeTask(Task t) {
		t.setStartTime( 0 );
		t.setRepeatRate( 0 );
		
		if( allTasks.contains( t ) ) allTasks.remove( t );
		
		for( Iterator it = tasks.iterator(); it.hasNext(); )
			if( ((TaskTimingDetails)it.next()).getTask() == t ) it.remove();
		
		return true;
	}

	synchronized public boolean addTask(Task t) {
		long	st	= t.getStartTime();
		long 	rr	= t.getRepeatRate();
		
		// The id is assigned before the checks below, so a rejected task still uses up an id.
		t.setTaskId(m_taskID++);
		
		// A relative task starts offset milliseconds from now, whatever start time it carries.
		// Only absolute one-shot tasks that start before the construction instant are rejected;
		// repeating ones are accepted.
		if( t.isRelativeTime() ) 
			st = new Date().getTime() + t.getOffsetTime();
		else 
			if( st < now.getTime() && rr == 0 ) {
				System.out.println( "[ Task Scheduling ] Task will have missed its invocation time" );
				return false;
			}

		try {
			tasks.add(new TaskTimingDetails(t, st, rr));

			// allTasks stays free of duplicates, but adding the same task twice still creates a
			// second timing entry.
			if( !allTasks.contains(t) ) allTasks.addElement(t);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;

		}
	}

	void readProperties() {
		setOn();
	}
	
	/**
	 * The timer thread fires from delay 0 every period; readProperties switches the scheduler on
	 * first, and setOff later suppresses checks without stopping the timer.
	 */
	public void run() {
		TimerTask task;

		readProperties();

		Timer timer = new Timer();

		task = new TimerTask() {

			public void run() {

				if (isOn()) {

					taskCheck();

				}

			}

		};
		timer.scheduleAtFixedRate(task, delay, period);
	}
	
	public void registerJob( String s ) {
		startedJobs.addElement( s );
	}

	public boolean jobRunning( String s ) {
		return startedJobs.contains( s );	
	}

	/**
	 * Due entries are collected first and started afterwards, because removing one-shot entries
	 * while iterating tasks would break that iterator.
	 */
	synchronized public void taskCheck() {
		getCurrentTime();
		LinkedList jobs = new LinkedList();
		TaskTimingDetails td = null;
		Iterator it = tasks.iterator();
		
		if (it.hasNext()) {
			while (it.hasNext()) {
				td = (TaskTimingDetails)it.next();
				
				if (td.isTime(currentTime)) {
					jobs.add(td);
				}
			}
		}

		for (Iterator tdit = jobs.iterator(); tdit.hasNext(); ) {
			td = (TaskTimingDetails)tdit.next();

			try {
				(new JobRunner(td)).start();
			} catch (Exception e) {	e.printStackTrace(); }

			if (td.isRepeatTimer()) {
				td.incrementTaskTime();
			} else {
				removeTask(td.getTask());
				tasks.remove(td);
				System.out.println( "task removed" + td.toString() );
			}

			// Both counters grow when a job starts, not when it completes.
			jobsStarted++;

			completedTaskCount++;

        }
    }

    /**
     * Marks the timing entry as running so isTime skips it until the task returns. A task that
     * throws is removed from the scheduler, which also ends any repeat.
     */
    class JobRunner extends Thread {
      Task task;
      
      String actionCommand;
      
      TaskTimingDetails timingDetails;
      
      public JobRunner(TaskTimingDetails td) {
        this.timingDetails = td;
        
        task = td.getTask();
      }
      
      public void run() {
        try {
          if (task != null) {
						TaskScheduler.jobsRunning++;
						timingDetails.setRunning();
						task.run();
						timingDetails.stop();

						TaskScheduler.jobsFinished++;
          }
        } catch (Exception e) {
          e.printStackTrace();
          
          System.out.println("TaskScheduler: "+task.getDescription()+" failed");
          
          TaskScheduler.this.removeTask(task);
        }
        
				// Runs after both the normal and the failing path.
				TaskScheduler.jobsRunning--;
      }
      
    }
    
    public void detail() {
      System.out.println("TaskScheduler: (" + (Calendar.getInstance()).getTime().getTime() + ") " +
			" jobsStarted:" + " " + jobsStarted + " jobsRunning:" + jobsRunning + " jobsFinished:" + jobsFinished);
    }
    
    public void showTasks(String message, LinkedList tasks) {
      System.out.println(" TaskScheduler : " + message);
      Iterator it = tasks.iterator();
      
      while (it.hasNext())
        System.out.println("  " + ((TaskTimingDetails)it.next()).toString());
    }
  
    /**
     * Also updates the shared static currentTime, so every entry in one taskCheck is compared
     * against the same instant.
     */
    public long getCurrentTime() {
      currentTime = (Calendar.getInstance()).getTime().getTime();
        
        return currentTime;
    }
    
}
