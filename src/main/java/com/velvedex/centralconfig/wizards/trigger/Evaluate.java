/*
 * Lays out a wizard panel at fixed pixel positions: an editor pane inside a scroll pane at the
 * top, a "Build As:" label and text field below it, and an icon button to the right of the scroll
 * pane.
 */
package com.velvedex.centralconfig.wizards.trigger;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;

import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Evaluate extends WizardPanel
{
    JScrollPane jScrollPane1 = new JScrollPane();
    JTextField name = new JTextField();
    JLabel nameLabel = new JLabel();
    JButton jButton1 = new JButton();

    /**
     * The icon is loaded when this field is initialized, before the constructor calls jbInit,
     * which sets it on jButton1.
     */
    final ImageIcon image = IconLib.getImageIcon("wizards/trigger/images/internal_button.gif");
    JEditorPane jEditorPane1 = new JEditorPane();

    public Evaluate()
    {
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        // With no layout manager, each setBounds rectangle fixes a widget's place and size. For
        // example, the scroll pane ends at y 275 (8 + 267), so the label and field below it start
        // at 286. The label's right edge at 78 (16 + 62) leaves a 14-pixel gap before the field at
        // 92.
        this.setLayout(null);
        jScrollPane1.setBounds(new Rectangle(10, 8, 410, 267));
        nameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText("Build As:");
        nameLabel.setBounds(new Rectangle(16, 286, 62, 29));
        name.setBounds(new Rectangle(92, 286, 245, 29));
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setBounds(new Rectangle(426, 11, 52, 33));
        jButton1.setIcon(image);

        this.add(jScrollPane1, null);
        // The editor pane goes into the scroll pane's viewport rather than the panel, so its
        // content scrolls within the 410 by 267 area.
        jScrollPane1.getViewport().add(jEditorPane1, null);
        this.add(nameLabel, null);
        this.add(name, null);
        this.add(jButton1, null);
    }
}
