/*
 * Takes a source as a name or a File and hands out an InputStream for it.
 */
package com.velvedex.centralconfig.util;

import java.io.File;
import java.io.InputStream;

public interface InputStreamProvider
{

	void setFileName(String name);

	void setFile(File f);

	InputStream getInputStream();
}
