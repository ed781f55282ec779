/*
 * Edits the connection details of an OS repository object in a Swing form: name, host, port, SSL
 * flag and an optional stored username and password. The constructor runs jbInit, which loads host
 * names from the current remote central repository and lays out the controls. configureObject
 * copies an OS into the controls and selects its host. getPanelSettingsToOS writes the controls
 * back into the editor's os and returns it. configureControls keeps the credential fields in step
 * with the Remember Details checkbox, while the new-host button and hostsExists open a modal
 * BasicHostEditor for hosts the list lacks.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.BasicHost;
import com.velvedex.common.repository.Host;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumberSpinner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * UI component for manipulation of OS connection details.
 */
public class OSConnectionEditor
        extends DefaultEditor
{
    /**
     * Every host name loaded by uploadHostOptions is appended here as well as to knownHostNames;
     * nothing in this class reads it.
     */
    LinkedList selectedStuff = new LinkedList();

    /**
     * Host names from the repository, used by configureBasicOS to pick the combo entry and by
     * hostsExists to test membership. Entries are appended on each uploadHostOptions call and
     * never removed, so a reload lists names again; contains and indexOf still match the first
     * copy.
     */
    LinkedList knownHostNames = new LinkedList();

    ImageIcon newHostIcon = IconLib.getImageIcon("resources/remotehost.gif"); // NOI18N

    /**
     * Guards the one-time installation of the menu provider's mouse adapter on newHostButton in
     * jbInit.
     */
    boolean adapterInstalled = false;

    JmLabel hostLabel = new JmLabel("Host: "); // NOBUNDLE

    JComboBox hostSelection = new JComboBox();

    JmLabel portLabel = new JmLabel("Port: "); // NOBUNDLE

    JSpinner port = new JmNumberSpinner(0, -1, 65535, 1);

    JCheckBox useSSL = new JCheckBox("Use SSL"); // NOBUNDLE

    JmLabel serverLabel = new JmLabel("Name: "); // NOBUNDLE

    JTextField osName = new JTextField();

    JmLabel userNameLabel = new JmLabel("Username: "); // NOBUNDLE

    JTextField userName = new JTextField();

    JmLabel passwordLabel = new JmLabel("Password: "); // NOBUNDLE
    JPasswordField pwd1 = new JPasswordField();

    JCheckBox rememberPassword = new JCheckBox("Remember Details"); // NOBUNDLE

    JTextField installDir = new JTextField();

    JPanel jPanel1 = new JPanel();

    JButton newHostButton = new JButton();

    private boolean nameVisible;

    /**
     * Any exception thrown while building the form is printed and swallowed, leaving a partly
     * built editor.
     */
    public OSConnectionEditor()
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



    public String getTabLabel()
    {
        return "ObjectServer Connection";
    }

    /**
     * Enables the username and password fields and their labels only while Remember Details is
     * checked. It runs on each checkbox action and after an OS is loaded, so after either the
     * fields match the checkbox.
     */
    void configureControls()
    {
        boolean lsel = rememberPassword.isSelected();
        userNameLabel.setEnabled(lsel);
        passwordLabel.setEnabled(lsel);
        userName.setEditable(lsel);
        pwd1.setEditable(lsel);
        userName.setEnabled(lsel);
        pwd1.setEnabled(lsel);
    }

    boolean configureBasicOS(Object o)
    {
        setOS((OS)o);



        osName.setText(os.getName());
        installDir.setText(os.getInstallPath());

        setPwd1(os.getLoginPassword());
        setUserName(os.getLoginUserName());

        port.setValue(new Integer(os.getPort()));

        // The checkbox is derived from the stored username: "admin" checks it, while an empty or
        // all-blank name such as "  " leaves it unchecked, which in turn disables the credential
        // fields.
        rememberPassword.setSelected(os.getLoginUserName().trim().length() > 0);
        configureControls();

        // Selection is tried by host name, then by IP address if the name is not listed. A host
        // listed under neither is left unselected; an OS without a host keeps the previous
        // selection.
        try
        {
            // indexOf returns -1 for an unlisted name and get(-1) throws
            // IndexOutOfBoundsException, which is how control reaches the IP-address attempt; a
            // null host throws NullPointerException and ends in the empty catch below.
            hostSelection.setSelectedItem(knownHostNames.get(
                    knownHostNames.indexOf(getOS().getHost().getName())));
        }
        catch (Exception ex)
        {
            try
            {
                hostSelection.setSelectedItem(knownHostNames.get(
                        knownHostNames.indexOf(getOS().getHost().getIpAddress())));
            }
            catch (IndexOutOfBoundsException e)
            {
                hostSelection.setSelectedItem(null);
            }
            catch (Exception e)
            {
            }
        }



        return true;
    }

    /**
     * Writes the form back into the os field and returns that object. The host is looked up in the
     * remote repository by the combo selection's text; if that call throws RemoteException, the OS
     * ends up with a null host.
     */
    public OS getPanelSettingsToOS()
    {
        Host h = null;

        try
        {
            h = ConfigurationContext.getCurrentRemoteCentralRepository().getHost(hostSelection.getSelectedItem().
                    toString());
        }
        catch (RemoteException ex1)
        {
            ex1.printStackTrace();
        }

        os.setHost(h);
        os.setName(osName.getText());
        os.setInstallPath(installDir.getText());
        // The spinner value is turned into text and parsed, so a value of 4100 becomes Integer
        // 4100.
        os.setPort(new Integer(port.getValue().toString()));

        // Unchecking Remember Details clears both stored credentials to empty strings rather than
        // keeping earlier ones.
        if (rememberPassword.isSelected())
        {
            os.setLoginPassword(getPwd1());
            os.setLoginUserName(getUserName());
        }
        else
        {
            os.setLoginPassword("");
            os.setLoginUserName("");
        }

        return os;
    }

    /**
     * Returns true only when hostName is already in knownHostNames. Otherwise it opens a modal
     * BasicHostEditor for a new host prefilled with that name and platform "other", and returns
     * false whatever the user does there. The host list is not reloaded here, unlike in
     * newHostButton_actionPerformed.
     */
    boolean hostsExists(String hostName)
    {
        boolean found = false;

        if (!knownHostNames.contains(hostName))
        {
            BasicHostEditor bhe = new BasicHostEditor();
            BasicHost bh = new BasicHost();
            bh.setEditable(true);
            bh.setName(hostName);

            bh.setPlatform("other");

            bhe.configureObject(bh);
            ConfigurationContext.showTheUser(bhe,
                                             "New Host",
                                             ConfigurationContext.APPLICATION_MODAL);
        }
        else
            found = true;

        return found;
    }

    /**
     * Accepts only OS instances; anything else, including null, returns false and leaves the form
     * unchanged.
     */
    public boolean configureObject(Object o)
    {
        if (o instanceof OS)
            return configureBasicOS(o);
        else
            return false;
    }

    /**
     * Unwraps the node's user object and applies the same OS check.
     */
    public boolean configureObject(JmDraggableNode o)
    {
        return configureObject(o.getUserObject());
    }

    void setComponentsActive(boolean active)
    {
    }

    void canEdit_actionPerformed(ActionEvent e)
    {
        setComponentsActive(true);
    }

    //  Return values for Port and Name
    public int getPort()
    {
        // Concatenating with an empty string gives the spinner value's text, for example "4100",
        // which is parsed back to an int; a non-integer value would throw NumberFormatException.
        return new Integer(port.getValue() + "").intValue(); // returns an object so parse an int
    }

    public void setPort(int iPort)
    {
        port.setValue(new Integer(iPort));
    }

    public String getOSName()
    {
        return osName.getText();
    }



    public void setServerName(String s)
    {
        osName.setText(s);
    }

    /**
     * Fetches every Host from the current remote repository and passes their names, sorted by
     * Lib.sortTextArray, to Lib.updateComboBoxContents for the combo. Runs once while the form is
     * built and again after the new-host dialog.
     */
    private void uploadHostOptions()
    {
        Host[] h = null;

        try
        {
            h = ConfigurationContext.getCurrentRemoteCentralRepository().
                    getHosts();

            String[] hosts = new String[h.length];

            for (int iHost = 0; iHost <= hosts.length - 1; iHost++)
            {
                hosts[iHost] = h[iHost].getName();
                selectedStuff.add(h[iHost].getName());
                knownHostNames.add(h[iHost].getName());
            }



            hostSelection.invalidate();
            Lib.updateComboBoxContents(hostSelection,
                                       Lib.sortTextArray(hosts));
            hostSelection.revalidate();
        }
        catch (RemoteException ex)
        {
            // the host list is left unchanged
        }
    }

    public String getPwd1()
    {
        return new String(pwd1.getPassword());
    }

    public void setPwd1(String password)
    {
        pwd1.setText(password);
    }

    public boolean isUseSSL()
    {
        return useSSL.isSelected();
    }

    public void setUseSSL(boolean b)
    {
        useSSL.setSelected(b);
    }

    public String getUserName()
    {
        return userName.getText();
    }

    public void setUserName(String string)
    {
        userName.setText(string);
    }

    public String getPassword()
    {
        return getPwd1();
    }

    public String getInstallDir()
    {
        return installDir.getText();
    }

    public void setInstallDir(String string)
    {
        installDir.setText(string);
    }

    /**
     * Builds the form; the port defaults to 4100 and the host list is loaded before the controls
     * are laid out. gridBagLayout1 is declared further down, but as a field initializer it is
     * already set when the constructor calls this method.
     */
    private void jbInit()
            throws Exception
    {
        port.setValue(new Integer(4100));

        uploadHostOptions();

        hostSelection.setToolTipText("Host for which these connection details apply"); // NOBUNDLE
        useSSL.setOpaque(false);
        useSSL.setMnemonic('S');
        useSSL.setToolTipText("Communicate using SSL"); // NOBUNDLE

        osName.setToolTipText("User name for connection to host"); // NOBUNDLE
        osName.setText("");
        osName.setColumns(32);
        userName.setColumns(32);
        userName.setBounds(new Rectangle(89, 38, 211, 25));
        pwd1.setText("");
        pwd1.setToolTipText("User password"); // NOBUNDLE
        pwd1.setEchoChar('*');
        pwd1.setColumns(32);
        pwd1.setBounds(new Rectangle(89, 74, 211, 25));
        rememberPassword.setOpaque(false);
        rememberPassword.setText("Store User Details:"); // NOBUNDLE
        rememberPassword.setBounds(new Rectangle(3, 6, 300, 23));
        rememberPassword.addActionListener(new
                                           OSConnectionEditor_rememberPassword_actionAdapter(this));
        this.setLayout(gridBagLayout1);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        // With a null layout, the setBounds calls on the checkbox, labels and fields are the only
        // thing positioning them, so moving a credential control means editing its Rectangle.
        jPanel1.setLayout(null);
        userNameLabel.setBounds(new Rectangle(6, 38, 83, 24));
        passwordLabel.setBounds(new Rectangle(6, 74, 83, 24));
        newHostButton.setMaximumSize(new Dimension(32, 32));
        newHostButton.setMinimumSize(new Dimension(32, 32));
        newHostButton.setOpaque(false);
        newHostButton.setPreferredSize(new Dimension(32, 32));
        newHostButton.setToolTipText("Add New Host"); // NOBUNDLE
        newHostButton.setFocusPainted(false);
        newHostButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newHostButton.setIcon(newHostIcon);
        newHostButton.setMargin(new Insets(0, 0, 0, 0));
        newHostButton.setText(" "); // NOBUNDLE
        newHostButton.addActionListener(new
                                        OSConnectionEditor_newHostButton_actionAdapter(this));

        if (!adapterInstalled)
        {
            adapterInstalled = true;
            newHostButton.addMouseListener(
                    ConfigurationContext.getMenuProvider().
                    getButtonMouseAdapter());
        }

        this.setMinimumSize(new Dimension(400, 230));
        this.setPreferredSize(new Dimension(400, 230));

        jPanel1.add(rememberPassword, null);
        jPanel1.add(userName, null);
        jPanel1.add(userNameLabel, null);
        jPanel1.add(pwd1, null);
        jPanel1.add(passwordLabel, null);
        // Grid rows: row 0 holds the name label and field. Row 1 holds the host label, the combo
        // and, in column 3, the new-host button. Row 2 holds the port label, spinner and SSL box.
        // Row 3 holds the credentials panel spanning all four columns.
        this.add(port, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                                              , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                              new Insets(6, 0, 0, 0), 0, 1));
        this.add(useSSL, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                new Insets(6, 73, 0, 30), 34, -1));
        this.add(hostSelection, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(6, 0, 0, 6), 248, 2));
        this.add(newHostButton, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
                                                       , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                       new Insets(6, 0, 0, 3), 0, 0));
        this.add(serverLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                     new Insets(6, 9, 0, 0), 49, 9));
        this.add(hostLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(6, 9, 0, 0), 47, 10));
        this.add(portLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                   , GridBagConstraints.WEST, GridBagConstraints.NONE,
                                                   new Insets(6, 9, 0, 13), 42, 10));
        this.add(osName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
                                                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(7, 0, 0, 6), 17, 3));
        this.add(jPanel1, new GridBagConstraints(0, 3, 4, 1, 1.0, 1.0
                                                 , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(13, 3, 2, 3), 393, 118));
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Handler for the checkbox, reached through OSConnectionEditor_rememberPassword_actionAdapter.
     */
    void rememberPassword_actionPerformed(ActionEvent e)
    {
        configureControls();
    }

    /**
     * Opens a modal editor for a blank host with platform "other", then reloads host names so a
     * host created there can be selected.
     */
    void newHostButton_actionPerformed(ActionEvent e)
    {
        BasicHostEditor bhe = new BasicHostEditor();
        BasicHost bh = new BasicHost();
        bh.setEditable(true);
        bh.setName("");
        bh.setPlatform("other");

        bhe.configureObject(bh);
        ConfigurationContext.showTheUser(bhe,
                                         "New Host",
                                         ConfigurationContext.APPLICATION_MODAL);

        // refresh the list - new host may have been created
        uploadHostOptions();
    }

    public boolean isNameVisible()
    {
        return nameVisible;
    }

    /**
     * Shows or hides the name field and its label together; invalidate and revalidate make the
     * grid lay out again. The flag itself only feeds isNameVisible.
     */
    public void setNameVisible(boolean b)
    {
        nameVisible = b;
        invalidate();
        osName.setVisible(b);
        serverLabel.setVisible(b);
        revalidate();
    }


}
