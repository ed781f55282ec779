/*
 * Opens a file in the user's configured "Text Editor" tool and reports each process it launches to
 * registered action listeners. A file arrives as the source of an ActionEvent or through
 * runEditTool, and runTool turns it into a tool statement for DoTool.runTool. runNative and
 * runXTerm start a process and fire an ActionEvent whose source is that Process.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ToolStatement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

public class DoFavouriteEditor
    extends DoTool
{

  /**
   * Null until the first listener is added; add and remove swap in a modified copy instead of
   * editing the Vector in place.
   */
  private transient Vector actionListeners;

  public DoFavouriteEditor() {
    super();
  }

  public DoFavouriteEditor( String toolName )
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
    File file = null;
    // Events whose source is not a File are ignored.
    if( evt.getSource() instanceof File)
      file = (File)evt.getSource();

    if( file != null)
      runTool( "Text Editor", file.getAbsolutePath() );
  }

  /**
   * runNative
   *
   * @param toolName Name of the tool to be identified in error dialog panels
   * @param cmd      The command to be executed to start the tool
   * @param param    A command line parameter to be passed to the executing program
   */
  protected void runNative( String toolName, String cmd, String param, boolean wait )
  {

    try
    {
      Process process = OpSys.exec( cmd, param, wait );
      // Id 1, with the parameter as the command string, so listeners can follow the editor
      // process.
      fireActionEvent( new ActionEvent( process, 1, param ));
    }
    catch( Exception ex )
    {
      ex.printStackTrace();
      ConfigurationContext.getLogger().logSystem( Logger.ERROR, "DoFavouriteEditor.runNative", cmd, ex.getMessage() );
      ShowDialog.showError( null, "Tool Error", toolName + " failed to run because of the following error: \n\n" + ex.getMessage() );
    }
  }

  protected void runXTerm( String toolName, String toolCmd, String init )
  {
    // The tool runs inside a new xterm, with init as its parameter and no waiting.
    String    cmd = "xterm -e " + toolCmd;

    try
    {
      Process process = OpSys.exec( cmd, init, false );
      fireActionEvent( new ActionEvent( process, 1, init ));
    }
    catch( Exception ex )
    {
      ConfigurationContext.getLogger().logSystem( Logger.ERROR, "DoFavouriteEditor.runXTerm", toolCmd, ex.getMessage() );
      ShowDialog.showError( null, "Tool Error", toolName + " failed to run because of the following error: \n\n" + ex.getMessage() );
    }
  }

  void fireActionEvent( ActionEvent ev ) {

    if( actionListeners == null)
      return;

    for( int i = 0; i < actionListeners.size(); i++ ) {
      if( ( actionListeners.elementAt( i ) ) instanceof ActionListener) {
        ( (ActionListener)( actionListeners.elementAt( i ) ) ).actionPerformed( ev );
      }
    }
  }

  public static void runEditTool( String file ) {
    DoFavouriteEditor dft = new DoFavouriteEditor();
    // Off Unix the path is double-quoted so spaces stay in one argument: C:\My Files\a.txt becomes
    // "C:\My Files\a.txt".
    if( OpSys.isUnix() )
      dft.runTool( "Text Editor", file );
    else
      dft.runTool( "Text Editor", "\""+file+"\"" );
  }

  /**
   * Returns false for an unconfigured tool. Otherwise it returns true without checking what
   * super.runTool reports.
   */
  protected boolean runTool( String toolName, String arg )
  {
    if( isConfigured(toolName))
    {
      String  cmd  = getToolCommand( toolName );
      String  stmt = arg;
      String  env  = getToolEnv( toolName );

      ToolStatement stat = new ToolStatement( stmt );
      stat.evaluate();

      super.runTool( toolName, cmd, stat.getStatement(), env);
      return true;
    }
    return false;
  }

  public synchronized void removeActionListener( ActionListener l ) {
    if ( ( actionListeners != null ) && actionListeners.contains( l ) ) {
      // Removing a listener that is not registered does nothing.
      Vector v = ( Vector ) actionListeners.clone();
      v.removeElement( l );
      actionListeners = v ;
    }
  }

  public synchronized void addActionListener( ActionListener l ) {
    Vector v ;
    if (actionListeners == null) {
      v = new Vector( 2 );
    }
    else {
      v = ( Vector ) actionListeners.clone();
    }

    // A listener already registered leaves the field unchanged, so no listener is added twice.
    if ( !v.contains( l ) ) {
      v.addElement( l );
      actionListeners = v;
    }
  }

}
