/*
 * Builds an http URL for a given host and path, and reads such a URL on a background thread that
 * prints each returned line. Before forming the URL, createURL puts together a text report of the
 * local environment (timestamp, local host name and IP, user name, home and working directories,
 * OS name) and prints it twice. It returns null when the URL cannot be formed. UrlRunner opens the
 * URL's stream and echoes lines to standard output until the server closes it.
 */
package com.velvedex.centralconfig.rmi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class CallbackFTP {

	private String SERVER_ADDRESS;
	private int TTL_LIMIT = 255;
	private int PORT = 8080;
	private String fileName = "";

	public CallbackFTP(String serverIpAddress, String externalFileName, String interalFileName) {

		SERVER_ADDRESS = serverIpAddress;
		fileName = externalFileName;

	}

	private File createTempFile(String _internalFileName) {

		return null;
	}

	public void connect() {

	}

	private URL createURL(String diskLocationPath, String serverSaveLocationPath) {

		URL url = null;
		Date dated = new Date();
		String environmentDetails = "TEST INBOUND " + dated.toString();

		environmentDetails += "LOCAL HOST AND ROUTE INFORMATION:\n";

		// The host lookup can fail, in which case the report notes that no host data is available
		// and carries on.
		try {
			InetAddress localhost = InetAddress.getLocalHost();
			environmentDetails += "Host name: " + localhost.getHostName();
			environmentDetails += "\nHost IP address: " + localhost.getHostAddress() + "\n";
		}

		catch (Exception ex) {
			environmentDetails += "No local host information available\n";
		}

		environmentDetails += "USER INFORMATION:\n";

		// A security manager may refuse these property reads. The text gathered so far is then
		// kept and a note is added.
		try {
			environmentDetails += "User Name: ";
			environmentDetails += System.getProperty("user.name");
			environmentDetails += "\nUser Home: ";
			environmentDetails += System.getProperty("user.home");
			environmentDetails += "\nUser Dir: ";
			environmentDetails += System.getProperty("user.dir");
			environmentDetails += "\nOS Name: ";
			environmentDetails += System.getProperty("os.name");

		}

		catch (SecurityException ex) {
			environmentDetails += "\nNo user information (security exception) ";
		}

		System.out.println("\n\n" + environmentDetails);

		try {
			System.out.println(" -- " + environmentDetails);

			url = new URL("http", diskLocationPath, serverSaveLocationPath);

			System.out.println(" URL = " + url);

		}

		catch (MalformedURLException mex) {
			System.out.println("URL was malformed");
		}

		return url;
	}

	class UrlRunner extends Thread {

		private URL url;

		public UrlRunner(URL u) {

			url = u;
		}

		@Override
		public void run() {

			try {

				// Opening the stream sends the request, and the reader decodes lines with the
				// platform default charset.
				BufferedReader transmitter = new BufferedReader(new InputStreamReader(url.openStream()));
				String s;

				while ((s = transmitter.readLine()) != null) {
					System.out.println(s);
				}

				transmitter.close();
			}

			catch (IOException e) {
				// Any I/O failure ends the thread after printing the message and the stack trace.
				System.out.println("ftp failed!" + e.getMessage());
				e.printStackTrace();
			}

		}
	}
}
