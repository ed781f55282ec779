/*
 * Builds the wizard step where files are picked for a configuration package. An etched panel holds
 * a bold caption on top, a file system viewer in the middle, a total label below and a column with
 * an add button and a remove button on the right. The constructor lays everything out once through
 * jbInit, and the two buttons forward their clicks to package-private handler methods. Unlike the
 * other steps, this panel overrides none of the shared data methods.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigurationPackageRepositoryFiles extends WizardPanel {
	JPanel jPanel1 = new JPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	JLabel jLabel1 = new JLabel();

	JLabel totalLabel = new JLabel();

	/**
	 * Both icons are loaded while the fields initialise, before the constructor body runs jbInit,
	 * so they are ready when the buttons are configured.
	 */
	ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");

	ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");

	FileSystemViewer filesPanel = new FileSystemViewer("repository");

	JButton addButton = new JButton();

	JPanel jPanel2 = new JPanel();

	JButton removeButton = new JButton();

	JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();

	/**
	 * Any exception from jbInit is printed and swallowed, so a failure leaves a partly assembled
	 * panel instead of stopping the wizard.
	 */
	public ConfigurationPackageRepositoryFiles() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setHelpText("Select the files for inclusion in" + "this package.");
		setTitle("Configuration Package Files");
		setImageName("resources/stfiles.png");

		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
		jLabel1.setText(" Selected Files");
		totalLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		totalLabel.setText("Total : ");
		filesPanel.setBorder(null);
		addButton.setPreferredSize(new Dimension(34, 34));
		addButton.setIcon(addImage);
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton_actionPerformed(e);
			}
		});
		// jPanel2 takes its arrangement from JmSingleFiledLayout and is then docked at the east
		// edge of jPanel1, so both buttons sit beside the file viewer.
		jPanel2.setLayout(verticalFlowLayout1);
		jPanel2.setOpaque(false);
		removeButton.setMinimumSize(new Dimension(34, 34));
		removeButton.setPreferredSize(new Dimension(34, 34));
		removeButton.setToolTipText("");
		removeButton.setIcon(delImage);
		removeButton
				.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						removeButton_actionPerformed(e);
					}
				});
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);
		jPanel1.add(totalLabel, java.awt.BorderLayout.SOUTH);
		// The viewer takes the CENTER slot, so it absorbs any extra space while the caption, the
		// total label and the buttons keep their preferred sizes.
		jPanel1.add(filesPanel, java.awt.BorderLayout.CENTER);
		jPanel1.add(jPanel2, java.awt.BorderLayout.EAST);
		jPanel2.add(addButton, null);
		jPanel2.add(removeButton, null);
	}

	void addButton_actionPerformed(ActionEvent e) {
	}

	void removeButton_actionPerformed(ActionEvent e) {
	}
}
