package com.velvedex.common.repository;

import com.velvedex.swing.jt.RemotableFileSystemModel;

/**
 * Pairs a model with a view. Both are null until set, and nothing checks that they belong
 * together.
 */
public class FileSystemModelViewController
{
	RemotableFileSystemModel model = null;
	RemoteFileSystemView view = null;
	
	/**
	 * Returns the model.
	 * @return RemotableFileSystemModel
	 */
	public RemotableFileSystemModel getModel(){
		return model;
	}

	/**
	 * Returns the view.
	 * @return RemoteFileSystemView
	 */
	public RemoteFileSystemView getView(){
		return view;
	}
			
	/**
	 * Sets the model.
	 * @param model The model to set
	 */
	public void setModel(RemotableFileSystemModel model){
		this.model = model;
	}

	/**
	 * Sets the view.
	 * @param view The view to set
	 */
	public void setView(RemoteFileSystemView view){
		this.view = view;
	}

}
