/*
 * Wraps a RestrictionFiltersPanel as a tabbed editor and forwards listener hooks, reconnect and
 * resync to it. configureObject stores the object through the base editor, and download then hands
 * that object to the panel and has the panel load its data, so the panel works on the editor's
 * current object.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class RestrictionFiltersEditor
        extends DefaultEditor {

    BorderLayout borderLayout1 = new BorderLayout();

    RestrictionFiltersPanel jPanel1 = new RestrictionFiltersPanel();

    public void hookListeners() {
        jPanel1.hookListeners();
    }

    public void unhookListeners() {
        jPanel1.unhookListeners();
    }

    /**
     * Reading the label also sets it on the editor each time.
     */
    public String getTabLabel() {
        setTabLabel("Restriction Filters");

        return "Restriction Filters";
    }

    public ImageIcon getTabIcon() {
        return IconLib.getIcon("resources/scrf.png");

    }

    /**
     * Turns any exception from the base install into a false result after printing it.
     */
    public boolean install() {
        try {
            return super.install();
        } catch (Exception ex) {
            ex.printStackTrace();

            return false;
        }

    }

    public RestrictionFiltersEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean configureObject(Object object) {
        super.configureObject(object);
        download();

        return true;
    }

    /**
     * Unwraps the node's user object and takes the same path as the Object overload.
     */
    public boolean configureObject(JmDraggableNode node) {
        return configureObject(node.getUserObject());
    }

    public void download() {
        jPanel1.configureObject(getObject());
        jPanel1.download();
    }

    /**
     * The editor shares the panel's uplink tool bar.
     */
    private void jbInit()
            throws Exception {
        this.setLayout(borderLayout1);
        this.setShaded(true);
        this.setBackground(Color.white);
        this.add(jPanel1, BorderLayout.CENTER);

        this.setUplinkToolBar(jPanel1.getUplinkToolBar());

    }

    void applyButton_actionPerformed(ActionEvent e) {
    }

    /**
     * Returns true whether or not jPanel1 is null.
     */
    public boolean reconnect() {
        if (jPanel1 != null)
            jPanel1.reconnect();

        return true;
    }

    public void resync() {
        if (jPanel1 != null)
            jPanel1.resync();
    }

    /**
     * Test harness: it downloads before any object is configured, then shows the editor in a bare
     * frame.
     */
    public static void main(String[] args) {
        RestrictionFiltersEditor main = new RestrictionFiltersEditor();
        main.download();

        JFrame test = new JFrame();

        test.getContentPane().add(main);
        test.show();
    }
}
