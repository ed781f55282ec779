/*
 * Filters file names by a substring test, accepting every name when built with no argument.
 */
package com.velvedex.centralconfig.filters;

import java.io.File;
import java.io.FilenameFilter;

public class FileTypeFilter implements FilenameFilter {
    private String validFilename;

    public FileTypeFilter() {
        this.validFilename = "*";
    }

    public FileTypeFilter(String validFilename) {
        this.validFilename = validFilename;
    }

    public boolean accept(File directory, String filename) {
        if (validFilename == "*") {
            return true;
        }

        // For "conf", "a.conf" gives index 2 and passes, while "conf.txt" gives 0 and fails.
        return (filename.indexOf(validFilename) > 0);
    }
}
