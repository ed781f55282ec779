/*
 * Runs as a task that does nothing when run; it only hands its Structure to BasicTask and returns
 * a fixed description.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

public class DoExit extends BasicTask {

  public DoExit(Structure data) {
    super(data);
  }

  public void run() {
  }

  public String getDescription() {
    return "Used to perform a java installation";
  }

}
