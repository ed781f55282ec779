/*
 * Builds a strip of large icon buttons that each open a report, showing a greyed icon until the
 * pointer rolls over it. The constructor runs jbInit, which styles five buttons and adds the
 * hosts, object server and process agent buttons. It drops the object server button when that
 * product is not valid and attaches the menu provider's shared mouse adapter to each kept button.
 * Clicks reach the jButtonN_actionPerformed methods through one small adapter class per button.
 * Most of those handlers wrap a report action between showWorking(true) and showWorking(false).
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.actions.HostsReport;
import com.velvedex.centralconfig.actions.OSsReport;
import com.velvedex.centralconfig.actions.PAsReport;
import com.velvedex.centralconfig.actions.RepositorySettings;
import com.velvedex.centralconfig.actions.ViewAgentsReport;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Strings;
import com.velvedex.swing.JmShadedPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class ButtonedMainUIPanel extends JmShadedPanel
{
  /**
   * Edge length in pixels of the scaled icons, while the buttons themselves are fixed at 64 by 64.
   * It is declared before the icon fields, so its value of 40 is already set when their
   * initialisers run.
   */
  int buttonSize = 40;

  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();

  /**
   * Plural full names are used as tool tips and the abbreviations below as button labels; for
   * example, ObjectServer is Strings.ObjectServer with an s appended.
   */
  String ObjectServer = Strings.ObjectServer + "s";
  String _ObjectServer = Strings.ObjectServerAbb;
  String ProcessAgent = Strings.ProcessAgent + "s";
  String _ProcessAgent = Strings.ProcessAgentAbb;

  /**
   * Each icon is loaded and scaled to buttonSize by buttonSize, with this colour passed to the
   * scaler. Field initialisers run before the constructor body, so these exist when jbInit derives
   * each button's greyed normal icon from them.
   */
  final ImageIcon hostIcon = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/sthost.png"),
                                                           buttonSize,
                                                           buttonSize,
                                                           new Color(0, 102, 153));

  final ImageIcon omnibusIcon = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/somnibus.png"),
                                                              buttonSize,
                                                              buttonSize,
                                                              new Color(0, 102, 153));

  final ImageIcon paIcon = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/stpa.png"),
                                                         buttonSize,
                                                         buttonSize,
                                                         new Color(0, 102, 153));

  final ImageIcon agentIcon = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/sagent.png"),
                                                            buttonSize,
                                                            buttonSize,
                                                            new Color(0, 102, 153));

  final ImageIcon configIcon = IconLib.createScaledImageIcon(IconLib.loadImageIcon("resources/sconfig.png"),
                                                             buttonSize,
                                                             buttonSize,
                                                             new Color(0, 102, 153));

  JButton jButton4 = new JButton();
  JButton jButton7 = new JButton();

  Component component3;
  FlowLayout flowLayout1 = new FlowLayout();

  /**
   * Any exception from jbInit is printed and swallowed, so construction can return a partly built
   * panel instead of failing.
   */
  public ButtonedMainUIPanel()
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

  private void jbInit() throws Exception
  {
    component3 = Box.createVerticalStrut(8);
    jButton1.setMaximumSize(new Dimension(64, 64));
    jButton1.setMinimumSize(new Dimension(64, 64));
    jButton1.setOpaque(false);
    jButton1.setPreferredSize(new Dimension(64, 64));
    jButton1.setRequestFocusEnabled(false);
    jButton1.setBorderPainted(false);
    jButton1.setFocusPainted(false);
    jButton1.setHorizontalAlignment(SwingConstants.CENTER);
    jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
    // The normal icon is a grey copy of hostIcon's image, and the coloured icon appears only on
    // rollover; the other buttons repeat this pairing.
    jButton1.setIcon(new ImageIcon(IconLib.createGreyImage(hostIcon.getImage())));
    jButton1.setRolloverIcon(hostIcon);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    jButton1.setText("Hosts");
    jButton1.setVerticalAlignment(SwingConstants.CENTER);
    jButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
    // Clicks go through a separate adapter class that calls jButton1_actionPerformed on this
    // panel.
    jButton1.addActionListener(new ButtonedMainUIPanel_jButton1_actionAdapter(this));
    setLayout(flowLayout1);
    jButton2.setMaximumSize(new Dimension(64, 64));
    jButton2.setMinimumSize(new Dimension(64, 64));
    jButton2.setOpaque(false);
    jButton2.setPreferredSize(new Dimension(64, 64));
    jButton2.setRequestFocusEnabled(false);
    jButton2.setToolTipText(ObjectServer);
    jButton2.setBorderPainted(false);
    jButton2.setFocusPainted(false);
    jButton2.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton2.setIcon(new ImageIcon(IconLib.createGreyImage(omnibusIcon.getImage())));
    jButton2.setRolloverIcon(omnibusIcon);
    jButton2.setMargin(new Insets(1, 1, 1, 1));
    jButton2.setText(_ObjectServer);
    jButton2.setVerticalAlignment(SwingConstants.CENTER);
    jButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton2.addActionListener(new ButtonedMainUIPanel_jButton2_actionAdapter(this));
    jButton3.setMaximumSize(new Dimension(64, 64));
    jButton3.setMinimumSize(new Dimension(64, 64));
    jButton3.setOpaque(false);
    jButton3.setPreferredSize(new Dimension(64, 64));
    jButton3.setRequestFocusEnabled(false);
    jButton3.setToolTipText(ProcessAgent);
    jButton3.setBorderPainted(false);
    jButton3.setFocusPainted(false);
    // Overrides the tool tip set a few lines above. Without a visual PA license the text notes
    // that one is required; otherwise it is the plural name with a trailing space. The button is
    // added and keeps its listener in both cases.
    if (!ConfigurationContext.isVisualPALicensed())
      jButton3.setToolTipText(Strings.ProcessAgent + "s (requires license)");
    else
      jButton3.setToolTipText(Strings.ProcessAgent + "s ");
    jButton3.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton3.setIcon(new ImageIcon(IconLib.createGreyImage(paIcon.getImage())));
    jButton3.setRolloverIcon(paIcon);
    jButton3.setMargin(new Insets(1, 1, 1, 1));
    jButton3.setText(_ProcessAgent);
    jButton3.setVerticalAlignment(SwingConstants.CENTER);
    jButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton3.addActionListener(new ButtonedMainUIPanel_jButton3_actionAdapter(this));
    // jButton4 is styled here but gets no action listener, and like jButton7 it is never added to
    // the panel.
    jButton4.setText("RMA");
    jButton4.setVerticalAlignment(SwingConstants.TOP);
    jButton4.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton4.setIcon(new ImageIcon(IconLib.createGreyImage(agentIcon.getImage())));
    jButton4.setRolloverIcon(agentIcon);
    jButton4.setMargin(new Insets(1, 1, 1, 1));
    jButton4.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton4.setMaximumSize(new Dimension(64, 64));
    jButton4.setMinimumSize(new Dimension(64, 64));
    jButton4.setOpaque(false);
    jButton4.setPreferredSize(new Dimension(64, 64));
    jButton4.setRequestFocusEnabled(false);
    jButton4.setBorderPainted(false);
    jButton4.setFocusPainted(false);
    jButton7.setMaximumSize(new Dimension(64, 64));
    jButton7.setMinimumSize(new Dimension(64, 64));
    jButton7.setOpaque(false);
    jButton7.setPreferredSize(new Dimension(64, 64));
    jButton7.setRequestFocusEnabled(false);
    jButton7.setBorderPainted(false);
    jButton7.setFocusPainted(false);
    jButton7.setHorizontalAlignment(SwingConstants.CENTER);
    jButton7.setHorizontalTextPosition(SwingConstants.CENTER);
    jButton7.setIcon(new ImageIcon(IconLib.createGreyImage(configIcon.getImage())));
    jButton7.setRolloverIcon(configIcon);
    jButton7.setMargin(new Insets(1, 1, 1, 1));
    jButton7.setText("Repository");
    jButton7.setVerticalAlignment(SwingConstants.TOP);
    jButton7.setVerticalTextPosition(SwingConstants.BOTTOM);
    jButton7.addActionListener(new ButtonedMainUIPanel_jButton7_actionAdapter(this));
    Color bcol = getBackground();

    if (bcol != null)
      setBackground(bcol.darker().darker());

    // setOpaque(false) tells Swing the panel does not paint every pixel, so whatever lies behind
    // it can show through.
    setLeftColor(Color.white);
    setShaddowColor(SystemColor.control);
    setShaded(false);
    setSolidFill(false);
    setBackground(SystemColor.textInactiveText);
    setOpaque(false);
    // Only these three buttons are added, and the order of the add calls is their left-to-right
    // order in the FlowLayout.
    add(jButton1, null);
    add(jButton2, null);
    add(jButton3, null);
    // The buttons share one mouse adapter obtained from the menu provider.
    jButton1.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
    jButton7.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    // When the OS product is not valid, the object server button is taken off the panel; only
    // otherwise does it get the shared mouse adapter.
    if (!ConfigurationContext.isValidProduct("OS"))
    {
      remove(jButton2);
    }
    else
      jButton2.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    // Neither button was added above, so these removals leave the panel's children unchanged.
    remove(jButton7);
    remove(jButton4);

    jButton3.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());

    // Hides the whole strip when no button remains.
    if (getComponentCount() < 1)
      setVisible(false);
  }

  /**
   * Standalone launcher that shows the panel in an empty frame. ConfigurationContext must already
   * answer the license, product and menu provider queries that jbInit makes.
   */
  public static void main(String[] args)
  {
    JFrame jf = new JFrame();
    jf.getContentPane().add(new ButtonedMainUIPanel());
    jf.show();
  }

  /**
   * Runs the host report with a new event rather than the button's own. Its source is the
   * ViewHostReport menu item, its id is -1 and its command is Auto. The working indicator is
   * switched on before the report and off after it.
   */
  void jButton1_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.showWorking(true);
    new HostsReport().actionPerformed(new ActionEvent(ConfigurationContext.getMenuProvider().getMenuItem("ViewHostReport"),
                                                      -1, "Auto"));
    ConfigurationContext.showWorking(false);
  }

  /**
   * Same pattern as the host button, using OSsReport and the ViewOSReport menu item.
   */
  void jButton2_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.showWorking(true);
    new OSsReport().actionPerformed(new ActionEvent(ConfigurationContext.getMenuProvider().getMenuItem("ViewOSReport"),
                                                    -1, "Auto"));
    ConfigurationContext.showWorking(false);
  }

  /**
   * Same pattern, using PAsReport and the ViewPAReport menu item. It runs whatever the license
   * state, which only changed the tool tip.
   */
  void jButton3_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.showWorking(true);
    new PAsReport().actionPerformed(new ActionEvent(ConfigurationContext.getMenuProvider().getMenuItem("ViewPAReport"),
                                                    -1, "Auto"));
    ConfigurationContext.showWorking(false);
  }

  /**
   * Passes a null event to the agents report, so that action gets no source or command.
   */
  void jButton4_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.showWorking(true);
    new ViewAgentsReport().actionPerformed(null);
    ConfigurationContext.showWorking(false);
  }

  void jButton5_actionPerformed(ActionEvent e)
  {

  }

  void jButton6_actionPerformed(ActionEvent e)
  {

  }

  /**
   * Opens repository settings with a null event and, unlike the report handlers, does not toggle
   * the working indicator.
   */
  void jButton7_actionPerformed(ActionEvent e)
  {
    new RepositorySettings().actionPerformed(null);
  }
}
