/*
 * Shows a shaded information panel with a fixed "Application Details" text area, an optional
 * scrollable "General Details" text area and a "More..." button that opens a web address. The
 * constructor lays out the nested panels once through jbInit, and callers then fill the panel
 * through setFixedText, setVariableText and setURL. A button click reaches
 * jButton1_actionPerformed through a separate adapter class and reads the url field stored by
 * setURL. It then launches either the Windows URL handler or the browser configured in
 * AenApplicationContext.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

public class AenInfoPanel
    extends JmShadedPanel {

  /**
   * Address opened by the More... button. It stays empty until setURL is called, so a click before
   * then does nothing.
   */
  String url = "";

  TitledBorder titledBorder1 = new TitledBorder("");
  JPanel jPanel2 = new JPanel();
  TitledBorder titledBorder2 = new TitledBorder("");
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JButton jButton1 = new JButton();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JEditorPane fixedText = new JEditorPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTextPane variableText = new JTextPane();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel generalDetails = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();

  /**
   * Any exception from building the layout is swallowed, which leaves a partly built panel instead
   * of failing construction.
   */
  public AenInfoPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
    }
  }

  public void setFixedText(String desc) {
    fixedText.setText(desc);
  }

  /**
   * The text is stored trimmed, but the section's visibility follows the untrimmed length, so text
   * of only spaces shows an empty General Details box. A null argument throws from trim.
   */
  public void setVariableText(String desc) {
    variableText.setText(desc.trim());
    generalDetails.setVisible(desc.length() > 0);
  }

  /**
   * The parameter shadows the field, so the button's visibility is decided by the untrimmed
   * argument while the field holds the trimmed one. A null argument throws from trim.
   */
  public void setURL(String url) {
    this.url = url.trim();
    jButton1.setVisible(url.length() > 0);
  }

  /**
   * Builds a south strip, with a blank spacer label above and the button on the east side, and a
   * center area with Application Details at the top and General Details filling the rest.
   */
  private void jbInit() throws Exception {
    jPanel2.setBorder(titledBorder1);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(borderLayout4);
    jButton1.setToolTipText("Display additional information");
    jButton1.setText("More...");
    jButton1.addActionListener(new AenInfoPanel_jButton1_actionAdapter(this));
    jPanel5.setBorder(null);
    jPanel5.setOpaque(false);
    jPanel5.setLayout(borderLayout2);
    setLayout(borderLayout1);
    jPanel3.setLayout(borderLayout3);
    setShaded(true);
    setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    setTaskFill(true);
    jPanel3.setOpaque(false);
    fixedText.setBorder(null);
    fixedText.setOpaque(false);
    fixedText.setEditable(false);
    // Three blank lines give the fixed text area an initial height before setFixedText fills it.
    fixedText.setText("\n\n\n");
    variableText.setBorder(BorderFactory.createEtchedBorder());
    variableText.setEditable(false);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setBorder(null);
    jScrollPane1.setOpaque(false);
    jPanel4.setLayout(borderLayout7);
    jLabel1.setText(" ");
    titledBorder1.setTitleColor(SystemColor.black);
    titledBorder1.setTitle("Application Details");
    titledBorder1.setTitleFont(AenApplicationContext.enBoldenFont(titledBorder1.getTitleFont(), 11));
    titledBorder2.setTitle("General Details");
    titledBorder2.setTitleColor(SystemColor.black);
    titledBorder2.setTitleFont(AenApplicationContext.enBoldenFont(titledBorder2.getTitleFont(), 11));
    generalDetails.setBorder(titledBorder2);
    generalDetails.setOpaque(false);
    generalDetails.setLayout(borderLayout5);
    jPanel7.setLayout(borderLayout6);
    jPanel7.setOpaque(false);
    jPanel3.add(jPanel4, BorderLayout.EAST);
    jPanel4.add(jButton1, BorderLayout.CENTER);
    jPanel3.add(jLabel1, BorderLayout.NORTH);
    add(jPanel3, BorderLayout.SOUTH);
    add(jPanel7, BorderLayout.CENTER);
    generalDetails.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(variableText);
    jPanel5.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(fixedText, BorderLayout.CENTER);
    jPanel7.add(jPanel5, BorderLayout.NORTH);
    jPanel7.add(generalDetails, BorderLayout.CENTER);
  }

  /**
   * Does nothing for an empty address or for one that does not start with http in any letter case,
   * so both http and https addresses get through.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    if (url.length() > 0) {

      if (!url.toLowerCase().startsWith("http"))
        return;

      //  access the configured default browser property
      String browser = AenApplicationContext.getBrowser();
      // On Windows an empty browser setting falls back to the system URL handler through rundll32.
      // A launch failure becomes an error dialog instead of an exception.
      if (OpSys.isWindows()) {
        if (browser.equals("")) {
          try {
            Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + url);
          }
          catch (Exception ex) {
            AenApplicationContext.showError("Runtime Error", "Could not launch \n\n" + url);
          }
        }
        else
          AenApplicationContext.spawnBrowser(browser, url);
      }
      else {
        // Other systems have no fallback, so an empty browser setting is logged and reported, and
        // the click ends there.
        if (browser.equals("")) {
          AenApplicationContext.logError(AenErrorCodes.AEN_APPLICATIONS_PANEL, " No browser");
          AenApplicationContext.showError("Runtime Error", "Could not a locate browser.");
          return;
        }
        else
          AenApplicationContext.spawnBrowser(browser, url);
      }

    }
  }

}
