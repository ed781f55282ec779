/*
 * Wraps a HostEditor form in a dialog-style panel with a header and apply/cancel buttons, and
 * saves the host to the current remote central repository. Apply first runs validSettings, which
 * for a new host rejects a name already stored (ignoring case) and then any blank name. After
 * that, decodePanel adds or updates the host and fires an editor event. The editing-existing flag,
 * set through setEditingExistingObject and passed on to the inner form, chooses between update and
 * add in both steps. The editor registers as an event generator when built and deregisters when it
 * closes through apply or cancel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.Host;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;

public class BasicHostEditor extends DefaultEditor {
    /**
     * Holds the host last passed to configureObject, or the one built from the form by
     * getPanelSettingsToHost in edit mode or by decodePanel.
     */
    Host host = null;
    /**
     * Set by decodePanel when the remote save throws, and read by applyButton_actionPerformed to
     * keep the window open.
     */
    private boolean saveFailed = false;
    JmHeaderPanel mainTitleLabel;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    HostEditor basicDetails = new HostEditor();
    /**
     * Overriding getInsets gives the content 7 pixels of padding on every side, whatever the
     * etched border itself would report.
     */
    JmShadedPanel contentPanel =
            new JmShadedPanel() {
        @Override
        public Insets getInsets()
        {
            return new Insets(7, 7, 7, 7);
        }
    };

    public BasicHostEditor()
    {
        try
        {
            jbInit();
            // Registration sits in the same try as jbInit, so it is skipped if building the
            // components throws.
            ConfigurationContext.registerJmEditorEventGenerator(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * getTabLabel
     *
     * @return String
     */
    @Override
    public String getTabLabel() {
        return "Host Editor";
    }

    /**
     * setEditingExistingObject
     *
     * @param editingExistingObject boolean
     */
    @Override
    public void setEditingExistingObject(boolean editingExistingObject) {

        super.setEditingExistingObject(editingExistingObject);

        // Passed on so that the inner form and this editor agree on whether an existing host is
        // being edited.
        basicDetails.setEditingExistingObject(editingExistingObject);
    }

    /**
     * configureObject
     *
     * @param o Object
     * @return boolean
     */
    @Override
    public boolean configureObject(Object o) {
        // Only a Host is accepted; anything else, null included, returns false and leaves host and
        // the form unchanged.
        if (o instanceof Host)
        {
            host = (Host) o;

            basicDetails.configureObject(host);

            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * configureObject
     *
     * @param draggableNode JmDraggableNode
     * @return boolean
     */
    @Override
    public boolean configureObject(JmDraggableNode draggableNode) {

        return configureObject(draggableNode.getUserObject());
    }

    /**
     * getPanelSettingsToHost
     *
     * @return Host
     */
    Host getPanelSettingsToHost() {
        // Only in edit mode is the result stored in host; for a new host the field keeps its
        // previous value.
        if (isEditingExistingObject())
        {
            host = basicDetails.getPanelSettingsToHost();

            return host;
        }
        else
            return basicDetails.getPanelSettingsToHost();
    }

    /**
     * decodePanel
     *
     * @return Object
     */
    public Object decodePanel() {
        // The cast requires the form to produce a BasicHost. The value is stored in host, so the
        // fired event and the return value both carry it.
        host = (BasicHost) getPanelSettingsToHost();

        try
        {
            if (isEditingExistingObject())
            {
                ConfigurationContext.getCurrentRemoteCentralRepository().
                        updateHost(host);

                // Event code 2 goes with an update and 1 with an addition, so listeners can tell
                // the two apart.
                fireEditorEvent(new JmEditorEvent(this, 2, host));
            }
            else
            {
                // The ID returned by addHost is set on the host before the event fires, so
                // listeners see the stored ID.
                host.setID(ConfigurationContext.
                           getCurrentRemoteCentralRepository().addHost(host));

                fireEditorEvent(new JmEditorEvent(this, 1, host));
            }
        }
        catch (RemoteException ex)
        {
            ex.printStackTrace();

            // decodePanel only sets this flag, and applyButton_actionPerformed clears it before
            // each call.
            saveFailed = true;

            ShowDialog.showError(null, "Host Details",
                                 "The host could not be saved.");
        }

        return host;
    }

    /**
     * validSettings
     *
     * @return boolean
     */
    boolean validSettings() {
        boolean valid_ok = true;

        BasicHost host = (BasicHost) getPanelSettingsToHost();

        if (!isEditingExistingObject())
        {
            Host allHosts[];

            try
            {
                // The new name is compared, ignoring case, with every stored host, so "Alpha"
                // clashes with "alpha". One warning is shown for each matching entry.
                allHosts =
                        ConfigurationContext.getCurrentRemoteCentralRepository().
                        getHosts();

                for (int j = 0; j < allHosts.length; j++)
                    if (host.getName().equalsIgnoreCase(allHosts[j].getName()))
                    {
                        ShowDialog.
                                showWarning(null, "Host check",
                                            "An entry already exists for this host");

                        valid_ok = false;
                    }
            }
            catch (Exception e)
            {
                // Any failure while fetching the stored hosts also blocks the save, because the
                // duplicate check cannot be completed.
                ShowDialog.showWarning(null, "Host check",
                                       "An unexpected error occurred while adding this host.");

                valid_ok = false;
            }

            // Returns early so that a duplicate or a failed lookup does not also raise the
            // blank-name error.
            if (!valid_ok)
                return valid_ok;
        }

        // The name is checked after trimming, so "   " has length 0 and is rejected, while the
        // duplicate check above compares the untrimmed name.
        if (host.getName().trim().length() < 1)
        {
            valid_ok = false;
            ShowDialog.showError(null, "Host Details",
                                 "Please supply a host name");
        }

        return valid_ok;
    }

    void applyButton_actionPerformed(ActionEvent e) {
        if (validSettings())
        {
            // Cleared first so that a failure from an earlier attempt does not stop this one.
            saveFailed = false;

            decodePanel();

            // After a failed save the window stays open and the editor stays registered, so the
            // user can retry or cancel.
            if (saveFailed)
                return;

            ConfigurationContext.panelDisposeParent(this);

            ConfigurationContext.deRegisterJmEditorEventGenerator(this);
        }
    }

    /**
     * setComponentsActive
     *
     * @param b boolean
     */
    void setComponentsActive(boolean b) {

    }

    void cancelButton_actionPerformed(ActionEvent e) {
        // Cancel closes the window and deregisters without saving anything.
        ConfigurationContext.panelDisposeParent(this);

        ConfigurationContext.deRegisterJmEditorEventGenerator(this);
    }

    private void jbInit() throws Exception {
        mainTitleLabel = new JmHeaderPanel("Host Settings",
                                           "Use the Identity tab to add information about a Netcool host, or to edit the information for a previously added host. Use the Groups tab to add this host to an existing group.",
                                           "resources/sthost.png");
        mainTitleLabel.setLeftColor(Color.white);

        mainTitleLabel.setRightColor(Color.white);

        mainTitleLabel.setOpaque(true);

        Dimension mainTitlePreferredSize = mainTitleLabel.getPreferredSize();

        // A preferred width of zero keeps the header's long text from widening the editor, while
        // BorderLayout still stretches the header across the top.
        mainTitleLabel.setPreferredSize(new Dimension(0, mainTitlePreferredSize.
                height));

        // Slot 1 of the button panel is wired to apply and slot 4 to cancel.
        buttonPanel.addActionListener
                (1,
                 new BasicHostEditor_applyButton_actionAdapter(this));

        buttonPanel.addActionListener
                (4,
                 new BasicHostEditor_cancelButton_actionAdapter(this));

        basicDetails.setBorder(null);

        basicDetails.setOpaque(false);

        basicDetails.setSolidFill(false);

        basicDetails.setShaded(false);

        contentPanel.setOpaque(false);

        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        contentPanel.setInstalled(false);

        contentPanel.setLayout(new BorderLayout());

        contentPanel.add(basicDetails, java.awt.BorderLayout.CENTER);

        this.setFillDirection(32);

        this.setShaddowColor(SystemColor.controlLtHighlight);

        this.setSolidFill(false);

        this.setRequestFocusEnabled(true);

        this.setLayout(new BorderLayout());

        this.add(mainTitleLabel, java.awt.BorderLayout.NORTH);

        this.add(contentPanel, java.awt.BorderLayout.CENTER);

        this.add(buttonPanel, BorderLayout.SOUTH);
    }
}
