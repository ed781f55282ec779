/*
 * Declares how JmActionLabel help entries are registered and removed, and how the available set is
 * refreshed.
 */
package com.velvedex.centralconfig.util;

import com.velvedex.swing.JmActionLabel;

public interface HelpTextManager
{
	public void refreshAvalableComponents();

	public void manageText( JmActionLabel a);
	public void removeManagedText( JmActionLabel a);
}
