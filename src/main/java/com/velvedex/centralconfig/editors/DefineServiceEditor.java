/*
 * Builds a dialog panel for one service item and, on OK, checks the typed name, copies the form
 * into the ServiceItem and sends it to the agent connection. The caller wires it up before showing
 * it: setConnectionObject, setServicesVector, setEditing and configureObject come first, because
 * okButton_actionPerformed reads _connection, svec, _editing and _service. The type combo's index
 * doubles as the stored service type, so the order of the two strings added in the constructor
 * matters. When the agent refuses a save, the ServiceItem's name, type and start flag are put
 * back. Its previous-name field keeps the value set during the attempt.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.Logger;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Adds or changes one service of a process agent: its name, whether it is the master service and
 * whether it starts with the agent. The processes of an edited service are shown and kept. The
 * sibling of DefineProcessEditor: it saves through the agent connection, raises event 1 (added) or
 * 2 (changed) with the ServiceItem, and 8 on cancel.
 */
public class DefineServiceEditor extends DefaultEditor {
    /**
     * Display strings for the type combo. Only their position in the combo is stored on the
     * service, never their text.
     */
    public static final String SERVICE_MASTER_STRING = "Master", SERVICE_NON_MASTER_STRING = "Non Master";

    /**
     * Must be set through setConnectionObject before OK is pressed, since both the add and the
     * update paths call it.
     */
    paConnect _connection = null;
    /**
     * True when an existing service is edited. This skips the uniqueness check and saves through
     * updateService under the old name instead of through addService.
     */
    boolean _editing = false;
    /**
     * Set true only after the agent accepted the service. Cancel sets it false, and a refused save
     * leaves it as it was. Callers read it through exitOK.
     */
    boolean _exitOK = false;
    /**
     * The item shown by configureObject. OK writes the form into this same object, so the caller's
     * reference sees the new values.
     */
    ServiceItem _service = null;
    /**
     * The services already in the agent; a new service's name must not be one of them.
     */
    Vector svec = null;
    /**
     * When set, it is flagged as needing a save after a successful OK.
     */
    CurrentServicesEditor currentServicesEditor = null;

    JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Service Details", "Please enter the service details and press OK", "resources/stpa.png");
    JTextField serviceName = new JTextField();
    JComboBox serviceType = new JComboBox();
    JCheckBox serviceStart = new JCheckBox("Start the service when the Process Agent starts");
    JList processList = new JList();
    JmDialogButtons buttonPanel = new JmDialogButtons();

    /**
     * Builds the layout, then fills the type combo. Any failure is only printed, which can leave a
     * partly built panel.
     */
    public DefineServiceEditor() {
        try {
            jbInit();
            // The index is the paConnect service type: SERVICE_TYPE_MASTER 0, SERVICE_TYPE_NON_MASTER 1.
            serviceType.addItem(SERVICE_MASTER_STRING);
            serviceType.addItem(SERVICE_NON_MASTER_STRING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out a four-row grid (name, type, start checkbox, process list) between the header and
     * the buttons. Button 1 is routed to OK and button 4 to cancel.
     */
    private void jbInit() throws Exception {
        JPanel fields = new JPanel(new GridBagLayout());
        fields.setOpaque(false);
        fields.setBorder(BorderFactory.createEtchedBorder());
        addRow(fields, 0, "Name:", serviceName);
        addRow(fields, 1, "Type:", serviceType);
        // The checkbox has no separate label, so it sits alone in column 1 of row 2.
        fields.add(serviceStart, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 4, 8), 0, 0));
        JScrollPane processes = new JScrollPane(processList);
        processes.setPreferredSize(new Dimension(300, 100));
        addRow(fields, 3, "Processes:", processes);

        buttonPanel.addActionListener(1, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        buttonPanel.addActionListener(4, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });

        this.setLayout(new BorderLayout());
        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(fields, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);
        setPreferredSize(new Dimension(460, 330));
    }

    /**
     * Puts the label in column 0 and the field in column 1. Only row 3, the process list, gets
     * vertical weight, so it alone grows when the dialog is taller.
     */
    private void addRow(JPanel panel, int row, String label, java.awt.Component field) {
        JLabel l = new JLabel(label);
        l.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        panel.add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(8, 8, 4, 4), 0, 0));
        panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, row == 3 ? 1.0 : 0.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(4, 4, 4, 8), 0, 0));
    }

    public boolean exitOK() {
        return _exitOK;
    }

    public String getTitle() {
        return "Service Details";
    }

    public String getTabLabel() {
        return "Service Details";
    }

    public void setConnectionObject(paConnect pc) {
        _connection = pc;
    }

    public void setServicesVector(Vector v) {
        svec = v;
    }

    public void setCurrentServicesEditor(CurrentServicesEditor cse) {
        currentServicesEditor = cse;
    }

    /**
     * An edited service keeps its processes, which are listed read-only.
     */
    public void setEditing(boolean isEditingMode) {
        _editing = isEditingMode;
        mainTitleLabel.setHeadingText(isEditingMode ? "Edit Service" : "Create Service");
    }

    /**
     * Objects that are not a ServiceItem are ignored, yet the call still returns true.
     */
    public boolean configureObject(Object object) {
        if (object instanceof ServiceItem) {
            _service = (ServiceItem) object;
            // A null name shows as an empty field rather than as the text null.
            serviceName.setText(_service.getServiceName() == null ? "" : _service.getServiceName());
            // Any type other than SERVICE_TYPE_NON_MASTER selects index 0, Master.
            serviceType.setSelectedIndex(_service.getServiceType() == paConnect.SERVICE_TYPE_NON_MASTER ? 1 : 0);
            // Any non-zero start value ticks the box. Saving writes it back as exactly 1 or 0.
            serviceStart.setSelected(_service.getServiceStart() != 0);
            String[] names = _service.getProcessNames();
            // A service with no process names shows an empty list.
            processList.setListData(names == null ? new String[0] : names);
        }
        return true;
    }

    public boolean configureObject(JmDraggableNode node) {
        // Unwraps the tree node's user object and hands it to the ServiceItem overload.
        return configureObject(node.getUserObject());
    }

    /**
     * Nothing on the ServiceItem or the agent is changed. The cancel event is raised before the
     * panel's window is disposed.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        generateEditorEvent(8, null);
        _exitOK = false;
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Checks the name (not empty, not too long, unique when adding), then adds the service or
     * writes the edited one back with its processes. The dialog stays open when the agent refuses.
     */
    void okButton_actionPerformed(ActionEvent e) {
        // A non-null result is the message to show, and the dialog stays open for correction.
        String s = paConnect.verifyField(serviceName, "Service Name", false);
        if (s != null) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", s);
            return;
        }
        String name = serviceName.getText();

        // Names are compared with String.equals, so "Svc" and "svc" count as different. Vector
        // entries that are not ServiceItems are skipped.
        if (!_editing && svec != null) {
            for (int i = 0; i < svec.size(); i++) {
                if (svec.get(i) instanceof ServiceItem
                        && name.equals(((ServiceItem) svec.get(i)).getServiceName())) {
                    ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Name error",
                            "Service name must be unique within the Process Agent");
                    return;
                }
            }
        }

        // The old values are kept so that a refused save can put them back on the shared
        // ServiceItem.
        String previousName = _service.getServiceName();
        int previousType = _service.getServiceType();
        int previousStart = _service.getServiceStart();
        // Recorded before the name is overwritten, so the item still carries the name it had. This
        // field is not restored on failure.
        _service.setPreviousServiceName(previousName);
        _service.setServiceName(name);
        // The selected combo index is stored directly: 0 for Master, 1 for Non Master.
        _service.setServiceType(serviceType.getSelectedIndex());
        _service.setServiceStart(serviceStart.isSelected() ? 1 : 0);

        try {
            if (_editing) {
                // An edit first fetches the service's current processes under its old name and
                // passes them back, so renaming or retyping a service keeps its processes.
                Vector procs = _connection.getProcessesFromService(pa.getHost().getName(),
                        pa.getPort() + "", pa.getLoginUserName(), pa.getLoginPassword(), previousName);
                _connection.updateService(pa.getHost().getName(), pa.getPort() + "",
                        pa.getLoginUserName(), pa.getLoginPassword(), previousName, name,
                        _service.getServiceType(), _service.getServiceStart(), procs);
            } else {
                _connection.addService(pa.getHost().getName(), pa.getPort() + "",
                        pa.getLoginUserName(), pa.getLoginPassword(), name,
                        _service.getServiceType(), _service.getServiceStart(), 0);
            }
        } catch (Exception ex) {
            // Any exception from the fetch, update or add lands here, and the agent keeps whatever
            // it had.
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DefineServiceEditor::okButton_actionPerformed", ex.getMessage());
            // Puts the form values back so the caller's ServiceItem matches its state before OK.
            _service.setServiceName(previousName);
            _service.setServiceType(previousType);
            _service.setServiceStart(previousStart);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred",
                    "The Process Agent refused the service: " + ex.getMessage());
            return;
        }

        // Only reached after the agent accepted the change.
        if (currentServicesEditor != null)
            currentServicesEditor.setSaveNeededFlag(true);
        generateEditorEvent(_editing ? 2 : 1, _service);
        _exitOK = true;
        ConfigurationContext.panelDisposeParent(this);
    }
}
