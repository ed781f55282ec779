/*
 * Stacks the visible AenMsgPanel children of a container vertically, at the container's width
 * minus side insets, each at its preferred height plus gap. Children go in component order or in
 * reverse, depending on topDown. Each panel gets its child index and is told whether it is child
 * 0. After each layout, the container's preferred size becomes maxComponentWidth by the stacked
 * height.
 */
package com.velvedex.aen;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class AenDelayedVerticalLayout implements LayoutManager {

	int gap = 0;

	/**
	 * Holds the next free y position during a layout; afterwards it is the total stacked height,
	 * including one trailing gap.
	 */
	int height = 0;

	Container parentContainer;
	/**
	 * This width, not the children's widths, becomes the container's preferred width after layout.
	 */
	int maxComponentWidth = 375;

	private boolean topDown = true;

	public AenDelayedVerticalLayout() {
	}

	public AenDelayedVerticalLayout(int gap) {
		this();
		this.gap = gap;
	}

	public void addLayoutComponent(String name, Component c) {
	}

	public void setMaxComponentWidth(int width) {
		maxComponentWidth = width;
	}

	public int getMaxComponentWidth() {
		return maxComponentWidth;
	}

	void topDownLayout(Container target) {
		AenMsgPanel amp = null;

		Insets insets = target.getInsets();
		int w = (target.getSize()).width - insets.left - insets.right;

		height = insets.top;

		int n=target.getComponentCount();
		for (int i = 0; i <n; i++) {
			Component c = target.getComponent(i);
			// Hidden children and those that are not AenMsgPanel are neither moved nor counted.
			if (c.isVisible() && c instanceof AenMsgPanel) {
				amp = (AenMsgPanel) c;
				amp.setPosn(i);
				// Only child index 0 is marked latest, so if that child is hidden no panel is
				// marked.
				amp.indicateMsgIsLatest(i == 0);

				c.setBounds(0, height, w, c.getPreferredSize().height);
				// Example: panels 40 and 60 high, gap 5 and top inset 0 are placed at y 0 and 45,
				// leaving height 110.
				height += c.getSize().height + gap;
			}
		}
	}

	void bottomUpLayout(Container target) {
		AenMsgPanel amp = null;

		Insets insets = target.getInsets();
		int w = (target.getSize()).width -
				insets.left - insets.right;

		height = insets.top;

		// Walking backwards puts the last child at the top and child 0 at the bottom.
		for (int i = target.getComponentCount() - 1; i >= 0; i--) {
			Component c = target.getComponent(i);
			if (c.isVisible() && c instanceof AenMsgPanel) {
				amp = (AenMsgPanel) c;

				amp.setPosn(i);
				amp.indicateMsgIsLatest(i == 0);

				c.setBounds(0, height, w, c.getPreferredSize().height);
				height += c.getSize().height + gap;
			}
		}
	}

	void xbottomUpLayout(Container target) {
		AenMsgPanel amp = null;

		Insets insets = target.getInsets();
		int w = (target.getSize()).width - insets.left - insets.right;

		// Unlike bottomUpLayout, height is not reset here, so positions continue from the value
		// the previous layout left.
		for (int i = target.getComponentCount() - 1; i >= 0; i--) {
			Component c = target.getComponent(i);
			if (c.isVisible() && c instanceof AenMsgPanel) {
				amp = (AenMsgPanel) c;

				amp.setPosn(i);
				amp.indicateMsgIsLatest(i == 0);

				c.setBounds(0, height, w, c.getPreferredSize().height);
				height += c.getSize().height + gap;
			}
		}
	}

	public void layoutContainer(Container target) {
		parentContainer = target;

		if (topDown) {
			topDownLayout(target);
		} else {
			bottomUpLayout(target);
		}

		if (target.getPreferredSize() != new Dimension(maxComponentWidth,
				height)) {
			// With the two-panel example above, the preferred size becomes 375 by 110.
			target.setPreferredSize(new Dimension(maxComponentWidth, height));
		}
	}

	public Dimension minimumLayoutSize(Container target) {
		return preferredLayoutSize(target);
	}

	/**
	 * This counts every visible child, not just AenMsgPanels, and ignores insets, so it can differ
	 * from the size layoutContainer sets.
	 */
	public Dimension preferredLayoutSize(Container target) {
		Dimension size = new Dimension(0, 0);

		int n=target.getComponentCount();
		for (int i = 0; i <n; i++) {
			Component c = target.getComponent(i);
			if (c.isVisible()) {
				size.height += c.getPreferredSize().height + gap;
				size.width = Math.max(size.width, c.getPreferredSize().width);
			}
		}

		return size;
	}

	public void removeLayoutComponent(Component c) {
	}

	public void setTopDown(boolean topDown) {
		this.topDown = topDown;
	}

	public boolean isTopDown() {
		return topDown;
	}

}
