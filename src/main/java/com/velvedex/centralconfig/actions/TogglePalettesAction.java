/*
 * Subclasses JmAction with no members, so only its implicit no-argument constructor exists.
 */
package com.velvedex.centralconfig.actions;

import com.velvedex.swing.JmAction;

public class TogglePalettesAction
extends JmAction {
}
