/*
 * Lets the user pick a severity plus an acknowledged and an unacknowledged colour for one alert
 * colour entry, then saves them through a ColourData source. configureObject loads a ColorItem
 * into the controls. Changing the severity looks up its conversion text in an optional table. The
 * palette buttons open a colour chooser and route the choice through setAckColor or setUnAckColor,
 * which refresh the RGB text and the example label backgrounds. OK either updates the colour or
 * validates and adds it, writes the severity and six RGB values back to the item, fires an editor
 * event and closes the parent. setDataSource and configureObject with a ColorItem must both run
 * before OK is pressed.
 */
package com.velvedex.centralconfig.swing.v3;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.common.ColorItem;
import com.velvedex.centralconfig.editors.DefaultEditor;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.common.repository.DBInteractor;
import com.velvedex.common.repository.Logger;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.objectserver.ColourData;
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
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.sql.SQLException;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * A panel that allows editing of an alert colour.
 *
 */
public class EditColorPanel extends DefaultEditor
{
  /**
   * Shown in the conversion field when no table has been set, or when the table has no entry for
   * the current severity.
   */
  static String CONVERSION_NOT_FOUND = "< no conversion found >";

  /**
   * The maximum value permitted for a severity.
   */
  public static final int MAX_SEVERITY = 65535;
  /**
   * The item being edited; set by configureObject and updated in place after a successful save.
   */
  ColorItem color = null;

  /**
   * Current acknowledged colour, white until configureObject or the palette replaces it; getRGBs
   * reads it directly.
   */
  Color ackColor = Color.white;

  /**
   * Current unacknowledged colour, red by default; read by getRGBs for the last three RGB values.
   */
  Color unAckColor = Color.red;

  /**
   * Source used by the OK handler for update, validate and add; it is dereferenced there without a
   * null check.
   */
  ColourData colorData = null;

  /**
   * Conversion text keyed by the severity as a decimal string; for example severity 5 is looked up
   * under "5".
   */
  Hashtable sevConvTable = null;

  ImageIcon rgbImage = IconLib.loadImageIcon("resources/rgbpalette.gif");

  JmHeaderPanel mainTitleLabel = null;

  JmDialogButtons buttonPanel = new JmDialogButtons();

  JPanel content;

  /**
   * Reports a fixed 7-pixel inset on every side, padding the form inside the etched border.
   */
  JmShadedPanel contentPanel = new JmShadedPanel()
  {
    public Insets getInsets()
    {
      return new Insets(7, 7, 7, 7);
    }
  };
  JLabel severityLabel = new JLabel("Severity: ");
  JLabel conversionLabel = new JLabel("Conversion: ");

  /**
   * Starts at 0, allows 0 to MAX_SEVERITY and steps by 1.
   */
  JmNumberSpinner severitySpinner = new JmNumberSpinner(0, 0, MAX_SEVERITY, 1);
  JTextField conversionText = new JTextField();
  JPanel colorPanel = new JPanel();
  JPanel acPanel = new JPanel();
  JLabel acExampleLabel = new JLabel();
  JLabel acExampleLabel1 = new JLabel();
  JButton acPaletteButton = new JButton();
  JPanel unPanel = new JPanel();
  JLabel unExampleLabel = new JLabel();
  JLabel unExampleLabel1 = new JLabel();
  JButton unPaletteButton = new JButton();
  /**
   * Only its bounds are set, in initColorPanel; the palette handlers open the static
   * JColorChooser.showDialog instead.
   */
  JColorChooser jColorChooser1 = new JColorChooser();

  /**
   * Exceptions from building the UI are printed rather than rethrown, so a failure can leave the
   * panel partly built.
   */
  public EditColorPanel()
  {
    try
    {
      jbInit();
      this.setTabLabel("Edit Color");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Copies both colours and the severity from a ColorItem. The spinner is disabled when editing an
   * existing object, so setEditingExistingObject must run first for this to take effect. Every
   * input returns true; null or a non-ColorItem leaves the controls unchanged.
   */
  public boolean configureObject(Object obj)
  {
    super.configureObject(obj);
    if ((obj != null) && (obj instanceof ColorItem))
    {
      color = (ColorItem) obj;
      setAckColor(color.getAcknowledgeColor());
      setUnAckColor(color.getUnacknowledgeColor());
      setSeverity(color.getIndex());
      severitySpinner.setEnabled(!isEditingExistingObject());
      return true;
    }
    else if (obj == null)
      return true;
    else
      return true;
  }

  public void setDataSource(ColourData data)
  {
    colorData = data;
  }

  public void setSeverityConversions(Hashtable table)
  {
    sevConvTable = table;
  }

  public void setSeverity(int i)
  {
    // setValue also fires the spinner's change listener, which refreshes the conversion; the
    // explicit call below refreshes it again.
    severitySpinner.setValue(new Integer(i));
    syncConversion();
  }

  public int getSeverity() throws Exception
  {
    // Throws if the spinner value cannot be read as an int; the OK handler catches this as a
    // general exception.
    return severitySpinner.getValueAsInt();
  }

  /**
   * Updates the conversion text field.
   */
  private void syncConversion()
  {
    String conversion;

    if (sevConvTable == null)
    {
      conversionText.setText(CONVERSION_NOT_FOUND);
      return;
    }

    // The spinner value's toString gives the key, so the table must use plain decimal strings; a
    // non-String value would fail the cast.
    conversion = (String) sevConvTable.get(severitySpinner.getValue()
        .toString());
    if (conversion == null)
      conversionText.setText(CONVERSION_NOT_FOUND);
    else
      conversionText.setText(conversion);
  }

  void severitySpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncConversion();
  }

  /**
   * Repaints the backgrounds of both label pairs from the two colour fields; the RGB text is set
   * separately by the setters.
   */
  void syncExampleColors()
  {

    unExampleLabel.setBackground(unAckColor);
    acExampleLabel.setBackground(ackColor);

    unExampleLabel1.setBackground(unAckColor);
    acExampleLabel1.setBackground(ackColor);

    unExampleLabel1.setBackground(unAckColor);
    acExampleLabel1.setBackground(ackColor);

  }

  void unPaletteButton_actionPerformed(ActionEvent e)
  {
    // Modal chooser seeded with the example's current background; it returns null on cancel, which
    // leaves the colour unchanged.
    Color c = JColorChooser.showDialog(unPaletteButton, "Color Picker",
        unExampleLabel.getBackground());
    if (c != null)
      setUnAckColor(c);
  }

  void acPaletteButton_actionPerformed(ActionEvent e)
  {
    // Same flow as the unacknowledged button, using the acknowledged example as the starting
    // colour.
    Color c = JColorChooser.showDialog(acPaletteButton, "Color Picker",
        acExampleLabel.getBackground());
    if (c != null)
      setAckColor(c);
  }

  /**
   * Expects a non-null colour; the RGB label reads, for example, "(255,0,0)" for pure red, and
   * then both example pairs are repainted.
   */
  public void setAckColor(Color c)
  {
    ackColor = c;
    acExampleLabel1.setText("(" + c.getRed() + "," + c.getGreen() + ","
        + c.getBlue() + ")");
    syncExampleColors();
  }

  public Color getAckColor()
  {
    return ackColor;
  }

  public Color getUnAckColor()
  {
    return unAckColor;
  }

  /**
   * Mirrors setAckColor for the unacknowledged side, storing the colour, writing its "(r,g,b)"
   * text and repainting.
   */
  public void setUnAckColor(Color c)
  {
    unAckColor = c;
    unExampleLabel1.setText("(" + c.getRed() + "," + c.getGreen() + ","
        + c.getBlue() + ")");
    syncExampleColors();
  }

  void syncUnAck()
  {
    syncExampleColors();
  }

  void syncAck()
  {
    syncExampleColors();
  }

  void unRedSpinner_vetoableChange(java.beans.PropertyChangeEvent e)
      throws PropertyVetoException
  {

  }

  /**
   * Each of these spinner handlers ends in syncExampleColors, which repaints both pairs whichever
   * side changed.
   */
  void unRedSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncAck();
  }

  void unGreenSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncAck();
  }

  void unBlueSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncAck();
  }

  void acRedSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncUnAck();
  }

  void acGreenSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncUnAck();
  }

  void acBlueSpinner_stateChanged(javax.swing.event.ChangeEvent e)
  {
    syncUnAck();
  }

  /**
   * Saves the edit; the panel closes only when the update or add succeeds, and on any failure it
   * stays open for another try.
   */
  void okayButton_actionPerformed(ActionEvent e)
  {
    boolean dispose = false;

    try
    {
      // The finally block below always hides the working indicator, even after an exception.
      ConfigurationContext.showWorking(true);

      if (isEditingExistingObject())
      {
        // The severity and getRGBs' six values go to the data source; the item is changed only
        // after it reports success.
        if (colorData.updateColour(getSeverity(), getRGBs()))
        {
          dispose = true;
          color.setRGBValues(getRGBs());
          color.setIndex(getSeverity());
          // Event code 2 marks an update; the add path below uses 1.
          this.generateEditorEvent(2, color);
        }
        else
        {
          ConfigurationContext.showWorking(false);
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
              "Error occurred", "Failed to update color.");
        }
      }
      else
      {
        // A non-null result is the message explaining why the add is refused, and it is shown
        // unchanged.
        String errorString = colorData.validateAdd(getSeverity());

        if (errorString != null)
        {
          ConfigurationContext.showWorking(false);
          ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
              "Error occurred", errorString);
        }
        else
        {
          if (colorData.addColour(getSeverity(), getRGBs()))
          {
            dispose = true;
            color.setRGBValues(getRGBs());
            color.setIndex(getSeverity());
            this.generateEditorEvent(1, color);
          }
          else
          {
            ConfigurationContext.showWorking(false);
            ShowDialog.showError(ConfigurationContext.getApplicationFrame(),
                "Error occurred", "Failed to add new color.");
          }
        }
      }
    }
    catch (SQLException ex)
    {
      // Exceptions skip the dispose flag, so the panel stays open after an SQL error or any other
      // failure.
      DBInteractor.showSQLError(
          "Failed to get color information from the ObjectServer:",
          "EditColorPanel.okButton_actionPerformed", ex);
    }
    catch (Exception ex)
    {
      ConfigurationContext.getLogger().logSystem(Logger.ERROR,
          "EditColorPanel",
          "okayButton_actionPerformed: " + ex.toString());
    }
    finally
    {
      ConfigurationContext.showWorking(false);
    }

    // Checked after the finally block, so the working indicator is already hidden before the
    // parent closes.
    if (dispose)
    {
      ConfigurationContext.panelDisposeParent(this);
    }
  }

  /**
   * Return the six RGB values.
   *
   * @return an array of RGB values.
   */
  private int[] getRGBs()
  {
    // The order is acknowledged red, green, blue, then unacknowledged red, green, blue; white over
    // red gives {255,255,255,255,0,0}.
    Color ack = getAckColor();
    Color unAck = getUnAckColor();
    return new int[]{ack.getRed(), ack.getGreen(), ack.getBlue(),
        unAck.getRed(), unAck.getGreen(), unAck.getBlue()};
  }

  /**
   * Closes without touching the item or the data source.
   */
  void cancelButton_actionPerformed(ActionEvent e)
  {
    ConfigurationContext.panelDisposeParent(this);
  }

  /**
   * The tab label follows the mode: "Edit Color" for an existing object, "Add Color" otherwise.
   */
  public void setEditingExistingObject(boolean t)
  {
    super.setEditingExistingObject(t);
    if (t)
      this.setTabLabel("Edit Color");
    else
      this.setTabLabel("Add Color");
  }

  /**
   * Standalone preview with no item or data source; syncExampleColors paints the default white and
   * red.
   */
  public static void main(String args[])
  {
    EditColorPanel ecp = new EditColorPanel();
    JFrame f = new JFrame();
    f.getContentPane().add(ecp);
    ecp.syncExampleColors();
    f.show();
  }

  /**
   * Assembles the header, the form and the dialog buttons, and wires the listeners into the
   * handler methods above.
   */
  private void jbInit() throws Exception
  {
    mainTitleLabel =
        new JmHeaderPanel("Color Details", "Alerts appear as different colors"
        + " on Netcool event lists according to the alert "
        + "severity. You can select different colors for acknowledged and "
        + "unacknowledged alerts.",
        "resources/srgb.png");

    mainTitleLabel.setLeftColor(Color.white);
    mainTitleLabel.setRightColor(Color.white);
    mainTitleLabel.setOpaque(true);
    
    Dimension d = mainTitleLabel.getPreferredSize();
    // Keeps the header's natural height but drops its preferred width, so long header text does
    // not widen the panel.
    mainTitleLabel.setPreferredSize(new Dimension(0, d.height));

    // Button ids 1 and 4 of the dialog button bar are routed to the OK and cancel handlers.
    buttonPanel.addActionListener(1,
        new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        okayButton_actionPerformed(e);
      }
    });
    
    buttonPanel.addActionListener(4,
        new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        cancelButton_actionPerformed(e);
      }
    });

    // Keeps the conversion text in step with every severity change, whether typed, stepped or set
    // in code.
    severitySpinner.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(javax.swing.event.ChangeEvent e)
      {
        severitySpinner_stateChanged(e);
      }
    });

    conversionText.setOpaque(true);
    conversionText.setDisabledTextColor(Color.black);
    // The field is display only; the conversion comes from the table, not the user.
    conversionText.setEditable(false);
    conversionText.setColumns(24);

    this.initColorPanel("Unacknowledged: ", unPanel, unExampleLabel,
        unExampleLabel1, unPaletteButton,
        new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        unPaletteButton_actionPerformed(e);
      }
    });

    this.initColorPanel("Acknowledged: ", acPanel, acExampleLabel,
        acExampleLabel1, acPaletteButton,
        new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        acPaletteButton_actionPerformed(e);
      }
    });
    
    // White text on the acknowledged side; the unacknowledged labels keep their default
    // foreground.
    acExampleLabel.setForeground(Color.white);
    acExampleLabel1.setForeground(Color.white);

    colorPanel.setLayout(new GridBagLayout());
    colorPanel.setOpaque(false);
    // The two colour groups share the row with equal weight, and their 5-pixel insets make a
    // 10-pixel gap between them.
    colorPanel.add(unPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 5), 1, 1));
    colorPanel.add(acPanel, new GridBagConstraints(1, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(0, 5, 0, 0), 1, 1));

    content = new JPanel();
     
     content.setOpaque(false);
     content.setLayout(new GridBagLayout());
     content.add(severityLabel, new GridBagConstraints(0, 0, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
     content.add(severitySpinner, new GridBagConstraints(1, 0, 1, 1, .01,
        .01, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 7, 5), 1, 1));
     content.add(conversionLabel, new GridBagConstraints(2, 0, 1, 1, .01,
        .01, GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 0), 1, 1));
     content.add(conversionText, new GridBagConstraints(3, 0, 1, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 7, 5), 1, 1));
     // An empty filler with large horizontal weight takes the spare width, so the severity and
     // conversion fields stay left.
     content.add(new JComponent(){},
        new GridBagConstraints(4, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 1, 1));
     content.add(colorPanel, new GridBagConstraints(0, 1, 4, 1, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 1, 1));
     // A filler in row 4 with large vertical weight takes the spare height, pushing the form rows
     // to the top.
     content.add(new JComponent(){},
        new GridBagConstraints(0, 4, 1, 1, .01, 100.0,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 1, 1));
    
    content.setBorder(null);
    content.setOpaque(false);
    
    contentPanel.setOpaque(false);
    contentPanel.setBorder(BorderFactory.createEtchedBorder());
    contentPanel.setInstalled(false);
    // A left-aligned FlowLayout keeps the form at its preferred size in the top-left corner.
    contentPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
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

  /**
   * Builds one colour group: the example label and the RGB label stack in column 0, and the
   * palette button spans both rows in column 2. Both labels start red with "(0,0,0)" until a
   * setter replaces them.
   */
  private void initColorPanel(String title, JPanel panel, JLabel exampleLabel,
      JLabel rgbLabel, JButton paletteButton,
      java.awt.event.ActionListener listener)
  {
    jColorChooser1.setBounds(new Rectangle(306, 110, 429, 347));

    exampleLabel.setBackground(Color.red);
    exampleLabel.setBorder(null);
    exampleLabel.setHorizontalAlignment(SwingConstants.CENTER);
    exampleLabel.setOpaque(true);
    exampleLabel.setText("Example Text");

    rgbLabel.setBackground(Color.red);
    rgbLabel.setBorder(null);
    rgbLabel.setHorizontalAlignment(SwingConstants.CENTER);
    rgbLabel.setOpaque(true);
    rgbLabel.setText("(0,0,0)");

    paletteButton.addActionListener(listener);
    paletteButton.setFocusPainted(false);
    paletteButton.setIcon(rgbImage);
    paletteButton.setOpaque(false);
    paletteButton.setMargin(new Insets(0, 0, 0, 0));
    paletteButton.setToolTipText("Show color picker");

    panel.setBorder(new TitledBorder(title));
    panel.setOpaque(false);
    panel.setLayout(new GridBagLayout());
    panel.add(exampleLabel, new GridBagConstraints(0, 0, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
        new Insets(5, 5, 0, 5), 1, 1));
    panel.add(rgbLabel, new GridBagConstraints(0, 1, 1, 1, 100.0, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.BOTH,
        new Insets(0, 5, 7, 5), 1, 1));
    panel.add(paletteButton, new GridBagConstraints(2, 0, 1, 2, .01, .01,
        GridBagConstraints.NORTHWEST,
        GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 1, 1));
  }
}
