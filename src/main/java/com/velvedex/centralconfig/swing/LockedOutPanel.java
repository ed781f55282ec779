/*
 * Shows a modal-capable dialog that asks for a username and password to unlock the interface, then
 * passes the password to ConfigurationContext.unlock. Remembered credentials live in the static
 * userDetails table, which every instance shares. Entries are keyed by header title plus
 * ".sec.username" or ".sec.password", and optionally by a target key from getKeyFor between them.
 * The constructor pre-fills the fields from the target and from that table, and may auto-submit
 * without building the UI. Otherwise jbInit builds the layout, the key and focus listeners keep
 * the OK button in step with the username field, and OK or Cancel end the dialog.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ThreadPool;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.BasicPA;
import com.velvedex.common.repository.oem.OEM;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmDialog;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LockedOutPanel
    extends JmDialog {
  static ThreadPool _pool = null;

  static int poolSize = 3;

  final ImageIcon warnImage = IconLib.getImageIcon("resources/about24.gif");
  /**
   * Kept as instance state, but jbInit does not read this message when it builds the labels.
   */
  String m_msg = "Enter Password to unlock the interface";
  JmShadedPanel panel1 = new JmShadedPanel();
  JTextField nameField = new JTextField();
  /**
   * Replaced by the constructor's header when that is non-empty. It prefixes every userDetails key
   * and is the header panel's title, so it must be set before jbInit runs.
   */
  String headerTitle = "Security";

  //Static objects to associate users to their passwords;
  private static final String _USER_NAME = ".sec.username";
  private static final String _PASSWORD = ".sec.password";

  /**
   * Set only by Cancel, Escape or the window key handler, and read by callers through wasCanceled
   * after the dialog closes.
   */
  boolean dialogCanceled = false;
  /**
   * Static and raw-typed, so credentials remembered by one dialog are seen by every later dialog
   * in the same JVM, and stay there until an OK without the matching box ticked removes them.
   */
  static Hashtable userDetails = new Hashtable ();
  Object targetObject = null;

  BorderLayout borderLayout1 = new BorderLayout();
  Component component2;
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JmShadedPanel topPanel = new JmShadedPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JmHeaderPanel mainTitleLabel1;
  JLabel jLabel4 = new JLabel();
  JPanel panelHolder = new JPanel();
  JLabel jLabel1 = new JLabel();
  JPasswordField passwordField = new JPasswordField();
  JLabel jLabel5 = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();

  static final String _registered = "\u00AE";

  JmShadedPanel jPanel1 = new JmShadedPanel();
  JButton cancelButton = new JButton();
  BorderLayout borderLayout6 = new BorderLayout();
  JmLabel status = new JmLabel();
  JButton okButton = new JButton();
  JCheckBox rememberPassword = new JCheckBox("Remember Details");
  JButton stopPAButton;

  JPanel jPanel5 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JPanel jPanel4 = new JPanel();
  JCheckBox rememberPassword1 = new JCheckBox("Remember Details");

  /**
   * Reports whether credentials were remembered "for this connection" under this title and target.
   * With a target getKeyFor cannot key, string concatenation turns the null key into the text
   * "null", so the lookup still works under that literal.
   */
  public static boolean isAutoConnect (String serviceTitle, Object targetObject)
  {
    String targetObjectKey = getKeyFor (targetObject);
    return  userDetails.containsKey (serviceTitle + targetObjectKey +
				     _USER_NAME);
  }

  /**
   * Builds ":name:host:port" for BasicOS and BasicPA targets. For example, a BasicOS named os1 on
   * host h, port 4100, gives ":os1:h:4100". Any other target, including null, yields null.
   */
  public static String getKeyFor (Object target)
  {
    if (target instanceof BasicOS) {
      return ":" + ( (BasicOS) target).getName() + ":" +
	  ( (BasicOS) target).getHost().getName() + ":" +
	  ( (BasicOS) target).getPort();
    } else if (target instanceof BasicPA) {
      return ":" + ( (BasicPA) target).getName() + ":" +
	  ( (BasicPA) target).getHost().getName() + ":" +
	  ( (BasicPA) target).getPort();
    } else {
      return  null;
    }
  }

  String getTargetObjectKey ()
  {
    return getKeyFor (targetObject);
  }


  /**
   * Passes -1 as start, so the auto-connect branch of the full constructor never fires.
   */
  public LockedOutPanel (Frame parin, String header, boolean isModal,
			 Object targetObject)
  {
    this  (parin, header, isModal, targetObject, -1);
  }

  /**
   * Field values are filled in three passes, and later passes win: login details of a BasicOS
   * target, then the title-wide remembered entry, then the per-target entry. Passing start as 1
   * with a per-target entry present submits at once.
   */
  public LockedOutPanel (Frame parin, String header, boolean isModal,
			 Object targetObject, int start)
  {
    super  (parin, header, isModal);

    if (targetObject instanceof BasicOS) {
      BasicOS os = (BasicOS) targetObject;
      setUserName (os.getLoginUserName());
      setPassword (os.getLoginPassword());
    } else {
      setUserName ("");
      setPassword ("");
    }

    // An empty header keeps the default title, and the title-wide entry is not consulted and its
    // box is left clear.
    if (header.length() > 0) {
      headerTitle = header;

      if (userDetails.containsKey (headerTitle + _USER_NAME)) {
	setUserName ( (String) userDetails.get (headerTitle + _USER_NAME ));
	setPassword ( (String) userDetails.get (headerTitle + _PASSWORD));
      }

      rememberPassword.setSelected (userDetails.containsKey (headerTitle +
	  _USER_NAME));
    }


    // targetObject must be assigned before getTargetObjectKey is called, because that method reads
    // the field.
    this.targetObject = targetObject;
    String targetObjectKey = getTargetObjectKey();

    rememberPassword1.setSelected (userDetails.containsKey (headerTitle +
	targetObjectKey + _USER_NAME));
    // For example, with title Security and the os1 target above, this looks up
    // "Security:os1:h:4100.sec.username".
    if (userDetails.containsKey (headerTitle + targetObjectKey + _USER_NAME)) {
      setUserName ( (String) userDetails.get (headerTitle + targetObjectKey +
					      _USER_NAME));
      setPassword ( (String) userDetails.get (headerTitle + targetObjectKey +
					      _PASSWORD));

      // Connect straight away with the remembered details, without showing the dialog
      if ( (start != -1) && (start == 1) &&
	  (userDetails.containsKey (headerTitle + targetObjectKey + _USER_NAME))) {
	// OK runs on a new thread, not the event thread. The return skips jbInit, pack and centering,
	// so in this path the dialog never gets its layout or listeners.
	Thread pp = new Thread() {
	  public void run ()
	  {
	    okButton_actionPerformed(null);
	  }
	};
	pp.start();
	return;
      }

    }

    // Closing from the title bar does nothing, so the dialog ends only through OK, Cancel or the
    // Enter and Escape key handlers.
    setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);

    // A failure while building the layout is printed but not rethrown, so the dialog is still
    // centred and returned to the caller.
    try {
      jbInit();
      pack();
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    ConfigurationContext.getFrameSupport().centerDialog  (this);
  }

  /**
   * Uses a null target, so all per-target keys contain the text "null".
   */
  public LockedOutPanel (Frame parin, String title, boolean isModal)
  {

    this  (parin, title, isModal, null);
  }

  /**
   * Uses an empty header and a null target.
   */
  public LockedOutPanel ()
  {
    this  (null, "", false);
	}

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Builds and wires the components. It must run after headerTitle is final, since the header
   * panel copies it here.
   */
  void jbInit() throws Exception
  {
    component2 = Box.createHorizontalStrut(8);
    mainTitleLabel1 = new JmHeaderPanel(headerTitle, "The user interface has been secured.",
                                        "resources/slogon.png");
    panel1.setLayout(borderLayout3);
    passwordField.setEchoChar ('*');
    passwordField.setMinimumSize(new Dimension(11, 21));
    passwordField.setPreferredSize(new Dimension(11, 21));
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
    setResizable(false);
    this.setTitle("User Details");
    // The dialog-level key listener gives Enter and Escape the same meaning when neither text
    // field has the focus.
    addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
    addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }
    });
    getContentPane().setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout4);
    topPanel.setLeftColor(Color.white);
    topPanel.setRightColor(Color.white);
    topPanel.setLayout(borderLayout2);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setMinimumSize(new Dimension(423, 200));
    jPanel3.setOpaque(true);
    jPanel3.setPreferredSize(new Dimension(423, 200));
    jPanel3.setLayout(borderLayout5);
    mainTitleLabel1.setToolTipText(OEM.getProductId() + " Client");
    mainTitleLabel1.setOpaque(true);
    mainTitleLabel1.setRightColor(Color.white);
    mainTitleLabel1.setLeftColor(Color.white);
    jLabel4.setOpaque(false);
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setBorder(null);
    jLabel4.setText("Username: ");
    panelHolder.setLayout(gridBagLayout1);
    jLabel1.setMaximumSize(new Dimension(250, 40));
    jLabel1.setMinimumSize(new Dimension(250, 40));
    jLabel1.setPreferredSize(new Dimension(250, 40));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText(
        "Please enter your Netcool\u00AE Username and Password");

    jLabel5.setText("Password: ");
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setBorder(null);
    jLabel5.setOpaque(false);
    jPanel1.setOpaque(true);
    jPanel1.setSolidFill(true);
    jPanel1.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    jPanel1.setLayout(borderLayout6);
    status.setHorizontalAlignment(SwingConstants.CENTER);
    status.setBorder(null);
    status.setHorizontalTextPosition(SwingConstants.CENTER);
    status.setText(" ");
    okButton.setMaximumSize(new Dimension(65, 23));
    okButton.setMinimumSize(new Dimension(65, 23));
    okButton.setPreferredSize(new Dimension(65, 23));
    okButton.setMnemonic('O');
    okButton.setText("OK");
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelButton_actionPerformed(e);
      }
    });
    panelHolder.setBackground(SystemColor.control);
    panelHolder.setOpaque(true);
    nameField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        nameField_keyReleased(e);
      }
    });
    nameField.addFocusListener(new java.awt.event.FocusAdapter() {
      public void focusLost(FocusEvent e) {
        nameField_focusLost(e);
      }
    });

    rememberPassword.setOpaque(false);
    rememberPassword.setToolTipText("Use the username and password as the default setting");
    rememberPassword.setActionCommand("Use as default");
    rememberPassword.setHorizontalAlignment(SwingConstants.LEFT);
    rememberPassword.setMnemonic('D');
    rememberPassword.setText("Use as default");
    // jPanel4 has a null layout, so these bounds place the checkbox directly. The title-wide box
    // sits just below the per-target box, which occupies y 0 to 23.
    rememberPassword.setBounds(new Rectangle(0, 23, 292, 32));
    rememberPassword.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rememberPassword_actionPerformed(e);
      }
    });
    jPanel5.setLayout(flowLayout1);
    jPanel5.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel4.setLayout(null);
    rememberPassword1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        rememberPassword1_actionPerformed(e);
      }
    });
    rememberPassword1.setText("Always use for this connection");
    rememberPassword1.setBounds(new Rectangle(0, 0, 292, 23));
    rememberPassword1.setMnemonic('D');
    rememberPassword1.setHorizontalAlignment(SwingConstants.LEFT);
    rememberPassword1.setHorizontalTextPosition(SwingConstants.TRAILING);
    rememberPassword1.setToolTipText("Use the username and password for this connection for this session");
    rememberPassword1.setActionCommand(
        "Always use for this connection");
    rememberPassword1.setOpaque(false);
    panel1.setMinimumSize(new Dimension(400, 200));
    panel1.setPreferredSize(new Dimension(400, 200));
    nameField.setMinimumSize(new Dimension(11, 21));
    nameField.setPreferredSize(new Dimension(11, 21));
    getContentPane().add(panel1, BorderLayout.CENTER);
    panel1.add(component2, BorderLayout.PAGE_START);
    panel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(panelHolder, BorderLayout.CENTER);
    jPanel2.add(topPanel, BorderLayout.NORTH);
    topPanel.add(mainTitleLabel1, BorderLayout.SOUTH);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(status, BorderLayout.CENTER);
    jPanel1.add(jPanel5, BorderLayout.EAST);
    // Runs before the fields are added so the OK button's enabled state already matches any
    // pre-filled username.
    validateSettings();
    // The negative padding cancels the label's
    // 250x40 preferred size. The label is hidden at the end of jbInit.
    panelHolder.add(jLabel1,
                    new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), -250,
                                           -40));
    // The absolute positions set earlier order the two checkboxes on screen, regardless of the
    // order they are added here.
    jPanel4.add(rememberPassword, null);
    jPanel4.add(rememberPassword1, null);
    // Column 0 holds the labels and column 1 the fields. The 281 ipadx widens each field well past
    // its 11-pixel preferred width, and weightx 1.0 lets the fields take the extra space.
    panelHolder.add(jLabel4,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(10, 7, 0, 0), 50, 11));
    panelHolder.add(nameField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(14, 0, 0, 15), 281, 0));
    panelHolder.add(jLabel5,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(8, 7, 0, 0), 49, 11));
    panelHolder.add(passwordField,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                           , GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(12, 0, 0, 15), 281, 0));
    // The checkbox holder is the only cell with vertical weight, so it absorbs spare height below
    // the fields.
    panelHolder.add(jPanel4,
                    new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                                           , GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(15, 0, 10, 15), 110, 9));

    jPanel5.add(okButton, null);
    jPanel5.add(cancelButton, null);
    jLabel1.setVisible( (false));

  }

  /**
   * OK is enabled only when the trimmed username is non-empty. A name of only spaces therefore
   * leaves OK disabled.
   */
  void validateSettings ()
  {
    if (getUserName().length() > 0) {
      okButton.setEnabled (true);
    } else {
      okButton.setEnabled (false);
    }
  }

  /**
   * Converts the field's char array to a String, which is what the remembered-entry table and the
   * unlock data store.
   */
  public String getPassword ()
  {
    return  new String (passwordField.getPassword());
  }

  private void setPassword (String passwd)
  {
    passwordField.setText (passwd);
  }

  /**
   * Trimmed, so surrounding spaces never reach the remembered entries or the enable check.
   */
  public String getUserName ()
  {
    return  nameField.getText().trim();
  }

  public void setUserName (String name)
  {
    nameField.setText (name);

  }

  /**
   * Saves or removes the title-wide and per-target entries from the two checkboxes, then closes
   * and unlocks. Clearing a box deletes any previously remembered pair for that key, so unticking
   * "forget" takes effect on the next OK. The password is read after dispose, which still works
   * because the field's contents are unchanged.
   */
  void okButton_actionPerformed (ActionEvent e)
  {
    if (rememberPassword.isSelected() ) {
      userDetails.put (headerTitle + _USER_NAME, getUserName());
      userDetails.put (headerTitle + _PASSWORD, getPassword());
    } else {
      if (userDetails.containsKey (headerTitle + _USER_NAME)) {
	userDetails.remove (headerTitle + _USER_NAME);
	userDetails.remove (headerTitle + _PASSWORD);
      }
    }

    // The per-target key is recomputed from targetObject, so it matches the key the constructor
    // used for lookup.
    String targetObjectKey = getTargetObjectKey();
    if (rememberPassword1.isSelected() ) {
      userDetails.put (headerTitle + targetObjectKey + _USER_NAME,
		       getUserName());
      userDetails.put (headerTitle + targetObjectKey + _PASSWORD, getPassword());
    } else {
      // must check if the password exists - if so we must remove
      // it.
      if (userDetails.containsKey (headerTitle + targetObjectKey +
				   _USER_NAME)) {
	userDetails.remove (headerTitle + targetObjectKey + _USER_NAME);
	userDetails.remove (headerTitle + targetObjectKey + _PASSWORD);
      }
    }

    cancelButton.setEnabled (false);
    dispose();

    // Only the password reaches unlock, under the key "Password". The username is used solely for
    // the remembered entries.
    TypedHashtable data = new TypedHashtable();
    data.put ("Password", getPassword());
    ConfigurationContext.unlock (data);
  }

  public boolean wasCanceled ()
  {
    return  dialogCanceled;
  }

  void cancelButton_actionPerformed (ActionEvent e)
  {
    dialogCanceled = true;
    dispose();
  }

  void passwordField_focusLost (FocusEvent e)
  {
  }

  void serverId_keyPressed (KeyEvent e)
  {
  }

  void serverId_keyReleased (KeyEvent e)
  {
  }

  void serverId_keyTyped (KeyEvent e)
  {
  }

  void serverId_focusGained (FocusEvent e)
  {
  }

  void serverId_focusLost (FocusEvent e)
  {
  }

  void serverId_itemStateChanged (ItemEvent e)
  {
  }

  /**
   * Enter submits only when OK is enabled, meaning the username is non-blank. Escape, '\033',
   * marks the dialog cancelled. OK already disposes, so the extra dispose is a repeat call.
   */
  void nameField_keyReleased (KeyEvent e)
  {
    validateSettings();
    if ( (e.getKeyChar() == '\n') && okButton.isEnabled()) {
      okButton_actionPerformed(null);
      dispose();
    }
    if (e.getKeyChar() == '\033') {
      dialogCanceled = true;
      dispose();
    }
  }

  void nameField_focusLost (FocusEvent e)
  {
    validateSettings();
  }

  void rememberPassword_actionPerformed (ActionEvent e)
  {
  }

  /**
   * Same Enter and Escape handling as the username field, with Escape written here as the code 27.
   */
  void passwordField_keyReleased  (KeyEvent e)
  {
    validateSettings();
    if ( (e.getKeyChar() == '\n') && okButton.isEnabled()) {
      okButton_actionPerformed(null);
      dispose();
    }
    if (e.getKeyChar() == (char) 27) {
      dialogCanceled = true;
      dispose();
    }
  }

  void rememberPassword1_actionPerformed (ActionEvent e)
  {
  }

  /**
   * Focus moves to the username field only on the first activation. Later activations, such as
   * returning from another window, leave the focus where the user put it.
   */
  void this_windowActivated (WindowEvent e)
  {
    if (firstTime) {
      nameField.requestFocus();
      firstTime = false;
    }
  }

  boolean firstTime = true;

  /**
   * Unlike the field handlers, Enter here, code 10, calls OK without checking whether the button
   * is enabled, so a blank username can still be submitted from this path.
   */
  void this_keyReleased (KeyEvent e)
  {
    if (e.getKeyChar() == (char) 27) {
      dialogCanceled = true;
      dispose();
    }
    if (e.getKeyChar() == (char) 10) {
      dialogCanceled = false;
      okButton_actionPerformed(null);
    }
  }

}
