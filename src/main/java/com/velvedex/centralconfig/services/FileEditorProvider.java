/*
 * Loads file-editor associations and shows them in a FileExtentionAssociator panel. install reads
 * the editors list from FileHandlers.properties, fills data with file-path-to-context pairs, and
 * registers this object in ConfigurationContext.globalData. getVisualPlugin gives that same table
 * to the panel and listens for its data events. getEditorFor chooses between null and
 * defaultEditor by extension, and the on/off switch gates canHandle.
 */
package com.velvedex.centralconfig.services;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.management.objects.SharedDataProvider;
import com.velvedex.centralconfig.swing.FileExtentionAssociator;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.events.JmDataEvent;
import com.velvedex.swing.events.JmDataListener;

import java.io.File;
import java.util.Hashtable;

/**
 * Provides the file extension association plugin and loads the editor
 * associations from FileHandlers.properties into the shared data object.
 */
public class FileEditorProvider
	implements SharedDataProvider, JmDataListener
{
	/**
	 * User attribute file that install reads the editor list from.
	 */
	String			fileName				= "FileHandlers.properties";
	protected boolean		on					= true;
	protected String[]		associatedFileTypes;
	boolean			m_installed				= false;
	/**
	 * Table filled by install and passed to the panel on every getVisualPlugin call.
	 */
	TypedHashtable	data					= new TypedHashtable();
	FileExtentionAssociator ce				= null;
	Object			defaultEditor			= null;
	/**
	 * Extension-keyed table that getEditorFor looks up.
	 */
	Hashtable		editors					= new Hashtable();

	public FileEditorProvider()
	{}

	public void uiDataGet( JmDataEvent e )
	{}

	public void uiDataSet( JmDataEvent e )
	{}

	public void uiDataError( JmDataEvent e )
	{}

	public void uiDataUpdate( JmDataEvent e )
	{
		// Update events only dump the event's shared data; get, set and error events are ignored.
		Lib.dump( e.getSharedData() );
	}

	public JmPanel getVisualPlugin()
	{
		// The panel is built and wired to this listener once; later calls reuse it but bind the
		// shared data again.
		if ( ce == null )
		{
			ce = new FileExtentionAssociator();
			ce.addJmDataListener( this );
			ce.setVisible( true );
		}
		ce.setSharedData( getSharedData() );
		return ce.getVisualPlugin();
	}

	public TypedHashtable getSharedData()
	{
		return data;
	}

	public String getServiceName()
	{
		return "File handler  : class";
	}

	/**
	 * getEditorFor
	 * @param obj Object
	 */
	public Object getEditorFor( Object obj )
	{
		if ( obj instanceof File )
			return getEditorFor( ( File ) obj );
		else
			return null;
	}

	/**
	 * getEditorFor
	 * 	Returns null when the file's extension has an entry in the editor list,
	 *  otherwise the default editor.
	 *
	 * @param file File
	 */
	public Object getEditorFor( File file )
	{
		// If getFileExtension yields a key present in editors, the result is null. Any other
		// extension, or no extension at all, yields defaultEditor.
		String extension = Lib.getFileExtension( file );
		if ( extension != null )
		{
			if ( editors.get( extension ) != null )
				return null;
			else
				return defaultEditor;
		}
		else
			return defaultEditor;
	}

	public boolean canHandle( File file )
	{
		boolean result = false;
		// When off, the method returns false early; when on, it returns result, which starts false
		// and is not changed.
		if ( !isOn() )
			return false;
		return result;
	}

	public String[] getFileTypes()
	{
		return associatedFileTypes;
	}

	public void setFileTypes( String[] fileTypes )
	{
		associatedFileTypes = fileTypes;
	}

	public boolean install()
	{



		// Example: editors=a,b reads aFilePath with aContext and bFilePath with bContext and
		// stores each path mapped to its context. Missing values default to empty strings, so
		// entries without a path share the same empty key.
		String items[] = Lib.tokenizeCsv( Lib.getUserAttributeString( fileName, "editors", "" ) );
		String filePaths[] = new String[items.length];
		String key = "";
		String value = "";
		for ( int i = 0; i < filePaths.length; i++ )
		{
			key = Lib.getUserAttributeString( fileName, items[i] + "FilePath", "" );
			value = Lib.getUserAttributeString( fileName, items[i] + "Context", "" );
			data.put( key, value );
		}
		// Registered under this key so that other code can fetch the provider from the global
		// table once install has run.
		ConfigurationContext.globalData.put( "FileEditorProvider", this );
		setInstalled( true );
		Lib.dump( data );
		return isInstalled();
	}

	public boolean isInstalled()
	{
		return m_installed;
	}

	public void setInstalled( boolean val )
	{
		this.m_installed = val;
	}

	public void setOn()
	{
		on = true;
	}

	public void setOff()
	{
		on = false;
	}

	public boolean isOn()
	{
		return on;
	}
}
