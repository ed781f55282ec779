/*
 * Displays the opening page of the configuration package wizard. A transparent editor pane carries
 * fixed introductory text, and an empty panel with no layout manager sits at the east edge.
 * Receiving shared data stores the table without reading it and fires a series of button bar
 * events, including code 2 for Next and code 3 for Finish.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JPanel;

public class ConfigurationPackageWelcome extends WizardPanel {
    JPanel jPanel1 = new JPanel();
    JEditorPane jEditorPane1 = new JEditorPane();

    public ConfigurationPackageWelcome() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The table is kept as given, even when null, because nothing here reads from it. The events
     * are fired in every case.
     */
    public void setSharedData(TypedHashtable data) {
        this.data = data;
        fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Finish"));
        fireButtonBarEvent(new ButtonBarEvent(this, 0, "OK"));
        fireButtonBarEvent(new ButtonBarEvent(this, 0, "OK"));
    }

    private void jbInit() throws Exception {
        setHelpText("This Wizard will help with the setting up of a Configuration Package.");
        setTitle("Configuration Package Creation");
        setImageName("resources/scpack.png");
        jPanel1.setOpaque(false);
        jPanel1.setLayout(null);
        jEditorPane1.setFont(new Font("Dialog", Font.BOLD, 11));
        // Making the pane non-opaque means it paints no background, so whatever lies behind it
        // shows around the text.
        jEditorPane1.setOpaque(false);
        jEditorPane1.setText("\n\nThis Wizard will guide you through the step by step process of creating" + " a package"
                + " of files for distribution to one or more "
                + "host machines.\n\nPress Next to continue");
        this.add(jPanel1, java.awt.BorderLayout.EAST);
        this.add(jEditorPane1, java.awt.BorderLayout.CENTER);
    }
}
