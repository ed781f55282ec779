/*
 * Swing panel that runs a typed command line as an external process and shows its standard output
 * and standard error in two stacked text areas. The constructor calls jbInit, which builds the
 * layout once. Pressing Enter in the command field calls clickedRun, which starts the process and
 * hands each of its two streams to its own StreamToScreen. clickedStop destroys the last process
 * started. The status label is static, so every TestRunner instance shares and overwrites the same
 * message, and main shows one panel in a bare frame.
 */
package com.velvedex.centralconfig.rmi;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.InputStream;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class TestRunner extends JPanel {
  /**
   * Holds only the most recently started process; each run replaces the reference, so clickedStop
   * can reach only that one.
   */
  private Process process = null;
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JSplitPane jSplitPane1 = new JSplitPane();
  JTextField tfCommand = new JTextField("java -help", 65);
  /**
   * Static, so one label is shared by all instances of the panel.
   */
  static JLabel lStatus = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JScrollPane jScrollPane2 = new JScrollPane();
  JTextArea taStdOut = new JTextArea();
  JTextArea taStdErr = new JTextArea();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel exeName = new JLabel();
  JLabel jLabel1 = new JLabel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public TestRunner() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void clickedRun() {
    // Whitespace-only input such as "   " trims to length 0 and is rejected before any process is
    // created.
    if(tfCommand.getText().trim().length() < 1) {
      lStatus.setText("Please specify a command");
      return;
    }

    try {
      // Runtime.exec(String) splits the text on whitespace with no shell quoting, so an argument
      // containing spaces cannot be passed as one.
      process = Runtime.getRuntime().exec(tfCommand.getText());
      lStatus.setText("Command started");
      InputStream out = process.getInputStream();
      InputStream err = process.getErrorStream();
      // The areas are cleared only after exec has returned, so output from the previous run stays
      // visible when the command cannot be started.
      taStdErr.setText("");
      taStdOut.setText("");
      // Each stream gets its own StreamToScreen, started separately, so standard output and
      // standard error are handled independently of each other.
      StreamToScreen se = new StreamToScreen(err, taStdErr);
      StreamToScreen so = new StreamToScreen(out, taStdOut);
      se.start();
      so.start();
    } catch(Throwable ee) {
    }

  }

  private void clickedStop() {
    if(process != null)
      process.destroy();
    // The status is set even when no process has been started.
    lStatus.setText("Process stopped");
  }

  private void jbInit() throws Exception {
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(gridBagLayout1);
    // With a vertical split the "left" component is the top pane and the "right" one the bottom,
    // so standard output sits above standard error.
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
    jSplitPane1.setLastDividerLocation(200);
    jSplitPane1.setLeftComponent(null);
    jSplitPane1.setRightComponent(null);
    jSplitPane1.setTopComponent(null);
    lStatus.setText(". . .");
    tfCommand.setPreferredSize(new Dimension(200, 24));
    // Clears the "java -help" text given to the field's constructor, so the field starts empty.
    tfCommand.setText("");
    tfCommand.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        tfCommand_keyPressed(e);
      }
    });
    taStdOut.setText("Ready");
    taStdErr.setText("Ok");
    this.setLayout(borderLayout3);
    exeName.setFont(new Font("Dialog", Font.BOLD, 12));
    exeName.setHorizontalAlignment(SwingConstants.CENTER);
    exeName.setText("-");
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("args:");
    this.setMaximumSize(new Dimension(1200, 1200));
    this.add(jPanel1, BorderLayout.PAGE_START);
    this.add(lStatus, BorderLayout.PAGE_END);
    // Column 2 with weightx 1.0 and horizontal fill takes the spare width; ipadx -198 offsets the
    // 200-pixel preferred width set above.
    jPanel1.add(tfCommand, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), -198, 0));
    jPanel1.add(exeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 2, 0, 0), 145, 1));
    this.add(jSplitPane1, BorderLayout.CENTER);
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jScrollPane1.getViewport().add(taStdOut, null);
    jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
    jScrollPane2.getViewport().add(taStdErr, null);
    jPanel1.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
        , GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(0, 0, 0, 0), 12, 1));
    // Places the divider 200 pixels from the top once both panes have been added.
    jSplitPane1.setDividerLocation(200);
  }

  void runButton_actionPerformed(ActionEvent e) {
    this.clickedRun();
  }

  void stopButton_actionPerformed(ActionEvent e) {
    this.clickedStop();
  }

  void tfCommand_keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      clickedRun();
    }
  }

  public static void main(String args[]) throws Exception {

    JFrame f = new JFrame();

    TestRunner tester = new TestRunner();
    f.getContentPane().add(tester);
    // The frame is made visible before pack, so it is resized to the panel's preferred size after
    // it is shown.
    f.setVisible(true);
    f.pack();
  }
}
