/*
 * Declares a single callback, logDisplayState, through which an implementer receives a boolean
 * display state.
 */
package com.velvedex.centralconfig.editors;

public interface Report {

    void logDisplayState(boolean displayState);

}
