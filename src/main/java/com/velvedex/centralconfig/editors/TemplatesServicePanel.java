/*
 * Builds a service update statement from a chosen service name and status, then either hands it to
 * the editor framework or copies it to the system clipboard. configureObject receives an OS, loads
 * service data from the current ObjectServer node through createOSData when none is cached, and
 * then fills the service combo with sorted names and the status combo with the three fixed
 * statuses. The populating flag is held true while the combos are refilled. OK and the clipboard
 * button both call constructSQL, which returns null when the selection is incomplete, so each
 * shows an error instead of emitting a statement.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.ServicesData;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class TemplatesServicePanel extends DefaultEditor implements
		CellEditorListener, ClipboardOwner {
	/**
	 * The order must match the STATUS_* indices, because each label's index is also the numeric
	 * status written into the statement: Good is 0, Marginal is 1, Bad is 2.
	 */
	private static final String[] SERVICE_STATUSES = new String[] { "Good",
			"Marginal", "Bad" };
	private static final int STATUS_GOOD = 0;
	private static final int STATUS_MARGINAL = 1;
	private static final int STATUS_BAD = 2;
	public static final String tabLabel = "Create Service Update Statement";

	JmHeaderPanel headerPanel = null;
	JPanel jPanel5 = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JLabel jLabel5 = new JLabel();
	/**
	 * Editable, so a service name can be typed as well as picked; constructSQL trims whatever text
	 * results.
	 */
	JComboBox serviceComboBox = new JComboBox();
	JComboBox statusComboBox = new JComboBox();
	TitledBorder titledBorder1;
	/**
	 * Loaded once per connection by createOSData; reconnect sets it back to null so the next
	 * configureObject loads it again.
	 */
	ServicesData servicesData = null;
	/**
	 * Starts true and is cleared only at the end of the OS branch of configureObject, so the combo
	 * action handlers return early while the lists are being refilled.
	 */
	boolean populating = true;
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel jPanel1 = new JPanel();
	TitledBorder titledBorder2;
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	JButton jButton1 = new JButton();
	JLabel jLabel6 = new JLabel();

	@Override
	public void lostOwnership(Clipboard clipboard, Transferable transferable) {
	}

	@Override
	public ImageIcon getTabIcon() {
		return IconLib.loadImageIcon("resources/sccoloptions.png");
	}

	BorderLayout borderLayout1 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Any exception from jbInit is only printed, which leaves a partly built panel.
	 */
	public TemplatesServicePanel() {
		try {
			jbInit();
			setTabLabel(tabLabel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the UI and then loads services for the given OS at once.
	 */
	public TemplatesServicePanel(OS os) {
		this();
		configureObject(os);
	}

	@Override
	public String getTabLabel() {
		return tabLabel;
	}

	/**
	 * Only an OS triggers loading; any other object, including null, goes straight to setting the
	 * heading. Errors are logged, and the method returns true in every case.
	 */
	@Override
	public boolean configureObject(Object object) {
		try {
			if (object instanceof OS) {
				setOS((OS) object);
				populating = true;
				// The cached servicesData is reused; a failed createOSData leaves it null, and the
				// load is retried on the next call.
				if (servicesData == null)
					createOSData();
				populateServicesCombo();
				populateStatusCombo();
				populating = false;
			}
		} catch (Exception e) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesServicePanel",
							"configureObject: " + e.toString());
		}
		headerPanel.setHeadingText("Service Update");
		return true;
	}

	/**
	 * Unwraps the node's user object; a null node is passed on as null, which configureObject
	 * treats as a non-OS object.
	 */
	@Override
	public boolean configureObject(JmDraggableNode node) {
		if (node != null)
			return configureObject(node.getUserObject());
		else
			return configureObject((Object) null);
	}

	/**
	 * Takes the connection from the ObjectServer node that is current in ConfigurationContext, not
	 * from the OS given to configureObject. It returns false and tells the user when there is no
	 * connection or an SQL error occurs, and it logs any other exception.
	 */
	private boolean createOSData() {
		try {
			BasicOS bos = ConfigurationContext.getCurrentObjectServerNode();
			ObjectServerConnect osc = bos.getObjectServerConnect();
			Connection con = bos.getConnection();
			if (con == null) {
				DBInteractor.showFailedToConnect("TemplatesServicePanel");
				return false;
			}
			servicesData = new ServicesData(osc, con);
			return true;
		} catch (SQLException sqlex) {
			DBInteractor
					.showSQLError(
							"Failed to get service information from the ObjectServer:",
							"TemplatesServicePanel", sqlex);
			return false;
		} catch (Exception ex) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesServicePanel",
							"createOSData: " + ex.toString());
			return false;
		}
	}

	/**
	 * Only drops the cached service data, so the data is rebuilt against the new connection on the
	 * next configureObject.
	 */
	@Override
	public boolean reconnect() {
		servicesData = null;
		return true;
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		ConfigurationContext.panelDisposeParent(this);
	}

	void serviceComboBox_actionPerformed(ActionEvent e) {
		if (populating)
			return;
	}

	void statusComboBox_actionPerformed(ActionEvent e) {
		if (populating)
			return;
	}

	/**
	 * Names are sorted before display; any failure, such as servicesData still being null after a
	 * failed load, is caught and logged here.
	 */
	private void populateServicesCombo() {
		try {
			String[] names = servicesData.getServiceNames();
			names = Lib.sortTextArray(names);
			Lib.updateComboBoxContents(serviceComboBox, names);
		} catch (Exception e) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesServicePanel",
							"populateServicesCombo: " + e.toString());
		}
	}

	/**
	 * Resets the status to Good each time the panel is configured, so an earlier choice is not
	 * kept.
	 */
	private void populateStatusCombo() {
		try {
			Lib.updateComboBoxContents(statusComboBox, SERVICE_STATUSES);
			statusComboBox.setSelectedIndex(STATUS_GOOD);
		} catch (Exception e) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesServicePanel",
							"populateStatusCombo: " + e.toString());
		}
	}

	/**
	 * On an incomplete statement the panel stays open so the user can finish it; otherwise the
	 * statement goes to generateEditorEvent and the parent window is closed.
	 */
	void okButton_actionPerformed(ActionEvent e) {
		boolean proceed = true;
		String cmd = constructSQL();
		if (cmd == null) {
			ShowDialog.showError(null, "Incomplete Statement",
					"You need to specify a service.");
			return;
		}
		generateEditorEvent(16, cmd);
		if (proceed == true)
			ConfigurationContext.panelDisposeParent(this);
	}

	public void editingStopped(ChangeEvent e) {
	}

	public void editingCanceled(ChangeEvent e) {
	}

	/**
	 * Returns null when no status is selected, no service is chosen, or the service text is blank
	 * after trimming. Example: the service text "  Mail Relay " with Marginal gives svc update
	 * 'Mail Relay' 1.
	 */
	private String constructSQL() {
		Integer integer;
		String sql;
		String service;
		if (statusComboBox.getSelectedIndex() == -1)
			return null;
		if (serviceComboBox.getSelectedItem() == null)
			return null;
		service = serviceComboBox.getSelectedItem().toString().trim();
		if (service.length() == 0)
			return null;
		integer = null;
		// Maps the selected label back to its numeric code by matching it against the
		// SERVICE_STATUSES entries that populateStatusCombo passes to the combo; an item that
		// matches none gives null.
		if (statusComboBox.getSelectedItem() == SERVICE_STATUSES[STATUS_GOOD])
			integer = new Integer(STATUS_GOOD);
		else if (statusComboBox.getSelectedItem() == SERVICE_STATUSES[STATUS_MARGINAL])
			integer = new Integer(STATUS_MARGINAL);
		else if (statusComboBox.getSelectedItem() == SERVICE_STATUSES[STATUS_BAD])
			integer = new Integer(STATUS_BAD);
		else
			return null;
		sql = "svc update '" + service + "' " + integer.toString();
		return sql;
	}

	/**
	 * Lays out a header at the top, a two-row grid in the centre with labels in column 0 and
	 * combos in column 1, and the To Clipboard, OK and Cancel buttons along the bottom, with the
	 * panel fixed at 380 by 150.
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		serviceComboBox.setBorder(BorderFactory.createEtchedBorder());
		serviceComboBox.setOpaque(false);
		serviceComboBox
				.addActionListener(new TemplatesServicePanel_serviceComboBox_actionAdapter(
						this));
		serviceComboBox.setEditable(true);
		statusComboBox.setBorder(BorderFactory.createEtchedBorder());
		statusComboBox.setOpaque(false);
		statusComboBox
				.addActionListener(new TemplatesServicePanel_statusComboBox_actionAdapter(
						this));
		cancelButton.setMaximumSize(new Dimension(70, 23));
		cancelButton.setMinimumSize(new Dimension(70, 23));
		cancelButton.setOpaque(false);
		cancelButton.setPreferredSize(new Dimension(70, 23));
		cancelButton.setMargin(new Insets(2, 0, 2, 0));
		okButton.setMaximumSize(new Dimension(70, 23));
		okButton.setMinimumSize(new Dimension(70, 23));
		okButton.setOpaque(false);
		okButton.setPreferredSize(new Dimension(70, 23));
		setPreferredSize(new Dimension(380, 150));
		setLayout(borderLayout3);
		jPanel1.setBorder(titledBorder1);
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(452, 54));
		jPanel1.setLayout(gridBagLayout1);
		headerPanel = new JmHeaderPanel("Service Update",
				"Creates a service update statement.",
				"resources/sccoloptions.png");
		jPanel5.setLayout(flowLayout1);
		cancelButton.setMnemonic('C');
		cancelButton.setText("Cancel");
		cancelButton
				.addActionListener(new TemplatesServicePanel_cancelButton_actionAdapter(
						this));
		okButton.setMnemonic('O');
		okButton.setText("OK");
		okButton
				.addActionListener(new TemplatesServicePanel_okButton_actionAdapter(
						this));
		setShaded(true);
		setSolidFill(true);
		setInstalled(false);
		setMaximumSize(new Dimension(380, 150));
		setMinimumSize(new Dimension(380, 150));
		setOpaque(true);
		jPanel5.setOpaque(false);
		jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
		jLabel5.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel5.setText("Staus:");
		titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		titledBorder2.setTitle("Select");
		jPanel3.setLayout(borderLayout1);
		jPanel3.setOpaque(false);
		jButton1.setOpaque(false);
		jButton1.setMnemonic('T');
		jButton1.setText("To Clipboard");
		jButton1
				.addActionListener(new TemplatesServicePanel_jButton1_actionAdapter(
						this));
		jLabel6.setText("Service:");
		jLabel6.setHorizontalTextPosition(SwingConstants.CENTER);
		jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
		jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jPanel5.add(jButton1, null);
		jPanel5.add(okButton, null);
		jPanel5.add(cancelButton, null);
		add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel1, BorderLayout.CENTER);
		// weightx 1.0 with horizontal fill lets the combos take all extra width while the labels
		// keep their natural size.
		jPanel1.add(
				statusComboBox,
				new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(12, 0, 12, 12), 0, 0));
		jPanel1.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 12, 12, 12), 12, 0));
		jPanel1.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						12, 12, 0, 12), 12, 0));
		jPanel1.add(
				serviceComboBox,
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
						new Insets(12, 0, 0, 12), 0, 0));
		add(headerPanel, BorderLayout.NORTH);
		add(jPanel5, BorderLayout.SOUTH);
	}

	/**
	 * Shows the panel alone in a frame with no OS configured, so both combos stay empty.
	 */
	public static void main(String[] args) {
		TemplatesServicePanel TemplatesServicePanel = new TemplatesServicePanel();
		JFrame f = new JFrame();
		f.getContentPane().add(TemplatesServicePanel, null);
		f.show();
	}

	/**
	 * Copies the statement that OK would send to the system clipboard without closing the panel;
	 * because null is passed as the owner, no lostOwnership callback follows.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		Clipboard jclip;
		StringSelection ss;
		String cmd = constructSQL();
		if (cmd == null) {
			ShowDialog.showError(null, "Incomplete Statement",
					"You need to select a table.");
			return;
		}
		jclip = Toolkit.getDefaultToolkit().getSystemClipboard();
		ss = new StringSelection(cmd);
		jclip.setContents(ss, null);
	}
}
