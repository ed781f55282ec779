/*
 * Walks a directory layout described in 3v5FileStructure.properties when initialiseCCR is called.
 * The root directory and a comma-separated list of top-level directories are read first. Each
 * directory's SubDirectories entry is then followed recursively, printing the root at each level.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.common.repository.util.Lib;

public class ConfigurationStore {

    private String fileName = "";

    public ConfigurationStore( String rootDirectory, String version  ) {
    }

    private void buildDirectoryStructure() {
        String rootDir = Lib.getAttributeString(
                               "3v5FileStructure.properties", "rootConfigDir" );

        // A missing or empty rootConfigDir falls back to cfs, with a warning.
        if ( rootDir == null || rootDir.length() == 0 ) {
            Lib.log( Lib.WARNING, "No V 3.5 dir structure information (default to cfs)" );
            rootDir = "cfs";
        }

        String[] dirstructure = Lib.
                                tokenizeCsv( Lib.getAttributeString(
                                        "3v5FileStructure.properties",
                                        "directories" ) );


        if ( dirstructure == null || dirstructure.length == 0 ) {
            Lib.log( Lib.WARNING, "No V 3.5 file structure information" );
        }
        else {
            _addDirectory( rootDir, dirstructure );
        }
    }

    /**
     * Prints the root, then reads "<name>SubDirectories" for each name and recurses into that list
     * with the same root. An exception for one name is ignored, so the remaining names are still
     * visited. Example: directories "a,b" with aSubDirectories "c" reads a, then c, then b.
     */
    private void _addDirectory( String root, String[] dir ) {

        System.out.println( " CD : " + root );
        for ( int k = 0; k < dir.length; k++ ) {
            try {
                String dirvals = Lib.getAttributeString(
                                         "3v5FileStructure.properties",
                                         dir[ k ] + "SubDirectories" );

                if ( dirvals != null && dirvals.length() > 0 ) {
                    _addDirectory(root, Lib.tokenizeCsv(dirvals) );
                }
            } catch ( Exception e) {
            }

        }

    }

    public void initialiseCCR() {
        buildDirectoryStructure();
    }
}
