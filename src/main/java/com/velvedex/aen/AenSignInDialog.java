/*
 * Builds a sign-in panel with a banner, a help line, user ID and password fields and Log In and
 * Cancel buttons, and the full constructor wraps it in a JDialog. That constructor fills in the
 * user name from a BasicOS target and from the static userDetails table, keyed by title and a
 * getKeyFor target key. It then either sizes and centres the dialog or, for auto-connect, presses
 * Log In on a new thread and returns early. Button, Enter, Escape and window-close handlers close
 * the dialog by setting dialogCanceled and disposing it; wasCanceled, getUserName and getPassword
 * report the result.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.actions.DoAENHelp;
import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.centralconfig.util.ThreadPool;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class AenSignInDialog extends JPanel {
  /**
   * Supplies the prompt, button text and mnemonic strings read in jbInit; a missing key throws
   * MissingResourceException there, which the no-argument constructor catches and logs.
   */
  static ResourceBundle res = ResourceBundle.
                              getBundle("com.velvedex.aen.AenSignInDialogResources");

  static ThreadPool _pool = null;
  static int poolSize = 3;

  final ImageIcon top = IconLib.getImageIcon("resources/LoginBanner.gif");
  ImageIcon helpImage = IconLib.loadImageIcon("resources/musehelp.gif");

  JDialog dialog = null;

  static String _SEP_ = ":";
  String headerTitle = "Sign in";
  String VERSION = " Version:  7.2";
  private static final String _USER_NAME = ".sec.username";
  private static final String _PASSWORD = ".sec.password";

  boolean dialogCanceled = false;

  /**
   * Shared by every instance: keys are the header title, optionally followed by a getKeyFor key,
   * then ".sec.username" or ".sec.password"; the shown code only reads from it.
   */
  static Hashtable userDetails = new Hashtable(); //<userNameKey, userName>, <passwordKey, password>
  Object targetObject = null;

  static final String _registered = "\u00ae";

  JButton okButton = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  boolean firstTime = true;

  JLabel userIDpromptLabel = new JLabel();
  JTextField userIdTextField = new JTextField();
  JLabel passwordPromptLabel = new JLabel();
  JPasswordField passwordField = new JPasswordField();

  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel topLabel = new JLabel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton cancelButton = new JButton();
  BorderLayout borderLayout3 = new BorderLayout();
  JmSingleFiledLayout verticalFlowLayout2 = new JmSingleFiledLayout();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  BorderLayout borderLayout9 = new BorderLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout10 = new BorderLayout();
  BorderLayout borderLayout11 = new BorderLayout();
  BorderLayout borderLayout12 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  BorderLayout borderLayout17 = new BorderLayout();
  BorderLayout borderLayout18 = new BorderLayout();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  BorderLayout borderLayout19 = new BorderLayout();
  BorderLayout borderLayout20 = new BorderLayout();
  BorderLayout borderLayout16 = new BorderLayout();
  BorderLayout borderLayout21 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout(8);
  Border border1 = BorderFactory.createLineBorder(Color.white, 5);
  JPanel helpPanel = new JPanel();
  JLabel jLabel1 = new JLabel();
  BorderLayout borderLayout13 = new BorderLayout();

  /**
   * True when userDetails holds a user name for this title and target key. For a non-BasicOS
   * object getKeyFor returns null, and string concatenation turns that into the text "null", so
   * the lookup key becomes title + "null.sec.username".
   */
  public static boolean isAutoConnect(String title, Object object) {
    String key = getKeyFor(object);
    return (userDetails.containsKey(title +
                                    key +
                                    _USER_NAME));
  }

  /**
   * Builds a key from the BasicOS name, host name and port, each preceded by _SEP_; for example
   * name N1, host h1 and port 4100 give ":N1:h1:4100". Any other object, including null, gets
   * null.
   */
  public static String getKeyFor(Object object) {
    if (object instanceof BasicOS)
      return _SEP_ +
          ( (BasicOS) object).getName() +
          _SEP_ +
          ( (BasicOS) object).getHost().
          getName() + _SEP_ +
          ( (BasicOS) object).getPort();
    return null;
  }

  String getTargetObjectKey() {
    return AenSignInDialog.getKeyFor(this.targetObject);
  }

  /**
   * Delegates with autoConnect_id -1, which never triggers the automatic Log In.
   */
  public AenSignInDialog(Frame parent, String title, boolean modal,
                         Object target) {
    this(parent, title, modal, target, -1);
  }

  /**
   * Runs the no-argument constructor first so the components exist before they are filled in. The
   * user name is applied in increasing priority: the BasicOS login value, then a value stored
   * under the title alone, then one stored under title plus target key; each later step overwrites
   * the earlier one.
   */
  public AenSignInDialog(Frame parent, String title, boolean modal,
                         Object target, int autoConnect_id) {

    this();
    if (dialog == null) {

      // The anonymous subclass overrides dialogInit, which the JDialog constructor calls, so F1 is
      // bound in the layered pane's WHEN_IN_FOCUSED_WINDOW map and opens the sign-in help page
      // from any focused component in the dialog.
      dialog = new JDialog(parent) {
	    protected void dialogInit() {
	      super.dialogInit();
	      JLayeredPane layeredPane = getLayeredPane();
	      layeredPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
	          put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "do-effone");
	      layeredPane.getActionMap().put("do-effone", new AbstractAction() {
		    public void actionPerformed(ActionEvent e) {
		      // show the help.
		      if ( (OpSys.isUnix() &&
				AenApplicationContext.getBrowser().trim().equals(""))) {
			// On Unix a blank browser setting means no help page can be opened, so an error is
			// shown and the request stops here.
			AenApplicationContext.showError("system.application.browser",
			                                " Browser not specified\n");
			return;
		      }
		      DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol +
		                                DoAENHelp.documentRoot + "?" +
		                                "aen_login.html");
		    }
		  });
	    }
	  };

      dialog.setTitle("IBM TIVOLI Netcool/OMNIbus ");
      dialog.getContentPane().add(this);

      dialog.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          dialog_windowClosing(e);
        }
      });
    }

    if (target instanceof BasicOS) {
      BasicOS os = (BasicOS)target;
      this.setUserName(os.getLoginUserName());
      this.setPassword(os.getLoginPassword());
    }
    else {
      this.setUserName("");
      this.setPassword("");
    }

    // An empty title keeps the default header "Sign in", which then also serves as the prefix for
    // the userDetails lookups below.
    if (title.length() > 0) {
      headerTitle = title;
      if (userDetails.containsKey(headerTitle + _USER_NAME)) {
        setUserName( (String) userDetails.get(headerTitle + _USER_NAME));
        setPassword( (String) userDetails.get(headerTitle + _PASSWORD));
      }
    }

    targetObject = target;

    if (targetObject != null) {
      String key = getTargetObjectKey();
      if (userDetails.containsKey(headerTitle + key + _USER_NAME)) {
        setUserName( (String) userDetails.get(headerTitle + key + _USER_NAME));
        setPassword( (String) userDetails.get(headerTitle + key + _PASSWORD));

        // Only autoConnect_id 1 with a stored user name for this title and target auto-connects:
        // okButton_actionPerformed runs on a new thread, leaving dialogCanceled false and
        // disposing the dialog, and the constructor returns before packing or centring it.
        if (autoConnect_id != -1 && autoConnect_id == 1 &&
            userDetails.containsKey(headerTitle +key+ _USER_NAME)) {
          Thread t = new Thread() {
            public void run() {
              okButton_actionPerformed(null);
            }
          };
          t.start();
          return;
        }
      }
    }

    // Normal path: set the Log In state from the prefilled name, size the dialog to its content,
    // then centre it; pack must come first because centring uses the packed size.
    validateSettings();
    dialog.pack();
    dialog.setResizable(false);
    userIdTextField.requestFocus();
    centerDlg(dialog);
  }

  /**
   * Centres the dialog on the screen, first clamping the size used in the calculation to the
   * screen so the location is never negative. Example: a 400x300 dialog on a 1920x1080 screen is
   * placed at (760, 390).
   */
  void centerDlg(JDialog aDlg) {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dlgSize = aDlg.getSize();
    if (dlgSize.height > screenSize.height)
      dlgSize.height = screenSize.height;
    if (dlgSize.width > screenSize.width)
      dlgSize.width = screenSize.width;
    aDlg.setLocation( (screenSize.width - dlgSize.width) / 2,
		     (screenSize.height - dlgSize.height) / 2);
  }

  /**
   * Builds the components only; no JDialog is created here, so dialog stays null and the handlers
   * that dispose it need one of the other constructors. Any exception from jbInit is logged,
   * leaving the panel partly built.
   */
  public AenSignInDialog() {
    try {
      jbInit();
    }
    catch (Exception e) {
      AenApplicationContext.logError(AenErrorCodes.AEN_SIGN_IN_DIALOG, e.getMessage());
    }
  }

  /**
   * Lays out the panel: the banner north, Log In and Cancel south, and in the centre the help line
   * above a white-bordered panel holding the user ID row and the password row. Each text field
   * gets a key listener that rechecks the Log In state and handles Enter and Escape.
   */
  void jbInit() throws Exception {
    this.setLayout(borderLayout20);
    userIDpromptLabel.setBackground(Color.white);
    userIDpromptLabel.setText(res.getString("user_id_prompt"));
    passwordPromptLabel.setText(res.getString("password_prompt"));
    setBackground(Color.white);
    this.setBorder(BorderFactory.createEtchedBorder());
    topLabel.setIcon(top);
    topLabel.setText(" ");
    // Mnemonics take the first character of the resource string; an empty string throws here and
    // is logged by the constructor.
    cancelButton.setMnemonic(res.getString("cancel_button_menomic").charAt(0));
    cancelButton.setText(res.getString("cancel_button_text"));
    // Cancel is routed to jButton1_actionPerformed, which marks the dialog cancelled before
    // disposing it.
    cancelButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    userIdTextField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        userIdTextField_keyReleased(e);
      }
    });
    passwordField.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        passwordField_keyReleased(e);
      }
    });
    okButton.setMnemonic(res.getString("login_button_menomic").charAt(0));
    okButton.setText(res.getString("login_button_text"));
    okButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okButton_actionPerformed(e);
      }
    });
    jPanel8.setLayout(borderLayout17);
    jPanel7.setLayout(borderLayout18);
    jPanel6.setLayout(borderLayout16);
    jPanel9.setLayout(borderLayout21);
    jPanel10.setLayout(borderLayout19);
    jPanel6.setBorder(border1);
    jPanel6.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel10.setOpaque(false);
    jPanel9.setBackground(Color.white);
    jPanel9.setOpaque(false);
    jPanel8.setOpaque(false);
    jPanel7.setOpaque(false);
    jPanel4.setLayout(verticalFlowLayout1);
    jPanel4.setOpaque(false);
    jPanel4.setPreferredSize(new Dimension(150, 94));
    jLabel1.setForeground(new Color(111, 115, 140));
    jLabel1.setToolTipText("See OnLine help for Sign In");
    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
    jLabel1.setIcon(helpImage);
    jLabel1.setIconTextGap(20);
    jLabel1.setText("Type In your User ID and Password and Click Log In");
    jLabel1.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseReleased(MouseEvent e) {
        jLabel1_mouseReleased(e);
      }
    });
    helpPanel.setLayout(borderLayout13);
    helpPanel.setBackground(Color.white);
    // Only the 24-pixel height matters here; each field sits in the CENTER of a BorderLayout,
    // which stretches it to the row's width.
    userIdTextField.setMinimumSize(new Dimension(4, 24));
    userIdTextField.setPreferredSize(new Dimension(4, 24));
    passwordField.setMinimumSize(new Dimension(4, 24));
    passwordField.setPreferredSize(new Dimension(4, 24));
    jPanel5.add(okButton, null);
    jPanel5.add(cancelButton, null);
    jPanel8.add(passwordPromptLabel, BorderLayout.NORTH);
    jPanel8.add(passwordField, BorderLayout.CENTER);
    jPanel10.add(jPanel9, BorderLayout.CENTER);
    this.add(topLabel, BorderLayout.NORTH);
    this.add(jPanel5, BorderLayout.SOUTH);
    this.add(jPanel10, BorderLayout.CENTER);
    jPanel7.add(userIdTextField, BorderLayout.CENTER);
    jPanel7.add(userIDpromptLabel, BorderLayout.NORTH);
    jPanel9.add(jPanel6, BorderLayout.CENTER);
    jPanel6.add(jPanel4, BorderLayout.WEST);
    jPanel4.add(jPanel7, null);
    jPanel4.add(jPanel8, null);
    jPanel10.add(helpPanel, BorderLayout.NORTH);
    helpPanel.add(jLabel1, BorderLayout.CENTER);
    this.addKeyListener(new java.awt.event.KeyAdapter() {
      public void keyReleased(KeyEvent e) {
        this_keyReleased(e);
      }
    });
  }

  /**
   * Log In is enabled only when the user ID field is non-empty; an empty password does not disable
   * it.
   */
  void validateSettings() {
    if (getUserName().length() > 0) {
      okButton.setEnabled(true);
    }
    else {
      okButton.setEnabled(false);
    }
  }

  /**
   * Copies the password field's characters into a new String on each call.
   */
  public String getPassword() {
    return new String(passwordField.getPassword());
  }

  private void setPassword(String password) {
  }

  public String getUserName() {
    return userIdTextField.getText();
  }

  public void setUserName(String userName) {
    userIdTextField.setText(userName);
  }

  /**
   * Marks a successful sign-in and closes the dialog, so wasCanceled returns false afterwards.
   */
  void okButton_actionPerformed(ActionEvent e) {
    dialogCanceled = false;
    dialog.dispose();
  }

  public boolean wasCanceled() {
    return dialogCanceled;
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    dialogCanceled = true;
    dialog.dispose();
  }

  void nameField_keyReleased(KeyEvent e) {
    validateSettings();
    if (e.getKeyChar() == '\n' && okButton.isEnabled()) {
      okButton_actionPerformed(null);
      dialog.dispose();
    }
    if (e.getKeyChar() == '\u001B') {
      dialogCanceled = true;
      dialog.dispose();
    }
  }

  void nameField_focusLost(FocusEvent e) {
    validateSettings();
  }

  /**
   * Same handling as the user ID field: recheck the Log In state, submit on Enter only while it is
   * enabled, cancel on Escape.
   */
  void passwordField_keyReleased(KeyEvent e) {
    validateSettings();
    if (e.getKeyChar() == '\n' && okButton.isEnabled()) {
      okButton_actionPerformed(null);
      dialog.dispose();
    }
    if (e.getKeyChar() == '\u001B') {
      dialogCanceled = true;
      dialog.dispose();
    }
  }

  /**
   * Handles keys released while the panel itself has focus: Escape cancels and Enter signs in.
   */
  void this_keyReleased(KeyEvent e) {
    if (e.getKeyChar() == '\u001B') {
      dialogCanceled = true;
      dialog.dispose();
    }
    if (e.getKeyChar() == '\n') {
      dialogCanceled = false;
      okButton_actionPerformed(null);
    }
  }

  public void jButton1_actionPerformed(ActionEvent actionEvent) {
    dialogCanceled = true;
    dialog.dispose();
  }

  public void userIdTextField_keyReleased(KeyEvent keyEvent) {
    // Rechecked on every key release so the Enter test below sees the current text: typing a first
    // character enables Log In and deleting the last one disables it.
    validateSettings();
    if (keyEvent.getKeyChar() == '\n' && okButton.isEnabled()) {
      okButton_actionPerformed(null);
      dialog.dispose();
    }
    if (keyEvent.getKeyChar() == '\u001B') {
      dialogCanceled = true;
      dialog.dispose();
    }
  }

  public JDialog getDialog() {
    return dialog;
  }

  /**
   * Closing the window by its frame counts as cancelling.
   */
  public void dialog_windowClosing(WindowEvent windowEvent) {
    dialogCanceled = true;
    dialog.dispose();
  }

  public void jLabel1_mouseReleased(MouseEvent mouseEvent) {
    // Opens the same help page as F1 on a single click; the second release of a double click has
    // click count 2 and is ignored.
    if (mouseEvent.getClickCount()==1){
     DoAENHelp.showBrowserHTML(DoAENHelp.documentProtocol +
          DoAENHelp.documentRoot + "?" +
          "aen_login.html");
    }
  }
}
