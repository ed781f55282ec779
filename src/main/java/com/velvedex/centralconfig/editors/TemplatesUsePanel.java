/*
 * Builds a use database statement from a database chosen in a combo box, then either hands it to
 * the editor framework or copies it to the system clipboard. The database list comes from the
 * cached names of a MetaData source given to the constructor, sorted before display.
 * configureObject only records an OS, enables OK and sets the heading; it does not refresh the
 * list. OK and the clipboard button both call constructSQL, which returns null when nothing is
 * selected, so each shows an error instead of emitting a statement.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.MetaData;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

public class TemplatesUsePanel extends DefaultEditor implements
		CellEditorListener, ClipboardOwner {
	/**
	 * Prefix for every statement, with the trailing space included so the database name can follow
	 * directly.
	 */
	public static final String USE = "use database ";
	public static final String tabLabel = "Create Use Statement";

	JmHeaderPanel headerPanel = null;
	JPanel jPanel5 = new JPanel();
	JButton cancelButton = new JButton();
	JButton okButton = new JButton();
	JComboBox databaseComboBox = new JComboBox();
	TitledBorder titledBorder1;
	/**
	 * Source of the cached database names; while it is null, populateDatabaseCombo leaves the
	 * combo as it is.
	 */
	MetaData metaData = null;
	/**
	 * Cleared once jbInit succeeds in the default constructor, so here the flag is false from
	 * construction onward.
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
	public String getTabLabel() {
		return tabLabel;
	}

	@Override
	public ImageIcon getTabIcon() {
		return IconLib.loadImageIcon("resources/sccoloptions.png");
	}

	BorderLayout borderLayout1 = new BorderLayout();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * The order matters: this() builds the combo first, and only then is the source stored and the
	 * combo filled from it.
	 */
	public TemplatesUsePanel(MetaData metaData) {
		this();
		setDataSource(metaData);
		populateDatabaseCombo();
	}

	public TemplatesUsePanel() {
		try {
			jbInit();
			setTabLabel(tabLabel);
			populating = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only stores the source; the combo is filled only from the MetaData constructor, so a later
	 * call here does not change the list.
	 */
	public void setDataSource(MetaData metaData) {
		this.metaData = metaData;
		createInputVerifiers();
	}

	private void createInputVerifiers() {
	}

	void cancelButton_actionPerformed(ActionEvent e) {
		ConfigurationContext.panelDisposeParent(this);
	}

	void tableComboBox_actionPerformed(ActionEvent e) {
		if (populating)
			return;
	}

	/**
	 * Records an OS when one is given but leaves the database list alone; errors from setOS are
	 * logged, and then OK is enabled and the heading is set whatever the input was.
	 */
	@Override
	public boolean configureObject(Object object) {
		try {
			if (object instanceof OS) {
				setOS((OS) object);
			}
		} catch (Exception e) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesUsePanel",
							"configureObject: " + e.toString());
		}
		okButton.setEnabled(true);
		headerPanel.setHeadingText("Use");
		return true;
	}

	@Override
	public boolean configureObject(JmDraggableNode node) {
		if (node != null)
			return configureObject(node.getUserObject());
		else
			return configureObject((Object) null);
	}

	/**
	 * A null source or a null cached list returns quietly and keeps the current items; otherwise
	 * the names are sorted before display.
	 */
	private void populateDatabaseCombo() {
		try {
			if (metaData == null)
				return;
			String[] titems = metaData.getCachedDatabases();
			if (titems == null)
				return;
			titems = Lib.sortTextArray(titems);
			Lib.updateComboBoxContents(databaseComboBox, titems);
		} catch (Exception e) {
			ConfigurationContext
					.getLogger()
					.logSystem(
							Logger.ERROR,
							"TemplatesUsePanel",
							"populateDatabaseCombo: " + e.toString());
		}
	}

	/**
	 * On an empty selection the panel stays open; otherwise the statement goes through
	 * generateEditorEvent and the parent window is closed.
	 */
	void okButton_actionPerformed(ActionEvent e) {
		boolean proceed = true;
		String cmd = constructSQL();
		if (cmd == null) {
			ShowDialog.showError(null, "Incomplete Statement",
					"You need to select at least one database.");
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
	 * Uses the string form of the selected item, so selecting alerts gives use database alerts; a
	 * selected index below zero means nothing is chosen and yields null.
	 */
	private String constructSQL() {
		if (databaseComboBox.getSelectedIndex() < 0)
			return null;
		return USE + databaseComboBox.getSelectedItem();
	}

	/**
	 * Places the header north, a one-row grid with the Database label and combo in the centre, and
	 * the buttons south, with the panel fixed at 400 by 150. The combo is left non-editable, so
	 * only listed databases can be picked.
	 */
	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		databaseComboBox.setBorder(BorderFactory.createEtchedBorder());
		databaseComboBox.setOpaque(false);
		cancelButton.setMaximumSize(new Dimension(70, 23));
		cancelButton.setMinimumSize(new Dimension(70, 23));
		cancelButton.setOpaque(false);
		cancelButton.setPreferredSize(new Dimension(70, 23));
		cancelButton.setMargin(new Insets(2, 0, 2, 0));
		okButton.setMaximumSize(new Dimension(70, 23));
		okButton.setMinimumSize(new Dimension(70, 23));
		okButton.setOpaque(false);
		okButton.setPreferredSize(new Dimension(70, 23));
		setPreferredSize(new Dimension(400, 150));
		setLayout(borderLayout3);
		jPanel1.setBorder(titledBorder1);
		jPanel1.setOpaque(false);
		jPanel1.setPreferredSize(new Dimension(452, 54));
		jPanel1.setLayout(gridBagLayout1);
		headerPanel = new JmHeaderPanel("Use ",
				"Creates a use statement.",
				"resources/sccoloptions.png");
		jPanel5.setLayout(flowLayout1);
		cancelButton.setMnemonic('C');
		cancelButton.setText("Cancel");
		cancelButton
				.addActionListener(new TemplatesUsePanel_cancelButton_actionAdapter(
						this));
		okButton.setMnemonic('O');
		okButton.setText("OK");
		okButton.addActionListener(new TemplatesUsePanel_okButton_actionAdapter(
				this));
		setShaded(true);
		setSolidFill(true);
		setInstalled(false);
		setMaximumSize(new Dimension(400, 150));
		setMinimumSize(new Dimension(400, 150));
		setOpaque(true);
		jPanel5.setOpaque(false);
		titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		titledBorder2.setTitle("Select");
		jPanel3.setLayout(borderLayout1);
		jPanel3.setOpaque(false);
		jButton1.setOpaque(false);
		jButton1.setMnemonic('T');
		jButton1.setText("To Clipboard");
		jButton1
				.addActionListener(new TemplatesUsePanel_jButton1_actionAdapter(
						this));
		jLabel6.setText("Database:");
		jLabel6
				.setVerticalAlignment(javax.swing.SwingConstants.CENTER);
		jLabel6
				.setVerticalTextPosition(javax.swing.SwingConstants.CENTER);
		jLabel6
				.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
		jLabel6
				.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
		jPanel5.add(jButton1, null);
		jPanel5.add(okButton, null);
		jPanel5.add(cancelButton, null);
		add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(jPanel1, BorderLayout.CENTER);
		// weightx 1.0 and horizontal fill give the combo the spare width, and an ipady of 2 adds a
		// little height.
		jPanel1
				.add(
						databaseComboBox,
						new GridBagConstraints(
								1,
								0,
								1,
								1,
								1.0,
								0.0,
								GridBagConstraints.CENTER,
								GridBagConstraints.HORIZONTAL,
								new Insets(
										12,
										0,
										12,
										12),
								0,
								2));
		jPanel1.add(
				jLabel6,
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(12, 12, 12, 0), 12, 0));
		add(headerPanel, BorderLayout.NORTH);
		add(jPanel5, BorderLayout.SOUTH);
	}

	/**
	 * Standalone preview with no MetaData, so the combo has no items and OK reports an incomplete
	 * statement.
	 */
	public static void main(String[] args) {
		TemplatesUsePanel TemplatesUsePanel = new TemplatesUsePanel();
		JFrame f = new JFrame();
		f.getContentPane().add(TemplatesUsePanel, null);
		f.show();
	}

	/**
	 * Unlike OK, this copies the statement to the system clipboard with no owner and leaves the
	 * panel open.
	 */
	void jButton1_actionPerformed(ActionEvent e) {
		Clipboard jclip;
		StringSelection ss;
		String cmd = constructSQL();
		if (cmd == null) {
			ShowDialog.showError(null, "Incomplete Statement",
					"You need to select at least one database");
			return;
		}
		jclip = Toolkit.getDefaultToolkit().getSystemClipboard();
		ss = new StringSelection(cmd);
		jclip.setContents(ss, null);
	}
}
