/*
 * Picks a launcher from the application context's launch mode, fills a settings table for that
 * launcher and starts the helper application. getLauncher caches one launcher per mode in launcher
 * and currentMode and makes a new one only when the mode changes. launchApplication first calls
 * getLauncher, which sets the launcher field that its branch test reads. It then calls getLauncher
 * again to launch, stores the returned status in pid and shows an error dialog on failure or when
 * launching is not allowed.
 */
package com.velvedex.aen;

import java.util.Hashtable;

public class AenApplicationLaunchManager
{
    /**
     * These five constants are the keys of the table passed to a launcher's launch method.
     */
    public final static String APPLICATION_URL = "appliation.launch.url";
    public final static String APPLICATION_ARGS = "application.launch.args";
    public final static String FILTER_NAME = "application.launch.filter";
    public final static String VIEW_NAME = "appliation.launch.view";
    public final static String NOTIFICATION_MESSAGE = "appliation.launch.msg";
    /**
     * Title and text of the dialog shown whenever a launch is refused or fails.
     */
    public final static String LAUNCH_ERROR = "Launch Error";

    public final static String LAUNCH_ERROR_MESSAGE = "Can not view the event" + " via the helper application specified" + " in your properties.\n\nPlease check your property settings.";

    /**
     * Reused across calls while the launch mode stays the same; setLauncher can replace it without
     * touching currentMode.
     */
    AenApplicationLauncher launcher;
    /**
     * Holds the status from the last launch call, 0 until a launch happens.
     */
    private int pid;
    /**
     * Starts empty, so the first call in "Webtop" or "EventList" mode always builds a launcher.
     */
    String currentMode = "";

    public AenApplicationLaunchManager()
    {
    }

    public AenApplicationLauncher getLauncher()
    {
        // The mode string must match "Webtop" or "EventList" exactly; any other mode makes this
        // return null and leaves the cached launcher as it was.
        if (AenApplicationContext.getLaunchMode().equals(
                "Webtop"))
        {
            // When the mode is already "Webtop", this skips to the final return with the launcher
            // made earlier.
            if (!AenApplicationContext.getLaunchMode().equals(
                    currentMode))
            {
                currentMode = AenApplicationContext.getLaunchMode();
                launcher = new AenWebtopLauncher();
                return launcher;
            }
        }
        else if (AenApplicationContext.getLaunchMode().equals(
                "EventList"))
        {
            if (!AenApplicationContext.getLaunchMode().equals(
                    currentMode))
            {
                currentMode = AenApplicationContext.getLaunchMode();
                launcher = new AenEventListLauncher();
            }
        }
        else
        {
            return null;
        }

        return launcher;
    }

    public boolean killCurrentProcess()
    {
        if (getPid() != -1)
        {

        }
        return true;
    }

    public int getPid()
    {
        return pid;
    }

    public void setLauncher(AenApplicationLauncher launcher)
    {
        this.launcher = launcher;
    }

    public void setPid(int pid)
    {
        this.pid = pid;
    }

    public void launchApplication(Hashtable hash)
    {

        // A null launcher, from an unknown mode, means nothing is launched and no error is shown.
        if (getLauncher() != null)
        {
            if (launcher instanceof AenWebtopLauncher)
            {
                hash.put(APPLICATION_URL,
                        AenApplicationContext.APPLICATION_PROPERTIES.get("system.application.browser"));

                hash.put(APPLICATION_URL,
                        AenApplicationContext.APPLICATION_PROPERTIES.get("system.application.browser"));

                // The arguments are host and port joined by a colon, for example host "wt1" and
                // port 8080 give "wt1:8080".
                hash.put(APPLICATION_ARGS,
                        AenApplicationContext.APPLICATION_PROPERTIES.get("connection.webtop.host".toString())
                        + ":"
                        + AenApplicationContext.APPLICATION_PROPERTIES.
                        getInteger("connection.webtop.port").toString()
                        );
            }
            else
            {

                // For the event-list launcher, the URL is the event-list program setting, the
                // arguments are empty and the view name comes from the elv connection setting.
                hash.put(APPLICATION_URL,
                        AenApplicationContext.APPLICATION_PROPERTIES.get("readonly.system.application.eventlist"));

                hash.put(APPLICATION_ARGS, "");
                hash.put(VIEW_NAME,
                        AenApplicationContext.APPLICATION_PROPERTIES.get("connection.eventlist.elv"));

            }

            // If the context refuses the launch, the same error dialog is shown and no launcher
            // runs.
            if (AenApplicationContext.isOkToLaunch())
            {
                // This second getLauncher call returns the instance checked above, because the
                // mode has not changed in between.
                setPid(getLauncher().launch(hash));

                // Any non-zero status is treated as a failure; AenDefaultLauncher uses 0 for
                // success and -1 for failure.
                if (getPid() != 0)
                {
                    AenApplicationContext.
                        showError(LAUNCH_ERROR,
                                  LAUNCH_ERROR_MESSAGE);
                }
            }
            else
            {
                AenApplicationContext.
                    showError(LAUNCH_ERROR,
                              LAUNCH_ERROR_MESSAGE);

            }
        }

    }



}
