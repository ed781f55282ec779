/*
 * Wraps an OSConnectionEditor form in a dialog-style panel with a header and apply/cancel buttons,
 * and saves the OS entry to the current remote central repository. Apply first checks the name
 * with BasicOS.validateName. decodePanel then reads the form, attaches the host chosen in the
 * form's host list, and either updates or adds the entry. Success fires an editor event through
 * the ConfigurationContext mediator, with code 2 for an update and 1 for an addition.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.swing.JmDialogButtons;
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
import javax.swing.ImageIcon;

public class BasicOSEditor extends DefaultEditor {
    JmHeaderPanel mainTitleLabel;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    OSConnectionEditor conectivityPanel = new OSConnectionEditor();
    /**
     * Overriding getInsets gives the form 7 pixels of padding on every side, whatever the etched
     * border would report.
     */
    JmShadedPanel contentPanel =
            new JmShadedPanel() {
        @Override
        public Insets getInsets()
        {
            return new Insets(7, 7, 7, 7);
        }
    };
    BorderLayout borderLayout1 = new BorderLayout();

    public BasicOSEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * getTabIcon
     *
     * @return ImageIcon
     */
    @Override
    public ImageIcon getTabIcon() {
        // Returns the image currently shown by the header, which jbInit builds from a resource
        // path.
        return mainTitleLabel.getCurrentImage();
    }

    /**
     * getTabLabel
     *
     * @return String
     */
    @Override
    public String getTabLabel() {
        return "ObjectServer Editor";
    }

    /**
     * decodePanel
     *
     * @return Object
     */
    public Object decodePanel() {
        // os is replaced with the form's values before the host lookup, so it holds them even if
        // the save later fails.
        os = conectivityPanel.getPanelSettingsToOS();

        try
        {
            // The host is looked up by the toString text of the item selected in hostSelection.
            os.setHost(ConfigurationContext.getCurrentRemoteCentralRepository().
                       getHost(conectivityPanel.hostSelection.getSelectedItem().
                    toString()));

            // A RemoteException from the update or add is caught here and only printed, with no
            // dialog; the outer handler covers the host lookup.
            try
            {
                if (isEditingExistingObject())
                {
                    ConfigurationContext.getCurrentRemoteCentralRepository().
                            updateOS(os);

                    ConfigurationContext.getJmEditorEventMediator().
                            fireEditorEvent(new JmEditorEvent(this, 2, os));
                }
                else
                {
                    // The ID from addOS is set before the event fires, so listeners receive the
                    // stored ID.
                    os.setID(ConfigurationContext.
                             getCurrentRemoteCentralRepository().addOS(os));

                    ConfigurationContext.getJmEditorEventMediator().
                            fireEditorEvent(new JmEditorEvent(this, 1, os));
                }
            }
            catch (RemoteException ex)
            {
                ex.printStackTrace();
            }
        }
        catch (RemoteException ex1)
        {
            ex1.printStackTrace();

            ShowDialog.showError(null, "ObjectServer Host Error",
                                 "The ObjectServer was not saved: " + ex1.getMessage());
        }

        return os;
    }

    /**
     * configureObject
     *
     * @param os Object
     * @return boolean
     */
    @Override
    public boolean configureObject(Object os) {
        // Only a BasicOS is accepted; setOS stores it first, so the form is filled from getOS.
        // Anything else, null included, returns false.
        if (os instanceof BasicOS)
        {
            setOS((BasicOS) os);
            conectivityPanel.configureObject(getOS());

            return true;
        }
        else
            return false;
    }

    void applyButton_actionPerformed(ActionEvent e) {
        // validateName returns null for an acceptable name and otherwise the message to show. A
        // non-null result stops the save and puts focus back on the name field.
        String OSValidName =
                BasicOS.validateName("ObjectServer name",
                                     conectivityPanel.getOSName());

        if (OSValidName != null)
        {
            ShowDialog.showError(null, "OS Naming Error", OSValidName);

            conectivityPanel.osName.requestFocus();

            return;
        }

        // decodePanel reports no outcome, so once the name passes, the window is disposed after it
        // in every case.
        decodePanel();

        ConfigurationContext.panelDisposeParent(this);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        // Cancel closes the window without saving.
        ConfigurationContext.panelDisposeParent(this);
    }

    private void jbInit() throws Exception {
        mainTitleLabel = new JmHeaderPanel("ObjectServer Settings",
                                           "Use this window to add access to a running ObjectServer. You can then use Netcool/Administrator to configure and manage the ObjectServer.",
                                           "resources/somnibus.png");
        mainTitleLabel.setLeftColor(Color.white);

        mainTitleLabel.setRightColor(Color.white);

        mainTitleLabel.setOpaque(true);

        Dimension mainTitlePreferredSize = mainTitleLabel.getPreferredSize();

        // A preferred width of zero stops the header's long text from widening the editor, while
        // BorderLayout still stretches the header across the top.
        mainTitleLabel.setPreferredSize(new Dimension(0, mainTitlePreferredSize.
                height));

        // Slot 1 of the button panel is wired to apply and slot 4 to cancel.
        buttonPanel.addActionListener
                (1,
                 new BasicOSEditor_applyButton_actionAdapter(this));

        buttonPanel.addActionListener
                (4,
                 new BasicOSEditor_cancelButton_actionAdapter(this));

        conectivityPanel.setBorder(null);

        conectivityPanel.setOpaque(false);

        conectivityPanel.setSolidFill(false);

        conectivityPanel.setShaded(false);

        contentPanel.setOpaque(false);

        contentPanel.setBorder(BorderFactory.createEtchedBorder());

        contentPanel.setInstalled(false);

        contentPanel.setLayout(borderLayout1);

        contentPanel.add(conectivityPanel, java.awt.BorderLayout.CENTER);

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
