/*
 * Wizard-style panel with a heading bar (title, stage title, step counter) above a card area
 * holding a list of child panels. installPanels fills the card area and names each card by its
 * position as a string. displayPanel shows one card by that index, copies a child WizardPanel's
 * title into the stage label and rewrites the step text. Both constructors run jbInit before
 * anything else, because the setters write to labels and to displayedImage, which jbInit creates.
 * Hiding the panel while data is set sends a hide event carrying that data to the registered
 * listeners.
 */
package com.velvedex.centralconfig.swing;

import com.velvedex.centralconfig.plugin.Plugin;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.ui.WizardPanel;
import com.velvedex.common.repository.util.TypedHashtable;
import com.velvedex.swing.JmLabel;
import com.velvedex.swing.events.JmPanelEvent;
import com.velvedex.swing.events.JmPanelListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DefaultGuiPanel extends WizardPanel implements JmPanelListener
{
  static final long serialVersionUID = 19984L;
  /**
   * Registered JmPanelListeners with no duplicates; add and remove lock on this vector itself.
   */
  private Vector listeners = new Vector();

  protected Plugin plugin;

  /**
   * The default icon is loaded from this path through IconLib when the field initializers run, so
   * a path passed to a constructor does not change defaultIcon.
   */
  protected String imageFileName = "resources/heading_right.gif";
  final ImageIcon defaultIcon = IconLib.getImageIcon(imageFileName);


  protected int maxSteps = 0;
  /**
   * Only stored and returned; the step counter uses the index passed to displayPanel, not this
   * value.
   */
  protected int panelStep = 0;

  protected boolean imageVisible = true;
  final ImageIcon triImage = IconLib.getImageIcon("resources/IBMlogoBlack.gif");
  protected TypedHashtable data;
  /**
   * Put in front of a non-empty stage title, so "Database" is shown as " - Database".
   */
  String spacer = " - ";
  /**
   * Card area whose cards are named "0", "1", ... by position; displayPanel depends on these
   * names.
   */
  JPanel holdinPanel = new JPanel();
  CardLayout cardLayout1 = new CardLayout();
  BorderLayout borderLayout2 = new BorderLayout();

  /**
   * Position of the shown card; getCurrentPanel reads it.
   */
  int currentIndex = 0;
  /**
   * Stays null until installPanels first runs.
   */
  Vector currentPanels = null;

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JLabel jLabel2 = new JLabel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JPanel jPanel4 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout5 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  /**
   * Null until jbInit runs; the image setters dereference it.
   */
  JLabel displayedImage;
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel5 = new JLabel();

  /**
   * If jbInit throws, the stack trace is printed and construction carries on with a partly built
   * layout.
   */
  public DefaultGuiPanel()
  {
    buildDefaultGuiPanel();
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * A null image file name keeps the default icon and a null title or subtitle keeps the label
   * text set by jbInit; panelStep is stored directly because it has no setter.
   */
  public DefaultGuiPanel(String imageFileName, String title, String subtitle,
                         int maxSteps, int panelStep)
  {
    buildDefaultGuiPanel();
    try {
      jbInit();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
    // These setters run after jbInit because they write to displayedImage and the heading labels.
    setImageFileName(imageFileName);
    if (title != null)
      setTitle(title);
    if (subtitle != null)
      setStageTitle(subtitle);
    setMaxSteps(maxSteps);
    this.panelStep = panelStep;
  }


  private void buildDefaultGuiPanel()
  {

  }

  /**
   * Only a real change touches displayedImage, so setting the current value again does nothing.
   */
  public void setImageVisible(boolean _imageVisible)
  {
    if (imageVisible != _imageVisible) {
      Boolean b = Boolean.valueOf(imageVisible);
      Boolean b1 = Boolean.valueOf(_imageVisible);
      imageVisible = _imageVisible;
      displayedImage.setVisible(_imageVisible);
    }

  }

  public boolean getImageVisible()
  {
    return imageVisible;
  }

  /**
   * Null is ignored. The name is resolved through Class.getResource, so a relative name is looked
   * up against this class's package, unlike the IconLib lookup used for the default icon.
   */
  public void setImageFileName(String _imageFileName)
  {
    if (_imageFileName == null)
      return;
    imageFileName = _imageFileName;
    ImageIcon icon = new ImageIcon(getClass().getResource(_imageFileName));
    displayedImage.setIcon(icon);
  }


  /**
   * Fills the label on the right side of the heading; displayPanel passes HTML here.
   */
  public void setStep(String text)
  {

    jLabel3.setText(text);
  }

  /**
   * An empty title clears the label and anything else gets the spacer in front. A null argument
   * throws NullPointerException at length(), which is why the constructor checks for null first.
   */
  public void setStageTitle(String _stageTitle)
  {
    if (_stageTitle.length() < 1) {
      jLabel4.setText("");
    }
    else {
      jLabel4.setText(spacer + _stageTitle);
    }

  }

  public void setStageIcon(ImageIcon _stageIcon)
  {
  }

  /**
   * An empty title becomes one space before the leading space is added, so "" is shown as two
   * spaces and "Setup" as " Setup". A null argument throws NullPointerException.
   */
  public void setTitle(String text)
  {
    if (text.length() < 1) {
      text = " ";
    }
    jLabel2.setText(" " + text);
  }

  public String getImageFileName()
  {
    return imageFileName;
  }

  public void setMaxSteps(int i)
  {
    if (maxSteps != i) {
      maxSteps = i;
    }

  }

  public int getMaxSteps()
  {
    return maxSteps;
  }

  public int getPanelStep()
  {
    return panelStep;
  }

  public void addUIPanelListener(JmPanelListener l)
  {

    synchronized (listeners) {
      if (!listeners.contains(l))
        listeners.addElement(l);
    }
  }

  public void removeUIPanelListener(JmPanelListener l)
  {

    synchronized (listeners) {
      if (listeners.contains(l))
        listeners.removeElement(l);
    }
  }

  public void uiPanelShow(JmPanelEvent e)
  {
  }


  /**
   * Takes a copy of the listeners while holding the lock and then calls the listeners on that copy
   * outside the lock, so a listener can register or unregister during the call without changing
   * the loop.
   */
  public void uiPanelHide(JmPanelEvent e)
  {
    Vector copy = new Vector();
    synchronized (this) {
      if (listeners == null)
        return;
      copy = (Vector) listeners.clone();
    }
    for (int loop = 0; loop < copy.capacity(); loop++) {
      ( (JmPanelListener) copy.elementAt(loop)).uiPanelHide(e);
    }
  }

  /**
   * Serialization hooks that only apply the default field handling.
   */
  void writeObject(ObjectOutputStream out) throws IOException
  {
    out.defaultWriteObject();
  }

  void readObject(ObjectInputStream in) throws ClassNotFoundException,
      IOException
  {
    in.defaultReadObject();

  }

  public void setData(TypedHashtable _data)
  {
    data = _data;
  }

  public TypedHashtable getData()
  {
    return data;
  }


  /**
   * Returns the shown card if it is a WizardPanel and null for any other component. An index with
   * no card behind it makes getComponent throw ArrayIndexOutOfBoundsException.
   */
  public WizardPanel getCurrentPanel()
  {

    Component c = holdinPanel.getComponent(currentIndex);

    if (c instanceof WizardPanel) {
      return (WizardPanel) c;
    }
    return null;

  }

  /**
   * The index is both the card position and the card name used by installPanels. A WizardPanel
   * child has its own title hidden and shown in the stage label instead. For index 2 with maxSteps
   * 5 the step text reads "Step 2 of 5" with the 2 in bold, and index 0 shows a blank step text.
   */
  public void displayPanel(int index)
  {
    holdinPanel.invalidate();
    currentIndex = index;

    Component c = holdinPanel.getComponent(currentIndex);

    if (c instanceof WizardPanel) {
      ((WizardPanel) c).setTitleVisible(false);
      setStageTitle( ( (WizardPanel) c).getTitle());
      setStageIcon( ( (WizardPanel) c).getImage());

    }

    ( (CardLayout) holdinPanel.getLayout()).show(holdinPanel, index + "");

    // revalidate follows the earlier invalidate so the layout is redone for the new card.
    holdinPanel.revalidate();

    if (index != 0) {
      setStep("<html>Step <B>" + index + "</B> of " + getMaxSteps() + "</html>");
    }
    else {
      setStep(" ");
    }
  }

  private void checkValidity()
  {
  }

  public void setVisible(boolean flag)
  {
    // jbInit sets data to an empty table, so hiding sends the hide event (type 1, carrying the
    // data) unless setData(null) was called. The event goes out before the panel is hidden.
    if (!flag && getData() != null) {
      uiPanelHide(new JmPanelEvent(this, 1,
                                   this.getData()));
    }
    super.setVisible(flag);
  }

  public void showData()
  {

    Enumeration tt = data.keys();

    while (tt.hasMoreElements()) {

      String ss = (String) tt.nextElement();

    }

  }


  /**
   * Builds the heading. jPanel3 holds the title label on the west side, the logo label on the east
   * and jPanel4 in the centre; jPanel4 holds the stage title in its centre and the step label on
   * its east side. holdinPanel fills the centre of jPanel1 below the heading.
   */
  private void jbInit() throws Exception
  {
    // Created first because later setters and the constructor depend on it.
    displayedImage = new JmLabel();
    this.setLayout(borderLayout2);
    this.setSize(new Dimension(594, 308));
    this.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.setForeground(new Color(0, 0, 0));
    this.setMinimumSize(new Dimension(590, 420));
    this.setPreferredSize(new Dimension(590, 420));
    holdinPanel.setLayout(cardLayout1);
    holdinPanel.setBorder(null);
    holdinPanel.setDebugGraphicsOptions(0);
    holdinPanel.setOpaque(false);
    jPanel1.setLayout(borderLayout1);
    jPanel3.setBorder(BorderFactory.createEtchedBorder());
    jPanel3.setBackground(Color.white);
    jPanel3.setLayout(borderLayout4);
    jLabel2.setBackground(Color.white);
    jLabel2.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel2.setText("  Main Function     ");
    jLabel1.setOpaque(true);
    jLabel1.setHorizontalTextPosition(SwingConstants.CENTER);
    jLabel1.setIcon(triImage);
    jLabel1.setText(" ");
    jLabel3.setText("Step of ");
    jPanel4.setLayout(borderLayout3);
    jPanel4.setBackground(Color.white);
    jPanel2.setLayout(borderLayout5);
    jLabel4.setFont(new Font("Dialog", Font.ITALIC, 11));
    jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel4.setIconTextGap(8);
    jLabel4.setText("jLabel4");
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    displayedImage.setMaximumSize(new Dimension(190, 310));
    displayedImage.setMinimumSize(new Dimension(190, 310));
    displayedImage.setHorizontalAlignment(SwingConstants.CENTER);
    displayedImage.setHorizontalTextPosition(SwingConstants.CENTER);
    displayedImage.setIcon(defaultIcon);
    displayedImage.setText("");
    displayedImage.setVerticalAlignment(SwingConstants.TOP);
    displayedImage.setOpaque(true);
    displayedImage.setPreferredSize(new Dimension(190, 310));
    displayedImage.setVerticalTextPosition(SwingConstants.TOP);
    jPanel5.setLayout(borderLayout6);
    jLabel5.setText(" ");
    jLabel5.setFont(new Font("Dialog", Font.BOLD, 11));
    jLabel5.setMaximumSize(new Dimension(99, 45));
    jLabel5.setMinimumSize(new Dimension(99, 45));
    jLabel5.setPreferredSize(new Dimension(99, 50));
    jLabel5.setBackground(Color.white);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel2, BorderLayout.NORTH);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jLabel1, BorderLayout.EAST);
    jPanel3.add(jLabel2, BorderLayout.WEST);
    jPanel3.add(jPanel4, BorderLayout.CENTER);
    jPanel4.add(jLabel3, BorderLayout.EAST);
    jPanel4.add(jLabel4, BorderLayout.CENTER);
    jPanel1.add(holdinPanel, BorderLayout.CENTER);
    // From here on getData returns a non-null table until setData replaces it.
    data = new TypedHashtable();

    jPanel5.add(jLabel5, BorderLayout.NORTH);
    jPanel5.add(displayedImage, BorderLayout.CENTER);
  }


  /**
   * Requires installPanels to have run first, since currentPanels is created only there. panels is
   * the whole new list, so the cards are emptied and named again by position.
   */
  public void updatePanels(Vector panels)
  {
    holdinPanel.removeAll();
    for (int i = 0; i < panels.size(); i++) {
      holdinPanel.add((JPanel)panels.elementAt(i), i + "");
      currentPanels.addElement((JPanel)panels.elementAt(i));

    }

  }

  /**
   * Takes out each card listed in currentPanels and unregisters any of them that is a
   * JmPanelListener, then adds the new list with cards named by position. Each element must be a
   * JPanel, or the cast throws ClassCastException.
   */
  public void installPanels(Vector panels)
  {

    if (currentPanels != null) {

      for (int i = 0; i < currentPanels.size(); i++) {

        if (currentPanels.elementAt(i) instanceof JmPanelListener) {
          removeUIPanelListener( (JmPanelListener) currentPanels.elementAt(i));
        }

        holdinPanel.remove( (Component) currentPanels.elementAt(i));

      }

      currentPanels.removeAllElements();

    }

    // A new vector replaces the one emptied above, sized to the new list and growing by one
    // element at a time.
    currentPanels = new Vector(panels.size(), 1);

    for (int i = 0; i < panels.size(); i++) {
      holdinPanel.add((JPanel)panels.elementAt(i), i + "");
      currentPanels.addElement((JPanel)panels.elementAt(i));

    }

  }

}
