/*
 * A Swing form that composes an email and hands it, as a MailRequest, to the plugin loader's
 * broadcast. The Send button sets the inSend flag and starts a worker thread that runs
 * handleRequest, which shows a wait cursor, disables the button, builds the request from the
 * sender, recipient, subject, body and server fields, broadcasts it, logs and confirms, then
 * restores the button and cursor. A click while inSend is set does nothing, and Reset puts the
 * fields back to their starting text. The MDIUplink methods move the form's toolbar into a host
 * toolbar and back, and keep one flag that both isOn and isUplinking return.
 */
package com.velvedex.centralconfig.swing.services.mail;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.plugin.MailRequest;
import com.velvedex.centralconfig.util.MDIUplink;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;
import com.velvedex.swing.JmTaskList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;

public class MailMessage extends JmPanel implements MDIUplink

{
  JTextField mailServer = new JTextField();
  JTextField sender = new JTextField();
  JTextField user = new JTextField();
  JTextField subject = new JTextField();
  JPanel jPanel1 = new JPanel();
  JButton sendButton = new JButton();
  JButton resetButton = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JEditorPane messageText = new JEditorPane();
  JmLabel jLabel1 = new JmLabel();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();
  JmLabel jLabel4 = new JmLabel();
  JmLabel jLabel5 = new JmLabel();
  ImageIcon resetIcon = IconLib.getImageIcon("swing/services/mail/images/undo24.gif");
  ImageIcon sendIcon = IconLib.getImageIcon("swing/services/mail/images/sendmail24.gif");
  ImageIcon showIncludesIcon = IconLib.getImageIcon("swing/services/mail/images/includeshow.gif");
  ImageIcon hideIncludesIcon = IconLib.getImageIcon("swing/services/mail/images/includehide.gif");
  /**
   * Set by sendButton_actionPerformed before the worker starts, and cleared at the end of
   * handleRequest or in the worker's catch; clicks while it is true are dropped.
   */
  boolean inSend = false;

  boolean linkingActivated = true;
  JToolBar jToolBar1 = new JToolBar();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  /**
   * A task list headed "Include:" that holds the jTree1 scroll pane below the message area.
   */
  JmTaskList actionsText = new JmTaskList(null);
  JScrollPane jScrollPane2 = new JScrollPane();
  JTree jTree1 = new JTree();

  /**
   * The parent is fetched before the add, because adding the toolbar to jPanel1 takes it out of
   * the host toolbar; that parent is then revalidated without it. jPanel1 stays hidden.
   */
  public void deactivate()
  {
    JComponent jc = (JComponent) jToolBar1.getParent();
    jc.invalidate();
    jPanel1.add(jToolBar1, "Before");
    jPanel1.setVisible(false);
    jc.revalidate();
  }

  public void setOn()
  {
    setUplinking(true);
  }

  public void setOff()
  {
    setUplinking(false);
  }

  public boolean isOn()
  {
    return linkingActivated;
  }

  public void setUplinking(boolean b)
  {
    linkingActivated = b;
  }

  public void uplinkHelp()
  {

  }

  /**
   * Adding the toolbar to the host takes it out of jPanel1, which is hidden to leave no empty
   * strip; the application frame is repainted afterwards so the moved buttons show.
   */
  public void uplinkToolBar(JToolBar jt)
  {
    jt.getParent().invalidate();
    jt.add(jToolBar1);
    jt.getParent().validate();
    jPanel1.setVisible(false);
    ConfigurationContext.getApplicationFrame().repaint();
  }

  public void uplinkMenus(JMenuBar jmb)
  {
  }

  public boolean isUplinking()
  {
    return linkingActivated;
  }

  public boolean isViewable()
  {
    return true;
  }

  public String getViewabilityMessage()
  {
    return "Doh !";
  }

  /**
   * An exception from jbInit is printed and swallowed, so the form can come back only partly
   * built.
   */
  public MailMessage()
  {
    try
    {
      jbInit();
      setTabLabel("Mail");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * jPanel2 uses a null layout, so labels and fields are placed by setBounds, with labels in the
   * left column and fields starting at x 81.
   */
  private void jbInit() throws Exception
  {
    mailServer.setBackground(Color.lightGray);
    mailServer.setText("mailhost.corp.example");
    mailServer.setHorizontalAlignment(SwingConstants.CENTER);
    mailServer.setBounds(new Rectangle(81, 36, 205, 22));
    sender.setBackground(Color.lightGray);
    // Not editable, so the From text changes only through resetButton_actionPerformed.
    sender.setEditable(false);
    sender.setText("notifications@corp.example");
    sender.setHorizontalAlignment(SwingConstants.CENTER);
    sender.setBounds(new Rectangle(81, 5, 305, 21));
    // Starts as a domain suffix only, and unlike the centred fields it is aligned to the leading
    // edge.
    user.setText("@corp.example");
    user.setHorizontalAlignment(SwingConstants.LEADING);
    user.setBounds(new Rectangle(81, 69, 305, 21));
    subject.setText("Service Notification");
    subject.setHorizontalAlignment(SwingConstants.CENTER);
    subject.setBounds(new Rectangle(81, 104, 305, 21));
    // Both toolbar buttons are borderless icon buttons with a 24-pixel preferred size inside a
    // 32-pixel maximum, and they don't take focus when clicked.
    sendButton.setBorder(null);
    sendButton.setMaximumSize(new Dimension(32, 32));
    sendButton.setMinimumSize(new Dimension(32, 32));
    sendButton.setPreferredSize(new Dimension(24, 24));
    sendButton.setRequestFocusEnabled(false);
    sendButton.setToolTipText("Send Message");
    sendButton.setActionCommand("send");
    sendButton.setIcon(sendIcon);
    sendButton.setMnemonic('S');
    sendButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sendButton_actionPerformed(e);
      }
    });
    resetButton.setBorder(null);
    resetButton.setMaximumSize(new Dimension(32, 32));
    resetButton.setMinimumSize(new Dimension(32, 32));
    resetButton.setPreferredSize(new Dimension(24, 24));
    resetButton.setRequestFocusEnabled(false);
    resetButton.setToolTipText("Reset Mail Form");
    resetButton.setIcon(resetIcon);
    resetButton.setMnemonic('R');
    resetButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        resetButton_actionPerformed(e);
      }
    });
    setLayout(borderLayout2);
    jPanel1.setBackground(SystemColor.control);
    jPanel1.setLayout(borderLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setBounds(new Rectangle(18, 35, 57, 21));
    jLabel1.setLeftToRight(false);
    jLabel1.setText("Server:");
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setBounds(new Rectangle(13, 7, 62, 21));
    jLabel2.setLeftToRight(false);
    jLabel2.setText("From:");
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setBounds(new Rectangle(13, 71, 62, 21));
    jLabel3.setLeftToRight(false);
    jLabel3.setText("To:");
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setBounds(new Rectangle(13, 104, 62, 21));
    jLabel4.setLeftToRight(false);
    jLabel4.setText("Subject:");
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setBounds(new Rectangle(13, 130, 62, 21));
    jLabel5.setLeftToRight(false);
    jLabel5.setText("Message:");
    jToolBar1.setBorder(null);
    jPanel2.setBorder(BorderFactory.createEtchedBorder());
    jPanel2.setOpaque(false);
    jPanel2.setLayout(null);
    actionsText.setHelpSubject("Include:");
    actionsText.setBounds(new Rectangle(85, 204, 301, 128));
    jScrollPane1.setBounds(new Rectangle(81, 130, 305, 62));
    // "First" is the BorderLayout page-start constraint, so the toolbar strip sits above the form.
    this.add(jPanel1, "First");
    jPanel1.add(jToolBar1, "Center");
    jToolBar1.add(sendButton, null);
    jToolBar1.add(resetButton, null);
    this.add(jPanel2, "Center");
    jPanel2.add(sender, null);
    jPanel2.add(jLabel1, null);
    jPanel2.add(mailServer, null);
    jPanel2.add(jLabel3, null);
    jPanel2.add(user, null);
    jPanel2.add(subject, null);
    jPanel2.add(jLabel4, null);
    jPanel2.add(jLabel5, null);
    jPanel2.add(jScrollPane1, null);
    jPanel2.add(actionsText, null);
    actionsText.add(jScrollPane2, "Center");
    jPanel2.add(jLabel2, null);
    jScrollPane2.getViewport().add(jTree1, null);
    jScrollPane1.getViewport().add(messageText, null);
  }

  /**
   * Runs on the worker thread started by sendButton_actionPerformed. A successful return from
   * broadcast is enough for the log line and the "Email sent" dialog. If any step throws, the
   * worker's catch re-enables the button and clears inSend, while the cursor and button text set
   * here are left as they are.
   */
  void handleRequest()
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    sendButton.setEnabled(false);
    sendButton.setText("Sending...");
    ConfigurationContext.displayInformationMessage(1, "Sending email");
    // The constructor arguments are, in order, sender, recipient, subject, body text and mail
    // server.
    MailRequest mr = new MailRequest(sender.getText(), user.getText(),
                                     subject.getText(), messageText.getText(),
                                     mailServer.getText());
    ConfigurationContext.getPluginLoader().broadcast(mr);
    Lib.log(3, "Email sent to :" + user.getText());
    ShowDialog.showMessage(null, "Mail Request",
                           "Email sent to " + user.getText());
    sendButton.setEnabled(true);
    inSend = false;
    sendButton.setText("Send");
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * The flag is tested and set on the event thread before the worker starts, so a second click
   * during a send returns at once.
   */
  void sendButton_actionPerformed(ActionEvent e)
  {
    if (inSend)
      return;
    inSend = true;

    // send off the event thread so the UI stays responsive
    Thread t = new Thread()
               {
                 public void run()
                 {
                   try
                   {
                     handleRequest();
                   }
                   catch (Exception ex)
                   {
                     sendButton.setEnabled(true);
                     ShowDialog.showError(null, "Email error: ", "" + ex.toString());
                     inSend = false;
                   }
                 }
               };
    t.start();
  }

  /**
   * Attaches the menu provider's button mouse adapter to both toolbar buttons.
   */
  void addBorderControl()
  {
    sendButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                getButtonMouseAdapter());
    resetButton.addMouseListener(ConfigurationContext.getMenuProvider().
                                 getButtonMouseAdapter());
  }

  /**
   * Restores the starting text set in jbInit and empties the message body; inSend and the include
   * tree are left unchanged.
   */
  void resetButton_actionPerformed(ActionEvent e)
  {
    mailServer.setText("mailhost.corp.example");
    subject.setText("Service Notification");
    user.setText("@corp.example");
    sender.setText("notifications@corp.example");
    messageText.setText("");
  }
}
