/*
 * A scheduler Task that keeps the given Structure in the inherited data field and reports a fixed
 * description.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.Structure;

public class StopProcess extends BasicTask {


  
  public StopProcess(Structure s) {
    this.data = s;
  }
  
  public void run() {
    
  }
  
  public String getDescription() {
    return "Used to stop a PA controlled process";
  }

  
}
