package com.velvedex.centralconfig.util;

import java.awt.Graphics2D;
import java.util.Hashtable;

/**
 * Draws into g at xOffset, yOffset; the last two parameters carry no contract.
 */
public interface ImageProvider
{
	/**

		Re render a BasicRepositoryElement into the given graphics object.
		@param g Graphics2D
		@param xOffset X offset
		@param yOffset Y offset
	*/

	public void render( Graphics2D g, int xOffset, int yOffset, int unknown, Hashtable veryUnknown);

}
