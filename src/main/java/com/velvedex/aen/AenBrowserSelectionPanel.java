/*
 * Panel for editing the browser-program setting stored under "system.application.browser" in a
 * shared TypedHashtable. setSharedData loads the value and checks it, which may show a warning
 * dialog. getSharedData writes the text field back into the same table. The "..." button opens a
 * file chooser through its adapter and locateBrowser, and any chosen path goes through the same
 * check as loaded values.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.util.OpSys;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmBSBLayout;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class AenBrowserSelectionPanel extends JmShadedPanel implements AenDataProvider, AenRefreshable
{

    /**
     * setSharedData replaces this with the caller's table, so getSharedData writes into that same
     * object and returns it.
     */
    TypedHashtable m_data = new TypedHashtable();

    public void doRefresh()
    {
    }

    public void setSharedData (TypedHashtable data)
    {
	m_data = data;

	// Checking happens while data is loaded, so a missing or empty browser path can show a warning
	// at that point.
	setBrowserApp(m_data.getString ("system.application.browser"));


    }

    public TypedHashtable getSharedData()
    {
	// The field's current text is stored as it is, even if the user typed it and setBrowserApp
	// never checked it.
	String browserApp = browserName.getText();
	m_data.put ("system.application.browser", browserApp);

	return m_data;
    }

  JLabel browserNameLabel = new JLabel ();
  JTextField browserName = new JTextField ();
  JButton selectBrowser = new JButton ();
  JmBSBLayout layout1 = new JmBSBLayout ();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  public AenBrowserSelectionPanel ()
  {
    try
    {
      jbInit ();
    }
    catch (Exception e)
    {
      // If building the panel fails, the trace is printed and the panel stays only partly set up.
      e.printStackTrace ();
    }
  }
  private void jbInit() throws Exception
  {
    browserNameLabel.setMaximumSize(new Dimension(100, 14));
    browserNameLabel.setPreferredSize(new Dimension(70, 14));
    browserNameLabel.setText("Application:  ");
    selectBrowser.setToolTipText("Launch file selection dialog");
    selectBrowser.setText("...");
    // The adapter sends clicks to jButton1_actionPerformed, which opens the file chooser.
    selectBrowser.addActionListener(new AenBrowserSelectionPanel_jButton1_actionAdapter(this));
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setOpaque(false);
    this.setBorder(titledBorder1);
    this.setMinimumSize(new Dimension(122, 50));
    this.setPreferredSize(new Dimension(130, 50));
    this.setShaded(true);
    this.setTaskFill(true);
    titledBorder1.setTitle("Browser Settings:");
    titledBorder1.setTitleFont(new Font("Tahoma", Font.BOLD, 11));
    titledBorder1.setTitleColor(Color.black);
    browserName.setToolTipText("Browser Application");
    // The row sits in NORTH, so it keeps its preferred height; the label and button sit at the
    // sides and the text field takes the width left between them.
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(browserNameLabel, BorderLayout.WEST);
    jPanel1.add(browserName, BorderLayout.CENTER);
    jPanel1.add(selectBrowser, BorderLayout.EAST);
  }

  String getBrowserApp()
  {
    JFileChooser jfc = new JFileChooser ("Select Browser Appliction");

    // Cancelling or closing the chooser returns null; the application frame is the dialog's
    // parent.
    if (jfc.showDialog (AenApplicationContext.getFrame(), "Select Browser") != JFileChooser.APPROVE_OPTION)
      return null;

    File file = jfc.getSelectedFile ();

    if (file != null)
      return file.getAbsolutePath ();

    return null;
  }

  void setBrowserApp (String app)
  {
    // An empty browser setting is allowed on Windows without a warning
    boolean suppress = false;

    // app must not be null, because trim() is called on it directly.
    if (app.trim().equals("") && OpSys.isWindows())
	suppress = true;

    boolean exist = Lib.fileExists(app);

    if (!exist)
    {
	if (!suppress)
	{
	    // An empty value leaves the text field unchanged, but a non-empty path that cannot be
	    // found is still put in the field after the warning.
	    if (app.trim().equals(""))
		AenApplicationContext.showWarning("Configuration Setting", " Browser not specified\n");
	    else
	    {
		AenApplicationContext.showWarning("Configuration Setting", " Problems locating the specified browser\n");
		browserName.setText (app);
	    }
	}
    }
    else
    {
	browserName.setText (app);
    }
  }

  void locateBrowser()
  {
    // A null result, from cancelling or choosing no file, leaves the field as it is.
    String app = getBrowserApp();

    if (app != null)
      setBrowserApp(app);
  }

  public void jButton1_actionPerformed(ActionEvent e)
  {
    locateBrowser();
  }
}
