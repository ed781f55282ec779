/*
 * Builds a destination-settings editor: a header at the top, a tabbed pane in the centre holding
 * host, transfer and file-chooser tabs, and a button row at the bottom. The constructor gives the
 * transfer panel its protocol choices before jbInit lays everything out. getVisualComponent then
 * hands the assembled outer panel to the caller. Clicks on OK reach applyButton_actionPerformed
 * through a separate adapter class that forwards the event.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.centralconfig.editors.HostEditor;
import com.velvedex.centralconfig.editors.TransferDetailsPanel;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class BasicDestinationContextEditor extends AbstractEditor {

    JmShadedPanel jPanel1 = new JmShadedPanel();
    HostEditor basicDetails = new HostEditor();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    TransferDetailsPanel xferPanel = new TransferDetailsPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JFileChooser jFileChooser1 = new JFileChooser();
    JPanel jPanel3 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JButton applyButton = new JButton();
    JButton cancelButton = new JButton();
    JButton helpButton = new JButton();
    /**
     * Protocol names offered in the transfer panel's combo, passed in together with its label by
     * the constructor.
     */
    String xferoids[] = {"JMS", "TIBCO", "FTP", "SOCKET"};
    JmHeaderPanel mainTitleLabel;

    public BasicDestinationContextEditor() {
        try {
            xferPanel.setComboOptions("Protocol:", xferoids);
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Object getVisualComponent() {
        return jPanel1;
    }

    public boolean terminate() {
        throw new java.lang.UnsupportedOperationException("Method terminate() not yet implemented.");
    }

    public void setObject(Object toEdit) {
    }

    public boolean updateObject() {
        throw new java.lang.UnsupportedOperationException("Method updateObject() not yet implemented.");
    }


    private void jbInit() throws Exception {

        // The header is created here rather than at its declaration, so it stays null until jbInit
        // runs.
        mainTitleLabel = new JmHeaderPanel("Destination Settings", "Modify the destination settings and press OK", "resources/stdest.png");

        jPanel1.setLayout(borderLayout1);
        basicDetails.setOpaque(false);
        jPanel3.setLayout(gridBagLayout1);
        jPanel3.setOpaque(false);
        applyButton.setMnemonic('A');
        applyButton.setText("OK");
        applyButton.addActionListener(new BasicDestinationContextEditor_applyButton_actionAdapter(this));
        cancelButton.setText("Cancel");
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);

        // Tabs appear in insertion order, so the host tab is the one selected when the panel first
        // shows.
        jPanel1.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(basicDetails, "Destination Host");
        jTabbedPane1.add(xferPanel, "Transfer ");
        jTabbedPane1.add(jFileChooser1, "Files");
        jPanel1.add(jPanel3, BorderLayout.SOUTH);
        // Grid columns fix the visual order as Help, OK, Cancel regardless of add order. The left
        // inset of 233 on OK pushes OK and Cancel well to the right of Help, and its internal x
        // padding of 21 widens the OK button.
        jPanel3.add(helpButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 19, 5, 0), 0, 0));
        jPanel3.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 14, 5, 59), 0, 0));
        jPanel3.add(applyButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 233, 5, 0), 21, 0));
        jPanel1.add(mainTitleLabel, BorderLayout.NORTH);
    }

    void applyButton_actionPerformed(ActionEvent e) {
    }

}
