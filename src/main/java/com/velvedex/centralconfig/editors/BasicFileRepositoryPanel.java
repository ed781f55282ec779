/*
 * Builds a form for a file repository with a name, a directory, a version-control checkbox and a
 * version-control type field, all laid out by a GridBagLayout inside one shaded panel.
 * configureObject copies an accepted FileRepository's values into the fields, and
 * getPanelSettingsToFileRepository reads them back into a new object. Ticking the checkbox enables
 * the type field and its browse button, which both start disabled. The two "..." buttons reach
 * their handler methods through separate adapter classes, while the checkbox uses an anonymous
 * listener.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.common.repository.FileRepository;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class BasicFileRepositoryPanel extends DefaultEditor {

    //Variables declaration
    JLabel jLabel1 = new JLabel();
    JTextField nameTextField = new JTextField();
    JTextField filePathTextField = new JTextField();
    JLabel jLabel2 = new JLabel();
    JButton jButton1 = new JButton();
    JmShadedPanel jPanel1 = new JmShadedPanel();
    TitledBorder titledBorder1;
    TitledBorder titledBorder2;
    TitledBorder titledBorder4;
    BorderLayout borderLayout1 = new BorderLayout();
    JTextField versionControlType = new JTextField();
    JCheckBox applyVC = new JCheckBox();
    JButton browseVC = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Any exception from jbInit is only printed, so a failure part-way leaves the panel with only
     * the components added before it.
     */
    public BasicFileRepositoryPanel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        titledBorder1 = new TitledBorder("");
        titledBorder2 = new TitledBorder("");
        titledBorder4 = new TitledBorder("");
        jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jLabel1.setPreferredSize(new Dimension(34, 15));
        jLabel1.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel1.setLabelFor(nameTextField);
        jLabel1.setText("Name: ");
        this.setLayout(borderLayout1);

        nameTextField.setText("");

        filePathTextField.setText("");
        jLabel2.setText("Directory:");
        jLabel2.setLabelFor(filePathTextField);
        jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
        jLabel2.setHorizontalAlignment(SwingConstants.LEADING);
        jLabel2.setPreferredSize(new Dimension(34, 15));
        jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        jButton1.setOpaque(false);
        // Both "..." buttons share this action command, so their handlers are told apart by which
        // adapter receives the event, not by the command string.
        jButton1.setActionCommand("changeRootDirButton");
        jButton1.setText("...");
        jButton1.addActionListener(new
                                   BasicFileRepositoryPanel_jButton1_actionAdapter(this));
        jPanel1.setBorder(null);
        jPanel1.setOpaque(false);
        jPanel1.setLayout(gridBagLayout1);
        titledBorder1.setTitle("General");
        titledBorder1.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder2.setTitle("Startup Options");
        titledBorder2.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        titledBorder4.setTitle("Version Control");
        titledBorder4.setTitleFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        versionControlType.setText("");
        // The type field and browseVC start disabled; applyVC_actionPerformed turns them on only
        // while the checkbox is ticked.
        versionControlType.setEnabled(false);
        applyVC.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 11));
        applyVC.setOpaque(false);
        applyVC.setHorizontalAlignment(SwingConstants.LEADING);
        applyVC.setHorizontalTextPosition(SwingConstants.TRAILING);
        applyVC.setText("Apply Version Control");
        applyVC.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyVC_actionPerformed(e);
            }
        });
        browseVC.setEnabled(false);
        browseVC.setOpaque(false);
        browseVC.setActionCommand("changeRootDirButton");
        browseVC.setText("...");
        browseVC.addActionListener(new
                                   BasicFileRepositoryPanel_browseVC_actionAdapter(this));
        // The name label and name field share cell (0,0): the field's left inset of 80 leaves room
        // for the label, and the label's large right inset keeps it at the west edge. The
        // directory row repeats this pattern in cell (0,1).
        jPanel1.add(nameTextField, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(17, 80, 0, 125), 139, 2));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16,
                10, 0, 260), 45, 8));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(17,
                10, 0, 261), 45, 8));
        jPanel1.add(filePathTextField, new GridBagConstraints(0, 1, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(19, 80, 0, 0), 264, 2));
        // The button sits in column 1 beside the directory field, and its ipadx of -4 makes it 4
        // pixels narrower than its own size.
        jPanel1.add(jButton1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(17, 0, 0,
                147), -4, 0));
        // Row 3 holds the type field and its browse button, and the bottom inset of 59 leaves
        // space below this last row.
        jPanel1.add(versionControlType, new GridBagConstraints(0, 3, 1, 1, 1.0,
                0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 80, 59, 0), 264, 2));
        jPanel1.add(browseVC, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                     new Insets(0, 0, 59, 147), -4, 0));
        jPanel1.add(applyVC, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                    new Insets(15, 80, 0, 83), 56, 0));
        this.add(jPanel1, BorderLayout.CENTER);
    }

    /**
     * configureObject
     *
     * @param o Object
     * @return boolean
     */
    @Override
    public boolean configureObject(Object o) {
        FileRepository fileRepo;

        // Any other type, null included, returns false and leaves the fields unchanged.
        if (o instanceof FileRepository) {
            fileRepo = (FileRepository) o;
        } else {

            return false;
        }

        nameTextField.setText(fileRepo.getName());
        filePathTextField.setText(fileRepo.getFilepath());
        // The checkbox is made usable only when the repository already names a version-control
        // type. This changes neither the checkbox's selection nor the type field's enabled state.
        // getVersionControlType must not return null here, because equals is called on its result.
        applyVC.setEnabled(!fileRepo.getVersionControlType().equals(""));
        versionControlType.setText(fileRepo.getVersionControlType());
        return true;
    }

    /**
     * configureObject
     *
     * @param node JmDraggableNode
     * @return boolean
     */
    @Override
    public boolean configureObject(JmDraggableNode node) {
        // Unwraps the node's user object and applies the same type check, so a node holding
        // anything but a FileRepository yields false.
        return configureObject(node.getUserObject());
    }

    /**
     * getPanelSettingsToFileRepository
     *
     * @return FileRepository
     */
    public FileRepository getPanelSettingsToFileRepository() {
        // Each call builds a new FileRepository rather than changing the one passed to
        // configureObject.
        FileRepository fr = new FileRepository();
        // Name and path are trimmed, so "  docs  " becomes "docs", while the version-control type
        // is copied exactly as typed.
        fr.setName(nameTextField.getText().trim());
        fr.setFilepath(filePathTextField.getText().trim());
        // Every repository read from this panel is marked installed.
        fr.setInstalled(true);
        fr.setVersionControlType(versionControlType.getText());
        return fr;
    }

    void jButton1_actionPerformed(ActionEvent e) {

    }

    void applyVC_actionPerformed(ActionEvent e) {
        // Both controls follow the checkbox's current selection, so unticking disables them again
        // but keeps any text in the type field.
        browseVC.setEnabled(applyVC.isSelected());
        versionControlType.setEnabled(applyVC.isSelected());
    }

    void browseVC_actionPerformed(ActionEvent e) {

    }
}
