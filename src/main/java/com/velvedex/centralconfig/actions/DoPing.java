/*
 * Runs the configured "ping" tool against each selected host, one launch per host, with the host
 * name placed in the argument statement each time.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.common.repository.ToolStatement;

import java.awt.event.ActionEvent;

public class DoPing

    extends DoTool

{
    public DoPing()
    {
        super();
    }

    public DoPing( String toolName )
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
        // With no repository connection the action does nothing.
        if ( rcr == null )
            return;

        runTool( "ping" );
    }

    protected boolean runTool( String toolName )
    {
        String[]    vals = getSelectedHostNames();
        // With no selection, nothing runs and true is returned.
        if( vals == null || vals.length == 0 )
            return true;

        if ( isConfigured( toolName ))
        {
            String      cmd = getToolCommand( toolName );
            String      stmt = getToolArgs( toolName );
            String      env = getToolEnv( toolName );

            ToolStatement      stat = new ToolStatement( stmt );
            stat.evaluate();

            for( int i = 0; i < vals.length; i++ )
            {
                if( vals[i] == null )
                    continue;
                // The once-evaluated statement gets each non-null host as %host%, and the first
                // failed launch ends the loop. runTool returns false only when ping is
                // unconfigured.
                stat.setValue( 6, "%host%", vals[i] );
                if ( !super.runTool( toolName, cmd, stat.getStatement(), env ) )
                    break;
            }
            return true;
        }
        return false;
    }
}
