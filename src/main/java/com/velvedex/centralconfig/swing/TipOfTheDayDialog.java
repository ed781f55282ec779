/*
 * Tip-of-the-day dialog that pages through HTML tip files numbered tip1.html upwards in a tips
 * folder under the user root. On construction it reads an optional user font, counts the tip
 * files, loads the saved position and the show-on-start setting from totd.properties, builds the
 * layout, packs, then moves one tip forward. Next and back buttons step the shared static index
 * with wrap-around, and each shown tip writes the index back to totd.properties. Closing the
 * window disposes the dialog.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmCheckBox;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class TipOfTheDayDialog extends JDialog {
    JmShadedPanel panel1 = new JmShadedPanel();
    JPanel panel2 = new JPanel();
    JButton nextButton = new JButton();
    PatchedHTMLEditorKit kit = new PatchedHTMLEditorKit();
    JPanel jPanel2 = new JPanel();
    JmCheckBox showOnStartup = new JmCheckBox();
    /**
     * Icons for the back and next buttons, which carry no text.
     */
    final ImageIcon previousTipImage = IconLib.getImageIcon("resources/back24.gif");
    final ImageIcon nextTipImage = IconLib.getImageIcon("resources/forward24.gif");
    Font defaultFont = new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11);
    Font userFont = defaultFont;
    /**
     * The current position, loaded from and saved to the "iTip" attribute in totd.properties.
     * maxIndex is the number of tip files, tips/tip1.html to tips/tipN.html under the user root
     * (installed from properties.jar).
     */
    static int tipIndex = 0;
    static int maxIndex = 0;
    BorderLayout borderLayout1 = new BorderLayout();
    JButton jButton1 = new JButton();
    JLabel jLabel1 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    BorderLayout borderLayout2 = new BorderLayout();

    /**
     * Header strip drawn above the tip text.
     */
    JmHeaderPanel dykLabel = new JmHeaderPanel("Tip Of The Day  ", "Day to day on line help - useful when first using the system ", "resources/stotd.png");

    JEditorPane detailedText = new JEditorPane();
    BorderLayout borderLayout3 = new BorderLayout();

    /**
     * Reads the whole file, decoded as UTF-8, one character at a time into a StringBuffer; an
     * IOException is printed and whatever was read so far is returned.
     */
    private String getFileContents(String filename) {
        File f = new File(filename);

        FileInputStream KStream = null;

        try {
            KStream = new FileInputStream(f.getAbsoluteFile());
        } catch (FileNotFoundException eee) {
        }

        InputStreamReader ISReader = null;
        Reader in = null;
        int cha;
        StringBuffer text_Output = new StringBuffer("");

        try {

            ISReader = new InputStreamReader(KStream, "UTF8");
            in = new BufferedReader(ISReader);

            // read returns -1 at end of stream, ending the loop.
            while ((cha = in.read()) > -1) {
                text_Output.append((char) cha);
            }

            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return text_Output.toString();
    }

    /**
     * Order matters: the font is read before the layout is built, jbInit loads the tip data before
     * laying out, pack sizes the window, and only then is the first tip shown.
     */
    public TipOfTheDayDialog(Frame parent, String title, boolean modal) {
        super(parent, title, modal);

        try {
            installUserFont();
            jbInit();
        } catch (Exception ex) {
            // A construction failure is only logged; the dialog is still packed and a tip is still
            // shown.
            Lib.log(Logger.WARN, "TOTDDialog construction error " + ex.getMessage());
        }

        this.pack();
        // Advances past the saved position, so a saved iTip of 3 with 5 tip files opens on tip4;
        // with none saved and no tip files the index becomes 1 and no text is loaded.
        this.showNextTip();
    }

    public TipOfTheDayDialog(Frame parent, String title) {
        this(parent, title, false);
    }

    public TipOfTheDayDialog(Frame parent) {
        this(parent, "", false);
    }

    /**
     * Reads textFont from totd.properties as name, style and size; an empty or absent value, a
     * wrong token count or a parse failure all fall back to an 11-point plain Dialog font.
     */
    void installUserFont() {
        String value = Lib.getUserAttributeString("totd.properties", "textFont");

        if ((value == null) || value.equals("")) {
            userFont = defaultFont;
            return;
        }

        String[] tokens = Lib.tokenizeCsv(value);

        // Exactly three tokens are needed; a value giving name Serif, style 1 and size 14 yields a
        // bold 14-point Serif font, since style 1 is Font.BOLD.
        if (tokens.length != 3) {
            userFont = defaultFont;
            return;
        }

        try {
            userFont = new Font(tokens[0].trim(), Lib.stringToInt(tokens[1].trim()), Lib.stringToInt(tokens[2].trim()));
        } catch (Exception ex) {
            ex.printStackTrace();
            userFont = defaultFont;
        }
    }

    private void jbInit() throws Exception {
        // Tip data is loaded first, which also reads the showOnStart setting into the checkbox
        // before its listeners are attached below.
        this.initTipData();

        panel2.setLayout(borderLayout1);

        nextButton.setOpaque(false);
        nextButton.setActionCommand("Next");
        nextButton.setFocusPainted(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextButton.setIcon(nextTipImage);
        nextButton.setMnemonic('N');
        // Next steps forward through the tips with wrap-around.
        nextButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                nextButton_actionPerformed(e);
            }
        });
        this.addWindowListener(new TipOfTheDayDialog_this_windowAdapter(this));

        panel1.setLayout(gridBagLayout1);
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout3);
        showOnStartup.setMnemonic('T');
        showOnStartup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showOnStartup_actionPerformed(e);
            }
        });
        showOnStartup.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        showOnStartup.setBorder(null);
        showOnStartup.setOpaque(false);
        showOnStartup.setActionCommand("Show 'tip of the day' after launching");
        showOnStartup.setFocusPainted(false);
        showOnStartup.setHorizontalTextPosition(SwingConstants.LEADING);
        showOnStartup.setText("Show 'tip of the day' after launching");
        // Besides its action listener, the checkbox reports state changes through this adapter to
        // showOnStartup_stateChanged, whose body is empty.
        showOnStartup.addChangeListener(new TipOfTheDayDialog_showOnStartup_changeAdapter(this));

        panel1.setMaximumSize(new Dimension(450, 300));
        panel1.setMinimumSize(new Dimension(450, 300));
        panel1.setSolidFill(true);
        panel1.setOpaque(false);
        panel1.setPreferredSize(new Dimension(450, 300));

        jButton1.setOpaque(false);
        jButton1.setFocusPainted(false);
        jButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setIcon(previousTipImage);
        jButton1.setMnemonic('B');
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });

        this.getContentPane().setLayout(borderLayout2);
        panel2.setOpaque(false);

        // Disabled and non-editable, with the disabled text colour set to black so the tip stays
        // readable while it cannot be clicked or focused.
        detailedText.setEnabled(false);
        detailedText.setForeground(new Color(49, 106, 195));
        detailedText.setBorder(null);
        detailedText.setMinimumSize(new Dimension(2, 17));
        detailedText.setOpaque(false);
        detailedText.setRequestFocusEnabled(false);
        detailedText.setDisabledTextColor(Color.black);
        detailedText.setEditable(false);
        detailedText.setMargin(new Insets(1, 1, 1, 1));
        detailedText.setText("Change me");
        // The tip text is rendered through this PatchedHTMLEditorKit.
        detailedText.setEditorKit(this.kit);

        this.getContentPane().add(panel1, BorderLayout.CENTER);
        // panel2 spans all four columns of row 0 and takes every weight, so it absorbs any extra
        // space; the controls share row 1 below it.
        panel1.add(panel2, new GridBagConstraints(0, 0, 4, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 89, -45));

        panel2.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(detailedText, BorderLayout.CENTER);
        panel2.add(dykLabel, BorderLayout.NORTH);

        // Row 1 from left to right: checkbox in column 0, back in 1, next in 2, label in 3.
        panel1.add(nextButton, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 16, 3, 0), -13, -1));
        panel1.add(showOnStartup, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(14, 11, 3, 0), 20, 9));
        panel1.add(jLabel1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(22, 28, 12, 13), 7, -3));
        panel1.add(jButton1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11, 43, 3, 0), -13, -1));

    }

    /**
     * Standalone launch with no parent frame, for viewing the dialog on its own.
     */
    public static void main(String[] args) {
        TipOfTheDayDialog dlg = new TipOfTheDayDialog(null, "TEST", false);

        dlg.show();
    }

    /**
     * Counts the tips, restores the saved index and syncs the checkbox; any exception is printed
     * and the remaining steps are skipped.
     */
    void initTipData() {
        try {
            boolean showTip = false;

            maxIndex = 0;
            // Counts consecutive files from tip1 upward and stops at the first gap: with tip1 to
            // tip3 present and tip4 missing, maxIndex is 3 whatever higher numbers exist.
            while (new File(getTipFileName(maxIndex + 1)).isFile()) {
                maxIndex++;
            }

            tipIndex = Lib.stringToInt(Lib.getUserAttributeString("totd.properties", "iTip"));

            // Links the checkbox to the showOnStart attribute in totd.properties, passing the
            // local false value along.
            Lib.syncJToggleButton(showOnStartup, "totd.properties", "showOnStart", showTip);

            this.getContentPane().add(panel1, BorderLayout.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tip path from Lib.getUserRoot(), a tips directory, and tip<index>.html.
     */
    static String getTipFileName(int index) {
        return Lib.getUserRoot() + "tips" + Lib.FS + "tip" + index + ".html";
    }

    /**
     * Shows the current tip's text, when its file exists, and saves the position so the next
     * session resumes from it.
     */
    void showTip() {
        if (new File(getTipFileName(tipIndex)).isFile()) {
            detailedText.setText(getFileContents(getTipFileName(tipIndex)));
        }
        Lib.setPersonalAttributeString("totd.properties", "iTip", tipIndex);
    }

    void showNextTip() {
        // Moving past the last tip wraps to tip 1: with maxIndex 5, going forward from 5 gives 1.
        tipIndex++;

        if (tipIndex > maxIndex) {
            tipIndex = 1;
        }

        this.showTip();
    }

    void showPreviousTip() {
        // Below zero wraps to the last tip: with maxIndex 5, going back from 0 gives 5; going back
        // from 1 gives 0, which is not wrapped.
        tipIndex--;

        if (tipIndex < 0) {
            tipIndex = maxIndex;
        }

        this.showTip();
    }

    /**
     * Closing the window disposes the dialog instead of only hiding it.
     */
    void this_windowClosing(WindowEvent e) {
        dispose();
    }

    void showOnStartup_stateChanged(ChangeEvent e) {
    }

    void closeButton_actionPerformed(ActionEvent e) {
        dispose();
    }

    void nextButton_actionPerformed(ActionEvent e) {
        this.showNextTip();
    }

    void showOnStartup_actionPerformed(ActionEvent e) {
        // Each click saves the checkbox's current state as showOnStart, so the preference persists
        // without a separate save step.
        Lib.setPersonalAttributeString("totd.properties", "showOnStart", showOnStartup.isSelected());
    }

    void jButton1_actionPerformed(ActionEvent e) {
        this.showPreviousTip();
    }
}
