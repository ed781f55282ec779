/*
 * Swing panel that launches an external program and shows its output live. setRemoteCommand sets
 * the program and also the CTS flag that allows runs. The Run button, or Enter in the argument
 * field, starts a background thread that executes the program followed by the typed arguments.
 * link then starts one Stream2Screen thread each for the process's standard output and standard
 * error, appending their bytes to the upper and lower text areas, while the run thread waits for
 * the exit code and reports a non-zero one. The status label is static, so every ProcessRunner
 * instance shares and overwrites it.
 */
package com.velvedex.centralconfig.rmi;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.Logger;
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
import java.io.IOException;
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

public class ProcessRunner extends JmShadedPanel
{
  /**
   * Read by clickedStop, which destroys the process held here if one is set.
   */
  Process process = null;
  InputStream iOutStream = null;
  InputStream iErrStream = null;
  String fileType = "";
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JSplitPane jSplitPane1 = new JSplitPane();
  /**
   * jbInit clears this initial text, so the field starts empty.
   */
  JTextField tfCommand = new JTextField("java -help", 65);
  /**
   * Static, so status text from any instance or stream thread appears in the same label.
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
  /**
   * Set only through setRemoteCommand or setCTS; clickedRun refuses to start while it is false.
   */
  boolean CTS;//Can this remote Start ??
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JmHeaderPanel headerpanel = new JmHeaderPanel("Runner ",
      "This panel permits the invocation of executables",
      "resources/stproc.png");
  JButton jButton1 = new JButton();

  public ProcessRunner()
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

  public JTextArea getPanel()
  {
    return taStdOut;
  }

  public ProcessRunner(String command)
  {
    this();
    setRemoteCommand(command);
  }

  public void setpOutStream(InputStream is)
  {
    iOutStream = is;
  }

  public void setpErrStream(InputStream is)
  {
    iErrStream = is;
  }

  public InputStream getpOutStream()
  {
    return iOutStream;
  }

  public InputStream getpErrStream()
  {
    return iErrStream;
  }

  /**
   * Each stream is drained by its own thread, so output on one never waits behind the other, and
   * both threads run until their stream ends.
   */
  public void link(InputStream errStream, InputStream outStream)
  {
    setpErrStream(errStream);
    setpOutStream(outStream);

    Stream2Screen err = new Stream2Screen(errStream, taStdErr);
    Stream2Screen out = new Stream2Screen(outStream, taStdOut);
    err.start();
    out.start();

  }

  private void clickedRun()
  {
    if (!CTS)
    {
      lStatus.setText("cannot initiate");
      return;
    }

    try
    {
      // Runtime.exec(String) splits this on whitespace, so command "java" with arguments "-cp a
      // b.C" runs with three arguments, and quotes do not group words.
      String cmd = getRemoteCommand() + " " + tfCommand.getText();

      lStatus.setText("Command invoked");

      // Both areas are cleared first so that output from a previous run is not mixed in.
      taStdErr.setText("");
      taStdOut.setText("");

      Runtime runtime = Runtime.getRuntime();
      Process process = null;

      try
      {
        process = runtime.exec(cmd);
      }
      catch (IOException e)
      {
        // On launch failure the message is both logged and shown in a dialog, and no reader
        // threads are started.
        ConfigurationContext.getLogger().logSystem(Logger.ERROR
            , "ProcessRunner.clickedRun", cmd, " could not be invoked. Please check that " + getRemoteCommand() + " exists and is on the search path.");
        ShowDialog.showError(null, "Invocation Error", cmd + " could not be invoked. Please check that " + getRemoteCommand() + " exists and is on the search path.");

        return;
      }

      link(process.getErrorStream(), process.getInputStream());


      try
      {
        // waitFor blocks only this worker thread, not the event thread; setMessage replaces the
        // stderr area's text, which its reader thread may still be appending to.
        if (process.waitFor() != 0)
        {
          System.err.println("exit value = " + process.exitValue());
          setMessage("exit value = " + process.exitValue());
        }
      }
      catch (InterruptedException ie)
      {
        System.err.println(ie);
      }
    }
    catch (Throwable e)
    {
      // Any other failure is printed, and the panel stays usable for another run.
      e.printStackTrace();
    }
  }

  private void clickedStop()
  {
    if (process != null)
    {
      process.destroy();
    }
    lStatus.setText("Process stopped");

  }

  private void jbInit() throws Exception
  {

    titledBorder1 = new TitledBorder("StdOut");
    titledBorder2 = new TitledBorder("StdError");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setLayout(gridBagLayout1);
    jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);

    jSplitPane1.setLastDividerLocation(200);
    // The split pane's default child components are removed so that the two scroll panes added
    // later are its only children.
    jSplitPane1.setLeftComponent(null);
    jSplitPane1.setRightComponent(null);
    jSplitPane1.setTopComponent(null);

    tfCommand.setPreferredSize(new Dimension(200, 24));
    tfCommand.setText("");
    tfCommand.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        tfCommand_actionPerformed(e);
      }
    });
    tfCommand.addKeyListener(new KeyAdapter()
    {
      public void keyPressed(KeyEvent e)
      {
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
    setLayout(borderLayout3);
    exeName.setFont(new java.awt.Font("Dialog", 1, 12));

    exeName.setHorizontalAlignment(SwingConstants.CENTER);
    exeName.setText("-");
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("arguments:");
    setMaximumSize(new Dimension(1200, 1200));
    setPreferredSize(new Dimension(598, 350));
    JmShadedPanel headp = new JmShadedPanel();
    headp.setLayout(new BorderLayout());
    headerpanel.setDefaultImage("resources/stproc.png");

    jButton1.setText("Run");
    jButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    lStatus.setText(" ");

    headp.add(jPanel1, BorderLayout.SOUTH);
    this.add(headp, BorderLayout.NORTH);
    this.add(lStatus, BorderLayout.PAGE_END);

    // Column 2 has weightx 1 and horizontal fill, so it takes all spare width; the -198 ipadx
    // nearly cancels the 200-pixel preferred width set above, so the field's width comes from that
    // fill.
    jPanel1.add(tfCommand, new GridBagConstraints(2, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), -198, 0));

    // Column 0 shows the command set by setRemoteCommand, padded 145 pixels wider than its text.
    jPanel1.add(exeName, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 145, 1));
    this.add(jSplitPane1, BorderLayout.CENTER);
    headerpanel.setDetailedText("Process:");
    headerpanel.setDefaultImage("resources/stproc.png");
    headerpanel.setDetailedText("file: ");
    headerpanel.setHeadingText("Executable Runner ");
    // In a vertical split LEFT is the top and RIGHT the bottom, so stdout sits above stderr.
    jSplitPane1.add(jScrollPane1, JSplitPane.LEFT);
    jScrollPane1.getViewport().add(taStdOut, null);
    jSplitPane1.add(jScrollPane2, JSplitPane.RIGHT);
    jScrollPane2.getViewport().add(taStdErr, null);
    jPanel1.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 12, 1));
    jPanel1.add(jButton1, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    headp.add(headerpanel, BorderLayout.NORTH);
    // Places the divider 200 pixels from the top once both areas are added.
    jSplitPane1.setDividerLocation(200);

  }

  void runButton_actionPerformed(ActionEvent e)
  {
    clickedRun();
  }

  void stopButton_actionPerformed(ActionEvent e)
  {
    clickedStop();
  }

  /**
   * Enter runs the command the same way as the Run button, since the field's own action listener
   * does nothing.
   */
  void tfCommand_keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      jButton1_actionPerformed(null);
    }
  }

  public void setProcessArguments(String args)
  {
    tfCommand.setText(args);
  }

  public void setRemoteCommand(String command)
  {
    // A null or empty command clears it and disables running; any other value enables running and
    // shows the command in the label and header.
    if (command != null && command.length() > 0)
    {
      remoteCommand = command;
      exeName.setText(command);
      headerpanel.setDetailedText("remote process: " + command);
      setCTS(true);
    }
    else
    {
      remoteCommand = null;
      exeName.setText(">");
      setCTS(false);
    }
  }

  public String getRemoteCommand()
  {
    return remoteCommand;
  }

  public void setCTS(boolean b)
  {
    CTS = b;
  }

  public boolean isCTS()
  {
    return CTS;
  }

  public void setMessage(String s)
  {
    taStdErr.setText(s);
  }

  void tfCommand_actionPerformed(ActionEvent e)
  {

  }

  void runjButton_actionPerformed(ActionEvent e)
  {

  }

  void jButton1_actionPerformed(ActionEvent e)
  {
    // A new thread per click keeps the wait for the process off the event thread; nothing stops
    // several runs from being active at once.
    Thread runThread = new Thread()
    {
      public void run()
      {
        clickedRun();
      }
    };

    runThread.start();
  }

  /**
   * Copies one process stream into a text area until end of stream, then closes the stream and
   * updates the shared status label.
   */
  class Stream2Screen extends Thread
  {
    InputStream _in;
    JTextArea _ta;
    byte[] byteBuffer = new byte[16384];
    int charCount;

    public Stream2Screen(InputStream is, JTextArea thePanel)
    {
      _in = is;
      _ta = thePanel;
    }

    public void run()
    {
      try
      {
        // read returns -1 once the process closes its end of the pipe, which normally happens when
        // it exits.
        while ((charCount = _in.read(byteBuffer, 0, byteBuffer.length)) != -1)
        {
          _ta.append(new String(byteBuffer, 0, charCount));
        }
        _in.close();
        lStatus.setText("Stream closed");
      }
      catch (Exception exc)
      {
        exc.printStackTrace();
      }
    }
  }

}
