/*
 * Contract for a serializable unit of work that TaskScheduler runs. A task carries its own start
 * time, repeat rate, and a relative-time flag with an offset, and it receives its numeric id from
 * the scheduler when it is added.
 */
package com.velvedex.centralconfig.rmi;

import java.io.Serializable;
import java.util.UUID;

public interface Task extends Serializable {
  
  public void run();
  
  public String getDescription();
  
  /*
   * @return a task id, a unique id for a task within the scheduler
   * set by setTaskId()
   */
  public int getTaskId();
  
  /**
   * Sets a per scheduler, unique identifier for a Task
   */  
  public void setTaskId(int i);
  
  /**
   * Every scheduled task will be uniquely identifiable by it's uuid
   */
  public UUID getUUID();
  
  /**
   * sets the time the job will run
   */
  public void setStartTime(long tim);
  
  /**
   * gets the time the job will start
   */
  public long getStartTime();
  
  /**
   * In TaskScheduler, 0 marks a one-shot task; any other value is added to the check time in
   * milliseconds to give the next run.
   */
  public void setRepeatRate(long rate);
  
  public long getRepeatRate();
  
  public boolean isRelativeTime();
  
  /**
   * When set, the scheduler ignores getStartTime and starts the task getOffsetTime milliseconds
   * after it is added.
   */
  public void setRelativeTime(boolean relative);

  public long getOffsetTime();
  
  public void setOffsetTime(long offsetTime);
}
