/*
 * Swing panel that edits one process definition inside a service or, in external-action mode, only
 * collects a host and command and runs it once. configureObject loads a ProcessItem into the form,
 * the setter and getter pairs translate between item fields and widgets, and item listeners on the
 * process type, parent service and dependency type combos rebuild the dependency controls as
 * choices change. On OK the form is validated and turned into a new ProcessItem, which is then
 * run, appended to its service, or used to replace the same-named entry, depending on
 * _externalAction and _editing. Each write fetches the service's full process list from
 * _connection and sends the whole list back. The connection, service and process vectors, the
 * services editor and the editing mode must be supplied before configureObject, since the combos
 * and the save paths read them.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.common.ServiceItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.pa.paProcessStatus;
import com.velvedex.common.pa.paService;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class DefineProcessEditor extends DefaultEditor {
    /**
     * The short size is used in external-action mode, when the tabs and service row are hidden.
     * The tall size is used for full process editing, and jbInit also sets it as the fixed minimum
     * and maximum.
     */
    final static Dimension unmanagedDimension = new Dimension(460, 200), managedDimension = new Dimension(460, 470);

    /**
     * Integer process-type codes stored on ProcessItem, each paired with the display string below
     * by setProcessType and getProcessType. The constructor adds only the Not PA Aware and PA
     * Aware strings to the combo, so Daemon never appears as a choice.
     */
    public static final int PROCESS_DAEMON = 0, PROCESS_PA_AWARE = 1, PROCESS_NOT_PA_AWARE = 2;
    public static final String PROCESS_DAEMON_STRING = "Daemon", PROCESS_PA_AWARE_STRING = "PA Aware", PROCESS_NOT_PA_AWARE_STRING = "Not PA Aware";

    /**
     * The dependency combo holds strings, not codes, so setDependType and getDependType translate.
     * The combo's item order (Delay, None, Process) does not follow these numbers.
     */
    public static final int PROCESS_DEPEND_TIME = 0, PROCESS_DEPEND_PROCESS = 1, PROCESS_DEPEND_NONE = 2;
    public static final String PROCESS_DEPEND_TIME_STRING = "Delay", PROCESS_DEPEND_PROCESS_STRING = "Process", PROCESS_DEPEND_NONE_STRING = "None";


    /**
     * Used for every server query and update. initParentServiceCombo does nothing while it is
     * null.
     */
    paConnect _connection = null;
    /**
     * True when an existing process is changed in place. The name and service are then locked, and
     * OK goes through updateProcess instead of addProcessToService.
     */
    boolean _editing = false;
    ProcessItem _process = null;
    /**
     * Set by setExternalAction. It makes configureObject hide the process fields and makes OK run
     * the command instead of saving a definition.
     */
    boolean _externalAction = false;
    JTextField processName = new JTextField();
    JCheckBox managed = new JCheckBox();
    JmNumberSpinner retryCount = new JmNumberSpinner(1, 0, 99, 1),
            runAs = new JmNumberSpinner(0, 0, 65535, 1);
    JTextField command = new JTextField();
    JTextField restartMessage = new JTextField();
    JTextField alertMessage = new JTextField();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    TitledBorder titledBorder5;
    JmHeaderPanel mainTitleLabel;
    TitledBorder titledBorder6;
    JLabel jLabel8 = new JLabel();
    JComboBox jHost = new JComboBox();
    JComboBox parentService = new JComboBox();
    /**
     * True only after OK has finished its path and handed the panel off for disposal; cancel sets
     * it to false.
     */
    boolean _exitOK = false;
    /**
     * Cleared at the start of each updateProcess call and set only when the server update
     * succeeds, so OK can tell whether to close.
     */
    private boolean _updateOK = false;
    JComboBox processType = new JComboBox();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JComboBox dependType = new JComboBox();
    JPanel dependPanel = new JPanel();
    /**
     * Delay in seconds, capped at 60*60*24*365 = 31,536,000.
     */
    JmNumberSpinner dependTime = new JmNumberSpinner(0, 0, 60 * 60 * 24 * 365, 1);
    JComboBox dependProcess = new JComboBox();
    /**
     * Supplies the connection check, the services table lookups and the save-needed flag used by
     * the write paths.
     */
    CurrentServicesEditor currentServicesEditor = null;
    /**
     * svec fills the parent-service combo for new processes. pvec lists existing names for the
     * uniqueness check on add, and it may mix ProcessItem objects with plain String names.
     */
    Vector svec = null, pvec = null;
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder1;
    JPanel jPanel3 = new JPanel();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JmDialogButtons buttonPanel = new JmDialogButtons();
    JPanel jPanel6 = new JPanel();
    JLabel jLabel13 = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JLabel jLabel14 = new JLabel();


    /**
     * Builds the widgets first, so the listeners from jbInit are already live when items are
     * added. The first dependency item added to the empty combo becomes selected and fires the
     * dependency listener, which lays out the delay controls.
     */
    public DefineProcessEditor() {
        try {
            jbInit();

            processType.addItem(PROCESS_NOT_PA_AWARE_STRING);
            processType.addItem(PROCESS_PA_AWARE_STRING);

            dependType.addItem(PROCESS_DEPEND_TIME_STRING);
            dependType.addItem(PROCESS_DEPEND_NONE_STRING);
            dependType.addItem(PROCESS_DEPEND_PROCESS_STRING);

            // Index 1 in the Delay, None, Process order is the None entry, so a fresh form starts
            // with no dependency shown.
            dependType.setSelectedIndex(PROCESS_DEPEND_PROCESS);

        } catch (Exception e) {
            // Exceptions are only printed, so a failure here leaves a partly built panel.
            e.printStackTrace();
        }
    }


    /**
     * Lets the caller learn, after the dialog is gone, whether OK completed.
     */
    public boolean exitOK() {
        return _exitOK;
    }


    @Override
    public String getTitle() {
        return "Process Details";
    }


    @Override
    public String getTabLabel() {
        return "Process Details";
    }


    /**
     * Has to be called before configureObject, which reads _externalAction to decide what to hide
     * and whether to load the item's fields.
     */
    public void setExternalAction() {
        _externalAction = true;
        mainTitleLabel.setHeadingText("External Action Details");
    }


    @Override
    public boolean configureObject(Object object) {
        // Objects other than ProcessItem are ignored, but true is still returned.
        if (object instanceof ProcessItem) {
            _process = (ProcessItem) object;

            // External-action mode hides the tabs, the name row and both service widgets, and it
            // loads no field from the item.
            if (_externalAction) {
                jTabbedPane1.setVisible(false);
                jLabel3.setVisible(false);
                processName.setVisible(false);

                jLabel8.setVisible(false);
                parentService.setVisible(false);

                jLabel13.setVisible(false);

                setPreferredSize(unmanagedDimension);
            } else {
                setPreferredSize(managedDimension);

                jPanel1.setVisible(true);
                jTabbedPane1.setVisible(true);
                jLabel3.setVisible(true);
                processName.setVisible(true);

                jLabel8.setVisible(true);
                parentService.setVisible(true);

                // Plain fields are loaded first. A host name missing from the host list is
                // inserted by setHostName.
                setProcessName(_process.getProcessName());
                setHostName(_process.getHostName());
                setCommand(_process.getCommand());
                setRunAs(_process.getUserID());
                setRetryCount(_process.getRetries());
                setManaged(_process.isManaged());
                setProcessType(_process.getProcessType());
                setRestartMessage(_process.getRestartMessage());
                setAlertMessage(_process.getAlertMessage());
                setDependTime(_process.getDependTime());

                // Order matters here. The parent service is chosen first because the dependency
                // list is fetched for the selected service. setDependType runs before
                // initDependProcessCombo because that method captures the current dependency type
                // at its start and re-applies it after clearing and refilling the combo.
                initParentServiceCombo(_process.getParentService());
                setDependType(_process.getDependType());
                initDependProcessCombo(_process.getDependProcess());

            }
        }

        return true;
    }


    /**
     * Builds a snapshot of the form with process ID 0. Dependency fields are copied only for PA
     * Aware processes, and then only the one field that fits the chosen kind. An exception from a
     * spinner getter is logged and null is returned.
     */
    public ProcessItem getProcessItem() {
        try {
            ProcessItem item = new ProcessItem();

            item.setAlertMessage(getAlertMessage());
            item.setCommand(getCommand());

            if (getProcessType() == PROCESS_PA_AWARE) {
                item.setDependType(getDependType());

                switch (getDependType()) {
                    case PROCESS_DEPEND_TIME:
                        item.setDependTime(getDependTime());
                        break;
                    case PROCESS_DEPEND_PROCESS:
                        item.setDependProcess(getDependProcess());
                        break;
                    case PROCESS_DEPEND_NONE:

                        break;
                    default:
                        ConfigurationContext.getLogger().logSystem(Logger.INFO, "DefineProcessEditor::getProcessItem", "Failed to get a valid dependency type");
                        break;
                }
            }

            item.setHostName(getHostName());
            item.setManaged(isManaged());
            item.setParentService(getParentService());
            item.setProcessID(0);
            item.setProcessName(getProcessName());
            item.setProcessType(getProcessType());
            item.setRestartMessage(getRestartMessage());
            item.setRetries(getRetryCount());
            item.setUserID(getRunAs());

            return item;
        } catch (Exception e) {

            ConfigurationContext.getLogger().logSystem("DefineProcessEditor.getProcessItem", e);
        }

        return null;
    }


    /**
     * Null leaves the list untouched. Otherwise the names are sorted and loaded, and the first
     * entry is selected so getHostName has a value. Elements must be Strings, or toArray throws
     * ArrayStoreException.
     */
    public void setHostNameList(Vector hosts) {
        if (hosts != null) {
            jHost.removeAllItems();
            String[] texts = null;
            texts = new String[hosts.size()];

            hosts.toArray(texts);
            texts = Lib.sortTextArray(texts);

            Lib.updateComboBoxContents(jHost, texts);
            if (jHost.getItemCount() > 0)
                jHost.setSelectedIndex(0);
        }
    }


    /**
     * Finds candidates for a process dependency. It queries the server for the processes of the
     * selected parent service and keeps those that are managed, PA Aware and not named like this
     * form's process, ignoring case. Example: a service holding web (managed, PA Aware), log
     * (managed, Not PA Aware) and this process yields [web]. An empty result or any exception,
     * including a null connection, returns null rather than an empty vector, and callers test for
     * null.
     */
    private Vector getOtherProcessesInService() {
        Vector names = new Vector();

        ProcessItem p = null;

        try {
            Vector pvec =
                    _connection.getProcessesFromService(pa.getHost().getName(),
                            pa.getPort() + "",
                            pa.getLoginUserName(),
                            pa.getLoginPassword(),
                            getParentService());

            for (int i = 0; i < pvec.size(); i++) {
                p = (ProcessItem) pvec.get(i);

                // The name comparison ignores case, so a process never lists itself as a
                // dependency even if its stored name differs in case.
                if (!p.getProcessName().equalsIgnoreCase(getProcessName()) && p.isManaged()) {
                    if (p.getProcessType() == PROCESS_PA_AWARE) {
                        names.add(p.getProcessName());
                    }
                }
            }

            if (names.size() <= 0) {
                return null;
            } else {
                return names;
            }
        } catch (Exception e) {
            return null;
        }

    }


    /**
     * Rebuilds without a process to preselect; used when the parent service changes.
     */
    private void initDependProcessCombo() {
        initDependProcessCombo(null);
    }


    /**
     * Rebuilds both dependency combos for the selected service, keeps the dependency type that was
     * active, and selects process s when it is still a candidate.
     */
    private void initDependProcessCombo(String s) {
        String selectedProcess = getProcessName();
        String newProcess = null;
        // Captured before clearing: once dependType is emptied it has no selection, and
        // getDependType would fail on the null item.
        int depType = getDependType();

        dependType.removeAllItems();
        dependProcess.removeAllItems();
        try {
            Vector pvec = getOtherProcessesInService();

            // Delay and None are always offered; Process is added only when at least one candidate
            // exists.
            dependType.addItem(PROCESS_DEPEND_TIME_STRING);
            dependType.addItem(PROCESS_DEPEND_NONE_STRING);

            if (pvec != null && pvec.size() > 0) {
                String[] texts = new String[pvec.size()];

                pvec.toArray(texts);

                texts = Lib.sortTextArray(texts);

                Lib.updateComboBoxContents(dependProcess, texts);

                // A non-editable JComboBox keeps its previous selection when asked for an item not
                // in its list. Reading the selection back and comparing it, ignoring case,
                // therefore detects a stored name that is no longer a candidate. In that case the
                // user is told, the type falls back to None and the first listed process is
                // selected.
                if (s != null && s.length() > 0) {
                    dependProcess.setSelectedItem(s);

                    newProcess = (String) dependProcess.getSelectedItem();

                    if (newProcess != null) {
                        if (!newProcess.equalsIgnoreCase(s)) {
                            ShowDialog.showMessage(null, "Process Dependency Error", "Unable to set the dependency to a non existent process " + s);
                            depType = PROCESS_DEPEND_NONE;
                            dependProcess.setSelectedIndex(0);
                        }
                    }
                }

                dependType.addItem(PROCESS_DEPEND_PROCESS_STRING);
            } else if (s != null && s.length() > 0) {
                ShowDialog.showMessage(null, "Process Dependency Error", "Can not set the dependency to a non existent process " + s);
                depType = PROCESS_DEPEND_NONE;
            }

            // Re-applies the captured or downgraded type. For Process this queries the server
            // again through setDependType.
            setDependType(depType);
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem("DefineProcessEditor.initDependProcessCombo", e);

        }

    }


    public void setServicesVector(Vector v) {
        svec = v;
    }


    /**
     * Stores the vector reference; OK reads it when checking a new name for duplicates.
     */
    public void setProcesesVector(Vector v) {
        pvec = v;
    }


    /**
     * Appends the sorted service names from listToUse to the parent-service combo without clearing
     * it first. Elements that are not ServiceItem are cast to paService, so any other type throws
     * ClassCastException. The first add selects that entry and fires the parent-service listener,
     * which rebuilds the dependency list. With no selectedService the first sorted name is chosen,
     * and an empty list makes setSelectedIndex(0) throw.
     */
    public void initParentServiceComboFromList(Vector listToUse,
                                               String selectedService) {
        String[] values = new String[listToUse.size()];

        for (int i = 0; i < listToUse.size(); i++) {
            if (listToUse.get(i) instanceof ServiceItem) {
                values[i] = ((ServiceItem) listToUse.get(i)).getServiceName();
            } else {
                values[i] = ((paService) listToUse.get(i)).getServiceName();
            }
        }

        values = Lib.sortTextArray(values);

        for (int i = 0; i < values.length; i++) {
            parentService.addItem(values[i]);
        }

        if (selectedService != null && selectedService.length() > 0) {
            parentService.setSelectedItem(selectedService);
        } else {
            parentService.setSelectedIndex(0);
        }

    }


    /**
     * Does nothing without a connection. For a new process the combo is filled from svec and the
     * read-only label copies the chosen name. When editing, only the label is set, to
     * selectedService. Failures such as a null svec are logged with their message only.
     */
    private void initParentServiceCombo(String selectedService) {
        if (_connection == null)
            return;

        try {
            if (!_editing) {
                initParentServiceComboFromList(svec, selectedService);

                jLabel13.setText(parentService.getSelectedItem().toString());
            } else {
                jLabel13.setText(selectedService);
            }
        } catch (Exception e) {
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DefineProcessEditor::initParentServiceCombo", e.getMessage());
        }

    }


    @Override
    public boolean configureObject(JmDraggableNode node) {
        Object o = node.getUserObject();

        return configureObject(o);
    }


    public void setConnectionObject(paConnect pc) {
        _connection = pc;
    }


    /**
     * Editing locks the process identity. The service combo is disabled and swapped for the
     * read-only label in the same cell, and the name becomes read-only, because updateProcess
     * finds the entry to replace by name within the service.
     */
    public void setEditing(boolean isEditingMode) {
        _editing = isEditingMode;

        if (isEditingMode) {
            parentService.setEnabled(false);

            jLabel13.setVisible(true);

            parentService.setVisible(false);

            processName.setEditable(false);
        } else {
            parentService.setEnabled(true);
            jLabel13.setVisible(false);

            parentService.setVisible(true);

            processName.setEditable(true);
        }
    }


    public void setProcessName(String pname) {
        processName.setText(pname);
    }


    public String getProcessName() {
        return processName.getText();
    }


    /**
     * Null or empty selects the first host, which requires a non-empty list. Otherwise a
     * case-insensitive match selects the existing entry. An unknown name is added, the list is
     * re-sorted and reloaded, and the new name is selected. Example: list [alpha, gamma] and n =
     * beta give [alpha, beta, gamma] with beta selected.
     */
    public void setHostName(String n) {
        if ((n == null) || (n.length() < 1)) {
            jHost.setSelectedIndex(0);

            return;
        }

        String h = null;

        int count = jHost.getItemCount();
        // One spare slot for n, filled only when the loop finds no match.
        String[] hosts = new String[count + 1];

        for (int i = 0; i < count; i++) {
            h = (String) jHost.getItemAt(i);
            hosts[i] = h;
            if (h.equalsIgnoreCase(n)) {
                jHost.setSelectedIndex(i);

                return;
            }
        }

        hosts[count] = n;

        hosts = Lib.sortTextArray(hosts);

        Lib.updateComboBoxContents(jHost, hosts);

        jHost.setSelectedItem(n);
    }


    public String getHostName() {
        return (String) jHost.getSelectedItem();
    }


    public void setCommand(String cmd) {
        command.setText(cmd);
    }


    public String getCommand() {
        return command.getText();
    }


    public void setRunAs(int id) {
        runAs.setValue(new Integer(id));
    }


    /**
     * getValueAsInt may throw. getProcessItem and buildProcessItem catch that and return null.
     */
    public int getRunAs() throws Exception {
        return runAs.getValueAsInt();
    }


    public void setRetryCount(int count) {
        retryCount.setValue(new Integer(count));
    }


    public int getRetryCount() throws Exception {
        return retryCount.getValueAsInt();
    }


    public void setManaged(boolean manage) {
        managed.setSelected(manage);
    }


    public boolean isManaged() {
        return managed.isSelected();
    }


    public void setParentService(String parentSv) {
        parentService.setSelectedItem(parentSv);
    }


    public String getParentService() {
        return (String) parentService.getSelectedItem();
    }


    /**
     * Codes outside the three leave the selection unchanged. Daemon's string is not in the combo's
     * list, so selecting it also changes nothing.
     */
    public void setProcessType(int type) {
        switch (type) {
            case PROCESS_DAEMON:
                processType.setSelectedItem(PROCESS_DAEMON_STRING);
                break;

            case PROCESS_PA_AWARE:
                processType.setSelectedItem(PROCESS_PA_AWARE_STRING);
                break;

            case PROCESS_NOT_PA_AWARE:
                processType.setSelectedItem(PROCESS_NOT_PA_AWARE_STRING);
                break;

            default:
                break;
        }
    }


    /**
     * Maps the selected string back to a code; an unrecognised string falls back to Daemon.
     */
    public int getProcessType() {
        String type = (String) processType.getSelectedItem();

        if (type.equals(PROCESS_DAEMON_STRING)) {
            return PROCESS_DAEMON;
        } else if (type.equals(PROCESS_NOT_PA_AWARE_STRING)) {
            return PROCESS_NOT_PA_AWARE;
        } else if (type.equals(PROCESS_PA_AWARE_STRING)) {
            return PROCESS_PA_AWARE;
        }

        return PROCESS_DAEMON;
    }


    public void setRestartMessage(String message) {
        restartMessage.setText(message);
    }


    public String getRestartMessage() {
        return restartMessage.getText();
    }


    public void setAlertMessage(String message) {
        alertMessage.setText(message);
    }


    public String getAlertMessage() {
        return alertMessage.getText();
    }


    public String getDependProcess() {
        return (String) dependProcess.getSelectedItem();
    }


    /**
     * Process is selected only if the server reports at least one candidate; otherwise None is
     * chosen. Selecting the Process string also has no effect until initDependProcessCombo has
     * added that entry. Unknown codes change nothing.
     */
    public void setDependType(int type) {
        switch (type) {
            case PROCESS_DEPEND_TIME:
                dependType.setSelectedItem(PROCESS_DEPEND_TIME_STRING);
                break;

            case PROCESS_DEPEND_PROCESS:
                if (getOtherProcessesInService() != null) {
                    dependType.setSelectedItem(PROCESS_DEPEND_PROCESS_STRING);
                } else {
                    dependType.setSelectedItem(PROCESS_DEPEND_NONE_STRING);
                }

                break;

            case PROCESS_DEPEND_NONE:
                dependType.setSelectedItem(PROCESS_DEPEND_NONE_STRING);
                break;

            default:
                break;
        }
    }


    /**
     * Unrecognised strings map to None. With no selection the equals call throws a
     * NullPointerException.
     */
    public int getDependType() {
        String s = (String) dependType.getSelectedItem();

        if (s.equals(PROCESS_DEPEND_NONE_STRING)) {
            return PROCESS_DEPEND_NONE;
        } else if (s.equals(PROCESS_DEPEND_PROCESS_STRING)) {
            return PROCESS_DEPEND_PROCESS;
        } else if (s.equals(PROCESS_DEPEND_TIME_STRING)) {
            return PROCESS_DEPEND_TIME;
        }

        return PROCESS_DEPEND_NONE;
    }


    public void setDependTime(int seconds) {
        dependTime.setValue(new Integer(seconds));
    }


    public int getDependTime() throws Exception {
        return dependTime.getValueAsInt();
    }


    /**
     * Builds the fixed layout: a header at the top, the button bar at the bottom, and in the
     * centre a grid of name, command, host and service rows above a two-tab pane. The tabs and the
     * dependency row use null layouts with absolute bounds, so moving a widget means editing its
     * Rectangle. Listeners for the buttons and the three combos are attached here, before any
     * combo items exist.
     */
    private void jbInit() throws Exception {
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        titledBorder5 = new TitledBorder("");
        mainTitleLabel = new JmHeaderPanel("Process Details", "Please enter the process details and press OK", "resources/stpa.png");
        titledBorder6 = new TitledBorder("");
        titledBorder1 = new TitledBorder("");
        this.setLayout(borderLayout4);
        buttonPanel.addActionListener(1, new DefineProcessEditor_okButton_actionAdapter(this));
        buttonPanel.addActionListener(4, new DefineProcessEditor_cancelButton_actionAdapter(this));
        managed.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        managed.setOpaque(false);
        managed.setToolTipText("Indicates whether the process is controlled by PA");
        managed.setHorizontalAlignment(SwingConstants.LEADING);
        managed.setHorizontalTextPosition(SwingConstants.TRAILING);
        managed.setText("          ");
        managed.setBounds(new Rectangle(113, 12, 22, 23));
        retryCount.setToolTipText("Number of retry attempts. Zero means unlimited");
        retryCount.setBounds(new Rectangle(289, 43, 39, 21));
        restartMessage.setMaximumSize(new Dimension(440, 22));
        restartMessage.setMinimumSize(new Dimension(440, 22));
        restartMessage.setPreferredSize(new Dimension(440, 22));
        restartMessage.setToolTipText("The message to be sent to syslog if the process is restarted.");
        restartMessage.setBounds(new Rectangle(5, 29, 440, 22));
        alertMessage.setMaximumSize(new Dimension(440, 22));
        alertMessage.setMinimumSize(new Dimension(440, 22));
        alertMessage.setPreferredSize(new Dimension(440, 22));
        alertMessage.setToolTipText("The message to be sent to syslog if the process exits.");
        alertMessage.setBounds(new Rectangle(5, 75, 440, 22));
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setToolTipText("");
        jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel1.setLabelFor(retryCount);
        jLabel1.setText("Retry Count:");
        jLabel1.setBounds(new Rectangle(191, 45, 90, 16));
        jLabel2.setText("Run As ID:");
        jLabel2.setBounds(new Rectangle(8, 45, 84, 16));
        jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setRequestFocusEnabled(true);
        jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel3.setLabelFor(processName);
        jLabel3.setText("Name:");
        jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel4.setText("Host:");
        jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel5.setText("Command:");
        jLabel6.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel6.setLabelFor(restartMessage);
        jLabel6.setText("Restart: ");
        jLabel6.setBounds(new Rectangle(5, 8, 131, 16));
        jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel7.setLabelFor(alertMessage);
        jLabel7.setText("Alert: ");
        jLabel7.setBounds(new Rectangle(5, 55, 119, 16));
        titledBorder3.setTitle("Messages");
        titledBorder4.setTitle("Control");
        titledBorder5.setTitle("Definition");
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        titledBorder6.setTitle("Messages:");
        titledBorder6.setBorder(null);
        titledBorder6.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel8.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel8.setText("Service:");
        jLabel9.setRequestFocusEnabled(true);
        jLabel9.setText("Type:");
        jLabel9.setBounds(new Rectangle(8, 79, 76, 15));
        jLabel10.setText("Dependency:");
        jLabel10.setBounds(new Rectangle(0, 4, 85, 15));
        dependType.addItemListener(new DefineProcessEditor_dependType_itemAdapter(this));
        dependTime.setMaximumSize(new Dimension(100, 24));
        dependTime.setMinimumSize(new Dimension(100, 24));
        dependTime.setOpaque(false);
        dependTime.setPreferredSize(new Dimension(100, 24));
        dependProcess.setOpaque(false);
        dependProcess.setLightWeightPopupEnabled(false);
        dependPanel.setLayout(borderLayout1);
        processType.addItemListener(new DefineProcessEditor_processType_itemAdapter(this));
        parentService.addItemListener(new DefineProcessEditor_parentService_itemAdapter(this));
        dependPanel.setOpaque(false);
        dependPanel.setBounds(new Rectangle(117, 145, 321, 22));
        jPanel2.setLayout(null);
        jPanel3.setLayout(null);
        jPanel4.setBorder(null);
        jPanel4.setOpaque(false);
        jPanel4.setBounds(new Rectangle(8, 108, 444, 35));
        jPanel4.setLayout(null);
        jPanel3.setBorder(null);
        jPanel3.setOpaque(false);
        jPanel2.setBorder(null);
        jPanel2.setOpaque(false);
        jLabel12.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel12.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel12.setText("Managed: ");
        jLabel12.setBounds(new Rectangle(8, 15, 84, 16));
        jPanel5.setLayout(gridBagLayout1);
        jPanel5.setBorder(null);
        jPanel5.setOpaque(false);
        // Minimum and maximum stay at the tall size; configureObject later changes only the
        // preferred size.
        this.setLockedOut(false);
        this.setMaximumSize(managedDimension);
        this.setMinimumSize(managedDimension);
        this.setPreferredSize(managedDimension);
        jTabbedPane1.setOpaque(false);
        jTabbedPane1.setPreferredSize(new Dimension(470, 171));
        jPanel1.setLayout(borderLayout3);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        processType.setToolTipText("The type of process");
        processType.setBounds(new Rectangle(117, 75, 151, 24));
        runAs.setToolTipText("Unix user ID");
        runAs.setBounds(new Rectangle(117, 43, 51, 21));
        dependType.setToolTipText("The type of dependency");
        dependType.setBounds(new Rectangle(109, 2, 116, 24));
        processName.setToolTipText("The name given to the process under PA");
        processName.setText("");
        command.setToolTipText("The command line used to execute the process");
        jHost.setToolTipText("The host on which the process is run");
        parentService.setToolTipText("The parent service for this process");
        jPanel6.setBorder(null);
        jPanel6.setOpaque(false);
        jPanel6.setLayout(borderLayout2);
        jLabel13.setText("ReadOnlyDisplay");
        jLabel14.setBounds(new Rectangle(8, 149, 110, 15));
        this.add(mainTitleLabel, BorderLayout.NORTH);
        // GridBag rows are 0 name, 1 command, 2 host and 3 service. Column 0 holds the labels and
        // column 1 the fields, which stretch horizontally with a right inset of 13.
        jPanel5.add(processName,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 13), 349, 0));
        jPanel5.add(jLabel3,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 3, 0, 0), 51, 4));
        jPanel5.add(jLabel5,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 3, 0, 0), 31, 4));
        jPanel5.add(jLabel4,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 3, 0, 0), 56, 4));
        jPanel5.add(jLabel8,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 3, 6, 0), 41, 4));
        jPanel5.add(jHost,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 0, 13), 322, 0));
        jPanel5.add(command,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(12, 0, 0, 13), 349, 0));
        // jPanel6 stacks the service combo and its read-only label in one grid cell, so setEditing
        // can show one or the other.
        jPanel5.add(jPanel6,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0
                        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 0, 6, 13), 282, 1));
        jPanel6.add(parentService, BorderLayout.SOUTH);
        jPanel6.add(jLabel13, BorderLayout.NORTH);
        this.add(buttonPanel, BorderLayout.SOUTH);
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel2.add(jLabel7, null);
        jPanel2.add(jLabel6, null);
        jPanel2.add(restartMessage, null);
        jPanel2.add(alertMessage, null);
        jPanel1.add(jPanel5, BorderLayout.NORTH);
        jTabbedPane1.add(jPanel3, "Process");
        jTabbedPane1.add(jPanel2, "Messages");
        jPanel4.add(jLabel10, null);
        jPanel4.add(dependType, null);
        jPanel3.add(dependPanel, null);
        jPanel3.add(jLabel14, null);
        jPanel3.add(processType, null);
        jPanel3.add(retryCount, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(runAs, null);
        jPanel3.add(managed, null);
        jPanel3.add(jLabel12, null);
        jPanel3.add(jLabel2, null);
        jPanel3.add(jLabel9, null);
        jPanel3.add(jPanel4, null);
        // The read-only label takes the name field's background and border so it looks like a text
        // field.
        jLabel13.setBackground(processName.getBackground());
        jLabel13.setBorder(processName.getBorder());
    }


    /**
     * Acts only on SELECTED events, so the DESELECTED event that goes with each change is ignored.
     * The panel is hidden, emptied, refilled with either the process combo or the delay spinner
     * plus a Seconds label, and then shown again. None just hides the panel and blanks its
     * caption.
     */
    void dependType_itemStateChanged(ItemEvent e) {
        String s = null;

        if (e.getStateChange() == ItemEvent.SELECTED) {
            s = (String) dependType.getSelectedItem();

            if (s.equals(PROCESS_DEPEND_NONE_STRING)) {
                dependPanel.setVisible(false);
                jLabel14.setText("");
            } else if (s.equals(PROCESS_DEPEND_PROCESS_STRING)) {
                dependPanel.setVisible(false);
                // removeAll makes sure only one kind of control sits in the panel at a time.
                dependPanel.removeAll();
                dependPanel.setLayout(borderLayout1);
                dependPanel.add(dependProcess, BorderLayout.CENTER);
                jLabel14.setText("Dependent Name:");
                dependPanel.setVisible(true);
            } else if (s.equals(PROCESS_DEPEND_TIME_STRING)) {
                dependPanel.setVisible(false);
                dependPanel.removeAll();
                dependPanel.setLayout(borderLayout1);
                dependPanel.add(dependTime, BorderLayout.WEST);
                jLabel11.setText(" Seconds");
                dependPanel.add(jLabel11, BorderLayout.CENTER);
                jLabel14.setText("Start delay:");
                dependPanel.setVisible(true);
            }

        }

    }


    /**
     * Any newly selected process type resets the dependency to None. The item-count guard covers
     * the constructor, where the type combo is filled before dependType has entries.
     */
    void processType_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            if (dependType.getItemCount() > 0) {
                dependType.setSelectedItem(PROCESS_DEPEND_NONE_STRING);
            }

        }

    }


    /**
     * A new parent service changes which processes can be depended on, so the list is rebuilt with
     * nothing preselected.
     */
    void parentService_itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            initDependProcessCombo();
        }

    }


    /**
     * Sends event code 8 with no object, marks the exit as not OK, and then passes the panel to
     * ConfigurationContext.panelDisposeParent.
     */
    void cancelButton_actionPerformed(ActionEvent e) {

        generateEditorEvent(8, null);
        _exitOK = false;
        ConfigurationContext.panelDisposeParent(this);

    }


    /**
     * paConnect.verifyField returns null when the field passes and an error text otherwise. The
     * text is shown and an exception thrown, so validateInput stops at the first failing field.
     */
    private void verifyStringField(JComponent field,
                                   String fieldName,
                                   boolean required) throws Exception {
        String s = null;

        s = paConnect.verifyField(field, fieldName, required);
        if (s != null) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                    "Error occurred",
                    s);
            throw new Exception("Verify Failed");
        }
    }


    /**
     * External actions check only the command. Otherwise the name and command are checked with
     * required false and both messages with required true, in that order. An empty name is
     * rejected separately in okButton_actionPerformed.
     */
    boolean validateInput() {
        try {
            if (_externalAction) {
                verifyStringField(command, "Process Command", false);
            } else {
                verifyStringField(processName, "Process Name", false);

                verifyStringField(command, "Process Command", false);

                verifyStringField(alertMessage, "Alert Message", true);

                verifyStringField(restartMessage, "Restart Message", true);
            }

            return true;
        } catch (Exception e1) {
            return false;
        }

    }


    /**
     * Replaces the entry whose name matches p, ignoring case, in the process list fetched for p's
     * parent service, then writes the whole list back with updateService. If that process is
     * running, a process ID above zero, the user must confirm; answering No returns with nothing
     * changed. A failed status query is logged and treated as not running. All other failures are
     * logged and reported, and the caller then keeps the dialog open.
     */
    private void updateProcess(ProcessItem p) {
        // Cleared first so any early return, including a null p or the user answering No, leaves
        // OK with the panel open.
        _updateOK = false;
        try {
            ProcessItem newItem;

            boolean allok = false;

            if (p == null) {
                return;
            }

            String serviceName = p.getParentService();

            Vector procs =
                    _connection.getProcessesFromService(pa.getHost().getName(),
                            pa.getPort() + "",
                            pa.getLoginUserName(),
                            pa.getLoginPassword(),
                            serviceName);

            Vector oldprocs =
                    currentServicesEditor.getProcessesInServiceFromTable(serviceName);

            procs.trimToSize();
            oldprocs.trimToSize();

            // Every entry whose name matches, ignoring case, is replaced, and each match gets its
            // own running check.
            for (int i = 0; i < procs.size(); i++) {
                newItem = (ProcessItem) procs.get(i);

                if (p.getProcessName().compareToIgnoreCase(newItem.getProcessName()) == 0) {
                    paProcessStatus ps = null;

                    try {
                        // Status is queried on the stored entry's host rather than the edited one,
                        // so the check concerns where the process currently runs.
                        ps = _connection.getProcessStatus(pa.getHost().getName(),
                                pa.getPort() + "",
                                pa.getLoginUserName(),
                                pa.getLoginPassword(),
                                p.getProcessName(),
                                newItem.getHostName());
                    } catch (SQLException sqle) {
                        ConfigurationContext.getLogger().logSystem(Logger.ERROR, "CurrentServicesEditor.editProcess", sqle.getMessage());
                    }

                    if (ps != null && ps.getProcessID() > 0) {
                        allok = ShowDialog.askYesNo(null, "Warning",
                                "Changing a running process will cause it to be stopped. Do you wish to continue with the change?");

                        if (!allok) {
                            return;
                        }
                    }

                    // p takes the stored item's position, so the list order is kept.
                    procs.set(i, p);
                }
            }

            // Type and start stay 0 unless the server's service map holds a paService under this
            // name and the services editor's table has a matching ServiceItem.
            int serviceType = 0, serviceStart = 0;

            Object o = _connection.getServiceListHashMap(pa.getHost().getName(),
                    pa.getPort() + "",
                    pa.getLoginUserName(),
                    pa.getLoginPassword()).get(serviceName);

            if (o instanceof paService) {
                ServiceItem serviceItem = currentServicesEditor.getServiceItemNamed(serviceName);

                if (serviceItem != null) {
                    serviceType = serviceItem.getServiceType();
                    serviceStart = serviceItem.getServiceStart();
                }
            }

            // The whole list, untouched entries included, is sent back in one call, with the
            // service name passed in both name positions.
            _connection.updateService(pa.getHost().getName(),
                    pa.getPort() + "",
                    pa.getLoginUserName(),
                    pa.getLoginPassword(),
                    serviceName,
                    serviceName,
                    serviceType,
                    serviceStart,
                    procs);

            // Flags the services editor as needing a save, then signals success to OK.
            currentServicesEditor.setSaveNeededFlag(true);
            _updateOK = true;
        } catch (Exception e) {

            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "CurrentServicesEditor.editProcess", e.getMessage());
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to update the process");
        }

    }


    /**
     * External-action path. After the services editor confirms the connection, it asks the server
     * to start p's command on p's host, with fixed values for the remaining parameters. A false
     * result shows an error and exceptions are only logged. Neither outcome is reported back, so
     * OK closes the panel either way.
     */
    private void runExternalCommand(ProcessItem p) {
        try {
            if (!currentServicesEditor.checkConnection()) {
                return;
            }


            if (!_connection.startProcess(pa.getHost().getName(),
                    pa.getPort() + "",
                    pa.getLoginUserName(),
                    pa.getLoginPassword(),
                    "",
                    p.getHostName(),
                    p.getCommand(),
                    0,
                    0,
                    "",
                    "",
                    0,
                    2,
                    -1)) {
                ShowDialog.showError(null, Strings.ProcessAgent + " Error", "Failed to start the process");
            }
        } catch (Exception e) {

            ConfigurationContext.getLogger().logSystem("CurrentServicesEditor.runExternalCommand", e);
        }

    }


    /**
     * Unlike getProcessItem, this copies every dependency field whatever the type and does not set
     * a process ID. okButton_actionPerformed fills status, ID and parent afterwards when adding. A
     * spinner read failure is logged and null is returned.
     */
    private ProcessItem buildProcessItem() {
        try {
            ProcessItem ps = new ProcessItem();

            ps.setAlertMessage(getAlertMessage());
            ps.setCommand(getCommand());
            ps.setHostName(getHostName());
            ps.setManaged(isManaged());
            ps.setProcessName(getProcessName());
            ps.setProcessType(getProcessType());
            ps.setRestartMessage(getRestartMessage());
            ps.setRetries(getRetryCount());
            ps.setParentService(getParentService());
            ps.setDependType(getDependType());

            ps.setDependTime(getDependTime());
            ps.setDependProcess(getDependProcess());
            ps.setUserID(getRunAs());

            return ps;
        } catch (Exception e) {

            ConfigurationContext.getLogger().logSystem("DefineProcessEditor.buildProcessItem", e);
        }

        return null;
    }


    /**
     * Add, edit and external-action all pass through here. Input is checked first, then the empty
     * name, then name uniqueness, and the uniqueness scan runs only when adding because an edited
     * process keeps its name. A path that gets past these checks sets _exitOK and disposes the
     * panel, unless the add or update underneath did not go ahead.
     */
    void okButton_actionPerformed(ActionEvent e) {
        Vector pvec = null;
        ProcessItem ps = null;

        boolean isPend = false;

        if (!validateInput()) {
            return;
        }

        // Built before the empty-name check so the uniqueness scan can compare against ps.
        ps = buildProcessItem();

        if (!_externalAction) {
            if (getProcessName().length() == 0) {
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Process name must not be empty");

                return;
            }
        }

        try {
            int i = 0;

            if (!_editing) {
                pvec = this.pvec;
                i = 0;

                // pvec can hold ProcessItem entries and plain String names. The match ignores
                // case. Finding any String entry sets isPend, and with isPend set the
                // new process is not sent out by addProcessToService.
                while (i < pvec.size()) {
                    if (pvec.get(i) instanceof ProcessItem) {
                        if (((ProcessItem) pvec.get(i)).getProcessName().equalsIgnoreCase(ps.getProcessName())) {
                            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                    "Name error",
                                    "Process name must be unique within " +
                                            "the Process Agent");
                            return;
                        }
                    } else if (pvec.get(i) instanceof String) {
                        isPend = true;

                        if (((String) pvec.get(i)).equalsIgnoreCase(ps.getProcessName())) {
                            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                    "Name error",
                                    "Process name must be unique within " +
                                            "the Process Agent");
                            return;
                        }
                    }

                    i++;
                }
            }
        } catch (Exception ex) {

            // A failure in the scan, such as pvec being null, is logged and the add still
            // proceeds.
            ConfigurationContext.getLogger().logSystem(Logger.ERROR, "DefineProcessEditor::okButton_actionPerformed", ex.getMessage());
        }

        if (_externalAction) {
            runExternalCommand(ps);
        } else {
            if (!_editing) {
                // New entries start with status Unknown and process ID -1, and the parent is read
                // again from the combo.
                ps.setStatus("Unknown");

                ps.setProcessID(-1);

                ps.setParentService(getParentService());

                // With isPend set there is no server write and no add event, but the panel still
                // closes with _exitOK true.
                if (!isPend) {
                    if (addProcessToService(ps)) {
                        generateEditorEvent(1, ps);
                    } else {
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add the process to the service");
                        return;
                    }
                }
            } else {
                updateProcess(ps);

                // A false flag means the user declined the running-process warning or the update
                // failed. The panel stays open and no update event (code 2) is sent.
                if (!_updateOK) {
                    return;
                }

                generateEditorEvent(2, ps);
            }
        }

        _exitOK = true;

        ConfigurationContext.panelDisposeParent(this);

    }


    /**
     * Appends p to the server's current process list for its parent service and sends the list
     * back with updateService. It uses the same service type and start lookup as updateProcess. It
     * returns true after flagging the services editor; any exception is logged and gives false, so
     * OK keeps the panel open.
     */
    private boolean addProcessToService(ProcessItem p) {
        try {
            String serviceName = p.getParentService();

            Vector procs =
                    _connection.getProcessesFromService(pa.getHost().getName(),
                            pa.getPort() + "",
                            pa.getLoginUserName(),
                            pa.getLoginPassword(),
                            serviceName);

            // No duplicate check happens here; this relies on the scan of pvec in
            // okButton_actionPerformed.
            procs.add(p);

            int serviceType = 0, serviceStart = 0;

            Object o = _connection.getServiceListHashMap(pa.getHost().getName(),
                    pa.getPort() + "",
                    pa.getLoginUserName(),
                    pa.getLoginPassword()).get(serviceName);

            if (o instanceof paService) {
                paService service = (paService) o;
                ServiceItem serviceItem = currentServicesEditor.getServiceItemNamed(serviceName);

                if (serviceItem != null) {
                    serviceType = serviceItem.getServiceType();
                    serviceStart = serviceItem.getServiceStart();
                }

            }

            _connection.updateService(pa.getHost().getName(),
                    pa.getPort() + "",
                    pa.getLoginUserName(),
                    pa.getLoginPassword(),
                    serviceName,
                    serviceName,
                    serviceType,
                    serviceStart,
                    procs);

            currentServicesEditor.setSaveNeededFlag(true);

            return true;
        } catch (Exception e) {

            ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                    "CurrentServicesEditor.addProcessToService",
                    "Failed to add new process to an existing service");
        }

        return false;
    }


    /**
     * Needed before OK: updateProcess, addProcessToService and runExternalCommand all call into
     * it.
     */
    public void setCurrentServicesEditor(CurrentServicesEditor cse) {
        currentServicesEditor = cse;
    }
}
