/*
 * Resizes the active desktop and stores each new width or height in the personal attribute file
 * "desktop.properties". The desktop is looked up from ConfigurationContext on every call rather
 * than cached.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDesktop;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;

public class VirtualDesktopSupport {
	JInternalFrame virtualFrame = null;

	public VirtualDesktopSupport() {
	}

	public Dimension getActiveDesktopSize() {
		return getDeskTop().getSize();
	}

	/**
	 * Widths under 1000 are ignored: 999 leaves both the desktop and the stored value unchanged,
	 * while 1200 is applied and saved.
	 */
	public void sizeActiveDesktopWidth(int width) {
		if (width < 1000)
			return;

		getDeskTop().setSize(width, getDeskTop().getSize().height);
		Lib.setPersonalAttributeString("desktop.properties",
				"deskTopWidth", width);
	}

	public void sizeActiveDesktopHeight(int height) {
		if (height < 600)
			return;

		getDeskTop().setSize(getDeskTop().getSize().width, height);
		Lib.setPersonalAttributeString("desktop.properties",
				"deskTopHeight", height);
	}

	/**
	 * Height and width are checked separately, so (800, 700) applies only the height, since 800 is
	 * below the width minimum of 1000.
	 */
	public void sizeActiveDesktop(int width, int height) {
		sizeActiveDesktopHeight(height);
		sizeActiveDesktopWidth(width);
	}

	/**
	 * Scales by ten with no minimum checks: 120 by 80 becomes 1200 by 800, and both values are
	 * saved.
	 */
	public void sizeActiveDesktop(Dimension dim) {
		int w = dim.width * 10;
		int h = dim.height * 10;
		getDeskTop().setSize(w, h);
		Lib.setPersonalAttributeString("desktop.properties",
				"deskTopHeight", h);
		Lib.setPersonalAttributeString("desktop.properties",
				"deskTopWidth", w);
	}

	void jButton1_mousePressed(MouseEvent e) {
		JButton b = (JButton) e.getSource();
	}

	void jButton1_mouseClicked(MouseEvent e) {
		JButton b = (JButton) e.getSource();
	}

	public void moveVirtualFrame(Point point) {
	}

	/**
	 * A later call replaces the stored frame.
	 */
	public void registerVirtualFrameMove(JInternalFrame vf) {
		this.virtualFrame = vf;
	}

	public JmDesktop getDeskTop() {
		return ConfigurationContext.getActiveDesktop();
	}
}
