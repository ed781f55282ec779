package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

import java.util.UUID;

/**
 * Holds a task's schedule values and data. All times and the id start at 0, and run does nothing.
 */
public class BasicTask implements Task {

	boolean relativeTime = false;
	Structure data;
	long offsetTime = 0;
	long startTime = 0;
	long repeatRate = 0;
	int id = 0;
	UUID uuid = null;

/**
 *
 * @return UUID representing this task instance
 */
	public UUID getUUID() {

		return uuid;
	}

/**
 *
 * @param uuid UUID representing this task instance
 */
	public void setUUID(UUID uuid) {

		this.uuid = uuid;
	}

	public boolean isRelativeTime() {

		return relativeTime;
	}

	public void setRelativeTime(boolean rt) {

		relativeTime = rt;
	}

	public BasicTask() {
	}

	public BasicTask(Structure data) {

		super();

		this.data = data;
		// This constructor never sets id, so the field is still 0 here.
		System.out.println(" TASK " + this.getTaskId());

	}

	public void run() {

	}

	public String getDescription() {

		return "Remote Task";
	}

	public int getTaskId() {

		return id;
	}

	public void setTaskId(int id) {

		this.id = id;
	}

	public void setStartTime(long startTime) {

		this.startTime = startTime;
	}

	public long getStartTime() {

		return startTime;
	}

/**
 *
 * @param rep this is the repeat gap or period
 */
	public void setRepeatRate(long rep) {

		this.repeatRate = rep;
	}

	public long getRepeatRate() {

		return repeatRate;
	}

	public long getOffsetTime() {

		return offsetTime;
	}

/**
 *
 * @param offsetTime used to adjust Assumed/Scheduled time invoked
 */
	public void setOffsetTime(long offsetTime) {

		this.offsetTime = offsetTime;
	}

}
