/*
 * Gives a panning component a UUID identity and exposes its internal frame.
 */
package com.velvedex.centralconfig.swing;

import java.util.UUID;

import javax.swing.JInternalFrame;

public interface PanningFrame {

	UUID getUUID( );

	JInternalFrame getRealWorldFrame( );

}
