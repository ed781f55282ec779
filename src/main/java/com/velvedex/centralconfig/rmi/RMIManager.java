/*
 * Makes sure an RMI registry is free before services are bound to it. checkIfRunning lists the
 * names already bound, and if there are any it either unbinds them all or shows a message and
 * exits the JVM. Any registry error also ends the process, with a distinct exit code. Whether
 * names are removed depends on the justDoIt and m_forceDisconnect fields, which the three-argument
 * overload sets before delegating. It also depends on the rmi.allow.unbind system property, which
 * when true lets a Yes/No dialog decide.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;

public class RMIManager
{
  /**
   * Read once when the class loads, and "true" when the property is unset.
   */
  private static String tryAndUnbind = System.getProperty("rmi.allow.unbind", "true");
  boolean m_forceDisconnect = Lib.isTrue(tryAndUnbind);
  /**
   * Fields persist across calls, so a value set by the three-argument overload still applies to
   * later two-argument calls on the same object.
   */
  boolean justDoIt = false;

  /**
   * Returns true only when the name was unbound; a malformed name, a name that is not bound and a
   * registry failure all give false without any report.
   */
  public boolean unBind(String title)
  {
    boolean b = false;
    try
    {
      Naming.unbind(title);
      b = true;
    }
    catch (MalformedURLException _ex)
    {
    }
    catch (NotBoundException _ex)
    {
    }
    catch (RemoteException _ex)
    {
    }
    return b;
  }

  public void checkIfRunning(String hostName, int theRMIRegistryPort, boolean _justDoIt)
  {
    justDoIt = _justDoIt;
    // True skips the prompt and forces unbinding; false means existing names lead to exit unless
    // the prompt runs and the user agrees.
    m_forceDisconnect = _justDoIt;
    checkIfRunning(hostName, theRMIRegistryPort);
  }

  //Check if already running
  public void checkIfRunning(String hostName, int theRMIRegistryPort)
  {
    try
    {
      // Host and port are joined with no separator, so hostName must carry the scheme and colon:
      // "//localhost:" with 1099 gives "//localhost:1099".
      String nameList[] = Naming.list(hostName + theRMIRegistryPort);

      if (nameList.length > 0)
      {
        // When justDoIt is set, m_forceDisconnect is already true, so no question is asked.
        if (!justDoIt)
        {
          if (Lib.isTrue(tryAndUnbind))
          {
            try
            {
              // the dialog prompt is always used; the console prompt below is unreachable
              if (true)
              {
                String messageText = "The following services are already running\n";

                for (int m = 0; m < nameList.length; m++)
                  messageText += "\n" + nameList[m];

                // The dialog's answer replaces m_forceDisconnect and decides below whether the
                // names are unbound.
                m_forceDisconnect = ShowDialog.askYesNo(null, "Can not initialise", messageText + "\nRemove these existing services ?");
              }
              else
              {
                System.err.println("Remove these existing services ? ( y / n ) ");
                System.err.println("Can not initialise\nProcess is already running with the following services\n");

                for (int m = 0; m < nameList.length; m++)
                  System.err.println(" " + nameList[m]);

                boolean notFinished = true;
                boolean _unBind = false;
                byte inputBytes[] = new byte[20];


                while (notFinished)
                {
                  System.in.read(inputBytes);

                  String inputSequence = new String(inputBytes, 0, 1);

                  if (Lib.isTrue(inputSequence.toUpperCase()))
                  {
                    notFinished = false;
                    _unBind = true;
                  }
                  else if (Lib.isFalse(inputSequence.toUpperCase()))
                  {
                    notFinished = false;
                    _unBind = false;
                  }
                }

                m_forceDisconnect = _unBind;

              }

            }
            catch (IOException ioe)
            {
              Lib.log(Lib.ERROR,
                    "RMIMAnager : checkIfRunning : ", ioe);
            }
          }
        }

        if (m_forceDisconnect)
        {
          // Naming.list returns names in URL form, so each can be passed straight to unbind.
          for (int m = 0; m < nameList.length; m++)
          {
            System.err.println("Unbinding " + nameList[m]);
            Naming.unbind(nameList[m]);
          }
        }
        else
        {
          String title = "Can not initialise";
          String messageText = "\nTo rectify this problem \n(1) Change startup parameters or \n(2) Retry after stopping and restarting the Rmiregistry on " + theRMIRegistryPort;

          ShowDialog.showMessage(null, title, messageText);
          System.err.println(title);
          System.err.println(messageText);

          // Exit codes 501 to 504 tell apart the ways startup stops here: services left bound,
          // NotBoundException, malformed URL and RemoteException.
          System.exit( 501 );
        }
      }
    }

    catch (NotBoundException e)
    {
      // NotBoundException can come from unbinding a name that disappeared between the list and the
      // unbind.
      String title = "Can not initialise\nNotBoundException " + e.getMessage();
      String message = "\n" + e.getMessage();

      ShowDialog.showMessage(null, title, message);
      System.err.println(title);
      System.err.println(message);

      System.exit( 502 );
    }
    catch (MalformedURLException e)
    {
      String title = "Can not initialise\nRemoteException " + e.getMessage();
      String message = "\n" + e.getMessage();

      ShowDialog.showMessage(null, title, message);
      System.err.println(title);
      System.err.println(message);

      System.exit( 503 );
    }
    catch (RemoteException e)
    {
      String title = "Can not initialise\nRemoteException " + e.getMessage();
      // A RemoteException here typically means no registry answered at the address, hence the
      // advice to start one.
      String message = "\nTo rectify this problem \n(1) Change startup parameters or \n(2) Retry after starting the Rmiregistry on " + theRMIRegistryPort;

      ShowDialog.showMessage(null, title, message);
      System.err.println(title);
      System.err.println(message);

      System.exit( 504 );
    }
  }
}
