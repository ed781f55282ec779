/*
 * Wizard page that wraps a CRFilesSelectionPanel in wizard-support mode and relays its state. The
 * panel reads and writes the shared table itself: setSharedData passes the table through, and
 * getSharedData returns whatever table the panel hands back. Button bar events raised by the panel
 * are fired again from this page. validateSettings enables Next only while the panel's
 * isOkToContinue is true.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.centralconfig.editors.CRFilesSelectionPanel;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.ui.events.ButtonBarListener;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;

public class ConfigurationPackageFiles
        extends WizardPanel
        implements ButtonBarListener
{

    DefaultListModel model = null;
    CRFilesSelectionPanel selectedFilesPanel = new CRFilesSelectionPanel();

    public ConfigurationPackageFiles() {
        try {
            jbInit();
            selectedFilesPanel.addButtonBarListener(this);
            selectedFilesPanel.setWizardSupportMode(true);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    void validateSettings() {

        // button bar action 2 enables the named button, 3 disables it
        if (selectedFilesPanel.isOkToContinue())
            fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));

        else
            fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
    }

    /**
     * The table reaches the inner panel even when it is null; only the revalidation is skipped in
     * that case.
     */
    public void setSharedData(TypedHashtable sharedData) {
        data = sharedData;

        selectedFilesPanel.setSharedData(data);

        if (data == null)
            return;

        validateSettings();
    }

    public TypedHashtable getSharedData() {

        if (data == null)
            data = new TypedHashtable();

        // The result is the panel's table, so this page adds no keys of its own.
        data = selectedFilesPanel.getSharedData();
        return data;
    }

    private void jbInit() throws Exception {
        setHelpText("Select the files for inclusion inthis package.");
        setTitle("Configuration Package Files");
        setImageName("resources/scfiles.png");
        this.add(selectedFilesPanel, BorderLayout.CENTER);
    }

    /**
     * Fires the panel's events again unchanged, so its Next and Finish changes reach listeners on
     * this page.
     */
    public void handleButtonBarEvent(ButtonBarEvent event) {
        fireButtonBarEvent(event);
    }

}
