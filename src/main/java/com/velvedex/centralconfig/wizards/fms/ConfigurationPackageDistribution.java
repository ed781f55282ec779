/*
 * Wizard page that shows repository hosts as a checkable tree and lets the user tick agent (RMA)
 * entries under them as destinations for a package. setSharedData takes the wizard's shared table.
 * It reuses any host list, file list or tree model already stored there, or builds them.
 * addAllHosts fills the host list and stores the repository under "REPOSITORY", and addHosts then
 * reads that entry to grow the tree. getSharedData walks the tree's leaves and publishes the
 * ticked RMA objects under "DESTINATION_HOST_LIST". Mouse presses on the tree are relayed by a
 * separate adapter class to validateSettings, which sets the Next and Finish buttons and the
 * status label.
 */
package com.velvedex.centralconfig.wizards.fms;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.HostXferTree;
import com.velvedex.common.repository.BasicDistributionPackage;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.BasicRMA;
import com.velvedex.common.repository.DistributionPackage;
import com.velvedex.common.repository.Entity;
import com.velvedex.common.repository.FileContext;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.RMA;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.jt.FileSystemViewer;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;

public class ConfigurationPackageDistribution
        extends WizardPanel
{
    ImageIcon addImage = IconLib.loadImageIcon("resources/Add24.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/Delete24.gif");
    ImageIcon saveImage = IconLib.loadImageIcon("resources/save24.gif");

    /**
     * Replaced in setSharedData by the shared "FILE_LIST_NAMES" model, or by a new one that is
     * then stored under that key.
     */
    DefaultListModel filesModel = new DefaultListModel();
    /**
     * Holds Host objects and is shared under "HOST_LIST"; it stays null until setSharedData runs,
     * and addHosts iterates it to decide which hosts get tree nodes.
     */
    DefaultListModel hostsModel;
    DefaultTreeModel treeModel = null;
    HostXferTree hostTree = new HostXferTree();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JmHeaderPanel jPanel6 = new JmHeaderPanel("File Destination Details ", "Allocate files to hosts ", "resources/sdownload.png");
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    /**
     * Reached only through the getter and setter at the end of the class; nothing else here reads
     * it.
     */
    DistributionPackage distributionPackage = new BasicDistributionPackage();
    BorderLayout borderLayout4 = new BorderLayout();
    Border border1;
    FileContext fileContext = null;
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Scratch buffer that generateSelectedItemList appends to; getDestinationHosts empties it
     * before each walk so results from an earlier call do not pile up.
     */
    Vector selectedItems = new Vector();

    public static void main(String[] args) {

    }

    void validateSettings() {
        // button bar action 2 enables the named button, 3 disables it
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Finish"));
        fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
        // Finish is always disabled on this page, and Next is enabled only while the tree reports
        // a non-zero selection count; with two selected the label reads "Selected : 2".
        boolean somethingSelected = hostTree.getSelectionCount() > 0;
        if (somethingSelected) {
            fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
            jLabel1.setText("Selected : " + hostTree.getSelectionCount());
        } else {
            fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
            jLabel1.setText("Please select at least one RMA");
        }
    }

    /**
     * sharedData must not be null, because containsKey is called on it straight away.
     */
    public void setSharedData(TypedHashtable sharedData) {
        data = sharedData;
        if (data.containsKey("HOST_LIST")) {
            hostsModel = (DefaultListModel) data.get("HOST_LIST");
        } else {
            // The host list must be filled before the tree branch below runs, because addHosts
            // iterates hostsModel and reads the "REPOSITORY" entry that addAllHosts stores.
            hostsModel = new DefaultListModel();
            addAllHosts();
            data.put("HOST_LIST", hostsModel);
        }

        if (data.containsKey("FILE_LIST_NAMES")) {
            filesModel = (DefaultListModel) data.get("FILE_LIST_NAMES");
        } else {
            filesModel = new DefaultListModel();
            data.put("FILE_LIST_NAMES", filesModel);
        }

        // A stored tree model is reattached as is, so the nodes and ticks it already holds come
        // back without another call to the repository.
        if (data.containsKey("DESTINATION_HOST_TREE_MODEL")) {
            treeModel = (DefaultTreeModel) data.get("DESTINATION_HOST_TREE_MODEL");
            hostTree.setModel(treeModel);
        } else {
            // With no stored model, the tree's own model is filled by addHosts and every node is
            // then expanded, starting from the root.
            treeModel = (DefaultTreeModel) hostTree.getModel();
            hostTree.setModel(treeModel);
            addHosts();
            hostTree.openNodeAndRecurse(hostTree.getRootNode());
        }

        uploadSettingsToPanel();
        validateSettings();
    }

    public TypedHashtable getSharedData() {
        if (data == null) {
            data = new TypedHashtable();
        }

        downloadSettingsFromPanel();

        data.put("HOST_LIST", hostsModel);
        // The destination list is rebuilt from the current ticks on every call, not cached.
        data.put("DESTINATION_HOST_LIST", getDestinationHosts());

        return data;
    }

    /**
     * Depth-first walk in child order: inner nodes are only descended into, and a leaf's user
     * object is appended only when the leaf is selected and the object is an RMA. Host nodes built
     * by addHosts always have at least one child, so they are never added themselves.
     */
    private void generateSelectedItemList(JmDraggableNode node) {
        Object o = null;

        if (node.getChildCount() > 0) {
            for (int i = 0; i < node.getChildCount(); i++) {
                o = node.getChildAt(i);
                JmDraggableNode n1 = (JmDraggableNode) o;
                generateSelectedItemList(n1);
            }
        } else {
            if (node.isSelected()) {
                o = node.getUserObject();
                if (o != null) {
                    if (o instanceof RMA) {
                        RMA rma = (RMA) o;
                        selectedItems.add(rma);
                    }
                }
            }
        }
    }

    /**
     * Gives the ticked agents in tree order; for example, host A with a1 ticked and a2 unticked,
     * then host B with b1 ticked, gives [a1, b1]. With nothing ticked the result is an empty
     * model.
     */
    protected DefaultListModel getDestinationHosts() {
        DefaultListModel destinationHostList = new DefaultListModel();

        selectedItems.removeAllElements();
        generateSelectedItemList(hostTree.getRootNode());

        for (int j = 0; j < selectedItems.size(); j++) {
            destinationHostList.addElement(selectedItems.elementAt(j));
        }

        return destinationHostList;
    }

    void uploadSettingsToPanel() {
    }

    void downloadSettingsFromPanel() {
    }

    /**
     * Appends one "File" node per element of files under node, each labelled with the element's
     * string form and with its check box hidden; an empty list adds nothing.
     */
    void addFiles(JmDraggableNode node, LinkedList files) {
        Iterator it = files.iterator();
        if (it.hasNext()) {
            while (it.hasNext()) {
                Object filew = it.next();
                JmDraggableNode n = hostTree.generateNode("File", filew + "");
                n.setCheckVisible(false);
                node.add(n);
            }

        }
    }

    /**
     * Rebuilds hostsModel from the current repository's getHosts result, one Host per element in
     * the order returned. The status label then shows the repository ident and host count.
     */
    private void addAllHosts() {
        Vector v;

        hostsModel.clear();
        Host[] hosts;
        RemoteCentralRepository remrep = null;

        try {
            try {
                remrep = ConfigurationContext.getCurrentRemoteCentralRepository();
                data.put("REPOSITORY", remrep);
            } catch (Exception ex5) {
                // remrep stays null here, so the check below replaces this text with "Repository:
                // no hosts" and returns with the list empty.
                jLabel1.setText("Repository: not contactable");
            }

            if (remrep == null) {
                jLabel1.setText("Repository: no hosts");
                return;
            }

            hosts = null;

            try {
                hosts = remrep.getHosts();
            } // END try
            catch (RemoteException ex0) {
                jLabel1.setText("Repository: no hosts");
            } // END catch()

            try {
                jLabel1.setText("Repository: " + remrep.getIdent() + " host count " + hosts.length);
            } // END try
            catch (RemoteException ex0) {
                jLabel1.setText("Repository: not contactable");
            } // END catch()

            v = new Vector(hosts.length);

            // Each host is also packed into a four-element row of name, IP address, platform and
            // the Host itself in the local vector v.
            for (int i = 0; i < hosts.length; i++) {
                Vector v1 = new Vector(4, 1);
                v1.addElement(hosts[i].getName());
                v1.addElement(hosts[i].getIpAddress());
                v1.addElement(hosts[i].getPlatform());
                v1.add(hosts[i]);
                v1.trimToSize();
                v.addElement(v1);
                hostsModel.addElement(hosts[i]);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one tree node per host that has related entities, with those entities as its
     * children. Hosts must be BasicHost and entities BasicRMA, as the casts require. Only
     * RemoteException is caught per host, so a failing host is skipped and the loop carries on.
     */
    void addHosts() {
        RMA[] rma = null;
        // Without a stored repository the method returns at once and the tree stays empty.
        RemoteCentralRepository remrep = (RemoteCentralRepository) data.get("REPOSITORY");

        if (remrep == null) {
            return;
        }

        try {
            rma = remrep.getRMAs();
            // The full agent array is kept in the shared table under "KNOWN_AGENTS".
            data.put("KNOWN_AGENTS", rma);
        } // END try
        catch (RemoteException ex0) {
            jLabel1.setText("Repository: no agents");
        } // END catch()

        for (int i = 0; i <= hostsModel.size() - 1; i++) {
            Entity[] entities = null;

            try {
                // The lookup goes through ConfigurationContext's current repository again rather
                // than the stored remrep.
                entities = ConfigurationContext.getCurrentRemoteCentralRepository().getRelatedRMI((BasicHost) hostsModel.elementAt(i), 1, 12);

                // A null or empty result gives the host no node at all.
                if (entities == null) {
                    continue;
                }

                if (entities.length >= 1) {
                    JmDraggableNode hostNode = hostTree.generateNode("Host", "  ");
                    hostNode.setCheckVisible(true);
                    hostNode.objectType = "Host";
                    hostNode.setUserObject((BasicHost) hostsModel.elementAt(i));
                    hostTree.getRootNode().add(hostNode);

                    for (int j = 0; j < entities.length; j++) {
                        // Agent leaves are checkable in single-selection mode; their checked state
                        // is what generateSelectedItemList reads through isSelected.
                        JmDraggableNode nodew = new JmDraggableNode();
                        nodew.setUserObject((BasicRMA) entities[j]);
                        hostNode.add(nodew);
                        nodew.setCheckVisible(true);
                        nodew.setSelectionMode(JmDraggableNode.SINGLE_SELECTION);
                        nodew.objectType = "Agent";
                    }

                }
            } // END try
            catch (RemoteException ex) {
                // just continue with the next host
            } // END catch()
        } // END for()
    }

    /**
     * If jbInit throws, the trace is printed and the panel is left partly built.
     */
    public ConfigurationPackageDistribution() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lays out the header panel at the top, the tree inside a scroll pane in an etched panel in
     * the centre, and the status label at the bottom. It also wires the mouse adapter that
     * revalidates on each press.
     */
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        this.titledBorder2 = new TitledBorder("");
        border1 = BorderFactory.createLineBorder(SystemColor.control, 2);
        this.setLayout(borderLayout1);
        this.setFillDirection(LEFT_RIGHT);
        this.setShaded(true);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(borderLayout4);
        titledBorder1.setTitle("Files:");
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jPanel4.setOpaque(false);
        jPanel4.setLayout(borderLayout3);
        titledBorder2.setTitle("Destinations");
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setText(" ");
        jPanel2.setLayout(borderLayout5);
        jPanel2.setOpaque(false);
        hostTree.addMouseListener(new ConfigurationPackageDistribution_hostTree_mouseAdapter(this));
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jPanel4, BorderLayout.CENTER);
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(hostTree, null);
        this.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jLabel1, BorderLayout.CENTER);
        this.add(jPanel6, BorderLayout.NORTH);
    }

    void jButton5_actionPerformed(ActionEvent e) {
        // Launches FileSystemViewer through its static main with a null argument array.
        FileSystemViewer.main(null);
    }

    void addFileButton_actionPerformed(ActionEvent e) {
    }

    void addFileButton1_actionPerformed(ActionEvent e) {
    }

    public DistributionPackage getDistributionPackage() {
        return distributionPackage;
    }

    public void setDistributionPackage(DistributionPackage distributionPackage) {
        this.distributionPackage = distributionPackage;
    }

    /**
     * Runs on every mouse press in the tree through the adapter registered in jbInit.
     */
    void hostTree_mousePressed(MouseEvent e) {
        validateSettings();
    }
}
