/*
 * JDialog subclass with no members of its own, so it has only inherited behaviour.
 */
package com.velvedex.centralconfig.swing;

import javax.swing.JDialog;

public class NewItemDialog
    extends JDialog {

}
