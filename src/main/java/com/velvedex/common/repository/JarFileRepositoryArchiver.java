/*
 * Backs up a file or a directory tree into a jar and restores such a jar into a restoration
 * directory. backup chooses the directory or single-file path, and both fill itemsToGo.
 * makeJarEntries then derives each entry name from the path relative to parentDirectory, which
 * setSourceFilePath sets, and Lib.addToJar writes the jar. restore extracts the archive through
 * extractToPath into a timestamped directory next to the target and, unless overwrite is set,
 * swaps it in by renaming while keeping a safety copy until the swap succeeds. initialize must be
 * called before backup does anything, and a static WorkingDialog, when set, receives extraction
 * progress.
 */
package com.velvedex.common.repository;

import com.velvedex.centralconfig.swing.WorkingDialog;
import com.velvedex.centralconfig.util.UnZip;
import com.velvedex.common.repository.util.Lib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.filechooser.FileSystemView;

public class JarFileRepositoryArchiver extends FileArchiver implements Serializable {
    static int BUFFER = 2048;
    /**
     * Static, so the dialog passed to any one instance's constructor is shared by every instance.
     */
    static WorkingDialog workingDialog = null;
    String version = "1.0 Beta";
    boolean initialised = false;
    /**
     * After setSourceFilePath this always ends with the file separator. While it is still empty,
     * every path starts with it, so entry names are the full paths unchanged.
     */
    String parentDirectory = "";
    static Vector itemsToAdd = new Vector();
    /**
     * itemsToGo holds the absolute paths to jar. modifiedFileNames holds their entry names,
     * rebuilt by makeJarEntries so that it stays index-aligned with the items actually jarred.
     */
    LinkedList itemsToGo = new LinkedList(),
            modifiedFileNames = new LinkedList();
    /**
     * restore reads both flags: updating allows a backup of the current restoration directory when
     * the superclass restore fails, and overwrite extracts straight into the restoration directory
     * with no rename swap.
     */
    private boolean updating = true;
    private boolean overwrite = false;

    public JarFileRepositoryArchiver() {
    }

    public JarFileRepositoryArchiver(WorkingDialog wDialog) {
        // Replaces the class-wide dialog used by every instance.
        workingDialog = wDialog;
    }

    /**
     * Sets both the source file name and the parent directory path
     * @param filePath String
     * @throws IOException
     */
    public void setSourceFilePath(String filePath) throws IOException {
        super.setSourceFilePath(filePath);
        File fileItem = FileSystemView.getFileSystemView().createFileObject(
                filePath);
        // A path that is neither a directory nor a file has length 0, because length is 0 for a
        // missing file, so paths that do not exist are rejected here.
        if (!fileItem.isDirectory() && !fileItem.isFile() &&
            fileItem.length() == 0) {
            throw new IOException("Invalid file name: " + filePath);
        }
        // A directory is its own parent directory, while a file uses its containing directory. For
        // example, C:\data\cfg as a directory gives C:\data\cfg\, and C:\data\a.txt as a file
        // gives C:\data\.
        if (fileItem.isDirectory()) {
            parentDirectory = fileItem.getAbsolutePath();
        } else {
            parentDirectory = fileItem.getParent();
        }
        parentDirectory += System.getProperty("file.separator");
    }

    public static void main(String[] args) {
        try {
            JarFileRepositoryArchiver ja = new JarFileRepositoryArchiver();
            // setSourceFilePath is never called here, so parentDirectory stays empty and each
            // entry name is the item's full path.
            ja.setArchiveFilePath("c:/d1/aoc1.jar");
            ja.initialize();
            LinkedList items = new LinkedList();
            items.add("c:/d1/f1.txt");
            items.add("c:/d1/f3.txt");
            ja.setItemsToGo(items);
            ja.makeJarEntries();
            String nameOfJarToModify = "c:\\d1\\aoc1.jar";
            String nameOfModifiedJar = "C:\\d1\\to.zip";
            // Two names for a jar of two entries, which satisfies the exact-count rule of the
            // positional modifyJarFile.
            LinkedList destinationNames = new LinkedList();
            destinationNames.add("\\dist\\doc1_.txt");
            destinationNames.add("\\dist\\doc4_jdp.txt");

            try {
                JarFileModifier.modifyJarFile(nameOfJarToModify,
                                              nameOfModifiedJar,
                                              destinationNames);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Unpacks the renamed copy so the result can be inspected.
            UnZip.main(new String[] {nameOfModifiedJar, "c:/testd"});
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates JarFile to be saved as the Snapshot of a Central or user repository
     * @return boolean
     */
    public boolean backup() {
        // Does nothing and returns false until initialize has been called. Returns true only for a
        // directory source whose jar was written; a single file is still jarred but false is
        // returned. Exceptions are printed, not propagated.
        boolean outcome = false;
        File fileItem = null;
        // Without initialize, outcome stays false and nothing is read or written.
        if (isInitialized()) {
            try {
                fileItem = FileSystemView.getFileSystemView().createFileObject(
                        getSourceFilePath());
                if (fileItem != null && fileItem.isDirectory()) {
                    outcome = createJarFileFromDirectory();
                } else {
                    createJarFileFromFile();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return outcome;
    }

    /**
     * Jars the single source file
     * @return boolean
     */
    public boolean createJarFileFromFile() {
        try {
            // The list is cleared so only this one path is jarred. Its entry name becomes the bare
            // file name, because parentDirectory is the file's own directory.
            getItemsToGo().clear();
            getItemsToGo().add(getSourceFilePath());
            return makeJarEntries();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * returns portion of path relative to the parent directory
     * @param path String
     * @return String
     */
    private String removeParentDirectory(String path) {
        // Callers must first check that path starts with parentDirectory. For example, with
        // C:\data\ as parent, C:\data\cfg\a.txt becomes cfg\a.txt.
        return path.substring(parentDirectory.length(), path.length());
    }

    /**
     * Get files
     * @return boolean
     */
    public boolean createJarFileFromDirectory() {
        try {
            // Lib.getFiles adds the paths under the source directory to itemsToGo before they are
            // jarred.
            Lib.getFiles(new File(getSourceFilePath()), true, getItemsToGo());
            return makeJarEntries();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Builds an entry name for each item from its path relative to parentDirectory, then hands
     * both lists to Lib.addToJar. Returns whether the jar was written; failures are printed.
     */
    public boolean makeJarEntries() {
        try {
            Iterator fileNameIterator = null;
            fileNameIterator = getItemsToGo().iterator();
            String item = "";
            String modifiedItem = "";
            // The names list is cleared, and namedItems is built in the same steps, so index i of
            // each list always refers to the same file when both reach Lib.addToJar.
            getModifiedFileNames().clear();
            LinkedList namedItems = new LinkedList();
            while (fileNameIterator.hasNext()) {
                item = fileNameIterator.next().toString();
                if (item.startsWith(parentDirectory)) {
		    // get relative path from the parentdirectory
		    modifiedItem = removeParentDirectory(item);
		    // A relative name starting with repository is kept only when \network follows, with
		    // both prefixes removed: repository\network\cfg\a.txt becomes \cfg\a.txt. Other names
		    // under repository, and items outside parentDirectory, get no entry name and are
		    // left out of the jar.
		    if (modifiedItem.startsWith("repository")) {
			modifiedItem = modifiedItem.substring("repository".length(), modifiedItem.length());
			if (modifiedItem.startsWith("\\network")) {
			    modifiedItem = modifiedItem.substring("\\network".length(), modifiedItem.length());
			    getModifiedFileNames().add(modifiedItem);
			    namedItems.add(item);
			}

		    }
		    else {
			getModifiedFileNames().add(modifiedItem);
			namedItems.add(item);
		    }

                } else {
                    // Items outside parentDirectory are only reported on standard output and get
                    // no entry.
                    System.out.println("directory: " + parentDirectory +
                                       " not found in: " + item);
                }
            }
            try {
                // The result of Lib.addToJar becomes the method's result; any exception it throws
                // leads to false.
                return Lib.addToJar(getArchiveFilePath(), namedItems, getModifiedFileNames());
            } catch (Exception f) {
                f.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private boolean integrateVersionControlInfo() {
        throw new UnsupportedOperationException(
                "Method integrateVersionControlInfo() not yet implemented.");
    }

    /**
     *  Restores the source from the archive at the archive file path
     *  extracting it into a temporary directory first.
     *  Unless overwriting, renames the restorationDirectoryPath to
     *    restorationDirectoryName_date, moves the extracted directory into
     *    its place and then deletes the renamed directory.
     *
     * @return boolean
     */
    public boolean restore() {
        boolean restoreIsDone = true;
        boolean restored = true;
        File archiveFile = new File(getArchiveFilePath());
        // A missing or unreadable archive ends the restore here with false, and no directory is
        // touched.
        if (!archiveFile.isFile() || !archiveFile.canRead()) {
            CentralRepository.logSystem(Logger.ERROR,
                                        "JarFileRepositoryArchiver",
                                        " Cannot read file: " +
                                        getArchiveFilePath());
            restoreIsDone = false;
        }
        if (restoreIsDone) {
            String pathForDir = getRestorationDirectoryPath();
            if (pathForDir.endsWith(Lib.FS)) {
                Lib.allBut(pathForDir, Lib.FS);
            }
            // Millisecond time is appended without a separator; for example, C:\repo with time
            // 12345 gives the temporary extraction directory C:\repo12345.
            String pathForDestinationDirectory = getRestorationDirectoryPath() +
                    new java.util.Date().getTime();
            try {
                // Only an exception from the superclass restore counts as failure. If it returns
                // normally, restoreIsDone stays true and extraction below still runs.
                super.restore();
            } catch (Exception ex5) {
                restored = false;
            }
            if (!restored) {
                if (!overwrite) { // if !overwrite ensure that the latest one is saved.
                    if (isUpdating()) {
                        // A fresh archiver backs up the current restoration directory into a
                        // timestamped jar next to it and then extracts that jar into the temporary
                        // directory, before the requested archive is extracted over it.
                        JarFileRepositoryArchiver ja = new
                                JarFileRepositoryArchiver();
                        try {
                            ja.setSourceFilePath(
                                    getRestorationDirectoryPath());
                            ja.setArchiveFilePath(getRestorationDirectoryPath() +
                                    new java.util.Date().getTime() + ".jar");
                            ja.setRecurse(true);
                            ja.initialize();
                            restoreIsDone = ja.backup();
                        } catch (IOException ez) {
                        }
                        if (restoreIsDone) {
                            try {
                                restoreIsDone = extractToPath(ja.
                                        getArchiveFilePath(),
                                        pathForDestinationDirectory);
                            } catch (IOException ex7) {
                                restoreIsDone = false;
                            }
                        }
                    }
                }
            }

            // in case we have managed to do a safety Copy
            if (restoreIsDone) {
                // With overwrite, extraction targets the restoration directory itself, and the
                // rename swap below is skipped.
                if (overwrite) {
                    pathForDestinationDirectory = getRestorationDirectoryPath();
                }
                try {
                    restoreIsDone = extractToPath(getArchiveFilePath(),
                            pathForDestinationDirectory);
                } catch (IOException ex6) {
                    CentralRepository.logSystem(Logger.ERROR,
                            "JarFileRepositoryArchiver",
                            " Cannot extract: " +
                            getArchiveFilePath() +
                            " to: " +
                            pathForDestinationDirectory + " \n" +
                            "Possible sharing violation "
                    );
                    restoreIsDone = false;
                }
                if (restoreIsDone) {
                    // The swap runs in this order. The current directory is renamed to a _millis
                    // safety name, then the extracted directory takes its place, and only then is
                    // the safety copy deleted. If the second rename fails, the old contents remain
                    // under the safety name.
                    File unzippedDirFile = new File(pathForDestinationDirectory);
                    File destination = new File(getRestorationDirectoryPath());
                    if (!overwrite) {
                        String newName = getRestorationDirectoryPath() + "_" +
                                new java.util.Date().getTime();
                        File safetyCopy = new File(newName);
                        // renameTo reports failure by returning false rather than by throwing, so
                        // each step is checked through restoreIsDone.
                        restoreIsDone = destination.renameTo(safetyCopy);
                        if (restoreIsDone) { // now move the temporary name into the permanent destination.
                            restoreIsDone = unzippedDirFile.renameTo(new File(
                                    getRestorationDirectoryPath()));
                            if (restoreIsDone) {
                                // now the safety copy can be deleted.
                                Lib.deleteDirectory(safetyCopy, true);
                            } else {
                                CentralRepository.logSystem(Logger.ERROR,
                                        "JarFileRepositoryArchiver",
                                        " Could not rename: " +
                                        pathForDestinationDirectory + " to: " +
                                        getRestorationDirectoryPath() + " \n" +
                                        "Possible sharing violation "
                                );

                            }
                        } else {
                            CentralRepository.logSystem(Logger.ERROR,
                                    "JarFileRepositoryArchiver",
                                    " Could not rename: " +
                                    destination.getAbsolutePath() + " to: " +
                                    safetyCopy +
                                    " \n" +
                                    "Possible sharing violation "
                            );
                        }
                    }
                }
            }
            // Reports the final result on standard output whether or not the swap succeeded.
            System.out.println("renamed destination directory = " +
                               restoreIsDone);
        }
        return restoreIsDone;
    }

    private boolean extractToPath(String archivePath, String destinationDirectoryPath) throws IOException {
        boolean isOK = true;
        JarFile archive;
        String fileName = null;
        File tempFile;
        try {
            archive = new JarFile(new File(archivePath));
            Enumeration archiveFiles = archive.entries();
            ZipEntry fileEntry = null;
            // create the directory that the files are to be unpacked into
            File destinationDirectory = new File(destinationDirectoryPath);
            try {
                // The destination is created if absent.
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }
            } catch (Exception dirEx) {
                return false;
            }
            // The first pass only counts entries to size the progress dialog, and the enumeration
            // is fetched again below for extraction.
            int entries = 0;
            while (archiveFiles.hasMoreElements()) {
                entries++;
                archiveFiles.nextElement();
            }
            if (JarFileRepositoryArchiver.workingDialog != null) {
                JarFileRepositoryArchiver.workingDialog.setProgress(0);
                JarFileRepositoryArchiver.workingDialog.setMaximum(entries);
            }
            // extract the files
            archiveFiles = archive.entries();
            int restorationCount = 0;
            String jarPath = destinationDirectoryPath + Lib.FS;
            // A trailing separator is added to the canonical destination so that a sibling such as
            // C:\out2 does not pass the prefix test for C:\out.
            String destinationCanonicalPath = destinationDirectory.getCanonicalPath();
            if (!destinationCanonicalPath.endsWith(File.separator)) {
                destinationCanonicalPath += File.separator;
            }
            while (archiveFiles.hasMoreElements()) {
                fileEntry = (ZipEntry) archiveFiles.nextElement();
                if (JarFileRepositoryArchiver.workingDialog != null) {
                    JarFileRepositoryArchiver.workingDialog.setProgress(
                            restorationCount++);
                }
                // if the next entry is a directory, create it
                fileName = jarPath + fileEntry.getName();
                tempFile = new File(fileName);
                String entryCanonicalPath = tempFile.getCanonicalPath();
                // An entry such as ../x.txt, which resolves outside the destination, raises an
                // IOException. The catch below logs it and returns false, and files already
                // extracted stay in place. The second test admits an entry that resolves to the
                // destination itself.
                if (!entryCanonicalPath.startsWith(destinationCanonicalPath) &&
                    !(entryCanonicalPath + File.separator).equals(destinationCanonicalPath)) {
                    throw new IOException("Entry is outside of the target directory: " +
                                          fileEntry.getName());
                }
                // Directory entries only create directories, and an existing directory is left as
                // is.
                if (fileEntry.isDirectory()) {
                    if (!tempFile.exists()) {
                        try {
                            tempFile.mkdirs();
                        } catch (Exception mkEx) {
                            CentralRepository.logSystem(Logger.ERROR,
                                                        "JarFileRepositoryArchiver",
                                                        "Failed to extractToPath: " +
                                                        mkEx.toString());
                            return false;
                        }
                    }
                } else { // copy files
                    // create the parent directory structure if needed
                    File parent = new File(tempFile.getParent());
                    if (!parent.exists()) {
                        try {
                            parent.mkdirs();
                        } catch (Exception mkEx) {
                            CentralRepository.logSystem(Logger.ERROR,
                                                        "JarFileRepositoryArchiver",
                                                        "Failed to extractToPath: " +
                                                        mkEx.toString());
                            return false;
                        }
                    }
                    // copyInputStream closes both the entry stream and the file stream.
                    copyInputStream(archive.getInputStream(fileEntry),
                                    new BufferedOutputStream(new
                            FileOutputStream(fileName)));
                }
            }
            if (JarFileRepositoryArchiver.workingDialog != null) {
                // A last progress update is sent after every entry has been extracted.
                JarFileRepositoryArchiver.workingDialog.setProgress(
                        restorationCount++);
            }
            archive.close();
            isOK = true;
        } catch (IOException jarioex) {
            isOK = false;
            CentralRepository.logSystem(Logger.ERROR,
                                        "JarFileRepositoryArchiver",
                                        "Failed to extractToPath: " +
                                        jarioex.toString());
        }
        return isOK;
    }

    public void cancel() {
        throw new UnsupportedOperationException(
                "Method cancel() not yet implemented.");
    }

    public boolean isInitialized() {
        return initialised;
    }

    public boolean initialize() {
        // Only this call enables backup, and it always returns true.
        initialised = true;
        return isInitialized();
    }

    public String getVersion() {
        return version;
    }

    // copies the whole input stream to the output stream and closes both.
    private static void copyInputStream(InputStream in, OutputStream out) throws
            IOException {
        // Bytes are copied in 1 KB chunks until read returns -1.
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) >= 0)
            out.write(buffer, 0, len);
        in.close();
        out.close();
    }

    public void setItemsToGo(LinkedList itemsToGo) {
        this.itemsToGo = itemsToGo;
    }

    public LinkedList getItemsToGo() {
        return itemsToGo;
    }

    public LinkedList getModifiedFileNames() {
        return modifiedFileNames;
    }

    public void setModifiedFileNames(LinkedList modifiedFileNames) {
        this.modifiedFileNames = modifiedFileNames;
    }

    public boolean isUpdating() {
        return updating;
    }

    public void setUpdating(boolean updating) {
        this.updating = updating;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
