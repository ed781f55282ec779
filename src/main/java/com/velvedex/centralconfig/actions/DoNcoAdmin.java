/*
 * Runs the configured "nco_admin" tool once for each selected host, putting the host name into the
 * tool's argument statement before each launch.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.common.repository.ToolStatement;

import java.awt.event.ActionEvent;

public class DoNcoAdmin

    extends DoTool

{
    public DoNcoAdmin()
    {
        super();
    }

    public DoNcoAdmin( String toolName )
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
        // Without a repository connection the action does nothing.
        if ( rcr == null )
            return;

        runTool( "nco_admin" );
    }

    protected boolean runTool( String toolName )
    {
        String[]     vals = getSelectedHostNames();
        // An empty selection is not an error: nothing runs and true is returned.
        if ( vals == null || vals.length == 0 )
            return true;

        if ( isConfigured( toolName ))
        {
            String   cmd = getToolCommand( toolName );
            String   stmt = getToolArgs( toolName );
            String   env = getToolEnv( toolName );

            ToolStatement stat = new ToolStatement( stmt );
            stat.evaluate();

            for ( int i = 0; i < vals.length; i++ )
            {
                if ( vals[ i ] == null )
                    continue;
                // The statement is evaluated once and only %host% changes per launch. Null entries
                // are skipped and the first failed launch stops the loop, so hosts a, null, b run
                // for a and then b.
                stat.setValue(6, "%host%",  vals[ i ]);
                if ( !super.runTool( toolName, cmd, stat.getStatement(), env) )
                    break;
            }
            return true;
        }
        return false;
    }
}
