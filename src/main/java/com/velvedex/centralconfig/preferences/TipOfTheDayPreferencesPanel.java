/*
 * Lets the user choose whether tips are shown at startup, stored as the showOnStart key in
 * totd.properties, and opens a tip dialog on request. The checkbox is reloaded from storage on
 * install, on every show or hide, and after the tip dialog returns, with USETIPS as the fallback
 * value. savePreferences copies the checkbox state into USETIPS and writes it, so the in-memory
 * fallback follows the last saved choice.
 */
package com.velvedex.centralconfig.preferences;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.swing.TipOfTheDayDialog;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmPreferencesPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class TipOfTheDayPreferencesPanel
    extends JmPreferencesPanel
    implements Preference {
  String filename = "totd.properties";
  String defaultFont = "Dialog,0,14";
  /**
   * Fallback for showOnStart when nothing is stored; savePreferences updates it on each save.
   */
  boolean USETIPS = true;

  final ImageIcon seqImage = IconLib.getImageIcon("resources/totdseq.gif");
  final ImageIcon randImage = IconLib.getImageIcon("resources/totdrnd.gif");
  final ImageIcon showImage = IconLib.getImageIcon("resources/tipoftheday24.gif");
  final ImageIcon fontImage = IconLib.getImageIcon("resources/fonts.gif");

  JPanel presentationPanel = new JPanel();
  JLabel tipOfTheDayIcon = new JLabel();
  JButton seeNowButton = new JButton();
  JmCheckBox showTipOfTheDay = new JmCheckBox();
  TitledBorder presentationBorder;
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * Construction errors are printed and swallowed. install later changes the tab label to "Tips".
   */
  public TipOfTheDayPreferencesPanel() {
    try {
      jbInit();
      setTabLabel("Tips Preferences");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void loadPreferences() {
    // Sets the checkbox from the showOnStart value in the file, passing USETIPS as the fallback.
    Lib.syncJToggleButton(showTipOfTheDay, filename, "showOnStart", USETIPS);
  }

  public void savePreferences() {
    USETIPS = showTipOfTheDay.isSelected();
    Lib.setPersonalAttributeString(filename, "showOnStart", USETIPS);

  }

  public void setVisible(boolean flag) {
    super.setVisible(flag);
    syncSettings();
  }

  void syncSettings() {
    loadPreferences();
  }

  /**
   * Returns false if setting the icon or loading the stored value throws an exception.
   */
  public boolean install() {
    try {
      setTabIcon(IconLib.getImageIcon("resources/totdpreferences.jpg"));
      setTabLabel("Tips");

      syncSettings();
      return true;
    }
    catch (Exception e) {
      return false;
    }
  }

  /**
   * Writes the radio button's selected state under the given key in the same properties file as
   * showOnStart.
   */
  void saveSettings(JRadioButton rb, String SettingsKey) {
    Lib.setPersonalAttributeString(filename, SettingsKey, rb.isSelected());
  }

  /**
   * The dialog is created with the application frame as its owner. After its setVisible call
   * returns, the checkbox is re-read so that it matches storage.
   */
  void seeNowButton_actionPerformed(ActionEvent e) {
    TipOfTheDayDialog tip = new TipOfTheDayDialog(ConfigurationContext.
                                                  getApplicationFrame(),
                                                  "Tip Of The Day", true);
    tip.setVisible(true);
    syncSettings();
  }

  private void initPresentationPanel() {
    tipOfTheDayIcon.setHorizontalAlignment(SwingConstants.CENTER);
    tipOfTheDayIcon.setHorizontalTextPosition(SwingConstants.CENTER);
    tipOfTheDayIcon.setIcon(showImage);
    tipOfTheDayIcon.setBounds(new Rectangle(12, 19, 40, 40));
    showTipOfTheDay.setOpaque(false);
    showTipOfTheDay.setHorizontalAlignment(SwingConstants.LEADING);
    showTipOfTheDay.setHorizontalTextPosition(SwingConstants.TRAILING);
    showTipOfTheDay.setMnemonic('T');
    showTipOfTheDay.setText("Show tips at startup.");
    showTipOfTheDay.setBounds(new Rectangle(50, 29, 279, 20));
    seeNowButton.setBounds(new Rectangle(54, 63, 117, 24));
    seeNowButton.setOpaque(false);
    seeNowButton.setMnemonic('N');
    seeNowButton.setText("Show Tip Now...");
    seeNowButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        seeNowButton_actionPerformed(e);
      }
    });
    presentationBorder = new TitledBorder("Presentation");
    presentationBorder.setTitleFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    presentationPanel.setBorder(presentationBorder);
    presentationPanel.setOpaque(false);
    // With a null layout, each child is placed only by the explicit bounds set above.
    presentationPanel.setLayout(null);
    presentationPanel.add(tipOfTheDayIcon, null);
    presentationPanel.add(showTipOfTheDay, null);
    presentationPanel.add(seeNowButton, null);

  }

  /**
   * The presentation panel is fully configured before it is added. Its grid constraints stretch it
   * in both directions, with internal padding of 384 by 125 pixels and a 159-pixel bottom inset.
   */
  private void jbInit() throws Exception {
    initPresentationPanel();
    this.setLayout(gridBagLayout2);
    this.setMinimumSize(new Dimension(400, 250));
    setSolidFill(true);
    this.setPreferredSize(new Dimension(400, 250));
    this.add(presentationPanel,
             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(15, 11, 159, 4), 384, 125));
  }

}
