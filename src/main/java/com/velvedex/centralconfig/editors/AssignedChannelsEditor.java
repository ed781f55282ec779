/*
 * Wraps an AssignedChannelsEditorPanel as a tabbed editor and passes listener hooks, toolbar
 * uplink, OS, reconnect, resync and deactivate calls on to it. configureObject stores the source
 * through the base editor, then download hands that object to the inner panel and asks it to load.
 * The uplinking flag is only stored and reported here.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class AssignedChannelsEditor extends DefaultEditor
    implements MDIUplink {
    BorderLayout borderLayout1 = new BorderLayout();
    AssignedChannelsEditorPanel jPanel1 = new AssignedChannelsEditorPanel();
    JmHeaderPanel jPanel3 = new JmHeaderPanel(
        "Channels ",
        "This panel show the Channels within the system",
        "resources/sfasttrack.png");

    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/sfasttrack.png");
    }

    public void deactivate() {
        jPanel1.deactivate();
    }
    /**
     * Written by setOn, setOff and setUplinking and read by isOn and isUplinking; nothing else
     * acts on it.
     */
    boolean linkingActivated = true;

    public void setOn() {
        setUplinking(true);
    }

    public void setOff() {
        setUplinking(false);
    }

    public boolean isOn() {
        return linkingActivated;
    }

    public void setUplinking(boolean b) {
        linkingActivated = b;
    }


    public void uplinkHelp() {
    }

    public void uplinkToolBar(JToolBar toolBar) {
       jPanel1.uplinkToolBar(toolBar);
    }

    public void uplinkMenus(JMenuBar menuBar) {
    }

    public boolean isUplinking() {
        return linkingActivated;
    }

    /**
     * An exception from the base install is printed and reported as false.
     */
    public boolean install() {
        try {
            return super.install();
        } catch(Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public String getTabLabel() {
        return "Channels";
    }

    public void setOS(OS newos) {
        super.setOS(newos);

        // The inner panel receives getOS() after the base call, so it sees whatever the base
        // editor stored.
        jPanel1.setOS(getOS());
    }

    public AssignedChannelsEditor() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true whatever the base result is; download runs after super.configureObject, so
     * getObject already returns the new source.
     */
    public boolean configureObject(Object source) {
        super.configureObject(source);

        download();

        return true;
    }

    public boolean configureObject(JmDraggableNode source) {
        return configureObject(source.getUserObject());
    }

    public void hookListeners() {
        jPanel1.hookListeners();
    }

    public void unhookListeners() {
        jPanel1.unhookListeners();
    }

    public void download() {
        // The inner panel must get the object before it is asked to download.
        jPanel1.configureObject(getObject());
        jPanel1.download();
    }


    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        setShaded(true);
        jPanel1.setEditingExistingObject(false);
        this.add(jPanel1, BorderLayout.CENTER);
        // The inner panel's toolbar becomes this editor's uplink toolbar, and uplinkToolBar also
        // forwards to the inner panel.
        setUplinkToolBar(jPanel1.getUplinkToolBar());
    }

    void applyButton_actionPerformed(ActionEvent e) {
    }

    /**
     * Returns true whatever the inner panel's reconnect does.
     */
    public boolean reconnect() {
   
            if(jPanel1 != null)
                jPanel1.reconnect();
            
            return true;
    }
    
    public void resync() {
          if(jPanel1 != null)
              jPanel1.resync();
        
      }
}
