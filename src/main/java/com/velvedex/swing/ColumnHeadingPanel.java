/*
 * Shows one column's heading as a checkbox on the left and a value editor in the center. Ticking
 * the checkbox marks the column for inclusion. The center holds either a caller-supplied literal
 * editor or a combo of prompt items. Releasing a popup-trigger click on the checkbox opens a menu
 * whose single item switches to the other mode. getEditorValue turns whichever editor is active
 * into a string. Prompt items are copied into the combo only once, at the first switch into prompt
 * mode made while values are set, so setPromptValues has to come before that switch.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.common.ConversionItem;
import com.velvedex.centralconfig.common.PromptItem;
import com.velvedex.centralconfig.editors.PromptCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

public class ColumnHeadingPanel extends JmShadedPanel {
  /**
   * Gates both showing the popup menu and acting on its items; the constructor turns it on.
   */
  private boolean popupActive = false;
  /**
   * True while the prompt combo is the active editor; getEditorValue and getPromptValue branch on
   * it.
   */
  private boolean promptFillMode = false;
  private boolean promptsPopulated = false;
  /**
   * Set once prompt items have been added to the combo, after which populatePrompts returns at
   * once.
   */
  private boolean promptsLoaded = false;

  /**
   * Items offered in prompt mode; while null the combo is left empty.
   */
  PromptItem[] promptValues = null;
  JComboBox promptCombo = new JComboBox();


  JCheckBox jCheckBox1 = new JCheckBox();
  BorderLayout borderLayout1 = new BorderLayout();
  JPopupMenu jPopupMenu = new JPopupMenu();
  JMenuItem promptMenuItem = new JMenuItem();
  JMenuItem noPromptMenuItem = new JMenuItem();

  /**
   * Builds one panel and does nothing further with it; nothing is shown.
   */
  public static void main(String[] args) {
    ColumnHeadingPanel heading_panel = new ColumnHeadingPanel();
  }

  /**
   * Exceptions from jbInit are printed rather than rethrown, which can leave a partly built panel.
   */
  public ColumnHeadingPanel() {
    try {
      jbInit();
      this.setPopupActive(true);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }


  /**
   * Literal editor. Until setSpecificEditor is called it is the prompt combo itself, so literal
   * mode then reads the combo's selection.
   */
  private JComponent specificEditor = promptCombo;
  /**
   * Size of 160 by 23 given to editors here; setUsingPrompt later resizes the active editor to 160
   * by 28.
   */
  private Dimension editorSize = new Dimension(160, 23);

  private void jbInit() throws Exception {
    jCheckBox1.setBackground(Color.white);
    jCheckBox1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jCheckBox1.setBorder(null);
    jCheckBox1.setDebugGraphicsOptions(0);
    jCheckBox1.setMaximumSize(new Dimension(300, 30));
    jCheckBox1.setPreferredSize(new Dimension(190, 28));
    jCheckBox1.setMinimumSize(new Dimension(190, 28));
    jCheckBox1.setOpaque(false);
    jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
    jCheckBox1.setText("label not set");
    jCheckBox1.addActionListener(new ColumnHeadingPanel_jCheckBox1_actionAdapter(this));

    // Releases are watched on the checkbox rather than the panel, so the mode menu opens only from
    // the checkbox.
    jCheckBox1.addMouseListener(new ColumnHeadingPanel_this_mouseAdapter(this));

    this.setLayout(borderLayout1);
    promptCombo.setPreferredSize(editorSize);
    promptCombo.setMinimumSize(editorSize);
    this.setMinimumSize(new Dimension(115, 20));
    this.setOpaque(false);
    this.setPreferredSize(new Dimension(270, 23));

    promptMenuItem.setText("Use prompted value");
    promptMenuItem.addActionListener(new
        ColumnHeadingPanel_promptMenuItem_actionAdapter(this));
    noPromptMenuItem.setText("Use literal value");
    noPromptMenuItem.addActionListener(new
                                       ColumnHeadingPanel_noPromptMenuItem_actionAdapter(this));
    // The combo fills the center first; setSpecificEditor places its editor there instead when not
    // in prompt mode.
    this.add(promptCombo, BorderLayout.CENTER);
    this.add(jCheckBox1, BorderLayout.WEST);
    // The menu starts out offering prompt mode, which matches promptFillMode starting false.
    jPopupMenu.add(promptMenuItem);
  }



  /**
   * Used to get the data of the component, ready to build the data list.
   * @return String
   */
  public String getEditorValue() {
    // Any exception in the lookup, such as a null combo selection in literal mode, is printed and
    // gives a null return.
    try {
      if (this.promptFillMode) {
        Object linkage = this.promptCombo.getSelectedItem();

        // Only a PromptItem selection yields a reference, for example an item named region gives
        // "$prompt.region"; no selection gives null.
        if (linkage instanceof PromptItem) {
          return "$prompt." + ( (PromptItem) linkage).getName();
        }
        return null;
      }
      else {
        if (specificEditor == null) {
          return null;
        }

        if (specificEditor instanceof JComboBox) {
          Object item = ( (JComboBox) specificEditor).getSelectedItem();

          // Conversion items give their integer value as decimal text, so a selection whose value
          // is 3 returns "3" rather than its display text.
          if (item instanceof ConversionItem)
            return Integer.toString( ( (ConversionItem) item).getValue());
          else {
            return ( (JComboBox) specificEditor).getSelectedItem().toString();
          }
        }
        else if (specificEditor instanceof JTextField) {
          return ( (JTextField) specificEditor).getText();
        }
        else if (specificEditor instanceof JCheckBox) {
          // Checkboxes map to "1" when ticked and "0" otherwise.
          if ( ( (JCheckBox) specificEditor).isSelected()) {
            return "1";
          }
          else {
            return "0";
          }
        }
        else if (specificEditor instanceof JSpinner) {
          JSpinner spinner = (JSpinner) specificEditor;

          // dates are returned as seconds since the epoch
          if (spinner.getModel() instanceof SpinnerDateModel) {
            SpinnerDateModel s_date_model = (SpinnerDateModel) spinner.getModel();

            // Integer division drops the milliseconds: a date 1,500 ms after the epoch yields "1".
            return java.lang.Long.toString(s_date_model.getDate().getTime() /
                                           1000);
          }
          else if (spinner.getValue() instanceof Integer) {
            return ( (Integer) spinner.getValue()).toString();
          }
        else {
            return spinner.getValue().toString();
          }
        }

        // Any other component type falls back to its toString.
        return specificEditor.toString();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
  public boolean isSetForInclusion() {
    return this.jCheckBox1.isSelected();
  }
  public void setForInclusion(boolean b) {
    this.jCheckBox1.setSelected(b);
  }
  /**
   * Does nothing when no literal editor is set. Otherwise it shows or hides both editors together,
   * so whichever one sits in the center follows state.
   */
  public void setSpecificEditorVisible(boolean state) {
    if (specificEditor != null) {
      this.invalidate();
      if (specificEditor != null) {
        this.specificEditor.setVisible(state);
      }
      if (promptCombo != null)
        this.promptCombo.setVisible(state);
      this.revalidate();
    }
  }

  /**
   * Feeds the checkbox's new state back through setForInclusion, which leaves the tick as the
   * click set it.
   */
  void jCheckBox1_actionPerformed(ActionEvent e) {
    this.setForInclusion(this.jCheckBox1.isSelected());
  }
  public String getLabelToDisplay() {
    return this.jCheckBox1.getText();
  }
  public void setLabelToDisplay(String s) {
    this.jCheckBox1.setText(s);
  }
  public boolean isPopupActive() {
    return popupActive;
  }
  public void setPopupActive(boolean popupActive) {
    this.popupActive = popupActive;
  }
  public JComponent getSpecificEditor() {
    return specificEditor;
  }
  public JCheckBox getCheckBox() {
    return jCheckBox1;
  }
  /**
   * The argument must not be null, because it is sized at once. In prompt mode it is only stored,
   * and it is added when setUsingPrompt(false) runs.
   */
  public void setSpecificEditor(JComponent specificEditor) {
    this.specificEditor = specificEditor;
    specificEditor.setPreferredSize(editorSize);
    specificEditor.setMinimumSize(editorSize);

    if (!isUsingPrompt()) {
      add(specificEditor, BorderLayout.CENTER);
    }


  }
  public boolean isUsingPrompt() {
    return promptFillMode;
  }
  /**
   * Swaps the center component between the prompt combo and the literal editor. It also replaces
   * the popup's single item, so the menu offers the opposite mode.
   */
  public void setUsingPrompt(boolean onOff) {
    this.invalidate();

    if (onOff) {
      this.promptFillMode = onOff;
      this.remove(this.getSpecificEditor());

      // Loads prompt items on the first successful switch only; later switches reuse the combo's
      // contents.
      populatePrompts();

      this.promptCombo.setVisible(true);
      this.add(promptCombo, BorderLayout.CENTER);

      jPopupMenu.removeAll();
      jPopupMenu.add(noPromptMenuItem);

      promptCombo.setPreferredSize(new Dimension(160, 28));
      promptCombo.setMinimumSize(new Dimension(160, 28));
    }
    else {
      this.promptFillMode = onOff;
      this.remove(this.promptCombo);
      this.getSpecificEditor().setVisible(true);
      this.add(this.getSpecificEditor(), BorderLayout.CENTER);

      jPopupMenu.removeAll();
      jPopupMenu.add(promptMenuItem);

      getSpecificEditor().setPreferredSize(new Dimension(160, 28));
      getSpecificEditor().setMinimumSize(new Dimension(160, 28));
    }

    this.revalidate();
    // Needs the panel to have a parent, which is repainted so the swapped area redraws.
    this.getParent().repaint();
  }
  /**
   * Returns the selected prompt's display string, not the "$prompt." reference that getEditorValue
   * builds. Returns null outside prompt mode or when nothing is selected.
   */
  public String getPromptValue() {
    if (this.isUsingPrompt()) {

      Object selected = this.promptCombo.getSelectedItem();
      return selected == null ? null : selected.toString();
    }
    return null;
  }
  /**
   * Only stored here. populatePrompts reads it, so values set after prompts were loaded never
   * reach the combo.
   */
  public void setPromptValues(PromptItem[] values) {
    promptValues = values;
    return;
  }
  /**
   * With null values nothing is loaded and promptsLoaded stays false, so a later switch can still
   * load. An empty array marks loading as done with no items.
   */
  private void populatePrompts() {
    if (promptsLoaded)
      return;
    if (promptsPopulated)
      return;

    if (promptValues == null) {
    }
    else {
      // The renderer is told not to show the item type, and items are appended in array order.
      PromptCellRenderer promptCellRenderer = new PromptCellRenderer();
      promptCellRenderer.setShowType(false);
      promptCombo.setRenderer(promptCellRenderer);

      for (int i = 0; i < promptValues.length; i++) {
        promptCombo.addItem(promptValues[i]);
      }

      promptsLoaded = true;
      return;
    }
  }
  void this_mouseReleased(MouseEvent e) {
    // Releases with Shift, Ctrl or Alt held never open the menu.
    if (e.isShiftDown() || e.isControlDown() || e.isAltDown()) {
      return;
    }

    if (this.popupActive)
      if (e.isMetaDown() || e.isPopupTrigger()) {
        this.jPopupMenu.show(this, e.getX(), e.getY());
      }

  }

  /**
   * Menu actions are ignored while popupActive is false, even if the menu is already open.
   */
  void promptMenuItem_actionPerformed(ActionEvent e) {
    if (popupActive) {
    this.setUsingPrompt(true);
    }
  }

  void noPromptMenuItem_actionPerformed(ActionEvent e) {
    if (popupActive)
    this.setUsingPrompt(false);
  }

  /**
   * Forwards checkbox action events to the panel's jCheckBox1_actionPerformed.
   */
  class ColumnHeadingPanel_jCheckBox1_actionAdapter implements ActionListener {
    ColumnHeadingPanel adaptee;

    ColumnHeadingPanel_jCheckBox1_actionAdapter(ColumnHeadingPanel adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.jCheckBox1_actionPerformed(e);
    }
  }
}
