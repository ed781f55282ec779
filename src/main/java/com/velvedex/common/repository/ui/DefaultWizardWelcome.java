/*
 * Welcome page for a wizard showing a heading and a two-line message in three labels placed at
 * fixed pixel positions.
 */
package com.velvedex.common.repository.ui;

import com.velvedex.swing.JmLabel;

import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.UIManager;

public class DefaultWizardWelcome extends WizardPanel {
  JmLabel jLabel1 = new JmLabel();
  JmLabel jLabel2 = new JmLabel();
  JmLabel jLabel3 = new JmLabel();

  public DefaultWizardWelcome() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    jLabel1.setBackground(UIManager.getColor("windowBorder"));
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 16));
    jLabel1.setShading(false);
    jLabel1.setText("Welcome...");
    jLabel1.setBounds(new Rectangle(9, 15, 361, 53));
    // With no layout manager, each label's setBounds alone decides its place and size, and nothing
    // recomputes them on resize.
    this.setLayout(null);
    this.setToolTipText("");
    // The two message labels are 44 pixels tall and start at y 90 and 134. The second therefore
    // begins exactly where the first ends, so the two lines read as one sentence.
    jLabel2.setBounds(new Rectangle(25, 90, 361, 44));
    jLabel2.setShading(false);
    jLabel2.setText("This wizard will guide your through");
    jLabel2.setFont(new Font("Monospaced", Font.PLAIN, 14));
    jLabel2.setBackground(UIManager.getColor("windowBorder"));
    jLabel3.setBackground(UIManager.getColor("windowBorder"));
    jLabel3.setFont(new Font("Monospaced", Font.PLAIN, 14));
    jLabel3.setShading(false);
    jLabel3.setText("the build process");
    jLabel3.setBounds(new Rectangle(25, 134, 361, 44));
    this.add(jLabel1, null);
    this.add(jLabel2, null);
    this.add(jLabel3, null);
  }
}
