/*
 * Swing form for adding an RMA to, or editing one in, the repository returned by
 * ConfigurationContext.getCurrentRemoteCentralRepository(). The constructor builds the layout in
 * jbInit and registers the editor as an event generator. configureObject then loads an RMA into
 * the fields. The apply button runs validatePanelSettings, then decodePanel, which copies the
 * fields back through getPanelSettingsToRMA and either updates the record or checks for duplicates
 * and adds it. Both apply and cancel close the parent and deregister the editor. The rma field
 * links these calls, so configureObject must run before decodePanel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class BasicRMAEditor extends DefaultEditor {
    /**
     * The object being edited: configureObject sets it and getPanelSettingsToRMA writes into it.
     * While it is null, the copy throws, the exception is caught, and decodePanel returns null.
     */
    RMA rma = null;
    JmHeaderPanel mainTitleLabel;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    /**
     * Overrides getInsets so the form grid always sits 7 pixels in from each edge of the shaded
     * panel.
     */
    JmShadedPanel contentPanel = new JmShadedPanel() {
        public Insets getInsets() {
            return new Insets(7, 7, 7, 7);
        }
    };
    JLabel hostLabel = new JLabel("Host: ");
    JComboBox hostComboBox = new JComboBox();
    JLabel portLabel = new JLabel("Port: ");
    /**
     * Built with 0, 0, 65535 and 1, matching the 0 to 65535 range that validatePanelSettings
     * checks.
     */
    JmNumberSpinner portTextField = new JmNumberSpinner(0, 0, 65535, 1);
    JLabel identityLabel = new JLabel("Identity: ");
    JFormattedTextField identTextField = new JFormattedTextField();
    JLabel installDirLabel = new JLabel("Install Dir: ");
    JFormattedTextField installedDirTextField = new JFormattedTextField();
    JCheckBox allowAccess = new JCheckBox("Allow access");
    /**
     * A label, so the user cannot edit it; it only carries the RMA's root directory from
     * configureObject back to getPanelSettingsToRMA.
     */
    JLabel accessDirsTextField = new JLabel();
    /**
     * Holds the agent ID, not a port; jbInit sets the text of its label, idLabel, to "ID: ".
     */
    JmNumberSpinner portTextField1 = new JmNumberSpinner(0, 0, 65535, 1);
    JLabel idLabel = new JLabel("Port: ");
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Exceptions from jbInit are only printed, so registration still happens even if the layout
     * was built only in part.
     */
    public BasicRMAEditor() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        ConfigurationContext.registerJmEditorEventGenerator(this);
    }

    public String getTabLabel() {
        return "RMA Editor";
    }

    /**
     * Returns false for anything that is not an RMA and for any exception. The host list is filled
     * first so that setSelectedItem can match an existing host's name. Host choice is locked while
     * editing. The box is ticked only when every TRUSTED bit is set in the status mask.
     */
    public boolean configureObject(Object o) {
        try {
            if(!(o instanceof RMA))
                return false;
            rma = (RMA)o;

            populateHostCombo();
            portTextField.setEnabled(true);
            hostComboBox.setEnabled(!isEditingExistingObject());
            allowAccess.setSelected((rma.getStatus() & RemoteCentralRepository.TRUSTED) == RemoteCentralRepository.TRUSTED);

            if(isEditingExistingObject()) {
                portTextField.setValue(new Integer(rma.getPort()));
                portTextField1.setValue(new Integer(rma.getAgentId()));
                identTextField.setText(rma.getCertificateFilePath());
                hostComboBox.setSelectedItem(rma.getHost().getName());
                installedDirTextField.setText(rma.getInstallDirectory());
                accessDirsTextField.setText(rma.getRootDir());
            } else {
                // New RMA: preselect the first host if there is one, otherwise none (validation
                // then rejects it). Port defaults to 0 and agent ID to 1.
                if(hostComboBox.getItemCount() > 0)
                    hostComboBox.setSelectedIndex(0);
                else
                    hostComboBox.setSelectedIndex(-1);
                portTextField.setValue(new Integer(0));
                portTextField1.setValue(new Integer(1));
            }
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void populateHostCombo() {
        try {
            // Any repository failure is printed and the combo keeps its previous contents.
            Host hh[] = ConfigurationContext.getCurrentRemoteCentralRepository().getHosts();
            String ss[] = new String[hh.length];
            // The body sits in the loop header: ss[i] is evaluated before hh[i++] increments i, so
            // on the first pass ss[0] gets hh[0]'s name and i becomes 1.
            for(int i = 0; i < hh.length; ss[i] = hh[i++].getName())
                ;
            Lib.updateComboBoxContents(hostComboBox, ss);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the form into rma and returns false on any exception, for example when no host is
     * selected and getSelectedItem() gives null. The status is replaced entirely by TRUSTED or
     * UNTRUSTED, so other bits already in it are dropped.
     */
    private boolean getPanelSettingsToRMA() {
        try {
            // status flags: TRUSTED when access is allowed, UNTRUSTED otherwise
            if(!allowAccess.isSelected())
                rma.setStatus(RemoteCentralRepository.UNTRUSTED);
            else
                rma.setStatus(RemoteCentralRepository.TRUSTED);
            rma.setHost(ConfigurationContext.getCurrentRemoteCentralRepository().getHost(hostComboBox.getSelectedItem()
                    .toString()));
            rma.setPort(Integer.parseInt(portTextField.getValue().toString()));
            rma.setAgentId(Integer.parseInt(portTextField1.getValue().toString()));
            rma.setInstallDirectory(installedDirTextField.getText().trim());
            rma.setRootDir(accessDirsTextField.getText().trim() == null ? "." : accessDirsTextField.getText().trim());
            // Must follow setHost and setAgentId because it reads them back: host "alpha" with
            // agent ID 3 gives "alpha.RMA.RMA.3".
            rma.setCertificateFilePath(rma.getHost().getName() + ".RMA.RMA." + rma.getAgentId());
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null when the form is acceptable, otherwise the message to show. As a side effect,
     * an empty install directory is set to ".".
     */
    private String validatePanelSettings() {
        String retval = null;
        try {
            if(installedDirTextField.getText().length() < 1)
                installedDirTextField.setText(".");
            if(hostComboBox.getSelectedIndex() < 0) {
                retval = "You must select a host.";
            } else {
                // Only a NumberFormatException from this parse is turned into a message; other
                // exceptions pass to the caller.
                int x = Integer.parseInt(portTextField.getValue().toString());
                if(x < 0 || x > 65535)
                    retval = "The port number must be in the range: 0 to 65535.";
            }
        } catch(NumberFormatException ne) {
            retval = "The port field must contain a valid port number.";
        }
        return retval;
    }

    /**
     * Saves the form. Returns null if copying fails, a new RMA duplicates an existing one or the
     * repository call fails, otherwise returns rma.
     */
    public Object decodePanel() {
        // The form is copied first, so even a rejected duplicate leaves the form values in rma.
        if(!getPanelSettingsToRMA())
            return null;
        try {
            // Inherited flag chosen by the superclass; configureObject reads the same state
            // through isEditingExistingObject().
            if(editingExistingObject) {
                ConfigurationContext.getCurrentRemoteCentralRepository().updateRMA(rma);
                // Tells listeners registered with the mediator that this rma changed; the add
                // branch fires the same kind of event with code 64.
                ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(this,
                        2, rma));
            } else {
                // A new RMA is a duplicate when the host name matches ignoring case and both port
                // and agent ID match. For example, existing "Alpha", 5000, 1 rejects "alpha",
                // 5000, 1 but accepts "alpha", 5000, 2.
                RMA rm2[] = ConfigurationContext.getCurrentRemoteCentralRepository().getRMAs();
                for(int i = 0; i < rm2.length; i++)
                    if(rma.getHost().getName().compareToIgnoreCase(rm2[i].getHost().getName()) == 0)
                        if(rma.getPort() == rm2[i].getPort() && rma.getAgentId() == rm2[i].getAgentId()) {
                            ShowDialog.showError(null, "Cannot add RMA",
                                    "The current values already exist in the Repository. New RMAs must be unique");
                            return null;
                        }
                // The repository's return value becomes the RMA's ID before listeners see it.
                rma.setID(ConfigurationContext.getCurrentRemoteCentralRepository().addRMA(rma));
                ConfigurationContext.getJmEditorEventMediator().fireEditorEvent(new JmEditorEvent(this,
                        64, rma));
            }
        } catch(RemoteException re) {
            re.printStackTrace();
            return null;
        }
        return (Object)rma;
    }

    void helpButton_actionPerformed(ActionEvent e) {
    }

    /**
     * Errors keep the dialog open: a validation message is shown, and a null from decodePanel
     * (copy failure, duplicate or remote error) returns without closing. Only after a success is
     * the editor deregistered and the parent disposed.
     */
    void applyButton_actionPerformed(ActionEvent e) {
        String nf = validatePanelSettings();
        if(validatePanelSettings() != null) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", nf);
            return;
        }
        if(decodePanel() == null)
            return;
        ConfigurationContext.deRegisterJmEditorEventGenerator(this);
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Closes without writing the form into rma or the repository.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
        ConfigurationContext.deRegisterJmEditorEventGenerator(this);
    }

    /**
     * Builds a grid with labels in column 0 and fields in column 1. A blank JComponent with
     * weightx 100 in column 2 takes the spare width, and one with weighty 100 in row 5 pushes the
     * rows to the top. Adding a component to this panel takes it out of any container it was
     * already in.
     */
    private JPanel createContent() {
        installedDirTextField.setColumns(28);
        installedDirTextField.setEditable(false);
        installedDirTextField.setToolTipText("Directory in which the agent is installed");
        allowAccess.setOpaque(false);
        allowAccess.setToolTipText("When checked, allows the RMA access to the repository");
        identTextField.setToolTipText("Directory in which the agent is installed");
        identTextField.setEditable(false);
        identTextField.setColumns(28);
        installedDirTextField.setColumns(28);
        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setLayout(new GridBagLayout());

        p.add(
                hostLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
        p.add(
                hostComboBox,
                new GridBagConstraints(1, 0, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 1, 1));
        p
                .add(
                        new JComponent() {
                        },
                        new GridBagConstraints(2, 0, 1, 1, 100D, 0.01D,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0,
                                        0, 0), 1, 1));
        p.add(
                portLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
        p.add(
                portTextField,
                new GridBagConstraints(1, 1, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 1, 1));
        p.add(
                allowAccess,
                new GridBagConstraints(1, 2, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 10, 5), 1, 1));
        p.add(
                identityLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
        p.add(
                identTextField,
                new GridBagConstraints(1, 3, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 1, 1));
        p.add(
                installDirLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 1, 1));
        p.add(
                installedDirTextField,
                new GridBagConstraints(1, 4, 1, 1, 0.01D, 0.01D, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.BOTH, new Insets(5, 5, 10, 5), 1, 1));
        p.add(new JComponent() {
        }, new GridBagConstraints(0, 5, 1, 1, 0.01D, 100D, GridBagConstraints.NORTHWEST,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
        return p;
    }

    /**
     * Builds the header, the form and the buttons, and lays them out with BorderLayout: header
     * north, form centre, buttons south.
     */
    private void jbInit() throws Exception {
        this.setRequestFocusEnabled(true);
        mainTitleLabel = new JmHeaderPanel("Remote Management Agent Settings",
                "Use this window to add information about a Netcool remote management agent," + " or edit the information for an existing agent.",
                "resources/sagent.png");
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        Dimension pps = mainTitleLabel.getPreferredSize();
        // A preferred width of 0 keeps the header's height but lets the BorderLayout's north slot
        // set its width instead of the text length.
        mainTitleLabel.setPreferredSize(new Dimension(0, pps.height));

        // Attaches the apply adapter and the cancel adapter to the dialog buttons by their numeric
        // keys.
        buttonPanel.addActionListener(1, new BasicRMAEditor_applyButton_actionAdapter(
                this));
        buttonPanel.addActionListener(4, new BasicRMAEditor_cancelButton_actionAdapter(
                this));

        installedDirTextField.setColumns(28);
        installedDirTextField.setEditable(false);
        installedDirTextField.setToolTipText("Directory in which the agent is installed");
        allowAccess.setOpaque(false);
        allowAccess.setToolTipText("When checked, allows the RMA access to the repository");
        identTextField.setToolTipText("Directory in which the agent is installed");
        identTextField.setEditable(false);
        identTextField.setColumns(28);
        installedDirTextField.setColumns(28);

        JPanel p = new JPanel();
        p.setOpaque(false);
        p.setLayout(gridBagLayout2);
        idLabel.setText("ID: ");
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        portTextField1.setToolTipText("Agent ID Number");

        // Rows: host 0, port 1, ID 2, identity 3, install directory 4, and the access box in row
        // 5, column 1.
        p.add(
                hostLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(3, 0, 11, 21), 1, 1));
        // ipadx 283 widens the host combo beyond its preferred size.
        p.add(
                hostComboBox,
                new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 283, 1));
        p
                .add(
                        new JComponent() {
                        },
                        new GridBagConstraints(2, 0, 1, 1, 100D, 0.01D,
                                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0,
                                        0, 0), 1, 1));
        p.add(
                portLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(11, 0, 0, 24), 1, 1));
        // The large right insets here and on the ID spinner and the access box keep those controls
        // narrow inside column 1.
        p.add(
                portTextField,
                new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(11, 0, 0, 233), 1, 1));

        p.add(
                identityLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(11, 0, 0, 9), 1, 1));
        p.add(
                identTextField,
                new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(11, 0, 0, 0), 1, 1));
        p.add(
                installDirLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(11, 0, 0, 0), 1, 1));
        p.add(
                installedDirTextField,
                new GridBagConstraints(1, 4, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL, new Insets(11, 0, 0, 0), 1, 1));
        p.add(
                allowAccess,
                new GridBagConstraints(1, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(6, 0, 0, 215), 1, 1));
        p.add(
                idLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST,
                        GridBagConstraints.NONE, new Insets(11, 0, 0, 40), 0, 0));
        p.add(
                portTextField1,
                new GridBagConstraints(1, 2, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(11, 0, 0, 234), 0, 0));
        // Shares row 5 with the access box but in column 0; its weighty of 100 takes the spare
        // height so the rows stay at the top.
        p
                .add(
                        new JComponent() {
                        },
                        new GridBagConstraints(0, 5, 1, 1, 0.01D, 100D, GridBagConstraints.NORTHWEST,
                                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
        contentPanel.add(p);

        // Paint settings are inherited from the superclass.
        this.setFillDirection(32);
        this.setShaddowColor(java.awt.SystemColor.controlLtHighlight);
        this.setSolidFill(false);
        this.setLayout(new BorderLayout());
        add(mainTitleLabel, BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
        this.setTabLabel("RMA Settings");
    }
}
