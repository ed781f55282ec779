/*
 * Swing editor for creating or editing a user defined signal: a name, a comment and an ordered
 * list of typed parameters. configureObject fills the fields from a SignalItem. The parameter row
 * and the toolbar add, remove and reorder SignalParameterItem entries in a list model.
 * okButton_actionPerformed checks the input through the SignalData passed to setDataSources, then
 * writes it with addUserSignal, so setDataSources must be called before OK or the add-parameter
 * button is used. setEditingExistingObject decides whether the name is locked and whether the add
 * or the update path runs, and the _potentialParam flag links typing in the parameter name field
 * to a confirmation prompt on OK.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.SignalItem;
import com.velvedex.centralconfig.common.SignalParameterItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.editors.SignalItemCellRenderer;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.MetaData;
import com.velvedex.objectserver.SignalData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;

// ------------------------------------------------------------------
// 
// This class allows the creation of, and editing of 
// User Signals 
// 
// ------------------------------------------------------------------
public class EditUserSignalPanel extends DefaultEditor
{
    /**
     * These icons are loaded when the panel is built and are used only by the add, remove and move
     * buttons.
     */
    final ImageIcon newIage = IconLib.getImageIcon("resources/parameter_create.gif");
    final ImageIcon rmIcon = IconLib.loadImageIcon("resources/delete.gif");
    final ImageIcon dnIcon = IconLib.loadImageIcon("resources/movedn.gif");
    final ImageIcon upIcon = IconLib.loadImageIcon("resources/moveup.gif");




    /**
     * Set by setDataSources and used for every name and field check and for writing the signal, so
     * it must be set before addNewParameter or OK runs.
     */
    SignalData _signalData = null;
    MetaData _metaData = null;

    /**
     * Set by edits to the comment and the parameter list, and cleared when an existing object is
     * loaded; this panel only writes it.
     */
    boolean _hasChanged = false;
    /**
     * Set once the parameter name field holds non-blank text; cleared when a parameter is added or
     * when the user agrees on OK to discard it.
     */
    boolean _potentialParam = false;

    JmHeaderPanel mainTitleLabel = null;
    JmDialogButtons buttonPanel = new JmDialogButtons();
    JPanel content;

    /**
     * Holds the absolutely laid out content; the overridden insets keep a 7 pixel margin on every
     * side.
     */
    JmShadedPanel contentPanel =
	new JmShadedPanel()
    {
	public Insets getInsets()
	{
	    return new Insets(7, 7, 7, 7);
	}
    };

    JLabel signalNameLabel = new JLabel("Signal Name: ");
    JLabel signalCommentLabel = new JLabel("Comment: ");

    JTextField jSignalName = new JTextField();
    JTextArea jComment = new JTextArea();
    JScrollPane jCommentScroll = new JScrollPane(jComment);
    JPanel parameterPanel = new JPanel();
    JLabel parameterNameLabel = new JLabel("Name: ");
    JLabel parameterTypeLabel = new JLabel("Data Type: ");
    JLabel parameterLengthLabel = new JLabel("Data Length: ");

    JTextField jParameterName = new JTextField();
    JComboBox jDataType = new JComboBox();
    /**
     * Range 0 to 9999 in steps of 1; it is shown only for the character data type.
     */
    JmNumberSpinner jDataLength =
	new JmNumberSpinner(0, 0, 9999, 1);


    /**
     * Holds SignalParameterItem objects, not strings; the list's cell renderer draws them and
     * getParameters turns them into strings for the server.
     */
    DefaultListModel model = new DefaultListModel();
    JList jParameterList = new JList(model);

    JScrollPane jParameterListScroll =
	new JScrollPane(jParameterList)
    {
	// Width is the sum of the name, type and length editors plus 20 pixels, so the list spans the
	// row used to build a parameter; the height still comes from the scroll pane.
	public Dimension getPreferredSize()
	{
	    Dimension dim = new Dimension(super.getPreferredSize());

	    dim.width = jParameterName.getPreferredSize().width;
	    dim.width += jDataType.getPreferredSize().width;
	    dim.width += jDataLength.getPreferredSize().width;
	    dim.width += 20;

	    return dim;
	}

    };


    JPanel toolBar = new JPanel();
    JButton jNewParameter = new JButton(newIage);
    JButton downButton = new JButton(dnIcon);
    JButton upButton = new JButton(upIcon);
    JButton removeButton = new JButton(rmIcon);
    BorderLayout borderLayout1 = new BorderLayout();
    Border border1;
    TitledBorder titledBorder1;

    public EditUserSignalPanel()
    {
	super();
	try
	{
	    // jbInit runs first so the item listener is attached before the combo box is filled;
	    // adding the first type name selects it and fires itemStateChanged, which sets the length
	    // field's visibility for that type.
	    jbInit();

	    // Populate the data type combo box
	    String[] dataTypeStrings = MetaData.getSignalDataTypeNames();

	    for (int i = 0; i < dataTypeStrings.length; i++)
		jDataType.addItem(dataTypeStrings[i]);
	    setTabLabel("User Defined Signal Details");
	}
	catch (SQLException ex)
	{
	    // A failure reading the type names leaves the combo box empty and shows an SQL error
	    // dialog; any other startup error is only logged.
	    DBInteractor.showSQLError("Failed to get menu information from the ObjectServer:",
				      "EditUserSignalPanel.EditUserSignalPanel", ex);
	}
	catch (Exception ex)
	{
	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
						       "EditUserSignalPanel",
						       "EditUserSignalPanel: " + ex.toString());
	}
    }

    /**
     * Existing signals are edited with the name field locked, so OK takes the update path and
     * skips the name check; new signals keep the field editable.
     */
    public void setEditingExistingObject(boolean b)
    {
	super.setEditingExistingObject(b);
	mainTitleLabel.setHeadingText("User Defined Signal Details");
	if (b)
	{
	    jSignalName.setEditable(false);
	    _hasChanged = false;
	}
	else
	    jSignalName.setEditable(true);
    }

    public void setDataSources(SignalData signalData, MetaData metaData)
    {
	_signalData = signalData;
	_metaData = metaData;
    }

    /**
     * Only a SignalItem fills the fields; any other object is ignored, and the method returns true
     * either way.
     */
    public boolean configureObject(Object o)
    {
	super.configureObject(o);
	if (o instanceof SignalItem)
	{
	    SignalItem si = (SignalItem) o;
	    setSignalName(si.getSignalName());
	    setComment(si.getComment());
	    setParameters(si.getParameters());
	}
	return true;
    }



    // ------------------------------------------------------------------
    // The following set of methods control the signal name
    // ------------------------------------------------------------------
    public void setSignalName(String s)
    {
	jSignalName.setText(s);
    }

    public String getSignalName()
    {
	// Trimmed so surrounding spaces never reach verifyOSName or the stored signal.
	return jSignalName.getText().trim();
    }

    // ------------------------------------------------------------------
    // The following set of methods control the comment
    // ------------------------------------------------------------------
    public void setComment(String text)
    {
	jComment.setText(text);
	// Putting the caret at the start keeps a long comment scrolled to its first line.
	jComment.setCaretPosition(0);
    }

    public String getComment()
    {
	return jComment.getText();
    }


    /**
     * Carries only the name and comment; the parameters go to addUserSignal separately, as the
     * strings from getParameters.
     */
    private SignalItem getSignalItem()
    {
	SignalItem si = new SignalItem();
	si.setSignalName(getSignalName());
	si.setComment(getComment());
	return si;
    }

    // ------------------------------------------------------------------
    // The following set of methods control the parameters
    // ------------------------------------------------------------------
    private void setParameters(Vector v)
    {
	// Replaces the whole list with the given entries in order, and null leaves the list empty. An
	// element that is not a SignalParameterItem stops the fill at that element and logs the error,
	// keeping what was added so far.
	try
	{
	    ConfigurationContext.showWorking(true);

	    model.removeAllElements();

	    if (v != null)
	    {
		for (int i = 0; i < v.size(); i++)
		{
		    SignalParameterItem sp = (SignalParameterItem) v.get(i);
		    String text =
			sp.getParameterName()
			+ " ("
			+ MetaData.getColumnDataTypeAsString(sp.getDataType())
			+ ")";
		    model.addElement(sp);
		}
	    }
	}
	catch (Exception e)
	{
	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
						       "EditUserSignalPanel",
						       "setParameters: " + e.toString());
	}
	finally
	{
	    ConfigurationContext.showWorking(false);
	}
    }

    /**
     * Turns the model into the strings that addUserSignal receives, in list order: name, a space,
     * the type name from MetaData, and for character types the length in brackets. For example, a
     * char parameter named host with length 64 gives host, its type name, then (64). Entries that
     * are not SignalParameterItem are skipped.
     */
    private Vector getParameters()
    {
	Vector v = new Vector();

	for (int i = 0; i < model.size(); i++)
	{
	    Object o = model.get(i);
	    if (o instanceof SignalParameterItem)
	    {
		SignalParameterItem spi = (SignalParameterItem) o;
		String s = spi.getParameterName()
		    + " "
		    + MetaData.getColumnDataTypeAsString(spi.getDataType());
		// Character types carry their length
		if (spi.getDataType() == MetaData.COLUMN_DATA_TYPE_CHAR)
		    s += " (" + spi.getDataLength() + ")";
		v.add(s);
	    }
	}
	return v;
    }


    private String getParameterName()
    {
	return jParameterName.getText().trim();
    }

    private String getDataType()
    {
	return (String) jDataType.getSelectedItem();
    }

    /**
     * Throws if the spinner value cannot be read as an int; addNewParameter then logs the error
     * and adds nothing.
     */
    private int getDataLength() throws Exception
    {
	return jDataLength.getValueAsInt();
    }



    public ImageIcon getTabIcon()
    {
	return IconLib.loadImageIcon("resources/scuds.png");
    }


    void removeButton_actionPerformed(ActionEvent e)
    {
	// Indices are removed from the highest down, so an earlier removal never shifts a position
	// still to be removed.
	int[] ii = jParameterList.getSelectedIndices();
	try
	{
	    int x = 0;
	    for (int i = ii.length - 1; i >= 0; i--)
	    {
		x = ii[i];
		model.removeElementAt(x);
		syncButtonStates();
		_hasChanged = true;
	    }
	}
	catch (Exception ex)
	{
	    ConfigurationContext.getLogger().logSystem(Logger.ERROR,
						       "EditUserSignalPanel",
						       ex.getMessage());
	}
    }

    void upButton_actionPerformed(ActionEvent e)
    {
	moveSelectedItemUp();
	_hasChanged = true;
    }

    void downButton_actionPerformed(ActionEvent e)
    {
	moveSelectedItemDown();
	_hasChanged = true;
    }


    /**
     * Moves the selected entry one row down. After trimToSize the model's capacity equals its
     * size, so capacity() - 1 is the last index. From the last row the entry wraps to the top:
     * with 4 rows, row 3 is removed, reinserted at 0, and the selection follows it there.
     */
    void moveSelectedItemDown()
    {
	int selectedRow = this.jParameterList.getSelectedIndex();
	int newRow = selectedRow + 1;
	Object selectedItem = jParameterList.getSelectedValue();
	model.trimToSize();

	if (selectedRow >= model.capacity() - 1)
	{
	    newRow = 0;
	    model.removeElementAt(selectedRow);
	    model.trimToSize();
	    model.insertElementAt(selectedItem, 0);
	}
	else
	{
	    model.removeElementAt(selectedRow);
	    model.insertElementAt(selectedItem, newRow);
	}
	jParameterList.setSelectedIndex(newRow);

	model.trimToSize();
	syncButtonStates();
	checkValidity();
    }

    /**
     * Mirror of moveSelectedItemDown. Row 0 wraps to the end by appending, and the selection moves
     * to capacity() - 1, which after trimToSize is the last index; any other row moves one place
     * up.
     */
    void moveSelectedItemUp()
    {
	Object selectedItem =
	    jParameterList.getSelectedValue();
	model.trimToSize();

	int selectedRow = jParameterList.getSelectedIndex();
	if (selectedRow == 0)
	{
	    model.removeElementAt(selectedRow);
	    model.addElement(selectedItem);
	    model.trimToSize();
	    jParameterList.setSelectedIndex(model.capacity() - 1);
	}
	else
	{
	    model.removeElementAt(selectedRow);
	    model.insertElementAt(selectedItem, selectedRow - 1);
	    model.trimToSize();
	    jParameterList.setSelectedIndex(selectedRow - 1);
	}

	syncButtonStates();
	checkValidity();
    }

    private void checkValidity()
    {
    }




    /**
     * Turns all three buttons off, then enables them from the selected index: remove for any
     * selection, up unless the row is first, down unless it is last. With 3 rows, index 0 enables
     * remove and down, index 2 enables remove and up, and no selection leaves all three off.
     */
    private void syncButtonStates()
    {
	removeButton.setEnabled(false);
	upButton.setEnabled(false);
	downButton.setEnabled(false);

	int node = jParameterList.getSelectedIndex();
	if (node == -1)
	    return;

	removeButton.setEnabled(true);
	if (node > 0)
	    upButton.setEnabled(true);
	if (node < jParameterList.getModel().getSize() - 1)
	    downButton.setEnabled(true);
    }

    /**
     * Handles the dialog's OK button. A parameter typed but not yet added triggers a prompt, and
     * answering no keeps the dialog open so the parameter can still be added.
     */
    void okButton_actionPerformed(ActionEvent e)
    {
	if (_potentialParam)
	{
	    if (!ShowDialog.askYesNo(ConfigurationContext.getApplicationFrame(),
				     "Parameter Confirmation",
				     "You have created a parameter but not added it to the list.  Do you wish discard this parameter?"))
		return;
	    _potentialParam = false;
	}

	// The signal item and the parameter strings are built here and are written unchanged by
	// addUserSignal below.
	SignalItem swi = getSignalItem();
	Vector v = getParameters();

	String text = null;
	try
	{
	    ConfigurationContext.showWorking(true);


	    // Only new signals have their name checked, since an existing signal's name field is
	    // read-only.
	    if (!isEditingExistingObject())
	    {
		// Check the name
		text = _signalData.verifyOSName(getSignalName());
		if (text != null)
		{
		    ConfigurationContext.showWorking(false);
		    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
					 "Signal Name Error",
					 text);
		    jSignalName.requestFocus();
		    return;
		}
	    }

	    // The comment is checked against the CommentBlock column of catalog.primitive_signals for
	    // both new and existing signals; a non-null result is the error text to show.
	    text =
		_signalData.verifyField(jComment, _metaData,
					"Comment",
					"catalog", "primitive_signals", "CommentBlock",
					true);
	    if (text != null)
	    {
		ConfigurationContext.showWorking(false);
		ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
				     "Signal Comment Error",
				     text);
		return;
	    }

	    if (!isEditingExistingObject())
	    {
		// validateAdd is the last check for a new signal; any returned text stops the save without
		// writing, and the finally block clears the working indicator.
		text = _signalData.validateAdd(swi);
		if (text != null)
		{
		    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
					 "Signal Name Error",
					 text);
		    return;
		}

		_signalData.addUserSignal(swi.getSignalName(), v,
					  swi.getComment());
		// Event code 1 follows an add and code 2 an update; cancel sends code 8.
		generateEditorEvent(1, swi);
	    }
	    else
	    {
		// Updates use the same addUserSignal call as adds; only the event code differs.
		_signalData.addUserSignal(swi.getSignalName(), v,
					  swi.getComment());
		generateEditorEvent(2, swi);
	    }
	    // The dialog closes only after a successful write; every error path either returns or
	    // reaches the catch with the dialog still open.
	    ConfigurationContext.panelDisposeParent(this);
	}
	catch (SQLException sqlEx)
	{
	    // The message depends on the path: the update text tells the user that a signal referenced
	    // elsewhere cannot be updated.
	    if (isEditingExistingObject())
		text = "Failed to update the user defined signal on the ObjectServer:\n" +
		    "(note: user defined signals cannot be updated if they are referenced by something else - e.g. a trigger)";
	    else
		text = "Failed to add the user defined signal to the ObjectServer:";
	    DBInteractor.showSQLError(text, "EditUserSignalPanel.okButton_mouseClicked", sqlEx);
	}
	finally
	{
	    ConfigurationContext.showWorking(false);
	}
    }

    void cancelButton_actionPerformed(ActionEvent e)
    {
	// Closes without writing anything, after sending event code 8 with no item.
	generateEditorEvent(8, null);
	ConfigurationContext.panelDisposeParent(this);
    }

    void jNewParameter_actionPerformed(ActionEvent e)
    {
	addNewParameter();
    }

    void jParameterList_keyReleased(KeyEvent e)
    {
	syncButtonStates();
    }

    void jParameterList_valueChanged(ListSelectionEvent e)
    {
	syncButtonStates();
    }

    /**
     * Checks the name typed in the parameter row in three steps: the object-server name rules, the
     * ParameterName column of catalog.primitive_signal_parameters, and uniqueness in the list. It
     * then appends a new SignalParameterItem built from the name, type and length fields, and any
     * failure shows an error and leaves the list unchanged.
     */
    void addNewParameter()
    {
	try
	{
	    String text = _signalData.verifyOSName(getParameterName());
	    if (text != null)
	    {
		ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
				     "Parameter Name Error",
				     text);
		jParameterName.requestFocus();
		return;
	    }

	    text =
		_signalData.verifyField(jParameterName, _metaData,
					"Parameter Name",
					"catalog", "primitive_signal_parameters", "ParameterName",
					false);
	    if (text != null)
	    {
		ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
				     "Parameter Name Error",
				     text);
		return;
	    }

	    Vector v = new Vector();
	    int numRows = model.getSize();
	    String s1 = getParameterName();

	    // Uniqueness is an exact, case-sensitive comparison of trimmed names, so Host and host can
	    // both be added.
	    for (int i = 0; i < numRows; i++)
	    {
		if (s1.compareTo(((SignalParameterItem) model.get(i)).getParameterName()) == 0)
		{
		    ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
					 "Parameter Name Error",
					 "The parameter name must be unique.");
		    return;
		}
	    }




	    SignalParameterItem spi = new SignalParameterItem();
	    spi.setDataTypeAsString(getDataType());
	    // The length is stored for every type, though only the character type shows it and
	    // getParameters writes it only for that type.
	    spi.setDataLength(getDataLength());
	    spi.setParameterName(getParameterName());

	    // After a successful add the name field is cleared and focused for the next entry, and the
	    // pending-parameter flag is reset so OK will not prompt.
	    if (!model.contains(spi))
	    {
		model.addElement(spi);
		_hasChanged = true;
		_potentialParam = false;
		jParameterName.setText("");
		jParameterName.requestFocus();
	    }
	}
	catch (Exception ex)
	{
	    ConfigurationContext.getLogger().logSystem("EditUserSignalPanel.addNewParameter",
						       ex);
	}
    }

    /**
     * Only the SELECTED half of a selection change is handled. The length spinner and its label
     * are shown for the type named Char, in any letter case, and hidden for every other type.
     */
    void jDataType_itemStateChanged(ItemEvent e)
    {
	if (e.getStateChange() == ItemEvent.SELECTED)
	{
	    if (((String) jDataType.getSelectedItem()).compareToIgnoreCase("Char") == 0)
	    {
		jDataLength.setEnabled(true);
		jDataLength.setVisible(true);
		parameterLengthLabel.setVisible(true);
	    }
	    else
	    {
		jDataLength.setEnabled(false);
		jDataLength.setVisible(false);
		parameterLengthLabel.setVisible(false);
	    }
	}
    }

    /**
     * Any typed key in the comment counts as a change, whether or not it alters the text.
     */
    void jComment_keyTyped(KeyEvent e)
    {
	_hasChanged = true;
    }

    /**
     * Builds the panel once, from the constructor: header at the top, absolutely positioned
     * content in the middle, dialog buttons at the bottom. Most child panels use null layouts, so
     * the setBounds rectangles fix every position and the 510 by 440 size keeps them in view.
     */
    private void jbInit() throws Exception
    {
	mainTitleLabel =
	    new JmHeaderPanel("Edit User Defined Signal Details  ",
			      "User Defined Signals.",
			      "resources/scuds.png");
	border1 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
	titledBorder1 = new TitledBorder(border1, "Parameters");
	mainTitleLabel.setLeftColor(Color.white);
	mainTitleLabel.setRightColor(Color.white);
	mainTitleLabel.setOpaque(true);
	Dimension d = mainTitleLabel.getPreferredSize();


	// ------------------------------------------------------------------
	// Setup button panel
	// ------------------------------------------------------------------

	buttonPanel.addActionListener(1,
	    new EditUserSignalPanel_okButton_actionAdapter(this));

	// Slot 1 of the dialog button bar is wired to OK just above, and slot 4 here to cancel.
	buttonPanel.addActionListener(4,
	    new EditUserSignalPanel_cancelButton_actionAdapter(this));

	jSignalName.setColumns(32);
	jSignalName.setBounds(new Rectangle(134, 5, 338, 22));


	jComment.setRows(3);
	jComment.setLineWrap(true);
	jComment.setWrapStyleWord(true);
	jComment.addKeyListener(new EditUserSignalPanel_jComment_keyAdapter(this));
	jParameterName.setColumns(16);
	jParameterName.setBounds(new Rectangle(13, 179, 139, 22));
	// Key releases in the parameter name field drive _potentialParam through
	// jParameterName_keyReleased.
	jParameterName.addKeyListener(new EditUserSignalPanel_jParameterName_keyAdapter(this));
	jDataType.addItemListener(new EditUserSignalPanel_jDataType_itemAdapter(this));

	jNewParameter.setBounds(new Rectangle(411, 174, 33, 33));
	jNewParameter.setBorderPainted(false);
	jNewParameter.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
	jNewParameter.setMaximumSize(new Dimension(32, 32));
	jNewParameter.setMinimumSize(new Dimension(32, 32));
	jNewParameter.setOpaque(false);
	jNewParameter.setPreferredSize(new Dimension(32, 32));
	jNewParameter.setToolTipText("Add parameter to the list");
	jNewParameter.setMargin(new Insets(0, 0, 0, 0));
	jNewParameter.addActionListener(new EditUserSignalPanel_jNewParameter_actionAdapter(this));

	jParameterList.setVisibleRowCount(8);
	jParameterList.setCellRenderer(new SignalItemCellRenderer());
	// Single selection lets syncButtonStates and the move methods work from one selected index.
	jParameterList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	jParameterList.addListSelectionListener(new EditUserSignalPanel_jParameterList_listSelectionAdapter(this));
	jParameterList.addKeyListener(new EditUserSignalPanel_jParameterList_keyAdapter(this));

	// The toolbar buttons start disabled and are enabled only by syncButtonStates once a row is
	// selected.
	addToolBarButton(upButton, "Move parameter up",
			 new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		upButton_actionPerformed(e);
	    }
	});
	addToolBarButton(removeButton, "Remove parameter",
			 new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		removeButton_actionPerformed(e);
	    }
	});
	addToolBarButton(downButton, "Move parameter down",
			 new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		downButton_actionPerformed(e);
	    }
	});
	toolBar.setOpaque(false);
	toolBar.setBounds(new Rectangle(445, 26, 32, 100));
	toolBar.setLayout(new JmSingleFiledLayout());
	parameterPanel = new JPanel();
	parameterPanel.setOpaque(false);
	parameterPanel.setBounds(new Rectangle(5, 111, 489, 232));
	parameterPanel.setLayout(null);
	parameterPanel.setBorder(titledBorder1);
	jCommentScroll.setBounds(new Rectangle(5, 50, 489, 55));
	signalCommentLabel.setText("Comment:");
	signalCommentLabel.setBounds(new Rectangle(5, 30, 123, 20));
	signalNameLabel.setToolTipText("");
	signalNameLabel.setText("Signal Name:");
	signalNameLabel.setBounds(new Rectangle(5, 5, 121, 20));
	jParameterListScroll.setBounds(new Rectangle(13, 27, 430, 126));
	jDataType.setBounds(new Rectangle(166, 179, 125, 22));
	jDataLength.setBounds(new Rectangle(301, 180, 91, 21));
	parameterLengthLabel.setBounds(new Rectangle(301, 160, 116, 16));
	parameterTypeLabel.setBounds(new Rectangle(166, 160, 121, 16));
	parameterNameLabel.setBounds(new Rectangle(13, 160, 129, 16));

	setMinimumSize(new Dimension(510, 440));
	setPreferredSize(new Dimension(510, 440));

	setReload(true);




	parameterPanel.add(jParameterListScroll, null);
	parameterPanel.add(jParameterName, null);
	parameterPanel.add(parameterNameLabel, null);
	parameterPanel.add(jDataType, null);
	parameterPanel.add(parameterTypeLabel, null);
	parameterPanel.add(parameterLengthLabel, null);
	parameterPanel.add(jDataLength, null);
	parameterPanel.add(jNewParameter, null);
	parameterPanel.add(toolBar, null);
	content = new JPanel();
	content.setOpaque(false);
	content.setLayout(null);
	content.add(signalNameLabel, null);
	content.add(jSignalName, null);
	content.add(new JComponent(){}, 
	    new GridBagConstraints(2, 0, 1, 1, 100.0, 0.01,
                               GridBagConstraints.NORTHWEST,
                               GridBagConstraints.BOTH,
                               new Insets(0, 0, 0, 0), 1, 1));

	content.add(signalCommentLabel, null);
	content.add(jCommentScroll, null);
	content.add(parameterPanel, null);
	content.setBorder(null);
	content.setOpaque(false);
	
	contentPanel.setOpaque(false);
	contentPanel.setBorder(BorderFactory.createEtchedBorder());
	contentPanel.setInstalled(false);
	contentPanel.setLayout(borderLayout1);
	contentPanel.add(content, BorderLayout.CENTER);



	setFillDirection(LEFT_RIGHT);
	setShaddowColor(SystemColor.controlLtHighlight);
	setSolidFill(false);
	this.setRequestFocusEnabled(true);
	this.setLayout(new BorderLayout());
	this.add(mainTitleLabel, BorderLayout.NORTH);
	this.add(contentPanel, BorderLayout.CENTER);
	this.add(buttonPanel, BorderLayout.SOUTH);
    }


    // ------------------------------------------------------------------
    // Adds a borderless button with the given tooltip and action
    // listener to the toolbar.
    // ------------------------------------------------------------------
    private void addToolBarButton(JButton btn, String tip, ActionListener listener)
    {
	btn.addActionListener(listener);
	btn.setToolTipText(tip);
	btn.setPreferredSize(new Dimension(32, 32));
	btn.setMinimumSize(new Dimension(32, 32));
	btn.setMaximumSize(new Dimension(32, 32));
	btn.setMargin(new Insets(0, 0, 0, 0));
	btn.setEnabled(false);
	btn.setOpaque(false);

	btn.setFocusPainted(true);
	btn.setBorderPainted(false);
	btn.setContentAreaFilled(true);
	btn.setBorderPainted(false);
	// If the menu provider cannot supply its mouse adapter, the button is still added without it.
	try
        {
	    btn.addMouseListener(ConfigurationContext.getMenuProvider().getButtonMouseAdapter());
	}
        catch (Exception ex)
        {
	}
	toolBar.add(btn);
    }

    /**
     * Marks a pending parameter once the field holds non-blank text. Clearing the field again does
     * not reset the flag; only a successful add or the discard answer on OK does.
     */
    void jParameterName_keyReleased(KeyEvent e)
    {
	if (jParameterName.getText().trim().length() > 0)
	    _potentialParam = true;
    }



}
