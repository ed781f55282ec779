/*
 * A Swing settings panel for viewing and changing the colors used by syntax highlighting. The
 * first construction fills a static list model with style names and clones SyntaxDocument's
 * current and default color tables into static hashtables, so every instance shares the same
 * working state. Selecting a name shows its color in a swatch. The palette button or a
 * double-click opens a color dialog whose result goes into the working table. Apply and OK push
 * every entry into SyntaxDocument's attribute sets through setColorFor and persist it with
 * dumpColors. Reset only swaps the working table for a copy of the defaults, and Cancel closes
 * without touching anything.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.SyntaxDocument;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.text.StyleConstants;

public class ColorEditor extends DefaultEditor {

    JmHeaderPanel mainTitleLabel;
    JScrollPane jScrollPane1 = new JScrollPane();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    /**
     * Static, so every ColorEditor lists the same names; installColors fills it once, which keeps
     * a second editor from adding the names again.
     */
    static DefaultListModel model = new DefaultListModel();
    JList jList1 = new JList(model);
    JPanel jPanel1 = new JPanel();
    JmCheckBox jCheckBox1 = new JmCheckBox();
    JmCheckBox jCheckBox2 = new JmCheckBox();
    ImageIcon rgbImage = IconLib.loadImageIcon("resources/rgbpalette.gif");
    JTextField colorDisplay = new JTextField();
    JPanel jPanel3 = new JPanel();
    JButton showFGColor = new JButton();
    JCheckBox jCheckBox4 = new JCheckBox();
    TitledBorder titledBorder3;
    TitledBorder titledBorder4;
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JScrollPane jScrollPane2 = new JScrollPane();
    BorderLayout borderLayout2 = new BorderLayout();
    TitledBorder titledBorder5;
    TitledBorder titledBorder6;
    BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Only used to open the picker dialog through showDialog in getColor.
     */
    JColorChooser jColorChooser1 = new JColorChooser();
    public final static Color panelBackground = SystemColor.control;
    /**
     * Text put into the preview editor after Apply, replacing anything the user typed there.
     */
    static String TEST_STRING = "";
    /**
     * Set by the first installColors call and never cleared, so later calls return at once and the
     * list model is filled only once per JVM.
     */
    static boolean colorsInstalled = false;
    /**
     * True only while displayColorFor sets the Use Default box itself; jCheckBox4_actionPerformed
     * ignores events while it is set, so a programmatic tick never overwrites a color.
     */
    static boolean autoUpdate = false;
    /**
     * Checked by the constructor before calling installColors, which has its own once-only guard
     * in colorsInstalled.
     */
    static boolean installed = false;
    /**
     * Both tables map a style name string to a Color. colors is the working copy that the picker,
     * Use Default and Reset edit. defaultColors is the reference used for Use Default and Reset.
     * Hashtable rejects null values, so every stored color is non-null.
     */
    static Hashtable colors = new Hashtable(),
                     defaultColors = new Hashtable();
    JPanel jPanel2 = new JPanel();
    JButton resetButton = new JButton();
    JButton OKButton = new JButton();
    JButton applyButton = new JButton();
    JButton cancelButton = new JButton();

    /**
     * Preview text area inside the Preview panel, which jbInit hides.
     */
    TextEditorPanel editor = new TextEditorPanel();
    Component strut1;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel jPanel6 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    Component strut2;

    /**
     * installColors runs before jbInit, so the model listener that jbInit registers never sees the
     * initial names being added. Any exception is printed and swallowed, which can leave a partly
     * built panel.
     */
    public ColorEditor() {
      try {
            if (installed == false) {
                installColors();

            }

            jbInit();

            // The selection listener is already registered by jbInit, so setSelectedIndex triggers
            // displayColorFor as well; the direct call repeats it harmlessly.
            if (jList1.getModel().getSize() > 0) {
                jList1.setSelectedIndex(0);
                displayColorFor();
            } else {
              // With no names there is nothing to pick a color for, so the controls that act on
              // the selection are disabled.
              showFGColor.setEnabled(false);
              jCheckBox4.setEnabled(false);
            }

        }


        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dumpColors() {
        dumpColors("syntaxdoc.properties");
    }

    /**
     * For each key, writes "r,g,b" under the key name; Color(255,128,0) is stored as "255,128,0".
     * It then stores the list of all keys under color.values, so a reader can tell which keys to
     * load.
     */
    public void dumpColors(String fileName) {
        String colorValues = "";
        Enumeration enu = colors.keys();

        while (enu.hasMoreElements()) {
            // The appended empty string turns the key into a String even if the cast value were
            // null, matching how other methods build keys.
            String key = (String)enu.nextElement() + "";

            // Prepending reverses the enumeration order and leaves a trailing comma; keys
            // enumerated as A then B produce "B,A,".
            colorValues = key + "," + colorValues;

            Color color = (Color)colors.get(key);

            Lib.setPersonalAttributeString(fileName,
                                           key,
                                           color.getRed() + "," +
                                           color.getGreen() + "," +
                                           color.getBlue());
        }

        Lib.setPersonalAttributeString(fileName,
                                       "color.values",
                                       colorValues);
    }

    /**
     * Protected and guarded by colorsInstalled, so it runs once per JVM no matter how many editors
     * are built.
     */
    protected void installColors() {
        if (colorsInstalled == true) {
            return;
        }

        colorsInstalled = true;

        for (int i = 0; i < SyntaxDocument.STYLE_NAMES.length; i++) {
            model.addElement(SyntaxDocument.STYLE_NAMES[i]);
        }

        // The clones are shallow, which is enough because Color objects are immutable. Editing the
        // working table therefore leaves SyntaxDocument's own tables alone, and only the attribute
        // sets written by setColorFor are affected.
        defaultColors = (Hashtable)SyntaxDocument.getDefaultColors().clone();

        colors = (Hashtable)SyntaxDocument.getColors().clone();

        // Runs before jbInit has built the list, so each setColorFor call ends in displayColorFor
        // with no selection and leaves the swatch unchanged.
        applyColors();
    }


    /**
     * Builds the editor before ConfigurationContext.initialize and then shows it in a modal
     * dialog.
     */
    public static void main(String[] args) {
        ColorEditor e = new ColorEditor();


        com.velvedex.centralconfig.ConfigurationContext.initialize();

        com.velvedex.centralconfig.ConfigurationContext.showTheUser(e,
            "",
            com.velvedex.centralconfig.ConfigurationContext.DIALOG_MODAL);
    }

    /**
     * Layout: header at the top and buttons at the bottom right. The centre has the name list on
     * the left spanning three grid rows and a right column holding Color (row 0), Attributes (row
     * 1) and Preview (row 2).
     */
    private void jbInit() throws Exception {
       mainTitleLabel = new JmHeaderPanel("Highlight Details",
                                                           "Below is a table of all the color definitions used in syntax highlighting",
                                                           "resources/srgb.png");
        titledBorder1 = new TitledBorder("Element");
        titledBorder2 = new TitledBorder("");
        titledBorder3 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        titledBorder5 = new TitledBorder("");
        titledBorder6 = new TitledBorder("");
        strut1 = Box.createHorizontalStrut(8);
        strut2 = Box.createHorizontalStrut(8);

        mainTitleLabel.setOpaque(true);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setLeftColor(Color.white);
        // These calls configure the shaded background inherited from DefaultEditor, using the
        // system control color at both ends, so the panel looks flat.
        setFillDirection(JmShadedPanel.LEFT_RIGHT);
        setRightColor(panelBackground);
        setLeftColor(panelBackground);
        setShaded(true);

        this.setLayout(borderLayout1);

        jScrollPane1.setBorder(titledBorder1);
        jScrollPane1.setMinimumSize(new Dimension(240, 155));
        jScrollPane1.setOpaque(false);
        jScrollPane1.setPreferredSize(new Dimension(240, 155));
        jScrollPane1.setRequestFocusEnabled(true);

        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setOpaque(false);
        jPanel1.setLayout(gridBagLayout1);

        jCheckBox1.setEnabled(true);
        jCheckBox1.setFont(new Font("Dialog", Font.PLAIN, 11));
        jCheckBox1.setOpaque(false);
        jCheckBox1.setText("Bold");
        jCheckBox1.setRightColor(panelBackground);
        jCheckBox1.setShading(true);
        jCheckBox1.addActionListener(new ColorEditor_jCheckBox1_actionAdapter(this));

        jCheckBox2.setEnabled(true);
        jCheckBox2.setFont(new Font("Dialog", Font.PLAIN, 11));
        jCheckBox2.setOpaque(false);
        jCheckBox2.setText("Italic");
        jCheckBox2.addActionListener(new ColorEditor_jCheckBox2_actionAdapter(this));

        titledBorder2.setTitle("Background");
        titledBorder2.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        colorDisplay.setText(" ");
        colorDisplay.setSelectionStart(11);
        // The swatch is disabled and read-only, so it only shows its background color and takes no
        // input.
        colorDisplay.setEnabled(false);
        colorDisplay.setPreferredSize(new Dimension(9, 21));
        colorDisplay.setEditable(false);
        jPanel3.setLayout(gridBagLayout2);
        jPanel3.setToolTipText("");
        jPanel3.setOpaque(false);
        jPanel3.setBorder(titledBorder3);

        showFGColor.setOpaque(false);
        showFGColor.setToolTipText("Show color picker");
        showFGColor.setFocusPainted(false);
        showFGColor.setHorizontalTextPosition(SwingConstants.CENTER);
        showFGColor.setIcon(rgbImage);
        showFGColor.setMargin(new Insets(0, 0, 0, 0));
        showFGColor.setText("");
        showFGColor.addActionListener(new ColorEditor_showFGColor_actionAdapter(this));

        jCheckBox4.setOpaque(false);
        jCheckBox4.setText("Use Default");
        jCheckBox4.addActionListener(new ColorEditor_jCheckBox4_actionAdapter(this));

        titledBorder3.setTitle("Color");
        titledBorder3.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        jPanel4.setEnabled(false);
        jPanel4.setBorder(titledBorder4);
        jPanel4.setOpaque(false);
        jPanel4.setToolTipText("");
        jPanel4.setLayout(gridBagLayout3);
        titledBorder4.setTitle("Attributes");
        titledBorder4.setBorder(BorderFactory.createEtchedBorder());
        titledBorder4.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        titledBorder1.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        jPanel5.setLayout(borderLayout2);
        jPanel5.setBorder(titledBorder5);
        jPanel5.setOpaque(false);
        titledBorder5.setTitle("Preview");
        titledBorder5.setTitleJustification(TitledBorder.LEADING);
        titledBorder5.setTitleFont(new Font("Dialog", Font.BOLD, 11));
        titledBorder6.setTitle("");
        // Listeners are wired here, after installColors has already filled the model, so the first
        // selection event comes from the constructor's setSelectedIndex(0).
        model.addListDataListener(new ColorEditor_model_listDataAdapter(this));
        jList1.addListSelectionListener(new ColorEditor_jList1_listSelectionAdapter(this));
        jList1.addMouseListener(new ColorEditor_jList1_mouseAdapter(this));

        resetButton.setMaximumSize(new Dimension(65, 23));
        resetButton.setMinimumSize(new Dimension(65, 23));
        resetButton.setOpaque(false);
        resetButton.setPreferredSize(new Dimension(65, 23));
        resetButton.setMnemonic('R');
        resetButton.setText("Reset");
        resetButton.addActionListener(new ColorEditor_resetButton_actionAdapter(this));
        OKButton.setMaximumSize(new Dimension(65, 23));
        OKButton.setMinimumSize(new Dimension(65, 23));
        OKButton.setOpaque(false);
        OKButton.setPreferredSize(new Dimension(65, 23));
        OKButton.setMargin(new Insets(2, 14, 2, 14));
        OKButton.setMnemonic('O');
        OKButton.setText("OK");
        OKButton.addActionListener(new ColorEditor_OKButton_actionAdapter(this));
        applyButton.setMaximumSize(new Dimension(65, 23));
        applyButton.setMinimumSize(new Dimension(65, 23));
        applyButton.setOpaque(false);
        applyButton.setPreferredSize(new Dimension(65, 23));
        applyButton.setMnemonic('A');
        applyButton.setText("Apply");
        applyButton.addActionListener(new ColorEditor_applyButton_actionAdapter(this));
        cancelButton.setMaximumSize(new Dimension(65, 23));
        cancelButton.setMinimumSize(new Dimension(65, 23));
        cancelButton.setOpaque(false);
        cancelButton.setToolTipText("");
        cancelButton.setMnemonic('C');
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new ColorEditor_cancelButton_actionAdapter(this));
        jPanel2.setOpaque(false);
        jPanel2.setLayout(borderLayout3);
        editor.setMinimumSize(new Dimension(40, 40));
        editor.setPreferredSize(new Dimension(200, 40));
        editor.setText("--try out here  }");
        editor.setAllButtonsVisible(false);
        jList1.setBorder(null);
        jList1.setOpaque(true);
        jPanel6.setOpaque(false);

        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(jPanel1, BorderLayout.CENTER);
        // The list spans three rows (gridheight 3) and takes the spare space. The negative ipadx
        // of -92 lets it shrink below its preferred width.
        jPanel1.add(jScrollPane1,
                    new GridBagConstraints(0,
                                           0,
                                           1,
                                           3,
                                           1.0,
                                           1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(7, 6, 2, 0),
                                           -92,
                                           160));
        // The large bottom insets (251 and similar on its neighbours) push the swatch row to the
        // top of the Color panel.
        jPanel3.add(showFGColor,
                    new GridBagConstraints(1,
                                           0,
                                           1,
                                           1,
                                           0.0,
                                           0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(2, 7, 251, 0),
                                           12,
                                           3));
        jPanel3.add(colorDisplay,
                    new GridBagConstraints(0,
                                           0,
                                           1,
                                           1,
                                           1.0,
                                           0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(10, -1, 260, 0),
                                           19,
                                           -1));
        jPanel3.add(jCheckBox4,
                    new GridBagConstraints(2,
                                           0,
                                           1,
                                           1,
                                           0.0,
                                           0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(9, 9, 258, 0),
                                           2,
                                           0));
        jPanel1.add(jPanel5,
                    new GridBagConstraints(1,
                                           2,
                                           1,
                                           1,
                                           1.0,
                                           1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(12, 16, 2, 23),
                                           -30,
                                           90));
        jPanel5.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(editor, null);
        this.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jPanel6, BorderLayout.EAST);
        jPanel6.add(resetButton, null);
        jPanel6.add(strut2, null);
        jPanel6.add(OKButton, null);
        jPanel6.add(applyButton, null);
        jPanel6.add(cancelButton, null);
        jPanel2.add(strut1,  BorderLayout.NORTH);
        jPanel1.add(jPanel4,
                    new GridBagConstraints(1,
                                           1,
                                           1,
                                           1,
                                           1.0,
                                           1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.BOTH,
                                           new Insets(19, 16, 0, 23),
                                           -1,
                                           8));
        jPanel4.add(jCheckBox1,
                    new GridBagConstraints(0,
                                           0,
                                           1,
                                           1,
                                           0.0,
                                           0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0),
                                           55,
                                           7));
        jPanel4.add(jCheckBox2,
                    new GridBagConstraints(1,
                                           0,
                                           2,
                                           1,
                                           0.0,
                                           0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0),
                                           43,
                                           2));
        jPanel1.add(jPanel3,
                    new GridBagConstraints(1,
                                           0,
                                           1,
                                           1,
                                           1.0,
                                           1.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.VERTICAL,
                                           new Insets(7, 16, 0, 23),
                                           0,
                                           -9));
        jScrollPane1.getViewport().add(jList1, null);
        jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Hiding these panels keeps the Bold and Italic boxes and the preview editor out of view,
        // although they are fully built and wired.
        jPanel4.setVisible(false);
        jPanel5.setVisible(false);
    }

    /**
     * Also reached from a double-click, with a null event that this method does not read. With no
     * selection the key becomes "null", which has no entry, and the dialog still opens.
     */
    void showFGColor_actionPerformed(ActionEvent e) {
        String key = jList1.getSelectedValue() + "";

        // getColor seeds the dialog with the swatch's current background rather than the
        // initialColor argument. It returns null when the user cancels.
        Color color = getColor(key, (Color)colors.get(key));

        if (color != null) {
            // Only the working table changes here; the highlighting styles stay as they are until
            // Apply or OK runs applyColors.
            colors.put(key, color);

            displayColorFor(key);
        }
    }

    /**
     * Reached through the model's list data listener on content changes; does nothing.
     */
    void model_contentsChanged(ListDataEvent e) {

    }

    void jList1_valueChanged(ListSelectionEvent e) {
        displayColorFor();
    }

    /**
     * With no selection, getSelectedValue() is null and the concatenation gives the key "null",
     * which matches nothing, so the swatch and box stay as they were.
     */
    void displayColorFor() {
        displayColorFor(jList1.getSelectedValue() + "");
    }

    /**
     * Shows the working color in the swatch and ticks Use Default exactly when the working color
     * equals the default. Keys missing from defaultColors leave the box untouched.
     */
    void displayColorFor(String key) {
        if (colors.get(key) != null) {
            colorDisplay.setBackground((Color)colors.get(key));
        }

        if (defaultColors.get(key) != null) {
            // The flag brackets setSelected so that any action event raised by the change is
            // ignored by jCheckBox4_actionPerformed.
            ColorEditor.autoUpdate = true;
            jCheckBox4.setSelected(colors.get(key).equals(
                defaultColors.get(key)));
            ColorEditor.autoUpdate = false;
        }

    }

    /**
     * Opens a modal JColorChooser dialog over the swatch, titled with the style name. Returns the
     * chosen color, or null if the user cancels.
     */
    Color getColor(String name, Color initialColor) {
      return jColorChooser1.showDialog(colorDisplay,
                                   name,
                                              colorDisplay.getBackground());
    }

    /**
     * Calls setColorFor once per working-table entry. Each call also refreshes the swatch for the
     * current selection, so the last refresh reflects the final state.
     */
    public void applyColors() {
        for (Enumeration e = colors.keys(); e.hasMoreElements(); ) {
            setColorFor(e.nextElement() + "");
        }

    }

    /**
     * Maps a style name to SyntaxDocument attribute sets by matching it case-insensitively against
     * each style's string form. Keys matching no style are left alone, and the swatch is refreshed
     * in every case. The background key sets the background of six styles, whereas every other key
     * sets only its own style's foreground.
     */
    void setColorFor(String key) {
        Color color = (Color)colors.get(key);

        // equalsIgnoreCase makes "Comment" and "COMMENT" the same key, so stored names need not
        // match the style strings' case.
        if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_COMMENT))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_COMMENT), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_KEYWORD1))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD1), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_KEYWORD2))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD2), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_KEYWORD3))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD3), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_NORMAL))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_NORMAL), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_BGD))) {
            // the background style applies to every other style
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_NORMAL), color);
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_COMMENT), color);
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD1), color);
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD2), color);
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_KEYWORD3), color);
            StyleConstants.setBackground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_QUOTE), color);
        } else if (key.equalsIgnoreCase(SyntaxDocument.getStringForStyle(SyntaxDocument.STYLE_QUOTE))) {
            StyleConstants.setForeground(SyntaxDocument.getMutableAttributeSet(
                SyntaxDocument.STYLE_QUOTE), color);
        }

        // else not covered
        displayColorFor();
    }

    /**
     * Acts only when the box becomes ticked: it copies the default into the working table.
     * Unticking changes nothing, so the color stays at the default until a new one is picked.
     */
    void jCheckBox4_actionPerformed(ActionEvent e) {
        // -1 means no name is selected, so there is no key to reset.
        if (jList1.getSelectedIndex() == -1) {
            return;
        }

        // Skips the change while displayColorFor is setting the box itself.
        if (autoUpdate == false) {
            if (jCheckBox4.isSelected()) {
                String key = jList1.getSelectedValue() + "";

                colors.put(key, defaultColors.get(key));

                displayColorFor(key);

            }
        }
    }

    /**
     * getClickCount() is exactly 2 only on the second release of a double-click, so a triple-click
     * opens the picker once, not twice.
     */
    void jList1_mouseReleased(MouseEvent e) {
        if (e.getClickCount() == 2) {
            showFGColor_actionPerformed(null);
        }

    }

    /**
     * Closes the enclosing dialog without applying or saving. Edits already in the shared colors
     * table remain there and are pushed by a later Apply or OK from any editor.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        com.velvedex.centralconfig.ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Writes the colors into the highlighting styles first and then saves them, so the saved file
     * matches what is applied. It finally resets the preview text and keeps the panel open.
     */
    void applyButton_actionPerformed(ActionEvent e) {
        applyColors();

        //
        // Store modified color values into a file
        //
        dumpColors();

        editor.setText(TEST_STRING);
    }

    /**
     * Same apply-then-save order as Apply, followed by closing the enclosing dialog.
     */
    void OKButton_actionPerformed(ActionEvent e) {
        applyColors();

        //
        // Store modified color values into a file
        //
        dumpColors();

        ConfigurationContext.panelDisposeParent(this);

    }

    void resetButton_actionPerformed(ActionEvent e) {
        // Replaces the working table with a fresh copy of the defaults, so later edits cannot
        // alter defaultColors. Nothing reaches the styles or the file until Apply or OK.
        colors = (Hashtable)defaultColors.clone();

        // Refreshes the swatch and ticks Use Default for the selected name, since it now equals
        // its default.
        displayColorFor();

    }

    /**
     * Bold box handler; does nothing, and its panel is hidden by jbInit.
     */
    void jCheckBox1_actionPerformed(ActionEvent e) {

    }

    /**
     * Italic box handler; does nothing, and its panel is hidden by jbInit.
     */
    void jCheckBox2_actionPerformed(ActionEvent e) {

    }

}
