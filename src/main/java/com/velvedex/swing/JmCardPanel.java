/*
 * Registers each component in three places: addButtonedComponent puts it into the tabs card area,
 * creates a toggle button in the buttons column, and maps that button to the component in
 * panelTable. Clicking a button passes the button as a key to showComponent. showComponent swaps
 * the card content, records currentPanel and notifies EditorShownListeners. The first
 * componentShown event or a call to finishedAdding selects and shows the first button of the
 * group, once. All buttons share one ButtonGroup, so at most one button is selected at a time.
 */
package com.velvedex.swing;

import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.common.repository.util.Lib;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  <B>Description:</B><BR>
 *
 * A split pane with a scrollable column of toggle buttons
 * on the left; clicking a button shows its component in
 * the card area on the right (1 component per button).
 *
 */

  public class JmCardPanel extends JmShadedPanel implements JmButtonPanel
  {
    /**
     * Read in jbInit for the preferred size of the button column and for the divider's last
     * location, 70+30 = 100. addButtonedComponent can only raise it.
     */
    int maxButtonWidth = 70;

    Vector editorShownListeners = new Vector();

    /**
     * Listeners are kept once each, based on Vector.contains, so adding the same listener twice
     * has no effect.
     */
    public void addEditorShownListener(EditorShownListener l)
      {
        if (!editorShownListeners.contains(l))
          editorShownListeners.addElement(l);
      }

    public void removeEditorShownListener(EditorShownListener l)
      {
        if (editorShownListeners.contains(l))
          editorShownListeners.removeElement(l);
      }

    /**
     * Called by showComponent and notifies listeners in the order they were registered.
     */
    public void fireComponentShown(EditorShownEvent e)
      {
        for (int i = 0; i < editorShownListeners.size(); i++)
          ( (EditorShownListener) editorShownListeners.elementAt(i)).
              panelShown(e);
      }

    ButtonGroup bg = new ButtonGroup();

    private Hashtable panelTable = new Hashtable();

    private Vector installedComponents = new Vector(1, 1);

    /**
     * Returns the internal vector itself, not a copy, in the order the components were added.
     */
    public Vector getInstalledComponents()
      {
        installedComponents.trimToSize();
        return installedComponents;
      }

    /**
     * Maps each label to its button, deselects every button, sorts the labels with
     * Lib.sortTextArray, then rebuilds the column with a 5-pixel strut before each button. The
     * first sorted button is selected, but its component is not shown. Needs at least one
     * installed button. Buttons that share a label share one map entry.
     */
    public void sortButtonsAlphabetical()
      {
        Hashtable h_components = new Hashtable();
        installedButtons.trimToSize();
        String[] buttonLabels = new String[installedButtons.capacity()];

        for (int i = 0; i < installedButtons.capacity(); i++)
          {
            JToggleButton tb = (JToggleButton) installedButtons.elementAt(i);
            buttonLabels[i] = tb.getText();
            h_components.put(tb.getText(), tb);
            tb.setSelected(false);
            setButtonBgd(tb);
          }

        buttonLabels = Lib.sortTextArray(buttonLabels);

        buttons.invalidate();
        buttons.removeAll();

        for (int i = 0; i < installedButtons.capacity(); i++)
          {
            JToggleButton tb = (JToggleButton) h_components.get(buttonLabels[i]);
            buttons.add(Box.createVerticalStrut(5), null);
            buttons.add(tb, null);
            tb.setSelected(false);
            setButtonBgd(tb);
          }

        JToggleButton tb = (JToggleButton) h_components.get(buttonLabels[0]);
        tb.setSelected(true);
        setButtonBgd(tb);
        buttons.validate();
      }

    public static void main(String[] args)
      {
        new JmCardPanel();
      }

    /**
     * Attached to every button by createButton: a click shows that button's component, and enter
     * and exit track the hovered button in m_object.
     */
    public MouseAdapter mouseAdapter = new MouseAdapter()
        {
          public void mouseClicked(MouseEvent e)
            {
              Button_mouseClicked(e);
            }

          public void mouseEntered(MouseEvent e)
            {
              Button_mouseEntered(e);
            }

          public void mouseExited(MouseEvent e)
            {
              Button_mouseExited(e);
            }
        };

    JScrollPane buttonsScrollArea = new JScrollPane();
    JmShadedPanel tabs = new JmShadedPanel();
    Vector installedButtons = new Vector();
    JmShadedPanel buttons = new JmShadedPanel();
    JmSingleFiledLayout verticalFlowLayout1 = new JmSingleFiledLayout(1);
    static EtchedBorder etchedBorder = new EtchedBorder();
    JSplitPane jSplitPane1 = new JSplitPane();
    BorderLayout borderLayout1 = new BorderLayout();

    public JmCardPanel()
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
     * Places the scrollable button column on the left of the split pane and the tabs card area on
     * the right. The horizontal scrollbar is disabled so the column only scrolls vertically.
     */
    private void jbInit() throws Exception
      {
        this.setLayout(borderLayout1);
        buttons.setLayout(verticalFlowLayout1);

        buttonsScrollArea.setHorizontalScrollBarPolicy(
                                                       ScrollPaneConstants.
                                                       HORIZONTAL_SCROLLBAR_NEVER);
        buttonsScrollArea.setMinimumSize(new Dimension(0, 0));
        buttonsScrollArea.setPreferredSize(new Dimension(maxButtonWidth,
            maxButtonWidth));
        buttonsScrollArea.setToolTipText("");
        buttonsScrollArea.getVerticalScrollBar().setUnitIncrement(10);
        buttonsScrollArea.getHorizontalScrollBar().setUnitIncrement(10);
        jSplitPane1.setOpaque(false);
        jSplitPane1.setDividerSize(3);
        jSplitPane1.setLastDividerLocation(120);
        jSplitPane1.setOneTouchExpandable(true);
        setMaximumSize(new Dimension(1600, 1000));
        setMinimumSize(new Dimension(400, 200));
        setPreferredSize(new Dimension(400, 300));
        addComponentListener(new ComponentAdapter()
          {
            public void componentShown(ComponentEvent e)
              {
                this_componentShown(e);
              }
          });

        tabs.setLayout(borderLayout2);
        tabs.setFillDirection(JmShadedPanel.LEFT_RIGHT);
        tabs.setRightColor(Color.lightGray);
        tabs.setShaded(true);
        tabs.setSolidFill(true);
        buttons.setRightColor(Color.lightGray);
        buttons.setShaded(true);
        buttons.setSolidFill(true);

        buttons.setFillDirection(JmShadedPanel.RIGHT_LEFT);
        buttons.setLeftColor(Color.gray);
        this.add(jSplitPane1, BorderLayout.CENTER);
        jSplitPane1.add(buttonsScrollArea, JSplitPane.LEFT);
        jSplitPane1.add(tabs, JSplitPane.RIGHT);
        buttonsScrollArea.getViewport().add(buttons, BorderLayout.CENTER);

        // The divider starts at 100 pixels; one-touch expand returns it to maxButtonWidth + 30.
        jSplitPane1.setDividerLocation(100);
        jSplitPane1.setLastDividerLocation(maxButtonWidth + 30);
      }

    public void setDividerLocation(int i)
      {
      }


    public JPanel getCards()
      {
        return tabs;
      }

    /**
     * The key must be a button that addButtonedComponent registered, because getComponent looks it
     * up in panelTable. The card area is emptied and given only the mapped component, so exactly
     * one card is a child afterwards. Listeners are notified after revalidate and repaint are
     * requested.
     */
    public synchronized void showComponent(Object object)
      {
        invalidate();
        tabs.removeAll();
        tabs.add(getComponent(object));
        currentPanel = getComponent(object);
        revalidate();
        repaint();
        fireComponentShown(new EditorShownEvent(currentPanel));
      }

    /**
     * The clicked button itself serves as the lookup key.
     */
    void Button_mouseClicked(MouseEvent e)
      {
        m_object = e.getSource();
        showComponent(m_object);
      }

    // expose components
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
        m_object = null;

      }

    /**
     * Holds the button under the mouse; exit clears it, and a click sets it to the clicked button.
     */
    Object m_object = null;

    void Button_mouseEntered(MouseEvent e)
      {
        m_object = e.getSource();
      }

    /**
     * The icon must be an ImageIcon because it is cast before being scaled to 32×32. Otherwise a
     * ClassCastException reaches addButtonedComponent's catch block. Adding the button to the
     * ButtonGroup makes its selection exclusive with the others, and the change listener restyles
     * it on each state change.
     */
    private JToggleButton createButton(String name, Icon buttonIcon)
      {
        JToggleButton jToggleButton = new JToggleButton(name,
            IconLib.createScaledImageIcon( (ImageIcon) buttonIcon, 32, 32));
        jToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        jToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);

        jToggleButton.setMargin(new Insets(5, 0, 0, 0));
        jToggleButton.setRequestFocusEnabled(false);
        jToggleButton.setToolTipText(name);
        jToggleButton.addMouseListener(mouseAdapter);

        buttons.add(jToggleButton, null);
        installedButtons.addElement(jToggleButton);
        jToggleButton.setSelected(false);
        setButtonBgd(jToggleButton);
        bg.add(jToggleButton);

        jToggleButton.addChangeListener(new ChangeListener()
          {
            public void stateChanged(ChangeEvent e)
              {
                jToggleButton_stateChanged(e);
              }
          });

        return jToggleButton;
      }

    public JComponent getSelectedComponent()
      {
        return currentPanel;
      }

    protected JComponent currentPanel = null;
    /**
     * Returns null for a key that was never registered.
     */
    public JComponent getComponent(Object key)
      {
        return (JComponent) panelTable.get(key);
      }

    /**
     * Runs the first-show logic directly, so the first button is selected and shown even when no
     * componentShown event arrives.
     */
    public void finishedAdding()
      {
        this_componentShown(null);
      }

    /**
     * Each new component is inserted at index 0 of the card area and becomes currentPanel before
     * its button exists. A component that is not a JComponent, or an icon that is not an
     * ImageIcon, makes this return false after logging a warning. Any steps already done, such as
     * adding to installedComponents, remain.
     */
    public boolean addButtonedComponent(String s_id, Component component,
                                        Icon buttonIcon)
      {
        JToggleButton jToggleButton;
        try
          {

            currentPanel = (JComponent) component;
            installedComponents.addElement(component);
            tabs.add(currentPanel, BorderLayout.CENTER, 0);

            jToggleButton = createButton(s_id, buttonIcon);
            panelTable.put(jToggleButton, component);
            this.maxButtonWidth = Math.max(maxButtonWidth, jToggleButton.getWidth());
          }
        catch (Exception ex)
          {
            Lib.log(Lib.WARNING, "JmCardPanel::addButtonedComponent " + ex.getMessage() );
            return false;
          }


        return true;
      }

    /**
     * This overload and the next two ignore the title icon, tooltip and help text, and register
     * only the label, component and button icon.
     */
    public boolean addButtonedComponent(String s_id, Icon topBar,
                                        Component component,
                                        Icon buttonIcon)
      {
        return addButtonedComponent(s_id, component, buttonIcon);
      }

    public boolean addButtonedComponent(String s_id, Icon topBar,
                                        Component component,
                                        String helpText, Icon buttonIcon)
      {
        return addButtonedComponent(s_id, component, buttonIcon);
      }

    public boolean addButtonedComponent(String s_id, Icon topBar,
                                        Component component,
                                        String helpText, Icon buttonIcon,
                                        String hm_helpText)
      {
        return addButtonedComponent(s_id, component, buttonIcon);
      }


    BorderLayout borderLayout2 = new BorderLayout();

    // Hook for styling a button by its selection state; does nothing here.
    void setButtonBgd(JToggleButton jToggleButton)
      {
      }

    void jToggleButton_stateChanged(ChangeEvent e)
      {
        JToggleButton jToggleButton = (JToggleButton) e.getSource();
        setButtonBgd(jToggleButton);
      }

    /**
     * Makes sure only the first successful show selects the first button. It is reset to true when
     * the group is still empty, so a later event or finishedAdding can retry.
     */
    boolean firstTime = true;
    void this_componentShown(ComponentEvent e)
      {

        if (firstTime)
          {
            firstTime = false;

            Enumeration es = bg.getElements();
            if (es == null || !es.hasMoreElements())
              firstTime = true;
            else
              {
                // ButtonGroup returns buttons in the order they were added, so this is the first
                // registered button, and showComponent uses it as the key.
                JToggleButton bI = (JToggleButton) es.nextElement();
                bI.setSelected(true);
                setButtonBgd(bI);
                this.showComponent(bI);

              }
          }
      }

  }
