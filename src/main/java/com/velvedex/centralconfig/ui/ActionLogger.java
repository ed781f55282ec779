/*
 * Declares the contract for counting how often named actions are invoked, sorting each action into
 * a frequency label by its count, and storing and reloading the counts with save and load.
 * Implementations are also shared-data providers and initializable services, so the same counts
 * can be handed out as shared data.
 */
package com.velvedex.centralconfig.ui;

import com.velvedex.centralconfig.management.objects.SharedDataProvider;
import com.velvedex.centralconfig.services.Initializable;

import java.util.LinkedList;

public interface ActionLogger extends com.velvedex.centralconfig.management.objects.SharedDataProvider, com.velvedex.centralconfig.services.Initializable
{
	/**
	 * The four frequency labels are the values getFrequencyOfInvocation returns and that
	 * getActionsUsed takes to pick matching actions.
	 */
	static final String LOW_FREQUENCY = "Rarely used";

	static final String MEDIUM_FREQUENCY = "Occasionaly used";

	static final String HIGH_FREQUENCY = "Frequently used";

	static final String NEVER = "Never";

	/**
	 * Key kept in the same table as the action names to hold the running total of all invocations.
	 */
	static final String TOTAL = "TOTAL";

	public abstract java.util.LinkedList getActionsUsed(String p0);

	public abstract void logAction(String p0);

	public abstract void removeLogAction(String p0);

	public abstract void incrementActionCount(String p0);

	public abstract void incrementActionCount(String p0, int p1);

	public abstract int getActionInvocationCount(String p0);

	public abstract int getActionInvocationPercentage(String p0);

	public abstract String getFrequencyOfInvocation(String p0);

	public abstract void save();

	public abstract void load();

	public abstract int getActionLogTotal();

	public abstract void resetActionLogStats();
}
