/*
 * Paints one horizontal line in its highlight colour, white, across its full width near
 * mid-height; preferred and minimum size are both 4 by 1.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;

public class JmWhiteLine extends JComponent {
	private static Dimension PREFERRED_SIZE = new Dimension(4, 1);
	private Color highlightColor = Color.WHITE;

	public Dimension getPreferredSize() {
		return JmWhiteLine.PREFERRED_SIZE;
	}

	public Dimension getMinimumSize() {
		return JmWhiteLine.PREFERRED_SIZE;
	}

	public void paint(Graphics g) {
		super.paint(g);
		Dimension s = getSize();
		// Height 10 gives y = 4; height 1 gives -1, clamped to 0 so the line stays inside the
		// component.
		int y = Math.max(0, s.height / 2 - 1);

		g.setColor(highlightColor);
		g.drawLine(0, y, s.width, y);
	}
}
