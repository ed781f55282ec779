/*
 * Runs as a task that prints a leading space followed by the string form of its Structure data to
 * standard output.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

public class DoLogMessage extends BasicTask {

  public DoLogMessage(Structure data) {
    super(data);
  }

  public void run() {

    // print the task data to standard output
    System.out.println(" " + data);
  }

  public String getDescription() {
    return "Used to log a message to the agent log";
  }

}
