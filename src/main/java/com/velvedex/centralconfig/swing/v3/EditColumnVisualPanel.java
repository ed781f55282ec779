/*
 * Edits one column visual: its column name, title, column and title justification, and default and
 * maximum width. The caller hands in the two data sources through setDataSource, then calls
 * configureObject, which fills the controls from a ColumnVisualItem. configureObject then calls
 * setEditing, which picks the column-name control: a read-only text field for an existing item, or
 * a combo box of unused columns for a new one. The OK adapter calls okButton_actionPerformed. It
 * rebuilds an item from the controls, validates it, and either updates or adds it through the
 * column visual data before closing the parent window. Cancel only raises an editor event and
 * closes.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ColumnVisualItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.objectserver.ColumnVisualData;
import com.velvedex.objectserver.MetaData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class EditColumnVisualPanel
    extends DefaultEditor
{
  /**
   * Source of the existing column visual items; setColumnNames and the OK handler read it, so
   * setDataSource must run before either.
   */
  ColumnVisualData _columnVisualData;
  /**
   * Metadata used for the alerts.status column list and for validating the title; also supplied by
   * setDataSource.
   */
  MetaData _metaData;

  JmHeaderPanel mainTitleLabel = null;
  JmDialogButtons buttonPanel = new JmDialogButtons();
  /**
   * Created in initContent, then placed inside contentPanel by jbInit.
   */
  JPanel content;

  JmShadedPanel contentPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      // Every call returns a fresh 7-pixel margin on all four sides, so the etched border sits 7
      // pixels away from the content.
      return new Insets(7, 7, 7, 7);
    }
  };

  JPanel infoPanel = new JPanel();
  JLabel columnLabel = new JLabel("Column: ");
  JLabel titleLabel = new JLabel("Title: ");

  JPanel columnNamePanel = new JPanel();
  JComboBox jComboBoxColumnName = new JComboBox();
  JTextField textFieldColumnName = new JTextField();
  JTextField jColumnTitle = new JTextField();

  JPanel justificationPanel = new JPanel();
  JLabel columnJustificationLabel = new JLabel("Column: ");
  JLabel titleJustificationLabel = new JLabel("Title: ");
  JComboBox jTitleJustificationComboBox = new JComboBox();
  JComboBox jColumnJustificationComboBox = new JComboBox();

  // Keeps the size panel as large as the justification panel beside it
  JPanel sizePanel = new JPanel()
  {
    public Dimension getPreferredSize()
    {
      return new Dimension(justificationPanel.getPreferredSize());
    }
  };
  JLabel defaultSizeLabel = new JLabel("Default: ");
  JLabel maximumSizeLabel = new JLabel("Maximum: ");
  JmNumberSpinner jDefaultSize = new JmNumberSpinner(0, 0, 255, 1);
  JmNumberSpinner jMaximumSize = new JmNumberSpinner(0, 0, 255, 1);

  public EditColumnVisualPanel()
  {
    try
    {
      jbInit();

      // The order of these labels fixes the index mapping used by the justification getters and
      // setters: index 0 is Left, 1 is Center, 2 is Right.
      String[] ar =
          {
          "Left", "Center", "Right"};
      for (int i = 0; i < ar.length; i++)
      {
        jColumnJustificationComboBox.addItem(ar[i]);
        jTitleJustificationComboBox.addItem(ar[i]);
      }

      setTabLabel("Column Visuals");

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Always returns true. Null data only loads the combo with unused columns. Non-null data of a
   * type other than ColumnVisualItem leaves every field untouched. Either way setEditing still
   * installs the column-name control.
   */
  public boolean configureObject(Object data)
  {
    if (data != null)
    {
      ColumnVisualItem currentItem = null;

      if (data instanceof ColumnVisualItem)
      {
        currentItem = (ColumnVisualItem) data;

        // An existing item shows its name as fixed text, while a new item offers only the columns
        // that have no visual yet. selectColumnName also runs in the existing-item case, but that
        // combo is never shown then.
        if (isEditingExistingObject())
          setColumnName(currentItem.getColumnName());
        else
          setColumnNames();
        selectColumnName(currentItem.getColumnName());
        setColumnTitle(currentItem.getColumnTitle());
        setColumnJustification(currentItem.getDataJustify());
        setTitleJustification(currentItem.getTitleJustify());
        setDefaultWidth(currentItem.getDefaultWidth());
        setMaximumWidth(currentItem.getMaximumWidth());
      }

    }
    else
      setColumnNames();

    setEditing();

    return true;
  }

  /**
   * Adds to columnNamePanel, which uses a BorderLayout, the same control that getColumnName later
   * reads. The two methods must agree on the isEditingExistingObject test.
   */
  public void setEditing()
  {
    if (isEditingExistingObject())
    {
      textFieldColumnName.setEditable(false);
      columnNamePanel.add(textFieldColumnName);
    }
    else
    {
      columnNamePanel.add(jComboBoxColumnName);
    }
  }

  public void setDataSource(ColumnVisualData columnVisualData,
                            MetaData metaData)
  {
    this._columnVisualData = columnVisualData;
    this._metaData = metaData;
  }

  private void setColumnName(String val)
  {
    textFieldColumnName.setText(val);
  }

  // Fills the combo box with the alerts.status columns that have no column visual yet
  private void setColumnNames()
  {
    String[] retCols = null;
    Vector cols = new Vector();

    try
    {
      // Example: if the cached columns are Node, Summary and Severity, and the visual map already
      // holds Summary, the combo ends up with Node and Severity in sorted order.
      retCols = _metaData.getCachedColumns("alerts", "status");

      HashMap colVis = _columnVisualData.getAllColumnVisualItems();

      for (int i = 0; i < retCols.length; i++)
      {
        // The visual map is keyed by column name, so a null lookup means the column has no visual
        // yet.
        Object colValue = colVis.get(retCols[i]);
        if (colValue == null)
          cols.add(retCols[i]);

      }
    }
    catch (SQLException ex)
    {
      // After a failure the combo is still refreshed from whatever was collected, which may be an
      // empty list.
      DBInteractor.showSQLError("Failed to get the columns names from the ObjectServer",
                                "EditColumnVisualPanel::setColumnNames", ex);
    }

    // Copies the Vector into a String array because that is the form the sort and combo-update
    // helpers take here.
    String[] str = new String[cols.size()];
    for (int i = 0; i < cols.size(); i++)
      str[i] = (String) cols.get(i);

    Lib.updateComboBoxContents(jComboBoxColumnName, Lib.sortTextArray(str));

  }

  private String getColumnName()
  {
    String str = null;

    if (isEditingExistingObject())
      str = textFieldColumnName.getText();
    else
      str = (String) jComboBoxColumnName.getSelectedItem();
    return str;
  }

  private void selectColumnName(String val)
  {
    jComboBoxColumnName.setSelectedItem(val);
  }

  private void setColumnTitle(String val)
  {
    jColumnTitle.setText(val);
  }

  private String getColumnTitle()
  {
    return jColumnTitle.getText();
  }

  private void setDefaultWidth(int val)
  {
    jDefaultSize.getModel().setValue(new Integer(val));
  }

  private int getDefaultWidth() throws Exception
  {
    return jDefaultSize.getValueAsInt();
  }

  private void setMaximumWidth(int val)
  {
    jMaximumSize.getModel().setValue(new Integer(val));
  }

  private int getMaximumWidth() throws Exception
  {
    return jMaximumSize.getValueAsInt();
  }

  private void setTitleJustification(int val)
  {
    // Values outside 0..2 fall back to index 0. For example, 5 selects "Left" rather than failing
    // in setSelectedIndex.
    if (val < 0 || val > 2)
      val = 0;
    jTitleJustificationComboBox.setSelectedIndex(val);
  }

  private int getTitleJustification()
  {
    return jTitleJustificationComboBox.getSelectedIndex();
  }

  private void setColumnJustification(int val)
  {
    // Uses the same clamping as the title justification: an unknown code shows as "Left".
    if (val < 0 || val > 2)
      val = 0;
    jColumnJustificationComboBox.setSelectedIndex(val);
  }

  private int getColumnJustification()
  {
    return jColumnJustificationComboBox.getSelectedIndex();
  }

  /**
   * Reads each control into a new item. If reading a spinner value throws, the exception is logged
   * and null is returned instead of an item.
   */
  private ColumnVisualItem getColumnVisualItem()
  {
    try
    {
      ColumnVisualItem item = new ColumnVisualItem();

      item.setColumnName(getColumnName());
      item.setColumnTitle(getColumnTitle());
      item.setDataJustify(getColumnJustification());
      item.setDefaultWidth(getDefaultWidth());
      item.setMaximumWidth(getMaximumWidth());
      item.setTitleJustify(getTitleJustification());

      return item;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem("EditColumnVisualPanel.getColumnVisualItem", ex);
    }
    return null;

  }

  public ImageIcon getTabIcon()
  {
    return IconLib.loadImageIcon("resources/snewcolvis.png");
  }

  public static void main(String[] args)
  {

  }

  void okButton_actionPerformed(ActionEvent e)
  {
    ColumnVisualItem cvi = this.getColumnVisualItem();

    // A blank or whitespace-only name stops the save. Focus goes to whichever name control
    // setEditing installed.
    if (cvi.getColumnName() == null || cvi.getColumnName().trim().length() == 0)
    {
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                           "Error occurred",
                           "You must choose a column name.");

      if (isEditingExistingObject())
        textFieldColumnName.requestFocus();
      else
        jComboBoxColumnName.requestFocus();
      return;
    }

    try
    {
      // Checks the title text against the alerts.col_visuals Title column metadata. A non-null
      // result is an error message, and the panel stays open so the user can correct it.
      String errorMsg = ColumnVisualData.verifyField(this.jColumnTitle,
          _metaData,
          "Title", "alerts", "col_visuals", "Title", false);

      if (errorMsg != null)
      {
        ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                             "Error occurred",
                             errorMsg);
        return;
      }

      ConfigurationContext.showWorking(true);

      // Raises editor event 2 after an update and event 1 after an add, passing the saved item to
      // listeners.
      if (isEditingExistingObject())
      {
        _columnVisualData.updateColumnVisual(cvi);

        generateEditorEvent(2, cvi);
      }
      else
      {
        _columnVisualData.addColumnVisual(cvi);

        generateEditorEvent(1, cvi);
      }

      // Reached only when the save succeeded; every exception path returns and leaves the panel
      // open.
      ConfigurationContext.panelDisposeParent(this);

    }
    catch (SQLException ex)
    {
      DBInteractor.showSQLError("Failed to get the roles or role grants from the ObjectServer:",
                                "EditColumnVisualPanel.setRoles()", ex);

      return;
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
                                                 "EditColumnVisualPanel",
                                                 "okButton_mouseClicked: " +
                                                 ex.toString());
      return;
    }
    finally
    {
      // Runs on every exit from the try, including the early return after a failed title check, so
      // the working indicator is never left on.
      ConfigurationContext.showWorking(false);
    }

  }

  void cancelButton_actionPerformed(ActionEvent e)
  {
    // Raises editor event 8 with no item before closing the window.
    generateEditorEvent(8, null);

    ConfigurationContext.panelDisposeParent(this);
  }

  private void jbInit()
      throws Exception
  {
    mainTitleLabel = new JmHeaderPanel(
        "Column Visual Details", "When alert information is displayed in Netcool event lists and other tools, the visual appearance is defined by the column visual settings.",
        "resources/snewcolvis.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);

    // Keeps the header's natural height but sets its preferred width to 0, so the header does not
    // force the panel wider than the content needs.
    Dimension d = mainTitleLabel.getPreferredSize();
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

    // Identifier 1 receives the OK adapter and identifier 4 the Cancel adapter. Both adapters call
    // back into this panel.
    buttonPanel.addActionListener(1,
                                  new EditColumnVisualPanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new EditColumnVisualPanel_cancelButton_actionAdapter(this));

    initContent();
    content.setBorder(null);
    content.setOpaque(false);
    contentPanel.setOpaque(false);

    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
    // borderLayout1 is a field declared at the end of the class. Field initializers run before the
    // constructor body, so it already exists when this line runs.
    columnNamePanel.setLayout(borderLayout1);
    contentPanel.add(content);
    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);

  }

  private void initContent()
  {
    initInfoPanel();
    initSizePanel();
    initJustificationPanel();
    // Created after the three sub-panels are built, so the panels it adds are already populated.
    content = new JPanel();

    content.setOpaque(false);
    content.setLayout(new GridBagLayout());
    content.add(infoPanel, new GridBagConstraints(0, 0, 2, 1, .01, .01,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(0, 0, 0, 0), 1, 1));
    // An empty filler in column 2 takes weightx 100, so it absorbs the spare width and the real
    // panels stay packed to the left.
    content.add(new JComponent()
    {},
                new GridBagConstraints(2, 0, 1, 1, 100.0, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));
    content.add(sizePanel, new GridBagConstraints(0, 1, 1, 1, .01, .01,
                                                  GridBagConstraints.NORTHWEST,
                                                  GridBagConstraints.BOTH,
                                                  new Insets(5, 0, 0, 5), 1, 1));
    content.add(justificationPanel,
                new GridBagConstraints(1, 1, 1, 1, .01, .01,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(5, 5, 0, 0), 1, 1));

    // A filler in row 2 with weighty 100 absorbs the spare height, keeping the controls at the
    // top.
    content.add(new JComponent()
    {},
                new GridBagConstraints(0, 2, 1, 1, .01, 100.0,
                                       GridBagConstraints.NORTHWEST,
                                       GridBagConstraints.BOTH,
                                       new Insets(0, 0, 0, 0), 1, 1));

  }

  private void initInfoPanel()
  {
    // Fixes the title field's preferred width at 32 columns. The name control in the row above
    // stretches to the same grid column width.
    jColumnTitle.setColumns(32);
    infoPanel.setOpaque(false);
    infoPanel.setLayout(new GridBagLayout());
    infoPanel.add(columnLabel, new GridBagConstraints(0, 0, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    // Weight 100 against the label's 0.01 gives almost all the extra row width to the name
    // control.
    infoPanel.add(columnNamePanel, new GridBagConstraints(1, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
    infoPanel.add(titleLabel, new GridBagConstraints(0, 1, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    infoPanel.add(jColumnTitle, new GridBagConstraints(1, 1, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
  }

  private void initSizePanel()
  {
    sizePanel.setBorder(new TitledBorder("Size: "));
    sizePanel.setOpaque(false);
    sizePanel.setLayout(new GridBagLayout());
    sizePanel.add(defaultSizeLabel, new GridBagConstraints(0, 0, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    // The spinners take the extra width in their column, while the labels keep their natural size.
    sizePanel.add(jDefaultSize, new GridBagConstraints(1, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
    sizePanel.add(maximumSizeLabel, new GridBagConstraints(0, 1, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    sizePanel.add(jMaximumSize, new GridBagConstraints(1, 1, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
  }

  private void initJustificationPanel()
  {
    justificationPanel.setBorder(new TitledBorder("Justification: "));
    justificationPanel.setOpaque(false);
    justificationPanel.setLayout(new GridBagLayout());
    justificationPanel.add(titleJustificationLabel,
                           new GridBagConstraints(0, 0, 1, 1, .01,
        .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    // Added with the same label-and-field grid pattern as the size panel, so the rows of the two
    // side-by-side panels line up.
    justificationPanel.add(jTitleJustificationComboBox,
                           new GridBagConstraints(1, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
    justificationPanel.add(columnJustificationLabel,
                           new GridBagConstraints(0, 1, 1, 1, .01,
        .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
    justificationPanel.add(jColumnJustificationComboBox,
                           new GridBagConstraints(1, 1, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
  }

  /**
   * Used as the layout of columnNamePanel. setEditing adds the name control without a constraint,
   * which places it in the center region.
   */
  BorderLayout borderLayout1 = new BorderLayout();

}
