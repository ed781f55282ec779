/*
 * Connects to the event server on its own thread, passing the host, port, credentials and SSL flag
 * from the constructor to AenApplicationContext.start_IDUC. If that throws NIducException, the
 * thread logs it, stops the client, and resets the menus and connection state. onFailure then
 * picks a reaction from the exception's return code: reconnect, prompt, or show an error dialog.
 * Other exceptions are only logged. The signed-out flag is only stored and read here.
 */
package com.velvedex.aen;

import com.velvedex.omnibus.niduc.NIducException;

public class AenIDUCThread extends Thread
{
  AenProgressThread t_pro;
  String t_osname = "";
  String t_host = "";
  String t_port = "";
  String t_uname = "";
  String t_name = "";
  String t_pwrd = "";
  boolean t_ssl;
  private boolean userSignedOut = false;

  /**
   * Hides the progress display if one was given; it does not stop this thread.
   */
  public void die()
  {
    if (t_pro != null)
      t_pro.hide();
  }

  public AenIDUCThread(String osname,
                       String host,
                       String port,
                       String uname,
                       String pwrd,
                       boolean ssl,
                       AenProgressThread pro)
  {
    t_pro = pro;
    t_osname = osname;
    t_host = host;
    t_port = port;
    t_uname = uname;
    t_pwrd = pwrd;
    t_ssl = ssl;
  }

  /**
   * For -1 after a startup failure, reconnects only when the current server has a fail-over pair,
   * and otherwise does nothing. A -1 at any other time shows an error and reconnects if the user
   * agrees. -5 and -2 reconnect at once. -6, -3, -7 and -4 show an error with a label and the
   * exception message. Any other code does nothing.
   */
  private void onFailure(NIducException e)
  {
    int nrc = e.getNRC();

    if (nrc == -1)
    {
      if ( (AenApplicationContext.getContext()).failedToConnectOnStartup())
      {
        if (AenApplicationContext.isFailOverPair( (AenApplicationContext.getContext()).
                                                 getCurrentClient().getServerInterfaceName()) !=
            null)
        {
          AenApplicationContext.logError(AenErrorCodes.AEN_OS_CONNECT_ERROR, "Using fail over server.");

          if (AenApplicationContext.isDebugMode())
            System.out.println(" Trying to reconnect on startup failure");

          AenApplicationContext.tryAndReconnect();
        }
      }
      else
      {
        AenApplicationContext.showError("Connection Error",
                                        "(B)Problem connecting to the Notification Server" + "\n\n" +
                                        "Possible causes:- \n\n" +
                                        "Incorrect username or password. \n" +
                                        "Server is not running or contactable.\n" +
                                        "Mismatch between properties settings and definitions in the interfaces file.");

        if (AenApplicationContext.getConfirmation("Connection Error",
            "Try to reconnect to the Notification Server?\n"))
        {
          AenApplicationContext.tryAndReconnect();
        }
      }
    }
    else if (nrc == -5)
    {
      AenApplicationContext.tryAndReconnect();
    }
    else if (nrc == -2)
    {
      AenApplicationContext.tryAndReconnect();
    }
    else if (nrc == -6)
    {
      AenApplicationContext.showError("Connection Error", "Timeout:" + e.getMessage());
    }
    else if (nrc == -3)
    {
      AenApplicationContext.showError("Connection Error", "Read:" + e.getMessage());
    }
    else if (nrc == -7)
    {
      AenApplicationContext.showError("Connection Error", "Unsupported:" + e.getMessage());
    }
    else if (nrc == -4)
    {
      AenApplicationContext.showError("Connection Error",
                                      "Write:" + e.getMessage());
    }
  }

  public void run()
  {
    try
    {
      AenApplicationContext.
          start_IDUC(t_osname, t_host, t_port, t_uname, t_pwrd, t_ssl, t_pro);
    }
    catch (NIducException e)
    {
      // This cleanup runs before onFailure, so any reconnect onFailure starts comes after
      // threadRunning is cleared and the state is set to -1.
      AenApplicationContext.logError(AenErrorCodes.AEN_IDUC_RUN_ERROR, e.getMessage());

      (AenApplicationContext.getContext()).stopIDUC();

      (AenApplicationContext.getContext()).menusToNotConnectedState();
      AenApplicationContext.threadRunning = false;
      AenApplicationContext.getContext().setIDUCState(-1);

      onFailure(e);
    }
    catch (Exception e)
    {
      // Other exceptions leave the menus and connection state unchanged.
      AenApplicationContext.logError(AenErrorCodes.AEN_IDUC_RUN_ERROR, e.getMessage());
    }
  }

  public void setUserSignedOut(boolean on)
  {
    userSignedOut = on;
  }

  public boolean isUserSignedOut()
  {
    return userSignedOut;
  }
}
