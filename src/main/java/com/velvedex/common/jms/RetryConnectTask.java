/*
 * Timer task that reopens a disconnected MessageManagerBase. It uses the stored host and port when
 * a host is set and the default open otherwise, then stops the reconnect timer and fires the
 * regained event. Any failure is swallowed, so the next tick simply tries again.
 */
package com.velvedex.common.jms;

import java.util.TimerTask;

public class RetryConnectTask extends TimerTask
{
	// reconnect period of 15000 milliseconds
	public static final int RECONNECT_PERIOD = 15000;

	private MessageManagerBase mmb = null;
	private String target = null;

        private static boolean bConnecting = false;

	public RetryConnectTask( MessageManagerBase mmBase, String target)
	{
		mmb = mmBase;
		this.target = target;
	}

	public synchronized void run()
	{
		if( mmb != null && !mmb.isConnected() && !bConnecting)
		{
		try
			{
				if (mmb.connectHost != null)
					mmb.openConnection(mmb.connectHost, mmb.connectPort);
				else
					mmb.openConnection();

				// connected again, so stop retrying
				mmb.stopReconnectTask();

				// fire event
				mmb.fireConnectionRegained();
			}
			catch( Exception x)
			{
			}
		}
	}
}
