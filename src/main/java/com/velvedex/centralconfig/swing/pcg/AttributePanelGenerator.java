/*
 * Contract for building the attribute-editing Container for one object proxy over a connection in
 * a given locale.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.centralconfig.services.Connection;

import java.awt.Container;
import java.util.Locale;

public interface AttributePanelGenerator {
	public abstract Container generatePanel(Connection connection,
			ObjectProxy proxybase, Locale locale);
}
