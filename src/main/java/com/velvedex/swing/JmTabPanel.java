/*
 * Pairs a JTabbedPane with a column of large buttons, one per added component; releasing the mouse
 * on a button selects its tab. Each addButtonedComponent overload adds a tab, makes a button
 * through createButton and stores the button-to-component pair in panelTable, which showComponent
 * reads. With showIcons set, a split pane holds the scrollable button column on the left and the
 * tabs on the right. Otherwise only the tab pane is placed, with no tab icons. showIcons must be
 * set before jbInit runs, as the constructors do.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;
import com.velvedex.swing.plaf.basic.JmBasicTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class JmTabPanel extends JPanel implements JmButtonPanel {
    /**
     * Only its width is read: after each button is added, createButton sets the divider to 130 +
     * 25 = 155 pixels.
     */
    Dimension             dim      = new Dimension(130, 90);
    private boolean showIcons = true;
    /**
     * Maps each created button to its component; showComponent receives the event source and uses
     * it as the key.
     */
    private Hashtable panelTable = new Hashtable();

    /**
     * Reacts to mouse release rather than click; createButton attaches it to every button.
     */
    public MouseAdapter   mouseAdapter     = new MouseAdapter()
     {
     public void mouseReleased(MouseEvent e)
     {
         Button_mouseClicked(e);
     }

    };

  JScrollPane           buttonsScrollArea  = new JScrollPane();
    JTabbedPane tabs = new JTabbedPane();
    Vector installedButtons = new Vector();
  JPanel                 buttons            = new JPanel();
  transient JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout();
  static EtchedBorder   etchedBorder       = new EtchedBorder();
  JSplitPane            jSplitPane1        = new JSplitPane();
  BorderLayout          borderLayout1      = new BorderLayout();
    private Vector installedComponents = new Vector(1, 1);

    public JmTabPanel(boolean showIcons) {
        // Assigned before jbInit so that the layout choice sees it.
        this.showIcons = showIcons;

  try {
    jbInit();
  }
  catch (Exception e) {
    e.printStackTrace();
  }
  }

  public JmTabPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  public void finishedAdding()
  {
  }

  public void sortButtonsAlphabetical()
  {
    Hashtable temp = new Hashtable();
    // trimToSize makes the capacity equal to the size, so the loops below, which stop at the
    // capacity, visit exactly the installed buttons.
    installedButtons.trimToSize();
    String[] buttTxts = new String[installedButtons.capacity()];
    String[] sortText;

    for( int i = 0; i < installedButtons.capacity(); i++ )
    {
      JButton b = (JButton)installedButtons.elementAt(i);
      buttTxts[i] = b.getText();
      // Buttons are keyed by their text; when two share a text, the later one replaces the earlier
      // in this table.
      temp.put(b.getText(), b);
    }

    sortText = Lib.sortTextArray( buttTxts );

    // Rebuilds the column in sorted order with a 5-pixel strut before each button; validate and
    // repaint make the new order visible.
    buttons.invalidate();
    buttons.removeAll();
    for( int i = 0; i < installedButtons.capacity(); i++ )
    {
      JButton b = (JButton)temp.get(sortText[i]);
      buttons.add(Box.createVerticalStrut(5), null);
      buttons.add(b, null);
    }
    buttons.validate();
    buttons.repaint();
  }




  /**Main method */
  public static void main(String[] args) {
    JmTabPanel buttonPanel1 = new JmTabPanel();
  }


  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    buttons.setLayout(verticalFlowLayout1);
    buttonsScrollArea.getVerticalScrollBar().setUnitIncrement(10);
    buttonsScrollArea.getHorizontalScrollBar().setUnitIncrement(10);
    buttonsScrollArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    buttonsScrollArea.setMinimumSize(new Dimension(0, 0));
    buttonsScrollArea.setToolTipText("");
    buttons.setMinimumSize(new Dimension(0, 0));
    jSplitPane1.setDividerSize(3);
    jSplitPane1.setLastDividerLocation(120);
    this.setMaximumSize(new Dimension(1600, 1000));
    this.setMinimumSize(new Dimension(400, 200));
    this.setPreferredSize(new Dimension(400, 300));
    tabs.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));

    final JmBasicTabbedPaneUI ui = new JmBasicTabbedPaneUI ();
    ui.setClosable (false);
    ui.setShadded (false);
    ui.setSolid (true);

    if (showIcons) {
      jSplitPane1.add(buttonsScrollArea, JSplitPane.LEFT);
      jSplitPane1.add(tabs, JSplitPane.RIGHT);
      // The column is shown through the scroll pane's viewport, so a long list scrolls vertically;
      // horizontal scrolling is turned off above.
      buttonsScrollArea.getViewport().add(buttons, null);
      jSplitPane1.setDividerLocation(120);
      this.add(jSplitPane1, BorderLayout.CENTER);
    }
    else {
      this.add(tabs, BorderLayout.CENTER);
    }
  }
  public void setDividerLocation(int pixels)
  {
    jSplitPane1.setDividerLocation(pixels);
  }
  public JTabbedPane getTabs()
  {
    return tabs;
  }

   void Button_mouseEntered(MouseEvent e)
   {

   }
    public void showComponent(Object src) {
        // Components registered here may be any Component.
        Component cc = (Component) panelTable.get (src);
        // A source that is not a registered button is ignored.
        if (cc != null) {
           tabs.setSelectedComponent(cc);
           cc.repaint ();
           // Also repaints the container holding the tab, so the switch is redrawn.
           cc.getParent ().repaint ();
        }
    }

  void Button_mouseClicked (MouseEvent e) {
      showComponent (e.getSource ());
  }

  public JComponent getComponentsArea()
  {
    return tabs;
  }
  public JPanel getButtonArea()
  {
    return buttons;
  }

  void Button_mouseExited(MouseEvent e)
  {

  }

  private JButton createButton(String label, Icon icon)
  {
    JButton b;
    b = new JButton(label, icon);
    b.setRequestFocusEnabled(false);
    b.invalidate();
    // Places the text centred under the icon.
    b.setHorizontalTextPosition(SwingConstants.CENTER);
    b.setVerticalTextPosition(SwingConstants.BOTTOM);
    b.setRequestFocusEnabled(false);
    b.setOpaque(false);
    b.addMouseListener(mouseAdapter);
    // The button is appended unsorted; sortButtonsAlphabetical can reorder the column later.
    buttons.add(b, null);
    jSplitPane1.setDividerLocation(dim.width + 25);
    b.validate();
    b.repaint();
    installedButtons.addElement(b);
    return b;
  }

  public JComponent getSelectedComponent()
  {
    return (JComponent)tabs.getSelectedComponent();
  }

    /**
     * Frees spare capacity and returns the live vector itself, so callers see later additions and
     * can change it.
     */
    public Vector getInstalledComponents () {
        installedComponents.trimToSize ();
        return this.installedComponents;
    }
  public boolean addButtonedComponent(String title, Component c, Icon imageIcon)
  {
    try {
      // The tab icon is a 32 by 32 copy of the button icon, which must be an ImageIcon. A failed
      // cast or any other exception returns false, and because the tab is added first, a tab can
      // remain without a button.
      tabs.addTab(title,
                  showIcons ? IconLib.createScaledImageIcon ((ImageIcon) imageIcon, 32, 32) : null,
                  c);
        panelTable.put(createButton(title, imageIcon), c);
        installedComponents.addElement (c);
      return true;
    }
    catch (Exception ex) {
      return false;
    }
  }

    public boolean addButtonedComponent (String title, Icon tabIcon, Component c,
                                         Icon ico) {

        try {
            // Here the tab icon and the button icon are separate arguments.
            tabs.addTab(title,
                        showIcons ? IconLib.createScaledImageIcon ( (ImageIcon) tabIcon, 32, 32) : null,
                        c);

        panelTable.put(createButton(title, ico), c);
        installedComponents.addElement (c);
            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    public boolean addButtonedComponent (String title, Icon tabIcon, Component c,
                                         String tabTip, Icon imageIcon) {
        return addButtonedComponent(title, tabIcon, c, tabTip, imageIcon, "");
    }

    public boolean addButtonedComponent (String title, Icon tabIcon, Component c,
                                         String tabTip, Icon imageIcon,
                                         String iconTip) {
        try {
            // Same as the other overloads, but tabTip also becomes the tab's tool tip.
            tabs.addTab(title,
                        showIcons ? IconLib.createScaledImageIcon ( (ImageIcon) tabIcon, 32, 32) : null,
                        c, tabTip);
            panelTable.put(createButton(title, imageIcon), c);
            installedComponents.addElement (c);
            return true;
        }
        catch (Exception e) {
            return false;
        }    }




}
