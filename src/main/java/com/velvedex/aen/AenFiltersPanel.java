/*
 * Builds a Swing panel that lists channel names from a filter manager on the left of a split pane
 * and, for the chosen channel, shows on the right one tab per table filter, where each row pairs a
 * column indicator with a chooser for its popup position. resyncData fills the list each time the
 * panel is shown or refreshed, and processListAction rebuilds the right-hand editor from scratch
 * on a click or on Enter, Right arrow or Space. setFilterManager must be called before these paths
 * run, because processListAction and the reset button use the manager without a null check. The
 * last clicked channel is kept in a static field, so every instance shares it.
 */
package com.velvedex.aen;

import com.velvedex.centralconfig.common.ChannelItem;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class AenFiltersPanel
        extends JmShadedPanel implements AenDataProvider, AenRefreshable {
  /**
   * Etched border that the list carries only while it has keyboard focus; focusLost sets the
   * border back to null.
   */
  Border b = BorderFactory.createEtchedBorder();
  /**
   * Layout for the header row of column, filter and position labels above each channel editor.
   */
  AenBSBLayout lay2 = new AenBSBLayout();
  /**
   * User-facing texts for labels, tooltips, the popup menu and dialog captions.
   */
  static String INITIALISATION = "Initialisation";
  static String SELECT_CHANNEL = "Select a channel";
  static String NO_CHANNELS_AVAILABLE = "Channel information not available.";
  static String CHANNEL_DISPLAY_SETTINGS = "Channel Display Settings";
  static String COLUMN_DATA = " Column data";
  static String FILTER_TOOL_TIP = "If selected, event data will be used when creating the in-context filter";
  static String FILTER = "Filter";
  static String DEFAULTS = "Default Positions";
  static String ABOUT = "About this channel...";
  static String POSITION_IN_POPUP = "Position in popup ";
  static String POSITION_TOOL_TIP = "Allows control over the display of event data in this application";
  static String NO_COLUMNS_DEFINED = "No Channel Columns defined for this channel.";
  static String NO_FILTER_MANAGER = "A filter manager has not been installed.";
  static String RESET_MESSAGE = "Reset the Channel Display Settings for all Channels?";
  static String CONFIRMATION_REQUIRED = "Confirmation Required";
  /**
   * Static, so it is shared by every panel; only a mouse click sets it, and resyncData uses it to
   * reopen that channel after putting the placeholder back.
   */
  static String lastChannelSelected = null;
  /**
   * Supplies channel names and per-channel filters; it stays null until setFilterManager is
   * called.
   */
  AenFilterManager filterManager = null;
  JSplitPane jSplitPane1 = new JSplitPane();
  BorderLayout borderLayout1 = new BorderLayout();
  JList jList1 = new JList();
  JLabel channelsLabel = new JLabel();
  /**
   * Replaced as a whole by setSharedData rather than merged.
   */
  TypedHashtable m_data = new TypedHashtable();
  JLabel jLabel1 = new JLabel();
  /**
   * Right-hand placeholder that holds the jLabel1 prompt until a channel is opened.
   */
  JmShadedPanel jPanel1 = new JmShadedPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  /**
   * One header row reused by every rebuilt channel editor; a Swing component has only one parent,
   * so adding it to a new editor takes it out of the previous one.
   */
  JPanel editingOptions = new JPanel();
  JLabel columnLabel = new JLabel();
  JLabel filterLabel = new JLabel();
  BorderLayout borderLayout5 = new BorderLayout();

  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JButton jButton1 = new JButton();
  BorderLayout borderLayout6 = new BorderLayout();
  BorderLayout borderLayout7 = new BorderLayout();
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JLabel postionLabel = new JLabel();
  /**
   * Right-hand pane shown instead of an editor when a channel has no table filters.
   */
  JmShadedPanel jPanel6 = new JmShadedPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout8 = new BorderLayout();
  JPanel listScrollPane = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  BorderLayout borderLayout9 = new BorderLayout();

  /**
   * Refills the list with the sorted channel names and resets the prompt text. When jLabel1 is not
   * showing, the right side holds a channel editor or the empty pane, so the placeholder is put
   * back and the remembered channel reopened, which replaces it again. If the remembered name is
   * no longer listed, nothing is selected and processListAction returns early, leaving the
   * placeholder visible. With no manager, only the label text changes.
   */
  public void resyncData() {
    if (filterManager != null) {
      String[] channels = filterManager.getChannelNames();
      Lib.updateListContents(jList1,
                             Lib.sortTextArray(channels));
      // A proportional divider location only takes effect once the split pane is laid out on
      // screen.
      jSplitPane1.setDividerLocation(0.3);
      jLabel1.setText(SELECT_CHANNEL);
      if (!jLabel1.isShowing()) {
        jSplitPane1.add(jPanel1, JSplitPane.RIGHT);
        if (lastChannelSelected != null) {
          jList1.setSelectedValue(lastChannelSelected, true);
          processListAction();
        }
      }
    }
    else {
      jLabel1.setText(NO_CHANNELS_AVAILABLE);
    }
  }

  /**
   * Keeps the selected name as text, reloads the list, then reselects by value and rebuilds the
   * editor. If nothing was selected, s stays null, setSelectedValue clears the selection and
   * processListAction returns at once. Any exception during reselection is logged under the
   * refresh error code, not thrown.
   */
  public void doRefresh() {
    String s = null;
    if (jList1.getSelectedIndex() >= 0) {
      s = jList1.getSelectedValue().toString();
    }

    // Container.removeAll acts on the list's child components; the list entries themselves are
    // replaced inside resyncData.
    jList1.removeAll();
    if (filterManager != null) {
      // Called only for its effect on the manager; the result is not used here.
      filterManager.getChannels();
    }
    this.resyncData();
    try {
      jList1.setSelectedValue(s, true);
      processListAction();
    }
    catch (Exception ex) {
      AenApplicationContext.logError(AenErrorCodes.AEN_FILTERS_PANEL_DO_REFRESH, ex.getMessage());
    }
  }

  /**
   * Failures while building the layout are logged rather than thrown, so the panel may come back
   * only partly built.
   */
  public AenFiltersPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      AenApplicationContext.logError(AenErrorCodes.AEN_FILTERS_PANEL, ex.getMessage());
    }
  }

  /**
   * Builds the component tree: the titled jPanel2 in the centre holds the split pane, with the
   * list on the left and the placeholder on the right, and jPanel4 at the bottom holds the
   * Defaults button on its east side. The listeners are attached through the adapter classes.
   * editingOptions is set up here but is only added to a container by processListAction.
   */
  private void jbInit() throws Exception {
    setLayout(borderLayout1);
    setBorder(null);
    setShaded(true);
    setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    setTaskFill(true);
    setFocusTraversalPolicy(new DefaultFocusTraversalPolicy());
    this.addComponentListener(new
                              AenFiltersPanel_this_componentAdapter(this));
    jList1.addMouseListener(new AenFiltersPanel_jList1_mouseAdapter(this));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setText(SELECT_CHANNEL);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setShaded(true);
    jPanel1.setTopBottom(true);
    jPanel1.setTaskFill(true);
    jSplitPane1.setResizeWeight(0.3);
    titledBorder1.setTitleColor(Color.black);
    columnLabel.setFont(AenApplicationContext.enBoldenFont(columnLabel.getFont(),
        11));
    titledBorder1.setTitleFont(AenApplicationContext.enBoldenFont(titledBorder1.
        getTitleFont(),
        11));
    titledBorder1.setTitle(CHANNEL_DISPLAY_SETTINGS);
    jPanel3.setLayout(borderLayout3);
    jPanel2.setLayout(borderLayout4);
    jPanel2.setBorder(titledBorder1);
    jPanel2.setOpaque(false);
    columnLabel.setText(COLUMN_DATA);
    filterLabel.setFont(columnLabel.getFont().deriveFont(Font.BOLD, 11));
    filterLabel.setToolTipText(FILTER_TOOL_TIP);
    filterLabel.setText(FILTER);
    editingOptions.setLayout(lay2);
    editingOptions.setOpaque(false);
    editingOptions.setPreferredSize(new Dimension(26, 26));
    jButton1.setText(DEFAULTS);
    jButton1.addActionListener(new
                               AenFiltersPanel_jButton1_actionAdapter(this));
    jPanel4.setLayout(borderLayout6);
    jPanel5.setLayout(borderLayout7);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    jMenuItem1.setText(ABOUT);
    jMenuItem1.addActionListener(new
                                 AenFiltersPanel_jMenuItem1_actionAdapter(this));
    postionLabel.setFont(columnLabel.getFont().deriveFont(Font.BOLD, 11));
    postionLabel.setHorizontalAlignment(SwingConstants.CENTER);
    postionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
    postionLabel.setText(POSITION_IN_POPUP);
    postionLabel.setToolTipText(POSITION_TOOL_TIP);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel2.setText(NO_COLUMNS_DEFINED);
    jPanel6.setShaded(true);
    jPanel6.setFillDirection(JmShadedPanel.TOP_LEFT_BOTTOM_RIGHT);
    jPanel6.setTaskFill(true);
    jPanel6.setLayout(borderLayout8);
    channelsLabel.setText(" ");
    jList1.addFocusListener(new AenFiltersPanel_jList1_focusAdapter(this));
    jList1.addKeyListener(new AenFiltersPanel_jList1_keyAdapter(this));
    jList1.setBorder(null);
    listScrollPane.setLayout(borderLayout9);
    listScrollPane.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.setViewportView(jList1);
    jSplitPane1.add(listScrollPane, JSplitPane.LEFT);
    jSplitPane1.add(jPanel1, JSplitPane.RIGHT);
    jPanel1.add(jLabel1, BorderLayout.NORTH);
    jPanel2.add(channelsLabel, BorderLayout.NORTH);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    add(jPanel2, BorderLayout.CENTER);
    jPanel3.add(jSplitPane1, BorderLayout.CENTER);
    editingOptions.add(columnLabel, BorderLayout.EAST);
    editingOptions.add(filterLabel, BorderLayout.CENTER);
    editingOptions.add(postionLabel, BorderLayout.WEST);
    add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(jPanel5, BorderLayout.EAST);
    jPopupMenu1.add(jMenuItem1);
    jPanel6.add(jLabel2, BorderLayout.CENTER);
    jPanel5.add(jButton1, BorderLayout.EAST);
    // The initial divider is 100 pixels; resyncData later moves it to 30 percent.
    jSplitPane1.setDividerLocation(100);
  }

  public void setSharedData(TypedHashtable Data) {
    m_data = Data;
  }

  public TypedHashtable getSharedData() {
    return m_data;
  }

  public void setFilterManager(AenFilterManager filterManager) {
    this.filterManager = filterManager;
  }

  /**
   * Shows an error dialog when no manager is set but still returns null, so callers must check the
   * result.
   */
  public AenFilterManager getFilterManager() {
    if (filterManager == null) {
      AenApplicationContext.showError(this.INITIALISATION,
                                      this.NO_FILTER_MANAGER);
    }

    return filterManager;
  }

  /**
   * Each time the panel becomes visible, the list is rebuilt from the manager.
   */
  public void this_componentShown(ComponentEvent e) {
    resyncData();
  }

  /**
   * Creates a new right-hand pane on every call, with a tabbed pane whose tabs sit at the bottom.
   * Each AenTableFilter of the channel gets a tab with a scrolling single-file column of rows. Row
   * i shows a label with indicator i's tooltip text, the indicator itself, and an AenInfoBit bound
   * to the filter's popup map at index i. This needs a non-null filterManager and a non-null
   * channel filter for the name.
   */
  void processListAction() {
    if (jList1 == null) {
      return;
    }

    if (jList1.getSelectedValue() == null) {
      return;
    }

    String channelName = jList1.getSelectedValue().toString();

    if (channelName != null) {
      AenChannelFilter cf = filterManager.getChannelFilterFor(channelName);
      JmShadedPanel jPanel = new JmShadedPanel(new BorderLayout());
      jPanel.setShaded(true);
      jPanel.setFillDirection(JmShadedPanel.LEFT_RIGHT);
      jPanel.setTaskFill(true);

      LinkedList lfilters = cf.getFilters();
      JTabbedPane jTabbedPane1 = new JTabbedPane();
      jPanel.add(jTabbedPane1, BorderLayout.CENTER);
      jTabbedPane1.setTabPlacement(JTabbedPane.BOTTOM);

      Iterator it = lfilters.iterator();

      // With no table filters, the "no columns defined" pane replaces the right side and the loop
      // below is skipped.
      if (lfilters.size() == 0) {
        invalidate();
        jSplitPane1.setRightComponent(jPanel6);
        jSplitPane1.setDividerLocation(0.3);
        revalidate();
      }
      else
      while (it.hasNext()) {
        // Each list element must be an AenTableFilter, or this cast throws.
        AenTableFilter tf = (AenTableFilter) it.next();

        JmShadedPanel jp1 = new JmShadedPanel();
        jp1.setLayout(new JmSingleFiledLayout());
        jp1.setShaded(true);
        jp1.setFillDirection(JmShadedPanel.LEFT_RIGHT);
        jp1.setTaskFill(true);
        jp1.setOpaque(false);
        jp1.setLayout(new JmSingleFiledLayout());

        AenFilterIndicator[] fis = tf.getColumnItems();

        // A filter with three column items gives three rows, whose AenInfoBits use indices 0, 1
        // and 2 into the same popup map.
        for (int i = 0; i < fis.length; i++) {
          JPanel jPanel7 = new JPanel();
          jPanel7.setPreferredSize(new Dimension(28, 28));
          jPanel7.setLayout(new AenBSBLayout());
          jPanel7.setOpaque(false);
          EtchedBorder etchedBorder1 = new EtchedBorder();
          jPanel7.setBorder(etchedBorder1);

          AenInfoBit infoBit1 = new AenInfoBit();
          // The result is not used; the position choices come from the static
          // AenMsgManager.getPositions.
          AenApplicationContext.getMsgManager();
          infoBit1.loadOptions(AenMsgManager.getPositions());
          infoBit1.setMap(tf.getPopupMap());
          infoBit1.setIndex(i);
          JPanel jPanel8 = new JPanel(new FlowLayout());
          jPanel8.add(infoBit1, null);
          jPanel8.setOpaque(false);
          // The explicit indices 0, 1 and 2 set the order in which the label, indicator and
          // chooser are added to the row.
          jPanel7.add(new JLabel("  " + fis[i].getToolTipText()), 0);
          jPanel7.add(fis[i], 1);
          jPanel7.add(jPanel8, 2);
          jp1.add(jPanel7);
        }

        JScrollPane jScrollPane2 = new JScrollPane();
        jScrollPane2.getViewport().add(jp1);
        JPanel jPanel7 = new JPanel(new BorderLayout());

        jPanel7.add(jScrollPane2, BorderLayout.CENTER);
        jTabbedPane1.addTab(tf.getTableName(), jPanel7);
        invalidate();
        // Runs once for each table filter; it sets the same pane each time, so the state after the
        // last tab is what remains.
        jPanel.add(this.editingOptions, BorderLayout.NORTH);
        jPanel.setOpaque(true);
        jSplitPane1.setRightComponent(jPanel);
        revalidate();
      }
    }
  }

  /**
   * An empty click clears the remembered channel; otherwise the name is stored before the editor
   * is rebuilt.
   */
  public void jList1_mouseClicked(MouseEvent e) {
    if (jList1.getSelectedValue() == null) {
      lastChannelSelected = null;
      return;
    }

    lastChannelSelected = jList1.getSelectedValue().toString();

    processListAction();

  }

  /**
   * After confirmation, resets positions on every table filter of every channel, not only the
   * selected one. Whether or not the user confirms, the previous selection is restored and the
   * editor rebuilt, so the view shows any reset values.
   */
  public void jButton1_actionPerformed(ActionEvent e) {
    String s = null;
    if (jList1.getSelectedIndex() >= 0) {
      s = jList1.getSelectedValue().toString();
    }

    if (AenApplicationContext.getConfirmation(CONFIRMATION_REQUIRED,
                                              RESET_MESSAGE)) {
      String[] channelNames = filterManager.getChannelNames();

      for (int i = 0; i < channelNames.length; i++) {
        AenChannelFilter cf = filterManager.getChannelFilterFor(channelNames[i]);
        LinkedList filters = cf.getFilters();

        for (int j = 0; j < filters.size(); j++) {
          AenTableFilter tf = (AenTableFilter) filters.get(j);
          tf.resetPositions();
        }
      }
    }

    jList1.setSelectedValue(s, true);
    processListAction();

  }

  public void jMenuItem1_actionPerformed(ActionEvent e) {
    // The popup is only shown while a value is selected, which keeps this toString call from
    // meeting a null selection.
    String s = jList1.getSelectedValue().toString();

    if (s != null) {
      AenChannelFilter chaf = filterManager.getChannelFilterFor(s);
      ChannelItem w = filterManager.getChannelItem(s);

      // When the channel has no ChannelItem, no dialog is shown.
      if (w != null) {
        AenApplicationContext.showInformation("Channel:" + s,
                                              w.getDescription());
      }
    }
  }

  public void jList1_mouseReleased(MouseEvent evt) {
    // single click with the popup trigger shows the channel popup
    if (evt.getClickCount() == 1) {
      // isMetaDown is true for the right mouse button, so a right click opens the menu even where
      // the release is not the popup trigger.
      if ( (evt.isPopupTrigger()
            || evt.isMetaDown()
            )) {
        if (jList1.getSelectedValue() == null) {
          // do nothing
        }
        else {
          jPopupMenu1.show(jList1, evt.getX(), evt.getY());
          // Consumed so that no later listener acts on this release.
          evt.consume();
        }
      }
      else {
        return;
      }
    }

  }

  /**
   * Selects the first entry when the selection is index 0 or none (-1); this does not rebuild the
   * editor until a key or click opens the channel.
   */
  public void jList1_focusGained(FocusEvent e) {
    jList1.setBorder(b);
    if (jList1.getModel().getSize() > 0 &&
        jList1.getSelectedIndex() <= 0) {
      jList1.setSelectedIndex(0);
    }
  }

  /**
   * Enter, Right arrow and Space open the selected channel; unlike a click, they leave
   * lastChannelSelected unchanged.
   */
  public void jList1_keyReleased(KeyEvent e) {
    if (e.getKeyCode() == e.VK_ENTER
        || e.getKeyCode() == e.VK_RIGHT
        || e.getKeyCode() == e.VK_SPACE) {
      if (jList1.getSelectedValue() == null) {
        // do nothing
        return;
      }
      processListAction();
    }
  }

  public void jList1_focusLost(FocusEvent e) {
    jList1.setBorder(null);
  }

  /**
   * Saves through the application context's filter manager rather than this panel's field, and
   * does nothing when none is installed.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    if (AenApplicationContext.getFilterManager() != null) {
      AenApplicationContext.getFilterManager().saveFilters();
    }
  }
}
