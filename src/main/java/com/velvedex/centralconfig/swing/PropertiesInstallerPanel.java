/*
 * Lays out an installation progress panel. A title sits at the top, a Cancel button at the bottom,
 * and between them two labelled progress bars and a label for the current file action. Callers
 * drive the display through the register methods, which write straight into the bars and labels.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class PropertiesInstallerPanel extends JmPanel {
  JProgressBar overallProgress = new JProgressBar();
  JProgressBar fileProgress = new JProgressBar();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();
  JmLabel fileNameLabel = new JmLabel();
  JButton cancelButton = new JButton();
  JmLabel mainTitle = new JmLabel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  BorderLayout borderLayout1 = new BorderLayout();

  public PropertiesInstallerPanel()
  {
    try {
      jbInit();
      setTabLabel("Properties Installer");
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * With JProgressBar's default range of 0 to 100, the value reads as a percentage, and the
   * painted string shows it.
   */
  public void registerOverallProgress(int progress)
  {
    overallProgress.setValue(progress);
  }

  public void registerFileProgress(int progress)
  {
    fileProgress.setValue(progress);
  }

  /**
   * Shows the current file action in the bevelled label; a trailing space is appended to the text,
   * as registerMainTitle also does.
   */
  public void registerFileAction(String action)
  {
    fileNameLabel.setText(action + " ");
  }

  public void registerMainTitle(String s)
  {
    mainTitle.setText(s + " ");
  }


  /**
   * Sets the overall bar to 5 and then at once to 10, so the bar ends at 10.
   */
  void run()
  {
    registerOverallProgress(5);
    registerOverallProgress(10);
  }


  public boolean installFiles(String startDir, String endDir, String extension, String[] exemptionList ,boolean overWrite)
  {
    return true;
  }


  public boolean installFiles()
  {

    return true;
  }

  /**Component initialization*/
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    overallProgress.setStringPainted(true);
    // These bounds take effect only because jPanel1 has no layout manager; each label sits just
    // above its bar.
    overallProgress.setBounds(new Rectangle(12, 30, 303, 26));
    fileProgress.setToolTipText("");
    fileProgress.setStringPainted(true);
    fileProgress.setBounds(new Rectangle(12, 122, 303, 26));
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel2.setText("Overall:");
    jLabel2.setBounds(new Rectangle(11, 11, 303, 19));
    jLabel3.setBounds(new Rectangle(12, 102, 303, 19));
    jLabel3.setText("Progress:");
    jLabel3.setFont(new Font("Dialog", Font.PLAIN, 11));
    this.setBorder(BorderFactory.createEtchedBorder());
    fileNameLabel.setForeground(Color.blue);
    fileNameLabel.setLeftToRight(false);
    fileNameLabel.setBorder(BorderFactory.createLoweredBevelBorder());
    fileNameLabel.setText("Installing...");
    fileNameLabel.setBounds(new Rectangle(11, 81, 303, 19));
    cancelButton.setMnemonic('C');
    cancelButton.setText("Cancel");
    mainTitle.setText("Installation");
    mainTitle.setFont(new Font("Dialog", Font.PLAIN, 16));
    mainTitle.setBorder(BorderFactory.createLoweredBevelBorder());
    // No layout manager here, so components keep the absolute bounds set above.
    jPanel1.setLayout(null);
    jPanel2.setLayout(gridBagLayout1);
    this.add(mainTitle, BorderLayout.PAGE_START);
    jPanel1.add(fileProgress, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(overallProgress, null);
    jPanel1.add(fileNameLabel, null);
    jPanel1.add(jLabel3, null);
    this.add(jPanel2, BorderLayout.PAGE_END);
    // The large left inset of 243 pushes the button toward the right edge of the bottom strip.
    jPanel2.add(cancelButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(4, 243, 5, 19), 0, 0));
    this.add(jPanel1, BorderLayout.CENTER);
  }
}
