/*
 * Swing panel that connects to one remote agent through a RemoteAgentControler and shows that
 * agent's files as a tree. Both constructors run jbInit to build the widgets and then loadChildren
 * to open the controller and fill the tree; connect stores new connection values and runs
 * loadChildren again without rebuilding the widgets. loadChildren stores the open controller in
 * the rac field, and the toolbar and menu handlers later read that field together with the tree
 * selection. The handlers are reached only through the small RMAUI_* adapter classes, which
 * forward Swing events to the matching package-private methods here.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.centralconfig.rmi.AgentProcessRunner;
import com.velvedex.centralconfig.services.Notepad.Notepad;
import com.velvedex.centralconfig.swing.ConfigTree;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

public class RMAUI
        extends DefaultEditor {
    JScrollPane jScrollPane1 = new JScrollPane();
    ConfigTree jTree1 = new ConfigTree();
    /**
     * The single "Agent" node built by loadChildren; its user object is the controller, and every
     * category node hangs below it.
     */
    JmDraggableNode parentNode = null;
    private String name;
    /**
     * Set by each loadChildren call before the tree is filled; jButton1 and jButton2 read this
     * field, so they expect loadChildren to have run first.
     */
    RemoteAgentControler rac = null;

    /**
     * Connection values start as empty strings; loadChildren reads them through the getters and
     * turns the port text into an int with Lib.stringToInt.
     */
    String listenerPort = "";
    String agentType = "";
    String agentName = "";
    String agentID = "";
    String serverName = "";
    /**
     * Taken from the tree right after the new root is set, so insertNodeInto works against the
     * model that is actually shown.
     */
    DefaultTreeModel treeModel = null;
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JLabel jLabel1 = new JLabel();
    /**
     * Starts as " 0 connected"; loadChildren replaces it with the number of children under the
     * root.
     */
    JLabel rmaCount = new JLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Holds the Import and Run items; jTree1_mouseReleased shows it at the pointer.
     */
    JPopupMenu jPopupMenu1 = new JPopupMenu();
    JMenuItem jMenuItem1 = new JMenuItem();
    JMenuItem jMenuItem2 = new JMenuItem();
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JToolBar jToolBar1 = new JToolBar();
    BorderLayout borderLayout3 = new BorderLayout();

    /**
     * If jbInit throws, the exception is printed and loadChildren is skipped, but the panel is
     * still built; loadChildren catches its own failures and returns false.
     */
    public RMAUI() {
        try {

            jbInit();
            loadChildren();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getAgentType() {
        return agentType;
    }

    public void setAgentType(String agentType) {
        this.agentType = agentType;
    }

    public String getAgentID() {
        return agentID;
    }

    public void setAgentID(String agentID) {
        this.agentID = agentID;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getListenerPort() {
        return listenerPort;
    }

    public void setListenerPort(String listenerPort) {
        this.listenerPort = listenerPort;
    }

    /**
     * The five values are stored before jbInit and loadChildren because loadChildren reads them
     * through the getters when it sets up the controller.
     */
    public RMAUI(String serverName, String listenerPort, String agentType, String agentName, String agentID) {

        setServerName(serverName);
        setListenerPort(listenerPort);
        setAgentType(agentType);
        setAgentName(agentName);
        setAgentID(agentID);

        try {

            jbInit();
            loadChildren();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds only the tree contents. loadChildren installs a new root node, so the earlier agent
     * subtree is replaced, not added to. Its boolean result is dropped here.
     */
    public void connect(String serverName, String listenerPort, String agentType, String agentName, String agentID) {
        setServerName(serverName);
        setListenerPort(listenerPort);
        setAgentType(agentType);
        setAgentName(agentName);
        setAgentID(agentID);

        try {

            loadChildren();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public String getTabLabel() {
        return "Remote Management Agents";
    }

    /**
     * Must run only once per panel: each call adds another set of listeners. The tree goes in the
     * centre inside the scroll pane, the status labels at the bottom, and the Run/Import toolbar
     * at the top.
     */
    private void jbInit()
            throws Exception {

        jTree1.install();

        setLayout(borderLayout1);
        setMinimumSize(new Dimension(400, 400));
        setPreferredSize(new Dimension(400, 400));
        setPlugin(null);
        jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
        jLabel1.setText("Agent Network");
        rmaCount.setText(" 0 connected");
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        this.jTree1.addMouseListener(new RMAUI_jTree1_mouseAdapter(this));
        jMenuItem1.setText("Import");
        jMenuItem1.addActionListener(new RMAUI_jMenuItem1_actionAdapter(this));
        jMenuItem2.setText("Run");
        jMenuItem2.addActionListener(new RMAUI_jMenuItem2_actionAdapter(this));
        jButton1.setOpaque(false);
        jButton1.setText("Run...");
        jButton1.addActionListener(new RMAUI_jButton1_actionAdapter(this));
        jButton2.setOpaque(false);
        jButton2.setText("Import...");
        jButton2.addActionListener(new RMAUI_jButton2_actionAdapter(this));
        jPanel2.setLayout(borderLayout3);
        jPanel2.setOpaque(false);
        jToolBar1.setOpaque(false);
        this.add(jScrollPane1, BorderLayout.CENTER);
        this.add(jPanel1, BorderLayout.SOUTH);
        jPanel1.add(jLabel1, BorderLayout.WEST);
        jPanel1.add(rmaCount, BorderLayout.CENTER);
        this.add(jPanel2, BorderLayout.NORTH);
        jPanel2.add(jToolBar1, BorderLayout.CENTER);
        jToolBar1.add(jButton1, null);
        jToolBar1.add(jButton2, null);
        // Adding the tree to the viewport makes it the scrolled view.
        jScrollPane1.getViewport().add(jTree1, null);
        jPopupMenu1.add(jMenuItem1);
        jPopupMenu1.add(jMenuItem2);
    }

    /**
     * Builds every node first, then opens the controller, then fills and links the agent subtree
     * while it is still detached, and attaches it to the root last. It returns true only if every
     * step finishes; any exception is printed and the result is false.
     */
    public boolean loadChildren() {
        try {

            JmDraggableNode rootNode = jTree1.generateNode("Agents", "Agents");

            jTree1.setRootNode(rootNode);

            treeModel = (DefaultTreeModel) jTree1.getModel();

            JmDraggableNode probeNode = jTree1.generateNode("Probes Items", "Probes");

            JmDraggableNode probeDefNode = jTree1.generateNode("Probe Defs", "Probe Defs");
            JmDraggableNode probePropNode = jTree1.generateNode("Probe Props", "Probe Props");
            JmDraggableNode probeRulesNode = jTree1.generateNode("Probe Rules", "Probe Rules");
            JmDraggableNode probeTxtNode = jTree1.generateNode("Probe Txt", "Probe Txt");

            JmDraggableNode gateNode = jTree1.generateNode("Gate", "Gate");
            JmDraggableNode iniFileNode = jTree1.generateNode("ini", "ini");
            JmDraggableNode logNode = jTree1.generateNode("log", "log");
            JmDraggableNode desktopNode = jTree1.generateNode("Desktop", "Desktop");
            JmDraggableNode packageNode = jTree1.generateNode("Programs", "Programs");
            JmDraggableNode probeProps = jTree1.generateNode("Probe Data Files", "Files (All Probes)");
            JmDraggableNode probeInstanceNode = jTree1.generateNode("Probe Instances", "Instances");

            rac = new RemoteAgentControler();

            rac.setServerName(getServerName());
            rac.setAgentID(getAgentID());
            rac.setAgentName(getAgentName());
            rac.setAgentType(getAgentType());
            rac.setListenerPort(Lib.stringToInt(getListenerPort()));
            rac.connect();

            if (rac == null) return false;

            parentNode = jTree1.generateNode("Agent", "Agent");

            parentNode.objectType = "Agent";

            parentNode.setUserObject(rac);

            // addFileData uses node.add directly and fires no model events. That is enough here
            // because parentNode only joins the visible root at the end.
            addFileData(packageNode, "Executable Programs", rac.getAllBinaries());

            // Child order under the agent node is Probes, Gate, ini, log, Programs, Desktop;
            // Desktop gets no file entries.
            treeModel.insertNodeInto(probeNode, parentNode, 0);
            treeModel.insertNodeInto(gateNode, parentNode, 1);
            treeModel.insertNodeInto(iniFileNode, parentNode, 2);
            treeModel.insertNodeInto(logNode, parentNode, 3);
            treeModel.insertNodeInto(packageNode, parentNode, 4);
            treeModel.insertNodeInto(desktopNode, parentNode, 5);

            treeModel.insertNodeInto(probeInstanceNode, probeNode, 0);
            treeModel.insertNodeInto(probeProps, probeNode, 1);

            // The four probe file categories sit under "Files (All Probes)", which is the second
            // child of the Probes node.
            treeModel.insertNodeInto(probeDefNode, probeProps, 0);
            treeModel.insertNodeInto(probePropNode, probeProps, 1);
            treeModel.insertNodeInto(probeRulesNode, probeProps, 2);
            treeModel.insertNodeInto(probeTxtNode, probeProps, 3);

            addFileData(probeInstanceNode, "Probe Items", rac.getAllProbes());

            addFileData(probeDefNode, "Probe Def", rac.getAllProbeDefFiles());

            addFileData(probePropNode, "Probe Props", rac.getAllProbePropsFiles());

            addFileData(probeRulesNode, "Probe Rules", rac.getAllProbeRulesFiles());

            addFileData(probeTxtNode, "Probe Txt", rac.getAllProbeTxtFiles());

            addFileData(gateNode, "Gateways", rac.getInstalledGateways());

            addFileData(iniFileNode, "Ini Files", rac.getAllIniFiles());

            addFileData(logNode, "Log Files", rac.getAllLogs());

            // Inserting the finished subtree last means the model reports it as one insertion
            // under the root.
            treeModel.insertNodeInto(parentNode, rootNode, 0);

            jTree1.openNode(rootNode);

            // After a successful load the root has exactly one child, so the label reads "1
            // Connected ".
            rmaCount.setText(rootNode.getChildCount() + " Connected ");

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null array adds nothing. Each path becomes a FileProxy child whose RemoteAgentFileProvider
     * holds the path, the extension found by Lib, and the subClass label. An exception stops the
     * rest of the loop, but children already added stay in place.
     */
    void addFileData(JmDraggableNode node, String subClass, String[] files) {
        if (files == null) return;

        try {

            for (int i = 0; i < files.length; i++) {

                RemoteAgentFileProvider rafp = new RemoteAgentFileProvider();

                rafp.setFilePath(files[i]);

                rafp.setFileExtension(Lib.getFileExtensionFromFileName(files[i]));
                rafp.setFileSubClass(subClass);
                JmDraggableNode anode = new JmDraggableNode();
                anode.setUserObject(rafp);
                node.add(anode);
                anode.objectType = "FileProxy";

                // Only for probe items: each probe node gets children from
                // rac.getConfigurationFiles for its short name, under the subclass "Probe
                // Configuration". The recursion stops there because that label is not "Probe
                // Items". For example, two probes give two nodes, each with its own configuration
                // files.
                if (subClass.equals("Probe Items"))

                    addFileData(anode, "Probe Configuration", rac.getConfigurationFiles(rafp.getShortFileName()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one generated node per name, all with the same type, directly to the given node; a null
     * array adds nothing.
     */
    void addData(JmDraggableNode node, String type, String[] names) {

        if (names == null) return;

        for (int i = 0; i < names.length; i++)

            node.add(jTree1.generateNode(type, names[i]));

    }

    /**
     * Standalone launcher: it builds a panel with fixed connection values, keeps it in the static
     * rma field and shows it in a packed frame.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame();

        rma = new RMAUI("agent-host.example", "1200", "RMA", "RMA", "1");

        frame.getContentPane().add(rma, null);
        frame.pack();
        frame.show();

    }

    static RMAUI rma = null;

    /**
     * Called by RMAUI_jTree1_mouseAdapter on every mouse release over the tree, whether or not a
     * node is selected.
     */
    void jTree1_mouseReleased(MouseEvent e) {

        if (jTree1.getSelectedNode() != null) {

            JmDraggableNode selectedNode = (JmDraggableNode) jTree1.getSelectedNode();

        }

        // The popup shows when the right mouse button is released.
        if (SwingUtilities.isRightMouseButton(e)) jPopupMenu1.show(jTree1, e.getX(), e.getY());
    }

    void jMenuItem1_actionPerformed(ActionEvent e) {
        return;
    }

    /**
     * Only a selected node whose user object is a RemoteAgentFileProvider produces output; agent
     * and category nodes are ignored.
     */
    void jMenuItem2_actionPerformed(ActionEvent e) {
        java.lang.Object o = jTree1.getSelectedNode().getUserObject();

        if (o instanceof RemoteAgentFileProvider) {

            RemoteAgentFileProvider rafp = (RemoteAgentFileProvider) o;
            System.out.println(" Edit " + rafp.getRemoteFile());

        }

    }

    /**
     * Asks the user for a command line, wraps it in an AgentProcessRunner with CTS set, and hands
     * it to ConfigurationContext to show under the title "running :" plus the command.
     */
    void jButton1_actionPerformed(ActionEvent e) {

        RemoteAgentControler rac = new RemoteAgentControler();
        String rem = "";
        rac.setServerName("agent-host.example");
        rac.setAgentName("RMA");
        rac.setAgentType("RMA");
        rac.setAgentID("001");

        rac.setListenerPort(1299);

        rac.connect();

        rem = ShowDialog.getInput(null, "j", ">");

        // this.rac is the field filled by loadChildren; the unqualified rac in this method is the
        // local variable declared above.
        AgentProcessRunner apr = new AgentProcessRunner(rem, this.rac);
        apr.setCTS(true);

        ConfigurationContext.showTheUser(apr, "running :" + rem);

        java.lang.Object o = jTree1.getSelectedNode().getUserObject();

        if (o instanceof RemoteAgentFileProvider) {

            RemoteAgentFileProvider rafp = (RemoteAgentFileProvider) o;

        }

    }

    /**
     * Fetches the selected file from the agent, loads it into a Notepad editor, and shows it under
     * the file's short name. Any failure is printed and nothing is shown.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        java.lang.Object o = jTree1.getSelectedNode().getUserObject();

        if (o instanceof RemoteAgentFileProvider) {

            try {
                RemoteAgentFileProvider rafp = (RemoteAgentFileProvider) o;
                System.out.println(" Edit " + rafp.getFilePath());

                // Both the subclass label and the path stored by addFileData are sent to the
                // controller.
                File f = this.rac.getFile(rafp.getFileSubClass(), rafp.getFilePath());

                Notepad textEditor = new Notepad();
                textEditor.loadFile(f);

                ConfigurationContext.showTheUser(textEditor, rafp.getShortFileName());

            } catch (Exception ex) {

                ex.printStackTrace();

            }

        }

    }

}
