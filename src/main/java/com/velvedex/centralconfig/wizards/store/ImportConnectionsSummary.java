/*
 * Shows the last page of the connection import wizard as a read-only text summary. The wizard
 * hands it a shared TypedHashtable through setSharedData. That method reads the list models under
 * ALL_CONNECTIONS, OS_CONNECTIONS and PA_CONNECTIONS, plus the CONNECTIONS_FILE_NAME string. It
 * builds one block of text, puts it in the editor pane, then calls validateSettings to fire
 * button-bar events. The Swing layout is built once by jbInit from the constructor.
 */
package com.velvedex.centralconfig.wizards.store;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class ImportConnectionsSummary extends WizardPanel {

    /**
     * Icon shown beside the blue note at the bottom of the page.
     */
    final ImageIcon warnImage = IconLib.getImageIcon("resources/about24.gif");
    JPanel jPanel1 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JmShadedPanel jPanel2 = new JmShadedPanel();
    JEditorPane jEditorPane1 = new JEditorPane();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * NL ends each listed entry and NLNL leaves a blank line between sections.
     */
    String NL = "\n";
    String NLNL = NL + NL;
    String SUMMARY = "Summary :";
    /**
     * These are the defaults used when the matching list model is absent. Each is replaced by an
     * indented, newline-terminated list once a model is found.
     */
    String all = " none available", os = " none selected",
            pa = " none selected";
    String objservs = Strings.ObjectServer + " Connections \n",
            pacons = Strings.ProcessAgent + " Connections \n";
    JToolBar jToolBar1 = new JToolBar();
    JLabel jLabel10 = new JLabel();

    /**
     * Layout errors are printed and swallowed, so a failed jbInit still yields a page, possibly
     * only partly built.
     */
    public ImportConnectionsSummary() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared table on first call, so this never returns null.
     */
    public TypedHashtable getSharedData() {
        if (data == null)
            data = new TypedHashtable();

        return data;
    }

    public void setSharedData(TypedHashtable data) {
        this.data = data;

        DefaultListModel model;
        // With no table the page keeps whatever text it had and fires no button events.
        if (this.data == null) {
            return;
        }

        model = (DefaultListModel) this.data.get("ALL_CONNECTIONS");
        if (model != null) {
            all = "";
            // Each entry becomes two spaces, its toString and a newline. For entries A and B, all
            // becomes "  A\n  B\n".
            for (int i = 0; i < model.size(); i++) {
                all += "  " + model.elementAt(i) + NL;
            }

        }

        model = (DefaultListModel) this.data.get("OS_CONNECTIONS");
        String allos = "The following connections will be imported from "
                + this.data.getString("CONNECTIONS_FILE_NAME") + NLNL;
        if (model != null) {
            os = "";
            for (int i = 0; i < model.size(); i++) {
                os += "  " + model.elementAt(i) + NL;
            }

            allos += (objservs + os + NLNL);
        } else {
            allos += (objservs + " NONE " + NLNL);
        }

        model = (DefaultListModel) this.data.get("PA_CONNECTIONS");
        if (model != null) {
            pa = "";
            for (int i = 0; i < model.size(); i++) {
                pa += "  " + model.elementAt(i) + NL;
            }

            allos += (pacons + pa + NLNL);
        } else {
            // A missing process agent list is reported only outside local mode. In local mode the
            // section is left out entirely.
            if (!ConfigurationContext.isLocalMode())
                allos += (pacons + " NONE " + NLNL);
        }

        // An empty ALL_CONNECTIONS model leaves all empty and skips this section. A missing model
        // keeps the " none available" default, so the section shows that text.
        if (all.length() > 0) {
            allos += (notImported + all);
        }

        // Replaces the whole pane text, so each call rebuilds the summary rather than appending to
        // it.
        jEditorPane1.setText(allos);
        validateSettings();
    }

    /**
     * Fires two ButtonBarEvents to this page's listeners, Next with code 3 and then Finish with
     * code 2. The codes are passed through unchanged.
     */
    void validateSettings() {
        fireButtonBarEvent(new ButtonBarEvent(this,
                3,
                "Next"));

        fireButtonBarEvent(new ButtonBarEvent(this,
                2,
                "Finish"));
    }
    /**
     * Though declared after the methods, this instance field initializer runs before the
     * constructor body, so the text is set before setSharedData can use it.
     */
    String notImported = "The following connections will NOT be imported\n";

    private void jbInit() throws Exception {
        setHelpText("This is a summary of the connecton details you have selected. "
                + "Selecting Finish will instruct the Wizard to make the selected connections available within" +
                OEM.getProductId() + 
                ".");

        setTitle("Connections Import Summary");

        setImageName("resources/sconnections.png");

        // Builds an etched panel with a bold caption on top, the summary in the middle and the
        // Finish note at the bottom.
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout1);
        jLabel1.setFont(new Font("Dialog", Font.BOLD, 11));
        jLabel1.setText(" Details of connections");
        jEditorPane1.setOpaque(false);
        jEditorPane1.setToolTipText("Summary of the connection settings");
        jEditorPane1.setEditable(false);
        jEditorPane1.setText("");
        jPanel2.setLayout(borderLayout2);
        jToolBar1.setOrientation(JToolBar.VERTICAL);
        jToolBar1.setOpaque(false);
        jToolBar1.setFloatable(false);
        jLabel10.setText("<html> Selecting <u><b>Finish</b></u> " +
                " will instruct this wizard to replace <u>any previous</u> import" +
                " of connections.</html>");
        jLabel10.setVerticalAlignment(SwingConstants.BOTTOM);
        jLabel10.setVerticalTextPosition(SwingConstants.BOTTOM);
        jLabel10.setFont(new Font("Tahoma", Font.PLAIN, 12));
        jLabel10.setForeground(Color.blue);
        jLabel10.setOpaque(false);
        jLabel10.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel10.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel10.setIcon(warnImage);
        add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        // The editor pane sits in a shaded panel inside the scroll pane's viewport, so long
        // summaries scroll while the transparent pane shows the shaded background.
        jScrollPane1.getViewport().add(jPanel2, null);
        jPanel2.add(jEditorPane1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, BorderLayout.NORTH);
        jPanel1.add(jToolBar1, java.awt.BorderLayout.SOUTH);
        jToolBar1.add(jLabel10, null);
    }
}
