/*
 * Provides the wizard step where the distribution time and the transfer protocol are chosen,
 * through an embedded TimeDetailsPanel. setSharedData copies the stored DISTRIBUTION_DATE and
 * DISTRIBUTION_PROTOCOL into that panel, defaulting to the current time and "JMS". getSharedData
 * writes the panel's current values back under the same keys. The date stored here is the one the
 * summary step prints and the helper uses as the transfer time.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.centralconfig.editors.TimeDetailsPanel;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.util.Date;

import javax.swing.JPanel;

public class ConfigurationPackageTime extends WizardPanel {
	JPanel jPanel1 = new JPanel();

	TimeDetailsPanel xferPanel = new TimeDetailsPanel();

	BorderLayout borderLayout1 = new BorderLayout();

	public ConfigurationPackageTime() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setHelpText("Please enter a time for the "
				+ "distribution of this Package.");
		setTitle("Configuration Package Transfer Schedule");
		setImageName("resources/sctime.png");

		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(xferPanel, java.awt.BorderLayout.CENTER);
	}

	/**
	 * Fires one event with code 2 and the label Next.
	 */
	void validateSettings() {
		fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
	}

	public void setSharedData(TypedHashtable data) {
		this.data = data;

		if (this.data == null)
			return;

		// A key that is present but holds null also falls back to now, because this tests the
		// value rather than containsKey.
		if (this.data.get("DISTRIBUTION_DATE") != null) {
			xferPanel.setDate((Date) (this.data.get("DISTRIBUTION_DATE")));
		} else
			xferPanel.setDate(new Date());

		if (this.data.containsKey("DISTRIBUTION_PROTOCOL")) {
			xferPanel.setProtocol(this.data.getString("DISTRIBUTION_PROTOCOL"));
		} else
			xferPanel.setProtocol("JMS");

		validateSettings();
	}

	/**
	 * Every call overwrites both keys with the panel's current values, so the user's last edit
	 * wins over whatever setSharedData loaded.
	 */
	public TypedHashtable getSharedData() {
		if (data == null)
			data = new TypedHashtable();
		data.put("DISTRIBUTION_DATE", xferPanel.getDate());
		data.put("DISTRIBUTION_PROTOCOL", xferPanel.getProtocol());

		return data;
	}
}
