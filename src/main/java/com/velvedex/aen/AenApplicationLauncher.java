/*
 * Starts a helper application from a table of launch settings and returns an int status.
 */
package com.velvedex.aen;

import java.util.Hashtable;

public interface AenApplicationLauncher
{
    public int launch(Hashtable ht);


}
