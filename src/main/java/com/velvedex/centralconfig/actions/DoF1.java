/*
 * Shows the administrator help, choosing between two mechanisms through ConfigurationContext. When
 * isPre72() holds, it builds a file URL into the local help files from the omni.home or omnihome
 * system property and launches the browser configured per host in the repository or in
 * tools.properties. Otherwise it forwards to the static DoF172 handler, which a DoF1 constructor
 * creates when isPost71() holds. An action first makes sure the browser tool is configured, then
 * opens the welcome page on a background thread. The help roots, handler and recorded process are
 * static and shared.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;

import java.awt.event.ActionEvent;
import java.net.URL;

public class DoF1
    extends DoTool
{
    static final String BROWSER = "Browser";

    static String COREHELP = "netcool_administrator_online_help.htm";

    static String DEFAULT_HELP_FILE = "welcome.htm";

    static String customDirName = "personalised";

    static String documentProtocol = "file://";

    static String prodName = "controltower";

    /**
     * When omni.home is unset, showHelpFile copies omnihome into this field, and that value stays
     * for later calls.
     */
    static String helpRoot = System.getProperty( "omni.home" );

    static String helpRoot2 = System.getProperty( "omnihome" );

    static String documentRoot = null;


    static String fileExtn = ".html";


    static String spaceSubstituteString = "_";
    static String windowHelpPrecursorChar = "_";

    private static Object lock = new Object();
    /**
     * Set by each constructor when isPost71() holds, so the static non-pre72 path works only after
     * such a DoF1 has been built.
     */
    protected static DoF172 v72HelpHandler = null;

    static Process process = null;

    public DoF1()
    {
        super();
        if ( ConfigurationContext.isPost71() )
        {
            v72HelpHandler = new DoF172();
        }

    }

    public DoF1( String toolName )
    {
        super( toolName );
        if ( ConfigurationContext.isPost71() )
        {
            v72HelpHandler = new DoF172( toolName );
        }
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
        boolean ret = true;
        // The user is asked to locate an unconfigured browser, and help opens only if
        // configureTool succeeds.
        if ( !isToolConfigured( toolName ) )
        {
            ret = configureTool( toolName, "Locate Browser" );
        }

        if ( ret )
        {
            handleAction();
        }
        return true;
    }

//#############################################################################

    public static void showBrowserHTML( URL url )
    {
    }

    public static void showHelpFile( String identifier )
    {

        if ( ConfigurationContext.isPre72() )
        {
            // With both properties missing there is no help root, so a warning is shown and
            // nothing opens.
            if ( ( helpRoot == null ) && ( helpRoot2 == null ) )
            {
                ShowDialog.showWarning( null, "Installation Check", "Can not locate your help files." );
                return;
            }
            else
            if ( helpRoot == null )
            {
                helpRoot = helpRoot2;
            }
            documentRoot = helpRoot + Lib.FS + "help" + Lib.FS + "config" + Lib.FS;
            showBrowserHTML( documentProtocol + documentRoot + COREHELP + "?" + identifier );
        }
        else
        {
            v72HelpHandler.showHelpFile( identifier );
        }


    }

    static String stripPre72Prefix( String url )
    {
        int last = url.lastIndexOf( "?" );
        int pos2 = url.lastIndexOf( fileExtn );
        return url.substring( last + 1, pos2 ) + ".html";

    }

    public static void showBrowserHTML( String htmlFileName )
    {
        if ( ConfigurationContext.isPre72() )
        {

            String s = null;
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

                String browserCommand = null;
                String browserArg = null;
                // In enterprise mode the command and arguments come from the repository entries
                // for this host, and the call returns silently with no repository connection.
                // Otherwise they come from the user's tools.properties under the tool prefix.
                if ( Lib.ENTERPRISE_MODE )
                {

                    if ( rcr == null )
                    {
                        return;
                    }
                    browserCommand = rcr.getHostLookupStringRMI( Lib.getHostName(), "local.tool.Browser.exe" );
                    browserArg = rcr.getHostLookupStringRMI( Lib.getHostName(), "local.tool.Browser.args" );
                }
                else
                {
                    browserCommand = Lib.getUserAttributeString( "tools.properties", TOOL_LOCAL_PREFIX + BROWSER + ".exe" );
                    browserArg = Lib.getUserAttributeString( "tools.properties", TOOL_LOCAL_PREFIX + BROWSER + ".args" );
                }


                // A missing or blank command stops here with an error dialog; missing arguments
                // become "".
                if ( browserCommand == null || browserCommand.trim().length() == 0 )
                {
                    ShowDialog.showError( null, "Help Browser Error", "The help browser has not been configured." );
                    return;
                }

                browserCommand = browserCommand.trim();
                browserArg = ( browserArg == null ) ? "" : browserArg.trim();

                String finalUrlString = htmlFileName.replace( '\\', '/' ).replace( '#', '?' );

                // On Windows the URL is double-quoted before the arguments are added. Elsewhere it
                // is passed as it is, followed by a space and the arguments.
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
                ShowDialog.showError( null, "Help Browser Error",
                                      "The help browser failed to run because of the following error: \n\n" +
                                      ex.getMessage() );
                return;
            }
        }
        else
        {
            if ( htmlFileName.startsWith( documentProtocol ) )
            {
                v72HelpHandler.showBrowserHTML( stripPre72Prefix( htmlFileName ) );
            }
        }
    }

    void handleAction()
    {
        // The help opens on its own thread, so the action returns without waiting for repository
        // lookups or the launch.
        Thread althread =
                new Thread()
                {
                    public void run()
                    {
                        showHelpFile( DEFAULT_HELP_FILE );
                    } // run (thread)
                };
        althread.start();
    }

}
