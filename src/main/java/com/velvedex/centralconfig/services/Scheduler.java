/*
 * Runs named jobs on a one-second tick counter. run loads the task list from scheduler.properties,
 * switches the scheduler on and starts a java.util.Timer that calls taskCheck on each tick while
 * it is on. On each tick, taskCheck advances the static upTime and collects tasks due at exactly
 * that tick. It creates each task's class by name as an AbstractAction and calls actionPerformed
 * on the timer thread. Repeating tasks then move forward by their interval, while one-shot tasks
 * are removed. addTask and taskCheck both lock the scheduler, and upTime and the job counters are
 * static, so every instance shares them.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.AbstractAction;

public class Scheduler implements Service, PowerSwitch
{
    LinkedList tasks = new LinkedList();
    int completedTaskCount = 0;
    int nbTasks=0;
    boolean m_installed = false;
    /**
     * Static counters are shared by every Scheduler instance and are printed by detail.
     */
    static int jobsStarted = 0, jobsRunning = 0, jobsFinished = 0;
    /**
     * Both values are in milliseconds: the first tick fires at once, then one tick per second.
     */
    int period = 1000, delay = 0;
    boolean on = false;
    /**
     * Starts at -1 so the first taskCheck makes it 0, and a task with time 0 fires on that first
     * tick.
     */
    static int upTime = -1;
    Vector startedJobs = new Vector();
    LinkedList tasksThisClick = new LinkedList();
    
    public void setOn()
    {
        on = true;
    }
    
    public void setOff()
    {
        on = false;
    }
    
    public boolean isOn()
    {
        return on;
    }
    
    public String getServiceName()
    {
        return "Scheduler : Thread";
    }

    /**
     * The tick the scheduler has reached.
     */
    public static int getUpTime()
    {
        return upTime;
    }

    public boolean install()
    {
        setInstalled( true );
        return isInstalled();
    }

    public boolean isInstalled()
    {
        return m_installed;
    }

    public void setInstalled( boolean i )
    {
        m_installed = i;
    }

    /**
     * A one-shot task (repeat 0) whose tick has already passed is refused with a warning;
     * repeating tasks are accepted whatever their start tick, a passed start tick moving on by
     * whole repeat intervals.
     */
    public boolean addTask(String od, int time, int repeat)
    {
        // Example: with upTime at 10, addTask(x, 10, 0) is refused and addTask(x, 11, 0) is
        // accepted.
        if(time <= upTime && repeat == 0)
        {
            ShowDialog.showWarning(null,"Task Scheduling","Task will have missed its invocation time");
            return false;
        }
        
        try
        {
            synchronized(this)
            {
                // Example: with upTime at 10, time 3 and repeat 4, time goes 3, 7, 11; the task
                // first fires at tick 11.
                while(repeat > 0 && time <= upTime)
                    time += repeat;
                // Holding the lock keeps the list from changing while taskCheck iterates over it.
                tasks.add(new TimingDetails(od, time,repeat));
            }
        }
        catch(Exception e)
        {
            return false;
        }
        
        return true;
    }
    
    void readProperties()
    {
        String filename = "scheduler.properties";
        
        
        // A missing count defaults to 0, which loads no tasks but still switches the scheduler on.
        nbTasks = Lib.getUserAttributeInt(filename, "nbTasks", 0);
        
        try
        {
            
            for(int i=0; i<nbTasks; i++)
            {
                // Keys are task<i>Class, task<i>Time and task<i>RepeatRate; a missing repeat rate
                // defaults to 0, which makes the task one-shot.
                TimingDetails timingDetails = new TimingDetails(Lib.getUserAttributeString(filename, "task"+i+"Class"), Lib.getUserAttributeInt(filename, "task"+i+"Time", 0), Lib.getUserAttributeInt(filename, "task"+i+"RepeatRate", 0));
                tasks.add(timingDetails);
            }
            setOn();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // After a load failure the scheduler stays off, so ticks call nothing and upTime does
            // not advance.
            setOff();
        }
        
        
    }
	public void run() 
    {
        readProperties();
        
        // Fixed-rate scheduling runs ticks back to back to catch up after a delay. isOn is checked
        // on every tick, so setOff pauses the counter.
        new Timer().scheduleAtFixedRate(new TimerTask() {
            public void run()
            {
                if(isOn())
                    taskCheck();
            }
        }, delay, period);
    }

    
    public void registerJob(String job)
    {
       startedJobs.addElement(job);
    }
    
    public boolean jobRunning(String job)
    {
        return startedJobs.contains(job);
    }
    
    boolean doAction(String actionCommand)
    {
        // Returns false only when creating the instance or casting it fails; a null job or an
        // exception thrown by the action still returns true.
        try
        {
            ActionEvent event = new ActionEvent(this, 1, "");
            
            AbstractAction job  = (AbstractAction)Lib.getInstance(actionCommand);

            if(job != null)
            {
                try
                {
                    if(!ConfigurationContext.isAborting())
                        job.actionPerformed(event);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            
            return true;
        }
        catch(Exception ex)
        { 
            return false;
        }
    }
    
    
    
    // Called once per timer tick: collects due tasks and runs them
    public synchronized void taskCheck()
    {

        // The tick advances before matching, so tasks are due at the new value.
        upTime++;
        tasksThisClick.clear();
        
        for(Iterator it=tasks.iterator(); it.hasNext(); )
        {
            TimingDetails details = (TimingDetails)it.next();
            
            // Only an exact tick match counts. The contains check collects a task object that
            // appears twice in the list only once per tick.
            if(details.isTime(upTime) && !tasksThisClick.contains(details))
            {
                tasksThisClick.add(details);
            }
        }
        
        for(Iterator jobIterator=tasksThisClick.iterator(); jobIterator.hasNext(); )
        {
                TimingDetails details = (TimingDetails)jobIterator.next();
        
        try
        {
            ActionEvent event = new ActionEvent(this, 1, "");

            AbstractAction job  = (AbstractAction)Lib.getInstance(details.getTaskName());

			// A repeating task has its run flag cleared after each run, so only a one-shot task
			// that already ran is skipped here.
			if ((job != null) && (!details.hasRun() ))				
            {
                    jobsRunning++;
                    details.setRunning();
                    // The action runs on the timer thread while holding the scheduler lock, so a
                    // long job delays later ticks and blocks addTask.
                    job.actionPerformed(event);
                    details.stop();
                    
                if(details.isRepeatTimer())
                    details.setHasRun(false);
                jobsFinished++;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            System.out.println("Scheduler: "+details.getTaskName()+" failed");
            if(details.isRepeatTimer())
            {
                // A failed repeating task is reset so that it fires again at its next interval.
                details.stop();
                details.setHasRun(false);
            }
        }
            jobsRunning--;

            // Every collected task is either rescheduled or removed, whether or not it ran.
            // Example: time 5 with repeat 3 fires at 5, then at 8.
            if(details.isRepeatTimer())
                details.incrementTaskTime();
            else
                tasks.remove(details);
                                
            jobsStarted++;
            completedTaskCount++;
        }
    }

    public void detail()
    {
        System.out.println("Scheduler: ("+upTime+") "+" jobsStarted:"+" "+jobsStarted+" jobsRunning:"+jobsRunning+" jobsFinished:"+jobsFinished);
    }
    
    /**
     * Runs one task's action on its own thread with the same run-flag handling as taskCheck, but
     * it does not reschedule or remove the task.
     */
    class JobRunner extends Thread
    {
        String job;
        String actionCommand;
        TimingDetails timingDetails;
        public JobRunner(TimingDetails t)
        {
            timingDetails = t;
            job = t.getTaskName();
        }

        public void run()
        {
            try
            {
                ActionEvent event = new ActionEvent(this, 1, "");

                AbstractAction jYorb  = (AbstractAction)Lib.getInstance(job);

                if((jYorb != null) && (!timingDetails.hasRun() )) 
                {
                        jobsRunning++;
                        timingDetails.setRunning();
                        jYorb.actionPerformed(event);
                        timingDetails.stop();

                    if( timingDetails.isRepeatTimer())
                        timingDetails.setHasRun(false);
                    jobsFinished++;
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                System.out.println("Scheduler: "+job+" failed");
            }
            jobsRunning--;
        }
    }

    public void showTasks(String msg, LinkedList jobs)
    {
        System.out.println(" Scheduler : "+msg);
        
        for(Iterator it=jobs.iterator(); it.hasNext(); )
        {
            TimingDetails td = (TimingDetails)it.next();
         
            System.out.println("  "+td.toString());
        }
        
    }

    /**
     * Holds a task's next tick, its repeat interval (0 means one-shot), and two flags: run marks
     * it as done, and inProgress marks an execution under way.
     */
    public class TimingDetails
    {
        int taskTime=0;
        int repeatTime = 0;
        String taskName;
        boolean run = false;
        boolean inProgress = false;

        public boolean hasRun()
        {
            return run;
        }
        public void setHasRun(boolean r)
        {
            run = r;
        }
        public boolean isRunning()
        {
            return inProgress;
        }
        public void setRunning()
        {
            inProgress = true;
        }
        public void stop()
        {
            // Marks the task done and no longer in progress; callers clear run again for repeating
            // tasks.
            run = true;
            inProgress = false;
        }
        
        public String toString()
        {
            return " TimingDetails "+taskName+ " "+taskTime+" "+repeatTime+" "+isRepeatTimer();
        }
        public TimingDetails(String tn, int tt, int rt)
        {
            taskName = tn;
            taskTime = tt;
            repeatTime = rt;
        }
        
        public String getTaskName()
        {
            return taskName;
        }
        
        public void incrementTaskTime()
        {
            taskTime+= repeatTime;
        }
        
        public boolean isTime(int time)
        {
            // A task in progress is never reported as due, even when its tick matches.
            return (taskTime == time && !isRunning());
        }
        
        public boolean isRepeatTimer()
        {
            return repeatTime != 0;
        }
    }
}
