/*
 * Holds what is known about one file on a remote agent, as a Provider: the file object, its icon,
 * extension, full path, temporary file name, sub class and the RMI client it was reached through.
 * Setting the path also fills in the short file name, and the tooltip joins the client's IP with
 * the path.
 */
package com.velvedex.centralconfig.middleware.remote;

import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.middleware.Provider;
import com.velvedex.common.repository.util.Lib;

import java.io.File;

import javax.swing.ImageIcon;

public class RemoteAgentFileProvider extends Provider {
	private File remoteFile;
	private ImageIcon fileIcon;
	private String fileExtension;
	private String filePath;
	private String tempFileName;
	private RMIConfigClient client;
	private String shortFileName;
	private String fileSubClass;

	public File getRemoteFile () {
		return remoteFile;
	}

	public void setRemoteFile (File remoteFile) {
		this.remoteFile = remoteFile;
	}

	public void setFileIcon (ImageIcon imageicon) {
		fileIcon = imageicon;
	}

	public ImageIcon getFileIcon () {
		return fileIcon;
	}

	public void setFileExtension (String s) {
		fileExtension = s;
	}

	public String getFileExtension () {
		return fileExtension;
	}

	/**
	 * The short name is worked out again from the path on every call, so a value given earlier
	 * through setShortFileName is replaced here.
	 */
	public void setFilePath (String s) {
		filePath = s;
		setShortFileName (Lib.getFileNameFromFilePathName (filePath));
	}

	public String getFilePath () {
		return filePath;
	}

	public void setTempFileName (String s) {
		tempFileName = s;
	}

	public String getTempFileName () {
		return tempFileName;
	}

	/**
	 * With a client, the text is the client's IP, a space, then the path; with no client, the path
	 * follows the fixed prefix "Remote File ".
	 */
	public String getToolTipText () {
		if (getClient () != null)
			return getClient ().getIP () + " " + getFilePath ();
		else
			return "Remote File " + getFilePath ();
	}

	public void setClient (RMIConfigClient RMIClient) {
		client = RMIClient;
	}

	public RMIConfigClient getClient () {
		return client;
	}

	public void setShortFileName (String s) {
		shortFileName = s;
	}

	public String getShortFileName () {
		return shortFileName;
	}

	public void setFileSubClass (String s) {
		fileSubClass = s;
	}

	public String getFileSubClass () {
		return fileSubClass;
	}
}
