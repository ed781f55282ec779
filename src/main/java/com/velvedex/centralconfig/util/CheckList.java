package com.velvedex.centralconfig.util;

import com.velvedex.centralconfig.swing.CheckListPanel;

/**
 * Supplies a panel and its to-do text. setItem keeps the last selection, and isItemComplete
 * decides whether the panel is shown.
 */
public interface CheckList
{
	/**
  		Returns the check list that's to be added to a check list panel.
		@return A CheckListPanel.
	*/
	public CheckListPanel getCheckList();


	/**
  		Return the text to describe the actions needed to be undertaken for this
		CheckList to be 'complete' or 'signed off'.This will be displayed on the panel
		top left.
		@return The description.
	*/
	public String getToDoText();

	/**
  		Saves the last selected item.
		@param o The item.
	*/
	public void setItem( Object o);

	/**
  		Method to check to see if the panel should be displayed or not.
		@return <code>true</code> if the item is complete, <code>false</code> otherwise.
	*/
	public boolean isItemComplete();

}
