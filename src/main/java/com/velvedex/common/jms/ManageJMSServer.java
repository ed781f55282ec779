package com.velvedex.common.jms;

public class ManageJMSServer {
	public boolean startServer(String home) {
		boolean bSuccess = false;

		return bSuccess;
	}
	
	
	public void stopServer() {
	}
	
	public static void main(String args[]) {
	}
}
