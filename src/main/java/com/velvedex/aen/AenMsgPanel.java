/*
 * Builds and drives a Swing notification card whose header holds a link button, a bold title and a
 * close button, and whose body holds two text lines, a note, a message pane and server, channel
 * and timestamp labels. Callers fill the card through the setters; the text setters hide their
 * label or pane when given blank text. setFrame then places the panel in a freshly created
 * AenDraggableWindow at a configured screen position. Mouse presses, drags and releases on the
 * title are passed on to the message holder obtained from AenApplicationContext, and the static
 * dragAbort flag is read by every instance. Action listeners are kept in a copy-on-write Vector.
 */
package com.velvedex.aen;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmShadedPanel;
import com.velvedex.swing.JmSingleFiledLayout;
import com.velvedex.swing.JmUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Utilities;

public class AenMsgPanel
    extends JPanel
{

  /**
   * Read only by linkButtonPressed, which dereferences it without a check, so it must be assigned
   * before the link button can be clicked.
   */
  AenMsgProxy proxy;
  /**
   * Only stored and returned by setId and getId; posn, by contrast, also controls whether the
   * title is enabled (see setPosn).
   */
  int id = 0;
  int posn = 0;


  /**
   * Static, so one value covers every panel: each press on any title resets it to false, and drags
   * are forwarded only while it is false.
   */
  static boolean dragAbort = false;

  static Hashtable contextGrouping = new Hashtable();
  /**
   * Full-colour icon shown on the link button only on rollover or selection; jbInit gives the
   * button a greyed copy as its normal icon.
   */
  static ImageIcon delete = JmUtils.loadImageIcon("plaf/images/next.gif");
  /**
   * Treated the same way as the link icon, but for the close button.
   */
  static ImageIcon close = JmUtils.loadImageIcon("plaf/images/close.gif");
  static ImageIcon img = JmUtils.loadImageIcon("plaf/images/sfasttrack.png");
  static ImageIcon dec = JmUtils.loadImageIcon("plaf/images/Image3.gif");
  static ImageIcon up = IconLib.loadImageIcon("resources/smallarrow1.gif");
  static ImageIcon down = IconLib.loadImageIcon("resources/smallarrow2.gif");
  static String SPACE = " ";
  /**
   * This pair supplies the title colour in indicateMsgIsLatest: the combo-box foreground marks the
   * latest message and the background colour the others.
   */
  Color firstColor = UIManager.getColor("ComboBox.foreground");
  Color otherColor = UIManager.getColor("ComboBox.background");
  /**
   * Owner frame of the draggable window; setFrame writes the title and location onto it, and the
   * same frame is passed to the tray indicator.
   */
  JFrame iFrame = new JFrame();
  /**
   * Replaced on every setFrame call, which disposes of the previous window first so only one
   * window per panel stays open.
   */
  AenDraggableWindow window = null;

  JmShadedPanel topPanel = new JmShadedPanel(JmUtils.getTaskBarTexture());
  private boolean headerMouseSensitive = false;

  /**
   * Switches only the title colour between firstColor and otherColor; nothing else on the panel
   * changes.
   */
  public void indicateMsgIsLatest(boolean isLatest)
  {
    if (isLatest)
      titleLabel.setForeground(firstColor);
    else
      titleLabel.setForeground(otherColor);

  }

  BorderLayout borderLayout1 = new BorderLayout();
  AenLabel titleLabel = new AenLabel();
  Border border1;
  Border border2;
  /**
   * Never changed in place: add and remove build a modified clone and swap it in, so a Vector
   * already being walked by fireActionPerformed is left unaltered.
   */
  private transient Vector actionListeners;
  BorderLayout borderLayout4 = new BorderLayout();
  ButtonGroup bg = new ButtonGroup();
  AenImagePanel corePanel = new AenImagePanel();
  private boolean autoExpansionFill = false;
  ImageIcon icon;
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JButton linkButton = new JButton();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JPanel jPanel5 = new JPanel();
  JLabel lineOnelabel = new JLabel();
  JLabel lineTwoLabel = new JLabel();
  JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  JEditorPane jEditorPane1 = new JEditorPane();
  JPanel jPanel6 = new JPanel();
  BorderLayout borderLayout9 = new BorderLayout();
  TitledBorder titledBorder1 = new TitledBorder("");
  JLabel timeStamp = new JLabel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel2 = new JPanel();
  JLabel topRightLabel = new JLabel();
  BorderLayout borderLayout6 = new BorderLayout();

  public static boolean inDrag = false;
  Point lastPoint = null;
  int delay = 0;
  Border border3 = BorderFactory.createLineBorder(SystemColor.inactiveCaption, 1);
  JButton closeButton = new JButton();
  JPanel jPanel7 = new JPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  BorderLayout borderLayout12 = new BorderLayout();
  TitledBorder titledBorder2 = new TitledBorder("");
  Border border4 = new MatteBorder(null);
  TitledBorder titledBorder3 = new TitledBorder("");
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border5 = BorderFactory.createEmptyBorder();
  JPanel borderPanel = new JPanel();
  BorderLayout borderLayout11 = new BorderLayout();
  JPanel jPanel8 = new JPanel();
  JLabel serverIDLabel = new JLabel();
  BorderLayout borderLayout13 = new BorderLayout();
  Border border6 = BorderFactory.createLineBorder(SystemColor.controlDkShadow, 1);
  JPanel jPanel9 = new JPanel();
  JLabel channelLabel = new JLabel();
  BorderLayout borderLayout14 = new BorderLayout();

  /**
   * If building or restyling throws, the error is logged with its message and the panel is kept,
   * possibly only partly assembled, instead of the exception being passed to the caller.
   */
  public AenMsgPanel()
  {
    try
    {
      jbInit();
      modifyFonts();
    }
    catch (Exception e)
    {
      AenApplicationContext.logError(AenErrorCodes.AEN_MSG_PANEL, e.getMessage());
    }

  }

  public void setWebtopLinkEnabled(boolean b)
  {
    linkButton.setEnabled(b);
  }

  public void setSeverityIndicator(Color color)
  {
    corePanel.setBarColor(color);
  }

  public void setTitle(String text)
  {
    titleLabel.setText(text);
  }

  /**
   * A blank value hides the label, for example "   " trims to length 0. A null value throws
   * NullPointerException on trim, and setLine2, setMsg and setNote behave the same way.
   */
  public void setLine1(String text)
  {
    lineOnelabel.setText(text);
    lineOnelabel.setVisible(text.trim().length() > 0);
  }

  public void setLine2(String text)
  {
    lineTwoLabel.setText(text);
    lineTwoLabel.setVisible(text.trim().length() > 0);
  }

  public void setMsg(String text)
  {
    jEditorPane1.setText(text);
    jEditorPane1.setVisible(text.trim().length() > 0);
  }

  public void setHeader(String header)
  {
    setTitle(header);
  }

  /**
   * Each failure while reading the position properties resets both coordinates. For example, if x
   * reads as 100 but reading y throws, the window opens at (0, 0), not at (100, 0).
   */
  public void setFrame(String msg)
  {
    int xpos = 0;
    int ypos = 0;

    try
    {
      xpos = AenApplicationContext.getContext().APPLICATION_PROPERTIES.getIntegerValue("system.popup.window.x");
      ypos = AenApplicationContext.getContext().APPLICATION_PROPERTIES.getIntegerValue("system.popup.window.y");
    }
    catch (Exception e)
    {
      xpos = 0;
      ypos = 0;
    }

    iFrame.setTitle(msg);

    // The location is stored on the owner frame first, so the copy taken from iFrame.getLocation()
    // a few steps later already holds the configured point.
    iFrame.setLocation(xpos, ypos);
    if (window != null)
      window.dispose();
    window = new AenDraggableWindow(iFrame);
    // Centring is overridden straight away; the later setLocation(xpos, ypos) after pack decides
    // where the window finally appears.
    window.setLocationRelativeTo(null);
    window.setLocation(iFrame.getLocation());
    // Adding the panel to the new window takes it out of any earlier Swing parent, because a
    // component has only one parent at a time.
    window.add(this);
    // pack must come before the tray call below, because that call reads this panel's width and
    // height, which are only settled by layout.
    window.pack();
    window.setLocation(xpos, ypos);
    window.setVisible(true);

    AenApplicationContext.getContext().getTrayIndicator().toTop(iFrame,
        xpos, ypos, this.getWidth(), this.getHeight());
  }

  public void setChannelName(String config)
  {
  }

  public void setNote(String text)
  {
    topRightLabel.setText(text);
    topRightLabel.setVisible(text.trim().length() > 0);
  }

  /**
   * Sets up each component first and joins them at the end. This panel holds borderPanel, whose
   * NORTH slot holds topPanel (link on the west, title in the centre, close on the east). Its
   * CENTER slot holds corePanel with a narrow spacer label on the west, and in the middle the two
   * lines with the note, the message pane, and a row with server and channel on the left and the
   * timestamp on the right.
   */
  private void jbInit()
      throws Exception
  {

    topPanel.setLayout(borderLayout8);
    topPanel.setTabLabel("Change me");
    topPanel.setLeftColor(Color.white);
    topPanel.setRightColor(UIManager.getColor("InternalFrame.activeTitleBackground"));
    topPanel.setShaddowColor(Color.blue);
    topPanel.setRounded(false);
    topPanel.setAdvancedVisuals(true);
    topPanel.setTaskFill(true);
    topPanel.setShaded(true);
    topPanel.setFillDirection(JmShadedPanel.TOP_TO_DOWN);
    topPanel.setBorder(null);
    topPanel.setOpaque(false);
    topPanel.setPreferredSize(new Dimension(139, 18));
    topPanel.setToolTipText("");


    this.setEnabled(true);
    this.setBorder(BorderFactory.createRaisedBevelBorder());
    this.setDoubleBuffered(true);

    // Wheel events and presses on the whole panel are sent to this_mouseWheelMoved and
    // this_mousePressed.
    addMouseWheelListener(new MouseWheelListener()
        {
          public void mouseWheelMoved(MouseWheelEvent e)
          {
            this_mouseWheelMoved(e);
          }
        });
    addMouseListener(new MouseAdapter()
        {
          public void mousePressed(MouseEvent e)
          {
            this_mousePressed(e);
          }
        });

    titleLabel.setFont(AenApplicationContext.enBoldenFont(titleLabel.getFont(), 11));
    titleLabel.setBorder(null);
    titleLabel.setPreferredSize(new Dimension(79, 12));
    titleLabel.setToolTipText("Click and drag to move the notifications");
    titleLabel.setVerifyInputWhenFocusTarget(false);
    titleLabel.setHorizontalTextPosition(SwingConstants.LEFT);

    titleLabel.setIcon(null);
    titleLabel.setText("Change me");
    titleLabel.setVerticalTextPosition(SwingConstants.TOP);
    titleLabel.setUI(new AenLabelUI());
    titleLabel.setShaddowColor(Color.white);
    titleLabel.setShading(false);

    // These listeners make the title the drag handle: the press is sent to the holder's window,
    // the drag to the holder unless dragAbort is set, and the release to both.
    titleLabel.addMouseMotionListener(new MouseMotionAdapter()
        {
          public void mouseDragged(MouseEvent e)
          {
            titleLabel_mouseDragged(e);
          }
        });
    titleLabel.addMouseListener(new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
          {
            jLabel1_mouseClicked(e);
          }

          public void mousePressed(MouseEvent e)
          {
            titleLabel_mousePressed(e);
          }

          public void mouseReleased(MouseEvent e)
          {
            titleLabel_mouseReleased(e);
          }
        });

    corePanel.setAlignmentX((float) 0.1);
    corePanel.setBorder(BorderFactory.createEtchedBorder());
    corePanel.setDoubleBuffered(true);
    corePanel.setOpaque(true);

    corePanel.setLayout(borderLayout5);
    linkButton.setBorder(null);
    linkButton.setMaximumSize(new Dimension(17, 17));
    linkButton.setMinimumSize(new Dimension(17, 17));
    linkButton.setOpaque(false);
    linkButton.setPreferredSize(new Dimension(17, 17));
    linkButton.setToolTipText("Link To...");
    linkButton.setBorderPainted(false);
    linkButton.setContentAreaFilled(false);
    linkButton.setFocusPainted(false);
    linkButton.setHorizontalTextPosition(SwingConstants.CENTER);
    // The icon is set twice on purpose. The selected icon is copied from the rollover icon while
    // that is still the full-colour image, and the greyed copy set afterwards becomes the normal
    // look, so the button brightens only under the mouse.
    linkButton.setIcon(delete);
    linkButton.setRolloverIcon(delete);
    linkButton.setSelectedIcon(linkButton.getRolloverIcon());
    linkButton.setIcon(new ImageIcon(AenApplicationContext.createGreyImage(delete.getImage())));
    linkButton.setMargin(new Insets(0, 0, 0, 0));
    linkButton.addMouseListener(new MouseAdapter()
        {
          public void mousePressed(MouseEvent e)
          {
            linkButton_mousePressed(e);
          }
        });
    linkButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            linkButton_actionPerformed(e);
          }
        });
    jPanel4.setLayout(borderLayout7);
    lineOnelabel.setBorder(null);
    lineOnelabel.setPreferredSize(new Dimension(35, 12));
    lineOnelabel.setText("Line1");
    lineTwoLabel.setPreferredSize(new Dimension(35, 12));
    lineTwoLabel.setText("Line2");

    jPanel5.setLayout(verticalFlowLayout1);
    jEditorPane1.setBorder(null);
    jEditorPane1.setOpaque(false);
    jEditorPane1.setEditable(false);
    jEditorPane1.setMargin(new Insets(0, 0, 0, 0));
    jEditorPane1.setSelectedTextColor(Color.white);
    jEditorPane1.setText("Message details");
    jPanel5.setOpaque(false);
    jPanel4.setBorder(null);
    jPanel4.setOpaque(false);
    jPanel6.setLayout(borderLayout9);
    jPanel3.setBorder(null);
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(22, 22));
    jPanel3.setLayout(borderLayout3);
    jPanel6.setOpaque(false);
    timeStamp.setForeground(SystemColor.controlDkShadow);
    timeStamp.setBorder(null);
    timeStamp.setToolTipText("The time at which the notification \nwas received by this application.");
    timeStamp.setHorizontalAlignment(SwingConstants.TRAILING);
    timeStamp.setHorizontalTextPosition(SwingConstants.CENTER);
    timeStamp.setIconTextGap(0);
    timeStamp.setText("Time 00:00:00:");
    this.setLayout(borderLayout1);
    jLabel2.setPreferredSize(new Dimension(6, 14));
    jLabel2.setText(" ");
    topRightLabel.setBorder(null);
    topRightLabel.setText("Note");
    jPanel2.setLayout(borderLayout6);
    jPanel2.setOpaque(false);
    closeButton.setText("");
    // Each click on the close button is sent to the closedButtonPressed(ActionEvent) overload, not
    // to the no-argument method.
    closeButton.addActionListener(new java.awt.event.ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            closedButtonPressed(e);
          }
        });
    closeButton.setBorder(null);
    closeButton.setToolTipText("Close this notifiction");
    closeButton.setBorderPainted(false);
    closeButton.setContentAreaFilled(false);
    closeButton.setFocusPainted(false);
    closeButton.setIcon(close);
    closeButton.setRolloverIcon(close);
    closeButton.setSelectedIcon(closeButton.getRolloverIcon());
    // Uses the same grey-normal and colour-on-rollover pattern as the link button.
    closeButton.setIcon(new ImageIcon(AenApplicationContext.createGreyImage(close.getImage())));
    closeButton.setMargin(new Insets(0, 0, 0, 0));
    jPanel7.setLayout(borderLayout10);
    jPanel7.setBorder(null);
    jPanel7.setOpaque(false);
    jPanel7.setPreferredSize(new Dimension(22, 22));
    titledBorder1.setTitle("Chanel Name");
    titledBorder2.setTitle("Channel");
    titledBorder2.setBorder(border5);
    titledBorder2.setTitleJustification(TitledBorder.RIGHT);
    titledBorder2.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
    titledBorder3.setBorder(null);
    titledBorder3.setTitlePosition(TitledBorder.BELOW_BOTTOM);
    titledBorder3.setTitleJustification(TitledBorder.RIGHT);
    titledBorder3.setTitleFont(new java.awt.Font("Tahoma", Font.PLAIN, 9));
    jPanel1.setBorder(null);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(87, 35));
    jPanel1.setLayout(borderLayout2);
    borderPanel.setLayout(borderLayout11);
    borderPanel.setBorder(null);
    serverIDLabel.setForeground(SystemColor.controlDkShadow);
    serverIDLabel.setBorder(null);
    serverIDLabel.setToolTipText("Server from which the notification originated");
    serverIDLabel.setText("server");
    jPanel8.setLayout(borderLayout13);
    jPanel8.setBorder(null);
    jPanel8.setOpaque(false);
    channelLabel.setForeground(UIManager.getColor("controlDkShadow"));
    channelLabel.setBorder(null);
    channelLabel.setToolTipText("Channel on which the notification was received");
    channelLabel.setText("channel");
    jPanel9.setLayout(borderLayout14);
    jPanel9.setOpaque(false);
    // Joining starts here; each child is added to its container with its BorderLayout slot, or
    // with null for the single-file layout of jPanel5, where line one with the note sits above
    // line two.
    jPanel2.add(lineOnelabel, BorderLayout.CENTER);
    jPanel2.add(topRightLabel, BorderLayout.EAST);
    jPanel5.add(jPanel2, null);
    jPanel5.add(lineTwoLabel, null);
    corePanel.add(jLabel2, BorderLayout.WEST);
    corePanel.add(jPanel4, BorderLayout.CENTER);
    topPanel.add(jPanel3, BorderLayout.EAST);
    topPanel.add(jPanel7, BorderLayout.WEST);
    topPanel.add(jPanel1, BorderLayout.CENTER);
    jPanel6.add(jEditorPane1, BorderLayout.CENTER);
    borderPanel.add(corePanel, BorderLayout.CENTER);
    this.add(borderPanel, BorderLayout.CENTER);
    jPanel4.add(jPanel8, BorderLayout.SOUTH);
    borderPanel.add(topPanel, BorderLayout.NORTH);
    this.add(borderPanel, BorderLayout.CENTER);
    jPanel4.add(jPanel6, BorderLayout.CENTER);
    jPanel4.add(jPanel5, BorderLayout.NORTH);
    jPanel1.add(titleLabel, BorderLayout.CENTER);
    jPanel9.add(serverIDLabel, BorderLayout.WEST);
    jPanel8.add(timeStamp, BorderLayout.EAST);
    jPanel8.add(jPanel9, BorderLayout.CENTER);
    jPanel7.add(linkButton, BorderLayout.NORTH);
    jPanel3.add(closeButton, BorderLayout.NORTH);
    jPanel9.add(channelLabel, BorderLayout.CENTER);
  }

  public void setRealSmallImage(ImageIcon icon)
  {
    this.icon = icon;
  }

  public ImageIcon getRealSmallImage()
  {
    return icon;
  }

  public void setCoreLeftColor(Color c)
  {
    corePanel.setLeftColor(c);
  }

  public Color getCoreLeftColor()
  {
    return corePanel.getLeftColor();
  }

  public void setCoreRightColor(Color c)
  {
    corePanel.setRightColor(c);
  }

  public Color getCoreRightColor()
  {
    return corePanel.getRightColor();
  }

  public JPanel getCorePanel()
  {
    return corePanel;
  }

  void actuator_mousePressed(MouseEvent e)
  {
  }

  void this_mousePressed(MouseEvent e)
  {
  }

  void actuator_mouseEntered(MouseEvent e)
  {
  }

  void actuator_mouseExited(MouseEvent e)
  {
  }

  public boolean isHeaderMouseSensitive()
  {
    return headerMouseSensitive;
  }

  public void setHeaderMouseSensitive(boolean headerMouseSensitive)
  {
    this.headerMouseSensitive = headerMouseSensitive;
  }

  void jLabel1_mouseClicked(MouseEvent e)
  {
  }

  void realSmallLabel_mouseClicked(MouseEvent e)
  {
    closedButtonPressed();
  }

  public void closedButtonPressed()
  {
  }

  public void detailsButtonPressed()
  {
  }

  /**
   * Places the proxy's timed event under the key "appliation.launch.msg" in a new TypedHashtable
   * and passes that table to the application launch manager.
   */
  public void linkButtonPressed()
  {
    TypedHashtable dictionary = new TypedHashtable("launch package");
    dictionary.put("appliation.launch.msg", proxy.getTimedEvent());
    AenApplicationContext.getLaunchManager().launchApplication(dictionary);
  }

  public void acknowledgeButtonPressed()
  {
  }

  /**
   * Synchronized and copy-on-write: an unknown listener or a null list is ignored, and otherwise a
   * clone without the listener replaces the field.
   */
  public synchronized void removeActionListener(ActionListener l)
  {
    if ( (actionListeners != null) &&
        actionListeners.contains(l))
    {
      Vector v = (Vector) actionListeners.clone();
      v.removeElement(l);
      actionListeners = v;
    }
  }

  public void setBounds(int x, int y, int width, int height)
  {
    super.setBounds(x, y, width, height);
  }

  public void setInternals(int id)
  {
  }

  /**
   * A duplicate listener is ignored. The first add creates a Vector of capacity 2, and later adds
   * clone the current list before adding, so the field is always replaced, never changed in place.
   */
  public synchronized void addActionListener(ActionListener l)
  {
    Vector v = actionListeners == null ? new Vector(2) : (Vector) actionListeners.clone();
    if (!v.contains(l))
    {
      v.addElement(l);
      actionListeners = v;
    }
  }

  /**
   * Not synchronized: the field is read once into a local, so listeners added or removed during
   * the loop act only on later events, and the event goes to the listeners in the order they were
   * added.
   */
  protected void fireActionPerformed(ActionEvent e)
  {
    if (actionListeners != null)
    {
      Vector listeners = actionListeners;
      int count = listeners.size();
      for (int i = 0; i < count; i++)
      {
        ( (ActionListener) listeners.
          elementAt(i)).actionPerformed(e);
      }
    }
  }

  public boolean isAutoExpansionFill()
  {
    return autoExpansionFill;
  }

  public void setAutoExpansionFill(boolean autoExpansionFill)
  {
    this.autoExpansionFill = autoExpansionFill;
  }

  public void setId(int id)
  {
    this.id = id;
  }

  /**
   * A leading space is added so the channel name does not touch the server label to its left; for
   * example, "alerts" shows as " alerts".
   */
  public void setChannelNameText(String sev)
  {
    channelLabel.setText(SPACE + sev);
  }

  public void setTimeStampText(String time)
  {
    timeStamp.setText(time);
  }

  /**
   * Only the card at position 0 keeps an enabled title; for example, setPosn(2) stores 2 and
   * disables the title label.
   */
  public void setPosn(int id)
  {
    this.posn = id;

    titleLabel.setEnabled(id == 0);
  }

  public int getId()
  {
    return id;
  }

  public int getPosn()
  {
    return posn;
  }

  public void jButton2_actionPerformed(ActionEvent e)
  {
    detailsButtonPressed();
  }

  public void linkButton_actionPerformed(ActionEvent e)
  {
    linkButtonPressed();
  }

  public void linkButton_mousePressed(MouseEvent e)
  {
  }

  public void ackButton_mousePressed(MouseEvent e)
  {
    if ( (!e.isMetaDown() && !e.isPopupTrigger()) || (e.getClickCount() == 1))
    {

    }
  }

  /**
   * Runs after jbInit, so the title keeps the 11-point size set there and is forced to bold; line
   * one also becomes bold, while line two keeps its default font.
   */
  private void modifyFonts()
  {
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
    lineOnelabel.setFont(lineOnelabel.getFont().deriveFont(Font.BOLD));
  }

  /**
   * Forwards a drag the same way titleLabel_mouseDragged does, and also stops while the shared
   * dragAbort flag is set.
   */
  public void jLabel5_mouseDragged(MouseEvent e)
  {
    if (! (dragAbort))
      AenApplicationContext.getMsgManager().getMsgHolder().mouseDragged(e);
  }

  public void jMenuItem1_actionPerformed(ActionEvent e)
  {
  }

  public void jMenuItem2_actionPerformed(ActionEvent e)
  {
  }

  /**
   * Unlike titleLabel_mousePressed, this does not reset dragAbort before forwarding the press.
   */
  public void jLabel5_mousePressed(MouseEvent e)
  {
    AenApplicationContext.getMsgManager().getMsgHolder().getWindow().mousePressed(e);
    e.consume();
  }

  public void jLabel5_mouseExited(MouseEvent e)
  {
  }

  public void jLabel5_mouseEntered(MouseEvent e)
  {
  }

  public void closedButtonPressed(ActionEvent e)
  {
  }

  /**
   * The release goes to the message holder first and then to its window, the same order used for
   * the title, and the event is then consumed.
   */
  public void jLabel5_mouseReleased(MouseEvent e)
  {
    AenApplicationContext.getMsgManager().getMsgHolder().mouseReleased(e);
    AenApplicationContext.getMsgManager().getMsgHolder().getWindow().mouseReleased(e);
    e.consume();
  }

  /**
   * A negative rotation means the wheel was turned away from the user; it is the only direction
   * tested here.
   */
  public void this_mouseWheelMoved(MouseWheelEvent e)
  {
    int i = e.getWheelRotation();

    if (i < 0)
    {
    }
  }

  public void titleLabel_mouseDragged(MouseEvent e)
  {
    if (! (dragAbort))
      AenApplicationContext.getMsgManager().getMsgHolder().mouseDragged(e);
  }

  /**
   * Clears dragAbort so this new gesture may drag, hands the press to the holder's window, and
   * consumes the event so it is not handled again further along.
   */
  public void titleLabel_mousePressed(MouseEvent e)
  {
    dragAbort = false;
    AenApplicationContext.getMsgManager().getMsgHolder().getWindow().mousePressed(e);
    e.consume();
  }

  public void titleLabel_mouseReleased(MouseEvent e)
  {
    AenApplicationContext.getMsgManager().getMsgHolder().mouseReleased(e);
    AenApplicationContext.getMsgManager().getMsgHolder().getWindow().mouseReleased(e);
    e.consume();
  }

  /**
   * Rebuilds the text as it is shown on screen, with one line per visual row, by asking
   * Utilities.getRowEnd where each row ends. The pane must therefore be laid out for the rows to
   * match what is displayed. An empty document returns "".
   */
  public static String getWrappedText(JTextComponent pane)
  {
    Document doc = pane.getDocument();
    int docLen = doc.getLength();
    int start = 0;
    int end = 0;
    // Extra room of about 10% is set aside for the newlines added at wrap points; for example, a
    // 200-character document starts with capacity 220.
    final StringBuffer text = new StringBuffer( (int) (docLen * 1.1));

    try
    {
      while (start < docLen)
      {
        end = Utilities.getRowEnd(pane, start);
        // getRowEnd returns -1 when the row cannot be worked out, for example before the pane has
        // views, so the text gathered so far is returned.
        if (end < 0)
        {
          break;
        }
        // getRowEnd gives the offset of the row's last character, so adding 1 makes the end
        // exclusive, clamped to the document length. For example, if row "ab\n" starting at 0 ends
        // at 2, end becomes 3 and no newline is added; a wrapped row "abcd" gets a '\n' appended.
        end = Math.min(end + 1, docLen);
        String line = doc.getText(start, end - start);
        text.append(line);
        if (!line.endsWith("\n"))
        {
          text.append('\n');
        }
        // Starting the next row at the exclusive end means no character is read twice. A
        // BadLocationException also ends the loop, and the rows gathered so far are returned.
        start = end;
      }
    }
    catch (BadLocationException ex)
    {
    }
    return text.toString();
  }

}
