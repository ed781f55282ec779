/*
 * Copies every entry of an existing jar into a new jar, giving each copied entry a new name. In
 * positional mode names are taken from the front of a destination list; in map mode the entry's
 * current name is looked up in a parallel source list, and the destination at the same index is
 * used. The four-argument modifyJarFile does all the work, the three-argument form calls it
 * without a source list, and findMatch does the map-mode lookup. The input jar is enumerated
 * twice, once to count and validate its entries and once to copy them, with errors reported
 * through CentralRepository.logSystem.
 */
package com.velvedex.common.repository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.Deflater;

public class JarFileModifier {

    /**
     * Only its getter and setter touch this field; the static jar methods below neither read nor
     * write it.
     */
    private String baseJarFilePath;

    public JarFileModifier() {
    }

    public static void main(String args[]) {
        // Runs the fixed-path demonstration below.
        testJarFileModifier();
    }

    /*
     *   test method:
     *   User needs a list of strings making up the destination jar file
     *   directories lagging to the entry name of its corresponding
     *   entry in the jar file.
     */
    public static void testJarFileModifier() {
        CentralRepository repository = null;
        try {
            repository = new CentralRepository();
        } catch (RemoteException ex) {
            ex.printStackTrace();
        }
        repository.initialize();
        String nameOfJarToModify = "C:/test/filearchive.jar";
        String nameOfModifiedJar = "C:/test/to.jar";
        // Five destination names mean positional mode accepts the input jar only if it holds
        // exactly five entries; any other count is logged and no output jar is written.
        LinkedList destinationNames = new LinkedList();
        destinationNames.add("dist/");
        destinationNames.add("dist/doc1_.txt");
        destinationNames.add("dist/doc2_.txt");
        destinationNames.add("dist/doc3_.txt");
        destinationNames.add("dist/doc4_.txt");

        try {
            modifyJarFile(nameOfJarToModify, nameOfModifiedJar,
                          destinationNames);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public String getBaseJarFilePath() {
        return baseJarFilePath;
    }

    public void setBaseJarFilePath(String baseJarFilePath) {
        this.baseJarFilePath = baseJarFilePath;
    }

    /**
     * Passing null as the source list selects positional mode, so the input jar's entry count must
     * equal the list size.
     */
    public static void modifyJarFile(String inputJar, String outputJar,
                                     LinkedList listOfDestinations) throws
            IOException { // tests if entries sizes in given jar file equals
        // size in entry list
        modifyJarFile(inputJar, outputJar, listOfDestinations, null);
        // assumes a one to one mapping between the entries and the destination.
    }

    /**
     * When listOfSources is given it must be the same length as listOfDestinations, otherwise the
     * method returns silently without writing anything. Without listOfSources the destination list
     * is consumed by removeFirst, so the caller's list is shorter afterwards. IOException is thrown only when the
     * input jar cannot be opened or the output file cannot be created; per-entry failures are
     * logged and copying continues.
     */
    public static void modifyJarFile(String inputJar,
                                     String outputJar,
                                     LinkedList listOfDestinations,
                                     LinkedList listOfSources) throws
            IOException {
        // Gates every later phase: once false, the method returns without creating the output
        // file.
        boolean isOK = true;
        File inputJarFile = new File(inputJar);
        File outputJarFile = new File(outputJar);
        JarFile outputJarFileStream;
        JarOutputStream jarOutputStream;
        int numberOfEntries = 0;
        boolean useAMap = false;
        if (listOfSources != null) {
            useAMap = true;
        }
        if (useAMap) {
            if (listOfSources.size() != listOfDestinations.size()) { // There should be a one-to-one map between source and destination.
                isOK = false;
            }
        }
        if (isOK) {
            try {
                // Despite its name, this variable holds the input jar opened for reading, and
                // every entry is read from it.
                outputJarFileStream = new JarFile(inputJarFile);
            } catch (IOException ex) {
                CentralRepository.logSystem(Logger.ERROR,
                                            "JarFileModifier",
                                            "Could not access jar file: " +
                                            inputJarFile.getAbsolutePath());
                // After logging, a new IOException carries the same message to the caller.
                throw new IOException("Could not access jar file: " +
                                      inputJarFile.getAbsolutePath());
            }
            // The first pass only counts entries and consumes the enumeration, which is why a
            // fresh enumeration is fetched below for the copy loop.
            Enumeration enumerator = outputJarFileStream.entries();
            while (enumerator.hasMoreElements()) {
                enumerator.nextElement();
                numberOfEntries++;
            }
            enumerator = outputJarFileStream.entries();
            // Positional example: a jar with 4 entries and a list of 5 names fails here. Map mode
            // skips this check, since unmatched names fall back to their own.
            if (!useAMap && numberOfEntries != listOfDestinations.size()) {
                CentralRepository.logSystem(Logger.ERROR,
                                            "JarFileModifier",
                                            "Number of entries in jar file does not equal number of entries in list");
                isOK = false;
            } else if (numberOfEntries == 0) {
                CentralRepository.logSystem(Logger.ERROR,
                                            "JarFileModifier",
                                            "Jar file must contain at least one entry");
                isOK = false;
            }

            if (isOK) {
                try {
                    // The output file is created, or truncated, only after every validation has
                    // passed.
                    jarOutputStream = new JarOutputStream(new FileOutputStream(
                            outputJarFile));
                } catch (IOException ex1) {
                    CentralRepository.logSystem(Logger.ERROR,
                                                "JarFileModifier",
                                                "Could not create jar output stream from: " +
                                                outputJarFile.getAbsolutePath());
                    throw new IOException(
                            "Could not create jar output stream from: " +
                            outputJarFile.getAbsolutePath());
                }
                // Starting level only, because it is set again for each entry inside the loop.
                jarOutputStream.setLevel(Deflater.NO_COMPRESSION);
                // Copy each entry into the new jar file
                while (enumerator.hasMoreElements()) {
                    // A fresh 1 KB buffer is used for each entry's copy.
                    byte[] buffer = new byte[1024];
                    int readLength;
                    InputStream inputStream = null;

                    // transfer the jar entry:
                    JarEntry jentry = (JarEntry) enumerator.nextElement();
                    System.out.println("Jar Entry: " + jentry.getName());
                    // Compressed size is -1 when unknown. An entry whose size is 1000 but whose
                    // compressed size is 400 was deflated, so it is deflated again at the best
                    // level; a stored entry, or one of unknown size, is written at no compression.
                    if (jentry.getCompressedSize() != -1L &&
                        jentry.getCompressedSize() != jentry.getSize()) {
                        jarOutputStream.setLevel(Deflater.BEST_COMPRESSION);
                    } else {
                        jarOutputStream.setLevel(Deflater.NO_COMPRESSION);
                    }
                    try {
                        // On failure the error is logged and the loop carries on to the next steps
                        // for this entry.
                        inputStream = outputJarFileStream.
                                      getInputStream(jentry);
                    } catch (java.io.IOException e) {
                        CentralRepository.logSystem(Logger.ERROR,
                                "JarFileModifier",
                                "Could not get inputstream corresponding to entry: " +
                                jentry.getName()
                        );
                        e.printStackTrace();
                    }
                    JarEntry bentry;
                    // construct the target jar.
                    if (!useAMap) {
                        if (listOfDestinations.isEmpty()) { // if list for destination names has run out, use the present name
                            System.out.println(
                                    "List of destination names has run out- \n keeping entry: " +
                                    jentry.getName()
                            );
                            bentry = new JarEntry(jentry.getName());

                        } else {
                            // Pairs entries with names by position, so the first name goes to
                            // whichever entry entries() returns first. removeFirst also shortens
                            // the caller's list.
                            bentry = new JarEntry(listOfDestinations.
                                                  removeFirst().toString());

                        }
                    } else {
                        // Unmatched entries keep their original name.
                        bentry = new JarEntry(findMatch(
                        jentry.getName(),
                        listOfDestinations, listOfSources));
                    }
                    try {
                        // The new entry is built from the name alone, so only the name of the
                        // original entry is carried over.
                        jarOutputStream.putNextEntry(new JarEntry(bentry.
                                getName()));
                    } catch (java.io.IOException ex2) {
                        CentralRepository.logSystem(Logger.ERROR,
                                "JarFileModifier",
                                "Could not putNextEntry: " + bentry.getName() +
                                " to JarOutputStream"
                        );
                        ex2.printStackTrace();
                    }
                    try {
                        // read returns -1 at end of entry, ending the copy.
                        while ((readLength = inputStream.read(buffer)) != -1) {
                            jarOutputStream.write(buffer, 0, readLength);
                        }
                    } catch (java.io.IOException ex3) {
                        CentralRepository.logSystem(Logger.ERROR,
                                "JarFileModifier",
                                "Could not write to JarOutputStream "
                        );
                        ex3.printStackTrace();
                    }
                    try {
                        inputStream.close();
                    } catch (java.io.IOException ex4) {
                        CentralRepository.logSystem(Logger.ERROR,
                                "JarFileModifier",
                                "Could not close inputstream"
                        );
                        ex4.printStackTrace();
                    }
                }
                try {
                    // Closing the JarOutputStream finishes the archive and closes the underlying
                    // file stream.
                    jarOutputStream.close();
                } catch (java.io.IOException ex5) {
                    CentralRepository.logSystem(Logger.ERROR,
                                                "JarFileModifier",
                                                "Could not close outputstream"
                    );
                    ex5.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks the source and target lists in step. The first source whose toString equals value
     * yields the target at the same index, and value itself is returned if none matches. Example:
     * sources [a.txt, b.txt], targets [x/a, x/b]; value b.txt gives x/b and value c.txt gives
     * c.txt. It relies on the caller having checked that both lists have the same length.
     */
    private static String findMatch(String value, LinkedList target,
                                     LinkedList source) {
        Iterator listOfInts = source.iterator();
        Iterator listOfTargs = target.iterator();
        Object element = null;
        Object value1 = null;
        String result = null;
        boolean found = false;
        // The found flag and the break both stop the walk at the first match, so for a duplicate
        // source name the earlier pair wins.
        while (listOfInts.hasNext() && !found) {
            element = listOfInts.next();
            value1 = listOfTargs.next();
            if (value.equals(element.toString())) {
                found = true;
                result = value1.toString();
                break;
            }
        }
        // Falls back to the unchanged entry name.
        if (result == null) {
            result = value;
        }
        return result;
    }


}
