/*
 * Read-only text viewer panel with a white header strip showing a heading and a detail line above
 * a scrolling editor pane. The constructor builds the component tree through jbInit, then fills in
 * the heading, detail and body text, and finally positions the panel centred on the screen. The
 * header panel object is only created inside jbInit, so every use of it has to come after that
 * call.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.oem.OEM;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class TextDisplay extends JmShadedPanel {
    JmShadedPanel panel1 = new JmShadedPanel();
    JTextField nameField = new JTextField();
    JmLabel pwdlabel = new JmLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    Component horizontalStrut;
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();

    JmShadedPanel topPanel = new JmShadedPanel();

    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    /**
     * Left unset at field initialisation; jbInit creates it, so it is null until the constructor
     * has called jbInit.
     */
    JmHeaderPanel mainTitleLabel1;
    JScrollPane jScrollPane1 = new JScrollPane();
    JEditorPane jEditorPane1 = new JEditorPane();
    BorderLayout borderLayout5 = new BorderLayout();

    public TextDisplay(String heading, String title, String text, boolean isRTF) {
        try {
            jbInit();

            // Must follow jbInit, which creates mainTitleLabel1; a failure inside jbInit is caught
            // below and the remaining setters are skipped.
            this.mainTitleLabel1.setHeadingText(heading);
            this.mainTitleLabel1.setDetailedText(title);
            this.jEditorPane1.setText(text);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The panel's current size is clamped to the screen so the centring offsets below never go
        // negative.
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension ident = this.getSize();

        if (ident.height > size.height) {
            ident.height = size.height;
        }

        if (ident.width > size.width) {
            ident.width = size.width;
        }

        // Centres by offsetting half the leftover space: a 1920x1080 screen and a 400x300 size
        // give a location of (760, 390).
        this.setLocation((size.width - ident.width) / 2, (size.height - ident.height) / 2);
    }

    /**
     * Placeholder heading, title and body text.
     */
    public TextDisplay() {
        this("", "Test", "Change me", false);
    }

    /**
     * Builds the nesting: this panel holds panel1 fixed at 330x280; panel1 has an 8-pixel strut on
     * its leading edge and jPanel2 in the centre; jPanel2 stacks the header strip over an etched
     * jPanel3, which holds the scrolling editor with a label under it.
     */
    void jbInit() throws Exception {
        horizontalStrut = Box.createHorizontalStrut(8);

        // Initial heading, detail and icon are replaced by the constructor's arguments once jbInit
        // returns.
        mainTitleLabel1 = new JmHeaderPanel("Text Display", "Change me.", "resources/sabout.png");
        panel1.setLayout(borderLayout3);

        // Equal minimum, preferred and maximum sizes pin the content area at 330x280 under layouts
        // that honour them.
        panel1.setMaximumSize(new Dimension(330, 280));
        panel1.setMinimumSize(new Dimension(330, 280));
        panel1.setPreferredSize(new Dimension(330, 280));

        setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 16));
        setLayout(borderLayout1);

        jPanel2.setLayout(borderLayout4);
        topPanel.setLeftColor(Color.white);
        topPanel.setRightColor(Color.white);
        topPanel.setLayout(borderLayout2);

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(borderLayout5);

        mainTitleLabel1.setToolTipText(OEM.getProductId() + " Client");
        mainTitleLabel1.setOpaque(true);
        mainTitleLabel1.setRightColor(Color.white);
        mainTitleLabel1.setLeftColor(Color.white);

        // Uses the look and feel's inactive text-field background so the non-editable pane looks
        // read-only.
        jEditorPane1.setBackground(UIManager.getColor("TextField.inactiveBackground"));
        jEditorPane1.setEditable(false);

        // Children are attached only after every component has its layout, so each add uses the
        // intended BorderLayout constraint.
        add(panel1, BorderLayout.CENTER);
        panel1.add(horizontalStrut, BorderLayout.BEFORE_LINE_BEGINS);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel3.add(pwdlabel, BorderLayout.SOUTH);
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jEditorPane1, null);
        jPanel2.add(topPanel, BorderLayout.NORTH);
        topPanel.add(mainTitleLabel1, BorderLayout.SOUTH);

        validateSettings();
    }

    void validateSettings() {
    }
}
