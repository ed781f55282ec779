package com.velvedex.swing;

import com.velvedex.centralconfig.util.Installable;

/**
 * An interface that all application components MUST implement.
 * 
 */
public interface JmApplicationContextFrame extends Installable
{
	/**
	 * A bit of extra information to be 
	 * displayed with the title of a window.
	 *
	 * @param subTitle to append
	 */
	public void setSubContext(String subTitle);

	/**
	 * returns the sub context details
	 *
	 * @return Sub context
	 */
	public String getSubContext();

	/**
	 * set the display name.
	 * this is the name of the application
	 * the build name.
	 *
	 * @param mainTitle mainTitle
	 */
	public void setMainTitle(String mainTitle);

	/**
	 * return teh title  set the display
	 *
	 * @return Main title.
	 */
	public String getMainTitle();

	/**
	 * Set the separator to display between teh
	 * different pieces of information.
	 *
	 * @param separator to display
	 */
	public void setSeparator(String separator);

	/**
	 * This will redisplay the title values
	 * for the appliction.
	 */
	public void reDisplayTitle();

	/**
	 * This MUST be called to install the various
	 * components such as progress bars and
	 * status bars, toolbars etc. These
	 * bars are required to support the
	 * functionality of teh Context menu's on
	 * each tri-pane.
	 */
	public void installBars();

}
