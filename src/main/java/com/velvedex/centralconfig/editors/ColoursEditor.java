/*
 * Hosts a ColorsEditorPanel that fills the editor and passes each lifecycle call through to it:
 * listener hooking, reconnect, resync and the configure-then-download sequence. configureObject
 * stores the object through the base class and then calls download. download hands getObject() to
 * the inner panel before asking it to load, so the panel loads the editor's current object. The
 * editor's uplink toolbar is the inner panel's own.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class ColoursEditor extends DefaultEditor {

    BorderLayout borderLayout1 = new BorderLayout();
    ColorsEditorPanel jPanel1 = new ColorsEditorPanel();

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/srgb.png");
    }

    public String getTabLabel() {
        return "Colors";
    }

    public void hookListeners() {
        jPanel1.hookListeners();
    }

    public void unhookListeners() {
        jPanel1.unhookListeners();
    }

    /**
     * Wraps the base install so that any exception is printed and reported as false instead of
     * propagating.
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
     * A failing jbInit is only printed, which leaves a constructed editor that may lack its
     * layout.
     */
    public ColoursEditor() {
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
     * The node must be non-null; its user object is handled as in the Object overload.
     */
    public boolean configureObject(JmDraggableNode node) {
        return configureObject(node.getUserObject());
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
        ColoursEditor editor;

        editor = new ColoursEditor();
        editor.download();
        JFrame frame = new JFrame();

        frame.getContentPane().add(editor);

        frame.show();
    }
}
