/*
 * Holds start and stop hooks for a JMS server plus an entry point.
 */
package com.velvedex.common.jms;

public class ManageJMSServer {
	public boolean startServer(String home) {
		return false;
	}
	
	
	public void stopServer() {
	}
	
	public static void main(String args[]) {
	}
}
