/*
 * Wraps a CRFilesPanel as an editor tab bound to the current remote central repository, and can
 * also run on its own in a JFrame through main. The constructor sets the tab label and calls
 * jbInit, which lays out the panel, adopts its uplink toolbar and hooks listeners. The constructor
 * then configures the panel with the repository from ConfigurationContext. Listener hooking and
 * the version-control enable flag are passed straight to the wrapped panel.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.AddConfigurationFile;
import com.velvedex.centralconfig.actions.CheckInConfigurationFile;
import com.velvedex.centralconfig.actions.CheckOutConfigurationFile;
import com.velvedex.centralconfig.actions.ShowConfigurationFileHistory;
import com.velvedex.centralconfig.actions.ShowConfigurationFileStatus;
import com.velvedex.centralconfig.actions.ShowFileDifferences;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class RepositoryIOEditor
    extends DefaultEditor {
    CRFilesPanel reposPanel = new CRFilesPanel();
    BorderLayout borderLayout1 = new BorderLayout();


    /**
     * Order matters: configureObject runs only after jbInit has added and hooked reposPanel. An
     * exception from any of the three steps is printed, and the editor is left at whatever point
     * it reached.
     */
    public RepositoryIOEditor() {
        try {
            setTabLabel("Repository Files");
            jbInit();
            reposPanel.configureObject(ConfigurationContext.getCurrentRemoteCentralRepository());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs to standard output, then delegates to reposPanel; unhookListeners is its counterpart.
     */
    public void hookListeners() {
        System.out.println(" RIOED hooking");
        reposPanel.hookListeners();
    }

    public void unhookListeners() {
        System.out.println(" RIOED unhooking");
        reposPanel.unhookListeners();
    }

    public void setEnabledVC(boolean isenabled) {
        reposPanel.setEnabledVC(isenabled);
    }

    private void jbInit() throws Exception {
        setLayout(borderLayout1);
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(777, 480));
        reposPanel.setMinimumSize(new Dimension(200, 200));
        reposPanel.setPreferredSize(new Dimension(200, 200));
        add(reposPanel, BorderLayout.CENTER);
        // Uses the panel's own toolbar as this editor's uplink toolbar.
        setUplinkToolBar(reposPanel.getUplinkToolBar());
        // Listeners are hooked during construction, before configureObject sets the repository.
        hookListeners();
    }

    public String getTabLabel() {
        return "Repository Files";
    }

    /**
     * Builds the editor, puts it in a frame titled with its tab label, sizes the frame from the
     * preferred 777x480 with pack, and shows it.
     */
    public static void main(String[] args) {
        RepositoryIOEditor repositoryIo = new RepositoryIOEditor();
        JFrame maintenanceFrame = new JFrame(repositoryIo.getTabLabel());
        maintenanceFrame.getContentPane().add(repositoryIo);

        maintenanceFrame.pack();
        maintenanceFrame.show();
    }


    /**
     * Builds a new CheckInConfigurationFile and runs it at once; the five helpers below follow the
     * same pattern.
     */
    void checkinFile(ActionEvent ev) {
        (new CheckInConfigurationFile()).actionPerformed(null);
    }

    void checkoutFile(ActionEvent ev) {
        (new CheckOutConfigurationFile()).actionPerformed(null);
    }

    void showHistory(ActionEvent ev) {
        (new ShowConfigurationFileHistory()).actionPerformed(null);
    }

    void showStatus(ActionEvent ev) {
        (new ShowConfigurationFileStatus()).actionPerformed(null);
    }

    void showDiffs(ActionEvent ev) {
        (new ShowFileDifferences()).actionPerformed(null);
    }

    void addFile(ActionEvent ev) {
        (new AddConfigurationFile()).actionPerformed(null);
    }

}
