/*
 * Builds a scrollable two-column grid from a properties file named by the constructor argument,
 * which also becomes the tab label: keys are sorted, each key becomes a right-aligned label, and
 * its value goes into an editable area that takes the spare width.
 */
package com.velvedex.centralconfig.swing.pcg;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Shows an attribute definition file (.adf) dropped on the desktop: one row per attribute, its
 * name on the left and its value in an AttributeTextArea, laid out like AttributesPanel. The file
 * is read as name=value lines.
 */
public class AttributeCollator extends JmPanel {
	JPanel attributePanel = new JPanel(new GridBagLayout());

	public AttributeCollator(String name) {
		setTabLabel(name);
		setLayout(new BorderLayout());
		add(new JScrollPane(attributePanel), BorderLayout.CENTER);
		Properties attributes = new Properties();
		// A missing or unreadable file is only logged; the panel then shows whatever was loaded,
		// possibly no rows.
		try {
			InputStream in = new FileInputStream(name);
			try {
				attributes.load(in);
			} finally {
				// Closed in finally so the stream is released even when load fails.
				in.close();
			}
		} catch (Exception e) {
			Lib.log(Logger.WARN, "AttributeCollator: cannot read " + name + ": " + e);
		}
		// Keys from a loaded properties file are strings, so the array copy holds them all.
		String[] names = Lib.sortTextArray(attributes.keySet().toArray(new String[0]));
		for (int i = 0; i < names.length; i++) {
			AttributeTextArea value = new AttributeTextArea();
			value.setText(attributes.getProperty(names[i]));
			attributePanel.add(new JLabel(names[i]), new GridBagConstraints(0, i, 1, 1, 0, 0,
					GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
			attributePanel.add(value, new GridBagConstraints(1, i, 1, 1, 1, 0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		}
	}
}
