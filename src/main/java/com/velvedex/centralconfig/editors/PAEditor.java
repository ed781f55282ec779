/*
 * A PA editor panel with Apply and Help buttons along the bottom and a tabbed area holding the
 * Properties and Services and Processes panels. configureObject accepts a BasicPA directly or from
 * a draggable node's user object. For a BasicPA it wraps it in a PAAdapter and prints its port and
 * host name to standard output. Any other input, null included, is skipped by the instanceof
 * check.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.util.PAAdapter;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PAEditor
        extends DefaultEditor {

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    JButton applyButton = new JButton();
    JButton Help = new JButton();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JPanel servicesPanel = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel propertiesPanel = new JPanel();


    public void uploadDataToPanel() {

    }


    @Override
    public String getTabLabel() {
        return "PA Editor";
    } // getTabLabel()


    @Override
    public boolean configureObject(Object o) {

        if (o instanceof BasicPA) {
            new PAAdapter((BasicPA) o);
            System.out.println(" PA _ " + ((BasicPA) o).getPort());
            System.out.println(" PA _ " + ((BasicPA) o).getHost().getName());
        } // if

        // Returns true for every input, so callers cannot tell a PA from any other object.
        return true;
    } // configureObject()


    @Override
    public boolean configureObject(JmDraggableNode jmdn) {

        return configureObject(jmdn.getUserObject());

    } // configureObject()


    public PAEditor() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void jbInit()
            throws Exception {
        this.setLayout(borderLayout1);
        // Gives the buttons keyboard mnemonics A and H.
        applyButton.setMnemonic('A');

        applyButton.setText("Apply");
        Help.setMnemonic('H');

        Help.setText("Help");
        servicesPanel.setLayout(borderLayout2);
        this.setShaded(false);
        this.setSolidFill(false);
        // The child panels are made non-opaque so the editor's background shows through.
        servicesPanel.setOpaque(false);
        propertiesPanel.setOpaque(false);
        jPanel2.setOpaque(false);
        this.add(jPanel2, BorderLayout.PAGE_END);
        jPanel2.add(applyButton, null);
        jPanel2.add(Help, null);
        this.add(jTabbedPane1, BorderLayout.CENTER);
        // Properties is added first, so it is tab index 0 and shown by default.
        jTabbedPane1.add(propertiesPanel, "Properties");
        jTabbedPane1.add(servicesPanel, "Services and Processes");
    }


} // PAEditor
