/*
 * Shows a panel that asks the user for a name, taken from a combo box the user may also be allowed
 * to type into, and closes its parent window on OK or Cancel. Callers fill the list with setNames,
 * may enable typing with setEditName, and once the window closes they read isCancelCalled and then
 * getSelectedName. OK first checks the name: it must not be blank and may hold only letters,
 * digits, space characters or underscores. If the check fails, an error is shown and the window
 * stays open. The two inner adapter classes pass each button event to its handler method.
 */
package com.velvedex.swing;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class ChooseViewDialog extends DefaultEditor
{
  boolean readOnly = true;

  String title = "";

  String icon = "resources/stfilter.png";

  JmPanel jPanel1 = new JmPanel();

  JLabel jLabel1 = new JLabel();

  JmHeaderPanel mainTitleLabel;

  JmComboBox viewNameCombo = new JmComboBox();

  /**
   * Set to true only by Cancel, and reset to false by an accepted OK.
   */
  private boolean cancelCalled;

  BorderLayout borderLayout2 = new BorderLayout();

  JmDialogButtons buttonPanel = new JmDialogButtons(JmDialogButtons.BUTTON_OK_CANCEL);

  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Exceptions thrown while building the layout are caught and ignored, so the constructor itself
   * never throws.
   */
  public ChooseViewDialog(String title, String icon)
  {
    try
    {
      this.title = title;
      this.icon = icon;
      jbInit();
    }

    catch (Exception ex)
    {
    }
  }

  public void setEditName( boolean editable )
  {
    viewNameCombo.setEditable(editable);
  }

  public String getSelectedName()
  {
    return (String) viewNameCombo.getSelectedItem();
  }

  /**
   * With usePublic, an empty entry is put at index 0 and is then the one selected. For example,
   * views ["A","B"] give ["", "A", "B"] with "" selected, and OK rejects that until another name
   * is chosen or typed. An empty views list leaves the selection unchanged.
   */
  public void setNames( Vector views, boolean usePublic )
  {
    Lib.updateComboBoxContents(viewNameCombo, views);
    if (usePublic)
      viewNameCombo.insertItemAt("", 0);

    if (views.size() > 0)
      viewNameCombo.setSelectedIndex(0);
  }

  //Component initialization

  private void jbInit() throws Exception
  {
    // The header is created here rather than at its field declaration, and setTitleText depends on
    // it existing.
    mainTitleLabel = new JmHeaderPanel(title, "", icon);
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("Name:");
    mainTitleLabel.setTabLabel(title);
    mainTitleLabel.setOpaque(true);
    jPanel1.setBackground(new Color(249, 249, 249));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(true);
    setLayout(borderLayout2);
    // Minimum, preferred and maximum sizes are all set to the same value, which pins the panel at
    // 450 by 120.
    setMaximumSize(new Dimension(450, 120));
    setMinimumSize(new Dimension(450, 120));
    setPreferredSize(new Dimension(450, 120));
    jPanel1.add(viewNameCombo, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(19,
            12, 21, 20), 169, 0));
    jPanel1.add(jLabel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(18, 8, 21,
            0), 55, 11));
    add(buttonPanel, BorderLayout.SOUTH);
    add(mainTitleLabel, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.CENTER);
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_OK,
        new ChooseViewDialog_applyButton_actionAdapter(this));
    buttonPanel.addActionListener(JmDialogButtons.BUTTON_CANCEL,
        new ChooseViewDialog_cancelButton_actionAdapter(this));
  }

  public void setTitleText( String title )
  {
    mainTitleLabel.setHeadingText(title);
  }

  void applyButton_actionPerformed( ActionEvent e )
  {
    String selectedName =  getSelectedName();

    if ((selectedName == null) || (selectedName.trim().length() == 0))
    {
      ShowDialog.showError(null, "Name Error", "You must enter a name.");
      viewNameCombo.requestFocus();
      return;
    }
    // Each character is checked on its own: "my view_1" passes, while "my-view" fails at the
    // hyphen. isSpaceChar accepts Unicode space separators but not tabs.
    for (int i = 0; i < selectedName.length(); i++)
    {
      char c = selectedName.charAt(i);
      if (!Character.isLetterOrDigit(c) &&
          !Character.isSpaceChar(c) && 
          c != '_')
      {
        ShowDialog.showError(null, "Name Error",
            "Names may only consist of letters, numbers, underscores and spaces.");

        viewNameCombo.requestFocus();
        return;
      }
    }
    // Resetting the flag means an earlier Cancel on the same panel cannot make this OK read as
    // cancelled.
    cancelCalled = false;
    ConfigurationContext.panelDisposeParent(this);
  }

  void cancelButton_actionPerformed( ActionEvent e )
  {
    cancelCalled = true;
    ConfigurationContext.panelDisposeParent(this);
  }

  public boolean isCancelCalled()
  {
    return cancelCalled;
  }

  /**
   * Forwards Cancel button events to cancelButton_actionPerformed on the panel it wraps.
   */
  class ChooseViewDialog_cancelButton_actionAdapter
      implements ActionListener
  {
    ChooseViewDialog adaptee;

    ChooseViewDialog_cancelButton_actionAdapter( ChooseViewDialog adaptee )
    {
      this.adaptee = adaptee;
    }

    public void actionPerformed( ActionEvent e )
    {
      adaptee.cancelButton_actionPerformed(e);
    }
  }

  /**
   * Forwards OK button events to applyButton_actionPerformed, where the name is validated.
   */
  class ChooseViewDialog_applyButton_actionAdapter
      implements ActionListener
  {
    ChooseViewDialog adaptee;

    ChooseViewDialog_applyButton_actionAdapter( ChooseViewDialog adaptee )
    {
      this.adaptee = adaptee;
    }

    public void actionPerformed( ActionEvent e )
    {
      adaptee.applyButton_actionPerformed(e);
    }
  }
}
