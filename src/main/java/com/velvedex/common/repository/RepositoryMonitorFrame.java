/*
 * Shows a Swing window for controlling a CentralRepository. The Shutdown button asks the
 * repository to shut down after the delay set in the spinner, and the Abort button cancels a
 * pending shutdown. Each button reaches its handler in this frame through a small adapter class
 * that forwards the ActionEvent. setRepository must supply the repository before any button or
 * handleUserActivity is used, because those handlers call it directly. decodeErrorCode turns
 * Logger level codes into the text prefixes declared here.
 */
package com.velvedex.common.repository;

import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class RepositoryMonitorFrame
  extends JFrame
{

  /**
   * Set by setRepository and null until then; every handler below calls methods on it.
   */
  CentralRepository centralRepository = null;



  JmShadedPanel jPanel1 = new JmShadedPanel();
  JmHeaderPanel mainTitleLabel;
  BorderLayout borderLayout1 = new BorderLayout();
  JmShadedPanel jPanel2 = new JmShadedPanel();
  JButton jButton1 = new JButton();
  JSpinner delay = new JSpinner();
  JLabel jLabel1 = new JLabel();
  JTextField shutDownMessage = new JTextField();
  JLabel jLabel2 = new JLabel();
  /**
   * Holds the user names loaded by handleUserActivity and jButton3_actionPerformed.
   */
  DefaultListModel model = new DefaultListModel();
  JTextField jTextField1 = new JTextField();
  JPasswordField jPasswordField1 = new JPasswordField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JButton jButton4 = new JButton();
  DefaultListModel logModel = new DefaultListModel();
  DefaultListModel auditModel = new DefaultListModel();
  /**
   * Both limits default to 10 and are changed only through the accessors at the end of the class.
   */
  private int maxLogList = 10;
  private int maxAuditList = 10;

  /**
   * These are the prefixes that decodeErrorCode returns, one for each Logger level; the number of
   * asterisks rises with severity from WARN to FATAL.
   */
  public static final String DEBUG = " DEBUG ";
  public static final String INFO = "INFO ";
  public static final String WARN = "* WARNING * ";
  public static final String ERROR = "** ERROR ** ";
  public static final String FATAL = "*** FATAL *** ";
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Maps a Logger level code to its prefix, so Logger.WARN gives "* WARNING * ". Any code that
   * matches no case falls through to the INFO prefix instead of failing.
   */
  String decodeErrorCode(int errorCode)
  {
    switch (errorCode)
    {
      case Logger.DEBUG:
        return DEBUG;

      case Logger.INFO:
        return INFO;

      case Logger.WARN:
        return WARN;

      case Logger.ERROR:
        return ERROR;

      case Logger.FATAL:
        return FATAL;

    }
    return INFO;

  }

  public void setRepository(CentralRepository centralRepository)
  {
    this.centralRepository = centralRepository;
  }

  /**
   * The look-and-feel change, title, close policy and layout share one try block. A failure in any
   * of them is printed, and the frame is returned partly built instead of throwing.
   */
  public RepositoryMonitorFrame()
  {
    try
    {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

      setTitle("Repository Monitor");
      // Clicking the title-bar close button does nothing, so the window stays open unless another
      // listener closes it.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  //Main method
  public static void main(String[] args)
  {
    // Runs the frame on its own with no repository attached, which shows the layout.
    RepositoryMonitorFrame w = new RepositoryMonitorFrame();
    w.pack();
    w.show();
  }

  //Component initialization
  private void jbInit() throws Exception
  {

    jButton1.setEnabled(true);
    jButton1.setOpaque(false);
    jButton1.setFocusPainted(true);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    mainTitleLabel = new JmHeaderPanel(
        "CentralRepository Monitor", "The CentralRepository workings", "resources/sconfig1.png");
    jPanel1.setFillDirection(128);
    jPanel1.setRequestFocusEnabled(true);
    jPanel1.setLayout(borderLayout1);
    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    jPanel2.setLayout(gridBagLayout1);

    jButton1.setText("Shutdown");

    // The adapter forwards clicks to jButton1_actionPerformed; the Abort button is wired the same
    // way through the jButton4 adapter.
    jButton1.addActionListener(
        new com.velvedex.common.repository.
        RepositoryMonitorFrame_jButton1_actionAdapter(this));

    jLabel1.setText("minutes delay.");

    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));

    jLabel2.setVerifyInputWhenFocusTarget(true);

    jLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel2.setText("Message:");
    jLabel2.setVerticalAlignment(SwingConstants.CENTER);
    shutDownMessage.setText("");

    jPanel2.setBorder(javax.swing.BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jLabel3.setVerticalAlignment(SwingConstants.CENTER);
    jLabel3.setText("Username:");
    jLabel3.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel3.setVerifyInputWhenFocusTarget(true);
    jLabel4.setVerticalAlignment(SwingConstants.CENTER);
    jLabel4.setText("Password:");
    jLabel4.setHorizontalAlignment(SwingConstants.TRAILING);
    jLabel4.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
    jLabel4.setVerifyInputWhenFocusTarget(true);
    jPasswordField1.setSelectionStart(0);
    jPasswordField1.setText("");
    jPasswordField1.setEchoChar('*');
    jButton4.setOpaque(false);
    jButton4.setText("Abort");
    jButton4.addActionListener(new RepositoryMonitorFrame_jButton4_actionAdapter(this));
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(mainTitleLabel, BorderLayout.NORTH);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    // Grid rows are: 0 username, 1 password, 2 Shutdown button with the delay spinner and units
    // label, 3 message label with a field spanning two columns, and 4 Abort button.
    jPanel2.add(shutDownMessage, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 6, 0, 16), 283, 0));
    jPanel2.add(jTextField1, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 6, 0, 0), 87, 0));
    jPanel2.add(jLabel2,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 6), 21, 0));
    jPanel2.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 13, 0, 6), 12, 0));
    jPanel2.add(jLabel4, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 12, 0, 7), 16, 0));
    jPanel2.add(jPasswordField1, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 6, 0, 196), 105, 0));
    jPanel2.add(jButton4, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 6, 63, 0), 12, 0));
    jPanel2.add(jButton1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 6, 0, 0), 26, 2));

    jPanel2.add(delay,
            new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0
                                   , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 6, 0, 36), 20, 0));
    jPanel2.add(jLabel1,
            new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                                   , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 0, 0, 37), 104, 0));
    // Starts the delay at one minute. The shutdown handler casts the spinner value to Integer,
    // which holds for the spinner's default number model.
    delay.setValue(new Integer(1));
    jPasswordField1.setEchoChar('*');
  }

  /**
   * Prefixes the typed message, so "maintenance" with a delay of 5 sends "CentralRepository:
   * maintenance" and 5 to shutDown.
   */
  void jButton1_actionPerformed(ActionEvent e)
  {
    centralRepository.
        shutDown("CentralRepository: " + shutDownMessage.getText(),
                 ( (Integer)delay.getValue()).intValue());
  }

  /**
   * Reloads the user list from the repository: setSize makes one slot per name, and the loop fills
   * the slots in order. On any exception the list is cleared, so it shows no names rather than
   * stale ones.
   */
  public void handleUserActivity()
  {
    try
    {
      String[] users = centralRepository.getUsers();
      model.clear();
      model.setSize(users.length);
      for (int i = 0; i < users.length; i++)
      {
        model.setElementAt(users[i], i);
      }
    }
    catch (Exception e)
    {
      model.clear();
    }
  }

  /**
   * Does the same refresh as handleUserActivity.
   */
  void jButton3_actionPerformed(ActionEvent e)
  {
    try
    {
      String[] users = centralRepository.getUsers();
      model.clear();
      model.setSize(users.length);
      for (int i = 0; i < users.length; i++)
      {
        model.setElementAt(users[i], i);
      }
    }
    catch (Exception ex)
    {
      model.clear();
    }
  }

  /**
   * Asks the repository to abort a pending shutdown, passing true.
   */
  void jButton4_actionPerformed(ActionEvent e)
  {
    centralRepository.abortShutDown(true);
  }

  public int getMaxLogList()
  {
    return maxLogList;
  }

  public void setMaxLogList(int maxLogList)
  {
    this.maxLogList = maxLogList;
  }

  public int getMaxAuditList()
  {
    return maxAuditList;
  }

  public void setMaxAuditList(int maxAuditList)
  {
    this.maxAuditList = maxAuditList;
  }
}
