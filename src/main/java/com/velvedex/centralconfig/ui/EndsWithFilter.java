/*
 * Accepts names that end with the given extension, and also any entry that is a directory under
 * dir, whatever its name.
 */
package com.velvedex.centralconfig.ui;

import java.io.File;
import java.io.FilenameFilter;

class EndsWithFilter implements FilenameFilter
{
	private String extension;

	public EndsWithFilter(String extension)
	{
		this.extension = extension;
    }

    public boolean accept(File dir, String name)
	{
		if (name.endsWith(extension))
			return true;
		else
			return(new File(dir, name)).isDirectory();
    }
}
