/*
 * Shows a header and a BasicFileRepositoryPanel with OK and Cancel buttons for defining a file
 * repository. configureObject passes FileRepository objects to the inner panel and returns false
 * for anything else. OK reads the panel into a FileRepository, stores it through the current
 * remote central repository, writes the returned id back onto it and closes the parent window. If
 * the remote call fails, an error dialog appears and the window stays open; Cancel closes without
 * storing.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.FileRepository;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class BasicFileRepositoryEditor extends DefaultEditor {
    BasicFileRepositoryPanel contextPanel = new BasicFileRepositoryPanel();
    /**
     * Set by decodePanel and read right after it by applyButton_actionPerformed; it is reset to
     * false at the start of each store.
     */
    private boolean storeFailed;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    /**
     * jbInit replaces this header before adding it, so the title and icon shown are the ones given
     * there.
     */
    JmHeaderPanel jPanel3 = new JmHeaderPanel("Conversions ", "This panel show the Conversions within the system", "resources/snewconversion.png");

    public String getTabLabel() {
        return "File Repository";
    }

    public BasicFileRepositoryEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean configureObject(Object userObj) {
        if (userObj instanceof FileRepository) {
            return contextPanel.configureObject(userObj);
        }

        return false;

    }

    public boolean configureObject(JmDraggableNode draggableNode) {
        // A node whose user object is not a FileRepository gives false.
        return configureObject(draggableNode.getUserObject());
    }

    private void jbInit() throws Exception {
        jPanel3 =
                new JmHeaderPanel("File Repository Details","This panel allow the definition of a file repository",
		"resources/snewserver.png");

        setLayout(borderLayout1);

        jButton1.setOpaque(false);
        jButton1.setMnemonic('O');
        jButton1.setText("OK");
        jButton1.addActionListener(new
                BasicFileRepositoryEditor_jButton1_actionAdapter(this));
        jButton2.setOpaque(false);
        jButton2.setMnemonic('C');
        jButton2.setText("Cancel");
        jButton2.addActionListener(new
                BasicFileRepositoryEditor_jButton2_actionAdapter(this));
        jPanel1.setOpaque(false);
        jPanel1.setToolTipText("");
        contextPanel.setBorder(null);
        jPanel1.add(jButton1, null);
        jPanel1.add(jButton2, null);


        add(jPanel3, BorderLayout.NORTH);
        add(contextPanel, BorderLayout.CENTER);
        // The button row goes into the south of contextPanel rather than into this editor.
        contextPanel.add(jPanel1, BorderLayout.SOUTH);
    }

    FileRepository getPanelSettingsToFileRepository() {
        return contextPanel.getPanelSettingsToFileRepository();
    }

    /**
     * Storing is a side effect: fr is returned even when the remote call fails, with its id left
     * unchanged. Only RemoteException is caught; any other exception reaches the caller.
     */
    public Object decodePanel() {
        FileRepository fr = getPanelSettingsToFileRepository();
        System.out.println(" BFRE returning " + fr);
        storeFailed = false;
        try {
            fr.setID(ConfigurationContext.getCurrentRemoteCentralRepository().addFileRepository(fr));
        } catch (RemoteException ex) {
            storeFailed = true;
            ex.printStackTrace();
        }
        return fr;
    }

    void applyButton_actionPerformed(ActionEvent e) {
        decodePanel();
        if (storeFailed) {
            JOptionPane.showMessageDialog(this, "The file repository could not be stored.",
                    "File Repository", JOptionPane.ERROR_MESSAGE);
            return;
        }
        ConfigurationContext.panelDisposeParent(this);
    }

    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
    }

    void helpButton_actionPerformed(ActionEvent e) {

    }

    /**
     * OK stores the file repository and disposes the parent window once stored; Cancel only disposes it.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        applyButton_actionPerformed(e);
    }

    void jButton2_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
    }

}
