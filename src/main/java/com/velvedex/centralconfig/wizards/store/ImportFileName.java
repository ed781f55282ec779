/*
 * Wizard page that chooses which connections file the import reads, omni.dat or sql.ini, and shows
 * the NC_HOME directory read-only. setSharedData copies the stored choice and NC_HOME into the
 * controls. getSharedData writes the selected radio button back as CONNECTIONS_FILE_NAME, which
 * the later pages use to pick their file reader.
 */
package com.velvedex.centralconfig.wizards.store;

import com.velvedex.common.repository.ui.ButtonBarEvent;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ImportFileName
    extends WizardPanel
{
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JTextField omnihomeTextField = new JTextField();
  JLabel jLabel2 = new JLabel();
  JRadioButton omnidata = new JRadioButton();
  JRadioButton sqlini = new JRadioButton();
  ButtonGroup buttonGroup1 = new ButtonGroup();

  public ImportFileName()
  {
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Expects a non-null table. It ends by re-running validation, so the button states follow the
   * NC_HOME value just loaded.
   */
  public void setSharedData(TypedHashtable data)
  {
    this.data = data;
    // Any stored value other than omni.dat, compared case-insensitively, selects sql.ini. A
    // missing key leaves the omni.dat default set in jbInit.
    if (this.data.containsKey("CONNECTIONS_FILE_NAME"))
    {
      if (this.data.getString("CONNECTIONS_FILE_NAME").equalsIgnoreCase("omni.dat"))
      {
        omnidata.setSelected(true);
      }
      else
      {
        sqlini.setSelected(true);
      }
    }
    omnihomeTextField.setText(this.data.getString("NC_HOME"));
    validateSettings();
  }

  /**
   * Always writes one of the two names, so CONNECTIONS_FILE_NAME exists after the first call even
   * if setSharedData never stored it.
   */
  public TypedHashtable getSharedData()
  {

    if (data == null)
    {
      data = new TypedHashtable();
    }

    if (omnidata.isSelected())
    {
      data.put("CONNECTIONS_FILE_NAME", "omni.dat");
    }
    else
    {
      data.put("CONNECTIONS_FILE_NAME", "sql.ini");
    }

    return data;
  }

  /**
   * The Next state depends only on whether the OmniHome field has text. The field is not editable,
   * so its text comes only from NC_HOME in setSharedData.
   */
  void validateSettings()
  {
    // Finish is always sent with code 3. Next is sent with code 2 when the field has non-blank
    // text and with code 3 otherwise.
    fireButtonBarEvent(new ButtonBarEvent(this, 3, "Finish"));

    if (omnihomeTextField.getText().trim().length() > 0)
      fireButtonBarEvent(new ButtonBarEvent(this, 2, "Next"));
    else
      fireButtonBarEvent(new ButtonBarEvent(this, 3, "Next"));
  }

  private void jbInit()
      throws Exception
  {
    this.setHelpText("OmniHome configuration.");

    this.setTitle("Import Configuration");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setOpaque(false);
    jPanel1.setInputVerifier(null);
    // A null layout means each component is placed only by the absolute bounds set below.
    jPanel1.setLayout(null);
    jLabel1.setFont(new Font("Dialog", Font.PLAIN, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setText("OmniHome:");
    jLabel1.setBounds(new Rectangle(10, 53, 122, 27));
    omnihomeTextField.setEditable(false);
    omnihomeTextField.setBounds(new Rectangle(132, 55, 257, 22));
    jLabel2.setBounds(new Rectangle(10, 110, 122, 27));
    jLabel2.setText("Connections File:");
    jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel2.setFont(new Font("Dialog", Font.PLAIN, 11));
    omnidata.setOpaque(false);
    omnidata.setSelected(true);
    omnidata.setText("omni.dat");
    omnidata.setBounds(new Rectangle(132, 112, 161, 22));
    sqlini.setOpaque(false);
    sqlini.setText("sql.ini");
    sqlini.setBounds(new Rectangle(132, 137, 161, 22));
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(omnihomeTextField, null);
    buttonGroup1.add(sqlini);
    buttonGroup1.add(omnidata);
    jPanel1.add(jLabel2, null);
    jPanel1.add(omnidata, null);
    jPanel1.add(sqlini, null);
  }

  void omnihomeTextField_keyReleased(KeyEvent e)
  {
    validateSettings();
  }

  void omnihomeTextField_focusLost(FocusEvent e)
  {
    validateSettings();
  }

  /**
   * Gaining focus re-runs the same validation as losing it.
   */
  void omnihomeTextField_focusGained(FocusEvent e)
  {
    omnihomeTextField_focusLost(e);
  }

  void omnihomeTextField_keyTyped(KeyEvent e)
  {
    validateSettings();
  }
}
