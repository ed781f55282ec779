/*
 * Shows a read-only text summary of everything entered in the wizard before it finishes. When
 * shared data arrives, setSharedData reads the package name, file list, destination agents and
 * distribution date from the table, formats them into one string for the editor pane and then
 * fires two button bar events. Missing keys fall back to defaults. A missing file list is created
 * empty and written back into the same table, so later readers find it.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ConfigurationPackageSummary extends WizardPanel {
	JPanel jPanel1 = new JPanel();

	JScrollPane jScrollPane1 = new JScrollPane();

	BorderLayout borderLayout1 = new BorderLayout();

	JLabel jLabel1 = new JLabel();

	JmShadedPanel jPanel2 = new JmShadedPanel();

	JEditorPane jEditorPane1 = new JEditorPane();

	BorderLayout borderLayout2 = new BorderLayout();

	/**
	 * Section headings that open each part of the summary text.
	 */
	String SUMMARY = "Summary :";

	String FILES = "Files : ";

	String NAME = "Package Name : ";

	String DESTINATIONS = "Destinations : ";

	public ConfigurationPackageSummary() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the inherited data table, creating an empty one the first time so callers never get
	 * null. Unlike the schedule step, it writes no panel values back.
	 */
	public TypedHashtable getSharedData() {
		if (data == null)
			data = new TypedHashtable();
		return data;
	}

	public void setSharedData(TypedHashtable data) {
		this.data = data;

		// With no table, the pane keeps whatever text it showed before and no button events are
		// fired.
		if (this.data == null)
			return;

		Date dateTime = null;

		if (this.data.containsKey("DISTRIBUTION_DATE"))
			dateTime = (Date) this.data.get("DISTRIBUTION_DATE");

		DefaultListModel destlist = null;
		if (this.data.containsKey("DESTINATION_HOST_LIST"))
			destlist = (DefaultListModel) this.data.get("DESTINATION_HOST_LIST");

		String text = "";

		// Default name used when the table has no CONFIG_PACKAGE_NAME entry. The helper applies
		// the same default.
		String packageName = "DefaultPackage";
		if (this.data.containsKey("CONFIG_PACKAGE_NAME"))
			packageName = this.data.getString("CONFIG_PACKAGE_NAME");

		text = text + "\n" + NAME + packageName + "\n";
		text = text + "\n" + FILES + "\n";

		DefaultListModel files = null;
		if (this.data.containsKey("FILES_LIST"))
			files = (DefaultListModel) this.data.get("FILES_LIST");
		else {
			// Storing the empty list back means the table always holds FILES_LIST once this call
			// has passed this point.
			files = new DefaultListModel();
			this.data.put("FILES_LIST", files);
		}

		if (files != null) {
			for (int i = 0; i < files.size(); i++) {
				text = text + "\n" + files.elementAt(i);
			}
		}

		text = text + "\n" + DESTINATIONS + "\n\n";

		BasicRMA basicRMA = null;
		// Entries that are not BasicRMA are skipped. Each agent gives one line: for example, agent
		// id 5, ID 12, host alpha and port 2100 become " Agent 5 (12) on alpha 2100".
		if (destlist != null) {
			for (int i = 0; i < destlist.size(); i++) {
				if (destlist.elementAt(i) instanceof BasicRMA) {
					basicRMA = (BasicRMA) destlist.elementAt(i);
					text = text + " Agent " + basicRMA.getAgentId() + " ("
							+ basicRMA.getID() + ") " + "on "
							+ basicRMA.getHost().getName() + " "
							+ basicRMA.getPort() + "\n";
				}
			}
		}
		// A missing DISTRIBUTION_DATE is shown as sending now. Otherwise the date's toString form
		// is shown.
		if (dateTime == null) {
			text = text + "\n Send now ";

		} else {
			text = text + "\n Send at :" + dateTime.toString();

		}

		// The final text runs: the heading, "Send", the name line, the file lines, the destination
		// lines, the send time and then the closing instructions.
		String str = SUMMARY + "\n" + "Send \n" + text
				+ "\n\nSelecting Finish will start the distribution process\n"
				+ "Progress may be tracked by monitoring the transaction status.";

		jEditorPane1.setText(str);

		validateSettings();

	}

	/**
	 * Fires two events, code 3 labelled Next and code 2 labelled Finish. What each code does is
	 * decided by the listeners on the WizardPanel.
	 */
	void validateSettings() {
		fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
		fireButtonBarEvent(new ButtonBarEvent(this, 2, "Finish"));
	}

	private void jbInit() throws Exception {
		setHelpText("This is a summary of the information you " + "have entered.");
		setTitle("Configuration Package Summary");
		setImageName("resources/scfiles.png");
		jPanel1.setBorder(BorderFactory.createEtchedBorder());
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
		jLabel1.setText(" Package Settings");
		jEditorPane1.setOpaque(false);
		jEditorPane1.setToolTipText("Summary of the package settings");
		jEditorPane1.setEditable(false);
		jEditorPane1.setText("");
		jPanel2.setLayout(borderLayout2);
		this.add(jPanel1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
		jScrollPane1.getViewport().add(jPanel2, null);
		jPanel2.add(jEditorPane1, java.awt.BorderLayout.CENTER);
		jPanel1.add(jLabel1, java.awt.BorderLayout.NORTH);
	}
}
