/*
 * Provides a Swing panel that runs a named executable on a remote agent through a
 * RemoteAgentControler and shows the results. A constructor sets the executable with
 * setRemoteCommand, which also decides whether runs are allowed. The user types arguments into the
 * text field and starts a run with the button or with Enter. clickedRun asks the agent to run the
 * process, then starts Stream2Screen threads that copy the stored output and error streams into
 * the two text areas. Those streams must be set earlier through link or the setters.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.RMIConfigClient;
import com.velvedex.centralconfig.middleware.remote.RemoteAgentFileProvider;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class AgentProcessRunner
    extends JmShadedPanel {
  Process process = null;
  /**
   * The remote handles are transient, so Java serialization of the panel skips them and they come
   * back null.
   */
  transient RMIConfigClient client = null;
  transient RemoteAgentFileProvider provider = null;
  transient RemoteAgentControler rac = null;
  /**
   * These are the streams the reader threads copy from. clickedRun reads them through the getters,
   * so link or the setters must supply them before a run.
   */
  InputStream iOutStream = null,
                    iErrStream = null;
  String fileType = "";
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JSplitPane jSplitPane1 = new JSplitPane();
  JTextField tfCommand = new JTextField(
      "java -help", 65);

  /**
   * The label is static, so all instances and every Stream2Screen thread (which reaches it by
   * class name) share it, and the last writer wins.
   */
  static JLabel lStatus = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea taStdOut = new JTextArea();
  JTextArea taStdErr = new JTextArea();

  BorderLayout borderLayout3 = new BorderLayout();
  JLabel exeName = new JLabel();
  JLabel jLabel1 = new JLabel();
  String remoteCommand;
  boolean CTS; //can this instance run a remote command
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JmHeaderPanel headerpanel = new JmHeaderPanel("Runner ",
                                              "This panel permits the remote invocation of executables",
                                              "resources/scfiles.png");
  JButton jButton1 = new JButton();

  public AgentProcessRunner() {

    try {

      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public JTextArea getPanel() {

    return taStdOut;
  }

  /**
   * Gets the controller from the client and passes it to the two-argument constructor, which takes
   * the executable name from the provider's short file name. A null client throws here, before the
   * panel is built.
   */
  public AgentProcessRunner(RemoteAgentFileProvider dp,
                            RMIConfigClient client) {
    this(dp, client.getRemoteAgentControler());

  }

  /**
   * Uses the given name as the executable. A null or empty name leaves runs disabled, as
   * setRemoteCommand decides.
   */
  public AgentProcessRunner(String fileName, RemoteAgentControler dp1) {

    this();
    this.rac = dp1;
    setRemoteCommand(fileName);

  }

  public AgentProcessRunner(RemoteAgentFileProvider dp1, RemoteAgentControler dp) {

    this();
    this.provider = dp1;
    this.rac = dp;
    setRemoteCommand(this.provider.getShortFileName());

  }

  public void setpOutStream(InputStream is) {

    iOutStream = is;

  }

  public void setpErrStream(InputStream is) {

    iErrStream = is;

  }

  public InputStream getpOutStream() {

    return iOutStream;
  }

  public InputStream getpErrStream() {

    return iErrStream;
  }

  /**
   * Stores both streams and at once starts one reader thread per stream, so output appears without
   * a click. A later run starts more readers on these same streams.
   */
  public void link(InputStream es, InputStream os) {

    setpErrStream(es);
    setpOutStream(os);

    Stream2Screen s2sErr = new Stream2Screen(es, taStdErr);
    Stream2Screen s2sOut = new Stream2Screen(os, taStdOut);
    s2sErr.start();
    s2sOut.start();

  }

  /**
   * While CTS is false this only sets the status. Otherwise it calls runProcess twice: first with
   * an empty first argument, discarding the result, then with "Executable", whose reply is shown.
   * For example, with args "-v" and reply "ok", the log area gains two newlines and "[-v]ok", and
   * the output area becomes "ok".
   */
  private void clickedRun() {

    if (!CTS) {
      lStatus.setText("cannot initiate");
      return;
    }

    try {

      String tst = (getRemoteCommand() + " " + tfCommand.getText());
      rac.runProcess("",
                     getRemoteCommand(),
                     tfCommand.getText());
      lStatus.setText("Command invoked");
      // The areas are cleared only after the first remote call returns. If that call throws, the
      // outer catch leaves them as they were and starts no reader.
      taStdErr.setText("");
      taStdOut.setText("");

      // The readers use whatever streams are stored. If none are, the read fails inside the thread
      // and the shared label shows the error text.
      Stream2Screen s2sErr = new Stream2Screen(getpErrStream(), taStdErr);
      Stream2Screen s2sOut = new Stream2Screen(getpOutStream(), taStdOut);

      s2sErr.start();
      s2sOut.start();
      // This has its own catch, so a failure in the message display or the second call leaves the
      // readers that were already started running.
      try {
        ConfigurationContext.displayInformationMessage(
            2, "Calling " + rac.getReleaseID());
        String broadcastedMessage = rac.runProcess("Executable",
            getRemoteCommand(), tfCommand.getText());
        taStdErr.setText(taStdErr.getText() + "\n\n[" +
                         tfCommand.getText() +
                         "]" + broadcastedMessage);
        // This replaces the text rather than appending, so anything a reader has already copied
        // into the output area is lost.
        taStdOut.setText(broadcastedMessage);
      }
      catch (Exception e) {
        e.printStackTrace();

      }
    }
    catch (Throwable t) {
      t.printStackTrace();
    }
  }

  /**
   * Destroys the local process only when the field is set; the status text is set either way.
   */
  private void clickedStop() {

    if (process != null) {
      process.destroy();
    }

    lStatus.setText("Process stopped");

  }

  private void jbInit() throws Exception {

    titledBorder1 = new TitledBorder("Last Message");
    titledBorder2 = new TitledBorder("Message Log");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    // The row has four cells: executable name (0), args label (1), argument field (2) and run
    // button (3). Only the field has weight, so it takes all spare width.
    jPanel1.setLayout(gridBagLayout1);
    // The "left" pane sits above the "right" one.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setLastDividerLocation(200);
    // A default JSplitPane holds two placeholder buttons. Clearing them leaves room for the scroll
    // panes added further down.
    jSplitPane1.setLeftComponent(null);
    jSplitPane1.setRightComponent(null);
    jSplitPane1.setTopComponent(null);

    lStatus.setText("jLabel1");
    tfCommand.setPreferredSize(new Dimension(200, 24));

    // Emptying the field means the constructor's "java -help" text is never shown.
    tfCommand.setText("");
    tfCommand.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        tfCommand_actionPerformed(e);
      }
    });

    tfCommand.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tfCommand_keyPressed(e);
      }
    });

    taStdOut.setBackground(Color.black);
    taStdOut.setForeground(Color.green);
    taStdOut.setBorder(titledBorder1);
    taStdOut.setText("Ready");
    taStdErr.setBackground(Color.lightGray);
    taStdErr.setBorder(titledBorder2);
    taStdErr.setEditable(false);
    taStdErr.setText("Ok");
    this.setLayout(borderLayout3);
    exeName.setFont(new Font("Dialog", Font.BOLD, 12));
    exeName.setHorizontalAlignment(SwingConstants.CENTER);
    exeName.setText("-");
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("args:");
    this.setMaximumSize(new Dimension(1200, 1200));
    JmShadedPanel jmShadedPanel1 = new JmShadedPanel();
    jmShadedPanel1.setLayout(new BorderLayout());
    headerpanel.setDefaultImage("resources/scfiles.png");
    jButton1.setText("jButton1");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jmShadedPanel1.add(jPanel1, BorderLayout.SOUTH);
    this.add(jmShadedPanel1, BorderLayout.NORTH);
    this.add(lStatus, BorderLayout.PAGE_END);
    // The negative ipadx shrinks the width the field asks for, so its final width comes mostly
    // from its 1.0 weight and horizontal fill.
    jPanel1.add(tfCommand,
                new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.HORIZONTAL,
                                       new Insets(0, 0, 0, 0), -198, 0));
    jPanel1.add(exeName,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 2, 0, 0), 145, 1));

    this.add(jSplitPane1, BorderLayout.CENTER);
    headerpanel.setDetailedText("remote process:");
    headerpanel.setDefaultImage("resources/snewserver.png");
    // Later calls override earlier ones, so the header ends with image snewserver.png and detail
    // "file: ". setRemoteCommand replaces that detail when it gets a non-empty name after jbInit.
    headerpanel.setDetailedText("file: ");

    headerpanel.setHeadingText("Remote Runner ");
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jScrollPane1.getViewport().add(taStdOut, null);
    jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
    jScrollPane2.getViewport().add(taStdErr, null);
    jPanel1.add(jLabel1,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.WEST,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 12, 1));
    jPanel1.add(jButton1,
                new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.CENTER,
                                       GridBagConstraints.NONE,
                                       new Insets(0, 0, 0, 0), 0, 0));
    jmShadedPanel1.add(headerpanel, BorderLayout.NORTH);
    // This is set after both panes are added, so the upper output pane starts 200 pixels tall.
    jSplitPane1.setDividerLocation(200);
  }

  void runButton_actionPerformed(ActionEvent e) {

    clickedRun();
  }

  void stopButton_actionPerformed(ActionEvent e) {

    clickedStop();
  }

  // copies everything read from a stream into a text area
  class Stream2Screen
      extends Thread {
    InputStream i;
    JTextArea t;
    /**
     * Each thread has its own buffer. Each read appends at most 16384 bytes, decoded with the
     * platform default charset.
     */
    byte[] buff = new byte[16384];
    int count;

    public Stream2Screen(InputStream i, JTextArea t) {

      this.i = i;
      this.t = t;
    }

    public void run() {

      try {
        // Loops until read returns -1 at end of stream. It blocks between chunks, which is why it
        // runs on its own thread.
        while ( (count = i.read(buff, 0, buff.length)) != -1) {
          t.append(new String(buff, 0, count));
        }
        i.close();

        AgentProcessRunner.lStatus.setText("Stream closed");
      }
      catch (Throwable th) {
        // Any failure, including a null stream, shows this same text whether the thread reads
        // standard output or standard error.
        AgentProcessRunner.lStatus.setText("Error processing STDERR");
      }
    }
  }

  void tfCommand_keyPressed(KeyEvent e) {
    switch (e.getKeyCode()) {
      // Enter runs the command. The field's action listener does
      // nothing.
      case KeyEvent.VK_ENTER:
        clickedRun();
    }
  }

  /**
   * A non-empty name is stored, shown, put into the header and allows runs. A null or "" name
   * clears the field, shows ">" and forbids runs, while the header keeps its earlier text.
   */
  public void setRemoteCommand(String remoteCommand) {
    if (remoteCommand != null && remoteCommand.length() > 0) {
      this.remoteCommand = remoteCommand;
      exeName.setText(remoteCommand);
      headerpanel.setDetailedText("remote process: " + remoteCommand);
      CTS = true;
    }
    else {
      this.remoteCommand = null;
      exeName.setText(">");
      CTS = false;
    }
  }

  public String getRemoteCommand() {

    return remoteCommand;
  }

  /**
   * Lets callers allow or forbid runs apart from the name. With CTS true and no name, a run passes
   * a null executable to runProcess.
   */
  public void setCTS(boolean CTS) {

    this.CTS = CTS;
  }

  public boolean isCTS() {

    return CTS;
  }

  /**
   * Overwrites the log area, the same area clickedRun appends replies to.
   */
  public void setMessage(String text) {
    taStdErr.setText(text);
  }

  void tfCommand_actionPerformed(ActionEvent e) {

  }

  void runjButton_actionPerformed(ActionEvent e) {

  }

  /**
   * This is the button wired in jbInit, and it runs the command just as Enter does.
   */
  void jButton1_actionPerformed(ActionEvent e) {
    clickedRun();

  }

}
