/*
 * Exposes a file repository over RMI: local file operations (copy, rename, delete, write), package
 * distribution delegated to a file distribution system, and version control done by running
 * external shell or batch scripts. initialize must run first, since it fills in the repository
 * root, the script directory, the distribution system and the message bus connection that later
 * calls depend on. The version control methods all follow one pattern: check the path and file on
 * disk, build a command array from the script directory, the script type and a fixed command name,
 * and run it through CRProcessManager. A non-zero exit becomes a CRException that carries the
 * script's stdout.
 */
package com.velvedex.common.repository;

import com.velvedex.common.centralrepository.CRException;
import com.velvedex.common.centralrepository.CRProcessManager;
import com.velvedex.common.centralrepository.ConfigResourceBundle;
import com.velvedex.common.jms.MessageTopicManager;
import com.velvedex.common.repository.util.Lib;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Iterator;
import java.util.LinkedList;

/**
		* A File Management System is a system that provides:
		* <li>File Control (check in, check out, status, differences, history)
		* <li>File Management (copy rename)
		* <li>Replication and Distribution functionality
		*
		*
		*/
public class FileManagementSystem
				extends UnicastRemoteObject
				implements RemoteFileManagementSystem, Initializable, Version {

	public FileRequestTopicListener fileRequestTopicListener = null;
	/**
	 * Each script name gets ".bat" appended when the platform separator is a backslash and is left
	 * bare otherwise, so "nco_cc_apply" becomes "nco_cc_apply.bat" on Windows. getCmdExtension
	 * reads the system property itself, so these constants do not depend on filesep, which is
	 * initialised after them in textual order.
	 */
	private static final String applyCommand = "nco_cc_apply" + getCmdExtension();
	private static final String createCommand = "nco_cc_create" + getCmdExtension();
	private static final String deleteCommand = "nco_cc_delete" + getCmdExtension();
	private static final String checkinCommand = "nco_cc_checkin" + getCmdExtension();
	private static final String getrevCommand = "nco_cc_getrev" + getCmdExtension();
	private static final String revhistoryCommand = "nco_cc_revhistory" + getCmdExtension();
	private static final String statusCommand = "nco_cc_status" + getCmdExtension();
	private static final String diffCommand = "nco_cc_diff" + getCmdExtension();
	/**
	 * Default subdirectory under the script base; it is used as-is unless applyVersionControlType
	 * is given a type other than "none", which replaces it with the type plus "_scripts".
	 */
	private String scriptType = "cvs_scripts";
	private static final String cvs = "cvs";
	private static final String _scripts = "_scripts";
	private static String filesep = System.getProperty("file.separator");
	private String scriptBaseDirectory = null;
	private static ConfigResourceBundle rsrc = ConfigResourceBundle.getInstance();

	/**
	 * 1024 * 4000 = 4,096,000 bytes, the largest buffer copyFile passes to Lib.copyFile; smaller
	 * files use their own length instead.
	 */
	static int DEFAULT_BUFFER_SIZE = 1024 * 4000;

	/**
	 * Set only by initialize, and only when the repository reports itself initialised; every
	 * package method dereferences it, so calling them earlier throws a NullPointerException.
	 */
	FileDistributionSystem fds = null;

	File repositoryRootDirectory = null;
	boolean initialised = false;
	String version = "1.0 ";
	private boolean versionControlApplied = false;
	/**
	 * Written by setVersionControlType but never read here; getVersionControlType reports the
	 * system property instead.
	 */
	private String versionControlType;
	static String VERSION_CONTROL_TYPE_NONE = "none";
	private static String versionControlBasePath = "system" + Lib.FS + "scripts";
	private MessageTopicManager messageTopicManager;

	public FileManagementSystem() throws RemoteException {}


	public void setInitialized(boolean initialised) {
		this.initialised = initialised;
	}


	public boolean isInitialized() {
		return initialised;
	}


	public boolean initialize() {


		// The root directory and script base are set even when the repository is not yet
		// initialised, so the RMI script paths resolve after a partial start.
		Repository repository = CentralRepository.getRepositoryManager().getRepository("FILE", "PRIMARY");
		if (repository != null) {
			setRepositoryRootDirectory(new File(((FileRepository)repository).getFilepath()));
			boolean repInitialised = repository.isInitialized();
			setScriptBaseDirectory(((FileRepository)repository).getFilepath() + Lib.FS + versionControlBasePath);
			if (repInitialised) {
				// A "filerepository.version.control.type" system property overrides the type
				// stored with the repository; a missing or empty result falls back to "none".
				String type = System.getProperty("filerepository.version.control.type", ((FileRepository)repository).getVersionControlType());
				if ((type == null) || (type.length() == 0))
					type = VERSION_CONTROL_TYPE_NONE;
				setVersionControlType(type);
				applyVersionControlType(type);

				CentralRepository.logSystem(Logger.INFO, "FMS Initialise", " Installing FDS");
				fds = new BasicFileDistributionSystem();
				// The return value of initialize comes only from the distribution system's own
				// initialize; a failure in the JMS setup below is logged but does not change it.
				setInitialized(fds.initialize());

				CentralRepository.logSystem(Logger.INFO, "FMS Initialise", " Installing JMS Handlers");
				addMessageFunctions();
			}
		}
		// Returns false when no primary FILE repository exists or it is not initialised, because
		// the flag then keeps its default.
		return isInitialized();
	}


	public String getVersion() {
		return version;
	}


	public File getRepositoryRootDirectory() {
		return repositoryRootDirectory;
	}


	public void setRepositoryRootDirectory(File repositoryRootDirectory) {
		this.repositoryRootDirectory = repositoryRootDirectory;
	}


	public boolean createRepository() {
		boolean createSuccessful = false;
		Repository repository = CentralRepository.getRepositoryManager().getRepository("FILE", "PRIMARY");
		if (repository != null) {
			// state 3: the repository is currently starting
			if ((repository.isInitialized())
							&& (repository.getState() == Repository.STARTING)) {
				CentralRepository.logSystem(Logger.WARN, "FileManagementSsytem :CreateRepository", "Can not call createRepository on an initialised repository that is currently starting");
				return false;
			}
			try {
				createSuccessful = ((FileRepository)repository).createRepository();
			}
			catch (Exception e) {
				// Any exception from the repository is reduced to a false result without logging.
				createSuccessful = false;
			}
		}
		return createSuccessful;
	}


	public boolean createBackup() {
		return false;
	}


	public boolean restoreBackup() {
		return false;
	}


	public boolean isVersionControlInstalled() {
		return false;
	}


	public DistributionPackage createPackage(String packageName) {
		return fds.createPackage(packageName);
	}


	public DistributionPackage getPackage(String packageName) {
		return fds.getPackage(packageName);
	}


	public void deletePackage(String packageName) {
		fds.deletePackage(packageName);
	}


	public void listPackages() {
		;
	}


	public void listFile() {
		;
	}


	public void listDestination() {
		;
	}


	public void addFiles(String packageName, LinkedList filenames) {
		// The name is resolved through getPackage first, so this overload behaves exactly like the
		// package overload on whatever the distribution system returns.
		addFiles(getPackage(packageName), filenames);
	}


	public void addFiles(DistributionPackage pkg, LinkedList filenames) {
		File file = null;
		Iterator iterator = filenames.iterator();
		while (iterator.hasNext()) {
			// Each list element is turned into a string and made absolute, so relative names
			// resolve against the process working directory.
			file = new File(iterator.next().toString());
			pkg.getFileContext().addFile(file.getAbsolutePath());
		}
	}


	public void addFile(String packageName, String filename) {
		addFile(getPackage(packageName), filename);
	}


	public void addFile(DistributionPackage pkg, String filename) {
		// Unlike addFiles, the name is stored as given, without being made absolute.
		pkg.getFileContext().addFile(filename);
	}


	public DestinationContext createDestinationContext(String inetAddress) {
		DestinationContext destinationContext = new BasicDestinationContext();
		destinationContext.setInetAddress(inetAddress);
		return destinationContext;
	}


	public void addDestination(String packageName, DestinationContext destinationContext) {
		addDestination(getPackage(packageName), destinationContext);
	}


	public void addDestination(DistributionPackage pkg, DestinationContext destinationContext) {
		pkg.addDestinationContext(destinationContext);
	}


	public void removeDestination() {
		;
	}


	public void removeFile(String packageName, String filename) {
		removeFile(getPackage(packageName), filename);
	}


	public void removeFile(DistributionPackage pkg, String filename) {
		pkg.getFileContext().removeFile(filename);
	}


	public void sendFile() {
		;
	}


	public void setPackage(String name, DistributionPackage distributionPackage) {
		fds.setPackage(name, distributionPackage);
	}


	public void sendPackage(String packageName) {
		sendPackage(getPackage(packageName));
	}


	public void sendPackage(DistributionPackage pkg) {
		fds.sendPackage(pkg);
	}


	public boolean isRepositoryInstalled() {
		return false;
	}


	// Version control functions

	public void setVersionControlApplied(boolean versionControlApplied) {
		this.versionControlApplied = versionControlApplied;
	}


	public boolean isVersionControlApplied() {
		return versionControlApplied;
	}


	public void removeVersionControl() {
		// Only the recorded type is reset; the script files and any version control files on disk
		// are left in place.
		System.out.println("The user must manually remove version control files from the system");
		setVersionControlType(VERSION_CONTROL_TYPE_NONE);
		versionControlApplied = false;
		// Resetting the property is what makes getVersionControlType report "none" afterwards.
		System.setProperty("filerepository.version.control.type", VERSION_CONTROL_TYPE_NONE);
	}


	/**
			* Checks for the existence of the infrastructure
			* required to support the specified version control
			* type.
			*
			* @param type - version control type eg CVS
			*/
	public boolean applyVersionControlType(String type) {
		boolean initialised = true;
		String versionControlType = System.getProperty("filerepository.version.control.type", VERSION_CONTROL_TYPE_NONE);
		// The check ignores case, so "NONE" or "None" also skips all script setup. For type "cvs"
		// the script type becomes "cvs_scripts".
		if (!type.equalsIgnoreCase(VERSION_CONTROL_TYPE_NONE)) {
			setScriptType(type + _scripts);
			String path = getScriptBaseDirectory() + filesep + Lib.FS + getScriptType();

			File scriptDirectory = new File(path);

			// Check the existence of the directory
			if ((!scriptDirectory.exists()) || (!scriptDirectory.isDirectory())) {
				// A missing script directory is only logged: the property keeps its earlier value
				// and the method still returns true.
				CentralRepository.logSystem(Logger.ERROR, "FMS version control", "Version control type: " + type + " is not supported");
				CentralRepository.logSystem(Logger.ERROR, "FMS version control", "Required infrastructure for " + type + " does not exist" + "\n" + "Ensure directory: " + path + " exists " + "and contains appropriate scripts");
			}
			else {
				System.setProperty("filerepository.version.control.type", type);
			}

		}
		return initialised;
	}


	/**
			*  Returns the version control System
			* that has been applied to the File System if 'none'
			* is returned then the type has not been set
			*
			* @return String name of the version control type applied
			*/
	public String getVersionControlType() {
		// Returns "none" when the property has never been set, for example before initialize or
		// after removeVersionControl.
		return System.getProperty("filerepository.version.control.type", VERSION_CONTROL_TYPE_NONE);
	}


	private void setVersionControlType(String type) {
		this.versionControlType = type;
	}


	public File getFile(String filename) {
		File file = null;

		// An empty name yields null after logging; a null name fails on length() with a
		// NullPointerException.
		if (filename.length() > 0) {
			file = new File(filename);
		}
		else {
			CentralRepository.logSystem(Logger.ERROR, "FMS version control", "Get file Invalid Filename " + filename);
		}

		return file;
	}


	public File[] getFiles(String[] filenames) {
		// The result has one slot per input name, and slots for empty names hold null.
		File[] files = new File[filenames.length];
		for (int i = 0; i < filenames.length; i++) {
			files[i] = getFile(filenames[i]);
		}
		return files;
	}


	public boolean deleteFile(String filepath) {
		File file = null;
		boolean deleted = false;
		;

		// An empty path returns false without logging.
		if (filepath.length() > 0) {
			file = new File(filepath);
		}

		if (file != null) {
			try {
				if (file.isDirectory()) {
					// Directories are removed through Lib.deleteDirectory with its flag set to
					// true, while plain files use File.delete.
					deleted = Lib.deleteDirectory(file, true);
				}
				else {
					deleted = file.delete();
				}
			}
			catch (Exception e) {
				deleted = false;
				CentralRepository.logSystem(Logger.WARN, "FMS deleteFile", " exception " + e.getMessage());
			}
		}
		return deleted;
	}


	public boolean deleteFiles(String[] filenames) {
		boolean deleted = true;
		File file = null;
		for (int i = 0; i < filenames.length; i++) {
			// The File returned here is not used; the call only logs empty names, and deleteFile
			// works from the string itself.
			file = getFile(filenames[i]);
			// The loop does not stop at the first failure: every name is attempted, and one
			// failure makes the whole result false.
			if (!deleteFile(filenames[i])) {
				deleted = false;
			}
		}
		return deleted;
	}


	public boolean copyFiles(String[] source, String[] destination) {
		boolean copied = true;

		// Mismatched lengths return false before any copy is attempted, because entries are paired
		// by index.
		if (source.length != destination.length) {
			copied = false;
			CentralRepository.logSystem(Logger.ERROR, "FMS copyFiles", " Supplied arrays must be the same size ");
			return copied;
		}

		for (int i = 0; i < source.length; i++) {
			// An empty source or destination counts as a failure, but the remaining pairs are
			// still copied.
			if (((source[i].length() > 0))
							&& ((destination[i].length() > 0))) {
				if (!copyFile(source[i], destination[i])) {
					copied = false;
				}
			}
			else {
				copied = false;
			}
		}
		return copied;
	}


	public boolean copyFile(String source, String destination) {
		boolean copied = true;
		File src = null;
		File dst = null;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		src = new File(source);
		dst = new File(destination);

		// The destination's directory part is created first so that opening the output stream can
		// succeed for a new folder.
		Lib.ensureDirExists(Lib.allBut(destination, Lib.getFileNameFromFilePathName(destination)));
		try {
			in = new BufferedInputStream(new FileInputStream(source));
			out = new BufferedOutputStream(new FileOutputStream(destination));
		}
		catch (FileNotFoundException e) {
			copied = false;
			CentralRepository.logSystem(Logger.ERROR, "FMS copyFile", " FileNotFoundException " + e.getMessage());
		}

		if (!copied) {
			// streams could not be opened, nothing to copy
		}
		else if (src.length() > DEFAULT_BUFFER_SIZE) {
			copied = Lib.copyFile(in, out, DEFAULT_BUFFER_SIZE);
		}
		else {
			copied = Lib.copyFile(in, out, (int)src.length());
		}

		// Every attempt is logged at INFO with its outcome, and failures are logged again at
		// ERROR.
		CentralRepository.logSystem(Logger.INFO, "FMS copyFile", source + " -> " + destination + " " + copied);
		if (!copied) {
			CentralRepository.logSystem(Logger.ERROR, "FMS copyFile", " Failed to copy file: " + source + " to: " + destination);
		}
		return copied;
	}


	public boolean renameFile(String source, String destination) {
		boolean renamed = false;
		File src = null;
		File dst = null;

		src = getFile(source);
		dst = getFile(destination);
		// The destination directory is created before the null check, so it may exist even when
		// the rename is skipped or fails.
		Lib.ensureDirExists(Lib.allBut(destination, Lib.getFileNameFromFilePathName(destination)));
		// An empty source or destination makes getFile return null, which leaves renamed false and
		// logs the failure.
		if ((src != null)
						&& (dst != null)) {
			renamed = src.renameTo(dst);
			CentralRepository.logSystem(Logger.INFO, "FMS renameFile", source + " -> " + destination + " " + renamed);
		}

		if (!renamed) {
			CentralRepository.logSystem(Logger.ERROR, "FMS renameFile", "Failed to rename: " + source + " to: " + destination);
		}
		return renamed;
	}


	public boolean createFolder(String folderPath) {
		boolean created = false;
		try {
			// Reports true unless Lib.ensureDirExists throws; any exception is swallowed and gives
			// false.
			Lib.ensureDirExists(folderPath);
			created = true;
		}
		catch (Exception e) {
			;
		}
		return created;
	}


	public boolean writeFile(byte[] fileBytes, String filepath, boolean saveOld) {
		BufferedOutputStream out = null;
		// First check whether the directory where this file is to go exists;
		// if it does not exist then create it.

		try {
			String dirpath = Lib.allBut(filepath, Lib.getFileNameFromFilePathName(filepath));
			File _dst = new File(dirpath);
			// Missing parent directories are created, and FileOutputStream then replaces any
			// existing file at the path.
			if (!_dst.exists()) {
				_dst.mkdirs();
			}
			File dst = new File(filepath);
			out = new BufferedOutputStream(new FileOutputStream(dst));
			out.write(fileBytes, 0, fileBytes.length);
			out.flush();
			out.close();
			return true;
		}
		catch (Exception e) {
			// Any failure, whether creating directories, opening or writing, gives false, and only
			// the path is logged.
			CentralRepository.logSystem(Logger.ERROR, "FMS file write", " file " + filepath);
			return false;
		}
	}


	public boolean putFile(String filename, byte[] bytes) {
		return writeFile(bytes, filename, false);
	}


	public boolean putFiles(String[] things) {
		boolean _putIt = true;

		for (int i = 0; i < things.length; i++) {
		}

		return _putIt;
	}


	public boolean renameFiles(String[] originalNames, String[] newNames) {
		boolean renamed = true;

		// First check for the correct number of elements
		if (originalNames.length != newNames.length) {
			renamed = false;
		}

		if (renamed) {
			for (int i = 0; i < originalNames.length; i++) {
				if (!renameFile(originalNames[i], newNames[i])) {
					renamed = false;
				}
			}
		}
		return renamed;
	}


	public MessageTopicManager getMessageTopicManager() {
		return messageTopicManager;
	}


	public void setMessageTopicManager(MessageTopicManager messageTopicManager) {
		this.messageTopicManager = messageTopicManager;
	}


	private void addMessageFunctions() {

		// The listener is created once and kept in the field, so a repeated call reuses the same
		// instance.
		if (fileRequestTopicListener == null) {
			fileRequestTopicListener = new FileRequestTopicListener();
		}

		try {
			// A manager supplied earlier through setMessageTopicManager is kept; only when none
			// exists is one created for "jms/velvedex_bus".
			if (messageTopicManager == null)
				messageTopicManager = new MessageTopicManager("jms/velvedex_bus");
			// The order matters: the connection is opened first, then sender and receiver are
			// created on it, and the announcement is sent last through the sender.
			getMessageTopicManager().openConnection();

			getMessageTopicManager().createSender();
			getMessageTopicManager().createReceiver(fileRequestTopicListener, "");
			getMessageTopicManager().sendMessage("SYSTEM", "**** FMS up");
		}
		catch (Exception e) {
			// Failures are logged and swallowed, so the distribution system stays in use without
			// the message handlers.
			CentralRepository.logSystem(Logger.ERROR, "FMS message functions", " failed : " + e.getLocalizedMessage());
		}
	}


	// Remote invocation methods of the FMS
	private void checkPathAndFile(String path, String filename)
					throws CRException {
		// Only empty strings are rejected here with error 2023; a null argument fails on length()
		// before any exception is built.
		if ((path.length() == 0) || (filename.length() == 0)) {
			throw new CRException(rsrc.getErrorString("1.23", "Arguments cannot be null."), 2023);
		}
		File srcPath = new File(path);

		File srcFile = new File(path + filesep + filename);

		// Checks run in this order: the path exists, the path is a directory, and then the file or
		// subdirectory inside it exists, so the first failing condition decides the error.
		if (!srcPath.exists()) {
			throw new CRException(rsrc.getFormattedErrorString("2.35", "Path {0} does not exist", path));
		}
		if (!srcPath.isDirectory()) {
			throw new CRException(rsrc.getFormattedErrorString("2.37", "Path {0} is not a directory", path));
		}
		if (!srcFile.exists()) {
			throw new CRException(rsrc.getFormattedErrorString("2.36", "File or directory {0} does not exist", path + filename));
		}

	}


	public void setScriptType(String scriptType) {
		this.scriptType = scriptType;
	}


	public void addFileRMI(String path, String filename, String comment)
					throws CRException {
		checkPathAndFile(path, filename);
		// The script path is base, type, command: with base "/repo/system/scripts" and type
		// "cvs_scripts" on Unix this runs "/repo/system/scripts/cvs_scripts/nco_cc_create" with
		// path, filename and comment as arguments.
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + createCommand, path, filename, comment };
		CRProcessManager prccss = new CRProcessManager(cmds);

		// Only a zero exit code counts as success; the script's stdout is appended to the error
		// message for diagnosis.
		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.38", "The add process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

	}


	public void checkinFileRMI(String path, String filename)
					throws CRException, RemoteException {
		try {
			// Delegates with an empty comment, and both exception types are rethrown unchanged.
			checkinFileRMI(path, filename, "");
		}
		catch (CRException e) {
			throw e;
		}
		catch (RemoteException re) {
			throw re;
		}
	}


	public void addFileRMI(String path, String filename)
					throws CRException, RemoteException {
		checkPathAndFile(path, filename);
		// Runs the same create script as the three-argument form but passes no comment argument.
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + createCommand, path, filename };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.38", "The create process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

	}


	public void deleteFileRMI(String path, String filename)
					throws CRException {
		checkPathAndFile(path, filename);
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + deleteCommand, path, filename };
		CRProcessManager prccss = new CRProcessManager(cmds);
		int result = prccss.execute();

		if (result != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.44", "The delete process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

	}


	public String testRMI()
					throws RemoteException {
		return "SUCCESSFUL RMI CALL";
	}


	public void checkinFileRMI(String path, String filename, String comment)
					throws RemoteException, CRException {
		checkPathAndFile(path, filename);
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + checkinCommand, path, filename, comment };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.39", "The checkin process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

	}


	public void getFileRevisionRMI(String path, String filename)
					throws CRException {
		checkPathAndFile(path, filename);
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + getrevCommand, path, filename };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.40", "The checkout process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

	}


	public String[] getFileRevisionRMI(String path, String filename, String revision)
					throws CRException {
		String[] jarnames = null;
		checkPathAndFile(path, filename);
		// The revision is passed as a fourth script argument; the method's return value is the
		// null it starts with, whatever the script prints.
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + getrevCommand, path, filename, revision };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.40", "The checkout process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

		return jarnames;
	}


	public String getFileRevisionHistoryRMI(String path, String filename)
					throws CRException {

		checkPathAndFile(path, filename);

		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + revhistoryCommand, path, filename };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.42", "The get history process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

		// On success the script's stdout, with leading and trailing whitespace trimmed, is the
		// history text returned to the caller.
		return prccss.getStdOut().trim();
	}


	public String getFileStatusRMI(String path, String filename)
					throws CRException {
		checkPathAndFile(path, filename);

		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + statusCommand, path, filename };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.41", "The get status process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());

		}

		return prccss.getStdOut().trim();
	}


// Asumed is no version passed
	public String getFileDiffsRMI(String path, String filename)
					throws CRException {

		// Both revisions are passed as empty strings, so the script receives two empty arguments
		// and decides what to compare.
		return getFileDiffsRMI(path, filename, "", "");

	}


// Asumed is single arg passed is revision tag we are comparing with current
	public String getFileDiffsRMI(String path, String filename, String rev1)
					throws CRException {
		// The second revision is passed as an empty string, so the script receives five arguments
		// in every case.
		return getFileDiffsRMI(path, filename, rev1, "");

	}


// Asumed is both args are versions
	public String getFileDiffsRMI(String path, String filename, String rev1, String rev2)
					throws CRException {

		checkPathAndFile(path, filename);

		// The argument order is fixed for the diff script: path, filename, rev1, rev2.
		String[] cmds = new String[]{ getScriptBaseDirectory() + filesep + getScriptType() + filesep + diffCommand, path, filename, rev1, rev2 };
		CRProcessManager prccss = new CRProcessManager(cmds);

		if (prccss.execute() != 0) {
			throw new CRException(rsrc.getFormattedErrorString("2.43", "The get diffs process has failed for {0}", path + filename + "\n") + " " + prccss.getStdOut());
		}

		return prccss.getStdOut().trim();
	}


	private static String getCmdExtension() {

		// A backslash separator is taken to mean Windows, where the scripts are batch files; every
		// other platform gets no extension.
		if (System.getProperty("file.separator").equals("\\")) {
			return ".bat";
		}
		else {
			return "";
		}

	}


	/**
	 * Null until initialize finds the primary repository; the RMI methods then build script paths
	 * starting with the string "null".
	 */
	public String getScriptBaseDirectory() {
		return scriptBaseDirectory;
	}


	public void setScriptBaseDirectory(String scriptBaseDirectory) {
		this.scriptBaseDirectory = scriptBaseDirectory;
	}


	public String getScriptType() {
		return scriptType;
	}


}
