/*
 * Wraps a PropertiesPanel as a tab editor with a fixed label and icon. Listener hooking, reconnect
 * and resync are passed on to the panel, and the panel's toolbar becomes this editor's uplink
 * toolbar. Configuring the editor stores the object through the base class and then pushes it into
 * the panel, which reloads its table and refreshes its edit button.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class PropertiesEditor extends DefaultEditor {
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Created along with the editor, before jbInit adds it to the layout and borrows its toolbar.
     */
    PropertiesPanel jPanel1 = new PropertiesPanel();

    public void hookListeners() {
        jPanel1.hookListeners();
    }

    public void unhookListeners() {
        jPanel1.unhookListeners();
    }

    public String getTabLabel() {
        return "Properties";
    }

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/sprops.png");
    }

    /**
     * Any exception from the base install is printed and reported as false rather than thrown.
     */
    public boolean install() {
        try {
            return super.install();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public PropertiesEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the base call returns; download then hands the stored object to the panel.
     */
    public boolean configureObject(Object object) {
        super.configureObject(object);
        download();
        return true;
    }

    public boolean configureObject(JmDraggableNode node) {
        return configureObject(node.getUserObject());
    }

    /**
     * Order matters: the panel gets the object before it reloads, and its button state is then
     * recomputed from the fresh table.
     */
    public void download() {
        jPanel1.configureObject(getObject());
        jPanel1.download();
        jPanel1.syncButtons();
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        setShaded(true);
        setBackground(Color.white);
        this.add(jPanel1, BorderLayout.CENTER);
        setUplinkToolBar(jPanel1.getUplinkToolBar());
    }

    void applyButton_actionPerformed(ActionEvent e) {
    }

    public boolean reconnect() {
        if (jPanel1 != null)
            jPanel1.reconnect();

        return true;

    }

    public void resync() {
        if (jPanel1 != null)
            jPanel1.resync();

    }

    public static void main(String[] p_args) {
        PropertiesEditor propertiesEditor1 = new PropertiesEditor();
        propertiesEditor1.download();

        JFrame f = new JFrame();
        f.getContentPane().add(propertiesEditor1);
        f.show();
    }
}
