/*
 * Opens the administrator help over HTTP from a help service rather than from local files.
 * showHelpFile passes a topic to showBrowserHTML, which normalises it, installs the service on
 * first use, starts it in local mode and calls showHelpFileInBrowser. That method builds the URL
 * from the service's host and port and launches the browser recorded for this host in the
 * repository. DoF1 holds an instance of this class for its non-pre72 path, and an action here
 * checks the browser configuration before opening the help root.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.IEHSService;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;

import java.awt.event.ActionEvent;
import java.net.URL;

public class DoF172
    extends DoTool
{
  static final String       BROWSER            = "Browser";

  static String             documentProtocol   = "http://";
  static String             documentRoot       = "/help/index.jsp?topic=/com.ibm.omnibus.adminhelp.doc/";
  static String             spaceSubstituteString = "_";
  static String             windowHelpPrecursorChar = "_";

  private static Object           lock     = new Object();
  static IEHSService        eclipseHelpService;

  static Process            process            = null;



  public DoF172()
  {
      super();
  }

  public DoF172( String toolName )
  {
      super( toolName );
  }

  /**
   * Implements <c>java.awt.event.ActionListener</c> interface
   *
   * @param evt A representation of the <i>action</i> event
   */
  public void actionPerformed( ActionEvent evt )
  {
      runTool( BROWSER );
  }

    /**
     * Runs the tool specified.
     * Configures the tool if it has not been done already.
     *
     * @param toolName the name of the tool "BROWSER"
     * @return always true.
     */
    protected boolean runTool( String toolName )
    {
        boolean     ret = true;
        if( !isToolConfigured( toolName ))
            ret = configureTool( toolName, "Locate Browser" );

        if( ret )
            handleAction();
        return true;
    }

//#############################################################################

  public void setDocumntRoot(String docroot) {
    // Writes the static root, so every later URL from any instance or static caller uses it.
    documentRoot = docroot ;
  }


  public static void showBrowserHTML( URL url )
  {
  }

  public static void showHelpFile( String identifier )
  {
      showBrowserHTML(identifier);
  }

    public static void showHelpFileInBrowser( String htmlFileName )
    {

        String     urlString = documentProtocol +
                eclipseHelpService.getHost() + ":" + eclipseHelpService.getPort() + documentRoot + htmlFileName;

        String     s        = null;

        try
        {

            RemoteCentralRepository rcr = getRCR();


            synchronized ( lock )
            {
                if ( process != null )
                {
                    try
                    {
                        process.destroy();
                    }
                    catch ( Exception ex )
                    {
                    }
                }
            }
            // The browser comes only from the repository, in either mode, so with no repository
            // connection nothing opens and no message is shown.
            if ( rcr == null )
            {
                return;
            }

            String   browserCommand = rcr.getHostLookupStringRMI( Lib.getHostName(), "local.tool.Browser.exe" );

            if ( browserCommand == null || browserCommand.trim().length() == 0 )
            {
                ShowDialog.showError( null, "Help Browser Error", "The help browser has not been configured." );
                return;
            }

            browserCommand = browserCommand.trim();
            // No arguments are looked up on this path, so the command line gets the URL plus one
            // trailing space.
            String   browserArg     = "";

            // documentRoot already holds a '?', so "p.html#s" ends up as "...p.html?s" after a
            // second '?'.
            String  finalUrlString = urlString.replace( '\\', '/' ).replace( '#', '?' );

            if ( OpSys.isWindows() )
            {
                OpSys.openDocument( browserCommand, ( Lib.ensureDoubleQuoted( finalUrlString ) + " " + browserArg ), false );
            }
            else
            {
                OpSys.openDocument( browserCommand, finalUrlString + " " + browserArg, false );
            }
        }
        catch ( Exception ex )
        {
            ConfigurationContext.getLogger().logSystem( Logger.ERROR, "DoF1.showBrowserHTML", s, ex.getMessage() );
            ShowDialog.showError( null, "Help Browser Error", "The help browser failed to run because of the following error: \n\n" + ex.getMessage() );
        }

    }

    /**
   * Create a new instance of the chosen viewer to display the specified HTML.
   *
   * @param htmlFileName the HTML document to display
   */
  public static void showBrowserHTML( String htmlFileName )
  {
    // "welcome.htm" becomes "welcome.html"; names ending in ".html" or with no extension are left
    // alone.
    if (htmlFileName.endsWith(".htm"))  {
      htmlFileName += "l";
    }


    try {
      // Created and installed once for the class; if isInstalled() then fails, every later call
      // reports the error without reinstalling.
      if( eclipseHelpService == null ) {
        eclipseHelpService = new IEHSService();
        eclipseHelpService.install();
      }

      if( eclipseHelpService.isInstalled() ) {
        if( eclipseHelpService.isLocalMode() )
        {

          eclipseHelpService.run();
          showHelpFileInBrowser(htmlFileName);

        }
        else {
          showHelpFileInBrowser( htmlFileName );
        }
      }
      else {
        ShowDialog.showError(null, "Help Browser Error", "IEHS is not installed or configured correctly.");
      }

    }
    catch( Exception ex )
    {
        ConfigurationContext.getLogger().logSystem( Logger.ERROR, "DoF172.showBrowserHTML", "runCmd", ex.getMessage() );
        ShowDialog.showError(null, "Help Browser Error", "The help browser failed to run because of the following error: \n\n" + ex.getMessage());
    }
  }

//#############################################################################

    void handleAction()
    {
        // An empty topic opens documentRoot itself, the top of the help.
        showHelpFile( "" );
    }

}
