/*
 * Timer task that, while the bridge reports no connection, calls hookUpJMS on its client once per
 * tick and prints any failure. The static flag keeps a second attempt from starting while one is
 * running and is reset after each tick.
 */
package com.velvedex.common.jms;

import com.velvedex.centralconfig.rmi.RMAJMSSystemBridge;

import java.util.TimerTask;

public class RetryMainBusConnectTask extends TimerTask
{
	// one minute = 60000 ms
	public static final int RECONNECT_PERIOD = 60000;

	private RMAJMSSystemBridge client = null;

        private static boolean currentlyConnecting = false;

	public RetryMainBusConnectTask( RMAJMSSystemBridge client, String target)
	{
		this.client = client;
	}

	public synchronized void run()
	{
		if( this.client != null)
		{
			if( !RMAJMSSystemBridge.isConnected() && !( currentlyConnecting))
			{
                        currentlyConnecting = true;
                        System.out.println( "Attempting automatic re-connect to queue.");

			try
			{
				this.client.hookUpJMS();
			}
			catch( Exception x)
			{
                            System.out.println( "Automatic re-connect to queue failed with exception: " + x.toString());
			}
			}
			currentlyConnecting = false;
		}
	}
}
