package com.velvedex.swing;

import javax.swing.JToolTip;

/** The tool tip of the application's trees, panels and menus. */
public class JmToolTip extends JToolTip {
}
