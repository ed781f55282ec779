/*
 * Contract for a pluggable file editor, combining service, installable, switch and editor-request
 * roles with editing, a handling check and file types.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.plugin.EditorRequestListener;
import com.velvedex.centralconfig.util.Installable;

import java.io.File;

public interface FileHandler
	extends UIComponentProvider, EditorRequestListener, Installable, PowerSwitch, Service
{
	public void editFile( File f );

	public boolean canHandle( File f );

	public String[] getFileTypes();

	public void setFileTypes( String[] n );
}
