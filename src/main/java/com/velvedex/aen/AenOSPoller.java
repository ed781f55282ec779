/*
 * Background thread that pings one ObjectServer host and port until it sees the server go offline
 * and then answer again. It then checks the current client and signs in to the core server again
 * if that client is disconnected or on a backup. startPolling sets delay to pollInterval and
 * starts the thread, and pollServer sets the flags that end run's loop.
 */
package com.velvedex.aen;

import com.velvedex.objectserver.ObjectServerConnect;

/**
 * <p>
 * Description: Helper class used to regularly check for Connection when we are
 * connected to a backup server
 * </p>
 */
public class AenOSPoller extends Thread {


    /**
     * Milliseconds between pings; startPolling copies this value into delay.
     */
    int pollInterval = 1010;

    String hostname;
    String port;
    boolean ssl;
    boolean active = true;
    boolean onLine = false;
    boolean offLineDetected = false;
    boolean onLineIndicated = false;
    /**
     * Initial sleep of 5000 ms, replaced by pollInterval as soon as startPolling runs.
     */
    private int delay = 5000;


    public AenOSPoller(String hostname, String port, boolean ssl) {
        this.hostname = hostname;
        this.port = port;
        this.ssl = ssl;
    }


    public void startPolling() {
        active = true;
        setDelay(getPollInterval());

        // A Thread can be started only once. A second startPolling therefore only resets active
        // and delay, and the exception from start is ignored.
        try {
            start();
        } catch (java.lang.IllegalThreadStateException ilte) {
        }
    }


    public void stopPolling() {
        active = false;
    }


    public void run() {
        // The loop ends either when stopPolling clears active or when pollServer sets onLine; in
        // both cases the reconnect check below still runs.
        while (active && !onLine) {
            try {
                Thread.yield();
                Thread.sleep(getDelay());
                Thread.yield();
                pollServer();
            } catch (InterruptedException e) {
            }
        }
        stopPolling();
        checkAndReconenct();
    }


    /**
     * Both branches do the same forced sign-out and core sign-in; a client that is connected and
     * not a backup is left alone.
     */
    void checkAndReconenct() {
        AenIDUCClient currentClient = AenApplicationContext.getContext().getCurrentClient();
        if (!currentClient.isConnected()) {
            try {
                AenApplicationContext.getContext().forcedSignOut();
                AenApplicationContext.signInCore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (currentClient.isBackup()) {
            try {
                AenApplicationContext.getContext().forcedSignOut();
                AenApplicationContext.signInCore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public void pollServer() {
        try {
            boolean state =
                ObjectServerConnect.getManager().getPing(this.hostname,
                                                   this.port, this.ssl, false);
            if (AenApplicationContext.isDebugMode()) {
                System.out.println(">>>" + hostname + " " + port + " " + ssl +
                                   " " + state);
            }
            if (!state) {
                if (!offLineDetected) {
                    if (AenApplicationContext.isDebugMode()) {
                        System.out.println(hostname + " went offline");
                    }
                }
                offLineDetected = true;
                setDelay(getPollInterval());
            } else {
                if (AenApplicationContext.isDebugMode()) {
                    System.out.println(hostname + " back online");
                }
                onLineIndicated = true;
                // onLine needs an earlier failed ping, so a server that answers from the start
                // keeps the loop running; only down-then-up ends it.
                if (offLineDetected) {
                    onLine = true;
                }
            }
        } catch (Exception e) {
        }
    }


    public int getPollInterval() {
        return pollInterval;
    }


    public int getDelay() {
        return delay;
    }


    public void setPollInterval(int pollInterval) {
        this.pollInterval = pollInterval;
    }


    public void setDelay(int delay) {
        this.delay = delay;
    }

}
