/*
 * Builds a header strip 60 pixels high: an icon label on the east, a holding panel in the center
 * with a label on its west side, and a 9-pixel band along the south edge. The constructor lays
 * everything out through jbInit first. Then, only when Lib.ENTERPRISE_MODE is set, it adds a
 * transparent Navigator button that opens the host list, inside a sub-panel at the center of the
 * holding panel. Callers can swap the east icon with setImage or add components through
 * getHoldingPanel.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.ListAllHosts;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UIMainHeaderPanel extends JPanel {
	JLabel leftLabel = new JLabel();

	ImageIcon hostIcon = IconLib.getImageIcon("resources/find24.gif");
	/**
	 * Scaled to 40 by 40 pixels with the given RGB color passed to the scaling helper; this is the
	 * east icon until setImage replaces it.
	 */
	final ImageIcon frameIcon = IconLib.createScaledImageIcon(
			IconLib.loadImageIcon("resources/somnibus.png"), 40, 40, new Color(
					0x00, 0x66, 0x99));
	final ImageIcon hdIcon = IconLib.loadImageIcon("resources/nco.png");
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel holdingPanel = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JPanel jPanel4 = new JPanel();
	JmShadedPanel jPanel2 = new JmShadedPanel(JmUtils.getHeadingTexture());
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel5 = new JPanel();
	JButton hostNavigatorButton;

	/**
	 * The holding panel already holds jLabel1 at WEST and, in enterprise mode, jPanel3 at CENTER,
	 * so a caller adding at either position replaces that component.
	 */
	public JPanel getHoldingPanel() {
		return holdingPanel;
	}

	public UIMainHeaderPanel() {
		// Any exception from layout or button setup is printed and swallowed, leaving the panel as
		// far as it had been built.
		try {
			jbInit();

			if (Lib.ENTERPRISE_MODE) {
				hostNavigatorButton = new JButton("Navigator...", hostIcon);
				hostNavigatorButton
						.setToolTipText("Open the hosts navigator");
				hostNavigatorButton.setFocusPainted(false);
				hostNavigatorButton.setOpaque(false);
				hostNavigatorButton.setBorderPainted(false);
				// The shared mouse adapter from the menu provider makes this button react to the
				// pointer like the other menu buttons.
				hostNavigatorButton.addMouseListener(ConfigurationContext
						.getMenuProvider().getButtonMouseAdapter());
				hostNavigatorButton
						.addActionListener(new java.awt.event.ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// Each click creates a fresh ListAllHosts action and invokes it
								// with a null event.
								new ListAllHosts().actionPerformed(null);
							}
						});

				hostNavigatorButton.setForeground(Color.white);
				hostNavigatorButton.setOpaque(false);
				hostNavigatorButton.setBorderPainted(false);
				hostNavigatorButton.setContentAreaFilled(false);
				hostNavigatorButton.setFocusPainted(false);

				hostNavigatorButton.setVisible(Lib.ENTERPRISE_MODE);
				// jPanel3 gets its BorderLayout in jbInit, so the button sits at its right edge
				// while jPanel3 fills the rest of the holding panel.
				holdingPanel.add(jPanel3, BorderLayout.CENTER);
				jPanel3.add(hostNavigatorButton, BorderLayout.EAST);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setImage(ImageIcon image) {
		leftLabel.setIcon(image);
	}

	/**
	 * Must run before the enterprise block in the constructor, because that block relies on the
	 * layouts set here for holdingPanel and jPanel3.
	 */
	private void jbInit() throws Exception {
		jPanel2 = new JmShadedPanel(JmUtils.getHeadingTexture());

		leftLabel.setIcon(frameIcon);
		leftLabel.setText(" ");
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridBagLayout1);
		this.setBackground(new Color(0, 0, 51));
		// Width is unbounded (Integer.MAX_VALUE) while minimum, preferred and maximum height are
		// all 60, so a BorderLayout parent stretches the header sideways but keeps it 60 pixels
		// tall.
		this.setMaximumSize(new Dimension(0x7fffffff, 60));
		this.setMinimumSize(new Dimension(60, 60));
		this.setPreferredSize(new Dimension(60, 60));
		jPanel1.setOpaque(false);
		holdingPanel.setOpaque(false);
		holdingPanel.setLayout(borderLayout2);
		jLabel1.setFont(new Font("DialogInput", Font.PLAIN, 18));
		jLabel1.setForeground(Color.white);
		jLabel1.setIcon(hdIcon);
		jPanel3.setOpaque(false);
		jPanel3.setLayout(borderLayout3);
		// jPanel4 and jPanel5 are 1 by 1 spacers placed at the south and north of the bottom band.
		jPanel4.setPreferredSize(new Dimension(1, 1));
		jPanel4.setMinimumSize(new Dimension(1, 1));
		jPanel2.setLayout(borderLayout4);
		// The 9-pixel preferred, minimum and maximum height keeps the south band thin at any
		// width; it is drawn as a solid fill with shading turned off.
		jPanel2.setPreferredSize(new Dimension(9, 9));
		jPanel2.setOpaque(true);
		jPanel2.setMinimumSize(new Dimension(9, 9));
		jPanel2.setMaximumSize(new Dimension(9, 32767));
		jPanel2.setBackground(Color.red);
		jPanel2.setSolidFill(true);
		jPanel2.setShaded(false);
		jPanel2.setLeftColor(SystemColor.controlLtHighlight);
		jPanel5.setMinimumSize(new Dimension(1, 1));
		jPanel5.setPreferredSize(new Dimension(1, 1));
		this.add(leftLabel, BorderLayout.EAST);
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(holdingPanel, BorderLayout.CENTER);
		holdingPanel.add(jLabel1, BorderLayout.WEST);
		this.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jPanel5, BorderLayout.NORTH);
		jPanel2.add(jPanel4, BorderLayout.SOUTH);
	}
}
