/*
 * Holds the settings for one attribute: a binary flag and an optional editor name and arguments.
 * Only the binary flag can change after construction. customEditor depends only on the editor
 * name, so arguments without a name do not count as a custom editor. toString gives, for example,
 * "binary=true, editor name=Img, args=64".
 */
package com.velvedex.centralconfig.ldap;

public class AttributeProperties {

	private boolean binary				= false;
	private String  editorName          = null;
	private String  editorArgs          = null;

	/**
	 * With this constructor the editor name and arguments stay null.
	 */
	public AttributeProperties(boolean binary) {

		this.binary	    = binary;
	}

	public AttributeProperties(String editorName, String editorArgs, boolean binary) {

		this.editorName = editorName;
		this.editorArgs = editorArgs;
		this.binary	    = binary;
	}

	public boolean isBinary() {	return binary;	 }
	public String getEditorName() {	return editorName;	 }
	public String getEditorArgs() {	return editorArgs;	 }

	public boolean customEditor() {

		if (editorName != null)
			return true;
		return false;
	}

	public void setBinary(boolean binary) {	this.binary	=	binary; }

	public String toString() {

		String str;

		str = "";
		str += "binary=" + isBinary();

		if (editorName != null)
			str += ", editor name=" + editorName;
		// Arguments are printed even when there is no editor name.
		if (editorArgs != null)
			str += ", args=" + editorArgs;

		return str;
	}
}
