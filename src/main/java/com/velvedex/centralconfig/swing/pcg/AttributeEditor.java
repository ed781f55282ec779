/*
 * Contract for an editor whose value is read and written as a plain string.
 */
package com.velvedex.centralconfig.swing.pcg;

public interface AttributeEditor {
	public abstract void setAttribute(String value);

	public abstract String getAttribute();
}
