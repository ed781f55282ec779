/*
 * Swing editor panel for creating, editing or cloning one channel record: its numeric id, name and
 * description, plus a Columns tab and a Recipients tab backed by two child editor panels. The
 * ChannelData and MetaData pair must be supplied first, through setDataSource or the two-argument
 * constructor, because configuring, pasting and saving all read channelData and metaData.
 * configureObject copies a ChannelItem into the fields and child panels. On paste it also gives
 * the item a new id, copies the source channel's summary and interest rows to that id, and then
 * saves through the OK handler. OK checks the name, then updates or adds the channel, fires an
 * editor event carrying the item and closes the parent, while Cancel calls deleteItems on both
 * child panels before closing.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ChannelInterestItem;
import com.velvedex.centralconfig.common.ChannelInterestSummaryItem;
import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.centralconfig.common.TransferVector;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ChannelData;
import com.velvedex.objectserver.ChannelInterestData;
import com.velvedex.objectserver.ChannelInterestSummaryColumnData;
import com.velvedex.objectserver.ChannelInterestSummaryData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.TitledBorder;

public class ChannelEditorPanel extends DefaultEditor
{

    final ImageIcon newGroup = IconLib.getImageIcon("resources/group_new.gif");
    /**
     * Backing store used for new ids, validation, add and update; null until setDataSource runs.
     */
    ChannelData channelData = null;
    /**
     * Used by okButton_actionPerformed to verify the channel name field.
     */
    MetaData metaData = null;
    /**
     * Item being edited; set only when configureObject receives a ChannelItem and updated in place
     * after a successful save, so saving or pasting needs an earlier configure with a ChannelItem.
     */
    ChannelItem channelItem = null;
    /**
     * Name given to the copy on paste; set only by configureObjectOnPaste and read back through
     * getNewName.
     */
    String newName = "";
    JmHeaderPanel mainTitleLabel = new JmHeaderPanel("Channel Details", "Channel definition.", "resources/sfasttrack.png");
    JmDialogButtons buttonPanel = new JmDialogButtons();
    /**
     * The anonymous subclass pads the content by a fixed 7 pixels on every side.
     */
    JmShadedPanel contentPanel = new JmShadedPanel()
    {

        public Insets getInsets()
        {
            return new Insets(7, 7, 7, 7);
        }
    };
    JLabel nameLabel = new JLabel("Name: ");
    /**
     * Holds the channel id, from 0 to Integer.MAX_VALUE in steps of 1; it is disabled after each
     * configure, and OK reads it back by parsing its value's string form.
     */
    JmNumberSpinner classId = new JmNumberSpinner(0, 0, 0x7fffffff, 1);
    JTextField channelName = new JTextField();
    JTextPane channelDescription = new JTextPane();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    BorderLayout borderLayout4 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    ChannelInterestsEditorPanel interestsPanel = new ChannelInterestsEditorPanel();
    JPanel jPanel3 = new JPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    JLabel channelIdLabel = new JLabel(" ");
    TitledBorder titledBorder1 = new TitledBorder("Recipients");
    JPanel jPanel2 = new JPanel();
    TitledBorder titledBorder2 = new TitledBorder("Description:");
    BorderLayout borderLayout6 = new BorderLayout();
    /**
     * Columns tab; jbInit leaves it inactive, and it is switched on once a ChannelItem is
     * configured.
     */
    ChannelInterestSummaryEditorPanel channelInterestSummaryEditorPanel = new ChannelInterestSummaryEditorPanel();
    String titledBorder3Txt = "Columns";
    TitledBorder titledBorder3 = new TitledBorder(titledBorder3Txt);
    BorderLayout borderLayout8 = new BorderLayout();
    JTabbedPane jTabbedPane1 = new JTabbedPane();

    /**
     * Builds the layout only; any exception from jbInit is printed rather than thrown, so the
     * caller still gets a panel.
     */
    public ChannelEditorPanel()
    {
        try
        {
            jbInit();
            setTabLabel("Channel Editor");
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public void setOS(OS os)
    {
        super.setOS(os);
    }

    /**
     * Same as the no-argument constructor, but also binds the data source at once.
     */
    public ChannelEditorPanel(ChannelData channeldata, MetaData metadata)
    {
        try
        {
            jbInit();
            setTabLabel("Channel Editor");
            setDataSource(channeldata, metadata);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Hands both objects and the current OS to the recipients panel; the columns panel gets its OS
     * later, in _configureObject.
     */
    public void setDataSource(ChannelData channeldata, MetaData metadata)
    {
        channelData = channeldata;
        metaData = metadata;
        interestsPanel.setDataSource(channelData, metaData);
        interestsPanel.setOS(getOS());
    }

    public boolean configureObject(Object obj)
    {
        return _configureObject(obj, false);
    }

    String getNewName()
    {
        return newName;
    }

    /**
     * The name is stored before cloning starts, so getNewName returns it when the copy's name
     * field is filled.
     */
    public boolean configureObjectOnPaste(Object obj, String newName)
    {
        this.newName = newName;
        return _configureObject(obj, true);
    }

    /**
     * Returns false only when a step of the paste copy fails; in every other case it locks the id,
     * enables OK and returns true. An obj that is not a ChannelItem leaves the fields and
     * channelItem as they were.
     */
    protected boolean _configureObject(Object obj, boolean isCopy)
    {

        if(obj instanceof ChannelItem)
        {
            channelItem = (ChannelItem)obj;
            classId.setValue(new Integer(channelItem.getChannelId()));
            channelName.setText(channelItem.getChannelName());
            channelDescription.setText(channelItem.getDescription());
            interestsPanel.setOS(super.getOS());
            channelInterestSummaryEditorPanel.setOS(super.getOS());
            interestsPanel.configureObject(channelItem);
            channelInterestSummaryEditorPanel.configureObject(channelItem);
            channelInterestSummaryEditorPanel.setActive(true);
        }
        // When an existing object is being edited the name field is locked, so only the
        // description can be changed there.
        if(isEditingExistingObject())
        {
            channelName.setEnabled(false);
            channelName.setBackground(SystemColor.control);
        } else
        if(isCopy)
        {
            // Pasting: clone the source channel's summaries and interests under a new id
            int userChannelId = channelItem.getChannelId();
            ResultSet rs = null;
            ResultSet rs2 = null;
            try
            {
                // The source id was saved into userChannelId first, because this call overwrites
                // the item's id, and the copy queries below must still read the source channel's
                // rows.
                channelItem.setChannelId(channelData.getNewUniqueId());
                classId.setValue(new Integer(channelItem.getChannelId()));
                // Configuring the child panels again points them at the new id before their data
                // objects are fetched below.
                interestsPanel.configureObject(channelItem);
                channelInterestSummaryEditorPanel.configureObject(channelItem);
                channelName.setText(getNewName());
                channelName.setEnabled(false);
                channelName.setBackground(channelDescription.getBackground());
                channelName.setBackground(SystemColor.control);
            }
            catch(Exception nfe)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to clone Channel details.");
                ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.configureObject", nfe);
                return false;
            }
            // These data objects come from the child panels, so the child panels must already be
            // configured for the new id.
            ChannelInterestData channelInterestData = interestsPanel.getChannelData();
            ChannelInterestSummaryData channelInterestSummaryData = channelInterestSummaryEditorPanel.getChannelInterestSummaryData();
            ChannelInterestSummaryColumnData channelInterestSummaryColumnData = channelInterestSummaryEditorPanel.getChannelInterestSummaryColumnData();
            try
            {
                // For each summary row of the source channel, the column names are read under the
                // old summary id, then the row is inserted again with the new channel id and a
                // fresh summary id. Its columns follow with positions 0, 1 and so on; for example,
                // columns [A, B] become two rows at positions 0 and 1.
                rs2 = channelInterestSummaryData.getChannelInterestSummaryForChannel(userChannelId);
                while(rs2 != null && rs2.next())
                {
                    ChannelInterestSummaryItem cisi = new ChannelInterestSummaryItem(rs2.getString("DatabaseName"), rs2.getString("TableName"), rs2.getInt("ChannelID"), rs2.getInt("SummaryID"));
                    // The column names must be fetched before setSummaryID replaces the old
                    // summary id that locates them.
                    String cols[] = channelInterestSummaryColumnData.getChannelInterestSummaryColumnNames(cisi.getSummaryID());
                    cisi.setChannelId(channelItem.getChannelId());
                    cisi.setSummaryID(channelInterestSummaryData.getNewUniqueId());
                    channelInterestSummaryData.addChannelInterestSummary(cisi.getDatabaseName(), cisi.getTableName(), cisi.getChannelId(), cisi.getSummaryID());
                    for(int i = 0; i < cols.length; i++)
                        channelInterestSummaryColumnData.addChannelSummaryColumn(cols[i], cisi.getSummaryID(), cisi.getChannelId(), i);

                }
            }
            catch(SQLException ex)
            {
                ConfigurationContext.showWorking(false);
                // SQL failures are reported through DBInteractor and other failures through a
                // generic dialog; both clear the busy indicator and return false.
                DBInteractor.showSQLError("Failed to get class information from the ObjectServer:", "ChannelEditorPanel._configureObject", ex);
                ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.configureObject(2)", ex);
                return false;
            }
            catch(Exception e)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add Channel Summary Interest.");
                ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.configureObject(3)", e);
                return false;
            }
            try
            {
                // Each interest of the source channel is added again under a fresh interest id and
                // the new channel id; the first add that returns false stops the copy with an
                // error.
                rs = channelInterestData.getChannelInterests(userChannelId);
                for(;rs != null && rs.next();)
                {
                    ChannelInterestItem chanInterestItem = new ChannelInterestItem(channelInterestData.getNewUniqueId(), channelItem.getChannelId(), rs.getString("ElementName"), rs.getInt("IsGroup"), rs.getString("Hostname"), rs.getString("AppName"), rs.getString("AppDescription"));
                    if(!channelInterestData.addChannelInterest(chanInterestItem.getElementName(), chanInterestItem.isGroup(), chanInterestItem.getHostName(), chanInterestItem.getAppName(), chanInterestItem.getAppDescription(), channelItem.getChannelId(), chanInterestItem.getInterestID()))
                    {
                        ConfigurationContext.showWorking(false);
                        ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add Channel Interest.");
                        return false;
                    }
                }

                // Refreshes the recipients tab with the copied rows, then saves the channel
                // through the OK handler with a null event; on success that handler closes the
                // parent panel.
                interestsPanel.configureObject(channelItem);
                okButton_actionPerformed(null);
            }
            catch(Exception e)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to configure Channel.");
                ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.configureObject(4)", e);
                return false;
            }
        } else
        {
            channelName.setEnabled(true);
            channelName.setBackground(channelDescription.getBackground());

        }
        // The id is never user-editable: new ids come from the data source, and existing ids stay
        // fixed.
        classId.setEnabled(false);

        ConfigurationContext.showWorking(false);
        // Index 1 is the button that jbInit wires to the OK handler.
        buttonPanel.setEnabled(1, true);
        return true;
    }

  
    /**
     * Unwraps the node's user object; a null node passes null on, which only skips loading a
     * ChannelItem.
     */
    public boolean configureObject(JmDraggableNode node)
    {

        if(node != null)
            return configureObject(node.getUserObject());
        else
            return configureObject((Object)null);
    }

  

    void newTriggerHelpButton_actionPerformed(ActionEvent e)
    {
    }

    /**
     * Saves the channel from the form. A name check that fails shows a dialog and returns without
     * saving. Other exceptions are only logged, and finally always clears the busy indicator. The
     * parent is closed only when the add or update reports success.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
        boolean success = false;
        try
        {
            ConfigurationContext.showWorking(true);
            int id = Integer.parseInt(classId.getValue().toString());
            String name = channelName.getText().trim();
            String description = channelDescription.getText().trim();

            // A non-null result is the error text to show; null means the name passed.
            String s = metaData.verifyField(channelName, metaData, "Name", "iduc_system", "channel", "Name", false);
            if(s != null)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Channel Name Error", s);
                return;
            }
            // The branch follows whether an existing object is being edited, not whether the id
            // already exists.
            if(isEditingExistingObject())
                success = updateChannel(id, name, description);
            else
                success = createChannel(id, name, description);
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.okButton_actionPerformed", ex);
        }
        finally
        {
            ConfigurationContext.showWorking(false);
        }
        if(success)
            ConfigurationContext.panelDisposeParent(this);
    }

    /**
     * validateAdd returns an error message or null; after a successful addChannel the item takes
     * the saved values, and editor event code 1 is fired with it.
     */
    private boolean createChannel(int id, String name, String description)
    {
        try
        {
            String errorMessage = channelData.validateAdd(id, name, description);
            if(errorMessage != null)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", errorMessage);
                return false;
            }
            if(!channelData.addChannel(id, name, description))
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to add Channel.");
                return false;
            }
            channelItem.setChannelId(id);
            // Shows the saved id under the name, e.g. "(ID):42".
            channelIdLabel.setText("(ID):" + id);
            channelItem.setChannelName(name);
            channelItem.setDescription(description);
            generateEditorEvent(1, new TransferVector(channelItem));
            return true;
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.createChannel", ex);
            return false;
        }
    }

    /**
     * Only the name is passed to validateUpdate; on success the item is updated and editor event
     * code 2 is fired.
     */
    private boolean updateChannel(int id, String name, String description)
    {
        try
        {
            String errorMessage = channelData.validateUpdate(name);
            if(errorMessage != null)
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", errorMessage);
                return false;
            }
            if(!channelData.updateChannel(id, name, description))
            {
                ConfigurationContext.showWorking(false);
                ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", "Failed to update channel.");
                return false;
            }
            channelItem.setChannelId(id);
            channelItem.setChannelName(name);
            channelItem.setDescription(description);
            generateEditorEvent(2, new TransferVector(channelItem));
            return true;
        }
        catch(Exception ex)
        {
            ConfigurationContext.getLogger().logSystem("ChannelEditorPanel.updateChannel", ex);
            return false;
        }
    }

    /**
     * Constructs a panel and discards it; no window is shown.
     */
    public static void main(String args[])
    {
        new ChannelEditorPanel();
    }

    /**
     * Any keystroke in the name field enables the OK button.
     */
    void channelName_keyTyped(KeyEvent e)
    {
        buttonPanel.setEnabled(1, true);
    }

    /**
     * The child panels' deleteItems calls run before the parent is closed.
     */
    void cancelButton_actionPerformed(ActionEvent e)
    {

        channelInterestSummaryEditorPanel.deleteItems();
        interestsPanel.deleteItems();
        ConfigurationContext.panelDisposeParent(this);
       
    }

    public void setTitleVisible(boolean state)
    {
        mainTitleLabel.setVisible(state);
    }

    private void jbInit()
        throws Exception
    {
        mainTitleLabel.setLeftColor(Color.white);
        mainTitleLabel.setRightColor(Color.white);
        mainTitleLabel.setOpaque(true);
        Dimension y = mainTitleLabel.getPreferredSize();
        // A width of 0 keeps the header from setting the panel's width while keeping its natural
        // height.
        mainTitleLabel.setPreferredSize(new Dimension(0, y.height));
        // Button index 1 is OK and index 4 is Cancel on this button bar.
        buttonPanel.addActionListener(1, new ChannelEditorPanel_okButton_actionAdapter(this));
        buttonPanel.addActionListener(4, new ChannelEditorPanel_cancelButton_actionAdapter(this));
        channelName.setColumns(32);
        channelName.addKeyListener(new ChannelEditorPanel_channelName_keyAdapter(this));
        channelName.setDisabledTextColor(Color.black);
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setInstalled(false);
        contentPanel.setLayout(borderLayout3);
        jPanel1.setLayout(borderLayout2);
        setTaskFill(true);
        setShaddowColor(SystemColor.controlLtHighlight);
        setFillDirection(8);
        setMinimumSize(new Dimension(540, 380));
        setPreferredSize(new Dimension(560, 600));
        setRequestFocusEnabled(true);
        setLayout(borderLayout1);
        jPanel1.setOpaque(false);
        jPanel3.setLayout(borderLayout5);
        channelDescription.setMinimumSize(new Dimension(200, 100));
        channelDescription.setPreferredSize(new Dimension(200, 100));
        interestsPanel.setBorder(null);
        interestsPanel.setMinimumSize(new Dimension(209, 180));
        interestsPanel.setPreferredSize(new Dimension(540, 180));
        jPanel2.setBorder(titledBorder2);
        jPanel2.setPreferredSize(new Dimension(216, 100));
        jPanel2.setLayout(borderLayout6);
        buttonPanel.setOpaque(true);
        // Kept inactive until _configureObject loads a ChannelItem.
        channelInterestSummaryEditorPanel.setActive(false);
        channelInterestSummaryEditorPanel.setBorder(null);
        channelInterestSummaryEditorPanel.setMinimumSize(new Dimension(209, 160));
        channelInterestSummaryEditorPanel.setPreferredSize(new Dimension(540, 160));
        // Presses on the recipients table are sent to jTable1_mousePressed.
        interestsPanel.getEditorTable().getTable().addMouseListener(new ChannelEditorPanel_jTable1_mouseAdapter(this));
        add(contentPanel, "Center");
        add(buttonPanel, "South");
        jPanel1.add(channelName, "Center");
        jPanel1.add(nameLabel, "West");
        contentPanel.add(jPanel3, "Center");
        contentPanel.add(jPanel1, "North");
        jPanel1.add(channelIdLabel, "South");
        jPanel2.add(jScrollPane1, "Center");
        jScrollPane1.getViewport().add(channelDescription);
        add(mainTitleLabel, "North");
        jPanel3.add(jTabbedPane1, "Center");
        jPanel3.add(jPanel2, "North");
        // Columns is the first tab and Recipients the second.
        jTabbedPane1.add(channelInterestSummaryEditorPanel, "Columns");
        jTabbedPane1.add(interestsPanel, "Recipients");
    }

    private synchronized void syncInterest()
    {
    }

    /**
     * Target of the recipients table mouse listener; its body is empty, so presses have no effect
     * here.
     */
    public void jTable1_mousePressed(MouseEvent e)
    {
    }

    public void jPanel4_componentShown(ComponentEvent e)
    {
    }

    public void jPanel5_componentShown(ComponentEvent e)
    {
    }
}
