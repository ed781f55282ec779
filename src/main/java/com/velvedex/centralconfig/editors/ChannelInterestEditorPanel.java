/*
 * Builds a Swing form for defining a channel recipient: a user or group name chosen from a combo
 * box, plus an application name, a description and a hostname. setOS runs createOSData, which
 * opens the object server connection and builds the data objects that fill the name list and save
 * records. configureObject then copies a ChannelInterestItem into the fields. The OK button goes
 * to createChannelInterest or updateChannelInterest according to the inherited
 * editingExistingObject flag; each validates, writes through ChannelInterestData, copies the saved
 * values back into the item and closes the parent on success. Small adapter classes forward
 * button, key and checkbox events to the panel's handler methods.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.BasicOS;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.GroupData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.ObjectServerConnect;
import com.velvedex.objectserver.UserData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Holds the form widgets and the data objects its handlers share. userData and groupData must be
 * supplied, by setOS or by the setters, before the name list can be filled; until then the list
 * loads in isGroup_actionPerformed and configureObject fail inside their catch blocks.
 */
public class ChannelInterestEditorPanel extends DefaultEditor {
    /**
     * Runs the validation and the add or update writes; createOSData or setDataSource sets it.
     */
    ChannelInterestData channelInterestData = null;
    MetaData metaData = null;
    /**
     * The item being edited. configureObject sets it, and okButton_actionPerformed reads its
     * channel and interest IDs on both paths, so it must be non-null before OK is pressed; the
     * save methods write the stored values back into it.
     */
    ChannelInterestItem channelInterestItem = null;

    /**
     * Source of the name list while isGroup is cleared.
     */
    UserData userData = null;
    /**
     * Source of the name list while isGroup is checked.
     */
    GroupData groupData = null;

    JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Channel Recipient Details ", "Channel Interest definition.", "resources/sfastrec.png");
    JmDialogButtons buttonPanel = new JmDialogButtons();

    /**
     * Fixed 7-pixel insets on every side keep the rows away from the etched border that jbInit
     * sets on this panel.
     */
    JmShadedPanel contentPanel = new JmShadedPanel() {
            public java.awt.Insets getInsets() {
                return new java.awt.Insets(7, 7 , 7, 7);
            }
        };

    JLabel nameLabel = new JLabel("Name: ");
    /**
     * Spinner ranging from 0 to Integer.MAX_VALUE in steps of 1; configureObject disables it on
     * every call.
     */
    JmNumberSpinner classId = new JmNumberSpinner(0, 0, Integer.MAX_VALUE, 1);
    /**
     * Read-only list of user or group names with an empty first entry; its selected item, trimmed,
     * becomes the element name that is saved.
     */
    JComboBox elementNameField = new JComboBox();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JCheckBox isGroup = new JCheckBox(" IsGroup");
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    TitledBorder titledBorder2 = new TitledBorder("Application:");
    JLabel jLabel3 = new JLabel();
    JTextField appDescField = new JTextField();
    JPanel jPanel5 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JTextField hostNameField = new JTextField();
    JLabel jLabel7 = new JLabel();
    JTextField appNameField = new JTextField();
    JPanel jPanel7 = new JPanel();
    JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JmSingleFiledLayout verticalFlowLayout3 = new JmSingleFiledLayout();
    JmSingleFiledLayout verticalFlowLayout9 = new JmSingleFiledLayout(10);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

    /**
     * Creates a channelInterestData object which is used to actually read the
     * data from the database and interact with it on an Object Level basis.
     *
     * @return flag set to true if the channelInterestData object could be
     * created sucessfully.
     */
    private boolean createOSData() {
        try {
            // The current object server node supplies both the connection wrapper and the JDBC
            // connection, and all three data objects share them.
            BasicOS basicos = ConfigurationContext.getCurrentObjectServerNode();
            ObjectServerConnect os = basicos.getObjectServerConnect();
            Connection con = basicos.getConnection();
            // A null connection shows the connect-failure message and returns false before any
            // data object is replaced, so the previous ones stay in place.
            if (con == null) {
                DBInteractor.showFailedToConnect("ChannelInterestEditorPanel");
                return false;
            }

            channelInterestData = new ChannelInterestData(os, con);
            userData = new UserData(os, con);
            groupData = new GroupData(os, con);
        }
        catch (SQLException ex) {
            DBInteractor.
                showSQLError("Failed to get classes information from the ObjectServer:",
                             "ChannelInterestEditorPanel", ex);
            return false;
        }
        catch (Exception ex) {
            ConfigurationContext.getLogger().
                logSystem("ChannelInterestEditorPanel.createOSData", ex);
            return false;
        }
        return true;
    }

    /**
     * A convenience method instructs the object to create its objectserver data
     * objects.
     *
     * @see createOSData
     *
     * @param ceos OS
     */
    public void setOS(OS ceos) {
        // The superclass is updated first. The boolean from createOSData is not checked here; on
        // failure the user has already seen a dialog or the error has been logged.
        super.setOS(ceos);
        createOSData();
    }

    /**
     * jbInit builds the widgets and the layout; any exception it throws is printed, and
     * construction still completes.
     */
    public ChannelInterestEditorPanel() {
        try {
            jbInit();
            setTabLabel("Channel Recipients Editor");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the no-argument constructor, but also binds the given data source. userData and
     * groupData stay null until setOS or the setters supply them.
     */
    public ChannelInterestEditorPanel(ChannelInterestData acd, MetaData apfd) {
        try {
            jbInit();
            setTabLabel("Channel Recipients Editor");
            setDataSource(acd, apfd);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces only the ChannelInterestData and metaData references; userData and groupData are
     * left untouched.
     */
    public void setDataSource(ChannelInterestData cid,
                              MetaData metaData) {
        channelInterestData = cid;
        this.metaData = metaData;
    }

    /**
     * Copies a ChannelInterestItem into the fields and reloads the name list for that item's user
     * or group type. Any other object, including null, leaves the fields and the item as they
     * were, but the name box and the OK button are still enabled. The method returns true in every
     * case.
     */
    public boolean configureObject(Object obj) {
        if (obj instanceof ChannelInterestItem) {
            channelInterestItem = (ChannelInterestItem) obj;
            isGroup.setSelected(channelInterestItem.isGroup());
            appNameField.setText(channelInterestItem.getAppName());
            hostNameField.setText(channelInterestItem.getHostName());
            appDescField.setText(channelInterestItem.getAppDescription());
            try {
                Vector vector = null;
                // The checkbox was set from the item just above, so the list matches the item's
                // type: group names for a group, user names otherwise.
                if (isGroup.isSelected())
                    vector = groupData.getAllGroupNames();
                else
                    vector = userData.getAllUserNames();
                // An empty first entry is added unless the list already starts with one. For
                // example, [ops, admin] becomes ["", ops, admin], while ["", ops] is left as it
                // is. An empty list makes elementAt(0) throw, and the catch below absorbs it, so
                // the combo box is left unchanged.
                if (!vector.elementAt(0).equals(""))
                    vector.add(0, "");
                Lib.updateComboBoxContents(elementNameField, vector);
                // The selection is applied after the contents are replaced. On a non-editable
                // JComboBox, a name that is not in the list leaves the selection unchanged.
                elementNameField.setSelectedItem(channelInterestItem.getElementName());

            }
            catch (Exception ex) {
            }

        }

        elementNameField.setEnabled(true);
        classId.setEnabled(false);
        // Index 1 is the button that the OK listener is registered on in jbInit.
        buttonPanel.setEnabled(1, true);
        return true;
    }

    /**
     * Unwraps a tree node's user object; a null node is handled like any non-item object. The cast
     * on the null argument selects the Object overload. Without it, the more specific
     * JmDraggableNode overload, this method, would be chosen and would call itself without end.
     */
    public boolean configureObject(JmDraggableNode node) {
        if (node != null)
            return configureObject(node.getUserObject());
        else
            return (configureObject((Object) null));
    }

    /**
     * Reads the form, trims each text value and sends them to update or create. The element name
     * is taken from the selected item, so a selection must exist. The channel and interest IDs are
     * passed through unchanged from channelInterestItem on both paths.
     */
    void okButton_actionPerformed(ActionEvent e) {
        boolean result = false;
        if (editingExistingObject)
            result = updateChannelInterest( elementNameField.
                                            getSelectedItem().
                                            toString().
                                            trim(),
                                           isGroup.isSelected(),
                                           appNameField.getText().trim(),
                                           appDescField.getText().trim(),
                                           hostNameField.getText().trim(),
                                           channelInterestItem.
                                           getChannelId(),
                                           channelInterestItem.
                                           getInterestID());

        else
            result = createChannelInterest( elementNameField.
                                           getSelectedItem().
                                           toString().
                                           trim(),
                                           isGroup.isSelected(),
                                           appNameField.getText().
                                           trim(),
                                           appDescField.getText().
                                           trim(),
                                           hostNameField.getText().
                                           trim(),
                                           channelInterestItem.
                                           getChannelId(),
                                           channelInterestItem.
                                           getInterestID());

        // The parent is closed only when the save reports success; otherwise the form stays open
        // with the user's input.
        if (result)
            ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Validates and adds a channel interest, then mirrors the stored values into
     * channelInterestItem. The data calls take the hostname before appName, in a different order
     * from this method's own parameters.
     */
    public boolean createChannelInterest(String elementName,
                                         boolean isGroup, String appName,
                                         String appDescription,
                                         String hostname, int channelId,
                                         int interestId
                                         ) {
        try {
            String message = channelInterestData.validateAdd(elementName,
                isGroup, hostname, appName, appDescription, channelId, interestId);
            // A non-null message from validateAdd means the input was rejected. showWorking(false)
            // clears the busy indicator before the error dialog appears.
            if (message != null) {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error occurred", message);
                return false;
            }

            boolean result = channelInterestData.addChannelInterest(elementName,
                isGroup, hostname, appName, appDescription, channelId, interestId);

            // A false return from the add is reported with a fixed message instead of a validation
            // message.
            if (!result) {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error occurred",
                                     "Failed to add Channel Interest.");
                return false;
            }
            // The item is updated only after a successful add, so a failed save leaves it holding
            // its earlier values.
            channelInterestItem.setChannelId(channelId);
            channelInterestItem.setAppDescripion(appDescription);
            channelInterestItem.setAppName(appName);
            channelInterestItem.setGroup(isGroup);
            channelInterestItem.setInterestID(interestId);
            channelInterestItem.setElementName(elementName);
            channelInterestItem.setHostName(hostname);

            return true;
        }

        catch (Exception ex) {
            // Unexpected exceptions are logged without a dialog and return false, which keeps the
            // form open.
            ConfigurationContext.getLogger().logSystem("ChannelInterestEditorPanel.createChannelInterest", ex);
            return false;
        }
    }

    /**
     * Follows the same steps as createChannelInterest: validation through validateAdd, the write,
     * then the copy back into the item. It also raises an editor event that carries the updated
     * item.
     */
    private boolean updateChannelInterest(String elementName,
                                          boolean isGroup, String appName,
                                          String appDescription,
                                          String hostname, int channelId,
                                          int interestId
                                          ) {
        try {
            String message = channelInterestData.validateAdd(elementName,
                isGroup, hostname, appName, appDescription, channelId, interestId);
            if (message != null) {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error occurred", message);
                return false;
            }

            boolean result = channelInterestData.updateChannelInterest(
                elementName, isGroup, hostname, appName, appDescription, channelId, interestId);

            if (!result) {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                                     "Error occurred",
                                     "Failed to Update Channel Interest.");
                return false;
            }
            channelInterestItem.setChannelId(channelId);
            channelInterestItem.setAppDescripion(appDescription);
            channelInterestItem.setAppName(appName);
            channelInterestItem.setGroup(isGroup);
            channelInterestItem.setInterestID(interestId);
            channelInterestItem.setElementName(elementName);
            channelInterestItem.setHostName(hostname);

            // The event is raised only after the item holds the new values, so listeners see the
            // saved state. The create path shown above raises no such event.
            generateEditorEvent(2, channelInterestItem);
            return true;
        }

        catch (Exception ex) {
            ConfigurationContext.getLogger().logSystem("ChannelInterestEditorPanel.updateChannelInterest", ex);
            return false;
        }
    }

    /**
     * Any key typed in the name box enables the OK button again.
     */
    void elementName_keyTyped(KeyEvent e) {
        buttonPanel.setEnabled(1, true);
    }

    /**
     * Closes the parent without saving; channelInterestItem keeps whatever values it had.
     */
    void cancelButton_actionPerformed(ActionEvent e) {
        ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * Puts the header, the shaded content panel and the button bar into a BorderLayout. jPanel7
     * stacks four rows: name, hostname, application name and description. Each row has its own
     * GridBagLayout, with a label in column 0 and a horizontally filled field that takes the spare
     * width. The name row also places the isGroup checkbox between its label and the combo box.
     */
    private void jbInit() throws Exception {

        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        Dimension dim = mainTitleLabel.getPreferredSize();
        // A width of 0 keeps the header's text from widening the panel while it keeps its natural
        // height.
        mainTitleLabel.setPreferredSize(new Dimension(0, dim.height));

        // Button indexes 1 and 4 receive the OK and cancel adapters; configureObject and
        // elementName_keyTyped enable index 1.
        buttonPanel.addActionListener(1,
                                      new
                                      ChannelInterestEditorPanel_okButton_actionAdapter(this));
        buttonPanel.addActionListener(4,
                                      new
                                      ChannelInterestEditorPanel_cancelButton_actionAdapter(this));

        elementNameField.setMinimumSize(new Dimension(31, 24));
        elementNameField.setPreferredSize(new Dimension(31, 24));
        // Being non-editable, the box accepts only names from the loaded list.
        elementNameField.setEditable(false);
        elementNameField.addKeyListener(new
            ChannelInterestEditorPanel_elementName_keyAdapter(this));
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setInstalled(false);
        contentPanel.setLayout(verticalFlowLayout3);
        jPanel1.setLayout(gridBagLayout4);
        setTaskFill(true);
        setShaddowColor(SystemColor.controlLtHighlight);
        setFillDirection(8);
        setMinimumSize(new Dimension(415, 235));
        setPreferredSize(new Dimension(415, 235));
        setRequestFocusEnabled(true);
        setLayout(borderLayout1);
        isGroup.setOpaque(false);
        isGroup.setFocusPainted(false);
        isGroup.setHorizontalAlignment(SwingConstants.CENTER);
        isGroup.setHorizontalTextPosition(SwingConstants.LEFT);
        isGroup.setText("isGroup");
        // Toggling the checkbox reloads the name list through isGroup_actionPerformed.
        isGroup.addActionListener(new
                                  ChannelInterestEditorPanel_isGroup_actionAdapter(this));

        jPanel1.setMinimumSize(new Dimension(120, 28));
        jPanel1.setOpaque(false);
        jPanel1.setPreferredSize(new Dimension(218, 28));
        jPanel3.setLayout(verticalFlowLayout9);
        buttonPanel.setOpaque(true);
        jLabel3.setText("Application Description:");
        appDescField.addActionListener(new
                                       ChannelInterestEditorPanel_jTextField1_actionAdapter(this));
        jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
        jLabel5.setText("Hostname:");
        jLabel7.setText("Application Name:");
        jPanel5.setLayout(gridBagLayout1);
        jPanel7.setLayout(verticalFlowLayout1);
        
        hostNameField.setMinimumSize(new Dimension(4, 24));
        hostNameField.setPreferredSize(new Dimension(27, 24));
        jPanel5.setMinimumSize(new Dimension(150, 28));
        jPanel5.setOpaque(false);
        jPanel5.setPreferredSize(new Dimension(100, 28));
        jPanel8.setLayout(gridBagLayout2);
        jPanel9.setLayout(gridBagLayout3);
        titledBorder2.setTitlePosition(TitledBorder.DEFAULT_POSITION);
        titledBorder2.setTitleColor(SystemColor.windowBorder);
        titledBorder2.setBorder(BorderFactory.createEtchedBorder());
        jPanel9.setMinimumSize(new Dimension(553, 28));
        jPanel9.setOpaque(false);
        jPanel9.setPreferredSize(new Dimension(553, 28));
        jPanel9.setRequestFocusEnabled(false);
        jPanel8.setMinimumSize(new Dimension(572, 28));
        jPanel8.setOpaque(false);
        jPanel8.setPreferredSize(new Dimension(572, 28));
        appNameField.setMinimumSize(new Dimension(4, 24));
        appNameField.setPreferredSize(new Dimension(4, 24));
        appDescField.setMinimumSize(new Dimension(4, 24));
        appDescField.setPreferredSize(new Dimension(4, 24));
        jPanel3.setOpaque(false);
        jPanel7.setOpaque(false);
        this.add(mainTitleLabel, BorderLayout.NORTH);
        this.add(contentPanel, BorderLayout.CENTER);
        this.add(buttonPanel, BorderLayout.SOUTH);

        jPanel7.add(jPanel1);

        jPanel3.add(jPanel7, BorderLayout.NORTH);
        contentPanel.add(jPanel3, null);
        jPanel1.add(nameLabel,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 17, 9));

        jPanel1.add(isGroup,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.EAST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 1, 0, 0), 4, 0));
        jPanel5.add(jLabel5,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 15, 5));
        jPanel9.add(jLabel3,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 5));
        jPanel8.add(jLabel7,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 5));
        jPanel7.add(jPanel5);
        jPanel7.add(jPanel8);
        jPanel7.add(jPanel9);
        // A weightx of 1.0 with HORIZONTAL fill gives the name box the row's spare width. The
        // internal padding of -140 lowers the width the layout asks for it.
        jPanel1.add(elementNameField,
                    new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 6, 3, 26), -140, 1));
        jPanel5.add(hostNameField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 57, 0, 26), 0, 0));
        // The fields were given a 4-pixel preferred width, so large ipadx values (358 here, 384
        // for the application name) set the width that the layout actually asks for.
        jPanel9.add(appDescField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 12, 0, 26), 358, 0));
        jPanel8.add(appNameField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 39, 0, 26), 384, 0));

    }

    public void jButton1_actionPerformed(ActionEvent e) {
    }

    /**
     * Receives the description field's action events through its adapter; the body is empty.
     */
    public void jTextField1_actionPerformed(ActionEvent e) {
    }

    /**
     * Reloads the name list each time the checkbox toggles, using the same empty-first-entry rule
     * as configureObject. Any exception, for example from an empty list or from data objects that
     * were never set, leaves the list unchanged.
     */
    public void isGroup_actionPerformed(ActionEvent e) {
        try {
            Vector vector = null;
            if (isGroup.isSelected())
                vector = groupData.getAllGroupNames();
            else
                vector = userData.getAllUserNames();
            if (!vector.elementAt(0).equals(""))
                vector.add(0, "");
            Lib.updateComboBoxContents(elementNameField, vector);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Lets a caller supply the user-name source without going through setOS.
     */
    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Lets a caller supply the group-name source without going through setOS.
     */
    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
    }

    public ChannelInterestData getChannelInterestData() {
        return channelInterestData;
    }
}
