/*
 * Shows a login dialog that lists servers from the remote central repository, takes a user name
 * and password, and on login first checks the credentials and the user's SystemUser level, then
 * opens the administration panel on the application desktop. Most input listeners lead to
 * validateSettings or checkAndDoOk, which control the Login button; the button, Enter and
 * command-line arguments all reach doLogin. The static fields loginFailures, loginLocked and
 * fullyAutomatedParams are shared by every instance in the JVM. After three failures the form is
 * locked and Exit ends the process with the failure count as its status; a successful login
 * remembers the server and user in ccserv.properties and stores the credentials through
 * LoginManager.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.InterfacesDefinitionReader;
import com.velvedex.centralconfig.editors.NcoAdminPanel;
import com.velvedex.centralconfig.editors.OmniDatReader;
import com.velvedex.centralconfig.editors.SqlIniReader;
import com.velvedex.centralconfig.logon.LoginManager;
import com.velvedex.centralconfig.servers.ConfigurationServer;
import com.velvedex.centralconfig.services.SpecificServerContext;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.CentralRepository;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.rma.EncryptedPacket;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Logon dialog which authenticates a user against a selected ObjectServer
 * and then opens the nco_config administration panel for that server.
 */
public class LoginDialog2 extends JDialog
  implements SpecificServerContext
{
  // Things that never change. (explicit empty values and constants)
  static final String _PA = "_PA";
  /**
   * Name suffixes used by installServersFromConfigFile: any entry whose key ends with _PA, _GATE
   * or _PROXY is left out of the server list.
   */
  static final String _GATE = "_GATE";
  static final String _PROXY = "_PROXY";
  static final String _registered = "\u00ae";
  /**
   * Default passed to Lib.getUserAttributeString when nothing is remembered; a value is applied
   * only when the result differs from it.
   */
  static final String _NOT_SET = "__NOT_SET";
  JmShadedPanel panel1 = new JmShadedPanel();
  /**
   * Empty until setServerType is called; getServerContext returns it and doLogin copies it into
   * the "Server Context" entry of the login table.
   */
  String currentServerType = "";
  /**
   * Static, so it lasts across dialogs: it is set before the first automated login and after a
   * reachable authorisation query, and once true uploadCMDLineArgs never logs in on its own again.
   */
  static boolean fullyAutomatedParams = false;
  /**
   * Static failure counter: each constructor and each reachable authorisation query reset it to 0,
   * and displayFailure adds one per failed attempt.
   */
  static int loginFailures = 0;
  /**
   * Once loginFailures reaches this limit, validateSettings hides Login, displayFailure locks the
   * form and Exit closes the process.
   */
  static final int maxLoginFailures = 3;
  JmHeaderPanel mainTitleLabel;
  JPanel panelHolder = new JPanel();
  JTextField nameField = new JTextField();
  JPasswordField passwordField = new JPasswordField();
  JComboBox serverId = new JComboBox();
  DefaultComboBoxModel model = new DefaultComboBoxModel();
  /**
   * The four traversal key sets stay null until defineKeys builds them, and installKeys needs them
   * built first.
   */
  Set managingFocusBackwardTraversalKeys = null;
  Set managingFocusForwardTraversalKeys = null;
  Set buttonFocusBackwardTraversalKeys = null;
  Set buttonFocusForwardTraversalKeys = null;
  /**
   * Maps each server name shown in the combo box to its OS record; doLogin looks up the selected
   * name here to get host, port and SSL settings.
   */
  Hashtable m_instances = null;
  /**
   * Set through setInvokationUUID and sent as the "Invoker URL" entry of the login table.
   */
  private UUID callingUUID = null;
  JTabbedPane jTabbedPane1 = new JTabbedPane();

  /**
   * No owner, an empty title and non-modal; jbInit later sets the real title.
   */
  public LoginDialog2()
  {
    this(null, "", false);
  }
  JmShadedPanel jPanel1 = new JmShadedPanel();
  JButton cancelButton = new JButton();
  JButton okButton = new JButton();
  JmLabel status = new JmLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder3;
  TitledBorder titledBorder4;
  TitledBorder titledBorder5;
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  static String MAIN_ERROR = "Sorry, unable to authenticate your user settings\n";
  static String NO_REPONSE = "Server is not contactable.";
  JLabel pointer = new JLabel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * JDialog constructors call dialogInit before this class's field initialisers run, so the key
   * actions below read okButton only when a key is pressed, by which time the field exists.
   */
  @Override
  protected void dialogInit()
  {
    super.dialogInit();
    // The window listener added in jbInit exits the process on close, so closing the window ends
    // the program rather than just disposing of the dialog.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    JLayeredPane pane = getLayeredPane();
    pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "do-enter");
    // Bound on the layered pane with WHEN_IN_FOCUSED_WINDOW, so Enter starts a login from any
    // focused component. It runs only while the Login button is enabled and shown.
    pane.getActionMap().put("do-enter", new AbstractAction()
    {
      public void actionPerformed(ActionEvent event)
      {
        if (okButton.isEnabled() && okButton.isVisible())
          okButton_actionPerformed(null);
      }

    });

    // define escape key action.
    pane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close-it");
    // Escape takes the same path as the Exit button: at the failure limit it exits at once,
    // otherwise it asks for confirmation.
    pane.getActionMap().put("close-it", new AbstractAction()
    {
      public void actionPerformed(ActionEvent event)
      {
        cancelButton_actionPerformed(null);
      }

    });

  }

  /**
   * A context aware implementation.
   * @return String
   */
  public String getServerContext()
  {
    return currentServerType;
  }

  /**
   * Always returns null.
   */
  public ConfigurationServer getConfigurationServer()
  {
    return null;
  }

  /**
   * Exact, case-sensitive match against the value from setServerType; until that is called, only
   * an empty string matches.
   */
  public boolean isValidContext(String s)
  {
    return getServerContext().equals(s);
  }

  /**
   * Sets the server context type reported by this dialog.
   *
   * @param serverType String
   */
  public void setServerType(String serverType)
  {
    currentServerType = serverType;
  }

  /**
   * Each set is built only when it is still null, so repeated calls keep the same sets. Text
   * fields move forward with Down or Tab and back with Up or Shift+Tab; the buttons also accept
   * Right and Left.
   */
  void defineKeys()
  {
    if (managingFocusForwardTraversalKeys == null)
    {
      managingFocusForwardTraversalKeys = new LinkedHashSet();
      managingFocusForwardTraversalKeys
              .add(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
      managingFocusForwardTraversalKeys
              .add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
    }
    if (managingFocusBackwardTraversalKeys == null)
    {
      managingFocusBackwardTraversalKeys = new LinkedHashSet();
      managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_UP, 0));
      managingFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
    }

    if (buttonFocusForwardTraversalKeys == null)
    {
      buttonFocusForwardTraversalKeys = new LinkedHashSet();
      buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_DOWN, 0));
      buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_RIGHT, 0));
      buttonFocusForwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_TAB, 0));
    }
    if (buttonFocusBackwardTraversalKeys == null)
    {
      buttonFocusBackwardTraversalKeys = new LinkedHashSet();
      buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_UP, 0));
      buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_LEFT, 0));
      buttonFocusBackwardTraversalKeys.add(KeyStroke.getKeyStroke(
              KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK));
    }
  }

  /**
   * Ids 0 and 1 are the forward and backward traversal key ids of KeyboardFocusManager. This must
   * run after defineKeys, because a null set makes a component inherit its parent's keys.
   */
  void installKeys()
  {
    nameField.setFocusTraversalKeys(0, managingFocusForwardTraversalKeys);
    passwordField.setFocusTraversalKeys(0, managingFocusForwardTraversalKeys);
    nameField.setFocusTraversalKeys(1, managingFocusBackwardTraversalKeys);
    passwordField.setFocusTraversalKeys(1, managingFocusBackwardTraversalKeys);
    okButton.setFocusTraversalKeys(1, buttonFocusBackwardTraversalKeys);
    cancelButton.setFocusTraversalKeys(1, buttonFocusBackwardTraversalKeys);
    okButton.setFocusTraversalKeys(0, buttonFocusForwardTraversalKeys);
    cancelButton.setFocusTraversalKeys(0, buttonFocusForwardTraversalKeys);

  }

  /**
   * The combo box is never made editable, so a name that is not in the loaded list leaves the
   * current selection unchanged.
   */
  public void setSelectedItem(String selectedItem)
  {
    serverId.setSelectedItem(selectedItem);
  }

  /**
   * Refreshes the button state before each showing, so a dialog shown again after a failure
   * reflects the current count, including a hidden Login button once the limit is reached.
   */
  @Override
  public void setVisible(boolean visible)
  {
    if (visible)
    {
      validateSettings();
    }
    super.setVisible(visible);

  }

  /**
   * Creates the dialog, centres it on screen and loads the known servers.
   *
   * @param parent Frame
   * @param title String
   * @param modal boolean
   */
  public LoginDialog2(Frame parent, String title, boolean modal)
  {
    // The JDialog constructor runs dialogInit here, before the fields below are initialised.
    super(parent, title, modal);
    // Starts each new dialog with a clean count, even if an earlier dialog failed.
    loginFailures = 0;
    DefaultEditor.setUseMessaging(false);
    try
    {

      jbInit();
      defineKeys();
      installKeys();
      pack();
      // The password field is cleared whether or not the build succeeds.
      passwordField.setText("");
     
    }
    catch (Exception ex)
    {
      passwordField.setText("");
    }

    // The size is clamped to the screen so the centring offsets are never negative; for example, a
    // 420x360 dialog on a 1280x800 screen is placed at (430,220).
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dd = getSize();
    if (dd.height > d.height)
      dd.height = d.height;
    if (dd.width > d.width)
      dd.width = d.width;

    setLocation( (d.width - dd.width) / 2, (d.height - dd.height) / 2);
    // Servers are loaded after layout; DefaultComboBoxModel selects the first element added, so
    // the first name in sorted order starts out selected.
    installServersFromRepository();

    // The name field is still empty at this point, so Login stays disabled.
    validateSettings();
  }

  /**
   * Always false.
   */
  public boolean doAutoLogon()
  {
    return false;
  }

  /**
   * This public method forceably accepts login parameters if they are all present
   *
   * @param server String
   * @param user String
   * @param password String
   * @return boolean
   */
  public boolean uploadCMDLineArgs(String server, String user, String password)
  {
    // A missing password becomes an empty field; the automated login below still needs all three
    // arguments.
    if (password != null)
      passwordField.setText(password);
    else
      passwordField.setText("");
    if (user != null)
    {
      nameField.setText(user);
    }
    else
    {
      // Without a user argument, the user name remembered from the last successful login is filled
      // in, if there is one.
      String ss = Lib.getUserAttributeString("ccserv.properties", "last.single.user", "__NOT_SET");
      if (!ss.equals(_NOT_SET))
        nameField.setText(ss);
    }

    if (server != null)
    {
      serverId.setSelectedItem(server);
    }
    else
    {
      // Without a server argument, the last successfully used server is selected; a remembered
      // name that is no longer listed leaves the selection unchanged.
      String ss = Lib.getUserAttributeString("ccserv.properties", "last.single.server", _NOT_SET);
      if (!ss.equals(_NOT_SET))
        serverId.setSelectedItem(ss);

    }

    // Logs in only when all three values are given and no automated login has happened yet; the
    // flag is set before doLogin, so a failed attempt is not retried by a later call. A true
    // result means an attempt was started, not that it succeeded.
    if ( (server != null) && (password != null) && (user != null)
            && (fullyAutomatedParams == false))
    {
      fullyAutomatedParams = true;
      doLogin();
      return true;
    }
    // Any partial set clears the password; for example, ("srv","user",null) or (null,"user","pw")
    // returns false with an empty password field.
    passwordField.setText("");
    return false;
  }

  /**
   * jbInit
   *
   * @throws Exception
   */
  void jbInit() throws Exception
  {
    // Builds the components, listeners and layout; it is called once from the constructor, and
    // later methods expect serverId to use the model assigned near the end.
    titledBorder3 = new TitledBorder("UserName");
    titledBorder4 = new TitledBorder("Password");
    titledBorder5 = new TitledBorder("Server");
    panel1.setLayout(borderLayout1);
    panel1.setLeftColor(new Color(107, 0, 255));
    panel1.setRounded(false);
    panel1.setShaddowColor(SystemColor.control);
    panel1.setShaded(false);
    panel1.setSolidFill(true);
    panel1.setBackground(UIManager.getColor("EditorPane.selectionBackground"));
    panel1.setInstalled(false);
    panel1.setOpaque(false);
    panel1.setPreferredSize(new Dimension(400, 300));
    mainTitleLabel = new JmHeaderPanel(
            "Login Required",
            "Please enter your logon details and select OK.",
            "resources/somnibus.png");
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setTabLabel("Login Dialog");
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setToolTipText(OEM.getProductId() + " Client");
    panelHolder.setLayout(borderLayout3);
    passwordField.setEchoChar('*');
    nameField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        nameField_focusLost(e);
      }

    });
    nameField
            .addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      nameField_actionPerformed(e);
    }

  });
    passwordField.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 9));
    // This second call replaces the '*' set earlier, so the password is echoed with '#'.
    passwordField.setEchoChar('#');
    passwordField.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        passwordField_keyReleased(e);
      }

      public void keyTyped(KeyEvent e)
      {
        passwordField_keyTyped(e);
      }

    });
    passwordField.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        passwordField_focusLost(e);
      }

    });
    serverId.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyReleased(KeyEvent e)
      {
        serverId_keyReleased(e);
      }

    });
    serverId.addFocusListener(new java.awt.event.FocusAdapter()
    {
      public void focusLost(FocusEvent e)
      {
        serverId_focusLost(e);
      }

    });
    serverId.addItemListener(new java.awt.event.ItemListener()
  {
    public void itemStateChanged(ItemEvent e)
    {
      serverId_itemStateChanged(e);
    }

  });
    getContentPane().setBackground(SystemColor.control);
    this.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
    this.setResizable(false);
    this.setTitle("ObjectServer Login");
    this.addWindowListener(new java.awt.event.WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        this_windowClosing(e);
      }

    });
    getContentPane().setLayout(borderLayout2);
    jTabbedPane1.setRequestFocusEnabled(false);
    cancelButton.setOpaque(false);
    cancelButton.setMnemonic('C');
    cancelButton.setText("Exit");
    cancelButton.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
        cancelButton_keyPressed(e);
      }

    });
    cancelButton
            .addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      cancelButton_actionPerformed(e);
    }

  });
    // Login starts disabled; validateSettings or checkAndDoOk enables it once the user name is not
    // blank.
    okButton.setEnabled(false);
    okButton.setOpaque(false);
    okButton.setMnemonic('L');
    okButton.setText("Login");
    okButton.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        okButton_keyTyped(e);
      }

      public void keyPressed(KeyEvent e)
      {
        okButton_keyPressed(e);
      }

    });
    okButton
            .addActionListener(new java.awt.event.ActionListener()
  {
    public void actionPerformed(ActionEvent e)
    {
      okButton_actionPerformed(e);
    }

  });
    jPanel1.setLayout(borderLayout4);
    panelHolder.setBorder(BorderFactory.createEtchedBorder());
    panelHolder.setOpaque(false);
    serverId.setAutoscrolls(true);
    serverId.setOpaque(false);
    status.setHorizontalAlignment(SwingConstants.LEFT);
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
    jPanel1.setShaded(false);
    jPanel1.setSolidFill(true);
    jPanel1.setOpaque(true);
    pointer.setText(" ");
    jPanel2.setLayout(gridBagLayout1);
    jPanel2.setOpaque(false);
    nameField.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyTyped(KeyEvent e)
      {
        nameField_keyTyped(e);
      }

      public void keyReleased(KeyEvent e)
      {
        nameField_keyReleased(e);
      }

    });
    jPanel3.setOpaque(false);
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
    jLabel1.setMaximumSize(new Dimension(250, 40));
    jLabel1.setMinimumSize(new Dimension(250, 40));
    jLabel1.setPreferredSize(new Dimension(250, 40));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Please enter your Netcool\u00ae Username and Password");
    panelHolder.add(jPanel2, BorderLayout.CENTER);
    // Grid layout: labels go in column 0 and fields in column 1, with the name in row 0, the
    // password in row 1 and the server in row 2; the server label spans two rows.
    jPanel2.add(passwordField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
            13, 0, 0, 62), 197, 9));
    jPanel2.add(jLabel4, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(17, 44, 0, 0), 31, 11));
    jPanel2.add(jLabel5, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(12, 44, 0, 0), 30, 11));
    jPanel2.add(jLabel3, new GridBagConstraints(0, 2, 1, 2, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE,
            new Insets(13, 44, 26, 0), 47, 11));
    jPanel2.add(serverId, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
            new Insets(14, 0, 0, 62), 175, 4));
    jPanel2.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
            new Insets(17, 0, 0, 62), 195, 4));
    panelHolder.add(pointer, BorderLayout.SOUTH);
    panelHolder.add(jLabel1, BorderLayout.NORTH);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    panel1.add(mainTitleLabel, BorderLayout.NORTH);
    panel1.add(panelHolder, BorderLayout.CENTER);
    jPanel1.add(status, BorderLayout.WEST);
    jPanel1.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(okButton, null);
    jPanel3.add(cancelButton, null);
    getContentPane().add(panel1, BorderLayout.CENTER);
    // installServersFromRepository casts getModel() to DefaultComboBoxModel, so this assignment
    // must stay before that call.
    serverId.setModel(model);
    validateSettings();
    cancelButton.setRolloverEnabled(true);
    okButton.setRolloverEnabled(true);
  }

  /**
   * Only updates the status text, shows a message and clears loginAborted; it returns false only
   * if one of those throws, and then logs a warning.
   */
  private boolean connect()
  {
    try
    {
      status.setText(" Connecting");

      ConfigurationContext.displayInformationMessage(
              0, "Connecting");

      ConfigurationContext.loginAborted = false;

    }
    catch (Exception ex)
    {
      CentralRepository.logSystem(Logger.WARN,
                                  "Logging in",
                                  "Login Dialog: connection error " + ex.getMessage());
      return false;
    }

    return true;
  }

  /**
   * installServersFromRepository
   */
  private void installServersFromRepository()
  {
    // The map is replaced on each call; if the repository throws RemoteException, the map and the
    // combo box stay empty, and doLogin then reaches its "Could not load connection details" exit.
    m_instances = new Hashtable();
    try
    {
      OS[] dbinstances = ConfigurationContext.getRemoteCentralRepository("").
              getOSs();
      String[] servers = new String[dbinstances.length];
      for (int i = 0; i < dbinstances.length; i++)
      {
        servers[i] = dbinstances[i].getName();
        m_instances.put(servers[i], dbinstances[i]);
      }
      // Only the display order is sorted; the map stays keyed by the names themselves. With
      // duplicate names, the last record wins in the map while the combo box lists each name.
      servers = Lib.sortTextArray(servers);
      for (int i = 0; i < servers.length; i++)
      {
        ( (DefaultComboBoxModel) serverId.getModel()).addElement(servers[i]);
      }
    }
    catch (RemoteException r)
    {
    }

  }

  /**
   * installServersFromConfigFile
   * Currently not called.
   */
  private void installServersFromConfigFile()
  {
    // Reads connection entries from the file under the nc.home directory, using the Windows reader
    // or the other reader depending on the platform, and replaces both the list and the map.
    String ngUrl = System.getProperty("nc.home");
    ( (DefaultComboBoxModel) serverId.getModel()).removeAllElements();

    InterfacesDefinitionReader intf;
    if (OpSys.isWindows())
      intf = new SqlIniReader(ngUrl);
    else
      intf = new OmniDatReader(ngUrl);
    m_instances = intf.getEntries();

    Vector instanz = new Vector();


    Enumeration en = m_instances.keys();
    while (en.hasMoreElements()) //Collect all valid connections
    {
      Object e = en.nextElement();

      String stringRep = e + "";

      // For example, "ALPHA_PA" and "ALPHA_GATE" are dropped, while "ALPHA" is kept.
      if (! (stringRep.endsWith(_PA)
              || stringRep.endsWith(_GATE)
              || stringRep.endsWith(_PROXY)))
      {
        instanz.addElement(e);
      }
    }

    // With no usable entries, the process shows an error and exits with status 2.
    if (instanz.size() == 0)
    {
      ShowDialog.showError(null, "Connection Details",
                           "No ObjectServer Connections defined");
      System.exit(2);
    }

    {
      String[] elems = new String[instanz.size()];


      // The loop runs backwards, but each index maps to the same Vector index, so the array keeps
      // the Vector's order until it is sorted.
      for (int i = elems.length - 1; i >= 0; i--)
      {
        elems[i] = instanz.elementAt(i) + "";
      }

      elems = Lib.sortTextArray(elems);

      for (int i = 0; i < elems.length; i++)
      {
        ( (DefaultComboBoxModel) serverId.getModel()).addElement(elems[i]);
      }

    }

  }

  /**
   * validateSettings
   */
  void validateSettings()
  {
    // The limit check comes first, so once loginFailures reaches 3 Login stays hidden. A blank
    // name does not disable Login here; only checkAndDoOk turns it off. The status text is reset
    // in both branches.
    String n = nameField.getText().trim();
    if (loginFailures >= maxLoginFailures)
    {
      okButton.setVisible(false);
      return;
    }
    if (n.length() > 0)
    {
      okButton.setEnabled(true);
      status.setText(" ");
    }
    else
    {
      status.setText(" ");
    }

  }

  /**
   * Returns an empty string for any id.
   */
  String getNameFromId(String id_)
  {
    return "";
  }

  /**
   * Returns an empty string for any non-null input; serv must not be null because trim is called
   * on it.
   */
  String getPortFromId(String serv)
  {
    String port = "";
    String id = serv.trim();
    int ind = id.indexOf(":");
    int lind = id.lastIndexOf(":");

    return port;
  }

  private void addNewServer(String ocid, String id)
  {
  }

  /**
   * The UUID is sent with the next login as the "Invoker URL" entry.
   */
  public void setInvokationUUID(UUID uUID)
  {
    callingUUID = uUID;
  }

  void abortLogin()
  {
  }

  /**
   * The count is raised before the check, so the first and second failures show msg, and the third
   * shows the limit message and locks the form through shutdown.
   */
  void displayFailure(String msg)
  {
    loginFailures++;
    if (loginFailures >= maxLoginFailures)
    {
      abortLogin();
      ShowDialog.
              showMessage(null, "Authentication",
                          "Authentication failed.\n\nToo many login attempts.");
      shutdown();
    }
    else
    {
      abortLogin();
      ShowDialog.showMessage(null, "Authentication",
                             "Authentication failed.\n\n" + msg);
    }

  }

  /**
   * Leaves only Exit usable; Exit then ends the process with the failure count as its status.
   */
  void shutdown()
  {
    status.setText("  Too many login attempts. ");
    status.setForeground(Color.white);
    status.setBackground(Color.red);
    status.setOpaque(true);
    okButton.setVisible(false);
    serverId.setEnabled(false);
    nameField.setEnabled(false);
    passwordField.setEnabled(false);
    cancelButton.setText("Exit");
    cancelButton.setMnemonic('x');
  }

  void logAccessViolation()
  {
  }

  void okButton_actionPerformed(ActionEvent e)
  {
    doLogin();
  }

  /**
   * Static re-entry guard shared by all instances: it stops a second doLogin from starting until
   * the current one has cleared it.
   */
  static boolean loginLocked = false;

  /**
   * doLogin
   */
  void doLogin()
  {
    if (loginLocked)
      return;

    loginLocked = true;

    // The dialog is hidden while the attempt runs and shown again on each failure path.
    setVisible(false);
    String pword, port, name ="";
    boolean isSsl = false;

    pword = new String(passwordField.getPassword());
    ConfigurationContext.loginAborted = false;
    OS dbInstance = null;

    try
    {
      // A null selection, such as an empty server list, throws NullPointerException here; the
      // handler warns and exits with status 1.
      dbInstance = (OS)m_instances.get(serverId.getSelectedItem().toString());
    }
    catch (java.lang.NullPointerException e)
    {
      abortLogin();
      ShowDialog.showWarning(null,"Check Configuration","Could not load connection details\n\nPlease check OMNIHOME and ensure that connections have been defined");
      ShowDialog.showMessage(null, "Incomplete Configuration","The system will now exit");
      System.exit(1);
    }
    // Host, port and SSL come from the selected OS record, with empty or false defaults when no
    // record was found.
    name = ((dbInstance !=null)?dbInstance.getHost().getName() : "");
    port = ((dbInstance !=null)?dbInstance.getPort()+ "": "");
    isSsl = (dbInstance !=null)?dbInstance.isSsl():false;

    // The entered credentials are stored on the OS record, which is later passed whole to the
    // admin panel through configureObject.
    dbInstance.setLoginPassword(new String(passwordField.getPassword()));
    dbInstance.setLoginUserName(nameField.getText());
    // Collects the connection details; in this method only "User Name" is read back from it.
    TypedHashtable h = new TypedHashtable();
    h.put("Connection URL", name);
    h.put("Connection",port );
    h.put("User Name", nameField.getText());
    h.put("Password", new String(passwordField.getPassword()));
    h.putBoolean("Logged on",true);
    h.put("Invoker URL", callingUUID);
    h.putBoolean("SSL",isSsl);
    h.put("Server Context", getServerContext());
    String machineName = "";

    // The local host name goes into the stored credential packet; if the lookup fails it stays
    // empty.
    try
    {
			machineName = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
    //initialise ObjectServerConnect class
    ObjectServerConnect objectServerConnect = ObjectServerConnect.getManager();

    Connection dbcon = null;
    boolean isValid = true;
    String reason = "";
    try
    {
      //Close any existing connections.
      objectServerConnect.closeAllConnections();
      // The first connection only checks the credentials; a null result means they were rejected.
      dbcon = objectServerConnect.getConnection(name, port, isSsl, h.get("User Name") + "", new String(passwordField.getPassword()) + "", false);
      if (dbcon != null)
      {
        //Authorise the user -- current user must be SystemUser=1 or SystemUser=2
        String sql = "select * from security.users where UserName = '" + (h.get("User Name") + "").replace("'", "''") + "" + "' and (SystemUser = 1 or SystemUser = 2)";
        // The user name is embedded with each single quote doubled, so a'b becomes a''b; a
        // matching row requires SystemUser 1 or 2.
        ResultSet rs = objectServerConnect.doQuery(dbcon, sql);
        if (rs != null)
        {
          // A non-null result resets the count before the row check, so a user who connects but is
          // not authorised is counted as failure 1.
          isValid = true;
          loginFailures = 0;
          fullyAutomatedParams = true;
        }
        if (rs == null || !rs.next())
        {
          reason = "You are not authorised to access the system.\nPlease check the values entered.";
          isValid = false;
        }
      }
      else
      {
        reason = "Could not authenticate the given values.\nCheck the values entered are correct and the ObjectServer is running.";
        isValid = false;
      }
    }
    catch (Exception e)
    {
        e.printStackTrace();
      isValid = false;
    }

    // Every failure path records the failure, marks the login aborted, releases the lock and shows
    // the dialog again for another try.
    if (isValid == false)
    {
      displayFailure(reason);
      ConfigurationContext.loginAborted = true;
      loginLocked = false;
      setVisible(true);
      return;
    }

    //Authentication & Authorisation Successful

    boolean success  = false;
    try
    {
      // After authorisation, a second connection is opened with the same details, using the
      // five-argument form.
      success = objectServerConnect.getConnection(name, port, isSsl, h.get("User Name") + "", new String(passwordField.getPassword()) + "") != null;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      success = false;
    }
      // On success the current user is set, and the admin panel is built, registered, shown
      // maximised on the desktop, and the main frame is made visible.
      if (success)
      {
        ConfigurationContext.setCurrentUserName(h.get("User Name") + "");
        NcoAdminPanel nap = new NcoAdminPanel();

        //pass ObjectServer (with all connection details) down to(NcoAdminPane)

        nap.configureObject(dbInstance);
        ConfigurationContext.registerStandaloneNcoConfigPanel(nap);
        ConfigurationContext.showTheUser(nap, "nco_config", ConfigurationContext.DESKTOP);
          ConfigurationContext.getActiveDesktop().getDesktopManager().
                  maximizeFrame( (JInternalFrame)
                                ConfigurationContext.getFrameHolding(nap));
          ConfigurationContext.getApplicationFrame().setVisible(true);
          // The server and user are remembered so that uploadCMDLineArgs can offer them next time
          // when no arguments are given.
          Lib.setPersonalAttributeString("ccserv.properties",
                                         "last.single.server",
                                         serverId.getSelectedItem()+"");

          Lib.setPersonalAttributeString("ccserv.properties",
                                         "last.single.user",
                                         nameField.getText());

          // The stored packet holds the selected server, "RMI", the local host name, the user and
          // the plain password.
          LoginManager.storeCredentials(EncryptedPacket.generate(serverId.getSelectedItem() + "",
                                                                 "RMI", machineName, "",
                                                                 "no proxyHost", "no proxyPort",
                                                                 nameField.getText(),
                                                                 new String(passwordField.
                                                                         getPassword()),
                                                                 "description", null));

          // The password is cleared only after it has been copied to the OS record, the login
          // table and the credential packet.
          passwordField.setText("");

          ConfigurationContext.getLogger().logAudit(Logger.INFO,
                  				ConfigurationContext.getCurrentUserName()+"",
                  				"Logged in");
          ConfigurationContext.getLogger().logSystem(Logger.INFO,
                  				"LoginDialog2.doLogin",
                  				"Logged in");

          ConfigurationContext.loginAborted = false;

      } //if user auth succeeded with manager & objectserver
      else
      {

        // The second connection failed, so this counts as a failure even though authorisation
        // passed.
        displayFailure("Unable to authenticate your user settings\nPlease check the values entered.");
        ConfigurationContext.loginAborted = true;
        loginLocked = false;
        setVisible(true);
      }

    // Reached after success and after the second-connection failure, which has already released
    // the lock.
    loginLocked = false;
  }

  /**
   * At the limit the process exits without asking, with loginFailures as its status, for example
   * 3. Otherwise the user is asked; if they decline, the dialog stays open but loginAborted
   * remains true.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.loginAborted = true;
    if (loginFailures >= maxLoginFailures)
    {
      setVisible(false);
      logAccessViolation();
      System.exit(loginFailures);
    }
    else
    {
      if (ShowDialog.askYesNo(null,
        this.getTitle(),
        "Exit the application ?"))
      {
        ConfigurationContext.closeFile();
        System.exit(0);
      }
    }
  }

  void serverId_itemStateChanged(ItemEvent e)
  {
    validateSettings();
  }

  void serverId_focusGained(FocusEvent e)
  {
    validateSettings();
  }

  void serverId_focusLost(FocusEvent e)
  {
    validateSettings();
  }

  void passwordField_focusLost(FocusEvent e)
  {
    validateSettings();
  }

  void nameField_actionPerformed(ActionEvent e)
  {
    validateSettings();
  }

  void nameField_focusLost(FocusEvent e)
  {
    validateSettings();
  }

  void passwordField_keyReleased(KeyEvent e)
  {
    validateSettings();
  }

  /**
   * getKeyChar is '\n' for Enter, so releasing Enter in the server box starts a login only while
   * Login is enabled.
   */
  void serverId_keyReleased(KeyEvent e)
  {
    validateSettings();
    if ( (e.getKeyChar() == '\n') && okButton.isEnabled())
    {
      doLogin();
    }
  }

  /**
   * This method is called when control is in one of the components
   * It checks if the login should be performed
   */
  void checkAndDoOk(KeyEvent e)
  {
    // Unlike validateSettings, this also disables Login when the name becomes blank.
    okButton.setEnabled(nameField.getText().trim().length() > 0);
    // KEY_TYPED events have key code VK_UNDEFINED, so only the keyReleased and keyPressed handlers
    // can start a login through this check.
    if ((e.getKeyCode() == KeyEvent.VK_ENTER) && okButton.isEnabled())
    {
      okButton_actionPerformed(null);
    }
  }
  void nameField_keyTyped(KeyEvent e)
  {
    checkAndDoOk(e);
  }

  void passwordField_keyTyped(KeyEvent e)
  {
    checkAndDoOk(e);
  }

  void okButton_keyTyped(KeyEvent e)
  {
    checkAndDoOk(e);
  }

  void nameField_keyReleased(KeyEvent e)
  {
    checkAndDoOk(e);
  }

  void okButton_keyPressed(KeyEvent e)
  {
    checkAndDoOk(e);
  }

  void cancelButton_keyPressed(KeyEvent e)
  {
    // Only Enter pressed while Exit has focus runs the exit path here.
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
      cancelButton_actionPerformed(null);
  }

  /**
   * Closing the window exits with status 0 and no confirmation, unlike the Exit button.
   */
  void this_windowClosing(WindowEvent e)
  {
    ConfigurationContext.closeFile();
    System.exit(0);
  }
}
