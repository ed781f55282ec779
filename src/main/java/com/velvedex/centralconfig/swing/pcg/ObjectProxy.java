/*
 * Stands for an object by class name, which is empty by default. getViewableAttributes here
 * returns an empty array, so getReadableAttributes yields no names for a plain ObjectProxy.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.centralconfig.services.Connection;

public class ObjectProxy {
	String className = "";

	public ObjectProxy() {
	}

	public String getClassName() {
		return className;
	}

	public String[] getViewableAttributes(Connection connection) {
		return new String[0];
	}

	public void setClassName(String className) {
		this.className = className;
	}

}
