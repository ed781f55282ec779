/*
 * Shows a remote agent's properties in a two-column grid and sends the agent typed messages.
 * configureObject fills the value labels from a RemoteAgentControler through remote calls. The
 * Send button, wired through a separate adapter class, calls killButton1_actionPerformed, which
 * displays the message on the agent and stops the agent when the message is "kill". Both button
 * handlers do nothing until a controller has been configured.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.agent.RemoteAgentControler;
import com.velvedex.swing.JmHeaderPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RMAPropertiesPanel
    extends DefaultEditor {
  JmHeaderPanel mainTitleLabel;
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel osLabel = new JLabel();
  /**
   * Set by configureObject; the button handlers check it for null before any remote call.
   */
  RemoteAgentControler rac = null;
  JLabel jLabel2 = new JLabel();
  JLabel osLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel osLabel2 = new JLabel();
  JLabel osLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel osLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JLabel osLabel5 = new JLabel();
  JLabel jLabel6 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel7 = new JLabel();
  JButton killButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  public RMAPropertiesPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static void main(String[] args) {
    new RMAPropertiesPanel();

  }

  /**
   * Grid rows, top to bottom: 0 name/ID, 1 operating system, 2 version, 3 status, 4 start time, 5
   * message field, 6 Send button; labels go in column 0 and values in column 1.
   */
  private void jbInit() throws Exception {
    mainTitleLabel = new JmHeaderPanel("Property Details",
				       "Current Agent properties",
				       "resources/sprops.png");
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.setTabLabel("Properties");
    mainTitleLabel.setSolidFill(true);
    mainTitleLabel.setShaded(true);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setLeftColor(Color.white);
    this.setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel1.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel1.setText("Operating System:");
    osLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel2.setText("Version:");
    jLabel2.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
    osLabel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel3.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel3.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel3.setText("Current Status:");
    osLabel2.setBorder(BorderFactory.createLoweredBevelBorder());
    osLabel3.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel4.setText("Current Status :");
    jLabel4.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel4.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel4.setFont(new Font("Dialog", Font.PLAIN, 11));
    osLabel4.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel5.setText("Start Time:");
    jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel5.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel5.setFont(new Font("Dialog", Font.PLAIN, 11));
    osLabel5.setBorder(BorderFactory.createLoweredBevelBorder());
    jLabel6.setText("Agent Name/ID:");
    jLabel6.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel6.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel6.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel7.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel7.setHorizontalAlignment(SwingConstants.LEADING);
    jLabel7.setHorizontalTextPosition(SwingConstants.RIGHT);
    jLabel7.setText("Message:");
    jTextField1.setToolTipText("Type message to send");
    jTextField1.setText("");
    killButton1.setText("Send");
    killButton1.addActionListener(new com.velvedex.centralconfig.editors.
				  RMAPropertiesPanel_killButton1_actionAdapter(this));
    killButton1.setToolTipText("Send a message to the RMA");
    killButton1.setOpaque(false);
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    // Value labels use ipadx 229 and ipady 15, which widen each one by 229 pixels and raise it by
    // 15 above its preferred size.
    jPanel1.add(osLabel4,
		new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 229, 15));
    jPanel1.add(jLabel1,
		new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 0), 35, 4));
    jPanel1.add(osLabel,
		new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 229, 15));
    jPanel1.add(osLabel1,
		new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 229, 15));
    jPanel1.add(jLabel2,
		new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 0), 83, 4));
    jPanel1.add(jLabel3,
		new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 0), 51, 4));
    jPanel1.add(osLabel2,
		new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 229, 15));
    jPanel1.add(jLabel5,
		new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 0), 73, 4));
    jPanel1.add(osLabel5,
		new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 229, 15));
    jPanel1.add(jLabel6,
		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 7), 43, 4));
    // Row 6: the Send button is anchored east, and its 93-pixel bottom inset leaves space beneath
    // it.
    jPanel1.add(killButton1,
		new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0,
				       GridBagConstraints.EAST,
				       GridBagConstraints.NONE,
				       new Insets(11, 182, 93, 12), 0, 0));
    jPanel1.add(jLabel7,
		new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.NONE,
				       new Insets(11, 12, 0, 0), 77, 4));
    // The only component with weightx 1.0, so spare width goes to column 1 through this field;
    // ipady -2 makes it 2 pixels shorter.
    jPanel1.add(jTextField1,
		new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
				       GridBagConstraints.WEST,
				       GridBagConstraints.HORIZONTAL,
				       new Insets(11, 0, 0, 12), 227, -2));
  }

  /**
   * Always returns true; if any remote getter throws a RemoteException, the catch sets the first
   * four value labels to "UNKNOWN", overwriting values already filled.
   */
  public boolean configureObject(Object o) {
    if (o instanceof RemoteAgentControler) {
      this.rac = (RemoteAgentControler) o;
      try {
        osLabel.setText(rac.getOS());
        osLabel1.setText(rac.getReleaseID());
        osLabel2.setText(rac.getStatus());
        // The start time is passed to the Date constructor as epoch milliseconds and shown in
        // Date.toString form.
        osLabel4.setText( (new Date(rac.getStartTime())) + "");
        // Name and ID are joined directly; for example, name "agent" and ID "7" show "agent7".
        osLabel5.setText(rac.getAgentName() + rac.getAgentID());
      }
      catch (RemoteException e) {
        osLabel.setText("UNKNOWN");
        osLabel1.setText("UNKNOWN");
        osLabel2.setText("UNKNOWN");
        osLabel4.setText("UNKNOWN");
      }
    }
    return true;
  }

  /**
   * Stops the agent directly, with no message, when a controller is set.
   */
  void killButton_actionPerformed(ActionEvent e) {
    if (rac != null) {
      rac.killAgent();
    }
  }

  /**
   * The message is always displayed first; only text equal to "kill" in any case, such as "KILL",
   * then stops the agent, so the kill follows the display.
   */
  void killButton1_actionPerformed(ActionEvent e) {
    if (rac != null) {
      rac.display(jTextField1.getText());
      if (jTextField1.getText().equalsIgnoreCase("kill")) {
        rac.killAgent();
      }

    }
  }
}
