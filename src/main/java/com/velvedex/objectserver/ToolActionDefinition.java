/*
 * Holds one tool action as public fields that callers read and write directly: identity and
 * enabled state, an optional internal procedure action, an optional external command action with
 * output redirection and platform, and journal text settings. The has flags record which action
 * sections are in use.
 */
package com.velvedex.objectserver;

public class ToolActionDefinition
{
    public int actionId;
    public String name;            // the name of the tool
    public int owner;              // the toolgroup that owns this internal tool
    public boolean isEnabled;          // is this tool enabled
    public String description;     // a description of this tool

    // Internal action data section  ================
    public boolean hasInternal;          // has internal action
    public String internalAction;      // the proc name to use for the action
    public boolean internalForEach;      // should the proc be called for each tool

    // external action data section  =====================
    public boolean hasExternal;
    public String externalAction;      // the command line to use for the action
    public boolean externalForEach;      // should the tool be called for each tool action.
    public boolean redirectOut;          // should stdout be redirected to the journal
    public boolean redirectErr;          // should stderr be redirect to the journal
    public String platform;          // the platform this action should run on.

    public String journalText;         // the text that should be written to the journal on launch.
    public boolean journalForEach;       // should the journal text should be written for each call.
    public boolean hasForcedJournal;

    /**
     * Leaves every field at its Java default, so all flags start false, ints at 0 and strings null
     * until set.
     */
    public ToolActionDefinition()
    {}

    public static void main( String[] args )
    {
        ToolActionDefinition td = new ToolActionDefinition();
    }
}
