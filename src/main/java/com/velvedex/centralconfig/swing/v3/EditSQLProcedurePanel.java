package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.SQLProcedureItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.swing.SQLParameterListPanel;
import com.velvedex.centralconfig.swing.TextEditorPanel;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.NetcoolSQL;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.SQLProcedureData;
import com.velvedex.swing.JmDialogButtons;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing/adding SQL Procedures.
 * 
 * @see com.velvedex.objectserver.SQLProcedureData
 */
public class EditSQLProcedurePanel extends DefaultEditor
{

  /**
   * Data source for validating, adding and building procedure SQL; it must be set through
   * setDataSource before OK or Check SQL is pressed, because both use it without a null check.
   */
  SQLProcedureData  _sqlProcedureData;

  JmHeaderPanel     mainTitleLabel = null;
  JmDialogButtons   buttonPanel    = new JmDialogButtons();
  JmShadedPanel     contentPanel   = new JmShadedPanel() {

                                     @Override
                                    public Insets getInsets()
                                     {
                                       // Seven pixels of padding on every side of the content
                                       // area, kept by overriding getInsets rather than adding
                                       // another border.
                                       return new Insets(7, 7, 7, 7);
                                     }
                                   };

  JTextField        jProcedureName = new JTextField();
  TextEditorPanel jActions     = new TextEditorPanel(true);

  JLabel            procedureNameLabel = new JLabel("Procedure Name: ");

  JPanel            parametersPanel    = new JPanel();

  SQLParameterListPanel parameterListPanel = new SQLParameterListPanel();

  TitledBorder      titledBorder1;
 

  BorderLayout      borderLayout1  = new BorderLayout();

  TitledBorder      titledBorder2;

  GridBagLayout     gridBagLayout1 = new GridBagLayout();






  /**
   * gets the icon for this editor (same as that on the
   * tree).
   * @return ImageIcon
   * @see #getTabLabel getTabLabel for tab label
   */
  @Override
public ImageIcon getTabIcon()
  {
    // Same icon path as the header panel built in jbInit, so the tab and the header show the same
    // image.
    return IconLib.getImageIcon("resources/scproc.png");
  }



  /**
   * gets the label for display on the tab for this editor.
   * @return String
   * @see #getTabIcon getTabIcon for tab icon
   */
  @Override
public String getTabLabel()
  {
    // Every call also resets the stored tab label, replacing the "SQL Procedure Details" set by
    // the constructor.
    setTabLabel("Procedure Editor");
    return "Procedure Editor";
  }




  /**
   * constructor.
   * builds the GUI components.
   */
  public EditSQLProcedurePanel()
  {
    // Any exception from building the layout is printed and swallowed, so construction itself
    // never throws.
    try
    {
      jbInit();
      setTabLabel("SQL Procedure Details");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }



  /**
   * Used to tell the panel what it is editing / adding.
   * Passes on the node's user object.
   * @param node node holding the object for editing
   * @return true if object accepted else returns false
   */
  @Override
public boolean configureObject(
    JmDraggableNode node)
  {
    // A null node is passed on as null, which the Object overload accepts without configuring
    // anything.
    if (node != null)
      return configureObject(node.getUserObject());
    else
      return configureObject( (Object) null);

  }



  /**
   * Used to tell the panel what it is editing / adding.
   * Should check the instance is the right object type.
   * @param o instance of object for editing
   * @return true unless configuring throws, then false
   */
  @Override
public boolean configureObject(
      Object o)
  {
    try
    {
      // Only an OS configures the editor; any other object, including null, leaves the panel
      // unchanged but still returns true.
      if (o instanceof OS)
      {
        super.configureObject(o);
        jActions.configureObject(o);

        // Show the percents symbols
        jActions.setPercentsVisible(true);
        jActions.setPercentMode(TextEditorPanel.PERCENT_PROCEDURE);

        // Disable the procedure name for existing ones
        if (isEditingExistingObject())
        {
          jProcedureName.setEditable(false);
        }
        else
        {
          // Use this for new ones
          jProcedureName.setEditable(true);
        }

      }
      return true;
    }
    catch (Exception e)
    {
      // Any exception from the superclass or the text editor while configuring is reported as a
      // rejection.
      return false;
    }
  }



  /**
   * called to set the data source for this editor.
   * @param dataSource to get this info from / or save back to
   */
  public void setDataSource(SQLProcedureData dataSource)
  {
    this._sqlProcedureData = dataSource;
  }



  /**
   * Fills the panel from the procedure item.
   *
   * @param sqlProcedureItem the procedure details
   */
  public void setSQLProcedureItem(SQLProcedureItem sqlProcedureItem)
  {
    if (sqlProcedureItem == null)
    {
      // A null item gives a bare begin/end skeleton; the procedure name and parameter list keep
      // whatever they held before.
      setActions("\nbegin\n\nend;");
    }
    else
    {
      setProcedureName(sqlProcedureItem.getProcedureName());

      // Set the text
      String actions = "";
      // Declarations that are null or empty produce no declare block at all.
      if ((sqlProcedureItem.getDeclarations() != null) &&
          (sqlProcedureItem.getDeclarations().length() > 0))
      {
        actions += "declare" + convertStatement(sqlProcedureItem.getDeclarations());
      }
      // Example: declarations "x;" and actions "y;" give "declare\nx;\nbegin\ny;\nend".
      actions += "begin" + convertStatement(sqlProcedureItem.getActions()) + "end";


      setActions(actions);

      setParameters(sqlProcedureItem.getParameters());
    }
  }



  /**
   * Apply some formatting. Text not starting with whitespace is put on
   * its own lines, apart from the opening and closing reserved words.
   * @param text String
   * @return String
   */
  private String convertStatement(String text)
  {
    // Empty text, or text already starting with whitespace, is returned unpadded; "a;" becomes
    // "\na;\n" but " a;" stays " a;".
    String padding = "";
    if ((text != null) &&
        (text.length() > 0) &&
        (!Character.isWhitespace(text.charAt(0))))
    {
      padding = "\n";
    }

    return padding + text + padding;
  }



  /**
   * Create SQLProcedureItem from the panel.
   */
  public SQLProcedureItem createSqlProcedureItem()
  {
    // Built fresh from the current widget contents each time, so OK and Check SQL both see unsaved
    // edits.
    SQLProcedureItem sqlProcedureItem = new SQLProcedureItem();

    sqlProcedureItem.setProcedureName(getProcedureName());
    sqlProcedureItem.setActions(getActions());
    sqlProcedureItem.setParameters(getParameters());
    // Declarations stay part of the actions text
    sqlProcedureItem.setDeclaration("");

    return sqlProcedureItem;
  }



  public void setProcedureName(String procedureName)
  {
    jProcedureName.setText(procedureName);
  }



  public String getProcedureName()
  {
    // Leading and trailing whitespace is dropped, so "  p1 " is validated and saved as "p1".
    return jProcedureName.getText().trim();
  }



  public void setParameters(Vector parameters)
  {
    parameterListPanel.setParameterList(parameters);
  }



  public Vector getParameters()
  {
    return parameterListPanel.getParameters();
  }



  public void setActions(String text)
  {
    jActions.setText(text);
  }



  public String getActions()
  {
    // Returned untrimmed, including any declare block typed before the begin keyword.
    return jActions.getText();
  }



  /**
   * Ok button listener.
   * pressing this closes the dialog and sends amended/new sql
   * procedure back to server.
   * @param e mouse click (don't care)
   */
  void okButton_actionPerformed(ActionEvent e)
  {
    // Validate the parameters first
    if (!parameterListPanel.checkForPotentials())
    {
      // Returns with the dialog still open; no message is shown from here.
      return;
    }

    // Validate the procedure name
    // verifyOSName returns an error message for an unacceptable name, or null when the name is
    // accepted.
    String name = SQLProcedureData.verifyOSName( getProcedureName());
    if (name != null )
    {
      ShowDialog.showError(ConfigurationContext.getApplicationFrame(),"Procedure Name Error",name);
      // Focus goes back to the name field so the user can correct it straight away.
      jProcedureName.requestFocus();
      return;
    }
    // Proceed with create/alter...
    SQLProcedureItem sqlProcedureItem = this.createSqlProcedureItem();

    try
    {
          // The busy indicator switched on here is always switched off again by the finally block.
          ConfigurationContext.showWorking(true);

          // Validate new procedures before adding them
          if (!this.isEditingExistingObject())
          {
           // validateAdd returns an error message, or null when the item may be added.
           String msg = _sqlProcedureData.validateAdd(sqlProcedureItem);
           if (msg != null)
            {
              ConfigurationContext.showWorking(false);
              ShowDialog.showError(ConfigurationContext.getApplicationFrame(), "Error occurred", msg);
              return;
             }
          }

         // Attempt the add/update
          _sqlProcedureData.addProcedure(sqlProcedureItem);

          // Generate appropriate event
           if (isEditingExistingObject())
             generateEditorEvent(2, sqlProcedureItem);
           else
             generateEditorEvent(1, sqlProcedureItem);


          // Reached only when addProcedure and the event did not throw, so a failed save leaves
          // the dialog open with the user's text.
          ConfigurationContext.panelDisposeParent(this);
    }
    catch (SQLException ex)
    {
      String title;
      // New and existing procedures both go through addProcedure; the edit flag only picks the
      // event and this error title.
      if (isEditingExistingObject())
      {
        title = "Failed to update the SQL procedure on the ObjectServer:\n" +
            "(note: procedures cannot be updated if they are referenced by something else - e.g. a trigger)";
      }
      else
      {
        title = "Failed to add the SQL procedure to the ObjectServer:";
      }
      // Only SQLException is reported here; other exceptions propagate after the finally block has
      // reset the busy indicator.
      DBInteractor.showSQLError(title, "EditSQLProcedurePanel.okButton_mouseClicked", ex);
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }
  }



  /**
   * Cancel button listener.
   * pressing this closes the dialog and discards any changes
   * made to the sql procedure.
   * @param e mouse click (don't care)
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    // The cancel event carries no item and is sent before the parent is disposed.
    generateEditorEvent(8,
                        null);
    ConfigurationContext.panelDisposeParent(this);
  }



  /**
   * Check SQL button listener.
   * checks the procedure's add SQL against the ObjectServer connection
   * @param e mouse click (don't care)
   */
  void checkSql_actionPerformed(ActionEvent e)
  {
    SQLProcedureItem sqlProcedureItem = this.createSqlProcedureItem();
    // The add statement is built from the panel's current, unsaved contents, not from the stored
    // procedure.
    String sqlAdd = _sqlProcedureData.getAddProcedureSql(sqlProcedureItem);

    NetcoolSQL.check(
            os.getMetaData().getDatabaseConnection(),
            sqlAdd,
            false);

  }



  /**
   * Initialise GUI components.
   */
  private void jbInit() throws Exception
  {
    mainTitleLabel =
        new JmHeaderPanel("SQL Procedure Details  ",
                          "SQL based procedures.",
                          "resources/scproc.png");
    titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), "Parameters");
    titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(Color.
        white, new Color(148, 145, 140)), "Actions");

    mainTitleLabel.setLeftColor(Color.white);

        mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    mainTitleLabel.getPreferredSize();
    buttonPanel.addActionListener(1,
                                  new EditSQLProcedurePanel_okButton_actionAdapter(this));
    buttonPanel.addActionListener(4,
                                  new EditSQLProcedurePanel_cancelButton_actionAdapter(this));

    jActions.setPromptsVisible(false);
    jActions.setText("");
    jActions.setBorder(titledBorder2);
    jActions.setMinimumSize(new Dimension(390, 200));
    jActions.setPreferredSize(new Dimension(390, 200));
    jActions.setToolTipText(
        "Variable declarations should be made before the 'begin' keyword");
    // Percent symbols start hidden and are turned on only when configureObject receives an OS.
    jActions.setPercentsVisible(false);

    parametersPanel.setBorder(titledBorder1);
    parametersPanel.setMinimumSize(new Dimension(500, 135));
    parametersPanel.setOpaque(false);
    parametersPanel.setPreferredSize(new Dimension(500, 135));
    parametersPanel.setLayout(borderLayout1);
    this.setMaximumSize(new Dimension(32768, 32768));
    this.setMinimumSize(new Dimension(550, 570));
    this.setPreferredSize(new Dimension(550, 570));

    EditSQLProcedurePanel_checkSql_actionAdapter actionListence = new
        EditSQLProcedurePanel_checkSql_actionAdapter(this);
    // Check SQL is triggered from inside the text editor, not from the dialog's button panel.
    jActions.addCheckSqlListener(actionListence);

    contentPanel.setLayout(gridBagLayout1);
    procedureNameLabel.setText("Name: ");

    contentPanel.add(procedureNameLabel,
                     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.NONE,
                                            new Insets(9, 13, 0, 0), 0, 0));
    // The name field stretches horizontally but keeps a 180-pixel right inset, plus 233 pixels of
    // internal width padding.
    contentPanel.add(jProcedureName,
                     new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                            , GridBagConstraints.WEST,
                                            GridBagConstraints.HORIZONTAL,
                                            new Insets(9, 24, 0, 180), 233, 1));
    // The parameters and actions rows both have weighty 1.0, so extra height is shared between
    // them while the name row keeps its size.
    contentPanel.add(parametersPanel,
                     new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0
                                            , GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(9, 6, 0, 6), 501, 0));
    parametersPanel.add(parameterListPanel, BorderLayout.CENTER);
    contentPanel.add(jActions,
                     new GridBagConstraints(0, 2, 2, 1, 1.0,
                                            1.0, GridBagConstraints.CENTER,
                                            GridBagConstraints.BOTH,
                                            new Insets(8, 6, 11, 6), 0, 0));
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);

    this.setFillDirection(LEFT_RIGHT);
    this.setShaddowColor(SystemColor.controlLtHighlight);
    this.setSolidFill(false);
    this.setRequestFocusEnabled(true);

    // The header sits on top and the buttons at the bottom, while the content takes all remaining
    // space.
    this.setLayout(new BorderLayout());
    this.add(mainTitleLabel, BorderLayout.NORTH);
    this.add(contentPanel, BorderLayout.CENTER);
    this.add(buttonPanel, BorderLayout.SOUTH);

  }



  /**
   * Add a border to a text editor.
   *
   * @param editor the text editor to apply the border to
   * @return a container with the text editor.
   */
  private JPanel containTextEditor(TextEditorPanel editor)
  {
    // Replaces any border the editor already had with a lowered bevel; the container adds three
    // pixels of padding around it.
    editor.setBorder(BorderFactory.createLoweredBevelBorder());

    JmShadedPanel container = new JmShadedPanel()
    {
      @Override
   public Insets getInsets()
      {
        return new Insets(3, 3, 3, 3);
      }
    };
    container.setLayout(new BorderLayout());
    container.setOpaque(false);
    container.add(editor, BorderLayout.CENTER);
    return container;
  }



  /**
   * Add a titled border to a text editor.
   *
   * @param editor the text editor to apply the border to
   * @param titleText the text to put in the title of the border
   * @return a container with the text editor.
   */
  private JPanel containTextEditorTitled(TextEditorPanel editor, String titleText)
  {
    // Replaces any border the editor already had with a titled one; the container adds three
    // pixels of padding around it.
    editor.setBorder(BorderFactory.createTitledBorder(titleText));

    JmShadedPanel container = new JmShadedPanel()
    {
      @Override
   public Insets getInsets()
      {
        return new Insets(3, 3, 3, 3);
      }
    };
    container.setLayout(new BorderLayout());
    container.setOpaque(false);
    container.add(editor, BorderLayout.CENTER);
    return container;
  }


}
