/*
 * Decides which statements the repository may run in its current state, from allow and exclude
 * prefix lists read out of a resource bundle. initialize must run first: it loads the bundle,
 * fills the two maps keyed by upper-cased state name, and records success in the initialised flag.
 * canDo then looks up the current state's lists and tests the statement's prefix against them.
 */
package com.velvedex.common.repository;

import com.velvedex.common.repository.util.Lib;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class BasicNegotiatior implements Negotiatior
{
  boolean initialised = false;

  private String resourceFilename =
          "com.velvedex.common.repository.repository_state_map";

  Hashtable stateMachineAllowMap = new Hashtable();
  Hashtable stateMachineExcludeMap = new Hashtable();
  Hashtable userActionsMap = new Hashtable();
  private ResourceBundle resources = null;

  /**
   * Wildcard value: as an allow entry it permits every statement, and as an exclude entry it
   * denies every statement not listed as allowed.
   */
  private String anything = "*";

  String unknown = "UNKNOWN";
  String ok = "OK";
  String failed = "FAILED";
  String starting = "STARTING";
  String started = "STARTED";
  String stopping = "STOPPING";
  String stopped = "STOPPED";
  String synchronising = "SYNCHRONISING";
  String swapped = "SWAPPED";
  String archiving = "ARCHIVING";
  String restoring = "RESTORING";

  public void loadResources()
  {
    try
    {
      resources = (PropertyResourceBundle)
              ResourceBundle.getBundle(resourceFilename);
    }
    catch(MissingResourceException e)
    {
      e.printStackTrace();
      System.err.println();

      Lib.log(Lib.WARNING, "BasicNegotiatior :: loadResources " +
              "properties "+resourceFilename+" not found"+e.getMessage());

      // A missing bundle ends the JVM here, so the catch in initialize never sees that case.
      System.exit(1);
    }
  }

  String _resourceStr;

  protected String getResourceString(String tag)
  {
    try
    {
      _resourceStr = resources.getString(tag);
    }
    catch(MissingResourceException _mre)
    {
      _resourceStr = null;
    }

    return _resourceStr;
  }

  public void setInitialized(boolean state)
  {
    initialised = state;
  }

  public boolean isInitialized()
  {
    return initialised;
  }

  void readStateMachine()
  {
    loadResources();

    String stateString = getResourceString("states");

    String[] stateList = Lib.tokenizeCsv(stateString);

    // Each state's allow list comes from the key state+Context and its exclude list from
    // state+Exclude; Hashtable rejects a null value, so a missing key throws and initialize
    // reports false.
    for (int i = stateList.length - 1; i > -1; i--)
    {
      String allow = getResourceString(stateList[i]
                                        + "Context");

      String excl = getResourceString(stateList[i]
                                       + "Exclude");

      stateMachineAllowMap.put(stateList[i].toUpperCase(), allow);
      stateMachineExcludeMap.put(stateList[i].toUpperCase(), excl);
    }
  }

  public boolean initialize()
  {
    try
    {
      readStateMachine();
      setInitialized(true);
    }
    catch(Exception e)
    {
      setInitialized(false);
    }

    return isInitialized();
  }

/**
 * <p>Decides whether a statement may run in the repository's current
 * state, using the allow and exclude prefixes of that state.</p>
 *
 * @return <p>true if the statement is allowed</p>
 */

public boolean canDo(String stmt, int repositoryObjectType,
					 int repositoryOperationType)
{
  boolean allowed = false;

  String state = CentralRepository.m_centralRepository.getStateAsString();
  int stateInt = CentralRepository.m_centralRepository.getState();

  // Appending an empty string turns a missing map entry into the text null rather than a null
  // reference, so the checks below never meet null.
  String allow = ((String) stateMachineAllowMap.get(state))+"";
  String exclude = ((String) stateMachineExcludeMap.get(state))+"";

  // Branches are tried in order: with allow * and exclude DROP, a statement starting with DROP is
  // denied and all else allowed; if both are *, this first branch wins and every statement passes,
  // since a one-character exclude value is skipped.
  if (allow.equals(anything))
  {
    allowed = true;
    if (exclude.length() > 1)
    {
      String[] denied = Lib.tokenizeCsv(exclude);

      for (int i = 0; i < denied.length; i++)
        if (stmt.startsWith(denied[i]))
          allowed = false;
    }

  }
  else if (exclude.equals(anything))
  {
    allowed = false;
    if (allow.length() > 1)
    {
      String[] nallowed = Lib.tokenizeCsv(allow);

      for (int i = 0; i < nallowed.length; i++)
        if (stmt.startsWith(nallowed[i]))
          allowed = true;
    }

  }
  else if (allow.length() > 1)
  {
    // A plain allow list with no wildcard: only statements starting with a listed prefix pass.
    allowed = false;

    String[] nallowed  = Lib.tokenizeCsv(allow);

    for (int i = 0; i < nallowed.length; i++)
      if (stmt.startsWith(nallowed[i]))
        allowed = true;
  }
  else if (exclude.length() > 1)
  {
    String[] denied  = Lib.tokenizeCsv(exclude);

    for (int i = 0; i < denied.length; i++)
      if (stmt.startsWith(denied[i]))
        allowed = false;
  }

  switch (stateInt)
  {
    default:
      return allowed;
  }

}

}
