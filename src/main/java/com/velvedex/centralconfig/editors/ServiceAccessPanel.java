/*
 * A configuration panel that places a GroupsPanel beside a RemoteAgentAPITree, under the heading
 * "Agent Function Map". installAgents reads agent names from the relation manager and calls
 * installAgent for each one. installAgent adds a fixed, checkable subtree of function nodes under
 * the tree root. After every agent has been added, the whole tree is expanded. Components are
 * placed with a single GridBagLayout in jbInit, and the Apply and Cancel handlers have empty
 * bodies.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.RemoteAgentAPITree;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class ServiceAccessPanel extends DefaultEditor {
    JScrollPane jScrollPane1 = new JScrollPane();

    RemoteAgentAPITree jTree1 = new RemoteAgentAPITree();

    GroupsPanel jPanel1 = new GroupsPanel();

    JmLabel jLabel1 = new JmLabel();

    JButton applyButton = new JButton();

    JButton cancelButton = new JButton();

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * The tab label is constant and does not depend on any state.
     */
    public String getTabLabel() {
        return "Service Access";
    }

    /**
     * Exceptions from jbInit are printed and swallowed, so construction always completes even if
     * the layout is incomplete.
     */
    public ServiceAccessPanel() {
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the panel on its own in a frame; installAgents is never called, so the tree holds only
     * what RemoteAgentAPITree starts with.
     */
    public static void main(String s[]) {
        ServiceAccessPanel p = new ServiceAccessPanel();
        JFrame s1 = new JFrame("Access");

        s1.getContentPane().add(p, null);

        s1.show();
    }

    /**
     * Adds nine nodes: "Agent <name>" under the root, with ObjectServer, Probes, PA and General
     * File Management under it, and View, Edit, Delete and Create under the last. Every node has
     * its graphic hidden and its check box shown. Nothing checks for duplicates, so the same name
     * passed twice adds two subtrees.
     */
    public void installAgent(String AgentName) {
        JmDraggableNode agentNode = jTree1.getNewNode(jTree1.getRootNode(),
                                       "Agent " + AgentName);

        agentNode.setCheckVisible(true);

        JmDraggableNode osNode = jTree1.getNewNode(agentNode, "ObjectServer"),
                probsNode = jTree1.getNewNode(agentNode, "Probes"),
                paNode = jTree1.getNewNode(agentNode, "PA"),
                GFMNode = jTree1.getNewNode(agentNode,
                                            "General File Management"),
                GFMViewNode = jTree1.getNewNode(GFMNode, "View"),
                GFMEditNode = jTree1.getNewNode(GFMNode, "Edit"),
                GFMDeleteNode = jTree1.getNewNode(GFMNode, "Delete"),
                GFMCreateNode = jTree1.getNewNode(GFMNode, "Create");

        agentNode.setGraphicVisible(false);
        probsNode.setGraphicVisible(false);
        osNode.setGraphicVisible(false);
        paNode.setGraphicVisible(false);
        GFMNode.setGraphicVisible(false);
        GFMViewNode.setGraphicVisible(false);
        GFMEditNode.setGraphicVisible(false);
        GFMDeleteNode.setGraphicVisible(false);
        GFMCreateNode.setGraphicVisible(false);

        agentNode.setCheckVisible(true);
        probsNode.setCheckVisible(true);
        osNode.setCheckVisible(true);
        paNode.setCheckVisible(true);
        GFMNode.setCheckVisible(true);
        GFMViewNode.setCheckVisible(true);
        GFMEditNode.setCheckVisible(true);
        GFMDeleteNode.setCheckVisible(true);
        GFMCreateNode.setCheckVisible(true);

    }

    public void installAgents() {
        // The entries are removed from the returned list as they are used, so the list is empty
        // afterwards. The "" + concatenation turns each entry into a string, and a null entry
        // becomes the text "null".
        LinkedList list = ConfigurationContext.getRelationManager().getRelations("known_agent","core_functionality");
        while (!list.isEmpty())
            installAgent("" + list.removeFirst());

        // Expansion runs once, after all agents are added, so every new subtree is opened in a
        // single pass.
        jTree1.openNodeAndRecurse(jTree1.getRootNode());
    }

    /**
     * Grid: the GroupsPanel takes column 0 across rows 0–1, the heading is at row 0 and the tree
     * at row 1 across columns 1–2, and Apply and Cancel sit at row 2 in columns 1 and 2.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jLabel1.setLeftColor(Color.white);
        jLabel1.setRightColor(SystemColor.control);
        jLabel1.setText("Agent Function Map");
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPerformed(e);
            }
        });
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        this.setShaded(false);
        // An internal padding of 421×279 adds to the groups panel's minimum size, and weight 1.0
        // in both directions lets it grow with the panel.
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.BOTH,
                                                 new Insets(6, 5, 0, 0), 421, 279));
        // Negative internal padding takes 150 px of width and 709 px of height off the scroll
        // pane's minimum size, so it can be given less room than the tree alone would need.
        this.add(jScrollPane1, new GridBagConstraints(1, 1, 2, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 26, 0, 10), -150, -709));
        this.add(jLabel1, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
                                                 , GridBagConstraints.WEST
                                                 , GridBagConstraints.NONE
                                                 , new Insets(14, 26, 0, 10), 90, 0));
        this.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                      , GridBagConstraints.CENTER
                                                      , GridBagConstraints.NONE
                                                      , new Insets(12, 26, 10, 10), 6, 0));
        this.add(applyButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.CENTER
                                                     , GridBagConstraints.NONE
                                                     , new Insets(12, 39, 10, 0), 16, 0));
        // The tree goes into the viewport so that it scrolls inside the grid cell.
        jScrollPane1.getViewport().add(jTree1, null);
    }

    void applyButton_actionPerformed(ActionEvent e) {}

    void cancelButton_actionPerformed(ActionEvent e) {}
}
