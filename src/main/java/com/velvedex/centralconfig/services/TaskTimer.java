/*
 * Records wall-clock start and stop times in milliseconds per task name, in static tables shared
 * by all callers, and formats the gap between them. install only sets a flag; the static methods
 * work without it.
 */
package com.velvedex.centralconfig.services;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class TaskTimer
  implements Service
{
  private static Hashtable times = new Hashtable();
  boolean m_installed = false;
  static Hashtable startTimes = new Hashtable();
  static Hashtable stopTimes = new Hashtable();

  public String getServiceName()
  {
    return "TaskTimer : class";
  }

  public boolean install()
  {
    setInstalled(true);
    return true;
  }

  public boolean isInstalled()
  {
    return this.m_installed;
  }

  public void setInstalled(boolean installed)
  {
    this.m_installed = installed;
  }

  static Long getNewTimeTick()
  {
    return new Long(new Date().getTime());
  }

  public static void startTask(String task)
  {
    startTimes.put(task, getNewTimeTick());
  }

  public static void stopTask(String task)
  {
    stopTimes.put(task, getNewTimeTick());
  }

  /**
   * With start 1000 and stop 1250 this gives "250 ms". A task missing from either table throws
   * inside the try and yields "  ? ". A restart after a stop can give a negative span.
   */
  public static String getTime(String task)
  {
    try
    {
      Long start = (Long)startTimes.get(task);
      Long stop = (Long)stopTimes.get(task);
      return stop.longValue() - start.longValue() + " ms";
    }
    catch (Exception e)
    {
    }
    return "  ? ";
  }

  public static void showTimes()
  {
    String task = "";
    Enumeration keys = times.keys();
    while (keys.hasMoreElements())
    {
      task = (String)keys.nextElement();
      System.out.println("" + getTime(task));
    }
  }
}
