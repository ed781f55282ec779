/*
 * Polls a list of Pollable objects on a fixed-rate java.util.Timer and reports each failed poll to
 * registered listeners as a POLL_FAIL repository event. Calls must follow the order initialize,
 * which turns polling on and marks the engine ready, then run, which starts the timer once. Delay
 * and interval only take effect if set before run. On each tick the timer task polls only while
 * the on flag is set, so setOn pauses and resumes polling without stopping the timer.
 */
package com.velvedex.common.repository;

import java.util.ConcurrentModificationException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Using a timer, this handles the polling of the pollable objects
 */
public class BasicPollingEngine
    implements PollingEngine, RepositoryEventGenerator {

  Vector repositoryEventListeners = new Vector(0, 1);

  int pollInterval = 2000;
  int pollDelay = 0;

  boolean on = false;
  boolean running = false;
  Timer timer = null;
  boolean initialized = false;

  Vector thingsToPoll = new Vector();

  Pollable _polledObject = null;

  /**
   * The interval argument is not used; every item is polled on the engine's shared interval.
   * Duplicates are ignored and null is logged rather than added.
   */
  public void add(Pollable mov, int intervalTime) {
    if (mov != null) {
      if (!isTarget(mov)) {
        thingsToPoll.add(mov);
      }
    }
    else {
      CentralRepository.logSystem(Logger.WARN, "DefaultPollingEngine",
                                  "  Can not add Null object to poll list  ");

    }
  }

  public void remove(Pollable mov) {
    if (isTarget(mov)) {
      thingsToPoll.remove(mov);
    }
  }

  public boolean isTarget(Pollable mov) {
    return thingsToPoll.contains(mov);
  }

  public void onPollFail(Pollable mov) {
    fireRepositoryEvent(new RepositoryEvent(RepositoryEvent.POLL_FAIL, mov));
    CentralRepository.logSystem(Logger.WARN, "Polling Engine: ", mov +
                                " failed to poll");
  }

  public boolean isRunning() {
    return running;
  }

  public void run() {
    if (!initialized) {
      return;
    }
    if (timer == null) {
      timer = new Timer();
      running = true;
      // The task runs on the timer's thread every pollInterval ms after pollDelay ms, 2000 and 0
      // by default, and checks the on flag each time.
      timer.scheduleAtFixedRate(new TimerTask() {
        public void run() {
          if (isOn()) {
            pollTheItems();
          }
        }
      }
                                , pollDelay, pollInterval);
    }
  }

  /**
   * This method iterates though the list of items to poll and call the polled() method.
   * polled() should return true if polling was successful.
   */
  private synchronized void pollTheItems() {
    // The size is re-read each pass; if another thread shrinks the list below i, the out-of-bounds
    // exception ends this pass early.
    for (int i = 0; i < thingsToPoll.size(); i++) {
      try {
        _polledObject = (Pollable)thingsToPoll.elementAt(i);

      }
      catch (ConcurrentModificationException ex) {
      }
      catch (ArrayIndexOutOfBoundsException ex) {
        break;
      }
      try {
        // DataRepository instances are skipped, and a polled() result of false is passed to
        // onPollFail, which fires the event before logging.
        if (_polledObject != null && ! (_polledObject instanceof DataRepository) &&
            !_polledObject.polled()) {
          onPollFail(_polledObject);
        }
      }
      catch (UnsupportedOperationException ex) {
        CentralRepository.logSystem(Logger.WARN, "DefaultPollingEngine",
                                    _polledObject +
                                    " doesnt yet implement polled ");
      }
      catch (NullPointerException ex) {
      }
    }
  }

  public void setInitialized(boolean init) {
    initialized = init;
  }

  public boolean isInitialized() {
    return initialized;
  }

  public boolean initialize() {
    setOn(true);
    setInitialized(true);
    return isInitialized();
  }

  public boolean isOn() {
    return on;
  }

  public void setOn(boolean state) {
    on = state;
  }

  /**
   * Only empties the poll list; the timer keeps ticking with nothing to poll.
   */
  public void shutDown() {
    if (thingsToPoll != null) {
      thingsToPoll.clear();
    }
  }

  public void setPollDelay(int num) {
    pollDelay = num;
  }

  public void setPollInterval(int num) {
    pollInterval = num;
  }

  // ----------------------------------------------------
  // Repository event propagation methods
  // ----------------------------------------------------

  public void fireRepositoryEvent(RepositoryEvent re) {
    for (int i = 0; i < repositoryEventListeners.size(); i++) {
      ( (RepositoryEventListener) repositoryEventListeners.elementAt(i)).
          repositoryEventFired(re);
    }
  }

  public void addRepositoryListener(RepositoryEventListener rel) {
    if (!repositoryEventListeners.contains(rel)) {
      repositoryEventListeners.add(rel);
      repositoryEventListeners.trimToSize();
    }
  }

  public void removeRepositoryListener(RepositoryEventListener rel) {
    if (repositoryEventListeners.contains(rel)) {
      repositoryEventListeners.remove(rel);
      repositoryEventListeners.trimToSize();
    }
  }

}
