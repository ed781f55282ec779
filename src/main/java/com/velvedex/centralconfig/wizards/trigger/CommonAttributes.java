/*
 * Builds a form panel for a wizard step with a name field, a group chosen from a combo box beside
 * a "..." button, a priority spinner, and Enabled and Debug check boxes. The constructor runs
 * jbInit once, which styles each widget and places it on a GridBagLayout grid of five columns and
 * three rows. Clicks on the "..." button are passed on to newGroupButton_actionPerformed.
 */
package com.velvedex.centralconfig.wizards.trigger;

import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.swing.JmCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class CommonAttributes extends WizardPanel
{
    JLabel nameLabel = new JLabel();
    JTextField name = new JTextField();
    JLabel groupLabel = new JLabel();
    JComboBox availableGroups = new JComboBox();
    JButton newGroupButton = new JButton();
    JmCheckBox isEnabled = new JmCheckBox();
    JmCheckBox isDebug = new JmCheckBox();
    JSpinner prioritySpinner = new JSpinner();
    JLabel priorityLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Any exception from jbInit is caught and printed, so construction never throws, even if the
     * panel ends up only partly built.
     */
    public CommonAttributes()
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
        nameLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        nameLabel.setText("Name:");
        // The GridBagConstraints passed to the add calls below only position the widgets because
        // this GridBagLayout is the panel's layout manager.
        this.setLayout(gridBagLayout1);
        groupLabel.setText("Group:");
        groupLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        groupLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        newGroupButton.setText("jButton1");
        // This second setText replaces the first, so the button shows "...".
        newGroupButton.setText("...");
        // The anonymous listener only forwards the event, so the click handling lives in the named
        // method below.
        newGroupButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                newGroupButton_actionPerformed(e);
            }
        });
        isEnabled.setText("Enabled:");
        // Putting the text to the left of the box makes the check box read like the right-aligned
        // "Name:" style labels.
        isEnabled.setHorizontalTextPosition(SwingConstants.LEFT);
        isEnabled.setHorizontalAlignment(SwingConstants.RIGHT);
        isEnabled.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        isDebug.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        isDebug.setHorizontalAlignment(SwingConstants.RIGHT);
        isDebug.setHorizontalTextPosition(SwingConstants.LEFT);
        isDebug.setText("Debug:");
        priorityLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        priorityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        priorityLabel.setText("Priority:");
        // The name field spans columns 1 to 3 (gridwidth 3) and has weightx 1.0, so it takes extra
        // width when the panel grows. Its ipadx of 241 widens it beyond its preferred size.
        this.add(name, new GridBagConstraints(1, 0, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(16, 11, 0, 0), 241, 8));
        this.add(groupLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(43, 8, 0, 0), 25, 12));
        this.add(availableGroups, new GridBagConstraints(1, 1, 3, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(43, 11, 0, 0), 120, 8));
        // Negative internal padding (-9, -8) makes the "..." button smaller than its preferred
        // size. The larger top inset of 53 against the combo box's 43 lowers it within row 1.
        this.add(newGroupButton, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(53, 11, 0, 29), -9, -8));
        this.add(priorityLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(37, 8, 30, 0), 18, 12));
        // Row 2 holds the priority label, the spinner in column 1, Enabled in column 2 and Debug
        // in column 4. Its bottom insets of 30 leave space under the last row.
        this.add(prioritySpinner, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(37, 11, 30, 19), -53, 8));
        // Adding nameLabel last does not move it, because gridx 0 and gridy 0 fix its cell
        // whatever the add order.
        this.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 0), 26, 12));
        this.add(isEnabled, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(39, 18, 30, 0), -5, 2));
        this.add(isDebug, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(39, 20, 30, 11), 4, 2));
    }

    void newGroupButton_actionPerformed(ActionEvent e) {

    }
}
