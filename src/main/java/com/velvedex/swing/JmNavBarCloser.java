/*
 * A toggle button that collapses and restores the left side of a split pane. When selected, it
 * saves the divider location and removes the left component. When cleared, it puts the stored
 * component back and restores the divider. install must supply the split pane and the component
 * before the first click.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * A component whose sole purpose is to expand or contract a dividable area.
 */
public class JmNavBarCloser extends JToggleButton {

    String openMessage = "Open Navigation Bar ", closeMessage = "Close Navigation Bar ";

    ImageIcon xpanelIcon_1 = IconLib.getImageIcon("resources/del1.gif");

    ImageIcon xpanelIcon_2 = IconLib.getImageIcon("resources/add1.gif");

    JSplitPane jSplitPane1;

    JComponent component;

    /**
     * Divider location saved on collapse. It starts at 0, so restoring before any collapse puts
     * the divider at 0.
     */
    int currentScrollPosition = 0;

    /**
     * Changes only the button state; the split pane is updated only by perfromAction.
     */
    public void setExpanded(boolean expanded) {
        setSelected(expanded);
    }

    public boolean isExpanded() {
        return isSelected();
    }

    public JmNavBarCloser() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setText("");
        this.addActionListener(new JmNavBarCloser_jButton1_actionAdapter(this));
        // add1 is shown while selected and the pane is collapsed; del1 is shown while cleared.
        this.setSelectedIcon(xpanelIcon_2);
        this.setMargin(new Insets(0, 0, 0, 0));
        this.setIcon(xpanelIcon_1);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
        this.setFocusPainted(false);
        this.setContentAreaFilled(false);
        this.setBorderPainted(false);
        this.setOpaque(true);
        this.setToolTipText(closeMessage);
    }

    public void install(String openMessage, String closeMessage,
            JSplitPane pane, JComponent component) {
        setOpenMessage(openMessage);
        setCloseMessage(closeMessage);
        setJSplitPane1(pane);
        setComponent(component);
    }

    void setCloseMessage(String mess) {
        closeMessage = mess;

    }

    void setComponent(JComponent comp) {
        component = comp;

    }

    void setOpenMessage(String mess) {
        openMessage = mess;

    }

    void setJSplitPane1(JSplitPane split) {
        jSplitPane1 = split;

    }

    /**
     * A click has already flipped the selection before this runs, so selected means collapse now
     * and cleared means restore. If install was never called, the null split pane throws
     * NullPointerException.
     */
    public void perfromAction() {
        if (isSelected()) {
            currentScrollPosition = jSplitPane1.getDividerLocation();
            jSplitPane1.setLeftComponent(null);
            setToolTipText(openMessage);
        } else {
            jSplitPane1.setLeftComponent(component);
            jSplitPane1.setDividerLocation(currentScrollPosition);
            setToolTipText(closeMessage);
        }
    }

    void jButton1_actionPerformed(ActionEvent e) {
        perfromAction();
    }

}
