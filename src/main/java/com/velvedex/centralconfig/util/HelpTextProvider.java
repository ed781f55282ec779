/*
 * Declares a lookup that returns the JmTaskList entries valid for an entry ID.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.swing.JmTaskList;

public interface HelpTextProvider
{
	public JmTaskList[] getValidText( String entryID);
}
