/*
 * Edits one ObjectServer file definition: configureObject loads a FileItem, or defaults for a new
 * entry, into name, path, enabled, maximum-files and maximum-size widgets, and the size is shown
 * as a count in the unit picked in a combo. When the unit changes, the combo listener and
 * updateValueDisplay rescale the spinner value through bytes. The OK handler builds a FileItem
 * with getFileItem, which turns the count back into bytes, then validates it and adds or replaces
 * the file through FileData. setMetaData and setDataSource must be called before OK or Truncate is
 * used, because those handlers read both fields directly.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.FileItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.FileData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class EditFilePanel extends DefaultEditor {
    JComboBox jSizeUnit;
    /**
     * Unit that the spinner's value is currently counted in. It is updated when a combo item is
     * SELECTED and read by updateValueDisplay when the old item is DESELECTED, so it still holds
     * the old unit during a conversion.
     */
    int m_currentSizeUnit = BYTE;
    /**
     * These values are combo indexes, because the constructor adds the items in the same order.
     * Each step is also a further 10-bit shift: KBYTE is 1<<10, MBYTE is 1<<20 and GBYTE is 1<<30.
     */
    public static final int BYTE = 0;
    public static final int KBYTE = 1;
    public static final int MBYTE = 2;
    public static final int GBYTE = 3;

    FileData m_fileData = null;
    MetaData m_metaData = null;

    ImageIcon defIconName = IconLib.loadImageIcon("resources/blank.gif");

    /**
     * Raw byte size from the loaded FileItem. configureObject writes it straight into the spinner
     * when an existing object is being edited.
     */
    long currentFileSize = 0;

    JmShadedPanel contentPanel;
    JLabel fileNameLabel;
    JLabel filePathLabel;
    JLabel maxFilesLabel, maxSizeLabel;
    JTextField jFileName;
    JTextField jFilePath;
    JmNumberSpinner jMaximumFiles;
    JmNumberSpinner jMaximumSize;

    JCheckBox jEnabled;
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JCheckBox ulCB = new JCheckBox();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    TitledBorder titledBorder1 = new TitledBorder("");
    TitledBorder titledBorder2 = new TitledBorder("");
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JPanel jPanel9 = new JPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout7 = new BorderLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jLabel2 = new JLabel();
    BorderLayout borderLayout8 = new BorderLayout();
    JButton jTruncateFile = new JButton();

    /**
     * Builds the widgets first, so that jSizeUnit exists before items are added to it. Any
     * exception is only printed, which leaves the panel partly built.
     */
    public EditFilePanel() {
        try {
            jbInit();

            // The order must match BYTE..GBYTE, because getSelectedIndex is used as the unit
            // everywhere.
            String[] sizeUnits = { "BYTE", "KBYTE", "MBYTE", "GBYTE" };
            for (int i = 0; i < sizeUnits.length; i++) {
                jSizeUnit.addItem(sizeUnits[i]);
            }

            setTabLabel("File Details");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run before the constructor body, so this header and buttonPanel already
     * exist when jbInit uses them.
     */
    JmHeaderPanel mainTitleLabel = new JmHeaderPanel("File Details  ",
            "Out files that are defined in the ObjectServer for storing " +
                    "textual output from ObjectServer automations and actions.",
            "resources/stfiles.png");


    /**
     * Returns true for any argument. A FileItem fills the widgets and chooses the size unit; any
     * other object, including null, gets a new-entry default of 64 MBYTE.
     */
    @Override
    public boolean configureObject(Object o) {
        super.configureObject(o);

        if ((o != null) && (o instanceof FileItem)) {
            FileItem fi = (FileItem) o;
            setFileName(fi.getFilename());
            setFilePath(fi.getFilepath());
            setFileEnabled(fi.isEnabled());
            setMaxFiles(fi.getMaxFiles());
            setFileEnabled(fi.isEnabled());

            // A size of 0 means unlimited, because getFileItem writes 0 when the unlimited
            // checkbox is ticked.
            long ms = fi.getMaxSize();
            this.setFileSize(ms);

            if (ms == 0) {
                ulCB.setSelected(true);
                // The handler ignores its event, so null is enough here to hide the size controls.
                ulCB_actionPerformed(null);
            } else {
                final long gigabyte = 1024L * 1024L * 1024L;

                // An existing file is shown in bytes with a 1..4 GiB model (4294967296). Switching
                // the combo to BYTE first runs the combo listener, and the model built here
                // replaces the one that listener installs.
                if (isEditingExistingObject()) {
                    this.setMaxFileSizeUnit(BYTE);
                    Long m, M, I;
                    m = new Long(1L);
                    M = new Long(4L * gigabyte);
                    I = new Long(1L);

                    Long V = new Long(ms);
                    SpinnerNumberModel snm = new SpinnerNumberModel(V, m, M, I);
                    this.jMaximumSize.setModel(snm);


                } else {
                    // if we can easily convert to a Gigabyte
                    if (ms >= gigabyte && ms % gigabyte == 0) {
                        ms = ms >> 30; // convert to gigabyte
                        this.setMaxFileSizeUnit(GBYTE);
                    } else if (ms >= (1L << 20) && ms % (1L << 20) == 0) {
                        // if we can easily convert to a Megabyte
                        ms = ms >> 20; // convert to MegaByte
                        this.setMaxFileSizeUnit(MBYTE);
                    } else if (ms >= (1L << 10) && ms % (1L << 10) == 0) {
                        // if we can easily convert to a Kilobyte
                        ms = ms >> 10; // convert to KiloByte
                        this.setMaxFileSizeUnit(KBYTE);
                    } else { // use bytes
                        this.setMaxFileSizeUnit(BYTE);
                    }

                }
            }


            // The value is set after the unit. The combo listener rescales only the spinner's
            // earlier value, so this count is not rescaled.
            this.setMaxFileSize(ms);
        } else {
            // A new entry starts out enabled.
            jEnabled.setSelected(true);
        }

        if (isEditingExistingObject()) {
            // The name is locked for an existing file, because the OK and Truncate handlers use it
            // to find that file in the ObjectServer.
            jFileName.setEditable(false);
            jFilePath.setEditable(true);
            jMaximumFiles.setEnabled(true);
            jMaximumSize.setEnabled(true);

            jSizeUnit.setEnabled(true);

            ulCB.setVisible(true);

            jEnabled.setEnabled(true);
            jLabel1.setVisible(false);
            jSizeUnit.setVisible(true);

            // The raw byte count is written back to the spinner. updateValueDisplay then converts
            // it from m_currentSizeUnit to the selected unit and installs that unit's bounded
            // model; in BYTE, a value such as 500 is raised to 1024.
            jMaximumSize.setValue(this.currentFileSize);
            updateValueDisplay();

        } else {
            jFileName.setEditable(true);
            jFilePath.setEditable(true);
            jMaximumFiles.setEnabled(true);
            jMaximumSize.setEnabled(true);
            jSizeUnit.setEnabled(true);
            if (!(o instanceof FileItem)) {
                // The unit is set before the value, so the default of 64 is taken as megabytes.
                jSizeUnit.setSelectedIndex(MBYTE);
                jMaximumSize.setValue(new Long(64));
            }
            ulCB.setVisible(true);
            jEnabled.setEnabled(true);
            jLabel1.setVisible(false);
            jSizeUnit.setVisible(true);

        }

        return true;
    }

    /**
     * Metadata used by the OK handler to check the name and path against the catalog.files
     * columns.
     */
    public void setMetaData(MetaData metaData) {
        this.m_metaData = metaData;
    }

    /**
     * Data source that the OK and Truncate handlers use to validate, add, replace or alter files.
     */
    public void setDataSource(FileData fd) {
        this.m_fileData = fd;
    }


    private void setFileName(String name) {
        jFileName.setText(name);
    }

    private String getFileName() {
        return jFileName.getText();
    }

    private void setFilePath(String path) {
        jFilePath.setText(path);
    }

    private String getFilePath() {
        return jFilePath.getText();
    }

    private void setMaxFiles(int m) {
        // The spinner is built with a range of 1..1000 in jbInit.
        jMaximumFiles.setValue(new Integer(m));
    }

    private int getMaxFiles() throws Exception {
        return jMaximumFiles.getValueAsInt();
    }

    private void setMaxFileSize(long size) {
        jMaximumSize.setValue(new Long(size));
    }

    /**
     * The cast expects a Long value, as written by setMaxFileSize and by the Long models that this
     * class installs.
     */
    private long getMaxFileSize() {
        return ((Long) jMaximumSize.getValue()).longValue();
    }

    /**
     * Stores bytes only and does not touch the spinner; configureObject copies the value over
     * later.
     */
    private void setFileSize(long size) {
        this.currentFileSize = size;
    }

    /**
     * Any unknown code falls back to BYTE. Changing the selection fires the combo listener, which
     * rescales the spinner's current value into the new unit.
     */
    private void setMaxFileSizeUnit(int unit) {
        switch (unit) {
            case BYTE:
                jSizeUnit.setSelectedIndex(BYTE);
                break;

            case KBYTE:
                jSizeUnit.setSelectedIndex(KBYTE);
                break;

            case MBYTE:
                jSizeUnit.setSelectedIndex(MBYTE);
                break;

            case GBYTE:
                jSizeUnit.setSelectedIndex(GBYTE);
                break;

            default:
                jSizeUnit.setSelectedIndex(BYTE);

        }
    }

    private void setFileEnabled(boolean yes) {
        jEnabled.setSelected(yes);
    }

    private boolean isFileEnabled() {
        return jEnabled.isSelected();
    }

    /**
     * Builds the FileItem to save from the widgets. It returns null, after logging, if any step
     * throws, for example when reading the maximum-files spinner.
     */
    private FileItem getFileItem() {
        try {
            FileItem fi = new FileItem();

            fi.setEnabled(isEnabled());
            fi.setFilename(getFileName());
            fi.setFilepath(getFilePath());
            fi.setMaxFiles(getMaxFiles());

            long size = getMaxFileSize();
            int unit = jSizeUnit.getSelectedIndex();

            // Unlimited is stored as 0, which configureObject reads back as a ticked checkbox.
            if (ulCB.isSelected()) {
                size = 0;
            } else {
                // Shifts the count into bytes. For example, 64 MBYTE becomes 64<<20 = 67108864 and
                // 3 GBYTE becomes 3<<30 = 3221225472.
                switch (unit) {
                    case BYTE:
                        break;

                    case KBYTE:
                        size = size << 10;
                        break;

                    case MBYTE:
                        size = size << 20;
                        break;

                    case GBYTE:
                        size = size << 30;

                    default:
                }
            }

            fi.setMaxSize(size);
            // The item's enabled flag is taken from the Enabled checkbox and replaces the value
            // set at the top.
            fi.setEnabled(isFileEnabled());

            return fi;
        } catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem(
                    "EditFilePanel.getFileItem", ex);
            return null;
        }
    }

    /**
     * get the icon for this panel.
     */
    @Override
    public ImageIcon getTabIcon() {
        return IconLib.loadImageIcon("resources/stfiles.png");
    }


    /**
     * Its listeners are registered in jbInit: id 1 goes to the OK handler and id 4 to the cancel
     * handler.
     */
    JmDialogButtons buttonPanel = new JmDialogButtons();

    /**
     * Validates and saves the entry, then closes the parent. Name and path are checked only while
     * the unlimited box is unticked, and the first error found is shown before returning.
     */
    void okButton_actionPerformed(ActionEvent e) {
        FileItem fi = getFileItem();

        String err = null;

        if (ulCB.isSelected() == false) {
            err = FileData.verifyField(jFileName, m_metaData, "Name",
                    "catalog", "files", "FileName", false);
        }

        if (err != null) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                    "Error occurred", err);
            return;
        }

        if (ulCB.isSelected() == false) {
            err = FileData.verifyField(jFilePath, m_metaData, "File Path",
                    "catalog", "files", "FilePath", false);
        }

        if (err != null) {
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                    "Error occurred", err);
            return;
        }

        try {
            ConfigurationContext.showWorking(true);

            // An existing file is replaced, with true passed to addFile, and event 2 is raised. A
            // new file goes through validateAdd and is added without replacing, and event 1 is
            // raised.
            if (isEditingExistingObject()) {
                m_fileData.addFile(fi, true);
                generateEditorEvent(2, fi);
            } else {
                String verr = m_fileData.validateAdd(fi, ulCB.isSelected());

                if (verr != null) {
                    ShowDialog.showError(ConfigurationContext
                            .getApplicationFrame(), "Validation Error", verr);

                    return;
                }

                try {
                    m_fileData.addFile(fi, false);
                } catch (java.sql.SQLException ex) {
                    if (ShowDialog
                            .askYesNo(
                                    ConfigurationContext.getApplicationFrame(),
                                    "File Exists",
                                    "The physical file:\n\n"
                                            + fi
                                                    .getFilepath()
                                            + "\n\nalready exists.  Are you sure you want to overwrite this file?")) {
                        m_fileData.addFile(fi, true);
                    } else {
                        return;
                    }
                }

                generateEditorEvent(1, fi);
            }

            // The panel closes only after a successful save; every error path returns earlier or
            // lands in the catch.
            ConfigurationContext.panelDisposeParent(this);
        } catch (java.sql.SQLException ex) {
            DBInteractor
                    .showSQLError(
                            "Failed to alter or add a file to the ObjectServer",
                            "EditFilePanel.okButton_mouseClicked()", ex);
        } finally {
            // This runs for the early returns inside the try as well, so the working indicator is
            // cleared on every path.
            ConfigurationContext.showWorking(false);
        }
    }

    /**
     * Raises event 8 with no item, then closes the parent without saving.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        generateEditorEvent(8, null);
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Calls FileData.alterFile with the shown name, true and the Enabled checkbox state. A SQL
     * failure is reported and the panel stays open.
     */
    void jTruncateFile_actionPerformed(ActionEvent e) {
        String name = this.getFileName();
        boolean enabled = this.isFileEnabled();

        try {
            m_fileData.alterFile(name, true, enabled);
        } catch (SQLException sqEx) {
            DBInteractor
                    .showSQLError(
                            "Failed to alter the file definition in the ObjectServer:",
                            "EditFilePanel.jTruncateFile_actionPerformed()",
                            sqEx);
        }
    }

    /**
     * Builds the layout. The name and path area uses absolute bounds, while the size box nests
     * border and grid-bag panels for the spinners, unit combo and the unlimited checkbox and
     * Truncate button.
     */
    private void jbInit() throws Exception {
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        Dimension d = mainTitleLabel.getPreferredSize();
        // A preferred width of 0 keeps the header text from widening the panel's preferred size;
        // BorderLayout still stretches the header across the top.
        mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

        fileNameLabel = new JLabel("File Name: ");
        filePathLabel = new JLabel("File Path: ");
        maxFilesLabel = new JLabel("Maximum Files: ");
        maxSizeLabel = new JLabel("Maximum Size: ");
        jFileName = new JTextField();
        jFilePath = new JTextField();
        jMaximumFiles = new JmNumberSpinner(1, 1, 1000, 1);
        // This first range is temporary, because updateValueDisplay and configureObject install
        // their own Long models.
        jMaximumSize = new JmNumberSpinner(1, 1, 65536, 1);
        jSizeUnit = new JComboBox();
        jEnabled = new JCheckBox("Enabled");
        jEnabled.setOpaque(false);
        jEnabled.setBounds(new Rectangle(93, 69, 103, 30));
        jFileName.setColumns(30);
        jFileName.setBounds(new Rectangle(94, 12, 290, 22));
        jFilePath.setColumns(30);
        jFilePath.setBounds(new Rectangle(94, 48, 290, 22));
        buttonPanel.addActionListener(1, new EditFilePanel_okButton_actionAdapter(
                this));
        buttonPanel.addActionListener(4, new EditFilePanel_cancelButton_actionAdapter(
                this));
        this.setLayout(borderLayout8);
        // A fixed inset of 7 on every side pads the contents inside the etched border.
        contentPanel = new JmShadedPanel() {
            @Override
            public Insets getInsets() {
                return new Insets(7, 7, 7, 7);
            }
        };
        contentPanel.setOpaque(false);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setInstalled(false);

        contentPanel.setLayout(borderLayout1);
        // The listener is registered before the constructor adds the units. Adding the first item
        // to the empty combo selects it, which fires SELECTED and sets m_currentSizeUnit to BYTE.
        jSizeUnit.addItemListener(new EditFilePanel_jSizeUnit_itemAdapter(this));
        this.setFillDirection(LEFT_RIGHT);
        this.setShaddowColor(SystemColor.controlLtHighlight);
        this.setSolidFill(false);
        this.setMinimumSize(new Dimension(356, 300));
        this.setPreferredSize(new Dimension(411, 300));
        this.setRequestFocusEnabled(true);
        // With a null layout, the name, path, Enabled and size-box children are placed only by
        // their setBounds rectangles.
        jPanel2.setLayout(null);
        jPanel1.setLayout(gridBagLayout1);
        maxSizeLabel.setText("Max. Size: ");
        maxFilesLabel.setText("Max. Files: ");
        jPanel1.setBorder(null);
        jPanel1.setMaximumSize(new Dimension(2147483647, 23));
        jPanel1.setMinimumSize(new Dimension(159, 23));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(299, 23));
        jPanel2.setOpaque(false);
        jPanel3.setBorder(null);
        jPanel3.setOpaque(false);
        jPanel3.setLayout(borderLayout2);
        jLabel1.setBorder(jFilePath.getBorder());
        jLabel1.setMaximumSize(new Dimension(36, 21));
        jLabel1.setMinimumSize(new Dimension(10, 21));
        jLabel1.setOpaque(true);
        jLabel1.setPreferredSize(new Dimension(36, 21));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("jLabel1");
        fileNameLabel.setText("Name:");
        fileNameLabel.setBounds(new Rectangle(4, 15, 88, 15));
        filePathLabel.setText("Full File Path: ");
        filePathLabel.setBounds(new Rectangle(4, 46, 89, 20));
        jMaximumFiles.setMinimumSize(new Dimension(62, 21));
        jMaximumFiles.setPreferredSize(new Dimension(62, 21));
        jMaximumSize.setMaximumSize(new Dimension(32767, 21));
        jMaximumSize.setMinimumSize(new Dimension(73, 21));
        jMaximumSize.setPreferredSize(new Dimension(73, 21));
        jSizeUnit.setMaximumSize(new Dimension(32767, 21));
        jSizeUnit.setMinimumSize(new Dimension(75, 21));
        jSizeUnit.setPreferredSize(new Dimension(75, 21));
        ulCB.setOpaque(false);
        ulCB.setText("Unlimited File Size");
        // Ticking this box hides jPanel5, which holds the size and maximum-files rows.
        ulCB.addActionListener(new EditFilePanel_ulCB_actionAdapter(this));
        jPanel5.setBorder(null);
        jPanel5.setOpaque(false);
        jPanel5.setLayout(gridBagLayout2);
        jPanel6.setBorder(titledBorder1);
        jPanel6.setOpaque(false);
        jPanel6.setBounds(new Rectangle(1, 96, 377, 120));
        jPanel6.setLayout(borderLayout3);
        titledBorder1.setTitle("File Size:");
        jPanel7.setLayout(borderLayout4);
        jPanel8.setLayout(borderLayout5);
        jPanel9.setLayout(borderLayout6);
        jPanel10.setLayout(borderLayout7);
        jLabel2.setIcon(defIconName);
        jTruncateFile.setText("Truncate");
        jTruncateFile
                .addActionListener(new EditFilePanel_jTruncateFile_actionAdapter(
                        this));
        jPanel7.setOpaque(false);
        jPanel9.setOpaque(false);
        jPanel8.setOpaque(false);
        jPanel10.setOpaque(false);
        this.add(buttonPanel, BorderLayout.SOUTH);
        this.add(contentPanel, BorderLayout.CENTER);
        this.add(mainTitleLabel, BorderLayout.NORTH);
        jPanel2.add(jFilePath, null);
        jPanel2.add(jFileName, null);
        jPanel2.add(fileNameLabel, null);
        jPanel2.add(filePathLabel, null);
        jPanel2.add(jEnabled, null);
        jPanel3.add(jSizeUnit, BorderLayout.WEST);
        jPanel3.add(jLabel1, BorderLayout.CENTER);
        jPanel1.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(0, 0, 0, 0), 0, 0));
        jPanel10.add(jMaximumFiles, java.awt.BorderLayout.WEST);
        jPanel9.add(jPanel10, BorderLayout.CENTER);
        jPanel9.add(maxFilesLabel, BorderLayout.WEST);
        jPanel8.add(maxSizeLabel, BorderLayout.WEST);
        jPanel8.add(jPanel1, BorderLayout.CENTER);
        jPanel5.add(jPanel8, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(7, 3, 0, 2), -10, 12));
        jPanel5.add(jPanel9, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(0, 3, 9, 2), 224, 8));
        jPanel6.add(jPanel5, BorderLayout.CENTER);
        jPanel7.add(ulCB, BorderLayout.CENTER);
        jPanel7.add(jTruncateFile, BorderLayout.EAST);
        jPanel6.add(jPanel7, BorderLayout.NORTH);
        jPanel2.add(jPanel6, null);
        jPanel1.add(jPanel3, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 0, 4, 25), -12, 5));

        jPanel1.add(jMaximumSize, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(3, 2, 4, 0), 0, 0));
        contentPanel.add(jPanel2, BorderLayout.CENTER);
    }

    /**
     * Rescales the spinner when the unit changes. The value is first expanded to bytes from
     * m_currentSizeUnit and then shifted down into the selected unit, and the result is raised to
     * at least 1 (1024 in BYTE) under a 4 GiB cap. For example, 64 MBYTE to KBYTE gives
     * 67108864>>10 = 65536, while 512 KBYTE to GBYTE gives 524288>>30 = 0, which is raised to 1.
     */
    private void updateValueDisplay() {
        // try to keep the value constant between unit changes.
        Object vo = jMaximumSize.getValue();
        if (!(vo instanceof Long)) {
            // Any non-Long value is left untouched.
            return;
        }

        long value = ((Long) vo).longValue();

        // treat value as bytes and then convert
        // from bytes to
        // new units.

        switch (m_currentSizeUnit) {
            case BYTE:
                break;

            case KBYTE:
                value = value << 10;
                break;

            case MBYTE:
                value = value << 20;
                break;

            case GBYTE:
                value = value << 30;

            default:
        }

        // value is in bytes at this point, adjust for new
        // unit.

        Long m, M, I;
        m = new Long(1L);
        I = new Long(1L);
        Long V;
        SpinnerNumberModel snm;
        long valueAdjusted;

        switch (jSizeUnit.getSelectedIndex()) {
            case BYTE:
                if (value < 1024) {
                    value = 1024;
                }
                V = new Long(value);
                m = new Long(1024);
                // The cap is 4 GiB in every unit: 4294967296 bytes, 4194304 KBYTE, 4096 MBYTE or 4
                // GBYTE.
                M = new Long(4L * 1024L * 1024L * 1024L);
                snm = new SpinnerNumberModel(V, m, M, I);
                this.jMaximumSize.setModel(snm);
                break;

            case KBYTE:
                valueAdjusted = value >> 10;

                if (valueAdjusted < 1) {
                    valueAdjusted = 1;
                }

                V = new Long(valueAdjusted);
                M = new Long(4L * 1024L * 1024L);
                snm = new SpinnerNumberModel(V, m, M, I);
                this.jMaximumSize.setModel(snm);
                break;

            case MBYTE:
                valueAdjusted = value >> 20;

                if (valueAdjusted < 1) {
                    valueAdjusted = 1;
                }

                V = new Long(valueAdjusted);
                M = new Long(4L * 1024L);
                snm = new SpinnerNumberModel(V, m, M, I);
                this.jMaximumSize.setModel(snm);
                break;

            case GBYTE:
                valueAdjusted = value >> 30;

                if (valueAdjusted < 1) {
                    valueAdjusted = 1;
                }

                V = new Long(valueAdjusted);
                M = new Long(4L);
                snm = new SpinnerNumberModel(V, m, M, I);
                this.jMaximumSize.setModel(snm);
                break;

            default:
        }
    }

    /**
     * Swing fires DESELECTED for the old item before SELECTED for the new one, and the combo
     * already reports the new index by then. The conversion therefore runs from the stored old
     * unit to the new one, and only after that is the new unit recorded.
     */
    void jSizeUnit_itemStateChanged(ItemEvent e) {
        int sc = e.getStateChange();

        if (sc == ItemEvent.SELECTED) {
            m_currentSizeUnit = jSizeUnit.getSelectedIndex();
        } else if (sc == ItemEvent.DESELECTED) {
            updateValueDisplay();
        }
    }

    void ulCB_actionPerformed(ActionEvent e) {
        jPanel5.setVisible(!ulCB.isSelected());
    }
}
