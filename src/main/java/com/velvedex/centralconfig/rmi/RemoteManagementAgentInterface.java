/*
 * Declares the remote operations an agent exposes over RMI: listing and reading probe, rules,
 * properties, ini and log files; transferring and deleting files; listing and signalling
 * processes; installing packages; driving a task scheduler; and configuration packing. Because it
 * extends Remote, every method declares RemoteException, which callers receive when communication
 * with the agent fails. Arguments and results that are not remote objects, such as Task, File,
 * LinkedList and Vector, travel by serialization, so the caller and the agent each work on their
 * own copy.
 */
package com.velvedex.centralconfig.rmi;

import java.io.File;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.Vector;

public interface RemoteManagementAgentInterface extends Remote {

	/**
	 * The argument crosses the wire under RMI rules, so it must be serializable or itself a remote
	 * object.
	 */
	public void registerDownload(Object o) throws RemoteException;
	public void display(String message) throws RemoteException;
	public String getReleaseID() throws java.rmi.RemoteException;

	public String[] getAllProbes() throws RemoteException;

	public LinkedList getProbeVersions() throws RemoteException;

	public String[] getAllBinaries() throws RemoteException;

	public String[] getAllProbePropsFiles() throws RemoteException;

	public String[] getAllProbeRulesFiles() throws RemoteException;

	public String[] getAllProbeDefFiles() throws RemoteException;

	public String[] getAllProcesses() throws RemoteException;

	public void killProcess(int arg1) throws RemoteException;

	public void hupProcess(int arg1) throws RemoteException;

	public void sendSignal(int arg1, int arg2) throws RemoteException;

	/**
	 * The File objects arrive as serialized paths that name locations on the agent's machine;
	 * calling exists or listFiles on them in the client checks the client's own file system
	 * instead.
	 */
	public File[] getSubDirs(String arg1) throws RemoteException;

	public String[] getAllProbeTxtFiles() throws RemoteException;

	public String[] getConfigurationFiles(String arg1) throws RemoteException;

	public String[] getTxtFile(String arg1) throws RemoteException;

	public String[] getRuleFile(String arg1) throws RemoteException;

	public String[] getPropsFile(String arg1) throws RemoteException;

	public String[] getDefFile(String arg1) throws RemoteException;

	public String getRootDir() throws RemoteException;

	public String getProbeDetails(String arg1) throws RemoteException;

	public String runProcess(String executable, String username, String hostname) throws RemoteException;

	public String[] getInstallDbCoreFiles() throws RemoteException;

	public String[] getInstallIniCoreFiles() throws RemoteException;

	public String[] getAllIniFiles() throws RemoteException;

	public String[] getInstalledGateways() throws RemoteException;

	public String[] getAllLogs() throws RemoteException;

	public String getStatus() throws RemoteException;

	public long getStartTime() throws RemoteException;

	public long getCurrentTime() throws RemoteException;

	public String getOS() throws RemoteException;

	public boolean writeFile(byte[] arg1,
							 String arg2,
							 boolean arg3)
					  throws RemoteException;
	
	public boolean deleteFile(String file) throws RemoteException;

	public byte[] getFile(String arg1, String arg2) throws RemoteException;

	public void installPackage(Object arg1, String arg2) throws RemoteException;

	public String[] getInstalledPackageNames(String arg1) throws RemoteException;
	
	public boolean startScheduler() throws RemoteException;
	public boolean pauseScheduler() throws RemoteException;
	public boolean stopScheduler() throws RemoteException;

	/**
	 * Task extends Serializable, so the agent receives a copy and the scheduler-side task is a
	 * different object from the one the client holds.
	 */
	public void removeTask(Task arg1) throws RemoteException;

	public boolean setTask(Task arg1) throws RemoteException;

	public boolean setTasks(Task[] arg1) throws RemoteException;

	/**
	 * The returned tasks are copies, so changing them on the client does not alter the agent's
	 * schedule.
	 */
	public Task[] getScheduledTasks() throws RemoteException;

	public void killAgent() throws RemoteException;
	
	/*NCOGate Configuration Packer Functionality*/
	public String getConfPackFullExportList(String ncogate, String descFile, String username, String password) 
			throws RemoteException;
	
	public String confPackImport(String files, String password, String ncogateHost, String ncogataName) 
			throws RemoteException;
	
	public String confPackMakeExportPackage(String files, String description, String password, String options) 
			throws RemoteException;
	
	public Vector getObjectServerList(String ncogate) throws RemoteException;
}
