/*
 * Base launcher whose launch refuses every request by returning LAUNCH_FAILED (-1), with LAUNCH_OK
 * (0) as the success status.
 */
package com.velvedex.aen;

import java.util.Hashtable;

public abstract class AenDefaultLauncher implements AenApplicationLauncher
{
    public static final int LAUNCH_OK = 0;
    public static final int LAUNCH_FAILED = -1;

    AenDefaultLauncher()
    {
    }

    public int launch(Hashtable ht)
    {
        return LAUNCH_FAILED;
    }
}
