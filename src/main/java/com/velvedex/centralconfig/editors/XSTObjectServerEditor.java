/*
 * Builds a Swing editor panel for object server settings: a tabbed pane of nine tabs above a
 * bottom row holding Apply and Help buttons. The constructor lays everything out through jbInit,
 * and among the plain panels only General receives controls, placed at fixed pixel bounds.
 * setClusterMode can later rebuild the tab set, and the two configureObject overloads take a tree
 * node or its user object, with the node form checking the type before delegating.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.objserv.common.ObjectServer;
import com.velvedex.centralconfig.swing.PermissionsPanel;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class XSTObjectServerEditor
        extends DefaultEditor {

    BorderLayout borderLayout1 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * The Permissions tab; it is the one tab present in both branches of setClusterMode.
     */
    PermissionsPanel jPanel1 = new PermissionsPanel();
    JPanel jPanel2 = new JPanel();
    JButton applyButton = new JButton();
    JButton helpButton = new JButton();
    JPanel jPanel3 = new JPanel();
    JmCheckBox isCluster = new JmCheckBox();
    JmLabel jLabel1 = new JmLabel();
    JmCheckBox votingOnly = new JmCheckBox();
    JmLabel jLabel2 = new JmLabel();
    JComboBox clusterCombo = new JComboBox();
    JSpinner priorityValue = new JSpinner();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();

    public String getTitle() {
        return "OBJECTSERVER";
    }

    /**
     * Any exception from jbInit is only printed, so construction still succeeds and the editor may
     * be left partly laid out.
     */
    public XSTObjectServerEditor() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit()
            throws Exception {
        this.setLayout(borderLayout1);
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        // With a null layout each child's setBounds alone fixes its place and size, and resizing
        // the window does not move them.
        jPanel3.setLayout(null);
        isCluster.setText("Is a Cluster: ");
        isCluster.setHorizontalTextPosition(SwingConstants.LEADING);
        isCluster.setHorizontalAlignment(SwingConstants.LEADING);
        isCluster.setFont(new Font("Dialog", Font.PLAIN, 11));
        isCluster.setOpaque(false);
        isCluster.setBounds(new Rectangle(56, 28, 98, 21));
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel1.setHorizontalTextPosition(SwingConstants.LEADING);
        jLabel1.setLeftToRight(false);
        jLabel1.setText("Member of cluster: ");
        jLabel1.setBounds(new Rectangle(1, 72, 141, 26));
        votingOnly.setText("Voting only:");
        votingOnly.setHorizontalTextPosition(SwingConstants.LEADING);
        votingOnly.setHorizontalAlignment(SwingConstants.LEADING);
        votingOnly.setFont(new Font("Dialog", Font.PLAIN, 11));
        votingOnly.setOpaque(false);
        votingOnly.setBounds(new Rectangle(173, 28, 98, 21));
        jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel2.setLeftToRight(false);
        jLabel2.setText("Priority:");
        jLabel2.setBounds(new Rectangle(64, 148, 85, 26));
        clusterCombo.setBounds(new Rectangle(139, 72, 136, 26));
        priorityValue.setBorder(null);
        priorityValue.setOpaque(false);
        priorityValue.setBounds(new Rectangle(144, 142, 137, 38));
        this.setShaded(false);
        // Non-opaque panels skip painting their own background, so the editor's background shows
        // through the tabs and button row.
        jPanel3.setOpaque(false);
        jPanel10.setOpaque(false);
        jPanel4.setOpaque(false);
        jPanel5.setOpaque(false);
        jPanel6.setOpaque(false);
        jPanel7.setOpaque(false);
        jPanel2.setOpaque(false);
        jPanel9.setOpaque(false);
        jPanel8.setOpaque(false);
        jPanel1.setOpaque(false);
        // CENTER gives the tabs all spare space and PAGE_END pins the button row to the bottom;
        // jPanel2 keeps JPanel's default FlowLayout, so the buttons sit side by side.
        this.add(jTabbedPane1, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.PAGE_END);
        jPanel2.add(applyButton, null);
        jPanel2.add(helpButton, null);
        // This order must match the unclustered branch of setClusterMode, which rebuilds the same
        // list.
        jTabbedPane1.add(jPanel3, "General");
        jTabbedPane1.add(jPanel10, "Automation");
        jTabbedPane1.add(jPanel4, "Store");
        jTabbedPane1.add(jPanel5, "IPC");
        jTabbedPane1.add(jPanel6, "IPC (advanced)");
        jTabbedPane1.add(jPanel7, "Store and forward");
        jTabbedPane1.add(jPanel8, "Object Server");
        jTabbedPane1.add(jPanel9, "Security");
        jTabbedPane1.add(jPanel1, "Permissions");
        jPanel3.add(clusterCombo, null);
        jPanel3.add(isCluster, null);
        jPanel3.add(votingOnly, null);
        jPanel3.add(jLabel1, null);
        jPanel3.add(priorityValue, null);
        jPanel3.add(jLabel2, null);
    }

    /**
     * Rebuilds the tabs from scratch: clustered leaves only Permissions, otherwise all nine return
     * in jbInit order. The repaint goes to the parent, so the tabbed pane must already be added to
     * this editor, as jbInit does.
     */
    private void setClusterMode(boolean clustered) {
        jTabbedPane1.invalidate();
        jTabbedPane1.removeAll();
        if (clustered) {
            jTabbedPane1.add(jPanel1, "Permissions");
        } else {

            jTabbedPane1.add(jPanel3, "General");
            jTabbedPane1.add(jPanel10, "Automation");
            jTabbedPane1.add(jPanel4, "Store");
            jTabbedPane1.add(jPanel5, "IPC");
            jTabbedPane1.add(jPanel6, "IPC (advanced)");
            jTabbedPane1.add(jPanel7, "Store and forward");
            jTabbedPane1.add(jPanel8, "Object Server");
            jTabbedPane1.add(jPanel9, "Security");
            jTabbedPane1.add(jPanel1, "Permissions");
        }
        jTabbedPane1.validate();
        jTabbedPane1.getParent().repaint();
    }

    /**
     * The cast throws ClassCastException for anything that is not an ObjectServer; otherwise the
     * result is always true.
     */
    public boolean configureObject(Object o) {
        super.configureObject(o);
        ObjectServer os = (ObjectServer) o;

        return true;
    }

    /**
     * Returns false without touching the editor when the user object is not an ObjectServer, null
     * included, since instanceof is false for null.
     */
    public boolean configureObject(JmDraggableNode objnode) {
        if (objnode.getUserObject() instanceof ObjectServer)
            return configureObject(objnode.getUserObject());
        else
            return false;
    }



}
