/*
 * A Swing login dialog that collects a user name, password and server address, reaches a remote
 * repository over RMI, authenticates the user and then opens the main application frame. The
 * constructor builds the components, loads the saved server list and the last user and server from
 * ccserv.properties, and enables Login once a name is present. Clicking Login hides the dialog,
 * sets the static activated flag and runs the lookup on a daemon thread. On success, doLogin
 * authenticates, registers the session and shows the frame. Each failure raises a static counter;
 * at maxLoginFailures the inputs lock and Exit writes an audit entry before quitting.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.LaunchMDAApplication;
import com.velvedex.centralconfig.logon.LoginManager;
import com.velvedex.centralconfig.preferences.LoginPreferencesPanel;
import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.centralconfig.services.ModuleMonitor;
import com.velvedex.centralconfig.services.SpecificServerContext;
import com.velvedex.centralconfig.services.AuthenticationService;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.ThreadPool;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.RemoteCentralRepository;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.util.Base64;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmComboBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.rmi.ConnectException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Acts as a SpecificServerContext by holding a plain server type string. It never supplies a
 * ConfigurationServer of its own.
 */
public class LoginDialog extends JDialog implements SpecificServerContext {


    static ThreadPool _pool = null;
    static int poolSize = 1;


    /**
     * Appended directly after the product name in the prompt label text built in jbInit.
     */
    static final String _registered = "\u00AE";

    /**
     * Shared by every dialog in the process and created by the first constructor that finds it
     * null.
     */
    static AuthenticationService authenticationService = null;
    /**
     * Set when a login attempt starts and cleared when it ends. okButton_actionPerformed ignores
     * clicks while it is true, and validateSettings keeps Login disabled during that time. Because
     * it is static, the state is shared across all instances.
     */
    static boolean activated = false;
    /**
     * Counted across all dialogs in the process and never reset in this class. displayFailure adds
     * one per failed attempt.
     */
    static int loginFailures = 0;
    /**
     * Once loginFailures reaches this value, validateSettings hides Login and
     * cancelButton_actionPerformed exits with the failure count as the status. With the default of
     * 3, that status is 3.
     */
    static int maxLoginFailures = 3;
    /**
     * Used as the prefix for every lookup failure message in _checkAndDoLogin.
     */
    static String MAIN_ERROR = "Sorry, unable to authenticate your user settings\n";
    static String NO_REPONSE = "Server is not contactable.";

    /**
     * Built once by defineKeys and shared by every instance. Until defineKeys runs they are null,
     * so installKeys must come after it.
     */
    static Set managingFocusBackwardTraversalKeys = null;
    static Set managingFocusForwardTraversalKeys = null;
    static Set buttonFocusBackwardTraversalKeys = null;
    static Set buttonFocusForwardTraversalKeys = null;

    JPanel jPanel2 = new JPanel();

    JmShadedPanel panel1 = new JmShadedPanel();

    /**
     * Returned as the server context, compared by isValidContext and passed as "Server Context" in
     * the login parameters. It starts empty until setServerType is called.
     */
    String currentServerType = "";

    public String getServerContext() {
        return currentServerType;
    }

    public ConfigurationServer getConfigurationServer() {
        return null;
    }

    /**
     * An exact, case-sensitive comparison. With the default empty type, only an empty string
     * matches, and a null argument gives false.
     */
    public boolean isValidContext(String ctx) {
        return getServerContext().equals(ctx);

    }

    public void setServerType(String type) {
        currentServerType = type;
    }

    /**
     * Shows an empty frame with a non-modal dialog on top of it, so the layout can be checked
     * without the rest of the application.
     */
    public static void main(String[] args) {
        JFrame jf = new JFrame();
        jf.setVisible(true);
        jf.show();
        jf.pack();

        LoginDialog des = new LoginDialog(jf, "test", false);
        des.show();
    }

    JmHeaderPanel mainTitleLabel;
    JPanel panelHolder = new JPanel();
    JTextField nameField = new JTextField();
    JPasswordField passwordField = new JPasswordField();
    /**
     * installServers and logAccessViolation cast this combo's model to DefaultComboBoxModel to
     * fill and read the server list.
     */
    JComboBox serverId = new JmComboBox();

    /**
     * Sent as "Invoker URL" in the login parameters. It stays null unless setInvokationUUID is
     * called before the login starts.
     */
    private UUID callingUUID = null;


    public void setSelectedItem(String str) {
        serverId.setSelectedItem(str);
    }

    /**
     * Runs at the start of every login attempt. It registers two modules, then enables PA and
     * disables OS, so each attempt resets those two modules to the same state.
     */
    void miniHook() {
        ModuleMonitor mm = ModuleMonitor.getInstance();
        mm.registerModule("PA");
        mm.registerModule("OS");

        mm.enableModule("PA");
        mm.disableModule("OS");
    }

    /**
     * Order matters here. jbInit and pack must run first so the size is known before centring.
     * installServers then fills the fields, and validateSettings runs last so Login reflects the
     * remembered user name. An exception during construction is only printed, and the dialog is
     * still positioned and loaded.
     */
    public LoginDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        if (authenticationService == null)
            authenticationService = new AuthenticationService();

        try {
            jbInit();
            pack();

            passwordField.setText("");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The window size is clamped to the screen before centring, so an oversized dialog lands
        // at 0,0 rather than at a negative position.
        Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension windowSize = this.getSize();
        if (windowSize.height > scrSize.height) {
            windowSize.height = scrSize.height;
        }
        if (windowSize.width > scrSize.width) {
            windowSize.width = scrSize.width;
        }
        // Example: a 1280x1024 screen and a 400x300 dialog give a location of (440, 362).
        setLocation((scrSize.width - windowSize.width) / 2, (scrSize.height - windowSize.height) / 2);
        installServers();

        validateSettings();

    }

    /**
     * Auto logon is always off here. Both methods return false without doing anything.
     */
    public boolean isAutoLogon() {
        return false;
    }

    public boolean doAutoLogon() {
        return false;
    }

    /**
     * Builds a parentless, untitled, non-modal dialog.
     */
    public LoginDialog() {
        this(null, "", false);
    }

    /**
     * Each set is built only while it is still null, so it is built once per process. Text fields
     * move focus forward with Down or Tab and back with Up or Shift+Tab. Buttons also accept Right
     * and Left, so arrow keys move between them.
     */
    void defineKeys() {
        if (managingFocusForwardTraversalKeys == null) {
            managingFocusForwardTraversalKeys = new LinkedHashSet();
            managingFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
            managingFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        }

        if (managingFocusBackwardTraversalKeys == null) {
            managingFocusBackwardTraversalKeys = new LinkedHashSet();
            managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK));
        }

        if (buttonFocusForwardTraversalKeys == null) {
            buttonFocusForwardTraversalKeys = new LinkedHashSet();
            buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
            buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0));
            buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
        }

        if (buttonFocusBackwardTraversalKeys == null) {
            buttonFocusBackwardTraversalKeys = new LinkedHashSet();
            buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
            buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0));
            buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK));
        }
    }

    /**
     * Replaces the default focus traversal keys on the two text fields and the three buttons with
     * the shared sets. It relies on defineKeys having already filled them.
     */
    void installKeys() {
        nameField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, managingFocusForwardTraversalKeys);
        passwordField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, managingFocusForwardTraversalKeys);
        nameField.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, managingFocusBackwardTraversalKeys);
        passwordField.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, managingFocusBackwardTraversalKeys);

        okButton.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, buttonFocusBackwardTraversalKeys);
        jButton1.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, buttonFocusBackwardTraversalKeys);
        cancelButton.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, buttonFocusBackwardTraversalKeys);

        okButton.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, buttonFocusForwardTraversalKeys);
        jButton1.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, buttonFocusForwardTraversalKeys);
        cancelButton.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, buttonFocusForwardTraversalKeys);
    }

    TitledBorder titledBorder3;
    TitledBorder titledBorder4;

    JmLabel status = new JmLabel();
    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder5;
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JButton jButton1 = new JButton();
    BorderLayout borderLayout1 = new BorderLayout();

    //Component initialization
    void jbInit() throws Exception {
        titledBorder3 = new TitledBorder("UserName");
        titledBorder4 = new TitledBorder("Password");
        titledBorder5 = new TitledBorder("Server");
        // panel1 holds the header in the north, the grid of fields in the centre, and the status
        // text with the buttons in the south.
        panel1.setLayout(borderLayout1);
        panel1.setSolidFill(true);
        panel1.setInstalled(false);
        panel1.setOpaque(true);
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel1.setMaximumSize(new Dimension(250, 40));
        jLabel1.setMinimumSize(new Dimension(250, 40));
        jLabel1.setPreferredSize(new Dimension(250, 40));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Please enter your Netcool" + _registered + " Username and Password");
        mainTitleLabel = new JmHeaderPanel("Login Required", "Please enter your logon details and select OK", "resources/slogon.png");
        mainTitleLabel.setTabLabel("Login Dialog");
        mainTitleLabel.setOpaque(true);
        mainTitleLabel.setPreferredSize(new Dimension(60, 30));
        mainTitleLabel.setToolTipText(OEM.getProductId() + " Client");

        panelHolder.setLayout(gridBagLayout1);
        passwordField.setEchoChar('*');
        // Focus loss, Enter and key release on the name field all re-run validateSettings, so
        // Login tracks whether a name has been typed.
        nameField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                nameField_focusLost(e);
            }
        });
        nameField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nameField_actionPerformed(e);
            }
        });
        nameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                nameField_keyReleased(e);
            }
        });
        passwordField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));
        passwordField.setOpaque(true);
        passwordField.setEchoChar('#');
        passwordField.setBounds(new Rectangle(138, 98, 187, 25));
        // A key press listener handles Enter to start a login, and a separate release listener
        // re-validates the settings.
        passwordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                passwordField_keyPressed(e);
            }
        });
        passwordField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                passwordField_keyReleased(e);
            }
        });
        passwordField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                passwordField_focusLost(e);
            }
        });
        // Keyboard, focus and selection changes on the server combo all re-run validateSettings.
        serverId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                serverId_keyReleased(e);
            }
        });
        serverId.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(FocusEvent e) {
                serverId_focusLost(e);
            }
        });
        serverId.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                serverId_itemStateChanged(e);
            }
        });
        this.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
        this.setResizable(false);
        this.setTitle("Netcool/OMNIbus Administrator Login");
        this.getContentPane().setLayout(borderLayout2);
        jTabbedPane1.setRequestFocusEnabled(false);
        cancelButton.setOpaque(false);
        cancelButton.setMnemonic('C');
        cancelButton.setText("Exit");
        cancelButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                cancelButton_keyPressed(e);
            }
        });
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton_actionPerformed(e);
            }
        });
        // Login starts disabled. validateSettings enables it only once the trimmed user name is
        // non-empty and no attempt is running.
        okButton.setEnabled(false);
        okButton.setOpaque(false);
        okButton.setMnemonic('O');
        okButton.setText("Login");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        okButton.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                okButton_keyPressed(e);
            }
        });
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton_actionPerformed(e);
            }
        });
        jPanel1.setLayout(borderLayout3);
        panelHolder.setBorder(BorderFactory.createEtchedBorder());
        panelHolder.setOpaque(false);
        serverId.setAutoscrolls(true);
        serverId.setPopupVisible(false);
        status.setHorizontalAlignment(SwingConstants.CENTER);
        status.setBorder(null);
        status.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        status.setHorizontalTextPosition(SwingConstants.CENTER);
        status.setText(" ");
        titledBorder3.setTitlePosition(TitledBorder.TOP);
        titledBorder3.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder4.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder5.setTitlePosition(TitledBorder.TOP);
        titledBorder5.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel3.setBorder(null);
        jLabel3.setOpaque(false);
        jLabel3.setRequestFocusEnabled(false);
        jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel3.setText("Server : ");
        jLabel4.setText("Username : ");
        jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel4.setBorder(null);
        jLabel4.setOpaque(false);
        jLabel5.setText("Password : ");
        jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel5.setBorder(null);
        jLabel5.setOpaque(false);
        jPanel1.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
        jPanel1.setSolidFill(true);
        jPanel1.setOpaque(true);
        jButton1.setBounds(new Rectangle(332, 136, 41, 24));
        jButton1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        jButton1.setMaximumSize(new Dimension(28, 20));
        jButton1.setMinimumSize(new Dimension(38, 20));
        jButton1.setOpaque(false);
        jButton1.setPreferredSize(new Dimension(38, 20));
        jButton1.setToolTipText("Configure Connections");
        jButton1.setFocusPainted(false);
        jButton1.setHorizontalTextPosition(SwingConstants.RIGHT);
        jButton1.setIcon(null);
        jButton1.setMargin(new Insets(0, 0, 0, 0));
        jButton1.setText("...");
        // The "..." button opens the connection preferences and then reloads the server list.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jPanel2.setOpaque(false);
        nameField.setBounds(new Rectangle(138, 59, 186, 25));
        nameField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                nameField_keyPressed(e);
            }
        });
        // Grid rows: row 0 is the prompt label spanning three columns. Rows 1 to 3 each have a
        // caption in column 0 and a field in column 1. The fields have weightx 1.0, so they take
        // any extra width. The server row also has the "..." button in column 2.
        panelHolder.add(jLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 4, 0, 1), 127, 0));
        panelHolder.add(jButton1, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 7, 33, 11), 3, 4));
        panelHolder.add(serverId, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
        ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(13, 18, 33, 0), 156, 2));
        panelHolder.add(jLabel3, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 33, 0), 66, 11));
        panelHolder.add(jLabel5, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(13, 10, 0, 0), 49, 11));
        panelHolder.add(passwordField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(14, 18, 0, 0), 183, 9));
        panelHolder.add(nameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(13, 18, 0, 0), 183, 5));
        panelHolder.add(jLabel4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(12, 10, 0, 0), 50, 11));
        panel1.add(jPanel1, BorderLayout.SOUTH);
        panel1.add(mainTitleLabel, BorderLayout.NORTH);
        panel1.add(panelHolder, BorderLayout.CENTER);

        jPanel2.add(okButton, null);

        jPanel2.add(cancelButton, null);
        jPanel1.add(status, BorderLayout.CENTER);
        jPanel1.add(jPanel2, BorderLayout.EAST);

        this.getContentPane().add(panel1, BorderLayout.CENTER);

        // At this point the name field is still empty, so this call only resets the status text.
        // The constructor calls it again once installServers has filled the field.
        validateSettings();
        cancelButton.setRolloverEnabled(true);
        okButton.setRolloverEnabled(true);

        // defineKeys must run before installKeys, otherwise the traversal sets passed to the
        // components would still be null.
        defineKeys();
        installKeys();
    }

    private boolean connect() {
        try {

            status.setText(" Loggin in ");

            ConfigurationContext.displayInformationMessage(0, "Logging in");

            ConfigurationContext.loginAborted = false;
        }
        catch (Exception e) {
            CentralRepository.logSystem(Logger.WARN, "Logging in", "Login Dialog:: connection error " + e.getMessage());
            return false;
        }
        return true;
    }

    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Reads nbServers (default 0) and adds the entries URL0 through URL(nbServers-1), with a
     * missing entry added as an empty string. Example: nbServers=2 adds URL0 and URL1. The model
     * is cleared first, so reloading after a preferences edit does not duplicate entries. The same
     * local variable is then reused for the last user name and the last selected server.
     */
    private void installServers() {
        String serverAddress = "";

        int nbServers = Lib.getUserAttributeInt("ccserv.properties", "nbServers", 0);

        ((DefaultComboBoxModel) serverId.getModel()).removeAllElements();
        for (int j = 0; j < nbServers; j++) {
            serverAddress = Lib.getUserAttributeString("ccserv.properties", "URL" + j, "");
            ((DefaultComboBoxModel) serverId.getModel()).addElement(serverAddress);
        }

        serverAddress = Lib.getUserAttributeString("ccserv.properties", "last.user");
        nameField.setText(serverAddress);

        serverAddress = Lib.getUserAttributeString("ccserv.properties", "last.server");
        serverId.setSelectedItem(serverAddress);
    }

    /**
     * The lockout check comes first. After maxLoginFailures failures it flags the context and
     * hides Login, whatever is typed. The name is trimmed, so a name made only of spaces counts as
     * empty. Neither the password nor the server is checked. The button's enabled state changes
     * only when a name is present.
     */
    void validateSettings() {
        String unameDns = nameField.getText().trim();
        if (loginFailures >= maxLoginFailures) {
            ConfigurationContext.loginFailedXTimes = true;
            okButton.setVisible(false);
            return;
        }

        if (unameDns.length() > 0) {

            if (!activated) {
                okButton.setEnabled(true);
                status.setText(" ");
            }
            else {
                okButton.setEnabled(false);

                status.setText(" ");
            }

        }
        else
            status.setText(" ");
    }

    String getNameFromId(String s) {
        return "";
    }

    String getPortFromId(String s) {
        String port = "";

        String serverId = s.trim();
        int aa = serverId.indexOf(":");
        int bb = serverId.lastIndexOf(":");
        return port;
    }

    private void addNewServer(String uname, String serverName) {
        try {
            int nbServers = Lib.stringToInt(Lib.getUserAttributeString("ccserv.properties", "nbServers"));
            String ands = "";
            String itemId = "";
            boolean okToAdd = false;

            for (int j = 0; j < nbServers; j++) {
                itemId = Lib.getUserAttributeString("ccserv.properties", "URL" + j);
                if (!itemId.equalsIgnoreCase(serverName)) {
                    okToAdd = true;
                }
            }

            if (okToAdd) // we can add to the list
            {
                Lib.setPersonalAttributeString("ccserv.properties", "nbServers", nbServers++);
                Lib.setPersonalAttributeString("ccserv.properties", "serverURL" + nbServers, ands);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    JTabbedPane jTabbedPane1 = new JTabbedPane();
    JmShadedPanel jPanel1 = new JmShadedPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();

    /**
     * Must be called before a login starts if the invoker is to be passed in the login parameters.
     */
    public void setInvokationUUID(UUID iUUID) {
        callingUUID = iUUID;
    }

    BorderLayout borderLayout3 = new BorderLayout();
    JLabel jLabel1 = new JLabel();

    /**
     * Adds one to the shared failure count. Example: after two earlier failures this call makes it
     * 3, which equals the default maximum, so a "too many attempts" message is shown and shutdown
     * locks the inputs. In every case the activated flag is cleared and the dialog is shown again.
     */
    void displayFailure(String s) {
        loginFailures++;

        if (loginFailures >= maxLoginFailures) {
            ShowDialog.showMessage(null, "Authentication", "Authentication failed" + "\n\n" + "Too many login attempts.");
            shutdown();
        }
        else {
            ShowDialog.showMessage(null, "Authentication", "Authentication failed" + "\n\n" + s);
        }
        activated = false;
        showMe();

    }

    /**
     * Re-enables Login and shows the dialog again after a failed attempt.
     */
    void showMe() {
        okButton.setEnabled(true);
        show();
    }


    /**
     * Leaves only the Exit button usable. In the locked state, Exit goes on to log the access
     * violation and quit.
     */
    void shutdown() {
        okButton.setVisible(false);
        serverId.setEnabled(false);
        nameField.setEnabled(false);
        passwordField.setEnabled(false);
        cancelButton.setText("Exit");
        cancelButton.setMnemonic('x');
    }

    /**
     * Falls back to a fixed placeholder host name if the local host cannot be resolved. It then
     * tries every configured server, not only the selected one, and writes a WARN audit entry
     * naming the user, the selected server and this host. A server that fails the lookup or the
     * logging call is skipped, so the remaining servers are still tried.
     */
    void logAccessViolation() {
        String hostName = "";
        try {
            InetAddress ip = InetAddress.getLocalHost();
            hostName = ip.getHostName();
        }
        catch (Exception unknEx) {
            hostName = "-failed to obtain hostname-";
        }
        String serverDNS = "";
        RemoteCentralRepository repository = null;
        for (int j = 0; j < ((DefaultComboBoxModel) serverId.getModel()).getSize(); j++) {
            serverDNS = (String) ((DefaultComboBoxModel) serverId.getModel()).getElementAt(j);
            // The RMI name passed to Naming.lookup is derived by Lib.allBut from a repository URL
            // of the same form that _checkAndDoLogin builds.
            String rmiName = Lib.allBut("repository://" + serverDNS + "/CentralRepository", "repository:");
            try {

                repository = (RemoteCentralRepository) Naming.lookup(rmiName);
                repository.logAuditRMI(Logger.WARN, nameField.getText(), 0L, "Too many login attempts to " + serverId.getSelectedItem() + " from " + hostName);
            }
            catch (Exception ms_e)
            {
                continue;
            }
        }

    }


    /**
     * The lookup and login run on a separate daemon thread so the dialog's event thread is not
     * held during the RMI calls. Being a daemon, the thread does not keep the JVM alive on exit.
     * When it finishes, it re-enables Login and clears activated whatever the outcome.
     * ThreadWatcher is given the thread so it can show a wait message while the thread runs.
     */
    void checkAndDoLogin() {

        final Thread t1 = new Thread() {
            public void run() {
                okButton.setEnabled(false);
                _checkAndDoLogin();
                okButton.setEnabled(true);
                LoginDialog.activated = false;
            }
        };

        t1.setDaemon(true);
        t1.start();

        new ThreadWatcher(ConfigurationContext.getApplicationFrame(), "Status", "Contacting the Repository", "Please wait", 0, 30, t1).start();
    }

    /**
     * The buttons are disabled while the repository lookup runs. The lookup only proves the
     * selected server can be reached, and authentication happens later in doLogin. Each kind of
     * failure turns into its own message and clears ioLog. Only a successful lookup leads to
     * doLogin.
     */
    void _checkAndDoLogin() {

        boolean ioLog = true;

        miniHook();

        okButton.setEnabled(false);
        repaint();
        cancelButton.setEnabled(false);
        jButton1.setEnabled(false);


        // This default message stays in place only if no failure overwrites it. It is shown only
        // when ioLog is false, and every path that clears ioLog sets its own text.
        String ands = NO_REPONSE;

        String repositoryUrl = "repository://" + serverId.getSelectedItem() + "/CentralRepository";
        String text = Lib.allBut(repositoryUrl + "", "repository:");
        RemoteCentralRepository repository = null;
        try {
            repository = (RemoteCentralRepository) Naming.lookup(text);
        }
        catch (ClassCastException cce) {
            cce.printStackTrace();
            ands = LoginDialog.MAIN_ERROR + cce.getMessage();
            ioLog = false;
        }
        catch (ConnectException ms_ce) {
            ands = LoginDialog.MAIN_ERROR + ms_ce.getMessage();
            ioLog = false;
        }
        catch (RemoteException ms_re) {
            ms_re.printStackTrace();
            ands = LoginDialog.MAIN_ERROR + ms_re.getMessage();
            ioLog = false;
        }
        catch (MalformedURLException ms_mue) {
            ms_mue.printStackTrace();
            ands = LoginDialog.MAIN_ERROR + NO_REPONSE + "\n" + "Please check the server address on\n" + serverId.getSelectedItem();
            ioLog = false;
        }
        catch (NotBoundException ms_nbe) {
            ms_nbe.printStackTrace();
            ands = LoginDialog.MAIN_ERROR + NO_REPONSE;
            ioLog = false;
        }

        okButton.setEnabled(false);
        cancelButton.setEnabled(true);
        jButton1.setEnabled(true);

        // The server and user are saved whenever the lookup succeeds, even when doLogin then
        // reports an authentication failure. Being saved, they are loaded again by installServers
        // the next time the dialog opens.
        if (ioLog) {
            doLogin();
            Lib.setPersonalAttributeString("ccserv.properties", "last.server", serverId.getSelectedItem() + "");
            Lib.setPersonalAttributeString("ccserv.properties", "last.user", nameField.getText());
        }
        else {
            displayFailure(ands);
            okButton.setEnabled(true);
            okButton.setVisible(true);
            activated = false;
        }

    }

    /**
     * The activated guard stops a second attempt from Enter or a repeated click while one is
     * already running. checkAndDoLogin returns as soon as its thread starts, while activated is
     * still true, so the final line leaves Exit disabled. _checkAndDoLogin re-enables it once the
     * lookup ends.
     */
    void okButton_actionPerformed(ActionEvent e) {
        if (activated)
            return;

        hide();

        activated = true;
        cancelButton.setEnabled(!activated);

        status.setText("Connecting...  ");

        checkAndDoLogin();

        cancelButton.setEnabled(!activated);

    }

    /**
     * Builds an EncryptedPacket from the repository URL, the transport "RMI", the local host name,
     * the user name and the raw password. It stores the packet with LoginManager before
     * authenticating. On a rejection it reports the failure and returns. On success, the result of
     * doLogon becomes the current client session, and a RemoteException at that step ends the
     * process with status -1.
     */
    void doLogin() {

        String upass2 = new String(passwordField.getPassword());

        ConfigurationContext.loginAborted = false;

        // Collects the connection details, with the password Base64-encoded, but it is only filled
        // in here.
        TypedHashtable parms = new TypedHashtable();

        parms.put("Connection URL", "repository://" + serverId.getSelectedItem() + "/CentralRepository" + "");
        parms.put("User Name", nameField.getText());
        parms.put("Password", Base64.encode(new String(passwordField.getPassword())));
        parms.putBoolean("Logged on", true);
        parms.put("Invoker URL", callingUUID);
        parms.put("Server Context", getServerContext());

        // The host stays empty if the local host name cannot be resolved, and the login goes on
        // with that empty value.
        String host = "";
        try {
            InetAddress ip = InetAddress.getLocalHost();

            // we are running locally, so take the name of the local host.

            host = ip.getHostName();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        EncryptedPacket ep = EncryptedPacket.generate("repository://" + serverId.getSelectedItem() + "/CentralRepository", "RMI", host, "", "no proxyHost", "no proxyPort", nameField.getText(), upass2, "description", null);

        LoginManager.storeCredentials(ep);

        boolean loginResult = authenticate(ep);

        if (!loginResult) {
            displayFailure("Sorry, unable to authenticate your user settings\nPlease check the values entered.");
            return;
        }

        try {
            ConfigurationContext.registerCurrentClientSession(ConfigurationContext.getCurrentRemoteCentralRepository().doLogon(ep));
        }
        catch (RemoteException ms_e) {
            ms_e.printStackTrace();
            System.exit(-1);
        }

        // The user name is recorded only after a successful logon. The frame is then positioned
        // and made visible whether it was just built or reused.
        ConfigurationContext.setCurrentUserName(nameField.getText());

        // The main window is built at the first login; after a logout the same one is shown again.
        if (ConfigurationContext.getMainPanel() == null)
            LaunchMDAApplication.showMainWindow(null);
        ConfigurationContext.getFrameSupport().positionFrameOnScreen(ConfigurationContext.getApplicationFrame());
        ConfigurationContext.getApplicationFrame().setVisible(true);


        activated = false;


    }

    /**
     * If ConfigurationContext already returns a repository, no lookup is made and the URL in the
     * packet is not used here. Otherwise the repository is looked up by name, recorded as the
     * current one and its ident printed, and any failure in that step returns false.
     * Authentication is tried with the argument 2 and then, if that is rejected, with 1. A
     * RemoteException counts as a rejection.
     */
    protected boolean authenticate(final EncryptedPacket ep) {

        RemoteCentralRepository repository = ConfigurationContext.getRemoteCentralRepository("");
        if (repository == null) {
            try {
                String rmiName = Lib.allBut(ep.getConnectionURL(), "repository:");

                ConfigurationContext.setRepositoryAddress(rmiName);

                repository = (RemoteCentralRepository) Naming.lookup(rmiName);
                System.out.println(" getRemoteCentralRepository " + repository.getIdent());

                if (repository != null) {
                    ConfigurationContext.setCurrentRemoteCentralRepository(repository);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        boolean resok = false;
        try {
            resok = ConfigurationContext.getRemoteCentralRepository("").authenticateRMI(ep, 2);
            if (!resok) {
                resok = ConfigurationContext.getRemoteCentralRepository("").authenticateRMI(ep, 1);
            }
        }
        catch (RemoteException ms_e) {
            resok = false;
        }

        return resok;


    }

    /**
     * Marks the login as aborted before anything else. After the lockout it hides the dialog,
     * writes the audit entries and exits with the failure count as the status. Otherwise it asks
     * the user to confirm and exits with status 2. Answering no leaves the dialog open, with
     * loginAborted still set.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.loginAborted = true;
        if (loginFailures >= maxLoginFailures) {
            hide();
            logAccessViolation();
            System.exit(loginFailures);
        }
        else if (ShowDialog.askYesNo(null, getTitle(), "Exit the application ?"))
            System.exit(2);


    }

    /**
     * This and the following field handlers only re-run validateSettings, keeping the Login button
     * in step with what has been typed.
     */
    void nameField_keyReleased(KeyEvent e) {
        validateSettings();

    }

    void serverId_itemStateChanged(ItemEvent e) {
        validateSettings();

    }

    void serverId_focusGained(FocusEvent e) {
        validateSettings();
    }

    void serverId_focusLost(FocusEvent e) {
        validateSettings();
    }

    void passwordField_focusLost(FocusEvent e) {
        validateSettings();
    }

    void nameField_actionPerformed(ActionEvent e) {
        validateSettings();
    }

    void nameField_focusLost(FocusEvent e) {
        validateSettings();
    }

    void passwordField_keyReleased(KeyEvent e) {
        validateSettings();

    }

    void serverId_keyReleased(KeyEvent e) {
        validateSettings();
    }

    /**
     * installServers runs after showTheUser returns, so server entries added or removed in the
     * preferences appear in the combo at once. Any exception is swallowed, leaving the current
     * list as it was.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {

            LoginPreferencesPanel xpp = new LoginPreferencesPanel();
            xpp.install();
            xpp.setVisible(true);
            ConfigurationContext.showTheUser(xpp, "Connections", ConfigurationContext.APPLICATION_MODAL);


            installServers();
            ConfigurationContext.getApplicationFrame().repaint();
        }
        catch (Exception ee) {

        }
    }

    void okButton_keyPressed(KeyEvent e) {
        okButton_actionPerformed(null);
    }

    void cancelButton_keyPressed(KeyEvent e) {
        cancelButton_actionPerformed(null);
    }

    /**
     * Enter starts a login only while Login is enabled. Enter with an empty name, during an
     * attempt or after the lockout does nothing.
     */
    void nameField_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (okButton.isEnabled())
                okButton_actionPerformed(null);
        }
    }

    /**
     * Gives Enter in the password field the same rule as in the name field: it only starts a login
     * while Login is enabled.
     */
    void passwordField_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (okButton.isEnabled())
                okButton_actionPerformed(null);
        }
    }

    void passwordField1_focusGained(FocusEvent e) {

    }

    void passwordField1_focusLost(FocusEvent e) {

    }

}
