/*
 * Lets a user pick a process from a supplied list and one of three listed signals, then asks a
 * paConnect to deliver that signal to the process on its host. Callers pass connection settings
 * through setConnectionDetails and the process list through setProcessDetails; both are kept in
 * fields that sendSignalButton_actionPerformed reads when a button fires. Adapter classes forward
 * button clicks into the *_actionPerformed methods, and OK or Cancel then raise an editor event
 * and close the enclosing window.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ProcessItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.pa.paConnect;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SendSignalPanel
    extends DefaultEditor
{
  final ImageIcon send = IconLib.getImageIcon("resources/event.gif");
  /**
   * Shown in the signal combo and paired by position with signalNumList, so both arrays must keep
   * the same length and order.
   */
  String[] signalNameList =
      new String[] {
      "SIGHUP(1)", "SIGINT(2)", "SIGTERM(15)"};
  int[] signalNumList = new int[] {
      1, 2, 15};
  TitledBorder titledBorder1;
  JmHeaderPanel jPanel6 = null;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();

  paConnect _paConnection;
  boolean _editing = true;

  String _paHost;
  String _paPort;
  String _paUser;
  String _paPassword;

  /**
   * Maps each process name to its ProcessItem; null until the first setProcessDetails call, then
   * rebuilt on every call.
   */
  HashMap _processes;
  JComboBox processName = new JComboBox();
  JLabel jLabel1 = new JLabel();
  JComboBox signalName = new JComboBox();
  JLabel jLabel2 = new JLabel();
  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_APPLY_CANCEL);
  Vector pvec = null;

  /**
   * jbInit must run before setSignalNames because it lays out the combo that setSignalNames fills;
   * any exception is only printed, leaving a partly built panel.
   */
  public SendSignalPanel()
  {
    try
    {
      jbInit();
      setSignalNames();

      super.setTabLabel("Send Signal");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setEditing(boolean b)
  {
    _editing = b;
  }

  public void setConnectionDetails(paConnect _paConnection, String _paHost, String _paPort, String _paUser, String _paPassword)
  {
    this._paConnection = _paConnection;
    this._paHost = _paHost;
    this._paPort = _paPort;
    this._paUser = _paUser;
    this._paPassword = _paPassword;
  }

  /**
   * Empties the combo and map first, so a null or empty vector leaves both empty and a later send
   * finds no ProcessItem.
   */
  public void setProcessDetails(Vector pvec)
  {
    processName.removeAllItems();
    this.pvec = pvec;
    _processes = new HashMap();
    String[] pNames = null;

    if (pvec == null || pvec.size() < 1)
      return;

    pNames = new String[pvec.size()];

    for (int i=0; i < pNames.length; i++)
    {
      ProcessItem pi = (ProcessItem) pvec.get(i);
      // Two items with the same name leave only the later one in the map, while the name appears
      // twice in the combo.
      _processes.put(pi.getProcessName(), pi);
      pNames[i] = pi.getProcessName();
    }

    // Sort and store array of process names
    Lib.sortTextArray(pNames);

    // Display sorted process names
    for (int i=0; i < pvec.size(); i++)
      processName.addItem(pNames[i]);
  }

  public void setProcessName(String pname)
  {
    this.processName.setSelectedItem(pname);
  }

  public String getProcessName()
  {
    return (String)processName.getSelectedItem();
  }

  /**
   * Appends rather than replaces, so each call adds the three entries again; the constructor calls
   * it once.
   */
  public void setSignalNames()
  {
    for(int i=0; i < signalNameList.length; i++)
      signalName.addItem(signalNameList[i]);
  }

  /**
   * The selected position indexes signalNumList: choosing "SIGTERM(15)" at index 2 returns 15;
   * with nothing selected the index is -1 and the array access throws.
   */
  public int getSignal()
  {
    int i = signalName.getSelectedIndex();
    return signalNumList[i];
  }


  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/event.gif");
  }

  public static void main(String[] args)
  {
  }

  private void jbInit() throws Exception
  {
    titledBorder1 = new TitledBorder("Send Signal");
    jPanel6 = new JmHeaderPanel("Send Signal  ",
                                "Send a signal to a specific process",
                                "resources/event.gif");


    setLayout(borderLayout1);
    jPanel1.setLayout(null);

    // Routes slots 1, 4 and 2 of the button bar to the OK, Cancel and send handlers through the
    // adapter classes.
    buttonPanel.addActionListener(1,
        new SendSignalPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new SendSignalPanel_cancelButton_actionAdapter(this));

    buttonPanel.addActionListener(2,
        new SendSignalPanel_sendSignalButton_actionAdapter(this));


    titledBorder1.setTitleFont(new Font("Dialog", Font.PLAIN, 11));

    jPanel5.setBorder(BorderFactory.createEtchedBorder());
    jPanel5.setMinimumSize(new Dimension(325, 165));
    jPanel5.setOpaque(false);
    jPanel5.setPreferredSize(new Dimension(325, 165));
    jPanel5.setLayout(null);
    setSolidFill(true);

    jPanel1.setMinimumSize(new Dimension(320, 35));
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(320, 35));
    jPanel1.setRequestFocusEnabled(false);
    jPanel1.setToolTipText("");
    jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel1.setText("Process Name:");
    // With a null layout each label is placed to end where its combo begins: this label spans y 16
    // to 39 and processName starts at 39; the signal label ends at 95, where signalName starts.
    jLabel1.setBounds(new Rectangle(14, 16, 165, 23));
    jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
    jLabel2.setText("Signal:");
    jLabel2.setBounds(new Rectangle(14, 74, 136, 21));
    signalName.setBounds(new Rectangle(14, 95, 293, 25));
    processName.setBounds(new Rectangle(14, 39, 293, 25));
    add(jPanel6, BorderLayout.NORTH);
    add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(jLabel1, null);
    jPanel5.add(processName, null);
    jPanel5.add(jLabel2, null);
    jPanel5.add(signalName, null);
    // BorderLayout keeps one component per region, so buttonPanel, added after jPanel1, is the one
    // laid out in the south.
    add(jPanel1, BorderLayout.SOUTH);
    add(buttonPanel, BorderLayout.SOUTH);

  }

  /**
   * Sends first, then raises the event and closes; the close still happens when delivery fails,
   * because failures inside the send handler's try block are caught there.
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    sendSignalButton_actionPerformed(e);
    generateEditorEvent(2, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    generateEditorEvent(8, null);
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * Needs setProcessDetails to have run, since the lookup on _processes sits outside the try
   * block.
   */
  void sendSignalButton_actionPerformed(ActionEvent e)
  {
    // First determine what is currently showing in the
    // processName comboBox.  From this, get object from the map
    // and then send signal to process on host
    String pName = (String) processName.getSelectedItem();
    // An empty combo gives a null name and an unknown name gives a null pItem; the call below then
    // throws inside the try and the error dialog is shown.
    ProcessItem pItem = (ProcessItem) _processes.get(pName);

    int sigNum = this.getSignal();

    try
    {
      _paConnection.sendSignalToProcess(_paHost, _paPort, _paUser, _paPassword,
                                        pItem.getProcessName(), pItem.getHostName(), sigNum);
    }
    catch (Exception exc)
    {
      // With pItem null the host part is dropped, so the message names only the process.
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error",
          "Failed to send a signal to process " +
          pName +
          (pItem == null ? "" : " on host " + pItem.getHostName()) + "\n"
          +
          "This may be due to a network error or connection"
          + " to a version of PA without SendSignal support");
      ConfigurationContext.getLogger().logSystem(
                                       Logger.ERROR,
          "CurrentServicesEditor::sendSignalButton_actionPerformed",
          exc.getMessage());

    } // catch()

  } // sendSignalButton_actionPerformed()

}
