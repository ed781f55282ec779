/*
 * Builds a configuration-server editor: Apply and Help buttons along the bottom and a card panel
 * of nine pages (modules, contents, general, IPC, JDBC, security, distribution, licensing,
 * permissions) in the center. Widgets are created as fields, and the constructor arranges them
 * once through jbInit. Configuring a tree node first asks the login manager about the node's
 * display label. Without a login it opens a login dialog. With one it passes the node's user
 * object to the generic configureObject, which lets the base class take the object before
 * uploadDataToPanel runs. The distribution page reports each showing through a component listener.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.services.ConfigServerLoginManager;
import com.velvedex.centralconfig.swing.LoginDialog;
import com.velvedex.centralconfig.swing.PermissionsPanel;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmButtonPanel;
import com.velvedex.swing.JmCardPanel;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmDesktop;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class CentralConfigServerEditor extends DefaultEditor
{
    /**
     * Page icons are loaded through IconLib once per editor instance; the Contents and General
     * pages both reuse dfaultIcon.
     */
    final ImageIcon dfaultIcon = IconLib.getImageIcon("resources/hc_noicon.jpg");
    final ImageIcon modulesIcon = IconLib.getImageIcon("resources/hc_modules.jpg");
    final ImageIcon jdbcIcon = IconLib.getImageIcon("resources/hc_jdbc.jpg");
    final ImageIcon ipcIcon = IconLib.getImageIcon("resources/hc_ipc.jpg");
    final ImageIcon securityIcon = IconLib.getImageIcon("resources/hc_security.jpg");
    final ImageIcon distributionIcon = IconLib.getImageIcon("resources/hc_distribution.jpg");
    final ImageIcon permisionsIcon = IconLib.getImageIcon("resources/hc_permisions.jpg");
    final ImageIcon licenseIcon = IconLib.getImageIcon("resources/hc_liecensing.jpg");

    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JButton applyButton = new JButton();
    JButton helpButton = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Holds all nine pages; jbInit picks how to register them by checking whether this JmCardPanel
     * is also a JmButtonPanel.
     */
    JmCardPanel jTabbedPane1 = new JmCardPanel();
    JPanel modulesPanel = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel distributionPanel = new JPanel();
    JPanel jPanel9 = new JPanel();
    JPanel contains = new JPanel();
    JSplitPane jSplitPane1 = new JSplitPane();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Left side of the Modules page split pane, shown in a scroll pane opposite
     * modulePermissionPanel.
     */
    JList modulesList = new JList();
    PermissionsPanel modulePermissionPanel = new PermissionsPanel();
    JPanel permissionsPanel = new JPanel();
    PermissionsPanel serverPermissionsPanel = new PermissionsPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Built in jbInit rather than here, titled "Module Permission", and set as the border of
     * modulePermissionPanel.
     */
    TitledBorder titledBorder1;
    /**
     * General page text fields pair with the check boxes by vertical position: jTextField1 (y 33)
     * with port (y 35), jTextField2 (80) with log file (81), jTextField3 (130) with jetty log
     * (128), jTextField4 (184) with script type (185).
     */
    JTextField jTextField1 = new JTextField();
    JmCheckBox portCheckBox = new JmCheckBox();
    JTextField jTextField2 = new JTextField();
    JmCheckBox logFileCheckBox = new JmCheckBox();
    JTextField jTextField3 = new JTextField();
    JTextField jTextField4 = new JTextField();
    JmCheckBox jettyLogCheckBox = new JmCheckBox();
    JmCheckBox scriptTypeCheckBox = new JmCheckBox();
    /**
     * Both tables sit at fixed bounds on the distribution page, hosts above groups.
     */
    JTable hostsTable = new JTable();
    JTable groupsTable = new JTable();

    /**
     * An exception from jbInit is printed and swallowed, so the editor can still be created with
     * only part of its layout built.
     */
    public CentralConfigServerEditor()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getTitle()
    {
        return "CCSSERVER";
    }

    public String getTabLabel()
    {
        return "Configuration Server Editor";
    }

    public void uploadDataToPanel()
    {

    }

    /**
     * The base class receives the object before the panel is filled. The method returns false only
     * when uploadDataToPanel throws, after printing the stack trace.
     */
    public boolean configureObject(Object object)
    {
        super.configureObject(object);

        try
        {
            uploadDataToPanel();

            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Login state is keyed by the node's display label. When no login exists, this shows the login
     * dialog and returns false whatever the outcome, so the node is configured only by a later
     * call once that label is logged in. When logged in, it configures from the node's user object
     * and returns true unless that call throws.
     */
    public boolean configureObject(JmDraggableNode node)
    {
        if (!ConfigServerLoginManager.isLoggedIn(node.labelToDisplay))
        {
            // Resets the shared abort flag to false before the dialog opens, so the printout
            // afterwards does not show a value left by an earlier login attempt.
            ConfigurationContext.loginAborted = false;

            LoginDialog dlg = new LoginDialog(
                ConfigurationContext.getApplicationFrame(),
                "Central Configuration",
                true);

            // The dialog is told which node invoked it (by UUID), which server type to log into,
            // and which label to preselect.
            dlg.setInvokationUUID(node.getUUID());
            dlg.setServerType("Configuration Server");
            dlg.setSelectedItem(node.labelToDisplay);
            dlg.setVisible(true);

            System.out.println("LoginDialog + " +
                               ConfigurationContext.loginAborted);
        }
        else if (ConfigServerLoginManager.isLoggedIn(node.labelToDisplay))
        {
            try
            {
                configureObject(node.getUserObject());

                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();

                return false;
            }
        }

        return false;
    }

    /**
     * Arranges every widget in one pass. The modules, general and distribution pages use a null
     * layout, so each child is placed by an absolute Rectangle, and moving or resizing one means
     * editing its bounds.
     */
    private void jbInit() throws Exception
    {
        titledBorder1 = new TitledBorder("Module Permission");
        this.setLayout(borderLayout1);
        applyButton.setOpaque(false);
        applyButton.setToolTipText(
        "NOTE: Changes will only take effect after a server restart");
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        helpButton.setOpaque(false);
        helpButton.setMnemonic('H');
        helpButton.setText("Help");
        jPanel2.setLayout(borderLayout2);
        modulesPanel.setLayout(null);
        permissionsPanel.setLayout(borderLayout4);
        modulePermissionPanel.setBorder(titledBorder1);
        jPanel4.setLayout(null);
        // On the General page each text field sits right of its check box: the port box starts at
        // x 22 with width 107, so it ends at 129, and its field starts at 137. The log file box
        // also ends at 129, and its field starts at 135.
        jTextField1.setBounds(new Rectangle(137, 33, 146, 33));
        portCheckBox.setText("Port: ");
        // LEFT text position puts each label before its box, so the row reads "Port: [x]" followed
        // by the field.
        portCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        portCheckBox.setHorizontalAlignment(SwingConstants.LEADING);
        portCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        portCheckBox.setBounds(new Rectangle(22, 35, 107, 33));
        jTextField2.setBounds(new Rectangle(135, 80, 300, 33));
        logFileCheckBox.setText("Log File: ");
        logFileCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        logFileCheckBox.setHorizontalAlignment(SwingConstants.LEADING);
        logFileCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        logFileCheckBox.setBounds(new Rectangle(22, 81, 107, 33));
        jTextField3.setBounds(new Rectangle(135, 130, 300, 33));
        jTextField4.setBounds(new Rectangle(136, 184, 300, 33));
        jettyLogCheckBox.setText("Jetty Log: ");
        jettyLogCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        jettyLogCheckBox.setHorizontalAlignment(SwingConstants.LEADING);
        jettyLogCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jettyLogCheckBox.setBounds(new Rectangle(22, 128, 107, 33));
        scriptTypeCheckBox.setText("Script TYpe: ");
        scriptTypeCheckBox.setHorizontalTextPosition(SwingConstants.LEFT);
        scriptTypeCheckBox.setHorizontalAlignment(SwingConstants.LEADING);
        scriptTypeCheckBox.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        scriptTypeCheckBox.setBounds(new Rectangle(22, 185, 107, 33));
        modulesList.setPreferredSize(new Dimension(100, 250));
        // The split pane is the only child of the null-layout modules page, so these bounds (612
        // by 341 at 10,10) fix its size.
        jSplitPane1.setBounds(new Rectangle(10, 10, 612, 341));
        jPanel1.setOpaque(false);
        distributionPanel.setLayout(null);
        hostsTable.setBounds(new Rectangle(15, 31, 523, 123));
        groupsTable.setBounds(new Rectangle(15, 203, 523, 123));
        // Swing fires componentShown when the distribution page becomes visible, and this forwards
        // that event to distributionPanel_componentShown.
        distributionPanel.addComponentListener(new ComponentAdapter()
        {
            public void componentShown(ComponentEvent e)
            {
                distributionPanel_componentShown(e);
            }
        });
        // The Apply and Help buttons go in the bottom strip, and jPanel2 centers the card panel in
        // the rest of the editor.
        add(jPanel1, BorderLayout.PAGE_END);
        jPanel1.add(applyButton, null);
        jPanel1.add(helpButton, null);
        add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jTabbedPane1, BorderLayout.CENTER);
        modulesPanel.add(jSplitPane1, null);
        jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
        jSplitPane1.add(modulePermissionPanel, JSplitPane.RIGHT);
        // The list goes into the scroll pane's viewport so a long module list scrolls inside the
        // left pane.
        jScrollPane1.getViewport().add(modulesList, null);
        jPanel4.add(jTextField1, null);
        jPanel4.add(portCheckBox, null);
        jPanel4.add(logFileCheckBox, null);
        jPanel4.add(jettyLogCheckBox, null);
        jPanel4.add(jTextField4, null);
        jPanel4.add(jTextField2, null);
        jPanel4.add(jTextField3, null);
        jPanel4.add(scriptTypeCheckBox, null);

        // The Contents page is a JmDesktop filling a BorderLayout panel.
        JmDesktop desk = new JmDesktop();

        contains.setLayout(new BorderLayout());
        contains.add(desk, BorderLayout.CENTER);

        // A button panel registers each page with a label and an icon, and finishedAdding is
        // called once after all nine. Otherwise each page is added with its label as the
        // constraint.
        if (jTabbedPane1 instanceof JmButtonPanel)
        {
            jTabbedPane1.addButtonedComponent("Modules", modulesPanel,
                                              modulesIcon);
            jTabbedPane1.addButtonedComponent("Contents", contains,
                                              dfaultIcon);
            jTabbedPane1.addButtonedComponent("General", jPanel4,
                                              dfaultIcon);
            jTabbedPane1.addButtonedComponent("IPC", jPanel5, ipcIcon);
            jTabbedPane1.addButtonedComponent("JDBC", jPanel6, jdbcIcon);
            jTabbedPane1.addButtonedComponent("Security", jPanel7,
                                              securityIcon);
            jTabbedPane1.addButtonedComponent("Distribution",
                                              distributionPanel,
                                              distributionIcon);
            jTabbedPane1.addButtonedComponent("Licensing", jPanel9,
                                              licenseIcon);
            jTabbedPane1.addButtonedComponent("Permissions",
                                              permissionsPanel,
                                              permisionsIcon);

            jTabbedPane1.finishedAdding();
        }
        else
        {
            jTabbedPane1.add(modulesPanel, "Modules");
            jTabbedPane1.add(contains, "Contents");
            jTabbedPane1.add(jPanel4, "General");
            jTabbedPane1.add(jPanel5, "IPC");
            jTabbedPane1.add(jPanel6, "JDBC");
            jTabbedPane1.add(jPanel7, "Security");
            jTabbedPane1.add(distributionPanel, "Distribution");
            jTabbedPane1.add(jPanel9, "Licensing");
            jTabbedPane1.add(permissionsPanel, "Permissions");
        }
        permissionsPanel.add(serverPermissionsPanel, BorderLayout.CENTER);
        distributionPanel.add(hostsTable, null);
        distributionPanel.add(groupsTable, null);
        // A divider at 170 pixels gives the modules list the left 170 of the split pane's
        // 612-pixel width, and the rest goes to the permission panel.
        jSplitPane1.setDividerLocation(170);
    }

    /**
     * Each row of data is a Vector whose first element is a "key=value" string, split on "=" by
     * Lib.tokenize. trimToSize first makes capacity equal to size, so looping to capacity() visits
     * exactly the rows present, and an empty vector skips the loop. A row or first element of
     * another type throws ClassCastException.
     */
    JmTable getTable(Vector data)
    {
        data.trimToSize();

        String[] dtoks = new String[2];
        String key = "";
        String value = "";
        String kvpair = "";

        com.velvedex.swing.JmTable ret = null;

        for (int i = 0; i < data.capacity(); i++)
        {
            kvpair = (String) ((Vector) data.elementAt(i)).elementAt(0);

            dtoks = Lib.tokenize(kvpair, "=");
            key = dtoks[0];
            value = dtoks[1];
        }

        return ret;
    }

    /**
     * Prints a marker line each time the distribution page is shown.
     */
    void distributionPanel_componentShown(ComponentEvent e)
    {
        System.out.println("DISTRIBUTION SHOWN");
    }
}
