/*
 * Builds and drives a Swing editor for a remote central repository: a navigator on the left lists
 * nine sub-panels, and showSubEditor swaps the chosen one into cardPanel on the right of
 * jSplitPane1. Data comes in through uploadDataToPanel and updateUsers, which read every setting
 * and file list from ConfigurationContext.getCurrentRemoteCentralRepository over RMI. It goes back
 * out through uploadSettings once Apply passes validateApply. Backup, restore, reset, shutdown,
 * repository deletion and file deletion ask for yes/no confirmation through ShowDialog before the
 * matching remote call, and the long ones run on new threads wrapped in
 * showWorking(true)/showWorking(false). logSystem and logAudit feed two bounded, newest-first list
 * models on the Messages tab, while editorEventFired and onMessage keep the authentication
 * settings in step with OS edits and repository messages.
 */
package com.velvedex.centralconfig.editors;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.centralconfig.preferences.BasicAuthenticationSettings;
import com.velvedex.centralconfig.servers.CentralConfigurationServer;
import com.velvedex.centralconfig.services.ConfigServerLoginManager;
import com.velvedex.centralconfig.util.ShowDialog;
import com.velvedex.centralconfig.util.ThreadWatcher;
import com.velvedex.common.repository.OS;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.JmDraggableNode;
import com.velvedex.swing.JmHeaderPanel;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.JmNumberSpinner;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmTabbedBrowser;
import com.velvedex.swing.MdiUplinkManager;
import com.velvedex.swing.MdiUplinkable;
import com.velvedex.swing.events.JmEditorEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.rmi.RemoteException;
import java.util.Calendar;

import javax.jms.Message;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Extends DefaultEditor and implements OverseeingEditor. Outside callers reach it through
 * configureObject, doConfiguration, editorEventFired, onMessage, logSystem and logAudit, while the
 * *_actionPerformed and *_mouseClicked methods are reached from the listeners wired in jbInit.
 */
public class RepositoryAdminPanel extends DefaultEditor implements OverseeingEditor {

    /**
     * Backs jList5, the System Log half of the Messages tab, bound at the end of jbInit. logSystem
     * inserts each new line at index 0, so the list reads newest first.
     */
    DefaultListModel logModel = new DefaultListModel();
    /**
     * Backs jList1, the Audit Log half of the Messages tab, and is filled by logAudit in the same
     * newest-first way.
     */
    DefaultListModel auditModel = new DefaultListModel();
    /**
     * Trim point read by logSystem and changed only by jTextField1_actionPerformed, which falls
     * back to 100 on bad input. The cap is loose: with 100 the model settles at 101 entries,
     * because a removal happens only when the size already exceeds the limit.
     */
    int systemMessageHistory = 100;
    /**
     * Same role for logAudit, set from jTextField2 by jTextField2_actionPerformed.
     */
    int auditMessageHistory = 100;

    public static final int _DEBUG = 10000; // same as Log4j  standard levels...
    public static final int _INFO = 20000;
    public static final int _WARN = 30000;
    public static final int _ERROR = 40000;
    public static final int _FATAL = 50000;
    /**
     * Text prefixes that decodeSeverity picks for the matching numeric level. For example, _WARN
     * yields "* WARNING * " at the start of a log line.
     */
    public static final String DEBUG = " DEBUG ";
    public static final String INFO = "INFO ";
    public static final String WARN = "* WARNING * ";
    public static final String ERROR = "** ERROR ** ";
    public static final String FATAL = "*** FATAL *** ";
    String SHORT_HELP = "about_the_central_repository_editor.htm";
    final ImageIcon warnImage = IconLib.getImageIcon("resources/about24.gif");
    final ImageIcon editImage = IconLib.getImageIcon("resources/edit24.gif");
    final ImageIcon newImage = IconLib.getImageIcon("resources/new24.gif");
    final ImageIcon swapImage = IconLib.getImageIcon("resources/swap.gif");
    final ImageIcon archiveImage = IconLib
	    .getImageIcon("resources/archive.gif");
    final ImageIcon restoreImage = IconLib
	    .getImageIcon("resources/restore.gif");
    final ImageIcon resetImage = IconLib.getImageIcon("resources/undo24.gif");
    final ImageIcon stopImage = IconLib.getImageIcon("resources/stop24.gif");
    final ImageIcon startImage = IconLib.getImageIcon("resources/play24.gif");
    ImageIcon delImage = IconLib.loadImageIcon("resources/delete.gif");
    final ImageIcon refreshImage = IconLib
	    .getImageIcon("resources/refresh.gif");
    final ImageIcon dropImage = IconLib
	    .getImageIcon("resources/smallnotconnected.gif");
    /**
     * Set by showSubEditor to the shown panel when it implements MdiUplinkable, otherwise null, so
     * the active uplink and toolbar match the visible sub-panel.
     */
    private MdiUplinkable	    currentUplinkable;
    /**
     * Null until getArchivers or setArchivers runs; getArchivers fills it with a single "Default"
     * entry on first read.
     */
    private String[]		    archivers	    = null;
    /**
     * Static, so every instance shares it. The constructor registers listeners only while it is
     * false, and unhookListeners resets it so that the next instance built registers again.
     */
    static boolean		    hooked	    = false;
    /**
     * Left-hand navigator. It is given this panel at construction, and jbInit adds its entries,
     * each with a label, an icon path and the sub-panel it stands for.
     */
    JmTabbedBrowser	    tabbedBrowser   = new JmTabbedBrowser (
						    RepositoryAdminPanel.class.getName (), this);
    /**
     * Vertical scrolling only, so a long navigator scrolls instead of widening the left side of
     * jSplitPane1.
     */
    JScrollPane		    tabbedBrowserScroll = new JScrollPane (tabbedBrowser,
						    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    /**
     * Right side of jSplitPane1. It holds one sub-panel at a time, put there by showSubEditor.
     */
    JPanel		    cardPanel	    = new JPanel ();
    /**
     * Last panel given to showSubEditor; while it is null, showSubEditor skips the removeAll call.
     */
    JPanel		    lastPanel	    = null;

    // Repository Properties Tab
    private JToolBar		    jToolBar1	    = new JToolBar ();
    /**
     * Its icon and tooltip are switched by setButton1Editing, and it is enabled or disabled as
     * settingsPanel is shown or hidden.
     */
    private JButton			newButton1	    = new JButton ();
    private JButton			refreshButton   = new JButton ();
    private JmHeaderPanel		    settingsTitle;
    private JmShadedPanel			settingsPanel   = new JmShadedPanel ();
    private JPanel			    settingsContent = new JPanel ();
    private JLabel			    jLabel1	    = new JLabel (
						    " Repository Name: ");
    private JLabel			    jLabel2	    = new JLabel (
						    " Current Status :");
    /**
     * Declared as a JLabel despite the name. Its final text after uploadDataToPanel is the
     * repository status message, not a location.
     */
    private JLabel			    locationTxtField = new JLabel ( );
    private JLabel			    nameTxtField    = new JLabel ( );
    /**
     * Sets whether versionControlType can be edited (applyVC_actionPerformed) and is sent as the
     * version-control-applied flag by uploadSettings.
     */
    private JCheckBox			    applyVC	     = new JCheckBox (
	    "Enable:");
    /**
     * Starts as "cvs" and read-only. uploadDataToPanel replaces it with the server's prefix, and
     * uploadSettings sends it back trimmed.
     */
    private JTextField			    versionControlType = new JTextField ( );

    // Authentication Tab
    private JmHeaderPanel		    authenticationTitle;
    private JmShadedPanel			authenticationPanel = new JmShadedPanel ();
    /**
     * Built in jbInit and shown as the Messages tab: a header above jSplitPane2, which splits the
     * system-log list from the audit-log list.
     */
    JmShadedPanel	    filesPanel;

    // Logging Tab
    private JmHeaderPanel		    loggingTitle;
    private JmShadedPanel			loggingPanel    = new JmShadedPanel ();
    private JmShadedPanel			loggingContent   = new JmShadedPanel ();

    private JmLabel			    jLabel9	    = new JmLabel (
						    "Rollover number:");
    /**
     * Audit log file name, on the Audit Log page. validateApply refuses it when it equals
     * jFileName2, ignoring case and surrounding spaces.
     */
    private JTextField			    jFileName1	     = new JTextField ( );
    private JmLabel			    jLabel15	       = new JmLabel (
							       "Output directory:");
    /**
     * One directory field for both log groups: uploadSettings sends it as the log directory twice,
     * once per group, and uploadDataToPanel fills it twice.
     */
    private JTextField		    jFilePath2	  = new JTextField ( );
    /**
     * Audit maximum size. uploadSettings reads it back through getValue() + "" and
     * Lib.stringToInt.
     */
    private JmNumberSpinner			jMaximumSize1   = new JmNumberSpinner (
	    4096, 1024, Integer.MAX_VALUE, 1024);
    private JmNumberSpinner			jMaximumFiles1  = new JmNumberSpinner (
	    1, 1, 100, 1);
    private JmLabel			    jLabel10	    = new JmLabel (
						    "Max. audit file size:");
    private JmLabel			    jLabel12	       = new JmLabel (
							       "Audit file name:");

    // Users Tab
    private JmHeaderPanel		    usersTitle;
    private JmShadedPanel			usersPanel      = new JmShadedPanel ();
    private JmShadedPanel			usersContent    = new JmShadedPanel ();
    /**
     * Model behind usersList; updateUsers clears it and refills it from getUsersRMI.
     */
    private DefaultListModel		    mod		= new DefaultListModel ();
    private JList			    usersList	     = new JList (mod);
    private JScrollPane		    jScrollPane5	       = new JScrollPane ();
    private AllXactionsPanel	    transactionsPanel;
    private AllDistributionPackagesPanel   packagesPanel;

    // Repository Backup Tab
    private JmHeaderPanel		    backupTitle;
    private JmShadedPanel			backupPanel     = new JmShadedPanel ();
    TitledBorder		    archiveNameBorder;
    TitledBorder		    archiveTimeBorder;
    JmShadedPanel		    backupContent   = new JmShadedPanel ();
    JLabel			    jLabel6	    = new JLabel ();
    JmShadedPanel		    archiveNamePanel = new JmShadedPanel ();
    JLabel			    jLabel3	    = new JLabel ();
    JCheckBox			    makeBackupCheck = new JCheckBox ();
    /**
     * hrs and mins feed getBackupTime. makeBackupCheck_actionPerformed enables or disables both
     * together with the Daily Archive check box.
     */
    JmNumberSpinner			hrs	     = new JmNumberSpinner (0, 0, 23, 1);
    JmNumberSpinner			mins	     = new JmNumberSpinner (0, 0, 59, 1);
    JLabel			    jLabel5	    = new JLabel ();
    JmShadedPanel		    jPanel1	    = new JmShadedPanel ();
    BorderLayout		    borderLayout1   = new BorderLayout ();
    TitledBorder		    titledBorder1;
    TitledBorder		    titledBorder2;
    JmShadedPanel		    jPanel3	    = new JmShadedPanel ();
    TitledBorder		    titledBorder3;
    TitledBorder		    titledBorder4;
    TitledBorder		    titledBorder5;
    TitledBorder		    titledBorder6;
    JLabel			    jLabel7	    = new JLabel ();
    GridBagLayout		    gridBagLayout8  = new GridBagLayout ();
    GridBagLayout		    gridBagLayout9  = new GridBagLayout ();
    JmShadedPanel		    jPanel7	    = new JmShadedPanel ();
    BorderLayout		    borderLayout3   = new BorderLayout ();
    JScrollPane		    jScrollPane1    = new JScrollPane ();
    JScrollPane			jScrollPane2    = new JScrollPane ();
    JScrollPane			jScrollPane3    = new JScrollPane ();
    JScrollPane			jScrollPane4    = new JScrollPane ();
    /**
     * Assigned again twice in jbInit. The instance built last there is the one placed in
     * jScrollPane4 and used later by editorEventFired, onMessage and uploadSettings.
     */
    BasicAuthenticationSettings authenticationContent = new BasicAuthenticationSettings ( );
    JLabel			    jLabel4	    = new JLabel (" Current Status :");
    JLabel				   jLabel11	       = new JLabel (
								       "Rollover number:");
    JLabel				   jLabel16	       = new JLabel (
								       "Output directory:");
    JLabel				   jLabel110	       = new JLabel (
								       "Output directory:");
    /**
     * Main split: tabbedBrowserScroll on the left and cardPanel on the right, with the divider set
     * to 100 pixels at the end of jbInit.
     */
    JSplitPane		    jSplitPane1     = new JSplitPane ();
    JmHeaderPanel		    settingsTitle1;
    BorderLayout		    borderLayout2   = new BorderLayout ();
    JTabbedPane			jTabbedPane1    = new JTabbedPane ();
    JmShadedPanel			jPanel4	       = new JmShadedPanel ();
    BorderLayout				   borderLayout5	  = new BorderLayout ();
    JmShadedPanel		    jPanel6	     = new JmShadedPanel ();
    BorderLayout			 borderLayout6	    = new BorderLayout ();
    /**
     * Audit file list on the Audit Log page. Its inline mouse listener enables
     * auditFileDeleteButton only while a row is selected.
     */
    JList			 auditFileList	    = new JList ();
    JScrollPane			  jScrollPane7	     = new JScrollPane ();
    JmLabel				  jLabel13	       = new JmLabel (
								      "Rollover number:");
    JmLabel				       jLabel14	       = new JmLabel (
								      "Audit file name:");
    JTextField		    jFileName2	  = new JTextField ( );
    JScrollPane			jScrollPane8    = new JScrollPane ();
    JmNumberSpinner				  jMaximumFiles2  = new JmNumberSpinner (
									1, 1, 100, 1);
    JLabel			    jLabel17	    = new JLabel (
						    "Rollover number:");
    JmLabel				  jLabel18	      = new JmLabel (
								      "Rollover number:");
    /**
     * System log file list on the System Log page. logFileList_mouseClicked ties
     * logFileDeleteButton to its selection.
     */
    JList				 logFileList	    = new JList ();
    JmLabel				 jLabel19	     = new JmLabel (
								     "Rollover number:");
    JmNumberSpinner		       jMaximumSize2	      = new JmNumberSpinner (
					   4096, 1024, Integer.MAX_VALUE, 1024);
    JmLabel			 jLabel111	   = new JmLabel (
							  "Max. audit file size:");
    JmShadedPanel		    jPanel8	     = new JmShadedPanel ();
    JScrollPane				    jScrollPane9	       = new JScrollPane ();
    /**
     * Backup archive names from getBackupFilesRMI. Its selection drives restoreButton and
     * deleteArchiveFileButton, supplies the first proposed name in handleBackupRequest and the
     * archive to restore in handleRestoreRequest.
     */
    JList			 archiveFileList     = new JList ();
    JLabel			    jLabel20	    = new JLabel ();
    JmShadedPanel		    jPanel2	     = new JmShadedPanel ();
    JButton			    restoreButton   = new JButton ();
    JButton			    archiveButton   = new JButton ();
    JButton			    startButton	    = new JButton ();
    JButton			    stopButton	    = new JButton ();
    JmShadedPanel		    jPanel5	     = new JmShadedPanel ();
    JLabel			    jLabel21	 = new JLabel ();
    BorderLayout		    borderLayout4   = new BorderLayout ();
    JPanel			    jPanel9	     = new JPanel ();
    JButton			    dropButton	  = new JButton ();
    BorderLayout		    borderLayout7   = new BorderLayout ();
    JPanel			    jPanel10	     = new JPanel ();
    JButton			    jButton1	       = new JButton ();
    JmHeaderPanel		    loggingTitle1;
    JSplitPane		    jSplitPane2     = new JSplitPane ();
    JPanel			    jPanel12	     = new JPanel ();
    JPanel			 jPanel13	    = new JPanel ();
    JScrollPane			  jScrollPane6	     = new JScrollPane ();
    BorderLayout				  borderLayout10   = new BorderLayout ();
    JList				 jList1		   = new JList ();
    JLabel			    jLabel24	    = new JLabel ();
    JScrollPane			  jScrollPane10     = new JScrollPane ();
    BorderLayout			  borderLayout11   = new BorderLayout ();
    JList			    jList5	      = new JList ();
    BorderLayout				 borderLayout9	    = new BorderLayout ();
    /**
     * Labelled Reset in jbInit. Its handler wipes the remote repository and restarts it.
     */
    JButton			    syncButton	    = new JButton ();
    JButton			    deleteArchiveFileButton = new JButton ();
    JButton			    logFileDeleteButton = new JButton ();
    JToolBar		    jToolBar3	 = new JToolBar ();
    JToolBar		    jToolBar4	 = new JToolBar ();
    JButton			  auditFileDeleteButton  = new JButton ();
    JPanel			   jPanel14	    = new JPanel ();
    BorderLayout				     borderLayout13	= new BorderLayout ();
    JPanel			 jPanel15	    = new JPanel ();
    JLabel				jLabel8	       = new JLabel ();
    /**
     * History limit for the system log. It is applied only when the field fires an action (Enter
     * in a JTextField), not on each keystroke.
     */
    JTextField			  jTextField1	      = new JTextField ();
    BorderLayout				  borderLayout14  = new BorderLayout ();
    JLabel				   jLabel25	      = new JLabel ();
    JLabel				   jLabel26	      = new JLabel ();
    JPanel			   jPanel16	    = new JPanel ();
    /**
     * History limit for the audit log, applied the same way as jTextField1.
     */
    JTextField			  jTextField2	      = new JTextField ();
    JPanel			   jPanel17	    = new JPanel ();
    BorderLayout				     borderLayout15	= new BorderLayout ();
    BorderLayout				     borderLayout16	= new BorderLayout ();
    JButton			    jButton5	 = new JButton ();
    JPanel			    jPanel18	     = new JPanel ();
    JPanel			    jPanel19	     = new JPanel ();
    FlowLayout				    flowLayout2	   = new FlowLayout ();
    BorderLayout				     borderLayout17	= new BorderLayout ();
    BorderLayout				     borderLayout18	= new BorderLayout ();
    JmSingleFiledLayout	    verticalFlowLayout1  = new JmSingleFiledLayout ();
    GridBagLayout			 gridBagLayout1	    = new GridBagLayout ();
    BorderLayout				    borderLayout8	    = new BorderLayout ();

    public String getTabLabel () {
	return ("Repository Editor");
    }

    /**
     * Builds the whole UI first, then registers for editor events only if no instance has done so
     * yet. An exception from jbInit is printed and swallowed, so the constructor still returns a
     * panel that may be only partly built. Listener registration is skipped in that case because
     * it comes after jbInit in the same try.
     */
    public RepositoryAdminPanel () {
	try {
	    jbInit ();
	    if (!hooked) {
		hookListeners ();
	    }

	}
	catch (Exception e) {
	    e.printStackTrace ();
	}
    }

    /**
     * Lazily supplies a one-element default, so this method never returns null.
     */
    public String[] getArchivers () {
	if (archivers == null) {
	    archivers = new String[] { "Default" };
	}
	return archivers;
    }

    /**
     * Keeps a private copy, so later writes to the caller's array do not reach this panel. The
     * String elements themselves are shared.
     */
    public void setArchivers (String as[]) {
	archivers = new String[as.length];
	System.arraycopy (as, 0, archivers, 0, as.length);
    }

    /**
     * Registers this panel with ConfigurationContext as a JmEditorEvent listener and records that
     * in the static flag the constructor checks.
     */
    public void hookListeners () {
	ConfigurationContext.registerJmEditorEventListener (this);
	hooked = true;
    }

    /**
     * Undoes hookListeners and clears the static flag, so the next RepositoryAdminPanel
     * constructed registers again.
     */
    public void unhookListeners () {
	ConfigurationContext.deRegisterJmEditorEventListener (this);
	hooked = false;
    }

    /**
     * Swaps subEditor into cardPanel and points the uplink toolbar and the active MdiUplinkable at
     * it.
     */
    public void showSubEditor (JPanel subEditor) {
	cardPanel.invalidate ();
	// Runs only once a panel has been shown. On the first call cardPanel is still empty, so there
	// is nothing to remove.
	if (lastPanel != null) {
	    cardPanel.removeAll ();
	}
	lastPanel = subEditor;
	// A fresh BorderLayout each call lets the single child fill the whole card area.
	cardPanel.setLayout (new BorderLayout ());
	cardPanel.add (subEditor, BorderLayout.CENTER);
	cardPanel.revalidate ();
	// Repaints the parent, which is jSplitPane1 after jbInit, so the old panel's area is redrawn.
	// This needs cardPanel to already have a parent.
	cardPanel.getParent ().repaint ();

	// Clears the active uplink and toolbar first, so a plain JPanel leaves none behind. This also
	// replaces the jToolBar1 that jbInit installed as the uplink toolbar.
	currentUplinkable = null;
	MdiUplinkManager.getInstance ().setActive (null);
	setUplinkToolBar (null);
	// Only panels that implement MdiUplinkable get their own toolbar installed and become the
	// active uplink.
	if (subEditor instanceof MdiUplinkable) {
	    currentUplinkable = (MdiUplinkable) subEditor;
	    setUplinkToolBar (currentUplinkable.getUplinkToolBar ());
	    MdiUplinkManager.getInstance ().setActive (currentUplinkable);
	}

    }

    /**
     * Creates, sizes, nests and wires every component, then binds the two message models to their
     * lists. The constructor calls it first, and all other methods assume the components it
     * assembles are in place.
     */
    private void jbInit () throws Exception {
	// Added to the NORTH region further down and then hidden, so it takes no space on screen.
	settingsTitle1 = new JmHeaderPanel ("Central Repository",
		"The Repository runs on the configuration server and contains information about your Netcool components. Netcool/Administrator uses the information in the central repository to help you manage your Netcool system.",
		"resources/sconfig.png");
	int maxScrollRequired = (tabbedBrowser
		.getPreferredSize ()).width + 20;
	loggingTitle1 = new JmHeaderPanel ("Log Messages",
		"The Repository System messages as well as Audit activity messages.",
		"resources/sabout.png");
	// Fixed 530x450 minimum and preferred size. The BorderLayout holds the hidden header at NORTH
	// and jSplitPane1 at CENTER.
	setFillDirection (JmShadedPanel.LEFT_RIGHT);
	setMinimumSize (new Dimension (530, 450));
	setPreferredSize (new Dimension (530, 450));
	setLayout (borderLayout2);
	authenticationContent.setOpaque (true);
	loggingPanel.setBackground (UIManager.getColor ("Table.selectionBackground"));
	loggingPanel.setOpaque (true);
	loggingContent.setOpaque (true);
	// loggingContent uses a null layout, so these bounds, and those of jPanel4 and jPanel6, are
	// the real positions of the blocks on the Logging page.
	jTabbedPane1.setBounds (new Rectangle (5, 41, 503, 264));
	jPanel3.setBorder (null);
	jPanel4.setOpaque (false);
	jPanel4.setBounds (new Rectangle (16, 345, 507, 58));
	jPanel4.setLayout (borderLayout5);
	jPanel6.setBounds (new Rectangle (3, 9, 475, 23));
	jPanel6.setLayout (borderLayout6);
	jLabel13.setText ("Files:");
	jLabel13.setLabelFor (jMaximumFiles1);
	jLabel13.setBounds (new Rectangle (12, 137, 121, 21));
	jLabel14.setText ("File Name:");
	jLabel14.setBounds (new Rectangle (12, 25, 121, 23));
	jMaximumFiles2.setPreferredSize (new Dimension (53, 20));
	jMaximumFiles2.setBounds (new Rectangle (118, 88, 48, 22));
	jLabel17.setText ("bytes");
	jLabel17.setBounds (new Rectangle (207, 56, 145, 21));
	jLabel17.setLabelFor (jMaximumFiles2);
	jLabel18.setText ("Files:");
	jLabel18.setLabelFor (jMaximumFiles2);
	jLabel18.setBounds (new Rectangle (12, 137, 121, 21));
	jLabel19.setLabelFor (jMaximumFiles2);
	jLabel19.setBounds (new Rectangle (12, 89, 121, 21));
	jLabel19.setText ("Rollovers:");
	jMaximumSize2.setPreferredSize (new Dimension (130, 20));
	jMaximumSize2.setBounds (new Rectangle (118, 56, 79, 22));
	jLabel111.setLabelFor (jMaximumSize2);
	jLabel111.setBounds (new Rectangle (12, 57, 121, 21));
	jLabel111.setText ("Maximum Size:");

	// jPanel8 is the System Log page of jTabbedPane1. With a null layout, each child relies on its
	// own setBounds call, as done for the labels, spinners and list around it.
	jPanel8.setBorder (null);
	jPanel8.setMinimumSize (new Dimension (550, 130));
	jPanel8.setOpaque (true);
	jPanel8.setPreferredSize (new Dimension (550, 130));
	jPanel8.setLayout (null);
	jLabel20.setText ("Archive Files:");
	jPanel2.setBorder (BorderFactory.createEtchedBorder ());
	jPanel2.setOpaque (false);
	jPanel2.setBounds (new Rectangle (6, 317, 476, 61));
	jPanel2.setLayout (gridBagLayout1);
	// Starts disabled. archiveFileList_mouseClicked enables it once an archive is selected, and
	// restoreButton_actionPerformed disables it again when its thread ends.
	restoreButton.setEnabled (false);
	restoreButton.setPreferredSize (new Dimension (103, 26));
	restoreButton.setHorizontalAlignment (SwingConstants.CENTER);
	restoreButton.setHorizontalTextPosition (SwingConstants.TRAILING);
	restoreButton.setIcon (restoreImage);
	restoreButton.setText ("Restore ");
	restoreButton.setVerticalAlignment (SwingConstants.CENTER);
	restoreButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	// Most buttons are wired through separate adapter classes built with this panel. startButton
	// and jButton1 use inline listeners that call startButton_actionPerformed and
	// applyButton_actionPerformed directly.
	restoreButton
		.addActionListener (new RepositoryAdminPanel_restoreButton_actionAdapter (
			this));
	archiveButton.setPreferredSize (new Dimension (101, 26));
	archiveButton.setHorizontalTextPosition (SwingConstants.TRAILING);
	archiveButton.setIcon (archiveImage);
	archiveButton.setText (" Archive");
	archiveButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	archiveButton
		.addActionListener (new RepositoryAdminPanel_archiveButton_actionAdapter (
			this));
	startButton.setHorizontalTextPosition (SwingConstants.CENTER);
	startButton.setIcon (startImage);
	startButton.setText ("Run");
	startButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	// Run restarts the remote repository with no confirmation step.
	startButton.addActionListener (new ActionListener ( ) {
	    public void actionPerformed (ActionEvent e) {
		startButton_actionPerformed (e);
	    }
	});
	stopButton.setPreferredSize (new Dimension (110, 26));
	stopButton.setHorizontalTextPosition (SwingConstants.TRAILING);
	stopButton.setIcon (stopImage);
	stopButton.setText ("Shutdown");
	stopButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	stopButton
		.addActionListener (new RepositoryAdminPanel_stopButton_actionAdapter (
			this));
	jPanel5.setBorder (BorderFactory.createEtchedBorder ());
	jPanel5.setOpaque (true);
	jPanel5.setBounds (new Rectangle (6, 396, 476, 55));
	jPanel5.setLayout (borderLayout17);
	jLabel21.setText ("Repository Control:");
	jPanel1.setRightColor (UIManager
		.getColor ("OptionPane.warningDialog.titlePane.shadow"));
	dropButton.setIcon (dropImage);
	dropButton
		.addActionListener (new RepositoryAdminPanel_dropButton_actionAdapter (
			this));
	jPanel9.setLayout (borderLayout7);
	jPanel10.setBorder (BorderFactory.createEtchedBorder ());
	jPanel10.setOpaque (false);
	jPanel10.setLayout (null);
	// jButton1 is the Apply button, placed in the backup-time grid, yet its handler uploads the
	// settings of every tab, not only the backup ones.
	jButton1.setPreferredSize (new Dimension (61, 26));
	jButton1.setMnemonic ('A');
	jButton1.setText ("Apply");
	jButton1.addActionListener (new ActionListener ( ) {
	    public void actionPerformed (ActionEvent e) {
		applyButton_actionPerformed (e);
	    }
	});
	loggingTitle1.setOpaque (true);
	loggingTitle1.setRightColor (Color.white);
	loggingTitle1.setLeftColor (Color.white);
	jPanel13.setLayout (borderLayout10);
	jLabel24.setText ("System Log");
	jPanel12.setLayout (borderLayout11);
	jSplitPane2.setOrientation (JSplitPane.VERTICAL_SPLIT);
	filesPanel = new JmShadedPanel ( );
	filesPanel.setLayout (new BorderLayout ());
	syncButton.setPreferredSize (new Dimension (90, 26));
	syncButton.setHorizontalTextPosition (SwingConstants.TRAILING);
	syncButton.setIcon (resetImage);
	syncButton.setText ("Reset");
	syncButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	syncButton
		.addActionListener (new RepositoryAdminPanel_syncButton_actionAdapter (
			this));
	// Starts disabled like restoreButton; archiveFileList_mouseClicked turns both on and off
	// together.
	deleteArchiveFileButton.setEnabled (false);
	deleteArchiveFileButton.setMaximumSize (new Dimension (85, 34));
	deleteArchiveFileButton.setMinimumSize (new Dimension (85, 34));
	deleteArchiveFileButton
		.setToolTipText ("Delete archive file");
	deleteArchiveFileButton.setIcon (delImage);
	deleteArchiveFileButton.setText ("Delete");
	deleteArchiveFileButton.setVerticalTextPosition (SwingConstants.BOTTOM);
	deleteArchiveFileButton
		.addActionListener (new RepositoryAdminPanel_deleteArchiveFileButton_actionAdapter (
			this));
	jScrollPane8.setBounds (new Rectangle (115, 133, 352, 90));
	jFileName2.setBounds (new Rectangle (118, 26, 264, 21));
	// Not disabled at start. logFileDeleteButton_actionPerformed returns early when nothing is
	// selected, so pressing it with no selection does nothing.
	logFileDeleteButton.setText ("");
	logFileDeleteButton
		.addActionListener (new RepositoryAdminPanel_logFileDeleteButton_actionAdapter (
			this));
	logFileDeleteButton.setIcon (delImage);
	logFileDeleteButton.setToolTipText ("Delete archive file");
	jToolBar3.setFloatable (false);
	jToolBar3.setBounds (new Rectangle (466, 132, 32, 92));
	jToolBar3.setOpaque (false);
	jToolBar3.setOrientation (SwingConstants.VERTICAL);
	jScrollPane7.setBounds (new Rectangle (115, 133, 352, 90));
	jMaximumFiles1.setBounds (new Rectangle (118, 88, 48, 22));
	jLabel9.setBounds (new Rectangle (12, 89, 121, 21));
	jMaximumSize1.setBounds (new Rectangle (118, 56, 79, 22));
	jLabel10.setBounds (new Rectangle (12, 57, 121, 21));
	jLabel11.setBounds (new Rectangle (207, 56, 145, 21));
	jFileName1.setBounds (new Rectangle (118, 26, 264, 21));
	jLabel12.setBounds (new Rectangle (12, 25, 121, 23));
	jToolBar4.setOrientation (SwingConstants.VERTICAL);
	jToolBar4.setOpaque (false);
	jToolBar4.setBounds (new Rectangle (468, 132, 32, 92));
	jToolBar4.setFloatable (false);
	auditFileDeleteButton.setText ("");
	auditFileDeleteButton
		.addActionListener (new RepositoryAdminPanel_auditFileDeleteButton_actionAdapter (
			this));
	auditFileDeleteButton.setIcon (delImage);
	auditFileDeleteButton.setToolTipText ("Delete archive file");
	jPanel14.setLayout (borderLayout13);
	jLabel8.setText ("Message History:");
	// Starts at "100" to match the default held in systemMessageHistory; jTextField2 below does
	// the same for auditMessageHistory.
	jTextField1.setText ("100");
	jTextField1
		.addActionListener (new RepositoryAdminPanel_jTextField1_actionAdapter (
			this));
	jPanel15.setLayout (borderLayout14);
	jLabel25.setText ("Message History:");
	jLabel26.setText ("Audit Log");
	jPanel16.setLayout (borderLayout15);
	jTextField2.setText ("100");
	jTextField2
		.addActionListener (new RepositoryAdminPanel_jTextField2_actionAdapter (
			this));
	jPanel17.setLayout (borderLayout16);
	jList5.setOpaque (true);
	jSplitPane1.setLastDividerLocation (90);
	archiveFileList.setOpaque (true);
	archiveFileList
		.addMouseListener (new RepositoryAdminPanel_archiveFileList_mouseAdapter (
			this));
	logFileList
		.addMouseListener (new RepositoryAdminPanel_logFileList_mouseAdapter (
			this));
	// Unlike the other lists, the audit list uses an inline listener that ties
	// auditFileDeleteButton to its selection.
	auditFileList.addMouseListener (new MouseAdapter ( ) {
	    public void mouseClicked (MouseEvent e) {
		auditFileDeleteButton.setEnabled (auditFileList.getSelectedValue ( ) != null);
	    }
	});
	jButton5.setMaximumSize (new Dimension (28, 28));
	jButton5.setMinimumSize (new Dimension (28, 28));
	jButton5.setPreferredSize (new Dimension (28, 28));
	jButton5.setText ("C");
	jButton5
		.addActionListener (new RepositoryAdminPanel_jButton5_actionAdapter (
			this));
	jPanel18.setLayout (verticalFlowLayout1);
	jPanel19.setLayout (flowLayout2);
	jPanel19.setOpaque (false);
	jPanel18.setOpaque (false);
	// Added to NORTH and hidden on the next line, so the header takes no space.
	this.add (settingsTitle1, java.awt.BorderLayout.NORTH);
	settingsTitle1.setVisible (false);
	setOpaque (true);
	settingsTitle1.setOpaque (true);
	archiveNameBorder = new TitledBorder (
		BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140)),
		"Archive Name");
	archiveTimeBorder = new TitledBorder (
		BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140)),
		"Time");
	titledBorder1 = new TitledBorder ("");
	titledBorder2 = new TitledBorder (
		BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140)),
		"System Log");
	titledBorder3 = new TitledBorder ("");
	titledBorder4 = new TitledBorder (
		BorderFactory.createEtchedBorder (Color.white, new Color (148, 145, 140)),
		"Audit Log");
	titledBorder5 = new TitledBorder ("");
	titledBorder6 = new TitledBorder ("");
	authenticationContent = new BasicAuthenticationSettings ( );

	// jToolBar1 becomes this editor's uplink toolbar and later receives startButton; initButton
	// also appends buttons to it.
	jToolBar1.setOpaque (false);
	jToolBar1.setFloatable (false);
	this.setUplinkToolBar (jToolBar1);

	settingsTitle = new JmHeaderPanel ("Repository Properties",
		"The Repository runs on the configuration server and contains information about your Netcool components. Netcool/Administrator uses the information in the central repository to help you manage your Netcool system.",
		"resources/sprops.png");
	settingsTitle.setLeftColor (Color.white);
	settingsTitle.setRightColor (Color.white);
	settingsTitle.setOpaque (true);
	locationTxtField.setBorder (BorderFactory.createEtchedBorder ());
	locationTxtField.setMinimumSize (new Dimension (250, 24));
	locationTxtField.setPreferredSize (new Dimension (250, 24));
	locationTxtField.setBounds (new Rectangle (87, 68, 269, 24));
	applyVC.setOpaque (false);
	applyVC.setHorizontalAlignment (SwingConstants.LEADING);
	applyVC.setHorizontalTextPosition (SwingConstants.TRAILING);
	applyVC.setMnemonic ('V');
	applyVC.setText ("Enable:");
	applyVC.setBounds (new Rectangle (74, 125, 112, 27));
	applyVC
		.addActionListener (new RepositoryAdminPanel_applyVC_actionAdapter (
			this));
	// The default prefix stays read-only until applyVC is ticked.
	versionControlType.setText ("cvs");
	versionControlType.setBounds (new Rectangle (185, 125, 126, 27));
	versionControlType.setEnabled (true);
	versionControlType.setToolTipText ("Source code control type prefix");
	versionControlType.setEditable (false);
	settingsContent.setLayout (borderLayout3);
	settingsContent.setOpaque (false);
	settingsContent.setBorder (BorderFactory.createEtchedBorder ( ));
	settingsContent.setMaximumSize (new Dimension (32767, 32767));
	settingsPanel.setOpaque (false);
	settingsPanel.setLayout (new BorderLayout ( ));
	settingsPanel.add (settingsContent, java.awt.BorderLayout.CENTER);
	settingsContent.add (jScrollPane1, java.awt.BorderLayout.CENTER);
	settingsPanel.add (settingsTitle, java.awt.BorderLayout.NORTH);
	settingsPanel
		.addComponentListener (new RepositoryAdminPanel_settingsPanel_componentAdapter (
			this));
	// Navigator on the left and cardPanel on the right, so a navigator choice changes only the
	// right side.
	jSplitPane1.setLeftComponent (tabbedBrowserScroll);
	jSplitPane1.setRightComponent (cardPanel);
	jSplitPane1.setBounds (new java.awt.Rectangle (10, 10, 11, 3));
	authenticationContent = new BasicAuthenticationSettings ( );

	authenticationTitle = new JmHeaderPanel ("Authentication Details",
		"Here you specify the Authentication Mechanism for the application",
		"resources/slogon.png");
	authenticationTitle.setLeftColor (Color.white);
	authenticationTitle.setRightColor (Color.white);
	authenticationTitle.setOpaque (true);
	authenticationPanel.setOpaque (false);
	authenticationPanel.setLayout (new BorderLayout ( ));

	authenticationPanel.add (authenticationTitle, BorderLayout.NORTH);
	authenticationPanel.add (jScrollPane4, BorderLayout.CENTER);
	// Built here and used only as the Files page of the navigator.
	RepositoryIOEditor rIOE = new RepositoryIOEditor ( );

	loggingTitle = new JmHeaderPanel ("Logging Details",
		"The Repository System messages as well as Audit activity messages.",
		"resources/scfiles.png");
	loggingTitle.setLeftColor (Color.white);
	loggingTitle.setRightColor (Color.white);
	loggingTitle.setOpaque (true);

	jLabel9.setLabelFor (jMaximumFiles1);
	jLabel9.setText ("Rollovers:");
	jLabel10.setLabelFor (jMaximumSize1);
	jLabel10.setText ("Maximum Size:");
	loggingContent.setLayout (null);
	loggingContent.setAlignmentY ( (float) 0.5);
	loggingContent
		.setBorder (BorderFactory.createEtchedBorder ( ));
	loggingContent.setMinimumSize (new Dimension (521, 474));
	loggingContent.setPreferredSize (new Dimension (521, 474));
	loggingContent.setTabTooltip ("");
	loggingContent.setToolTipText ("Log file settings");
	loggingPanel.setLayout (new BorderLayout ( ));
	loggingPanel.add (loggingTitle, BorderLayout.NORTH);
	loggingPanel.add (jScrollPane2, BorderLayout.CENTER);
	// loggingContent sits inside jScrollPane2, so its 521x474 preferred size makes the Logging
	// page scroll when the card area is smaller.
	jScrollPane2.getViewport ().add (loggingContent, null);

	usersTitle = new JmHeaderPanel ("Users Details",
		"The list of currently connected users is given below.",
		"resources/scusert.png");
	usersTitle.setLeftColor (Color.white);
	usersTitle.setRightColor (Color.white);
	usersTitle.setOpaque (true);

	// Single selection, so dropButton_actionPerformed always sends one user name.
	usersList.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
	usersList
		.addMouseListener (new RepositoryAdminPanel_usersList_mouseAdapter (
			this));
	jScrollPane5.getViewport ().add (usersList, BorderLayout.CENTER);

	usersContent.setBorder (BorderFactory.createEtchedBorder ( ));
	usersContent.setLayout (borderLayout4);
	usersContent.setOpaque (false);
	usersContent.add (jScrollPane5, java.awt.BorderLayout.CENTER);
	usersContent.add (jPanel9, java.awt.BorderLayout.SOUTH);
	jPanel9.add (dropButton, java.awt.BorderLayout.EAST);
	usersPanel.setOpaque (false);
	usersPanel.setLayout (new BorderLayout ( ));
	usersPanel.add (usersTitle, java.awt.BorderLayout.NORTH);
	usersPanel.add (usersContent, java.awt.BorderLayout.CENTER);

	// Built here and used only as the Transactions and Packages pages.
	transactionsPanel = new AllXactionsPanel ( );
	packagesPanel = new AllDistributionPackagesPanel ( );

	backupTitle = new JmHeaderPanel ("Repository Maintanance",
		"Repository backup details are specified on this panel.",
		"resources/scbackup.png");
	backupTitle.setLeftColor (Color.white);
	backupTitle.setRightColor (Color.white);
	backupTitle.setOpaque (true);

	backupPanel.setLayout (new BorderLayout ( ));
	backupPanel.setOpaque (false);
	backupPanel.add (backupTitle, java.awt.BorderLayout.NORTH);
	backupPanel.add (jScrollPane3, java.awt.BorderLayout.CENTER);

	// Registers nine navigator entries, each with a label, an icon path and the panel it stands
	// for.
	tabbedBrowser.add ("Properties", "resources/sprops.png", settingsPanel);
	tabbedBrowser.add ("Authentication", "resources/slogon.png",
		authenticationPanel);
	tabbedBrowser.add ("Users", "resources/scusert.png", usersPanel);
	tabbedBrowser.add ("Transactions", "resources/scxact.png",
		transactionsPanel);
	tabbedBrowser.add ("Packages", "resources/scpack.png", packagesPanel);
	tabbedBrowser.add ("Files", "resources/stfiles.png", rIOE);
	tabbedBrowser.add ("Maintanance", "resources/scbackup.png",
		backupPanel);
	tabbedBrowser.add ("Logging", "resources/scfiles.png", loggingPanel);
	tabbedBrowser.add ("Messages", "resources/sabout.png", filesPanel);

	cardPanel.setBorder (BorderFactory.createLineBorder (Color.black));
	cardPanel.setLayout (new BorderLayout ( ));
	jLabel2.setText ("Status:");
	jLabel2.setBounds (new Rectangle (14, 70, 74, 21));
	hrs.setMinimumSize (new Dimension (17, 24));
	hrs.setPreferredSize (new Dimension (17, 24));
	jLabel6.setHorizontalAlignment (SwingConstants.RIGHT);
	jLabel6.setText ("Minute:");
	archiveNamePanel.setBorder (BorderFactory.createEtchedBorder ( ));
	archiveNamePanel.setOpaque (false);
	archiveNamePanel.setBounds (new Rectangle (6, 3, 476, 295));
	archiveNamePanel.setLayout (borderLayout8);
	jLabel3.setMaximumSize (new Dimension (19, 15));
	jLabel3.setMinimumSize (new Dimension (19, 15));
	jLabel3.setPreferredSize (new Dimension (19, 15));
	jLabel3.setRequestFocusEnabled (true);
	jLabel3.setHorizontalAlignment (SwingConstants.RIGHT);
	jLabel3.setText ("Hour:");
	makeBackupCheck.setOpaque (false);
	makeBackupCheck.setHorizontalAlignment (SwingConstants.LEADING);
	makeBackupCheck.setHorizontalTextPosition (SwingConstants.TRAILING);
	makeBackupCheck.setMnemonic ('A');
	// Daily Archive starts ticked, and hrs and mins start enabled to match.
	makeBackupCheck.setSelected (true);
	makeBackupCheck.setText ("Daily Archive");
	makeBackupCheck
		.addActionListener (new RepositoryAdminPanel_makeBackupCheck_actionAdapter (
			this));
	backupContent.setLayout (borderLayout1);
	backupContent.setBorder (BorderFactory.createEtchedBorder ( ));

	backupContent.setOpaque (false);
	mins.setMinimumSize (new Dimension (17, 24));
	mins.setPreferredSize (new Dimension (17, 24));
	jLabel5.setText ("Time at which the backup  is created:");
	titledBorder2.setTitle ("System Log:");
	jPanel3.setMinimumSize (new Dimension (550, 130));
	jPanel3.setPreferredSize (new Dimension (550, 130));
	jPanel3.setLayout (null);
	titledBorder4.setTitle ("Audit Log:");
	jLabel12.setText ("File Name:");
	titledBorder6.setTitle ("Version Control:");
	jMaximumFiles1.setPreferredSize (new Dimension (53, 20));
	jMaximumSize1.setPreferredSize (new Dimension (130, 20));
	jLabel7.setText ("Time at which the backup  is created:");
	nameTxtField.setBorder (BorderFactory.createEtchedBorder ( ));
	nameTxtField.setMinimumSize (new Dimension (380, 24));
	nameTxtField.setPreferredSize (new Dimension (380, 24));
	nameTxtField.setBounds (new Rectangle (87, 10, 269, 24));
	jPanel1.setLayout (borderLayout18);
	jPanel7.setLayout (null);
	jPanel7.setMinimumSize (new Dimension (500, 400));
	jPanel7.setPreferredSize (new Dimension (500, 400));
	jLabel1.setText ("Name: ");
	jLabel1.setBounds (new Rectangle (14, 12, 74, 21));
	jScrollPane1.setPreferredSize (new Dimension (64, 64));
	jScrollPane2.setPreferredSize (new Dimension (64, 64));
	jScrollPane3.setPreferredSize (new Dimension (64, 64));
	authenticationContent.setBorder (BorderFactory.createEtchedBorder ( ));

	jPanel1.setPreferredSize (new Dimension (400, 200));
	jLabel4.setBounds (new Rectangle (14, 128, 55, 21));
	jLabel4.setText ("VCS:");
	jLabel11.setText ("bytes");
	jLabel11.setLabelFor (jMaximumFiles1);
	jLabel16.setFont (new java.awt.Font ("Dialog", 1, 11));
	jLabel16.setIcon (warnImage);
	jLabel16.setText (" Note:");
	jLabel110.setText ("Repository has to be restarted for changes to take effect.");
	this.add (jSplitPane1, java.awt.BorderLayout.CENTER);
	// jPanel2 grid: row 0 is the Daily Archive box across columns 0 to 3. Row 1 holds the Hour
	// label, hrs, the Minute label, mins and the Apply button in columns 0 to 4. Only hrs and mins
	// have weight 1.0 and fill BOTH, so any extra width goes to the two spinners.
	jPanel2.add (makeBackupCheck, new GridBagConstraints (0, 0, 4, 1, 0.0,
		0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets (0, 0, 0, 0), 218, 1));
	jPanel2.add (mins, new GridBagConstraints (3, 1, 1, 1, 1.0, 1.0,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		new Insets (0, 0, 7, 66), 25, 0));
	jPanel2.add (jLabel3, new GridBagConstraints (0, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 21,
			7, 0), 56, 9));
	jPanel2.add (hrs, new GridBagConstraints (1, 1, 1, 1, 1.0, 1.0,
		GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets (0, 0,
			7, 0), 25, 0));
	jPanel2.add (jLabel6, new GridBagConstraints (2, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets (0, 0,
			7, 0), 17, 5));
	jPanel2.add (jButton1, new GridBagConstraints (4, 1, 1, 1, 0.0, 0.0,
		GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets (0, 34,
			7, 13), 42, 1));
	// jPanel10 has a null layout, so jPanel5 (control buttons), archiveNamePanel (archive list)
	// and jPanel2 (schedule) are placed by their own bounds, stacked at y 396, 3 and 317 with x 6.
	jPanel10.add (jPanel5, null);
	jPanel10.add (archiveNamePanel, null);
	jPanel19.add (stopButton, null);
	jPanel19.add (syncButton, null);
	jPanel5.add (jLabel21, BorderLayout.NORTH);
	jPanel5.add (jPanel19, BorderLayout.EAST);
	// jPanel1 holds backupContent on the west and jPanel10 in the center, and jScrollPane3 shows
	// jPanel1 as the Maintanance page.
	jPanel1.add (jPanel10, java.awt.BorderLayout.CENTER);
	jPanel1.add (backupContent, java.awt.BorderLayout.WEST);
	archiveNamePanel.add (jLabel20, BorderLayout.NORTH);
	archiveNamePanel.add (jScrollPane9, BorderLayout.CENTER);
	archiveNamePanel.add (jPanel18, BorderLayout.EAST);
	jScrollPane9.add (archiveFileList, null);
	jPanel18.add (archiveButton, null);
	jPanel18.add (restoreButton, null);
	jPanel18.add (deleteArchiveFileButton, null);
	jPanel10.add (jPanel2, null);
	// Putting the list in the viewport makes it the view that jScrollPane9 scrolls; the log and
	// audit lists below follow the same pattern.
	jScrollPane9.getViewport ().add (archiveFileList, null);
	jPanel6.add (jFilePath2, BorderLayout.CENTER);
	jPanel6.add (jLabel15, BorderLayout.WEST);
	loggingContent.add (jPanel4, null);
	loggingContent.add (jPanel6, null);
	jPanel4.add (jLabel110, BorderLayout.SOUTH);
	jPanel4.add (jLabel16, BorderLayout.WEST);
	loggingContent.add (jTabbedPane1, null);
	jPanel3.add (jLabel10, null);
	jPanel3.add (jLabel12, null);
	jPanel3.add (jLabel9, null);
	jPanel3.add (jLabel13, null);
	jPanel3.add (jFileName1, null);
	jPanel3.add (jMaximumSize1, null);
	jPanel3.add (jLabel11, null);
	jPanel3.add (jMaximumFiles1, null);
	jPanel3.add (jScrollPane7, null);
	jPanel3.add (jToolBar4, null);
	jToolBar4.add (auditFileDeleteButton, null);
	// jTabbedPane1 pages: jPanel8 for the system log (jFileName2, jMaximumSize2, jMaximumFiles2,
	// logFileList) and jPanel3 for the audit log (jFileName1, jMaximumSize1, jMaximumFiles1,
	// auditFileList). The digit in each field name does not match the page order.
	jTabbedPane1.add (jPanel8, "System Log");
	jPanel8.add (jLabel111, null);
	jPanel8.add (jLabel14, null);
	jPanel8.add (jLabel19, null);
	jPanel8.add (jLabel18, null);
	jPanel8.add (jFileName2, null);
	jPanel8.add (jMaximumSize2, null);
	jPanel8.add (jLabel17, null);
	jPanel8.add (jMaximumFiles2, null);
	jPanel8.add (jScrollPane8, null);
	jPanel8.add (jToolBar3, null);
	jToolBar3.add (logFileDeleteButton, null);
	jToolBar3.add (jButton5, null);
	jScrollPane8.add (logFileList, null);
	jScrollPane8
		.getViewport ().add (logFileList);
	jScrollPane7.add (auditFileList, null);
	jScrollPane7.getViewport ().add (auditFileList);
	jTabbedPane1.add (jPanel3, "Audit Log");
	jPanel7.add (jLabel1, null);
	jPanel7.add (jLabel2, null);
	jPanel7.add (nameTxtField, null);
	jPanel7.add (jLabel4, null);
	jPanel7.add (applyVC, null);
	jPanel7.add (versionControlType, null);
	jPanel7.add (locationTxtField, null);
	jScrollPane1.getViewport ().add (jPanel7, null);
	jScrollPane3.getViewport ().add (jPanel1, null);
	jScrollPane4.getViewport ().add (authenticationContent, null);
	// startButton is the only button jbInit puts on jToolBar1.
	jToolBar1.add (startButton, null);
	filesPanel.add (loggingTitle1, BorderLayout.NORTH);
	filesPanel.add (jSplitPane2, BorderLayout.CENTER);
	// With VERTICAL_SPLIT the "left" component is drawn on top and the "right" one below, so the
	// system log sits above the audit log.
	jSplitPane2.add (jPanel12, "left");
	jPanel12.add (jScrollPane10, BorderLayout.CENTER);
	jPanel12.add (jPanel14, BorderLayout.NORTH);
	jPanel14.add (jLabel24, BorderLayout.WEST);
	jPanel14.add (jPanel15, BorderLayout.EAST);
	jPanel15.add (jLabel8, BorderLayout.WEST);
	jPanel15.add (jTextField1, BorderLayout.EAST);
	jScrollPane10
		.getViewport ().add (jList5, null);
	jSplitPane2.add (jPanel13, "right");
	jPanel13.add (jScrollPane6, BorderLayout.CENTER);
	jPanel13.add (jPanel16, BorderLayout.NORTH);
	jPanel16.add (jLabel26, BorderLayout.WEST);
	jPanel16.add (jPanel17, BorderLayout.EAST);
	jPanel17.add (jLabel25, BorderLayout.WEST);
	jPanel17.add (jTextField2, BorderLayout.EAST);
	jScrollPane6
		.getViewport ().add (jList1, null);
	// Divider positions in pixels: 100 from the left for the navigator and 250 from the top for
	// the system log.
	jSplitPane1.setDividerLocation (100);
	jSplitPane2.setDividerLocation (250);

	// Binding the models last links logAudit and logSystem to the Messages page: jList1 in the
	// lower half shows audit lines, and jList5 in the upper half shows system lines.
	jList1.setModel (auditModel);
	jList5.setModel (logModel);
    } // end jbInit

    /**
     * Builds a log line prefix: the level text, then " : ", the current date and time, and a
     * space. Only the five exact constants match. Any other number, such as 15000, leaves the
     * level text empty, so the line starts with " : ". For example, _ERROR gives "** ERROR **  : "
     * followed by the time.
     */
    String decodeSeverity (int severity) {
	String severityMessage = "";
	switch (severity) {
	case _DEBUG:
	    severityMessage = RepositoryAdminPanel.DEBUG;
	    break;
	case _INFO:
	    severityMessage = RepositoryAdminPanel.INFO;
	    break;
	case _WARN:
	    severityMessage = RepositoryAdminPanel.WARN;
	    break;
	case _ERROR:
	    severityMessage = RepositoryAdminPanel.ERROR;
	    break;
	case _FATAL:
	    severityMessage = RepositoryAdminPanel.FATAL;
	    break;
	}
	return severityMessage + " : " + Calendar.getInstance ().getTime ( ) + " ";

    } // end decodeSeverity


    /**
     * Adds a line at the top of the system list. Trimming runs before the insert and removes only
     * the entry at index systemMessageHistory. With a limit of 100, a model of 101 drops its last
     * entry and is back at 101 after the insert. Lowering the limit later does not shrink the list
     * at once, because each call removes one entry and adds one.
     */
    public void logSystem (int severity, String message) {
	if (logModel.size ( ) > systemMessageHistory)
	    logModel.removeElementAt (systemMessageHistory);
	logModel
		.insertElementAt (decodeSeverity (severity) + message, 0);
    }

    /**
     * Same bounded insert as logSystem, applied to auditModel with auditMessageHistory as the
     * limit.
     */
    public void logAudit (int severity, String message) {
	if (auditModel.size ( ) > auditMessageHistory)
	    auditModel.removeElementAt (auditMessageHistory);
	auditModel
		.insertElementAt (decodeSeverity (severity) + message, 0);
    }

    /**
     * Makes a 28x28 borderless icon button, attaches the optional action and the shared button
     * mouse adapter from the menu provider, and appends it to jToolBar1. The order of calls sets
     * the order on the toolbar.
     */
    private void initButton (JButton jb, javax.swing.Icon icon,
	    String toolTip, boolean enabled, ActionListener action) {
	jb.setIcon (icon);
	jb.setOpaque (false);
	jb.setToolTipText (toolTip);
	jb.setFocusPainted (false);
	jb.setEnabled (enabled);
	jb.setBorderPainted (false);
	jb.setVerticalAlignment (SwingConstants.TOP);
	jb.setVerticalTextPosition (SwingConstants.CENTER);
	jb.setHorizontalTextPosition (SwingConstants.CENTER);
	jb.setMargin (new Insets (0, 0, 0, 0));
	jb.setPreferredSize (new Dimension (28, 28));
	jb.setMinimumSize (new Dimension (28, 28));
	jb.setMaximumSize (new Dimension (28, 28));
	if (action != null)
	    jb.addActionListener (action);
	jb.addMouseListener (ConfigurationContext.getMenuProvider ()
		.getButtonMouseAdapter ( ));
	jToolBar1.add (jb);
    } // end initButton


    /**
     * Copies server state into the widgets with one RMI round trip per value. The three file lists
     * are replaced only when the server returns a non-empty array, so an empty or null answer
     * leaves the previous entries on screen. A RemoteException stops at the failing call, and the
     * widgets after it keep their old values. Other exceptions are not caught here and reach
     * refresh's catch.
     */
    public void uploadDataToPanel () {
	try {
	    String[] backups = ConfigurationContext
		    .getCurrentRemoteCentralRepository ( ).getBackupFilesRMI ( );
	    if (backups != null)
		if (backups.length > 0)
		    Lib.updateListContents (archiveFileList, backups);

	    String[] systemLogs = ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLoggingFilesRMI ( );
	    if (systemLogs != null)
		if (systemLogs.length > 0)
		    Lib.updateListContents (logFileList, systemLogs);

	    String[] auditLogs = ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getAuditingFilesRMI ( );
	    if (auditLogs != null)
		if (auditLogs.length > 0)
		    Lib.updateListContents (auditFileList, auditLogs);

	    // nameTxtField and locationTxtField are each written twice, and the later writes win. The
	    // name label ends up showing getIdentRMI, and the location label ends up showing
	    // getStatusMessage.
	    nameTxtField.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( ).getIdentRMI ( ));
	    locationTxtField.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( ).getIdentRMI ( ));
	    applyVC.setSelected (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .isVCSAppliedRMI ( ));
	    versionControlType.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getVCSPrefixRMI ( ));
	    nameTxtField.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( ).getIdentRMI ( ));
	    locationTxtField.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getStatusMessage ( ));

	    jFileName1.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getAuditFileNameRMI ( ));
	    jFilePath2.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLogDirectoryRMI ( ));
	    // The spinners take boxed Integer values; uploadSettings reads them back as text and
	    // parses them.
	    jMaximumSize1.setValue (new Integer (
		    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .getAuditFileMaxSizeRMI ( )));
	    jMaximumFiles1
		    .setValue (new Integer (
			    ConfigurationContext
				    .getCurrentRemoteCentralRepository ( )
				    .getAuditFileMaxCountRMI ( )));
	    jFileName2.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLogFileNameRMI ( ));
	    // jFilePath2 is filled again from getLogDirectoryRMI, once per log group, because both
	    // groups share this one field.
	    jFilePath2.setText (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLogDirectoryRMI ( ));
	    jMaximumSize2.setValue (new Integer (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLogFileMaxSizeRMI ( )));
	    jMaximumFiles2.setValue (new Integer (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getLogFileMaxCountRMI ( )));

	    makeBackupCheck.setSelected (ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .isBackupEnabledRMI ( ));
	}
	catch (RemoteException ex) {
	    ex.printStackTrace ( );
	}
    } // end uploadDataToPanel


    /**
     * The list is cleared only after getUsersRMI returns. A RemoteException is ignored and leaves
     * the previous user names in place. dropButton is enabled again only if a row is still
     * selected after the refill.
     */
    private void updateUsers () {
	try {
	    String[] users = ConfigurationContext
		    .getCurrentRemoteCentralRepository ( ).getUsersRMI ( );
	    mod.clear ( );
	    for (int i = 0; i < users.length; i++)
		mod.addElement (users[i]);
	    dropButton.setEnabled (usersList.getSelectedIndex ( ) > -1);
	}
	catch (RemoteException e) {
	}
    } // end updateUsers


    /**
     * Returns false and shows "Failed to connect" on any exception that escapes, including ones
     * uploadDataToPanel does not catch. The isBackupEnabledRMI result is discarded, but the call
     * still reaches the server, so a failure there also ends in the catch. A RemoteException
     * inside uploadDataToPanel or updateUsers is handled there and does not make refresh return
     * false.
     */
    public boolean refresh () {
	try {
	    System.out.println ("*");
	    uploadDataToPanel ( );
	    ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .isBackupEnabledRMI ( );
	    updateUsers ( );
	}
	catch (Exception e) {
	    ConfigurationContext
		    .displayInformationMessage (
			    3,
			    "Failed to connect");
	    return false;
	}
	return true;
    } // end refresh


    /**
     * Shows the Authentication sub-panel first whatever the target is, then reloads all data. The
     * result is refresh's success flag.
     */
    public boolean configureObject (Object target) {
	showSubEditor (authenticationPanel);
	return refresh ( );
    }

    /**
     * The title is not used. An exception from configureObject is printed and reported as false.
     */
    protected boolean doConfiguration (Object target, String title) {
	try {
	    return (configureObject (target));
	}
	catch (Exception e) {
	    e.printStackTrace ( );
	}
	return false;
    }

    /**
     * Accepts only nodes whose user object is a CentralConfigurationServer whose name
     * ConfigServerLoginManager reports as logged in. Any other node returns false without touching
     * the panel. The inner call's boolean is ignored, so a failed refresh still returns true here;
     * only a thrown exception returns false.
     */
    public boolean configureObject (JmDraggableNode node) {
	System.out.println (" LO " + node);
	boolean status = false;
	Object ob = null;
	if ((ob = node.getUserObject ( )) instanceof CentralConfigurationServer) {
	    if (!ConfigServerLoginManager.isLoggedIn (
		    ((CentralConfigurationServer) ob).getName ( ))) {
		return status;
	    }
	    try {
		configureObject (node.getUserObject ( ));
		return true;
	    }
	    catch (Exception e) {
		e.printStackTrace ( );
		return false;
	    }
	}
	return status;
    } // end configureObject

    void newButton1_actionPerformed (ActionEvent e) {

    }

    /**
     * true selects the "new" icon and tooltip, and false selects the "edit" pair.
     */
    void setButton1Editing (boolean isNew) {
	if (isNew) {
	    newButton1.setIcon (newImage);
	    newButton1.setToolTipText ("Create a new file repository");
	}
	else {
	    newButton1.setIcon (editImage);
	    newButton1.setToolTipText ("Edit the selected file repository");
	}
    } // end setButton1Editing


    /**
     * Pushes every field to the server in a fixed order, then calls SaveRMI, then saves the local
     * authentication settings. A RemoteException skips every later step, including SaveRMI and
     * saveSettings, and is only printed. It runs on the uploader thread started by
     * applyButton_actionPerformed.
     */
    void uploadSettings () {
	try {
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setVersionControlAppliedRMI (applyVC.isSelected ( ));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setVersionControlTypeRMI (
			    versionControlType.getText ( ).trim ( ));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setAuditFileNameRMI (jFileName1.getText ( ));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setLogDirectoryRMI (jFilePath2.getText ( ));
	    // Spinner values are turned into text with + "" and passed to Lib.stringToInt before being
	    // sent.
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setAuditFileMaxSizeRMI (Lib.stringToInt (jMaximumSize1
			    .getValue ( ) + ""));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setAuditFileMaxCountRMI (Lib.stringToInt (jMaximumFiles1
			    .getValue ( ) + ""));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setLogFileNameRMI (jFileName2.getText ( ));
	    // Same jFilePath2 text as the audit group's directory above, because both groups share one
	    // directory field.
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setLogDirectoryRMI (jFilePath2.getText ( ));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setLogFileMaxSizeRMI (Lib.stringToInt (jMaximumSize2
			    .getValue ( ) + ""));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setLogFileMaxCountRMI (Lib.stringToInt (jMaximumFiles2
			    .getValue ( ) + ""));

	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setBackupEnabledRMI (makeBackupCheck.isSelected ( ));
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .setBackupTimeRMI (getBackupTime ( ));
	    // Sent after all the setters, so the save covers every value pushed above.
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .SaveRMI ( );
	    authenticationContent.saveSettings ( );
	}
	catch (RemoteException e) {
	    e.printStackTrace ( );
	}

    } // end uploadSettings


    /**
     * Uses today's date with the hour and minute from the spinners and seconds set to 0. For
     * example, hrs=2 and mins=30 give today at 02:30:00. Calendar.set does not touch the
     * milliseconds, so they keep the current time's value.
     */
    Calendar getBackupTime () {
	Calendar cal = Calendar.getInstance ( );
	// The date fields come from this same Calendar, so the result is always on the day the method
	// runs, even when the chosen hour has already passed.
	cal.set (cal.get (Calendar.YEAR), cal.get (Calendar.MONTH), cal
		.get (Calendar.DATE), ( (Number) hrs.getValue ( ))
			.intValue ( ), ((Number) mins.getValue ( )).intValue ( ),
		0);
	System.out.println (" sending ... " + cal.toString ( ));
	return cal;
    } // end getBackupTime


    void primaryField_keyReleased (KeyEvent e) {
    }

    void secondatyField_keyReleased (KeyEvent e) {
    }

    /**
     * Shows or hides the border and the progress string together.
     */
    void setProgressVisible (JProgressBar field, boolean vis) {
	field.setBorderPainted (vis);
	field.setStringPainted (vis);
    }

    /**
     * With no selection it returns before the button is disabled. A yes deletes through
     * rmLogFileRMI and fetches the log file list again, and any exception is dropped without a
     * message. After a yes or a no, the button stays disabled until logFileList_mouseClicked sees
     * a selection again.
     */
    void logFileDeleteButton_actionPerformed (ActionEvent e) {
	Object selected = logFileList.getSelectedValue ( );
	if (selected == null)
	    return;
	String aLogFile = selected.toString ( );
	if (ShowDialog.askYesNo (null, "Confirmation Required", "Delete: "
		+ aLogFile + "?")) {
	    try {
		ConfigurationContext.getCurrentRemoteCentralRepository ( )
			.rmLogFileRMI (aLogFile);
		String[] list = ConfigurationContext
			.getCurrentRemoteCentralRepository ( )
			.getLoggingFilesRMI ( );
		if (list != null)
		    if (list.length > 0)
			Lib.updateListContents (logFileList, list);
	    }
	    catch (Exception ex) {
	    }
	}
	logFileDeleteButton.setEnabled (false);
    } // end logFileDeleteButton_actionPerformed

    /**
     * Expects archiveFileList to have a selection, which is the state in which
     * archiveFileList_mouseClicked enables this button. After removing the archive it reloads the
     * whole panel through uploadDataToPanel, not just the archive list, and it disables the button
     * whatever the answer was.
     */
    void deleteArchiveFileButton_actionPerformed (ActionEvent e) {
	String aFile = archiveFileList.getSelectedValue ( ).toString ( );
	if (ShowDialog.askYesNo (null, "Confirmation Required", "Delete: "
		+ aFile + "?"))
	    try {
		ConfigurationContext.getCurrentRemoteCentralRepository ( )
			.rmArchiveFileRMI (aFile);
		uploadDataToPanel ( );
	    }
	    catch (Exception ex) {
		ex.printStackTrace ( );
	    }
	deleteArchiveFileButton.setEnabled (false);
    } // end deleteArchiveFileButton_actionPerformed


    /**
     * Rejects equal audit and system log file names, compared after trimming and ignoring case, so
     * "repo.log" and " REPO.LOG" count as the same. On rejection it switches the card to the
     * logging panel so the fields are in view, then shows the error.
     */
    boolean validateApply () {
	if (jFileName1.getText ( ).trim ( ).compareToIgnoreCase (
		jFileName2.getText ( ).trim ( )) == 0) {
	    showSubEditor (loggingPanel);
	    ShowDialog.showError (null, "File Names Error",
		    "The system and audit log files must have different names.");
	    return false;
	}
	return true;
    } // end validateApply


    /**
     * Validation runs on the calling thread. The upload runs on a new thread, and ThreadWatcher is
     * given that already-started thread along with the status texts.
     */
    void applyButton_actionPerformed (ActionEvent e) {
	if (!validateApply ( ))
	    return;
	Thread uploader = new Thread ( ) {
	    public void run () {
		uploadSettings ( );
	    }
	};
	uploader.start ( );
	ThreadWatcher tw = new ThreadWatcher ("Status update",
		"Updating Repository", "Uploading settings to the repository",
		uploader);
	tw.start ( );
    }

    /**
     * Both prompts must be answered yes. The shutdown passes " Maintenance " and goes through
     * getRemoteCentralRepository rather than the current-repository accessor used elsewhere in
     * this class.
     */
    void stopButton_actionPerformed (ActionEvent e) {
	try {
	    if (ShowDialog.askYesNo (null, "Confirmation Required",
		    "Shut down the Repository?")) {
		if (ShowDialog.askYesNo (null, " ** Final Confirmation Required ** ",
			"Do you want to continue and shut down the Repository?"))
		    ConfigurationContext.getRemoteCentralRepository ("")
			    .shutDownRMI (" Maintenance ");
	    }
	}
	catch (RemoteException ex) {
	    ex.printStackTrace ( );
	}

    }

    /**
     * Restarts without any confirmation; a RemoteException is only printed.
     */
    void startButton_actionPerformed (ActionEvent e) {
	try {
	    ConfigurationContext.getRemoteCentralRepository ("").restartRMI ( );
	}
	catch (RemoteException ex) {
	    ex.printStackTrace ( );
	}
    }

    /**
     * Both spinners follow the check box, so a disabled schedule cannot be edited.
     */
    void makeBackupCheck_actionPerformed (ActionEvent e) {
	hrs.setEnabled (makeBackupCheck.isSelected ( ));
	mins.setEnabled (makeBackupCheck.isSelected ( ));
    }

    /**
     * Meant to run with a user selected, since dropButton is enabled only then. The name is sent
     * as text, a RemoteException is ignored, and the user list is reloaded either way.
     */
    void dropButton_actionPerformed (ActionEvent e) {
	Object user = usersList.getSelectedValue ( );
	try {
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .dropUserRMI (user + "");
	}
	catch (RemoteException ee) {
	}
	updateUsers ( );
    }

    void refreshButton_actionPerformed (ActionEvent e) {
	refresh ( );
    }

    /**
     * Showing the Properties page enables newButton1, and hiding it disables the button again
     * below.
     */
    void settingsPanel_componentShown (ComponentEvent e) {
	newButton1.setEnabled (true);
	newButton1.setToolTipText ("New Repository");
    }

    void settingsPanel_componentHidden (ComponentEvent e) {
	newButton1.setEnabled (false);
	newButton1.setToolTipText ("New Repository/File Repository");
    }

    /**
     * The second prompt appears only if the first is answered yes, because && short-circuits. On a
     * RemoteException it clears the working indicator itself, and deleteButton_actionPerformed
     * clears it again afterwards.
     */
    void handleDeleteRepositoryRequest () {
	if (ShowDialog
		.askYesNo (null,
			"Confirmation Required",
			"Delete the repository ?\n\n"
				+ "This action will remove the Repository databases,\n"
				+ "all imported files and the contents of the file repository\n\n"
				+ "Continue with this action ?")
		&& ShowDialog.askYesNo (null, " ** Final Confirmation Required ** "
			,"Do you want to continue and remove the repository ?")
	) {
	    try {
		ConfigurationContext.getCurrentRemoteCentralRepository ( )
			.rmRepositoryRMI ( );
	    }
	    catch (RemoteException ex) {
		ex.printStackTrace ( );
		ConfigurationContext.showWorking (false);
	    }
	}
    } // end handleDeleteRepositoryRequest


    /**
     * Runs the prompts and the remote delete on a new thread, with the working indicator on the
     * whole time, dialogs included.
     */
    void deleteButton_actionPerformed (ActionEvent e) {
	new Thread ( ) {
	    public void run () {
		ConfigurationContext.showWorking (true);
		handleDeleteRepositoryRequest ( );
		ConfigurationContext.showWorking (false);
	    }
	}.start ( );
    } // end deleteButton_actionPerformed


    /**
     * Same threading as deleteButton_actionPerformed, wrapped around handleBackupRequest.
     */
    void archiveButton_actionPerformed (ActionEvent e) {
	new Thread ( ) {
	    public void run () {
		ConfigurationContext.showWorking (true);
		handleBackupRequest ( );
		ConfigurationContext.showWorking (false);
	    }
	}.start ( );
    } // end archiveButton_actionPerformed

    /**
     * Picks an archive name, confirms, then runs doBackupRMI. The selected archive, if any, is the
     * first name proposed; otherwise the user is asked, with "backup_set" offered. A trailing
     * ".zip" in any case is cut off because fileExists adds it back, so "nightly.ZIP" becomes
     * "nightly". Cancelling an input or a confirmation returns without reloading the panel.
     */
    void handleBackupRequest () {
	String getArchiveName;
	try {
	    getArchiveName = null;
	    boolean validName = false;

	    if (archiveFileList.getSelectedValue ( ) != null)
		getArchiveName = archiveFileList.getSelectedValue ( ) + "";
	    else
		getArchiveName = null;

	    // Loops until a name is accepted. Declining an overwrite clears the name, so the next pass
	    // prompts for a new one.
	    while (!validName) {
		if (getArchiveName == null)
		    getArchiveName = ShowDialog.getInput (null,
			    "Repository Archive",
			    "Create a backup of the repository\n\nArchive file :",
			    "backup_set");
		if (getArchiveName == null)
		    return;

		if (getArchiveName.toLowerCase ( ).trim ( ).endsWith (".zip")) {
		    getArchiveName = getArchiveName.substring (0, getArchiveName
			    .length ( ) - 4);
		    // A name of just ".zip" leaves an empty string, which is replaced with "backup_set".
		    if (getArchiveName == null || getArchiveName.length ( ) < 1)
			getArchiveName = "backup_set";
		}

		if (fileExists (getArchiveName)) {
		    validName = ShowDialog.askYesNo (null,
			    "Confirmation Required",
			    "Overwrite the existing file :" + getArchiveName
				    + "?");
		    if (!validName)
			getArchiveName = null;
		}
		else
		    validName = true;
	    }

	    // Asked even after an overwrite was approved, so the backup never starts without this last
	    // yes.
	    boolean goAhead = ShowDialog.askYesNo (null,
		    "Final Confirmation Required",
		    "Backup the repository."
			    + "\n\nThis may take some time during, which the Repository will be offline.\n\nContinue ?"
			    );
	    if (!goAhead)
		return;
	    // The indicator is cleared right after doBackupRMI so the result dialog appears without
	    // it. The catch clears it too for a failed call.
	    ConfigurationContext.showWorking (true);
	    boolean success = ConfigurationContext.getCurrentRemoteCentralRepository ( ).doBackupRMI (getArchiveName);
	    ConfigurationContext.showWorking (false);
	    if (success)
		ShowDialog.showMessage (null, "Archive Complete",
			"Archive : " + getArchiveName
				+ " created with no errors.");
	    else
		ShowDialog.showWarning (null, "Archive Failed",
			"Failed to create archive: " + getArchiveName
				+ "\n\n Check logs for details.");
	}
	catch (RemoteException e1) {
	    ShowDialog
		    .showWarning (null, "Archive Failed",
			    "Failed to create archive.\n Reason:"
				    + e1.getMessage ( ));
	    ConfigurationContext.showWorking (false);
	}
	// Reached after success, failure or a RemoteException, but not after a cancel or a declined
	// prompt, which return earlier.
	uploadDataToPanel ( );
    } // end handleBackupRequest


    /**
     * Lower-cases the name, appends ".zip", and compares it with each server file name, ignoring
     * case. For example, "Nightly" becomes "nightly.zip", which matches "Nightly.zip" but not
     * "old_nightly.zip". A null or empty listing, or a
     * RemoteException, counts as "does not exist".
     */
    boolean fileExists (String name) {
	boolean exists = false;
	// name must not be null; handleBackupRequest calls this only with a non-null name.
	name = name.toLowerCase ( ) + ".zip";
	try {
	    String[] data = ConfigurationContext.getCurrentRemoteCentralRepository ( ).getBackupFilesRMI ( );
	    if (data != null) {
		if (data.length >= 1) {
		    boolean found = false;
		    for (int i = 0; i < data.length && !found; i++)
			found = data[i].equalsIgnoreCase (name);
		    exists = found;
		}
	    }
	}
	catch (RemoteException e) {
	    exists = false;
	}
	return exists;
    } // end fileExists


    /**
     * Restores a chosen archive, with an optional safety snapshot first. The archive comes from
     * the list selection, or else from a pick among the getBackupFilesRMI names. After two yes
     * answers it calls prepForRepositoyChange, offers a snapshot named "_snapshot" and then calls
     * doRestoreRMI. failed is set only by a failed or thrown restore, and the rollback further
     * down needs that plus a snapshot that succeeded.
     */
    void handleRestoreRequest () {
	boolean doSnapshot = false;
	String snapShotName = "_snapshot";
	boolean failed = false;
	boolean snapShotSuccess = false;
	try {
	    String[] data = ConfigurationContext
		    .getCurrentRemoteCentralRepository ( )
		    .getBackupFilesRMI ( );
	    // No archives means nothing to restore; it returns here, before refreshAll.
	    if (data == null || data.length < 1) {
		ShowDialog.showMessage (null, "Restore",
			"No available backup set could be located", true);
		return;
	    }

	    Object selectedName = archiveFileList.getSelectedValue ( );
	    if (selectedName == null)
		selectedName = ShowDialog.getOneFromMany (null,
			"Restore Archive", "Select File:", data);

	    // A null pick, or a no to this first prompt, skips the restore but still reaches
	    // refreshAll at the end. A no to the final prompt returns without it.
	    if (selectedName != null)
		if (ShowDialog
			.askYesNo (
				null,
				"Restore Archive",
				"Restore: "
					+ selectedName
					+ "\nThis will result in the Repository being off line while is replaced by the selected backup set.\n"
					+ "Do you want to proceed?", true)) {
		    if (!ShowDialog
			    .askYesNo (
				    null,
				    " ** Final Confirmation Required ** ",
				    "Continue and restore the repository ?")) {
			return;
		    }

		    // These run only after both confirmations, so declining leaves the client state alone.
		    ConfigurationContext.prepForRepositoyChange ( );
		    ConfigurationContext.showWorking (true);
		    doSnapshot = ShowDialog
			    .askYesNo (null, "Repository Snapshot",
				    "Take a snapshot of the repository ?");

		    if (doSnapshot) {
			ConfigurationContext.showWorking (true);
			// Reuses doBackupRMI with the fixed name "_snapshot", with no fileExists check, unlike
			// handleBackupRequest.
			snapShotSuccess = ConfigurationContext.getCurrentRemoteCentralRepository ( ).doBackupRMI (snapShotName);
			ConfigurationContext.showWorking (false);
			if (snapShotSuccess)
			    ShowDialog
				    .showMessage (null,
					    "Snapshot Complete",
					    "Archive : " + snapShotName
						    + " created with no errors.");
			else
			    ShowDialog
				    .showWarning (null,
					    "Snapshot Failed",
					    "Failed to create archive: "
						    + snapShotName
						    + "\n\n Check logs for details.");
		    }

		    // selectedName + "" turns the list value or the picked object into the archive name
		    // sent to the server.
		    boolean success = ConfigurationContext.getCurrentRemoteCentralRepository ( ).doRestoreRMI (selectedName + "");
		    ConfigurationContext.showWorking (false);
		    if (success) {
			ShowDialog.showMessage (null, "Restore Complete",
				"Restored archive: " + selectedName);
			failed = false;
		    }
		    else {
			ShowDialog.showWarning (null, "Restore Failed ",
				"Failed to restored archive: " + selectedName);
			failed = true;
		    }
		}
	}
	catch (RemoteException ex) {
	    ShowDialog.showWarning (null, "Archive Restore Failed",
		    "Failed to restore archive.\n Reason:" + ex.getMessage ( ));
	    // A RemoteException from any call above sets failed. If it came from the snapshot backup,
	    // snapShotSuccess stays false and no rollback is offered.
	    failed = true;
	    ConfigurationContext.showWorking (false);
	}

	try {
	    // offer to roll back to the snapshot taken before a failed restore
	    if (failed && doSnapshot && snapShotSuccess) {
		if (ShowDialog.askYesNo (null, "Archive Recovery",
			"Revert to previous known state ?")) {
		    ConfigurationContext.showWorking (true);
		    boolean success = ConfigurationContext
			    .getCurrentRemoteCentralRepository ( )
			    .doRestoreRMI (snapShotName);
		    ConfigurationContext.showWorking (false);
		    if (success)
			ShowDialog.showMessage (null, "Restore Complete",
				"Restored archive: " + snapShotName);
		    else
			ShowDialog.showWarning (null, "Restore Failed ",
				"Failed to restored archive: " + snapShotName);
		}
	    }
	}
	catch (RemoteException ex) {
	    // A RemoteException during rollback only clears the indicator; no dialog is shown.
	    ConfigurationContext.showWorking (false);
	}
	ConfigurationContext.refreshAll ( );
    } // end handleRestoreRequest


    /**
     * Disables Restore once the thread ends, so a new click on the archive list is needed before
     * the button works again.
     */
    void restoreButton_actionPerformed (ActionEvent e) {
	new Thread ( ) {
	    public void run () {
		ConfigurationContext.showWorking (true);
		handleRestoreRequest ( );
		restoreButton.setEnabled (false);
		ConfigurationContext.showWorking (false);
	    }
	}.start ( );
    } // end restoreButton_actionPerformed


    void browseNamedArchive_actionPerformed (ActionEvent e) {

    }

    /**
     * dropButton follows the selection, so dropButton_actionPerformed runs only with a user
     * chosen.
     */
    void usersList_mouseClicked (MouseEvent e) {
	Object selected = usersList.getSelectedValue ( );
	dropButton.setEnabled (selected != null);
    } // end usersList_mouseClicked


    /**
     * Mirrors OS edits into the authentication settings: id 1 adds, 2 updates and 4 removes. Other
     * ids and non-OS arguments change nothing. Exceptions are printed and logged at _ERROR through
     * ConfigurationContext's logger. The finally block always clears the working indicator,
     * including after the early return for a non-OS argument.
     */
    public void editorEventFired (JmEditorEvent event) {
	try {
	    if (!(event.arg instanceof OS))
		return;
	    OS os = (OS) event.arg;
	    switch (event.id) {
	    case 1:
		authenticationContent.addOSToList (os);
		break;
	    case 2:
		authenticationContent.updateOSInList (os);
		break;
	    case 4:
		authenticationContent.removeOSFromList (os);
		break;
	    }
	    ConfigurationContext.showWorking (true);
	}
	catch (Exception e) {
	    e.printStackTrace ( );
	    ConfigurationContext
		    .getLogger ( )
		    .logSystem (
			    _ERROR,
			    "RepositoryAdminPanel",
			    "editorEventFired: "
				    + e.toString ( ));
	}
	finally {
	    ConfigurationContext.showWorking (false);
	}
    } // end editorEventFired


    /**
     * super.onMessage runs first for every message. Messages from this host are then skipped, and
     * only those whose "editor" string property equals "ObjectServers", ignoring case, trigger
     * syncSettings. A message without that property gives a null token, and calling
     * compareToIgnoreCase on it throws. That exception, like any JMS error, ends up logged at
     * _WARN.
     */
    public void onMessage (Message message) {
	try {
	    super.onMessage (message);
	    if (getEditorMessageHandler ( ).isFromThisHost (message))
		return;
	    String serverToken = message.getStringProperty ("editor");
	    if (serverToken.compareToIgnoreCase ("ObjectServers") != 0) {
		return;
	    }
	    ConfigurationContext.showWorking (true);
	    if (authenticationContent != null)
		authenticationContent.syncSettings ( );
	    ConfigurationContext.showWorking (false);
	}
	catch (Exception e) {
	    ConfigurationContext
		    .getLogger ( )
		    .logSystem (
			    _WARN,
			    "RepositoryAdminPanel",
			    "onMessage: "
				    + e.toString ( ));
	}
    } // end onMessage


    /**
     * Ticking the box unlocks the prefix field, and unticking it locks the field again.
     */
    void applyVC_actionPerformed (ActionEvent e) {
	versionControlType.setEditable (applyVC.isSelected ( ));
    }

    /**
     * Both prompts must be answered yes; the || of negated answers stops at the first no. It then
     * prepares the client, removes and restarts the remote repository, and refreshes everything.
     * An exception at any step skips the rest and is only printed.
     */
    void syncButton_actionPerformed (ActionEvent e) {
	if (!ShowDialog
		.askYesNo (null, "Confirmation Required",
			"Reset the repository ?\n\n"
				+ "This action will remove the Repository databases,\n"
				+ "all imported files and the contents of the file repository\n\n"
				+ "Continue with this action ?")
		|| !ShowDialog.askYesNo (null, " ** Final Confirmation Required ** "
			,"Continue and reset the repository ?")
	) {
	    return;
	}

	try {
	    ConfigurationContext.prepForRepositoyChange ( );
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .rmRepositoryRMI ( );
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .restartRMI ( );
	    ConfigurationContext.refreshAll ( );
	}
	catch (Exception ex) {
	    ex.printStackTrace ( );
	}
    } // end syncButton_actionPerformed

    /**
     * Lib.stringToInt is given 100 as a fallback, and any exception also resets the limit to 100.
     * The new limit applies from the next logSystem call.
     */
    void jTextField1_actionPerformed (ActionEvent e) {
	try {
	    systemMessageHistory = Lib
		    .stringToInt (jTextField1.getText ( ), 100);
	}
	catch (Exception ex) {
	    systemMessageHistory = 100;
	}

    } // end jTextField1_actionPerformed

    /**
     * Same parsing and fallback as jTextField1_actionPerformed; the limit applies from the next
     * logAudit call.
     */
    void jTextField2_actionPerformed (ActionEvent e) {
	try {
	    auditMessageHistory = Lib
		    .stringToInt (jTextField2.getText ( ), 100);
	}
	catch (Exception ex) {
	    auditMessageHistory = 100;
	}
    } // end jTextField2_actionPerformed

    /**
     * Restore and Delete are enabled together only while an archive is selected.
     */
    void archiveFileList_mouseClicked (MouseEvent e) {
	if (archiveFileList.getSelectedValue ( ) != null) {
	    restoreButton.setEnabled (true);
	    deleteArchiveFileButton.setEnabled (true);
	}
	else {
	    restoreButton.setEnabled (false);
	    deleteArchiveFileButton.setEnabled (false);
	}
    } // end archiveFileList_mouseClicked

    /**
     * The delete button follows the log list selection.
     */
    void logFileList_mouseClicked (MouseEvent e) {
	logFileDeleteButton.setEnabled (logFileList.getSelectedValue ( ) != null);
    } // end logFileList_mouseClicked


    /**
     * Asks the current repository for its remote file management system with an empty name, drops
     * the result and swallows any exception.
     */
    void ftest () {
	try {
	    ConfigurationContext.getCurrentRemoteCentralRepository ( )
		    .getRemoteFileManagementSystem ("");
	}
	catch (Exception e) {
	}
    }



    void jButton5_actionPerformed (ActionEvent e) {
    } // end jButton5_actionPerformed


    /**
     * Same flow as logFileDeleteButton_actionPerformed for audit files, except that exceptions are
     * printed rather than ignored.
     */
    void auditFileDeleteButton_actionPerformed (ActionEvent e) {
	Object selected = auditFileList.getSelectedValue ( );
	if (selected == null)
	    return;
	String aLogFile = selected.toString ( );
	if (ShowDialog.askYesNo (null, "Confirmation Required", "Delete: "
		+ aLogFile + "?")) {
	    try {
		ConfigurationContext.getCurrentRemoteCentralRepository ( )
			.rmAuditFileRMI (aLogFile);
		String[] list = ConfigurationContext
			.getCurrentRemoteCentralRepository ( )
			.getAuditingFilesRMI ( );
		// An empty reply skips the update, so the list keeps its previous entries.
		if (list != null)
		    if (list.length > 0)
			Lib.updateListContents (auditFileList, list);
	    }
	    catch (Exception ex) {
		ex.printStackTrace ( );
	    }
	}
	auditFileDeleteButton.setEnabled (false);
    } // end auditFileDeleteButton_actionPerformed


} // end RepositoryAdminPanel
