/*
 * Embeds a ColumnVisualsPanel as the whole editor body and forwards listener hooking, reconnect,
 * resync and loading to it. configureObject first records the object in the base editor and then
 * calls download. download configures the inner panel with getObject() before telling it to
 * download. The inner panel also supplies the editor's uplink toolbar.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ColumnVisualsEditor extends DefaultEditor {

    BorderLayout borderLayout1 = new BorderLayout();
    ColumnVisualsPanel jPanel1 = new ColumnVisualsPanel();

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/snewcolvis.png");
    }

    public String getTabLabel() {
        return "Column Visuals";
    }

    /**
     * Any exception from the base install is printed and turned into a false result rather than
     * propagated.
     */
    public boolean install() {
        try {
            return super.install();
        } catch(Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Construction still succeeds if jbInit throws; the error is only printed, and the layout may
     * be incomplete.
     */
    public ColumnVisualsEditor() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public boolean configureObject(Object userObject) {
        super.configureObject(userObject);
        download();
        return true;
    }

    /**
     * Expects a non-null node and unwraps its user object for the Object overload.
     */
    public boolean configureObject(JmDraggableNode node) {
        return configureObject(node.getUserObject());
    }

    public void hookListeners() {
        jPanel1.hookListeners();
    }

    public void unhookListeners() {
        jPanel1.unhookListeners();
    }

    public void download() {
        jPanel1.configureObject(getObject());
        jPanel1.download();
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setShaded(true);
        this.setBackground(Color.white);

        this.add(jPanel1, BorderLayout.CENTER);
        this.setUplinkToolBar(jPanel1.getUplinkToolBar());
    }

    void applyButton_actionPerformed(ActionEvent e) {
    }

    /**
     * The null guard lets reconnect run safely during construction; the result is always true.
     */
    public boolean reconnect() {
        if(jPanel1 != null) {
            jPanel1.reconnect();
        }
        return true;
    }

    public void resync() {
        if(jPanel1 != null) {
            jPanel1.resync();
        }
    }

    /**
     * Standalone launch: downloads before any configureObject call, then shows the editor in a
     * bare frame.
     */
    public static void main(String[] args) {
        ColumnVisualsEditor editor;

        editor = new ColumnVisualsEditor();
        editor.download();

        JFrame frame = new JFrame();

        frame.getContentPane().add(editor);

        frame.show();
    }

}
