package com.velvedex.swing.events;

/** Receives messages between virtual desktops. */
public interface JmDesktopListener {
}
