/*
 * Contract for an object that sends desktop events to JmDesktopListener targets registered through
 * addVirtualDesktopMessageListener.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.events.JmDesktopEvent;
import com.velvedex.swing.events.JmDesktopListener;

public interface VirtualDestopMessage {
	void fireVirtualDestopMessage(JmDesktopListener source,
			JmDesktopEvent event);

	void addVirtualDesktopMessageListener(JmDesktopListener target);
}
