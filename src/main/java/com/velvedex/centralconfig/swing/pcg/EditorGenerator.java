/*
 * Abstract factory whose subclasses build and return one editor component.
 */
package com.velvedex.centralconfig.swing.pcg;

import javax.swing.JComponent;

public abstract class EditorGenerator {

	public abstract JComponent buildEditor();
}
