/*
 * Declares a single yes-or-no check: isGo tells whether to proceed.
 */
package com.velvedex.centralconfig.util;

public interface GoNoGo
{
	boolean isGo();
}
