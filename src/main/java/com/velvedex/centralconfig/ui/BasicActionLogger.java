/*
 * Keeps a per-action invocation count in a TypedHashtable keyed by action name, plus a running
 * total in m_totalSoFar that both increment methods advance. The constructor calls initialize,
 * which calls load to read the table back from perfdata.log and restore the total from its TOTAL
 * entry. save writes the total under TOTAL before storing the table. Counts map to labels as 0
 * Never, 1 to 5 Rarely used, 6 to 10 Occasionaly used, above 10 Frequently used.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

public class BasicActionLogger implements ActionLogger
{
	private boolean initialized = false;

	private int m_lowLimit = 5;

	private int m_medLimit = 10;

	private int m_hiLimit = 20;

	int m_totalSoFar = 0;

	private TypedHashtable invocations = new TypedHashtable();

	String fileName = "perfdata.log";

	public BasicActionLogger()
	{
		initialize();
	}

	public LinkedList getActionsUsed(String p_frequency)
	{
		Vector v = new Vector();
		String frequency = "";

		Object key;

		for (Enumeration e = invocations.keys(); e.hasMoreElements();)
		{
			key = e.nextElement();
			frequency = getFrequencyOfInvocation(key.toString());
			// TOTAL shares the table with real actions, so it is skipped here even when its count
			// falls in the requested band.
			if (!ActionLogger.TOTAL.equals(key) && frequency.equalsIgnoreCase(p_frequency))
				v.addElement(key);
		}

		v.trimToSize();

		LinkedList l = new LinkedList();

		// trimToSize makes capacity equal to size, so this loop copies exactly the matching keys.
		for (int c = 0; c < v.capacity(); c++)
			l.add(v.elementAt(c));

		return l;
	}

	/**
	 * Registers an action with a zero count, which reports as Never, and leaves an existing count
	 * untouched.
	 */
	public void logAction(String actionName)
	{
		if (!invocations.containsKey(actionName))
			invocations.put(actionName, new Integer(0));
	}

	public void removeLogAction(String actionName)
	{
		if (invocations.containsKey(actionName))
		{
			invocations.remove(actionName);
		}
	}

	/**
	 * Creates the entry if it is absent. The same amount is added to the total, so a negative
	 * count lowers both.
	 */
	public void incrementActionCount(String actionName, int count)
	{
		m_totalSoFar += count;
		invocations.put(actionName, new Integer(getActionInvocationCount(actionName) + count));
	}

	public void incrementActionCount(String actionName)
	{
		int count = getActionInvocationCount(actionName);
		count++;
		m_totalSoFar++;
		invocations.put(actionName, new Integer(count));
	}

	public int getActionInvocationCount(String actionName)
	{
		Integer count = (Integer) invocations.get(actionName);
		if (count == null)
			count = new Integer(0);

		return count.intValue();
	}

	public int getActionInvocationPercentage(String actionName)
	{
		if (m_totalSoFar == 0)
			return 0;

		// Integer division truncates, for example 3 of 7 invocations gives 300 / 7 = 42.
		if (m_totalSoFar > 0)
			return getActionInvocationCount(actionName) * 100 / m_totalSoFar;
		return 0;
	}

	public String getFrequencyOfInvocation(String actionName)
	{
		int count = getActionInvocationCount(actionName);

		if (count == 0)
			return NEVER;
		if (count > 0 && count <= m_lowLimit)
			return LOW_FREQUENCY;
		if (count > m_lowLimit && count <= m_medLimit)
			return MEDIUM_FREQUENCY;

		return HIGH_FREQUENCY;
	}

	public int getActionLogTotal()
	{
		return m_totalSoFar;
	}

	/**
	 * Replaces the table rather than clearing it, so a table already handed out by getSharedData
	 * keeps the old counts.
	 */
	public void resetActionLogStats()
	{
		invocations = new TypedHashtable();
		m_totalSoFar = 0;
	}

	public TypedHashtable getSharedData()
	{
		return invocations;
	}

	public void setInitialized(boolean p_state)
	{
		initialized = p_state;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public void save()
	{
		invocations.put(ActionLogger.TOTAL, new Integer(m_totalSoFar));
		Lib.saveUserHashtable(invocations, fileName);
	}

	public void load()
	{
		try
		{
			// The loaded table replaces the current one. If the read throws, the old table is kept
			// and the logger is marked uninitialized.
			invocations = (TypedHashtable) Lib.readUserHashtable(fileName);

			if (invocations == null)
			{
				invocations = new TypedHashtable();
				// A missing file starts an empty table that already holds the current total.
				invocations.put(TOTAL, new Integer(m_totalSoFar));
			}
			else
			{
				Integer i = (Integer) invocations.get(ActionLogger.TOTAL);
				if (i == null)
				{
					m_totalSoFar = 0;
					invocations.put(TOTAL, new Integer(m_totalSoFar));
				}
				else
					m_totalSoFar = i.intValue();
			}
			setInitialized(true);
		}
		catch (Exception e)
		{
			Lib.log(Lib.ERROR, "Failed to start ActionLogger", e);
			setInitialized(false);
		}
	}

	public void initialize()
	{
		load();
	}
}
