/*
 * Adds drop callbacks to FileHandler: one for a dropped file, one for a dropped directory, each
 * returning a boolean.
 */
package com.velvedex.centralconfig.services;

import java.awt.dnd.DropTargetDropEvent;
import java.io.File;

public interface DNDFileHandler
	extends FileHandler
{

	public boolean handleFileDrop( DropTargetDropEvent e, File f );

	public boolean handleDirDrop( DropTargetDropEvent e, File f );
}
